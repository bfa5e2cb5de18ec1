import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

class GlobalFrame extends JFrame implements ActionListener {
    // private member variables
    private GlobalPanel  m_GlobalPanel = null;
    private CurvJFrame m_parent = null;
    
    /**
     * GlobalFrame
     * 
     * Create the Global Params dialog frame
     */
    public GlobalFrame( CurvJFrame parent ) {
        super( "Global Params" );
        m_parent = parent;
               
        // enable window events
        enableEvents( AWTEvent.WINDOW_EVENT_MASK );
        
        // emulate the Windows GUI
        setFont( new Font( "Arial", Font.PLAIN, 12 ) );
        
        // create the panel
        m_GlobalPanel = new GlobalPanel( this );
        getContentPane().add( m_GlobalPanel, BorderLayout.CENTER );
        
        setSize( 380, 180 );
        setVisible( true );
    }
    
    
    /**
     * actionPerformed
     * 
     * respond to button presses
     * 
     * @param e - event
     */
    public void actionPerformed ( ActionEvent e ) {


        JButton btn = ( JButton )e.getSource();
        String  sbtnCommand = btn.getText();
        
        boolean bRBranch = m_GlobalPanel.m_chkRhythmBranch.isSelected();
        boolean bPBranch = m_GlobalPanel.m_chkPitchBranch.isSelected();
        
        // OK
        if ( sbtnCommand.equals( "OK" ) ) {

            String  sTempo = m_GlobalPanel.m_textTempo.getText();
            String  sNumTracks = m_GlobalPanel.m_textNumOfTracks.getText();
            
            GlobalData.SetTempo( sTempo );
            
            // at least one track; branching needs an odd count of at least 3
            int nNumTracks = Integer.parseInt( sNumTracks );
            if ( nNumTracks < 1 )
                nNumTracks = 1;
            if ( bRBranch || bPBranch ) {
                if ( nNumTracks == 1 )
                    nNumTracks = 3;
                if ( nNumTracks % 2 == 0 )
                    nNumTracks++;
            }
            sNumTracks = String.valueOf( nNumTracks );                        

            GlobalData.SetNumTracks( sNumTracks );
            
            GlobalData.InstantiateTrackDataArray();
            
            // Rhythm Branching
            if ( bRBranch ) {
                GlobalData.SetRBranch( true );
                
                String  sRMaxDev = m_GlobalPanel.m_textRhythmMaxDev.getText();
                GlobalData.SetRMaxDev( sRMaxDev );
                
                String sREndPoint = m_GlobalPanel.m_textRhythmEndpoint.getText();
                GlobalData.SetREndPoint( sREndPoint );
            }
            
            // Pitch Branching
            if ( bPBranch ) {
                GlobalData.SetPBranch( true );
                
                String sPMaxDev = m_GlobalPanel.m_textPitchMaxDev.getText();
                GlobalData.SetPMaxDev( sPMaxDev );
                
                String sPEndPoint = m_GlobalPanel.m_textPitchEndpoint.getText();
                GlobalData.SetPEndPoint( sPEndPoint );
            }
            
            // enable the Track Dialog Menu Item so that the Track Dlg may be launched
            m_parent.EnableTrackMenu();                 

        } // if OK
        
        setVisible( false );
        dispose();
    }
    
    
    /**
     * processWindowEvent
     * 
     * when the user closes the window, hide and dispose of it
     * 
     * @param e - event
     */
    public void processWindowEvent( WindowEvent e ) {
        
        int nEventID = e.getID();
        
        // destroy the dialog
        if ( nEventID == WindowEvent.WINDOW_CLOSING ) {
            setVisible( false );
            dispose();
        }
         
        // let the superclass process the event too
        super.processWindowEvent( e );
    }
}
