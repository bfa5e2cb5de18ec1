/*
 * Builds an AWT form for two velocity values and a crescendo/diminuendo choice on a
 * caller-supplied container, positioned through a DialogLayout. CreateControls runs once, in a
 * fixed order: shrink the font to size 8, set the layout, create the peer, size the parent from
 * the layout size plus its insets, and then add the labels, fields and grouped checkboxes.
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
// ScrnVelocity.java:
//    contains constructor for static controls defined in the resource
////////////////////////////////////////////////////////////////////////////////////
public class ScrnVelocity
{
  Container m_Parent = null;
  /**
   * Guards CreateControls so the controls are added at most once; it is set only after all of them
   * are created.
   */
  boolean m_fInitialized = false;
  
  DialogLayout m_Layout;
  Label IDC_STATIC1;
  Label IDC_STATIC2;
  TextField IDC_EDLGVELOCITY;
  TextField IDC_ED2NDVELOCITY;
  CheckboxGroup group1;
  Checkbox IDC_CHKCRESC;
  Checkbox IDC_CHKDIM;
  
  public ScrnVelocity(Container parent)
  {
    m_Parent = parent;
  }
  public boolean CreateControls()
  {
    if (m_fInitialized)
      return false;
    if (m_Parent == null)
      {
    	  return false;
      }
    if (!(m_Parent instanceof Container))
      {
    	  return false;
      }
    // A parent without a font keeps none; otherwise only the size changes, to 8 points.
    Font OldFnt = m_Parent.getFont();
    if (OldFnt != null)
    {
      Font NewFnt = new Font(OldFnt.getName(), OldFnt.getStyle(), 8);
      m_Parent.setFont(NewFnt);
    }
    m_Layout = new DialogLayout(m_Parent, 200, 150);     
    m_Parent.setLayout(m_Layout);
    // The peer is created before the insets are read, so the computed size can include the native
    // border.
    m_Parent.addNotify();
    Dimension size = m_Layout.getDialogSize();	
    Insets insets = m_Parent.getInsets();
    m_Parent.setSize(insets.left + size.width + insets.right,
	  		  insets.top + size.height + insets.bottom);
    IDC_STATIC1 = new Label("Largest Velocity", Label.LEFT);
    m_Parent.add(IDC_STATIC1);
    m_Layout.setShape(IDC_STATIC1,    7,49,100,10);
    IDC_STATIC2 = new Label("2nd Largest Velocity", Label.LEFT);
    m_Parent.add(IDC_STATIC2);
    m_Layout.setShape(IDC_STATIC2,    7,66,100,10);
    IDC_EDLGVELOCITY = new TextField("");
    m_Parent.add(IDC_EDLGVELOCITY);
    m_Layout.setShape(IDC_EDLGVELOCITY,110,47,16,14);
    IDC_ED2NDVELOCITY = new TextField("");
    m_Parent.add(IDC_ED2NDVELOCITY);
    m_Layout.setShape(IDC_ED2NDVELOCITY,110,64,16,14);
    // The group makes the two checkboxes exclusive, and both start unselected.
    group1 = new CheckboxGroup();
    IDC_CHKCRESC = new Checkbox("Crescendo (grow louder)",group1,false);
    m_Parent.add(IDC_CHKCRESC);
    m_Layout.setShape(IDC_CHKCRESC,  7, 90,117,10);
    IDC_CHKDIM = new Checkbox("Diminuendo (grow softer)",group1,false);
    m_Parent.add(IDC_CHKDIM);
    m_Layout.setShape(IDC_CHKDIM,7,106,116,10);

    m_fInitialized = true;

    return true;
  }


}
