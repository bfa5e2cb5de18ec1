import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * All state is static, so there is one set of values for the whole program.
 */
class GlobalData {
    
    // private member variables
    private static boolean  m_bRBranch;
    private static boolean m_bPBranch;
    private static File m_File;
    private static String m_sTempo;
    private static String m_sNumTracks;
    private static String  m_sRMaxDev;
    private static String m_sREndPoint;
    private static String  m_sPMaxDev;
    private static String  m_sPEndPoint;
    
    private static int m_nTrackIndex;
    private static int m_nPBendTrackIndex;
    private static int  m_nPBendSynthMaxRange;
    private static int  m_nPBendFileMaxRange;
    
    private static boolean  m_bDoNextTrackDlg;
    // we track the instantiated array depending on the NumOfTracks input
    private static TrackData[] m_TrackData;
    private static PitchBendTrackData[] m_PBendTrackData;
    
    /**
     * GlobalData
     * 
     * Constructor - initializes our attributes
     */
    public GlobalData() {
        // init our defaults
        m_bRBranch = false;
        m_bPBranch = false;
        m_sTempo = "60";
        m_sNumTracks = "0";
        m_nTrackIndex = -1;
    }
    
    
    /**
     * GetDoNextTrackDlg
     * 
     * @return  boolean indicating whther to spawn the NextTrackDlg or not
     */
    public static boolean  GetDoNextTrackDlg() {
        return m_bDoNextTrackDlg;
    }
    
    
    /**
     * GetNumTracks
     * 
     * @return  string of the total number of tracks to create
     */
    public static String  GetNumTracks() {
        return m_sNumTracks;
    }
    
    public static boolean GetPBranch() {
        return m_bPBranch;
    }

    public static String GetPEndPoint() {
        return m_sPEndPoint;
    }

    public static String GetPMaxDev() {
        return m_sPMaxDev;
    }

    public static boolean  GetRBranch() {
        return m_bRBranch;
    }

    public static String  GetREndPoint() {
        return m_sREndPoint;
    }

    public static String  GetRMaxDev() {
        return m_sRMaxDev;
    }
    
    public static int GetPBendSynthMaxRange() {
        return m_nPBendSynthMaxRange;
    }
    
    public static int GetPBendFileMaxRange() {
        return m_nPBendFileMaxRange;
    }

    
    public static String GetTempo() {
        return m_sTempo;
    }

    /**
     * Valid indexes run from 0 to track count - 1. For example, with "3" tracks, indexes 0 to 2
     * succeed and 3 throws.
     */
    public static TrackData GetTrackData( int nIndex ) throws Exception {
        int nNumTracks = Integer.parseInt( m_sNumTracks );
        
        if ( nIndex < nNumTracks && nIndex > -1 )
            return m_TrackData[nIndex];
        
        else
            throw new Exception( "number of tracks is too large" );
    }
    
    public static int GetTrackIndex() {
        return m_nTrackIndex;
    }
    
    /**
     * Call after SetNumTracks and before any Set...TrackData. A count of 0 or less returns false
     * and keeps the earlier arrays. Non-numeric text throws NumberFormatException.
     */
    public static boolean  InstantiateTrackDataArray() {
    
        boolean  bReturn = false;
        
        int cTotalTracks = Integer.parseInt( m_sNumTracks );
        
        if ( cTotalTracks > 0 ) {
            bReturn = true;
            m_TrackData = new TrackData [cTotalTracks];
            m_PBendTrackData = new PitchBendTrackData [cTotalTracks];
        }
            
        return bReturn;
    }
    
    public static void SetDoNextTrackDlg( boolean  bDoDlg ) {
        m_bDoNextTrackDlg = bDoDlg;
    }
    
    public static void SetFile( File file ) {
        m_File = file;
    }
    
    public static void SetNumTracks( String  sNumTracks ) {
        m_sNumTracks = sNumTracks;
    }
    
    public static void SetPBranch( boolean bPBranch ) {
        m_bPBranch = bPBranch;
    }

    public static void SetPEndPoint( String sPEndPoint ) {
        m_sPEndPoint = sPEndPoint;
    }

    public static void SetPMaxDev( String sPMaxDev ) {
        m_sPMaxDev = sPMaxDev;
    }

    public static void SetRBranch( boolean bRBranch ) {
        m_bRBranch = bRBranch;
    }
    
