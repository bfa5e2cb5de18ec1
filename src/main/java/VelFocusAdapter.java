import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Stores a velocity field's number into VelocityData when focus leaves. The type picks the largest
 * or second velocity; any other type stores nothing.
 */
class VelFocusAdapter extends FocusAdapter
{
	private int m_myType = 0;
	private VelocityData m_velData = null;
	private String m_sShown = "";
	public static final int m_LG_VELOCITY = 1;
	public static final int m_2ND_VELOCITY = 2;


	VelFocusAdapter(VelocityData vData, int nType)
	{
		m_velData = vData;
		m_myType = nType;
	}


//-----------------------------------------------------------------------------

	// the field's text when it took the focus, which the data holds
	public void focusGained(FocusEvent e)
	{
		m_sShown = ((JTextField)e.getSource()).getText();
	}

	public void focusLost(FocusEvent e)
	{
		JTextField field = (JTextField)e.getSource();
		String value = field.getText();

		try
		{
			if (m_myType == m_LG_VELOCITY)
				m_velData.SetLargestVelocity(Integer.parseInt(value));
			else if (m_myType == m_2ND_VELOCITY)
				m_velData.Set2ndVelocity(Integer.parseInt(value));
		}
		catch (NumberFormatException nfe)
		{
			// not a number: show again what the data holds
			field.setText(m_sShown);
		}

	}

} // end of VelFocusAdapter()
