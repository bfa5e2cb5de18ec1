import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Stores the crescendo choice when a radio button loses focus.
 */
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

		// Compares exact class names, so subclasses of JRadioButton or JTextField match neither
		// branch.
		String strClass = obj.getClass().getName();

		if(strClass.equals(JRadioButton.class.getName()))
		{
			JRadioButton rbtnCresc = (JRadioButton)obj;
			m_velData.SetCrescendo(rbtnCresc.isSelected());
		}
		else if(strClass.equals(JTextField.class.getName()))
		{
			JTextField txtVel = (JTextField)obj;
			int nHash = obj.hashCode();
			try
			{
				int nTemp = Integer.parseInt(txtVel.getText());
			}
			catch (NumberFormatException nfe)
			{
				// not a number: nothing was to be stored
			}
		}


	}

} // end of VelocityFocusAdapter()
