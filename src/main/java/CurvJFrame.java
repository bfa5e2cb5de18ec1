/*
 * Shows a small window whose menu drives the MIDI output steps. actionPerformed matches each
 * clicked item by its label. Save Output As stores a .mid file in GlobalData and enables Global
 * Params; Global Params opens GlobalFrame; Track Params advances the shared track index and opens
 * a TrackFrame for it. CompleteTracks quits once GlobalData reports that the file was written, and
 * EnableTrackMenu and NoMoreTracks switch the first two Edit items. Exit/Quit and the window close
 * box both dispose the frame and end the VM.
 */
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

  class CurvJFrame extends Frame implements ActionListener
  {
  public CurvJFrame(  CurvJ parent, String sTitle )
  {
	super(sTitle);
	m_parent = parent;
	setSize( 180, 90 );

	m_CurvMenu = new IDR_MENU1(this);
	m_CurvMenu.CreateMenu();

	addWindowListener(new WindowCloseHandler(this));
	setVisible(true);
	return;


  }

  void CompleteTracks(  int nTrackIndex )
  {
	boolean bDidWrite = false;
	bDidWrite = GlobalData.DoWriteMidiFile(   nTrackIndex );
	if (bDidWrite)
	{  // then we're done defining tracks, can quit now
		QuitTheApp();
	}
	return;
  }
  void EnableTrackMenu()
  {
	// GetNumTracks returns text, so a non-numeric count makes parseInt throw
	// NumberFormatException, and a count of 0 leaves the menu unchanged.
	int nNumTracks = Integer.parseInt(GlobalData.GetNumTracks());
	if (nNumTracks > 0)
	{
		if (m_CurvMenu != null)
		{  // Disable Global Menu and Enable Track Menu
			MenuItem miItem = m_CurvMenu.menuEdit.getItem(  0 );
			miItem.setEnabled(  false );
			miItem = m_CurvMenu.menuEdit.getItem(  1 );
			miItem.setEnabled(  true );
		}
	}
	return;
  }
  void NoMoreTracks()
  {
	MenuItem miItem = m_CurvMenu.menuEdit.getItem(  1 );
	miItem.setEnabled(  false );
	return;
  }
  void QuitTheApp()
  {
   dispose();
   System.exit(0);
   return;
  }
  private IDR_MENU1 m_CurvMenu = null;

  private CurvJ  m_parent;

  JFileChooser chooser;
public void actionPerformed( ActionEvent e )
 {
	//Sub-Dialogs used by Menu Items
	 MenuItem menuCommand = (MenuItem)(e.getSource());
	 String sMenuCommand = menuCommand.getLabel();

	 if (sMenuCommand.equals("Global Params"))
	 {
	  new GlobalFrame(this);
	 return;
	 }
	 if (sMenuCommand.equals("Track Params"))
	 {
	 int nTrackIndex = GlobalData.GetTrackIndex();
	 String sNumTracks = GlobalData.GetNumTracks();
			// With 3 tracks, index 2 becomes 3 and opens TrackFrame 3; an index above the count
			// falls through to the final return and opens no window.
			if ( nTrackIndex <= Integer.parseInt( sNumTracks ) )
			{
		++nTrackIndex;
		GlobalData.SetTrackIndex(nTrackIndex);
		new TrackFrame(this,nTrackIndex);
		return;
			}
	 }
	 else if (sMenuCommand.equals("Save Output As..."))
	 {
		//to set GlobalData
	 JFileChooser chooser = new JFileChooser();
	 chooser.setDialogType( chooser.SAVE_DIALOG );

	 ExampleFileFilter filter = new ExampleFileFilter();
	 filter.addExtension("mid");
	 filter.setDescription("Windows/UNIX MIDI files");
	 chooser.setFileFilter(filter);
	 // If the dialog is cancelled, no file is stored and both menu items keep their state.
	 int returnVal = chooser.showSaveDialog(this);
	 if(returnVal == JFileChooser.APPROVE_OPTION)
	 {
		String sFileName = chooser.getSelectedFile().getAbsolutePath();
		// a name that already ends in .mid keeps it once
		if (!sFileName.toLowerCase().endsWith(".mid")) sFileName += ".mid";
		File fileSelected = new File(sFileName);
		GlobalData.SetFile(fileSelected);

		//disable "Save Output As..."
		menuCommand.setEnabled(false);
		//Enable "Global Params"
		m_CurvMenu.ID_MNUGLOBAL.setEnabled(true);
	}
	return;  //not get to flow below
	 }

	 else if (sMenuCommand.equals("Exit/Quit"))
	 {
	QuitTheApp();
	 }
	 return;

						}
}
