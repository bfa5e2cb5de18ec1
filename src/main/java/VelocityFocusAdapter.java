import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

class VelocityFocusAdapter extends FocusAdapter
{
	private VelocityData m_velData = null;

	VelocityFocusAdapter(VelocityData vData)
	{
		m_velData = vData;
	}


//-----------------------------------------------------------------------------

	public void focusLost(FocusEvent e)
	{
		// JTextFields: Largest Velocity, Smallest Velocity
		// JRadioGroup: Crescendo, Decrescendo
		// We have to determine the object BEFORE casting.
		Object obj = e.getSource();

		String strClass = obj.getClass().getName();

		if(strClass == "JRadioButton")
		{
			JRadioButton rbtnCresc = (JRadioButton)obj;
			m_velData.SetCrescendo(rbtnCresc.isSelected());
		}
		else if(strClass == "JTextField")
		{
			JTextField txtVel = (JTextField)obj;
			int nHash = obj.hashCode();
			int nTemp = Integer.parseInt(txtVel.getText());
		}


	}

} // end of VelocityFocusAdapter()
