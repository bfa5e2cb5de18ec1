/*
 * Checks a pitch text field when it loses focus. Each field has its own adapter, whose type
 * constant picks which PitchData setter receives the parsed Pitch. If parsing or setting fails,
 * the text recorded when the field gained focus is put back.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class PitFocusAdapter extends FocusAdapter
{
	private int			m_myType = 0;
	private PitchData 	m_pitData = null;
	private String		m_sShown = "";

	static final int 	m_STARTING_PITCH 	= 1;
	/**
	 * No branch in focusLost matches this type, so a field of this type stores nothing.
	 */
	static final int	m_SEGMENT_SIZE 		= 2;
	static final int	m_UPPER_BND 		= 3;
	static final int	m_LOWER_BND 		= 4;
	
	PitFocusAdapter(PitchData pData, int nType)
	{
		m_myType = nType;
		m_pitData = pData;
	}

	// the field's text when it took the focus, which the data holds
	public void focusGained(FocusEvent e)
	{
		m_sShown = ((JTextField) e.getSource()).getText();
	}

	public void focusLost(FocusEvent e)
	{
		JTextField field = (JTextField) e.getSource(); 
		String value = field.getText();
		
		// Only NumberFormatException and StringIndexOutOfBoundsException are caught here; any
		// other exception from Pitch or a setter passes up to the event dispatch thread.
		try
		{
			if (m_myType == m_STARTING_PITCH)
				m_pitData.SetStartPitch(new Pitch(value));
			
			else if (m_myType ==  m_UPPER_BND)
			{
				m_pitData.SetUpperBound(new Pitch(value));
			}
			else if (m_myType ==  m_LOWER_BND)
			{
				m_pitData.SetLowerBound(new Pitch(value));
			}
		}
		catch (NumberFormatException | StringIndexOutOfBoundsException ex)
		{
			// not a pitch: show again what the data holds
			field.setText(m_sShown);
		}
	}
}
