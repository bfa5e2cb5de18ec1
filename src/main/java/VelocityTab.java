/*
 * Builds a Swing panel for editing two velocity values and a crescendo/diminuendo choice, all
 * backed by one VelocityData object. The constructor lays out four grid rows and loads stored or
 * default values from the track Properties into both the text fields and VelocityData. It then
 * creates the radio buttons, preselected from that data. Text-field edits go to focus listeners
 * built with the same VelocityData, and radio clicks reach actionPerformed, which writes the
 * crescendo flag back to it.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

//===========================================================================================
class VelocityTab extends JPanel implements ActionListener
{
	//------------------------------------------------------------------------------
	// Members
	//------------------------------------------------------------------------------
	JTextField m_textLargestVelocity = null;
	JTextField m_text2ndLargestVelocity = null;

	JRadioButton m_radioCrescendo = null;
	JRadioButton m_radioDiminuendo = null;

	/**
	 * Supplied by the caller and also handed to each focus adapter, so edits from every control
	 * land in this one object.
	 */
	VelocityData m_velData = null;

	//------------------------------------------------------------------------------
	// Private Constants
	//------------------------------------------------------------------------------
	private static final String m_ttipLgVelValue = "1-127"; 
	private static final String m_ttip2ndVelValue = "1-Largest Velocity"; 

	/**
	 * Prefix for the property keys read in fillFieldsWithDefaultProperties, giving keys such as
	 * "velocity.LargestVelocity".
	 */
	private static final String m_velProp = "velocity.";

	//-------------------------- VelocityTab --------------------------
	VelocityTab(VelocityData velData, Properties propsTrack) 
	{
		m_velData = velData;

		setLayout(new BorderLayout());

		JPanel panelGrid = new JPanel();
		// Four rows: one each for the two text fields and the two radio buttons; zero columns lets
		// the layout derive the column count.
		panelGrid.setLayout(new GridLayout(4, 0));

		// Largest Velocity
		//---------------------
		JPanel panelFlow = new JPanel();
		panelFlow.setLayout(new FlowLayout(FlowLayout.LEFT));

		JLabel labelLargestVelocity = new JLabel("Largest Velocity", SwingConstants.CENTER);
		panelFlow.add(labelLargestVelocity);

		m_textLargestVelocity = new JTextField(3);
		m_textLargestVelocity.setToolTipText(m_ttipLgVelValue);

		// The adapter gets the shared VelocityData plus a constant telling it which value this
		// field edits.
		VelFocusAdapter velFocusAdapter = new VelFocusAdapter(velData, VelFocusAdapter.m_LG_VELOCITY);
		m_textLargestVelocity.addFocusListener(velFocusAdapter);

		panelFlow.add(m_textLargestVelocity);

		panelGrid.add(panelFlow);

		// 2nd Largest Velocity
		//---------------------
		panelFlow = new JPanel();
		panelFlow.setLayout(new FlowLayout(FlowLayout.LEFT));

		JLabel label2ndLargestVelocity = new JLabel("2nd Largest Velocity", SwingConstants.CENTER);
		panelFlow.add(label2ndLargestVelocity);

		m_text2ndLargestVelocity = new JTextField(3);
		m_text2ndLargestVelocity.setToolTipText(m_ttip2ndVelValue);

		velFocusAdapter = new VelFocusAdapter(velData, VelFocusAdapter.m_2ND_VELOCITY);
		m_text2ndLargestVelocity.addFocusListener(velFocusAdapter);

		panelFlow.add(m_text2ndLargestVelocity);

		panelGrid.add(panelFlow);

		// Must run after both text fields exist, since it fills them, and before the radio buttons
		// are built, since their initial selection is read from VelocityData on the next line.
		fillFieldsWithDefaultProperties(propsTrack);
		boolean bIsCresc = m_velData.GetCrescendo();

		// Crescendo
		//----------
		panelFlow = new JPanel();
		panelFlow.setLayout(new FlowLayout(FlowLayout.LEFT));

		m_radioCrescendo = new JRadioButton(" Crescendo (grow louder)", bIsCresc);
		m_radioCrescendo.setActionCommand("Cresc");
		m_radioCrescendo.addActionListener(this);
		panelFlow.add(m_radioCrescendo);

		panelGrid.add(panelFlow);

		// Diminuendo
		//-----------
		panelFlow = new JPanel();
		panelFlow.setLayout(new FlowLayout(FlowLayout.LEFT));

		m_radioDiminuendo = new JRadioButton(" Diminuendo (grow softer)", !bIsCresc);
		m_radioDiminuendo.setActionCommand("Dim");
		m_radioDiminuendo.addActionListener(this);
		panelFlow.add(m_radioDiminuendo);

		panelGrid.add(panelFlow);

		// Button Group
		//-------------
		 ButtonGroup radioGroup = new ButtonGroup();
		 // Grouping makes the two buttons mutually exclusive, so selecting one clears the other.
		 radioGroup.add(m_radioCrescendo);
		 radioGroup.add(m_radioDiminuendo);

		// NORTH keeps the grid at its preferred height at the top instead of stretching it over
		// the whole tab.
		add(panelGrid, BorderLayout.NORTH);
	}

	//-------------------------- actionPerformed --------------------------
	public void actionPerformed(ActionEvent ae)
	{
		Object objSource = ae.getSource();

		if (objSource instanceof JRadioButton)
		{
			JRadioButton rBtn = (JRadioButton) objSource;

			String sCommand = rBtn.getActionCommand();

			boolean bSelected = rBtn.isSelected();

			boolean bCresc = false;
			// Only the Crescendo button in a selected state yields true, so a click on Diminuendo
			// stores false.
			if ((sCommand == "Cresc") && (bSelected == true))
			{
				bCresc = true;
			}
			m_velData.SetCrescendo(bCresc);
		}
	}

	//-------------------------- fillFieldsWithDefaultProperties --------------------------
	private void fillFieldsWithDefaultProperties(Properties propsTrack)
	{
		// Get stored values, or defaults
		//-------------------------------
		String sLargestVel = propsTrack.getProperty(m_velProp + "LargestVelocity", "127");
		// With the line above, missing keys fall back to 127 for the largest velocity, 100 for the
		// second and "Yes" for crescendo.
		String s2ndLargestVel = propsTrack.getProperty(m_velProp + "2ndLargestVelocity", "100");
		String sCrescendo = propsTrack.getProperty(m_velProp + "IsCrescendo", "Yes");

		// Fill fields with defaults
		//--------------------------
		m_textLargestVelocity.setText(sLargestVel);
		m_text2ndLargestVelocity.setText(s2ndLargestVel);

		// A stored value that is not a decimal integer makes parseInt throw NumberFormatException
		// out of the constructor; no 1-127 range check is done here.
		int nVel = Integer.parseInt(sLargestVel);
		m_velData.SetLargestVelocity(nVel);

		nVel = Integer.parseInt(s2ndLargestVel);
		m_velData.Set2ndVelocity(nVel);

		boolean bSelected = false;
		// Any value other than exactly "Yes", including "yes", leaves crescendo off.
		if (sCrescendo.equals("Yes"))
			bSelected = true;

		m_velData.SetCrescendo(bSelected);
	}
}
