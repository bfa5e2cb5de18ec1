/*
 * Builds the track-parameter panel shown in a TrackFrame. It loads per-track defaults from a
 * properties file named after the one-based track index and passes them, with the track's rhythm,
 * pitch and velocity data, to three tabs. Above the tabs sit a MIDI channel field and read-only
 * track-number fields, and OK and Cancel sit below. The parent frame handles the button clicks and
 * reads m_textMidiChannel on OK; this panel's own actionPerformed does nothing.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

//-----------------------------------------------------------------------------

class TrackTabs extends JPanel implements ActionListener
{
	/**
	 * Frame that receives the OK and Cancel clicks.
	 */
	TrackFrame m_Parent = null;


	TrackData m_TrackData = null;


	/**
	 * TrackFrame reads this on OK and subtracts one before storing the channel.
	 */
	JTextField m_textMidiChannel = null;
	JTextField m_textTrackIndex = null;
	JTextField m_textTotalTrackNum = null;

	RhythmTab RPanel = null;
	PitchTab PPanel = null;
	VelocityTab VPanel = null;

	JTabbedPane tabbedPane = null;

	/**
	 * Tab positions in the order the tabs are added; only the rhythm index is used, to select the
	 * first tab.
	 */
	private final short m_kRhythmTab = 0;
	private final short m_kPitchTab = 1;
	private final short m_kVelocityTab = 2;

	int m_nPreviousIndex = 0;

//-----------------------------------------------------------------------------

	TrackTabs(TrackFrame tFrame, TrackData tData)
	{
		m_Parent = tFrame;
		m_TrackData = tData;

		setLayout(new BorderLayout());

		tabbedPane = new JTabbedPane();

		// GlobalData's track index is zero-based; adding one gives the number used in both the
		// filename and the Track # field, e.g. index 0 becomes 1 and file CurvJTrack1.properties.
		int nTrackIndex = GlobalData.GetTrackIndex();
		nTrackIndex++;
		// Must run before the channel field is filled, because it stores the file's channel in
		// tData, which the field then shows.
		Properties propsTrack = getTrackDefaultValues(tData, nTrackIndex);

		// Create tabbed panes
		RPanel = new RhythmTab(tData.rhyData, propsTrack);
		tabbedPane.addTab( "Rhythm", RPanel);

		PPanel = new PitchTab(tData.pitData, propsTrack);
		tabbedPane.addTab("Pitch", PPanel);
		VPanel = new VelocityTab(tData.velData, propsTrack);
		tabbedPane.addTab("Velocity", VPanel);

		tabbedPane.setSelectedIndex(m_kRhythmTab);
		add(tabbedPane, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		JLabel labelMidiChannel = new JLabel("MIDI Channel", SwingConstants.CENTER);
		panel.add(labelMidiChannel);
		m_textMidiChannel = new JTextField(2);
		byte byChannel = tData.GetMidiChannel();
		String sChannel = Byte.toString(byChannel);
		m_textMidiChannel.setText(sChannel);
		panel.add(m_textMidiChannel);

		// Add new text field "Track number" with "Of n Tracks" following
		JLabel labelTrackNumber = new JLabel("Track #", SwingConstants.CENTER);
		panel.add(labelTrackNumber);
		m_textTrackIndex = new JTextField(2);
		m_textTrackIndex.setText(Integer.toString(nTrackIndex));
		panel.add(m_textTrackIndex);
		// Disabled, so it is shown for information only.
		m_textTrackIndex.setEnabled(false);

		JLabel labelOf = new JLabel("of", SwingConstants.CENTER);
		panel.add(labelOf);

		String sTotalTracks = null;
		boolean bRBranch = GlobalData.GetRBranch();
		boolean bPBranch = GlobalData.GetPBranch();
		// With rhythm or pitch branching on, the total shows 1 rather than the configured track
		// count.
		if((!bRBranch) && (!bPBranch))
			sTotalTracks = GlobalData.GetNumTracks();
		else
			sTotalTracks = String.valueOf(1); // start the tracks at 1...
		m_textTotalTrackNum = new JTextField(2);
		m_textTotalTrackNum.setText(sTotalTracks);
		m_textTotalTrackNum.setEnabled(false);
		panel.add(m_textTotalTrackNum);
		add(panel, BorderLayout.NORTH);

		// Create OK/cancel pushbuttons and panel
		JButton btnOK = new JButton("OK");
		JButton btnCancel = new JButton("Cancel");
		// Both buttons report to TrackFrame.actionPerformed, which closes the frame whichever
		// button was pressed.
		btnOK.addActionListener(m_Parent);
		btnCancel.addActionListener(m_Parent);
		panel = new JPanel();
		panel.add(btnOK);
		panel.add(btnCancel);
		add(panel, BorderLayout.SOUTH);

	} // end of Constructor

//-----------------------------------------------------------------------------

	public Dimension getPreferredSize()
	{
		return (new Dimension(300,300));
	}


//-----------------------------------------------------------------------------

	public void GetControlStates()
	{
		// UNDER DEVELOPMENT

	}

//-----------------------------------------------------------------------------

	public void actionPerformed(ActionEvent e)
	{
	}

//-----------------------------------------------------------------------------

	private Properties getTrackDefaultValues(TrackData tData, int nOneBasedIndex)
	{
		Properties propsTrack = new Properties();
		StringBuffer strTrackPropFilename = new StringBuffer("CurvJTrack");
		strTrackPropFilename.append(nOneBasedIndex);
		strTrackPropFilename.append(".properties");
		// Starts true so that only a missing file marks the properties as not loaded; an absent
		// file leaves propsTrack empty and every lookup falls back to its default.
		boolean bTrackPropsLoaded = true;
		FileInputStream fisTrackProps = null;
		try
		{
			fisTrackProps = new FileInputStream(strTrackPropFilename.toString());
		}
		catch (FileNotFoundException fnfe)
		{
			bTrackPropsLoaded = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (bTrackPropsLoaded)
		{
			try
			{
				propsTrack.load(fisTrackProps);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		}

		// Closing happens apart from loading so the stream is released whether or not load failed.
		if (fisTrackProps != null)
		{
			try
			{
				fisTrackProps.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

		}

		// MIDI Channel
		String sMidiChannel = propsTrack.getProperty("MidiChannel", "1");
		// The default "1" applies when the file or the key is missing.
		byte byChannel = Byte.parseByte(sMidiChannel);
		tData.SetMidiChannel(byChannel);

		return propsTrack;
	}

//-----------------------------------------------------------------------------

} // end of TrackTabs
