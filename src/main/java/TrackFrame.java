import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Dialog for one track's parameters. OK computes the track and any branches and hands them to
 * GlobalData.
 */
class TrackFrame extends JFrame implements ActionListener
{

	private TrackTabs m_TrackTabs = null;
	private CurvJFrame m_parent = null;
	private TrackData m_TrackData = null;
	private int m_nIndex = -1;

	public TrackFrame(CurvJFrame frame, int nIndex)
	{
		super("Track Params");

		m_nIndex = nIndex;
		RhyFocusAdapter.m_trackIndex = m_nIndex;	// Inform NoteData (parent)
		// constructor, in RhyFocusAdapters, which index to handle "GlobalData".

		m_parent = frame;

		// Set the overall font of the main applet.
		setFont(new Font("Arial", Font.PLAIN, 12));

		// Create new TrackData object BEFORE setting up TrackTabs
		m_TrackData = new TrackData();
		m_TrackTabs = new TrackTabs(this, m_TrackData);
		getContentPane().add(m_TrackTabs, BorderLayout.CENTER);

		setSize(425, 450);
		setVisible(true);

		// Needed so processWindowEvent receives the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

	}

//-----------------------------------------------------------------------------

	public void actionPerformed(ActionEvent e)
	{
		boolean bAllTracksEntered = false;
		int nTrackIndex = -1;

		JButton btn = (JButton)e.getSource();

		// Both buttons come from TrackTabs and are told apart by their text; anything but OK only
		// closes the window.
		String sbtnCommand = btn.getText();
		if (sbtnCommand.equals("OK"))
		{
			// Convert number to byte range; a channel that is no number is 1
			int nInt = Integer.parseInt(GlobalFrame.NumberOrDefault(
				m_TrackTabs.m_textMidiChannel.getText(), "1", true));
			// The field is 1-based and MIDI channels are 0-15, so an entry of 10 stores 9.
			nInt--;
			m_TrackData.SetMidiChannel((byte)nInt);

			boolean bRBranch = GlobalData.GetRBranch();
			boolean bPBranch = GlobalData.GetPBranch();
			int nTotalTracks = Integer.parseInt(GlobalData.GetNumTracks());
			if(!bRBranch && !bPBranch)
			{
				nTrackIndex = m_nIndex;
				m_TrackData.SetTrackIndex(nTrackIndex);
			}
			else
			{
				// Branching puts the main track last; branch tracks take indices
				// 0..nTotalTracks-2.
				nTrackIndex = nTotalTracks-1;
				// Yes, tracks range from 0..numTracks-1
				m_TrackData.SetTrackIndex( nTrackIndex );
			}
			if( m_TrackData != null )
			{
				// BE SURE TO SET NUMBER OF NOTES IN OTHER PARAMETER CLASSES
				// AFTER RHYTHM CALCULATE!

				int nTotalNotes = m_TrackData.rhyData.CalculateRhythms();
				// CalculateRhythms returns the note count, and SetTotalNotes allocates the arrays
				// that the pitch and velocity calculations fill.
				m_TrackData.pitData.SetTotalNotes(nTotalNotes);
				m_TrackData.velData.SetTotalNotes(nTotalNotes);
				m_TrackData.pitData.CalculatePitches();
				m_TrackData.velData.CalculateVelocity();
			}
			// Needs the counts and arrays set above.
			m_TrackData.CollateRhythmPitchVelocity();
			GlobalData.SetTrackData(m_TrackData, nTrackIndex);

			if(bRBranch)
			{
				// if b_branch boolean is set, go ahead and branch
				if(nTotalTracks > 1)
				{
					// Each branch takes its own index and copies the main track's pitch, velocity
					// and channel once its rhythm is built.
					int nBranchTracks = nTotalTracks-1;
					TrackData[] tdataBranch = new TrackData[nBranchTracks];
					for(int i=0; i<nBranchTracks; i++)
					{
						tdataBranch[i] = 
							new TrackData(m_TrackData.rhyData, i, nBranchTracks);
						tdataBranch[i].CopyNonRhythMidiNoteData(m_TrackData);
						GlobalData.SetTrackData(tdataBranch[i], i);
					}
					bAllTracksEntered = true; // Set as true--the main track is 
														// added
				}
			}

			if (bPBranch)
			{
			if(nTotalTracks > 1)
			{
					int nBranchTracks = nTotalTracks-1;
					PitchBendTrackData[] tPBendBranch = 
						 new PitchBendTrackData[nBranchTracks];
					for(int i=0; i<nBranchTracks; i++)
					{
						tPBendBranch[i] = 
							new PitchBendTrackData(
								m_TrackData, i, nBranchTracks);
						GlobalData.SetPBendTrackData(tPBendBranch[i], i);
					}
				}
			}
			m_parent.CompleteTracks(nTrackIndex);
		}
		setVisible(false);
		dispose();


	} // end of actionPerformed()

//-----------------------------------------------------------------------------

	public void paint(Graphics g)
	{
		Font fontSmaller = new Font("Serif", Font.PLAIN, 9);
		g.setFont(fontSmaller);
		super.paint(g);
	}

//-----------------------------------------------------------------------------

	public void processWindowEvent(WindowEvent e)
	{
		// Set Frame visibility as false when window closed
		// make sure the GC can reclaim it's resources
		int nEventID = e.getID();
		if(nEventID == WindowEvent.WINDOW_CLOSING)
		{
			setVisible(false);
			dispose();
		}
		super.processWindowEvent(e);
	} // end of processWindowEvent()

//-----------------------------------------------------------------------------

} // end of TrackFrame
