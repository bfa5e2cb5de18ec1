import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class VelFocusAdapter extends FocusAdapter
{
	private int m_myType = 0;
	private VelocityData m_velData = null;
	public static final int m_LG_VELOCITY = 1;
	public static final int m_2ND_VELOCITY = 2;


	VelFocusAdapter(VelocityData vData, int nType)
	{
		m_velData = vData;
		m_myType = nType;
	}


//-----------------------------------------------------------------------------

	public void focusLost(FocusEvent e)
	{
		JTextField field = (JTextField)e.getSource();
		String value = field.getText();

		if (m_myType == m_LG_VELOCITY)
			m_velData.SetLargestVelocity(Integer.parseInt(value));
		else if (m_myType == m_2ND_VELOCITY)
			m_velData.Set2ndVelocity(Integer.parseInt(value));

	}

} // end of VelFocusAdapter()
