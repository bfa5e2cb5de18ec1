/*
 * Builds an AWT form for the rhythm settings on a caller-supplied container, placing each label,
 * text field and checkbox through a DialogLayout using explicit shape values. The constructor only
 * stores the parent. CreateControls does all the work, once: it shrinks the parent's font, sizes
 * the parent from the layout plus its insets, and then adds the controls. The fields keep the
 * created controls. The text fields start empty and neither checkbox starts selected.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

////////////////////////////////////////////////////////////////////////////////////
// ScrnRhythm.java:
//    contains constructor for static controls defined in the resource
////////////////////////////////////////////////////////////////////////////////////
public class ScrnRhythm
// Container containing controls for the Rhythm Dialog
{
  Container m_Parent = null;
  /**
   * Set only at the end of a successful CreateControls, so a second call returns false without
   * adding duplicate controls.
   */
  boolean m_fInitialized = false;
  DialogLayout m_Layout;
  Label IDC_STATIC1;
  TextField IDC_EDOFFSET;
  Label IDC_STATIC2;
  TextField IDC_EDDURATION;
  Label IDC_STATIC3;
  Label IDC_STATIC4;
  Label IDC_STATIC5;
  TextField IDC_EDLGATTACKDIST;
  TextField IDC_ED2NDATTACKDIST;
  TextField IDC_EDMNATTACKDIST;
  Label IDC_STATIC6;
  TextField IDC_EDSTACCATO;
  Label IDC_STATIC7;
  TextField IDC_EDRETRY;
  Label IDC_STATIC8;
  /**
   * Putting both checkboxes in this group makes them behave as mutually exclusive radio buttons.
   */
  CheckboxGroup group1;
  Checkbox IDC_CHKACCEL;
  Checkbox IDC_CHKDECEL;
  
  public ScrnRhythm(Container parent)
  {
    m_Parent = parent;
  }
  public boolean CreateControls()
  {
    if (m_fInitialized)
      return false;
    // With no parent, the method returns false before changing anything, and m_fInitialized stays
    // false.
    if (m_Parent == null)
      {
    	return false;
      }
    if (!(m_Parent instanceof Container))
      {
    	return false;
      }
    Font OldFnt = m_Parent.getFont();
    if (OldFnt != null)
    {
      // Keeps the parent font's name and style but sets its size to 8 points; a parent with no
      // font is left without one.
      Font NewFnt = new Font(OldFnt.getName(), OldFnt.getStyle(), 8);
      m_Parent.setFont(NewFnt);
    }
    m_Layout = new DialogLayout(m_Parent, 200, 150);
    m_Parent.setLayout(m_Layout);
    // Creates the native peer before the size and insets are read, so the insets can reflect
    // native decorations such as a frame's border.
    m_Parent.addNotify();
    Dimension size = m_Layout.getDialogSize();	
    Insets insets = m_Parent.getInsets();
    // The outer size adds the insets on each side. With a layout size of 300x225 and insets of 4
    // left, 4 right, 23 top and 4 bottom, the parent becomes 308x252.
    m_Parent.setSize(insets.left + size.width + insets.right,
	  		  insets.top + size.height + insets.bottom);
    IDC_STATIC1 = new Label("Start Offset", Label.LEFT);
    m_Parent.add(IDC_STATIC1);
    m_Layout.setShape(IDC_STATIC1,    8,11,45, 8);
    IDC_EDOFFSET = new TextField("");
    m_Parent.add(IDC_EDOFFSET);
    m_Layout.setShape(IDC_EDOFFSET,55, 9,33,14);
    IDC_STATIC2 = new Label("Target Duration", Label.LEFT);
    m_Parent.add(IDC_STATIC2);
    m_Layout.setShape(IDC_STATIC2,   93,11,59, 8);
    IDC_EDDURATION = new TextField("");
    m_Parent.add(IDC_EDDURATION);
    m_Layout.setShape(IDC_EDDURATION,154, 9,33,14);
    IDC_STATIC3 = new Label("Largest Attack Distance", Label.LEFT);
    m_Parent.add(IDC_STATIC3);
    m_Layout.setShape(IDC_STATIC3,    7,49,100,10);
    IDC_STATIC4 = new Label("2nd Largest Attack Distance", Label.LEFT);
    m_Parent.add(IDC_STATIC4);
    m_Layout.setShape(IDC_STATIC4,    7,66,100,10);
    IDC_STATIC5 = new Label("Minimum Attack Distance", Label.LEFT);
    m_Parent.add(IDC_STATIC5);
    m_Layout.setShape(IDC_STATIC5,    7,84,100,10);
    IDC_EDLGATTACKDIST = new TextField("");
    m_Parent.add(IDC_EDLGATTACKDIST);
    m_Layout.setShape(IDC_EDLGATTACKDIST,110,47,33,14);
    IDC_ED2NDATTACKDIST = new TextField("");
    m_Parent.add(IDC_ED2NDATTACKDIST);
    m_Layout.setShape(IDC_ED2NDATTACKDIST,110,64,33,14);
    IDC_EDMNATTACKDIST = new TextField("");
    m_Parent.add(IDC_EDMNATTACKDIST);
    m_Layout.setShape(IDC_EDMNATTACKDIST,110,82,33,14);
    IDC_STATIC6 = new Label("% staccato between attacks", Label.LEFT);
    m_Parent.add(IDC_STATIC6);
    m_Layout.setShape(IDC_STATIC6,    7,107,100,10);
    IDC_EDSTACCATO = new TextField("");
    m_Parent.add(IDC_EDSTACCATO);
    m_Layout.setShape(IDC_EDSTACCATO,110,105,22,14);
    IDC_STATIC7 = new Label("Retry", Label.LEFT);
    m_Parent.add(IDC_STATIC7);
    m_Layout.setShape(IDC_STATIC7,    7,29,27, 10);
    IDC_EDRETRY = new TextField("");
    m_Parent.add(IDC_EDRETRY);
    m_Layout.setShape(IDC_EDRETRY,35,27,16, 14);
    IDC_STATIC8 = new Label("times to best fit target duration", Label.LEFT);
    m_Parent.add(IDC_STATIC8);
    m_Layout.setShape(IDC_STATIC8,   55,29,124,10);
    group1 = new CheckboxGroup();
    // Both checkboxes start unselected, so neither acceleration nor deceleration is chosen until
    // something selects one.
    IDC_CHKACCEL = new Checkbox("Acceleration",group1,false);
    m_Parent.add(IDC_CHKACCEL);
    m_Layout.setShape(IDC_CHKACCEL,  7, 124,76,10);
    IDC_CHKDECEL = new Checkbox("Deceleration",group1,false);
    m_Parent.add(IDC_CHKDECEL);
    m_Layout.setShape(IDC_CHKDECEL,  84,124,72,10);

    m_fInitialized = true;

    return true;
  }


}
