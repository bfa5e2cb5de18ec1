// Stand-in for DialogLayout, the resource-template layout manager of Visual J++
// (Microsoft's class, served by no registry). Written from its callers in
// DlgGlobal, ScrnRhythm and ScrnVelocity: positions and sizes are given in
// dialog units and turned into pixels from the parent's font, as a Windows
// dialog template does (a horizontal unit is a quarter of the average
// character width, a vertical unit an eighth of the character height).

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

public class DialogLayout implements LayoutManager
{
	private static final String m_sAverageChars =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	private int m_nBaseWidth;
	private int m_nBaseHeight;
	private Dimension m_dimDialog;
	private Hashtable m_shapes = new Hashtable();

	public DialogLayout(Container parent, int nWidth, int nHeight)
	{
		// a container with no font yet is measured in the template's own size, 8 points
		Font font = parent.getFont();
		if (font == null)
			font = new Font("Dialog", Font.PLAIN, 8);
		FontMetrics fm = parent.getFontMetrics(font);
		m_nBaseWidth = (fm.stringWidth(m_sAverageChars) + m_sAverageChars.length() / 2)
			/ m_sAverageChars.length();
		m_nBaseHeight = fm.getHeight();
		m_dimDialog = new Dimension(ToPixelsX(nWidth), ToPixelsY(nHeight));
	}

	private int ToPixelsX(int nUnits)
	{
		return (nUnits * m_nBaseWidth + 2) / 4;
	}

	private int ToPixelsY(int nUnits)
	{
		return (nUnits * m_nBaseHeight + 4) / 8;
	}

	public Dimension getDialogSize()
	{
		return new Dimension(m_dimDialog);
	}

	public void setShape(Component c, int x, int y, int w, int h)
	{
		m_shapes.put(c, new Rectangle(ToPixelsX(x), ToPixelsY(y), ToPixelsX(w), ToPixelsY(h)));
	}

	public void addLayoutComponent(String sName, Component c)
	{
	}

	public void removeLayoutComponent(Component c)
	{
		m_shapes.remove(c);
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		return getDialogSize();
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return getDialogSize();
	}

	public void layoutContainer(Container parent)
	{
		Insets insets = parent.getInsets();
		Component[] components = parent.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Rectangle r = (Rectangle) m_shapes.get(components[i]);
			if (r != null)
				components[i].setBounds(insets.left + r.x, insets.top + r.y, r.width, r.height);
		}
	}
}
