// Stand-in for ExampleFileFilter, the file filter of the Swing FileChooserDemo
// (served by no registry). Written from its caller, CurvJFrame's
// "Save Output As...": it accepts folders and the files whose extension was
// added, in any case, and shows the description that was set.

import java.io.File;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class ExampleFileFilter extends FileFilter
{
	private Hashtable m_extensions = new Hashtable();
	private String m_sDescription = null;

	public void addExtension(String sExtension)
	{
		m_extensions.put(sExtension.toLowerCase(), this);
	}

	public void setDescription(String sDescription)
	{
		m_sDescription = sDescription;
	}

	public String getDescription()
	{
		return m_sDescription;
	}

	public boolean accept(File f)
	{
		if (f.isDirectory())
			return true;
		String sName = f.getName();
		int nDot = sName.lastIndexOf('.');
		return nDot > 0 && m_extensions.containsKey(sName.substring(nDot + 1).toLowerCase());
	}
}
