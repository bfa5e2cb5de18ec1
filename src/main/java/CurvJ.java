/*
 * Starts the Curvaceous tool as an applet or as a standalone program: init creates the shared
 * GlobalData and opens a CurvJFrame, which builds the menu. When run standalone, main sets the
 * standalone flag and then calls init and start itself.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class CurvJ extends Applet
{
	private Thread      m_CurvJ = null;

	IDR_MENU1 m_menu = null;

	public GlobalData m_GlobalData= null;  // data across app

	private CurvJFrame m_frame = null;

	private Graphics     m_Graphics;
	private boolean      m_fAllLoaded = false;
	private final int    NUM_IMAGES = 18;

	private boolean m_fStandAlone = false;  // TRUE if app, rather than applet

	public void destroy( ) {}

	private void displayImage(Graphics g) {
		if (!m_fAllLoaded) return;
	}
  public String getAppletInfo()
  {
	return "Name: CurvJ\r\n" +
		   "Author: Alex Example\r\n" +
		   "Created with Visual J++ and Kawa, JDKs 1.0-1.17";
  }
  public void init()
  {
	  m_GlobalData = new GlobalData();

	// menu setup happens in CurvJFrame
	new CurvJFrame(this, "Curvaceous");

	return;
}

	public static void main(String args[]) {
			// Outside a browser nothing calls init or start, so main makes both calls.
			CurvJ applet_CurvJ = new CurvJ();

			applet_CurvJ.m_fStandAlone = true;
			applet_CurvJ.init();
			applet_CurvJ.start();
	}
}
