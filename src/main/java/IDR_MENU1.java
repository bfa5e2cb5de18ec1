/*
 * Builds the frame's AWT menu bar: a File menu with save-output and exit items, and an Edit menu
 * with global-parameter and track-parameter items. Every item sends its action events to the
 * CurvJFrame given to the constructor. CreateMenu does this once, and the menu fields stay null
 * until it succeeds.
 */
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

public class IDR_MENU1
{
    CurvJFrame  m_Frame = null;
    /**
     * Set by the first successful CreateMenu, so that later calls do not replace the frame's menu
     * bar.
     */
    boolean   m_fInitialized = false;

    MenuBar   mb;
        Menu      menuFile;
            MenuItem  ID_FILESAVE;
            MenuItem  ID_MNUEXIT;
        Menu      menuEdit;
            MenuItem  ID_MNUGLOBAL;
            MenuItem  ID_MNUTRACK;

    public IDR_MENU1(CurvJFrame frame)
    {
        m_Frame = frame;
    }

    /**
     * Returns true only on the call that builds the menu. When the menu already exists or the
     * frame is null, it builds nothing and returns false.
     */
    public boolean CreateMenu()
    {
        if (!m_fInitialized && m_Frame != null)
        {
            mb = new MenuBar();
            m_Frame.setMenuBar(mb);

            menuFile = new Menu("File");
            mb.add(menuFile);
                ID_FILESAVE = new MenuItem("Save Output As...");
                menuFile.add(ID_FILESAVE);
                ID_FILESAVE.addActionListener(m_Frame);
    
                ID_MNUEXIT = new MenuItem("Exit/Quit");
                menuFile.add(ID_MNUEXIT);
                ID_MNUEXIT.addActionListener(m_Frame);
    
            menuEdit = new Menu("Edit");
            mb.add(menuEdit);
                ID_MNUGLOBAL = new MenuItem("Global Params");
                menuEdit.add(ID_MNUGLOBAL);
                // Both Edit items start disabled and stay that way until other code enables them.
                ID_MNUGLOBAL.setEnabled(false);
                ID_MNUGLOBAL.addActionListener(m_Frame);
                ID_MNUTRACK = new MenuItem("Track Params");
                menuEdit.add(ID_MNUTRACK);
                ID_MNUTRACK.setEnabled(false);
                ID_MNUTRACK.addActionListener(m_Frame);
    
            m_fInitialized = true;
            return true;
        }
        return false;
    }
}
