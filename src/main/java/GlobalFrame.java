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


        // Any action source other than a JButton throws ClassCastException here.
        JButton btn = ( JButton )e.getSource();
        String  sbtnCommand = btn.getText();
        
        boolean bRBranch = m_GlobalPanel.m_chkRhythmBranch.isSelected();
        boolean bPBranch = m_GlobalPanel.m_chkPitchBranch.isSelected();
        
        // OK
        if ( sbtnCommand.equals( "OK" ) ) {

            // a field that holds no number takes its default
            String  sTempo = NumberOrDefault( m_GlobalPanel.m_textTempo.getText(), "60", true );
            String  sNumTracks = NumberOrDefault( m_GlobalPanel.m_textNumOfTracks.getText(), "1", true );
            
            GlobalData.SetTempo( sTempo );
            
            // at least one track; branching needs an odd count of at least 3
            int nNumTracks = Integer.parseInt( sNumTracks );
            // For example, 0 becomes 1. With branching, 1 becomes 3, 2 becomes 3 and 4 becomes 5.
            if ( nNumTracks < 1 )
                nNumTracks = 1;
            if ( bRBranch || bPBranch ) {
                if ( nNumTracks == 1 )
                    nNumTracks = 3;
                if ( nNumTracks % 2 == 0 )
                    nNumTracks++;
            }
            sNumTracks = String.valueOf( nNumTracks );                        

            // The count is final before the arrays are sized from it.
            GlobalData.SetNumTracks( sNumTracks );
            
            GlobalData.InstantiateTrackDataArray();
            
            // Rhythm Branching
            if ( bRBranch ) {
                GlobalData.SetRBranch( true );
                
                String  sRMaxDev = NumberOrDefault( m_GlobalPanel.m_textRhythmMaxDev.getText(), "0.5", false );
                GlobalData.SetRMaxDev( sRMaxDev );
                
                String sREndPoint = NumberOrDefault( m_GlobalPanel.m_textRhythmEndpoint.getText(), "1.0", false );
                GlobalData.SetREndPoint( sREndPoint );
            }
            
            // Pitch Branching
            if ( bPBranch ) {
                GlobalData.SetPBranch( true );
                
                String sPMaxDev = NumberOrDefault( m_GlobalPanel.m_textPitchMaxDev.getText(), "0.5", false );
                GlobalData.SetPMaxDev( sPMaxDev );
                
                String sPEndPoint = NumberOrDefault( m_GlobalPanel.m_textPitchEndpoint.getText(), "1.0", false );
                GlobalData.SetPEndPoint( sPEndPoint );
            }
            
            // enable the Track Dialog Menu Item so that the Track Dlg may be launched
            m_parent.EnableTrackMenu();                 

        } // if OK
        
        setVisible( false );
        dispose();
    }
    
    
    /**
     * NumberOrDefault
     * 
     * @param sText - a field's text
     * @param sDefault - the field's default
     * @param bWhole - whether the field holds a whole number
     * @return  sText when it is a number of that kind, else sDefault
     */
    static String NumberOrDefault( String sText, String sDefault, boolean bWhole ) {
        try {
            if ( bWhole )
                Integer.parseInt( sText );
            else
                Double.valueOf( sText );
            return sText;
        }
        catch ( NumberFormatException nfe ) {
            return sDefault;
        }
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
