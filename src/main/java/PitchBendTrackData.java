class PitchBendTrackData
{
  private byte m_byMidiChannel = 0;
  private int m_nTrackIndex = -1;
  private int m_nTotalBytes = 0; //total bytes in track 
  private double m_dDeviationFraction = 0.0;
  public RhythmData rhyData = null;

  private PitchBendEvent[]  m_PBendEvent;

  public int GetTotalBytes()
  {
    return m_nTotalBytes;
  }

  public PitchBendEvent GetPBendEvent( int nIndex )
  {
    return m_PBendEvent[ nIndex ];
  }

  PitchBendTrackData( TrackData tData, int nIndex, int nBranchTracks )
  {
	m_byMidiChannel = tData.GetMidiChannel();
    m_nTrackIndex = nIndex;
    rhyData = new RhythmData();
	rhyData.CopyList( tData.rhyData );
                               // 5 is the ticks before the note
    rhyData.ConvertForPitchBendTrack( 5 );
	// The index becomes 1-based before the sign is chosen. With 4 tracks, indexes 0 to 3 give
	// -1/4, 1/4, -3/4, 3/4, so the tracks pair off around the center.
	nIndex++;
    // making sure that deviation is always a fraction and works back and forth from the center pitch bend value.
	// odd track numbers get a negative fraction, even ones a positive fraction
    double dIndex = nIndex;
    double dTracks = nBranchTracks;
    if( ( nIndex % 2 ) == 1 )  // odd is negative
    {
        dIndex *= -1.0;
     }
     else
     {
        dIndex -= 1.0;  // even is positive
     }

    m_dDeviationFraction = dIndex / dTracks;

    System.out.println( "rhyData.GetTotalNotes() = " + rhyData.GetTotalNotes() );
    // With no notes, m_PBendEvent stays null and the byte count stays 0.
    if( rhyData.GetTotalNotes() > 0 ) BranchPitch();
   }

  public void BranchPitch()
  {
     int nTotalEvents = rhyData.GetTotalNotes();

     double dPosFulcrum = Double.valueOf( GlobalData.GetPEndPoint() ).doubleValue();
     // Turns the end-point fraction into an event index. An end point of 0 leaves this at 0, so
     // the ramp below never runs and every bend stays at center.
     if( dPosFulcrum != 0.0 ) dPosFulcrum = RhythmData.Round( dPosFulcrum * (double)( nTotalEvents - 1 ) );

     System.out.println( "dPosFulcrum: " + dPosFulcrum );

     Double.valueOf( GlobalData.GetPMaxDev() ).doubleValue();

     // The extra last slot is not filled here.
     m_PBendEvent = new PitchBendEvent[ nTotalEvents + 1 ];

    // A fraction of 1/4 gives a range of 2048.
    double dPBRange = 8192.0 * m_dDeviationFraction;

      double dMinValChange = dPBRange / dPosFulcrum;
     double dNextVal = 0.0;
    Integer IPBRhyth = null;

    for( int i = 0; i < nTotalEvents; i++ )
    {
       // the bend grows up to the end point, then holds there
       if( i < dPosFulcrum ) dNextVal += dMinValChange;
       // With range 2048 and end index 4, the events get 512, 1024, 1536, 2048, and then 2048 from
       // there on. The first event is already one step off center.
       IPBRhyth = rhyData.GetAttackPoint( i );
       m_PBendEvent[ i ] = new PitchBendEvent( m_byMidiChannel, IPBRhyth, dNextVal );
       m_nTotalBytes += m_PBendEvent[ i ].GetNumBytes();
     }

     m_nTotalBytes += 4; // 4 byte terminating sequence for the track

     System.out.println( "Total Bytes FOR PBEND TRACK: " + m_nTotalBytes );
  }
}
