/*
 * Builds a Swing form for global settings: track count and tempo, plus two optional groups, rhythm
 * and pitch branching, each with a maximum-deviation field and an endpoint field that are enabled
 * only while that group's checkbox is ticked. The constructor lays everything out in a four-column
 * GridBagLayout and hands the OK and Cancel buttons to the owning GlobalFrame. It then loads
 * starting values from CurvJGlobal.properties, a path relative to the working directory, and falls
 * back to built-in defaults. The panel registers itself as the checkboxes' item listener before
 * loading, so a stored "true" ticks a checkbox and, through itemStateChanged, enables that group's
 * fields.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class GlobalPanel extends JPanel implements ItemListener
{
	JButton m_btnOK, m_btnCancel;
	JTextField m_textNumOfTracks, m_textTempo,
		m_textRhythmMaxDev, m_textPitchMaxDev, m_textRhythmEndpoint, m_textPitchEndpoint;
	JCheckBox m_chkRhythmBranch, m_chkPitchBranch;
	/**
	 * These labels are kept as fields, unlike the track and tempo labels, because
	 * enableBranchingFields greys them out together with their text fields.
	 */
	JLabel m_labelRhythmMaxDev, m_labelPitchMaxDev, m_labelRhythmEndpoint, m_labelPitchEndpoint;
	/**
	 * Receives the action events of both buttons; it is stored first because the constructor
	 * registers it as their listener.
	 */
	GlobalFrame	m_Parent;

	GlobalPanel(GlobalFrame gframe)
	{
		m_Parent = gframe;

		GridBagLayout	gridbag = new GridBagLayout();
		// One constraints object serves every component. setConstraints stores a copy, so each
		// block changes only the settings that differ, and anything not reset, such as gridwidth
		// or ipadx, carries over to the components that follow.
		GridBagConstraints	c = new GridBagConstraints();

		setLayout(gridbag);

		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0; c.gridy = 0;
		c.gridwidth = 1;
		// This single Insets object is edited and reassigned to c.insets before later components;
		// its top of 10 spaces the first row from the panel edge.
		Insets insetGlobalPanel = new Insets(10, 0, 0, 0);
		c.insets = insetGlobalPanel;

		JLabel labelNumOfTracks = new JLabel("Number of tracks");
		gridbag.setConstraints(labelNumOfTracks, c);
		add(labelNumOfTracks);

		c.gridx = 1;
		c.anchor = GridBagConstraints.CENTER;
		// ipadx adds 35 pixels of internal width to the text field beyond its column count; each
		// label sets it back to 0.
		c.ipadx = 35;
		m_textNumOfTracks = new JTextField(2);
		gridbag.setConstraints(m_textNumOfTracks, c);
		add(m_textNumOfTracks);

		c.gridx = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		// A left inset of 10 separates the second column pair from the first, and columns 2 and 3
		// keep it for the rest of the form.
		insetGlobalPanel.left = 10;
		c.insets = insetGlobalPanel;
		c.ipadx = 0;
		JLabel labelTempo = new JLabel("Tempo");
		gridbag.setConstraints(labelTempo, c);
		add(labelTempo);

		c.gridx = 3;
		c.anchor = GridBagConstraints.CENTER;
		c.ipadx = 35;
		m_textTempo = new JTextField(3);
		gridbag.setConstraints(m_textTempo, c);
		add(m_textTempo);

		c.gridx = 0; c.gridy = 1;
		c.ipadx = 0;
		// A gridwidth of 2 lets each checkbox span a label column and a field column; it is still
		// 2 for the pitch checkbox, which therefore spans columns 2 and 3.
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		// A top inset of 20 sets the checkbox row apart; row 2 puts it back to 0 so the deviation
		// and endpoint rows sit directly beneath.
		insetGlobalPanel.top = 20;
		insetGlobalPanel.left = 0;
		c.insets = insetGlobalPanel;
		m_chkRhythmBranch = new JCheckBox("Rhythm Branching", false);
		// The listener is attached before fillFieldsWithDefaultProperties runs, so a loaded
		// selection still reaches itemStateChanged even though the checkbox is disabled.
		m_chkRhythmBranch.setEnabled(false);
		m_chkRhythmBranch.addItemListener(this);
		gridbag.setConstraints(m_chkRhythmBranch, c);
		add(m_chkRhythmBranch);

		c.gridx = 2;
		insetGlobalPanel.left = 10;
		c.insets = insetGlobalPanel;
		m_chkPitchBranch = new JCheckBox("Pitch Branching", false);
		m_chkPitchBranch.setEnabled(false);
		m_chkPitchBranch.addItemListener(this);
		gridbag.setConstraints(m_chkPitchBranch, c);
		add(m_chkPitchBranch);

		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0; c.gridy = 2;
		c.gridwidth = 1;
		insetGlobalPanel.top = 0;
		insetGlobalPanel.left = 0;
		c.insets = insetGlobalPanel;
		m_labelRhythmMaxDev = new JLabel("Maximum Deviation");
		// The branching labels and fields start disabled to match the unticked checkboxes, and
		// they change only through enableBranchingFields.
		m_labelRhythmMaxDev.setEnabled(false);
		gridbag.setConstraints(m_labelRhythmMaxDev, c);
		add(m_labelRhythmMaxDev);

		c.gridx = 1;
		c.anchor = GridBagConstraints.CENTER;
		insetGlobalPanel.left = 0;
		c.insets = insetGlobalPanel;
		c.ipadx = 35;
		m_textRhythmMaxDev = new JTextField(3);
		m_textRhythmMaxDev.setEnabled(false);
		gridbag.setConstraints(m_textRhythmMaxDev, c);
		add(m_textRhythmMaxDev);

		c.gridx = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 0;
		insetGlobalPanel.left = 10;
		c.insets = insetGlobalPanel;
		m_labelPitchMaxDev = new JLabel("Maximum Deviation");
		m_labelPitchMaxDev.setEnabled(false);
		gridbag.setConstraints(m_labelPitchMaxDev, c);
		add(m_labelPitchMaxDev);

		c.gridx = 3;
		c.anchor = GridBagConstraints.CENTER;
		c.ipadx = 35;
		m_textPitchMaxDev = new JTextField(3);
		m_textPitchMaxDev.setEnabled(false);
		gridbag.setConstraints(m_textPitchMaxDev, c);
		add(m_textPitchMaxDev);

		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0; c.gridy = 3;
		c.gridwidth = 1;
		insetGlobalPanel.left = 0;
		c.insets = insetGlobalPanel;
		m_labelRhythmEndpoint = new JLabel("Endpoint");
		m_labelRhythmEndpoint.setEnabled(false);
		gridbag.setConstraints(m_labelRhythmEndpoint, c);
		add(m_labelRhythmEndpoint);

		c.gridx = 1;
		c.anchor = GridBagConstraints.CENTER;
		insetGlobalPanel.left = 0;
		c.insets = insetGlobalPanel;
		c.ipadx = 35;
		m_textRhythmEndpoint = new JTextField(3);
		m_textRhythmEndpoint.setEnabled(false);
		gridbag.setConstraints(m_textRhythmEndpoint, c);
		add(m_textRhythmEndpoint);

		c.gridx = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 0;
		insetGlobalPanel.left = 10;
		c.insets = insetGlobalPanel;
		m_labelPitchEndpoint = new JLabel("Endpoint");
		m_labelPitchEndpoint.setEnabled(false);
		gridbag.setConstraints(m_labelPitchEndpoint, c);
		add(m_labelPitchEndpoint);

		c.gridx = 3;
		c.anchor = GridBagConstraints.CENTER;
		c.ipadx = 35;
		m_textPitchEndpoint = new JTextField(3);
		m_textPitchEndpoint.setEnabled(false);
		gridbag.setConstraints(m_textPitchEndpoint, c);
		add(m_textPitchEndpoint);

		// Row 4 places OK in column 1, anchored NORTHEAST, and Cancel in column 2, anchored
		// NORTHWEST, so the two buttons meet at the middle column boundary.
		c.gridx = 1; c.gridy = 4;
		c.ipadx = 0;
		c.gridwidth = 1;
		insetGlobalPanel.top = 10;
		c.insets = insetGlobalPanel;
		c.anchor = GridBagConstraints.NORTHEAST;
		insetGlobalPanel.left = 0;
		c.insets = insetGlobalPanel;
		m_btnOK = new JButton("OK");
		gridbag.setConstraints(m_btnOK, c);
		add(m_btnOK);

		c.gridx = 2;
		insetGlobalPanel.left = 10;
		c.insets = insetGlobalPanel;
		c.anchor = GridBagConstraints.NORTHWEST;
		m_btnCancel = new JButton("Cancel");
		gridbag.setConstraints(m_btnCancel, c);
		add(m_btnCancel);

		// The panel handles neither button itself; both clicks go to the parent frame's
		// actionPerformed.
		m_btnOK.addActionListener(m_Parent);
		m_btnCancel.addActionListener(m_Parent);

		// This runs last because it writes to every text field and checkbox, and all of them must
		// exist by then.
		fillFieldsWithDefaultProperties();
	}

	/**
	 * Switches one group's maximum-deviation field, endpoint field and their labels together: true
	 * in the first argument picks the rhythm group, false the pitch group. The text is left
	 * untouched, so disabled fields keep their values.
	 */
	private void enableBranchingFields(boolean bIsRhythmBranching, boolean bEnable)
	{
		if (bIsRhythmBranching)
		{
			m_textRhythmMaxDev.setEnabled(bEnable);
			m_textRhythmEndpoint.setEnabled(bEnable);
			m_labelRhythmMaxDev.setEnabled(bEnable);
			m_labelRhythmEndpoint.setEnabled(bEnable);
		}
		else
		{
			m_textPitchMaxDev.setEnabled(bEnable);
			m_textPitchEndpoint.setEnabled(bEnable);
			m_labelPitchMaxDev.setEnabled(bEnable);
			m_labelPitchEndpoint.setEnabled(bEnable);
		}
	}
	
	private void fillFieldsWithDefaultProperties()
	{
		Properties propsGlobal = new Properties();
		FileInputStream fisGlobalProps = null;
		boolean bGlobalPropsLoaded = true;

		try
		{
			fisGlobalProps = new FileInputStream("CurvJGlobal.properties");
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is not an error here: the flag skips load, and every getProperty
			// below returns its default.
			bGlobalPropsLoaded = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (bGlobalPropsLoaded)
		{
			try
			{
				propsGlobal.load(fisGlobalProps);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// Each absent key takes its default. For example, a file holding only Tempo=90 gives 1
		// track, tempo 90, deviations 0.5, endpoints 1.0, both branches off and both ranges 2.
		String sNumTracks = propsGlobal.getProperty("NumTracks", "1");
		String sTempo = propsGlobal.getProperty("Tempo", "60");
		String sRhythmBranch = propsGlobal.getProperty("RhythmBranch", "false");
		String sRhythmMaxDev = propsGlobal.getProperty("RhythmMaxDev", "0.5");
		String sRhythmEndPoint = propsGlobal.getProperty("RhythmEndpoint", "1.0");
		String sPitchBranch = propsGlobal.getProperty("PitchBranch", "false");
		String sPitchMaxDev = propsGlobal.getProperty("PitchMaxDev", "0.5");
		String sPitchEndPoint = propsGlobal.getProperty("PitchEndpoint", "1.0");
		String sPBSynthMaxRange = propsGlobal.getProperty("PitchBranchSynthMaxRange", "2");
		String sPBFileMaxRange = propsGlobal.getProperty("PitchBranchFileMaxRange", "2");

		m_textNumOfTracks.setText(sNumTracks);
		m_textTempo.setText(sTempo);
		m_textRhythmMaxDev.setText(sRhythmMaxDev);
		m_textPitchMaxDev.setText(sPitchMaxDev);
		m_textRhythmEndpoint.setText(sRhythmEndPoint);
		m_textPitchEndpoint.setText(sPitchEndPoint);
		boolean bSelected = false;
		// Only the exact lowercase text "true" ticks the box, so "True" or "1" leave it unticked;
		// ticking fires itemStateChanged, which enables the rhythm fields.
		if (sRhythmBranch.equals("true"))
			bSelected = true;
		m_chkRhythmBranch.setSelected(bSelected);
		bSelected = false;
		if (sPitchBranch.equals("true"))
			bSelected = true;
		m_chkPitchBranch.setSelected(bSelected);

		propsGlobal = null;
		// The stream is null when the file was missing, and then there is nothing to close.
		if (fisGlobalProps != null)
		{
			try
			{
				fisGlobalProps.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// the ranges are read once the file is closed
		GlobalData.SetPBendSynthMaxRange(Integer.parseInt(sPBSynthMaxRange));
		// Each of the two parseInt calls throws NumberFormatException for a non-integer value such
		// as "2.5", and that exception leaves the constructor after the form has been filled.
		GlobalData.SetPBendFileMaxRange(Integer.parseInt(sPBFileMaxRange));
	}

	/**
	 * Runs for both checkboxes, including when fillFieldsWithDefaultProperties ticks one. Any
	 * source other than the rhythm checkbox is treated as the pitch checkbox; SELECTED enables
	 * that group's fields and DESELECTED disables them.
	 */
	public void itemStateChanged(ItemEvent ie)
	{
		JCheckBox chkBox = (JCheckBox) ie.getSource();

		boolean bSelected = (ie.getStateChange() == ItemEvent.SELECTED);
		boolean bIsRhythmBranch = (chkBox == m_chkRhythmBranch);
		enableBranchingFields(bIsRhythmBranch, bSelected);
	}
}