    public static void SetREndPoint( String sREndPoint ) {
        m_sREndPoint = sREndPoint;
    }

    public static void SetRMaxDev( String  sRMaxDev ) {
        m_sRMaxDev = sRMaxDev;
    }
    

    public static void SetTempo( String sTempo ) {
        m_sTempo = sTempo;
    }
    
    /**
     * An index at or past the track count is ignored without notice.
     */
    public static void  SetTrackData( TrackData  tData, int nIndex ) {
        int nNumTracks = Integer.parseInt( m_sNumTracks );
        
        if ( nIndex < nNumTracks )
            m_TrackData[ nIndex ] = tData;
    }
    
    public static void SetTrackIndex( int nIndex ) {
        m_nTrackIndex = nIndex;
    }
    
    public static void  SetPBendTrackData( PitchBendTrackData pData, int nIndex ) {
        int nNumTracks = Integer.parseInt( m_sNumTracks );
        
        if ( nIndex < nNumTracks )
            m_PBendTrackData[ nIndex ] = pData;
    }

    public static void SetPBendTrackIndex( int  nIndex ) {
        m_nPBendTrackIndex = nIndex;
    }
    
    public static void SetPBendSynthMaxRange( int nHalfSteps ) {
        m_nPBendSynthMaxRange = nHalfSteps;
    }

    public static void SetPBendFileMaxRange( int nHalfSteps ) {
        m_nPBendFileMaxRange = nHalfSteps;
    }
    
    ////////////////////////////////////////////////////
    // Do we need to write to file or not?
    // The file is written once the last track has been set.
    public static boolean  DoWriteMidiFile( int nTrackIndex ) {
        int nNumTracks = Integer.parseInt( m_sNumTracks );
        boolean  bDidWrite = false;
        
        if ( nTrackIndex == nNumTracks - 1 ) {
            bDidWrite = WriteMidiFile();
        }
        
        return bDidWrite;
    }
    
