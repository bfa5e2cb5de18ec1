/*
 * Builds the pitch settings tab and keeps a shared PitchData in step with it. The constructor lays
 * out fields for the start pitch and bounds, the reflect or wrap choice, and two editable integer
 * lists, one of intervals and one of transpositions. Each is loaded from "pitch."-prefixed track
 * properties into both the widgets and PitchData. Afterwards actionPerformed mirrors each list
 * edit and radio change into PitchData. The counts m_nIntervals and m_nTransposes give the index
 * where the next value is stored, and the segment size is kept at the interval count plus one.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class PitchTab extends JPanel implements ActionListener
{
	/**
	 * Shows the segment size; it is disabled, so only code writes it and the user cannot type into
	 * it.
	 */
	JTextField m_textSegmentSize = null;
	JTextField m_textStartingPitch = null;
	JTextField m_textUpperBound = null;	
	JTextField m_textLowerBound = null;	
	/**
	 * The interval and transposition fields have no focus listener; their text is read only when
	 * the matching + button is pressed.
	 */
	JTextField m_textInterval = null;
	JTextField m_textTransposition = null;

	JList m_listIntervals = null;
	JList m_listTranspositions = null;
	DefaultListModel m_listIntervalModel = null;
	DefaultListModel m_listTransposeModel = null;

	JRadioButton m_radioReflect = null;
	JRadioButton m_radioWrapAround = null;

	/**
	 * Number of entries in the interval list model, which is also the PitchData index where the
	 * next added interval is stored; m_nTransposes plays the same role for the transposition list.
	 */
	private int m_nIntervals = 0;
	private int m_nTransposes = 0;
	
	PitchData m_pitData = null;
	/**
	 * Prefix for every property key this tab reads, so "Starting" is looked up as
	 * "pitch.Starting".
	 */
	private static final String m_pitProp = "pitch.";
	
	PitchTab(PitchData pData, Properties propsTrack)
	{
		m_pitData = pData;
		setLayout(new GridLayout(2,1));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(5,1));
		 
		JPanel subpanel = new JPanel();
		subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JLabel labelStartingPitch = new JLabel ("Starting Pitch");
		subpanel.add (labelStartingPitch);
		m_textStartingPitch = new JTextField(5);
		// Each bound field gets its own adapter, whose type code tells it which PitchData value to
		// update.
		PitFocusAdapter pitFocusAdapter = new PitFocusAdapter(pData, PitFocusAdapter.m_STARTING_PITCH);
		m_textStartingPitch.addFocusListener(pitFocusAdapter);
		subpanel.add (m_textStartingPitch);
		
		JLabel labelUpperBound = new JLabel ("Upper Bound");
		subpanel.add (labelUpperBound);
		m_textUpperBound = new JTextField(5);
		pitFocusAdapter = new PitFocusAdapter(pData, PitFocusAdapter.m_UPPER_BND);
		m_textUpperBound.addFocusListener(pitFocusAdapter);
		subpanel.add (m_textUpperBound);
		
		panel.add(subpanel);
		add (panel, BorderLayout.NORTH);

		subpanel = new JPanel();
		subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JLabel labelSegmentSize = new JLabel ("Segment Size");
		labelSegmentSize.setEnabled(false);
		subpanel.add (labelSegmentSize);
		m_textSegmentSize = new JTextField(2);
		m_textSegmentSize.setEnabled(false);
		subpanel.add (m_textSegmentSize);

		JLabel labelLowerBound = new JLabel ("           Lower Bound");
		subpanel.add (labelLowerBound);
		m_textLowerBound = new JTextField(5);
		pitFocusAdapter = new PitFocusAdapter(pData, PitFocusAdapter.m_LOWER_BND);
		m_textLowerBound.addFocusListener(pitFocusAdapter);
		subpanel.add (m_textLowerBound);
		
		panel.add(subpanel);

		add (panel, BorderLayout.NORTH);

		// Must run before the radio buttons are made: it sets the reflect flag in PitchData from
		// "pitch.IsReflect", and the buttons below take their initial selection from that flag.
		fillFieldsWithDefaultProperties(propsTrack);
		
		subpanel = new JPanel();
		subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		boolean bReflectFromBounds = m_pitData.GetReflect();
		m_radioReflect = new JRadioButton(" Reflect from bounds", bReflectFromBounds);
		m_radioReflect.setActionCommand("Reflect");
		m_radioReflect.addActionListener(this);
		subpanel.add (m_radioReflect);
		
		m_radioWrapAround = new JRadioButton(" Wrap around bounds", !bReflectFromBounds);
		m_radioWrapAround.setActionCommand("Wrap");
		m_radioWrapAround.addActionListener(this);
		subpanel.add (m_radioWrapAround);
		
		// Grouping makes the two choices exclusive; one of them starts selected because they are
		// given opposite initial states.
		ButtonGroup radioGroup = new ButtonGroup();
		radioGroup.add (m_radioReflect);
		radioGroup.add (m_radioWrapAround);
			
		panel.add(subpanel);

		add (panel, BorderLayout.NORTH);

		subpanel = new JPanel();
		subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JLabel labelWithinSegment = new JLabel ("Within Segment:     ");
		subpanel.add (labelWithinSegment);
		JLabel labelBetweenSegments = new JLabel ("Between Segments (end-begin):");
		subpanel.add (labelBetweenSegments);
		
		panel.add(subpanel);
		
		add (panel, BorderLayout.NORTH);
	
		subpanel = new JPanel();
		subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JLabel labelInterval = new JLabel ("Interval");
		subpanel.add (labelInterval);
		m_textInterval = new JTextField(5);
		subpanel.add (m_textInterval);
		JLabel labelTransposition = new JLabel ("     Transposition");
		subpanel.add (labelTransposition);
		m_textTransposition = new JTextField(5);
		subpanel.add (m_textTransposition);
		
		panel.add(subpanel);
		
		add (panel, BorderLayout.NORTH);
			
		panel = new JPanel();
		panel.setLayout(new GridLayout(1,4));
		
		subpanel = new JPanel();
		subpanel.setLayout(new BorderLayout());
		
		JButton btnAddInterval = new JButton("+ Interval");
		btnAddInterval.addActionListener(this);
		subpanel.add(btnAddInterval, BorderLayout.NORTH);
		JButton btnClearInterval = new JButton("- Intervals");
		btnClearInterval.addActionListener(this);
		subpanel.add(btnClearInterval, BorderLayout.SOUTH);
		
		panel.add(subpanel);

		m_listIntervalModel = new DefaultListModel();
		m_listTransposeModel = new DefaultListModel();
		
		// Fills both list models and PitchData from properties, so it has to come after the two
		// models are created above.
		fillListFieldsWithDefaultProperties(propsTrack);
		m_listIntervals = new JList(m_listIntervalModel);
		JScrollPane scrpaneIntervals = new JScrollPane(m_listIntervals);
		panel.add(scrpaneIntervals);
				
		subpanel = new JPanel();
		subpanel.setLayout(new BorderLayout());

		JButton btnAddTransposition = new JButton("+ Transp");
		btnAddTransposition.addActionListener(this);
		subpanel.add(btnAddTransposition, BorderLayout.NORTH);
		JButton btnClearTransposition = new JButton("- Transp's");
		btnClearTransposition.addActionListener(this);
		subpanel.add(btnClearTransposition, BorderLayout.SOUTH);

		panel.add(subpanel);
		m_listTranspositions = new JList(m_listTransposeModel);
		JScrollPane scrpaneTranspose = new JScrollPane(m_listTranspositions);
		panel.add(scrpaneTranspose);

		add (panel, BorderLayout.NORTH);
		
	}
	public void actionPerformed(ActionEvent ae)
	{
		Object objSource = ae.getSource();
		// Only a selected Reflect button stores true; a click on Wrap stores false.
		if (objSource instanceof JRadioButton) 
		{	JRadioButton rBtn = (JRadioButton)objSource;
			String sCommand = rBtn.getActionCommand();
			boolean bSelected = rBtn.isSelected();
			boolean bReflect = false;
			if (sCommand == "Reflect" && bSelected) bReflect = true;
			m_pitData.SetReflect(bReflect);	 
		}
		else if (objSource instanceof JButton)
		{
			JButton btn = (JButton)objSource;
			// Buttons are told apart by their label text, so a label changed in the constructor
			// must be changed here too.
			String sbtnCommand = btn.getText();
			String s = null;
			if (sbtnCommand.equals("+ Interval"))
			{	s = m_textInterval.getText();
				int nInterval = 0;
				try { nInterval = Integer.parseInt(s); }
				catch (NumberFormatException nfe) { return; }	// no number: the list stays
				m_listIntervalModel.addElement(s);
				// Stores the value at the slot equal to the current count, then counts it; e.g.
				// with two intervals listed, the third goes to index 2 and the segment size
				// becomes 4.
				m_pitData.SetInterval(nInterval, m_nIntervals, true);
				m_nIntervals++;
				int nSegmentSize = m_nIntervals + 1;
				m_pitData.SetSegmentSize(nSegmentSize);
				m_textSegmentSize.setText(Integer.toString(nSegmentSize));
				m_textSegmentSize.repaint();
			}
			else if (sbtnCommand.equals("+ Transp"))
			{	s = m_textTransposition.getText();
				int nTranspose = 0;
				try { nTranspose = Integer.parseInt(s); }
				catch (NumberFormatException nfe) { return; }	// no number: the list stays
				m_listTransposeModel.addElement(s);
				// The transposition total is raised to cover the new slot before the value is
				// written at index m_nTransposes.
				m_pitData.SetTotalTransposes(m_nTransposes + 1);
				m_pitData.SetInterval(nTranspose, m_nTransposes, false);
				m_nTransposes++;
			}
			else if (sbtnCommand.equals("- Intervals"))
			{	m_listIntervalModel.clear();
				// With the list emptied, the segment size falls back to 1, which is zero intervals
				// plus one.
				m_pitData.SetSegmentSize(1);
				m_nIntervals = 0;
			}
			else if (sbtnCommand.equals("- Transp's"))
			{	m_listTransposeModel.clear();
				m_pitData.SetTotalTransposes(0);
				m_nTransposes = 0;
			}
			repaint();
		}
	}
	private void fillFieldsWithDefaultProperties(Properties propsTrack)
	{
		// Each value falls back to its default when the key is absent; only the exact text "Yes"
		// turns reflection on.
		String sStarting = propsTrack.getProperty(m_pitProp+"Starting", "D 6");
		String sUpperBnd = propsTrack.getProperty(m_pitProp+"UpperBound", "D 8");
		String sLowerBnd = propsTrack.getProperty(m_pitProp+"LowerBound", "D 1");
		String sReflection = propsTrack.getProperty(m_pitProp+"IsReflect", "No");

		m_textStartingPitch.setText(sStarting);
		m_textUpperBound.setText(sUpperBnd);
		m_textLowerBound.setText(sLowerBnd);
		boolean bSelected = false;
		if (sReflection.equals("Yes")) bSelected = true;
		m_pitData.SetReflect(bSelected);
		// One Pitch object is refilled from each string in turn and passed to the three PitchData
		// setters.
		Pitch aPitch = new Pitch(); 
		aPitch.SetToString(sStarting);
		m_pitData.SetStartPitch(aPitch);
		aPitch.SetToString(sUpperBnd);
		m_pitData.SetUpperBound(aPitch);
		aPitch.SetToString(sLowerBnd);
		m_pitData.SetLowerBound(aPitch);
	}
	private void fillListFieldsWithDefaultProperties(Properties propsTrack)
	{
		// By default the lists hold one interval, 1, and one transposition, -2.
		String sIntervals = propsTrack.getProperty(m_pitProp+"Intervals", "1");
		String sTransposes = propsTrack.getProperty(m_pitProp+"Transpositions", "-2");
		// deal with list separation etc...
		parseIntervalList(m_listIntervalModel, sIntervals, true);
		parseIntervalList(m_listTransposeModel, sTransposes, false);
		// Runs after parsing, so the models already hold their entries; each string is converted
		// to an int and stored under its list position.
		SetPitchDataList(m_listIntervalModel, true);
		SetPitchDataList(m_listTransposeModel, false);
		// The counters start at the loaded list sizes, so later additions continue after them.
		m_nIntervals = m_listIntervalModel.size();
		m_nTransposes = m_listTransposeModel.size();
	}
	public void SetPitchDataList(DefaultListModel model, boolean bIsIntervals)
	{
		int nLength = model.size();
		String sElement = "";
		int nElement = 0;
		for (int i=0; i < nLength; i++)
		{
			sElement = (String)model.get(i);
			// Integer.parseInt throws NumberFormatException on an entry that is not a plain
			// integer, and nothing in this method catches it.
			nElement = Integer.parseInt(sElement);
			m_pitData.SetInterval(nElement, i, bIsIntervals);
		}
	}
	public int GetIntervalTotal()
	{
		return m_nIntervals;
	}
	public int GetTranspositionTotal()
	{
		return m_nTransposes;
	}
	/**
	 * Splits a property string into entries: digits and minus signs gather in a buffer, and any
	 * other character ends a non-empty entry. E.g. "1, -2 3" gives "1", "-2" and "3", and the
	 * space after the comma adds nothing because the buffer is empty by then. A minus between
	 * digits stays inside the entry, so "3-4" is kept whole.
	 */
	private void parseIntervalList(DefaultListModel listModel, String sToParse, boolean bAreIntervals)
	{
		int nStringLength = sToParse.length();
		Vector vecIntv = new Vector();
		StringBuffer strBuf = new StringBuffer();
		char c = '#';
		boolean bIsDigit = false;
		boolean bIsMinus = false;
		int i = 0;
		// until beginning of a proposed interval, throw away non-digits
		for (i=0; i < nStringLength; i++)
		{
			c = sToParse.charAt(i);
			bIsDigit = Character.isDigit(c);
			if (!bIsDigit)
			{	bIsMinus = c == '-';
			}
			if (bIsDigit || bIsMinus) strBuf.append(c);

			// a separator or the end of the string closes the current entry
			if (strBuf.length() > 0 && ((bIsDigit || bIsMinus) && (i == nStringLength - 1) || (!bIsDigit && !bIsMinus)))
			{	String sInterval = new String(strBuf.toString());
				vecIntv.addElement(sInterval);
				// The buffer is replaced unless this is the last character, where the loop ends
				// anyway.
				if (i < nStringLength - 1)
				{	strBuf = new StringBuffer();
				}
			}
		}
		// deal with gathered interval strings separately
		
		int nVecSize = vecIntv.size();
		for (i=0; i < nVecSize; i++)
		{	String sValue = (String)vecIntv.elementAt(i);
			// Entries go to positions 0, 1, 2 and so on in string order, ahead of anything the
			// model already held.
			listModel.insertElementAt(sValue, i);
		}
		if (bAreIntervals)
		{
			// An empty string yields no entries, which gives a segment size of 1 or zero
			// transposes.
			int nSegSize = nVecSize + 1;
			m_pitData.SetSegmentSize(nSegSize);
		}
		else m_pitData.SetTotalTransposes(nVecSize);
	}
}
