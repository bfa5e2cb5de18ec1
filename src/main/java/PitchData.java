/*
 * Generates a sequence of MIDI note numbers from a start pitch. Each step adds either an interval
 * from the per-segment list or, at a segment's end, a transposition from a cycled 20-entry table,
 * scaled by a direction sign. Each result is then reflected or wrapped into the range between the
 * lower and upper bounds. All sizes, lists, bounds and the start pitch must be set before
 * CalculatePitches, and the direction left by one run carries into the next.
 */
import java.util.Random;
import java.util.Vector;

class PitchData
{
  private int pm_nSegmentSize = 0;
  private Vector pm_listInterval;
  private Vector pm_listTranspose;
  private int pm_nPitch[];
  private static final int final_nTransposes = 20;
  private static final int final_nErrorInterval = -10000;
  private int pm_nTotalNotes;
  private int pm_nTotalTransposes;
  private int pm_nIntervalDirection;
  private Pitch pm_pStartPitch;
  private Pitch pm_pUpperBound;
  private Pitch pm_pLowerBound;
  private boolean pm_bReflect = true;

  PitchData() 
  {
    pm_pStartPitch = new Pitch();
    pm_pUpperBound = new Pitch();
    pm_pLowerBound = new Pitch();
	pm_listTranspose = new Vector();
	pm_listInterval = new Vector();
    pm_nIntervalDirection = 1;
  }

  private int BoundsTest( int nTestPitch, int nTopBound, int nBottomBound )
  {
    // counts up towards zero to cap the number of correction passes
    int nReturn = -1000;
    boolean bAboveBottomBound = false;
    boolean bBelowTopBound = false;
    boolean bWithinBounds = false;

    while( ( bWithinBounds == false ) && ( nReturn < 0 ) )
    {
      if( nTestPitch < nBottomBound )
      {
        if( pm_bReflect == true )
        {
          // Reflecting mirrors around the bound: with bounds 48 to 72, 45 becomes 51 and 75
          // becomes 69, and the direction turns toward the middle.
          nTestPitch = nBottomBound + (nBottomBound - nTestPitch);
          pm_nIntervalDirection = 1;
          bAboveBottomBound = true;
        }

        else
        {
          // Wrapping carries the overshoot to the other end: 45 becomes 69 and 75 becomes 51, with
          // the direction set to +1 in both cases.
          nTestPitch = nTopBound - ( nBottomBound - nTestPitch );
          pm_nIntervalDirection = 1;
          bAboveBottomBound = true;
        }
      }

      if( nTestPitch > nTopBound )
      {
        if( pm_bReflect == true )
        {
          nTestPitch = nTopBound - (nTestPitch - nTopBound);
          pm_nIntervalDirection = -1;
          bBelowTopBound = true;
        }

        else
        {
          nTestPitch = nBottomBound + (nTestPitch - nTopBound);
          pm_nIntervalDirection = 1;
          bBelowTopBound = true;
        }
      }

      if( ( nTestPitch <= nTopBound ) && ( nTestPitch >= nBottomBound ) )
      {
        bWithinBounds = true;
      }
      else
      {
        nReturn++;
      }
    }

    nReturn = nTestPitch;

    return nReturn;
  }

  public void CalculatePitches()
  {
    int i = -1;
    InstantiatePitchArray();

    for( i = 0; i < pm_nTotalNotes; i++ )
    {
      pm_nPitch[ i ] = final_nErrorInterval;
    }

    // Only the first 20 / segment size table entries are used, so the segment size must be
    // positive; a size of 4 gives 5 entries.
    int nTranspTotal = final_nTransposes / pm_nSegmentSize;
    int nResultPitch = pm_pStartPitch.PitchToMidiPitch();
    pm_nPitch[0] = nResultPitch;
    int nUpperBound = pm_pUpperBound.PitchToMidiPitch();
    int nLowerBound = pm_pLowerBound.PitchToMidiPitch();
    int nTranspose[] = new int[ final_nTransposes ];
    int nTransIdx = -1;
    boolean bIsInterval = false;

    // with no transpositions the segments are not transposed
    for( i = 0; ( pm_nTotalTransposes > 0 ) && ( i < final_nTransposes ); i++ )      
    {
      // Cycles through the transposition list, so 3 transpositions give t0 t1 t2 t0 and so on.
      nTransIdx = i % pm_nTotalTransposes;
      nTranspose[ i ] = GetInterval( nTransIdx, pm_listTranspose, bIsInterval );
    }
  
    int nUseInterval = final_nErrorInterval;
    int j = -1;
    int nIntvlIdx = -1;
    bIsInterval = true;

    // Each pass sets pitch i + 1 from pitch i. With segment size 4, steps 0, 1 and 2 use intervals
    // 0, 1 and 2, and step 3 uses the next transposition, so interval index segment size − 1 is
    // not read here.
    for( i = 0; i < pm_nTotalNotes-1; i++ )
    {    
      if( ( ( i + 1 ) % pm_nSegmentSize ) == 0 )
      {
        j++;
        nUseInterval = nTranspose[ j ];

        if( j >= nTranspTotal - 1 )
        {
          j = -1;
        }
      }

      else
      {
        nIntvlIdx = i % pm_nSegmentSize;
        nUseInterval = GetInterval( nIntvlIdx, pm_listInterval, bIsInterval );
      }

      // The step is scaled by the current direction before the bounds check, which may change the
      // direction for later steps.
      nResultPitch += nUseInterval * pm_nIntervalDirection;
      nResultPitch = BoundsTest( nResultPitch, nUpperBound, nLowerBound );
      pm_nPitch[ i + 1 ] = nResultPitch;
    }
  }