    /**
     * WriteMidiFile
     * 
     * now write out the MIDI file
     * 
     * @return  whether the file was written
     */
    public static boolean WriteMidiFile() {
        
        try ( FileOutputStream foStream = new FileOutputStream( m_File );
              DataOutputStream doStream = new  DataOutputStream( foStream ) ) {
            

            int nPrint;
            
            nPrint = 1297377380;
            doStream.writeInt( nPrint );    // MThd
            
            nPrint = 6;
            doStream.writeInt( nPrint );    // # of bytes in header
            
            nPrint = 1;                     // type 1
            // writeChar writes the low 16 bits big-endian, the width of each header field.
            doStream.writeChar( nPrint );
            
            int nNumTracks = Integer.parseInt( m_sNumTracks );
            nNumTracks++;       // add 1 for the first Meta track event
            // The header count includes the meta track, so 3 tracks are written as 4.
            doStream.writeChar( nNumTracks );
            
            nPrint = 480;
            doStream.writeChar( nPrint );    // 480 ticks per quarter note
            
            nPrint = 1297379947;
            doStream.writeInt( nPrint );    // MTrk
            
            nPrint = 28;
            // Must equal the bytes written after it up to the next MTrk: 1+4+4+1+2+4+4+4+4 = 28.
            // Recount whenever a meta event changes.
            doStream.writeInt( nPrint );    // # of bytes in the meta track
            
            // writing the meta track event
            nPrint = 0;
            doStream.writeByte( nPrint );         // 8 bit delta time
            
            nPrint = -11270816;
            doStream.writeInt( nPrint );    // FF 54 05 60 (SMPTE offset)
            
            nPrint = 0;
            doStream.writeInt( nPrint );    // 0 0 0 0
            
            nPrint = 0;
            doStream.writeByte( nPrint );         // 0
            
            nPrint = 65361;
            doStream.writeChar( nPrint );    // FF 51 (set tempo)
            
            // next is 03 followed by the tempo, derived from user data
            nPrint = Integer.parseInt( m_sTempo );
            // Microseconds per quarter note. For example, tempo 60 gives 60,000,000 / 60 =
            // 1,000,000.
            double dTempoCalc = 6E07 / nPrint;
            // Adding 50331648 places 03 in the top byte. The quotient must fit in the low 3 bytes,
            // which holds for tempos of 4 or more.
            nPrint = ( int )dTempoCalc + 50331648;
            doStream.writeInt( nPrint );  // this would be same as val 07A120 for 120 bpm
            
            nPrint = 16734212;
            doStream.writeInt( nPrint );    // 0 FF 58 04 (time signature)
            
            nPrint = 67246088;
            doStream.writeInt( nPrint );    // 04 02 18 08
            
            nPrint = 16723712;
            doStream.writeInt( nPrint );    // 0 FF 2F 00 (end of track)
        
            // write out each track
            int  i = -1;
            int  j = -1;
            int nTotalNotes = -1;
            MidiNote midiNote = null;
            
            // Back to the user's count, so the loop covers only the note and pitch-bend tracks.
            nNumTracks--;   // subtract 1 for the first Meta track event
            for ( i = 0; i < nNumTracks; i++ ) {
                
                nPrint = 1297379947;
                doStream.writeInt( nPrint );    // MTrk
            
                // with pitch branching, a pitch-bend track stands in this slot
                if ( m_PBendTrackData[i] != null ) {
                    nPrint = m_PBendTrackData[i].GetTotalBytes();
                    // The chunk length must count every byte written for this track, including the
                    // closing end-of-track event.
                    doStream.writeInt( nPrint );    // count of bytes in rest of track
                    
                    // The pitch-bend event count is taken from the rhythm data's note count.
                    nTotalNotes = m_PBendTrackData[i].rhyData.GetTotalNotes();
                    for ( j = 0; j < nTotalNotes; j++ ) {
                        PitchBendEvent pbEvent = m_PBendTrackData[i].GetPBendEvent( j );
                        
                        // delta time bytes, as for notes
                        byte[] bytesTime = pbEvent.GetTime();
                        // Bytes go out from the highest index down, so index 0 is the last
                        // delta-time byte in the file.
                        for ( int idx = (pbEvent.GetNumRhythmBytes() - 1); idx > -1; idx-- )
                            doStream.writeByte( bytesTime[idx] );
                        
                        // status byte, then the bend's 7-bit bytes, least significant first
                        // (toMidiPBValue keeps the least significant 7 bits above the most significant)
                        doStream.writeByte( pbEvent.GetOnPlusChannelByte() );
                        doStream.writeByte( ( pbEvent.m_cValue >> 7 ) & 127 );
                        doStream.writeByte( pbEvent.m_cValue & 127 );
                    }
                    
                    nPrint = 16723712;
                    doStream.writeInt( nPrint );    // 0 FF 2F 00 (end of track)
                    continue;
                }
                
                // here is the total byte count of all of TrackData
                nPrint = m_TrackData[i].GetTotalBytes();
                // As with the pitch-bend chunk, this length must cover the notes and the closing
                // end-of-track event.
                doStream.writeInt( nPrint );    // count of bytes in rest of track
                
                nTotalNotes = m_TrackData[i].GetTotalNotes();

                for ( j = 0; j < nTotalNotes; j++ ) {                    
                    
                    midiNote = m_TrackData[i].GetMidiNote( j );
                
                    // first write out the rhythm (delta time) bytes
                    int nTimeByteCount = midiNote.GetNumRhythmBytes();
                    byte[] bytesTime = midiNote.GetTime();
                    
                    // Same back-to-front order as in the pitch-bend loop.
                    for ( int idx = (nTimeByteCount - 1); idx > -1; idx-- ) {
                        doStream.writeByte( bytesTime[idx] );
                    }
                    
                    // now write out the status byte
                    nPrint = midiNote.GetOnPlusChannelByte();
                    doStream.writeByte( nPrint );
                    
                    // now the pitch number
                    nPrint = midiNote.GetPitchNum();
                    doStream.writeByte( nPrint );                  
                 
                    // now the velocity point
                    nPrint = midiNote.GetVelocity();
                    doStream.writeByte( nPrint );
                }

                nPrint = 16723712;
                doStream.writeInt( nPrint );    // 0 FF 2F 00 (end of track)
            }
            
        
            doStream.close();
            foStream.close();
            
            System.out.println( "FINISHED Writing the MIDI File " + m_File.toString() );
            return true;
        }
        catch ( IOException ioe ) {
            System.out.println( ioe.toString() );
            return false;
        }
    }

}
