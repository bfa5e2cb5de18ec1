/*
 * Writes a rhythm text field into RhythmData when the field loses focus, and the type code given
 * at construction chooses the setter. Retry and staccato are read as plain integers, and the other
 * types are parsed as MeasBeatTick times. If parsing throws, the field is reset to the text it had
 * when it gained focus.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class RhyFocusAdapter extends FocusAdapter
{
	private int m_myType = 0;
	private RhythmData m_rhyData = null;
	private String m_sShown = "";
	public static int m_trackIndex = -1;

	// Types of field.
	static final int m_START_OFFSET = 1;
	static final int m_TARGET_DUR = 2;
	static final int m_RETRY = 3;
	static final int m_LG_ATTACK = 4;
	static final int m_2LG_ATTACK = 5;
	static final int m_MIN_ATTACK = 6;
	static final int m_STACCATO = 7;

	RhyFocusAdapter(RhythmData rData, int nType)
	{
		m_myType = nType;
		m_rhyData = rData;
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
		try
		{
			if (m_myType == m_RETRY)
			{
				m_rhyData.SetRetry(Integer.parseInt(value));
				return;
			}
			if (m_myType == m_STACCATO)
			{
				m_rhyData.SetStaccato(Integer.parseInt(value));
				return;
			}
			// Every remaining type is a time, so the text is parsed once before the switch; a type
			// code with no case below is parsed but stored nowhere.
			MeasBeatTick mbt = new MeasBeatTick(value);
			switch (m_myType)
			{
				case m_START_OFFSET:
				{
					m_rhyData.SetStartOffset(mbt);
					break;
				}
				case m_TARGET_DUR:
				{
					m_rhyData.SetTargetDuration(mbt);
					break;
				}
				case m_LG_ATTACK:
				{
					m_rhyData.SetLgAttackDist(mbt);
					break;
				}
				case m_2LG_ATTACK:
				{
					m_rhyData.Set2ndAttackDist(mbt);
					break;
				}
				case m_MIN_ATTACK:
				{
					m_rhyData.SetMinAttackDist(mbt);
					break;
				}
			}
		}
		catch (NumberFormatException | StringIndexOutOfBoundsException ex)
		{
			// not a number or a time: show again what the data holds
			field.setText(m_sShown);
		}
	}
}
