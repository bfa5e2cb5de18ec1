/*
 * Builds a Swing panel of eight left-aligned rows for editing rhythm settings: start offset,
 * target duration, retry count, three attack distances, percent staccato, and an
 * acceleration/deceleration choice. Each text field gets a RhyFocusAdapter tied to the shared
 * RhythmData and a field constant, and both radio buttons share one RhyActionListener. Once the
 * text fields exist, the constructor fills them and seeds the RhythmData from the track
 * Properties. Only then does it build the radio buttons, whose initial selection is read back from
 * that RhythmData.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class RhythmTab extends JPanel
{  
  /**
   * The text fields and radio buttons are null until the constructor creates them.
   * fillFieldsWithDefaultProperties calls setText on the text fields, so it must not run before
   * they exist.
   */
  JTextField m_textOffset = null;
  JTextField m_textLargeAttack = null;
  JTextField m_textDuration = null;
  JTextField m_text2ndLargeAttack = null;
  JTextField m_textMinAttack = null;
  JTextField m_textStaccato= null;
  JTextField m_textRetry = null;
  JRadioButton m_radioDecel = null;
  JRadioButton m_radioAccel = null;
  /**
   * The same RhythmData passed to every adapter and listener; fillFieldsWithDefaultProperties also
   * writes the initial values into it.
   */
  RhythmData   m_rhyData = null;
  /**
   * Tooltip naming the colon-separated format used by the time fields and by their defaults, such
   * as 0:0:300.
   */
  private static final String m_ttipMeasBeatTick = "meas:beat:tick";
  /**
   * Tooltip range hint for the staccato percentage; the field itself accepts any text.
   */
  private static final String m_ttipStaccato = "0-99";
  /**
   * Prefix for every key read from propsTrack, giving keys such as rhythm.StartOffset.
   */
  private static final String m_rhyProp = "rhythm.";
  
  //////////////////////
  // Constructor      //
  //////////////////////
  RhythmTab(RhythmData rData, Properties propsTrack)
  {  
    m_rhyData = rData;
    setLayout(new BorderLayout());
    JPanel panel = new JPanel();
    // Eight rows with a computed column count, one row per subpanel: seven text-field rows plus
    // the acceleration row.
    panel.setLayout(new GridLayout(8,0));
    JPanel subpanel = new JPanel();
    subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    // Start Offset
    JLabel labelStartOffset = new JLabel("Start Offset",SwingConstants.CENTER);
    subpanel.add(labelStartOffset);

    m_textOffset = new JTextField(8);
    m_textOffset.setToolTipText(m_ttipMeasBeatTick);
    // The second argument identifies which field the adapter updates
    RhyFocusAdapter rhyFocusAdapter = new RhyFocusAdapter(rData, RhyFocusAdapter.m_START_OFFSET);
    m_textOffset.addFocusListener(rhyFocusAdapter);
    subpanel.add(m_textOffset);
    panel.add(subpanel);
    // panel stays the single NORTH component; the later add calls with the same panel and region
    // keep it there while its grid collects more subpanels.
    add(panel,BorderLayout.NORTH);

    // Target Duration
    subpanel = new JPanel();
    subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JLabel labelTargetDuration = new JLabel("Target Duration",SwingConstants.CENTER);
    subpanel.add(labelTargetDuration);

    m_textDuration = new JTextField(8);
    m_textDuration.setToolTipText(m_ttipMeasBeatTick);
    rhyFocusAdapter =
      new RhyFocusAdapter(rData, RhyFocusAdapter.m_TARGET_DUR);
    m_textDuration.addFocusListener(rhyFocusAdapter);
    subpanel.add(m_textDuration);
    panel.add(subpanel);
    add(panel,BorderLayout.NORTH);

    // Retry
    subpanel = new JPanel();
    subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel labelRetry = new JLabel("Retry",SwingConstants.CENTER);
    subpanel.add(labelRetry);

    // Two columns wide, like the staccato field; unlike the other fields, retry gets no tooltip.
    m_textRetry = new JTextField(2);
    rhyFocusAdapter = new RhyFocusAdapter(rData, RhyFocusAdapter.m_RETRY);
    m_textRetry.addFocusListener(rhyFocusAdapter);
    subpanel.add(m_textRetry);

    JLabel labelTimesToBestFit = new JLabel("times to best fit target duration",SwingConstants.CENTER);
    subpanel.add(labelTimesToBestFit);

    panel.add(subpanel);
    add(panel,BorderLayout.NORTH);

    // Largest Attack Distance
    subpanel = new JPanel();
    subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    // The trailing spaces widen this label toward the width of the longer 2nd Largest Attack
    // label.
    JLabel labelLargeAttack = new JLabel("Largest Attack    ",SwingConstants.CENTER);
    subpanel.add(labelLargeAttack);

    m_textLargeAttack = new JTextField(8);
    m_textLargeAttack.setToolTipText(m_ttipMeasBeatTick);
    rhyFocusAdapter =
      new RhyFocusAdapter(rData, RhyFocusAdapter.m_LG_ATTACK);
    m_textLargeAttack.addFocusListener(rhyFocusAdapter);
    subpanel.add(m_textLargeAttack);
    panel.add(subpanel);
    add(panel,BorderLayout.NORTH);

    // 2nd Largest Attack Distance
    subpanel = new JPanel();
    subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JLabel label2ndLargeAttack = new JLabel("2nd Largest Attack",SwingConstants.CENTER);
    subpanel.add(label2ndLargeAttack);

    m_text2ndLargeAttack = new JTextField(8);
    m_text2ndLargeAttack.setToolTipText(m_ttipMeasBeatTick);
    rhyFocusAdapter =
      new RhyFocusAdapter(rData, RhyFocusAdapter.m_2LG_ATTACK);
    m_text2ndLargeAttack.addFocusListener(rhyFocusAdapter);
    subpanel.add(m_text2ndLargeAttack);
    panel.add(subpanel);
    add(panel,BorderLayout.NORTH);

    // Minimum Attack Distance
    subpanel = new JPanel();
    subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JLabel labelMinAttack = new JLabel("Minimum Attack  ",SwingConstants.CENTER);
    subpanel.add(labelMinAttack);

    m_textMinAttack = new JTextField(8);
    m_textMinAttack.setToolTipText(m_ttipMeasBeatTick);
    rhyFocusAdapter =
      new RhyFocusAdapter(rData, RhyFocusAdapter.m_MIN_ATTACK);
    m_textMinAttack.addFocusListener(rhyFocusAdapter);
    subpanel.add(m_textMinAttack);
    panel.add(subpanel);
    add(panel,BorderLayout.NORTH);

    // % staccato
    subpanel = new JPanel();
    subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JLabel labelPercentStaccato = new JLabel("% staccato",SwingConstants.CENTER);
    subpanel.add(labelPercentStaccato);

    m_textStaccato = new JTextField(2);
    m_textStaccato.setToolTipText(m_ttipStaccato);
    rhyFocusAdapter = new RhyFocusAdapter(rData, RhyFocusAdapter.m_STACCATO);
    m_textStaccato.addFocusListener(rhyFocusAdapter);
    subpanel.add(m_textStaccato);
    panel.add(subpanel);
    add(panel,BorderLayout.NORTH);

    // Must run at this point: after all seven text fields exist, since it sets their text, and
    // before the radio buttons, whose initial state comes from rData.GetAccel() after SetAccel has
    // run.
    fillFieldsWithDefaultProperties(propsTrack);

    // Acceleration/Deceleration
    subpanel = new JPanel();
    subpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    boolean bIsAccel = rData.GetAccel();
    RhyActionListener rhyActionListener = new RhyActionListener(rData);
    // The ButtonGroup keeps at most one of the two buttons selected; the constructor arguments
    // select exactly one, Acceleration when bIsAccel is true.
    ButtonGroup radioGroup = new ButtonGroup();
    m_radioAccel = new JRadioButton(" Acceleration",bIsAccel);
    // Distinct action command strings let events from the shared listener's two sources be told
    // apart.
    m_radioAccel.setActionCommand("Acceleration");
    m_radioAccel.addActionListener(rhyActionListener);
    radioGroup.add(m_radioAccel);
    subpanel.add(m_radioAccel);
    m_radioDecel = new JRadioButton(" Deceleration",!bIsAccel);
    m_radioDecel.setActionCommand("Deceleration");
    m_radioDecel.addActionListener(rhyActionListener);
    radioGroup.add(m_radioDecel);
    subpanel.add(m_radioDecel);
    panel.add(subpanel);
    add(panel,BorderLayout.NORTH);

  }

  /**
   * Reads each setting from propsTrack, falling back to a built-in default, then shows it in the
   * matching text field and stores the parsed value in m_rhyData. For example, with no
   * rhythm.TargetDuration entry the duration field shows 0:0:300, and SetTargetDuration receives a
   * MeasBeatTick set from that string.
   */
  private void fillFieldsWithDefaultProperties(Properties propsTrack)
  {
    // (Default values if no propsTrack get() succeeds)
    String sStartOffset = propsTrack.getProperty(m_rhyProp+"StartOffset", "0:0:0");
    String sTargetDur   = propsTrack.getProperty(m_rhyProp+"TargetDuration", "0:0:300");
    String sLgAttackDist= propsTrack.getProperty(m_rhyProp+"LargestAttackDistance", "0:0:150");
    String s2ndAttackDist=
      propsTrack.getProperty(m_rhyProp+"2ndLargestAttackDistance", "0:0:100");
    String sMinAttackDist= propsTrack.getProperty(m_rhyProp+"MinimumAttackDistance", "0:0:5");
    String sStaccato      = propsTrack.getProperty(m_rhyProp+"PercentStaccato", "60");
    String sRetries       = propsTrack.getProperty(m_rhyProp+"RetriesCount", "0");
    String sAccel        = propsTrack.getProperty(m_rhyProp+"IsAccelerate", "No");

    m_textOffset.setText(sStartOffset);
    m_textLargeAttack.setText(sLgAttackDist);
    m_textDuration.setText(sTargetDur);
    m_text2ndLargeAttack.setText(s2ndAttackDist);
    m_textMinAttack.setText(sMinAttackDist);
    m_textStaccato.setText(sStaccato);
    m_textRetry.setText(sRetries);
    // Integer.parseInt throws NumberFormatException for a non-numeric staccato or retry property.
    // The exception propagates out of the constructor after the fields already show their text.
    m_rhyData.SetStaccato(Integer.parseInt(sStaccato));
    m_rhyData.SetRetry(Integer.parseInt(sRetries));
    // One MeasBeatTick is reused for all five setters and reset with SetToString before each call,
    // so each setter receives the same object holding the string set just before it.
    MeasBeatTick mbt = new MeasBeatTick(sLgAttackDist);
    m_rhyData.SetLgAttackDist(mbt);
    mbt.SetToString(s2ndAttackDist);
    m_rhyData.Set2ndAttackDist(mbt);
    mbt.SetToString(sStartOffset);
    m_rhyData.SetStartOffset(mbt);
    mbt.SetToString(sTargetDur);
    m_rhyData.SetTargetDuration(mbt);
    mbt.SetToString(sMinAttackDist);
    m_rhyData.SetMinAttackDist(mbt);
    boolean bSelected = false;
    // Only the exact, case-sensitive string Yes selects acceleration; the default No, lowercase
    // yes, or any other value gives deceleration.
    if (sAccel.equals("Yes"))
      bSelected = true;
    m_rhyData.SetAccel(bSelected);
  }
  
}
