import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*-----------------------------------------------------------------------
Close-window handler for the CurvJ frame. When the user closes the window
from the window manager menu, the frame is disposed and the VM terminates.
-----------------------------------------------------------------------*/

final class WindowCloseHandler extends WindowAdapter
{
	final  CurvJFrame frame;

	WindowCloseHandler(CurvJFrame frame)
	{
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e)
	{
		// The frame is disposed first; System.exit then ends the VM even if other windows remain
		// open.
		frame.dispose();
		System.exit(0);
	}
}
