/*
 * Sets the shared RhythmData's acceleration flag from the action command: true for "Acceleration",
 * false for any other command.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RhyActionListener implements ActionListener
{
	RhythmData m_rhyData = null;
	public RhyActionListener(RhythmData rData)
	{
		m_rhyData = rData;
	}
	public void actionPerformed(ActionEvent e)
	{
		String sCommand = e.getActionCommand();
		boolean bAccel = false;
		if (sCommand == "Acceleration") 
		{
			bAccel = true;					
		}
		m_rhyData.SetAccel(bAccel);
	}
}
