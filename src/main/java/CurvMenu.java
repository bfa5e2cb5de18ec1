import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

/**
 * Builds the frame's menu bar with an Edit menu holding Global Params and Track Params.
 */
public class CurvMenu
{

	 
	Frame	m_Frame = null;		//Corresponding window for menu

	public CurvMenu(Frame frame) 
	{ 
		m_Frame = frame;
	} 

	boolean		m_fInitialized = false;
  	MenuBar 	mb;
	Menu		m1;
	MenuItem	ID_MNUGLOBAL;
	MenuItem	ID_MNUTRACK;
	
 	//------------------------------------------------
	public boolean CreateMenu()
	{
		//Return true only if the menu is created now;
		//false if already created or there is no frame
		if ((!m_fInitialized) && (m_Frame != null))
		{	
			//------------------------------------------------
			////Create the Main menu bar
	
			////The MENU BAR variable 'mb'
			mb = new MenuBar();
			// The bar is attached before its menus are added.
			m_Frame.setMenuBar(mb);
		
			
			//------------------------------------------------
			////Edit menu
			
			////'m1' is the 'Edit' menu bar item
			m1 = new Menu("&Edit");
			mb.add(m1);
	
			////ID_MNUGLOBAL (Edit->&Global Params) menu item
			ID_MNUGLOBAL = new MenuItem("&Global Params");
			m1.add(ID_MNUGLOBAL);
			
			////ID_MNUTRACK (Edit->&Track Params) menu item
			ID_MNUTRACK = new MenuItem("&Track Params");
			m1.add(ID_MNUTRACK);
		
					
			// Once set, later calls return false and leave the frame's existing menu bar in place.
			m_fInitialized = true;
			return true;

		}	////IF !m_fInitialized
		
		return false;
		
	}	////CreateMenu

}