  public int GetInterval( int nIndex, Vector aVector, boolean bIsInterval ) // if bIsInterval is true then interval is returned otherwise transpose is
  {
    // An index at or past the set count returns -10000 instead of reading the vector.
    int nReturn = final_nErrorInterval;
	int nLimit = -1;

    if( bIsInterval == true )
    {
      nLimit = pm_nSegmentSize;
    }

    else
    {
      nLimit = pm_nTotalTransposes;
    }

    if( nIndex < nLimit )
    {
      Integer IInterval = (Integer)aVector.elementAt( nIndex );
	  int nInterval = IInterval.intValue(); 
      nReturn = nInterval;
    }
	
    return nReturn;
  }

  public Pitch GetLowerBound()
  {
    return pm_pLowerBound;
  }

  private int GetNonEqualPitch( int nTestPitch )
  {
    int nReturn = final_nErrorInterval;
    Random rand = new Random();
    int nRandomValue = rand.nextInt();

    if( nRandomValue < 0 )
    {
      nRandomValue *= -1;
    }

    int nPreviousPitch = nTestPitch;

    while( nPreviousPitch == nTestPitch )
    {
      Integer ISemiRandom = (Integer)pm_listInterval.elementAt( nRandomValue % ( pm_nSegmentSize - 1 ) );
	  int nSemiRandom = ISemiRandom.intValue();
      nReturn = nTestPitch + ( nSemiRandom * pm_nIntervalDirection );
    }

    nReturn = nTestPitch;
    return nReturn;
  }

  public byte GetPitch( int nIndex )
  {
    // Narrowing keeps the low 8 bits, which leaves MIDI notes 0 to 127 unchanged.
    return (byte)pm_nPitch[ nIndex ];
  }

  public boolean GetReflect()
  {
    return pm_bReflect;
  }

  public int GetSegmentSize()
  {
    return pm_nSegmentSize;
  }

  public int GetTotalTransposes()
  {
    return pm_nTotalTransposes;
  }

  public Pitch GetStartPitch()
  {
    return pm_pStartPitch;
  }

  public Pitch GetUpperBound()
  {
    return pm_pUpperBound;
  }

  public boolean InstantiatePitchArray()
  {
    boolean bReturn = false;

    // The array is sized by the total note count, so SetTotalNotes must come first; if the segment
    // size is not positive, nothing is allocated and false is returned.
    if( pm_nSegmentSize > 0 )
    {
      bReturn = true;
      pm_nPitch = new int[ pm_nTotalNotes ];
    }

    return bReturn;
  }

  public void SetInterval( int nInterval, int nIndex, boolean bIsInterval )
  {    
    // if bIsInterval is true then nInterval is an interval value to be set. Otherwise, it's the 
    // transpose value
    Integer IInterval = new Integer( nInterval );
    
    if( bIsInterval == true )
    {
      // Indexes at or past the segment size or transposition count are ignored, so those counts
      // must be set first. insertElementAt shifts later entries instead of replacing them, and an
      // index past the vector's size throws.
      if( nIndex < pm_nSegmentSize )
      {
        pm_listInterval.insertElementAt( IInterval, nIndex );
      }
    }

    else
    {
      if( nIndex < pm_nTotalTransposes )
      {
        pm_listTranspose.insertElementAt( IInterval, nIndex );
      }
    }
  }

  public void SetLowerBound( Pitch p )
  {
    // Copies the fields into this object's own Pitch, so later changes to p do not affect it; the
    // getters return these internal objects.
    pm_pLowerBound.SetToPitch( p );
  }

  public void SetReflect( boolean bReflect )
  {
    pm_bReflect = bReflect;
  }

  public void SetSegmentSize( int nSegmentSize )
  {
    pm_nSegmentSize = nSegmentSize;
  }

  public void SetTotalTransposes( int nTotal )
  {
    pm_nTotalTransposes = nTotal;
  }

  public void SetStartPitch( Pitch p )
  {
    pm_pStartPitch.SetToPitch( p );
  }

  public void SetTotalNotes( int nTotalNotes )
  {
    pm_nTotalNotes = nTotalNotes;
  }

  public void SetUpperBound( Pitch p )
  {
    pm_pUpperBound.SetToPitch( p );
  }
}
