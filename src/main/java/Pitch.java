/**
 * Holds a note as a letter, a mark that is ' ' for natural or '#' for sharp, and an octave, and
 * converts it to and from a MIDI note number (12 × octave + semitone) and to and from text.
 * Converters and setters change this object in place, and those that return a Pitch return this so
 * calls can be chained.
 */
class Pitch
{
  private char m_cLetter,
               m_cShrp_or_nat;
  private int  m_nOctave;

  Pitch() {};

  Pitch( char cLetter, char cSharp, int nOctave )
  {
    m_cLetter = cLetter;
    m_cShrp_or_nat = cSharp;
    m_nOctave = nOctave;
  }

  Pitch( String s )
  {
    SetToString( s );
  }

  /**
   * Compares all three fields; collections call equals(Object), not this method.
   */
  public boolean Equals( Pitch pchOther )
  {
    boolean bReturn = false;

    if( m_cLetter == pchOther.m_cLetter &&
        m_cShrp_or_nat == pchOther.m_cShrp_or_nat &&
        m_nOctave == pchOther.m_nOctave
      )
    {
      bReturn = true;
    }

    return bReturn;
  }

  public char GetLetter()
  {
    return m_cLetter;
  }

  public int GetOctave()
  {
    return m_nOctave;
  }

  public char GetSharpOrNat()
  {
    return m_cShrp_or_nat;
  }

  public Pitch MidiPitchToPitch( int nMidipitch )
  {
    char letr = (char)0;
    char nat_or_no = (char)0;

    // Division splits the number: 61 gives octave 5 and remainder 1, which the switch maps to C#.
    // Only sharps come out, never flats; a negative number leaves a negative remainder that no
    // case matches, so letter and mark become char 0.
    m_nOctave = nMidipitch / 12;
    int nLetter = nMidipitch % 12;

    switch( nLetter )
    {
      case 0:
        letr = 'C';
        nat_or_no = ' ';
        break;

      case 1:
        letr = 'C';
        nat_or_no = '#';
        break;

      case 2:
        letr = 'D';
        nat_or_no = ' ';
        break;

      case 3:
        letr = 'D';
        nat_or_no = '#';
        break;

      case 4:
        letr = 'E';
        nat_or_no = ' ';
        break;

      case 5:
        letr = 'F';
        nat_or_no = ' ';
        break;

      case 6:
        letr = 'F';
        nat_or_no = '#';
        break;

      case 7:
        letr = 'G';
        nat_or_no = ' ';
        break;

      case 8:
        letr = 'G';
        nat_or_no = '#';
        break;

      case 9:
        letr = 'A';
        nat_or_no = ' ';
        break;

      case 10:
        letr = 'A';
        nat_or_no = '#';
        break;

      case 11:
        letr = 'B';
        nat_or_no = ' ';
        break;
    }

    m_cLetter = letr;
    m_cShrp_or_nat = nat_or_no;
    return this;
  }

  public int PitchToMidiPitch()
  {
    int nTmpLtr = 0;
    int nTmpSharp = 0;

    // A letter outside A to G keeps offset 0, and any mark other than '#' adds nothing.
    switch( m_cLetter )
    {
      case 'A':
        nTmpLtr = 9;
        break;

      case 'B':
        nTmpLtr = 11;
        break;

      case 'C':
        nTmpLtr = 0;
        break;

      case 'D':
        nTmpLtr = 2;
        break;

      case 'E':
        nTmpLtr = 4;
        break;

      case 'F':
        nTmpLtr = 5;
        break;

      case 'G':
        nTmpLtr = 7;
        break;

    }

    switch( m_cShrp_or_nat )
    {
      case ' ':
        nTmpSharp = 0;
        break;

      case '#':
        nTmpSharp = 1;
        break;
    }

    nTmpLtr += nTmpSharp;
    int nOctave = m_nOctave;

    if( nTmpLtr == 12 )
    {
      nTmpLtr = 0;
      nOctave++;  // B# is the C of the next octave
    }


   // C# 5 gives 1 + 12 × 5 = 61, which MidiPitchToPitch turns back into C# 5.
   int nReturn = nTmpLtr + (12 * nOctave);
   return nReturn;
  }

  public void SetLetter( char c )
  {
    m_cLetter = c;
  }

  public void SetOctave( int nOctave )
  {
    m_nOctave = nOctave;
  }

  public void SetSharpOrNat( char c )
  {
    m_cShrp_or_nat = c;
  }

  public Pitch SetToPitch( Pitch p )
  {
    m_cLetter = p.m_cLetter;
    m_cShrp_or_nat = p.m_cShrp_or_nat;
    m_nOctave = p.m_nOctave;
    return this;
  }

 public Pitch SetToString( String s )
  {
    // Reads the toString layout: the letter, then a space or '#', then for a sharp one more
    // character before the octave, so "C 4" and "C# 4" both give octave 4; short strings or a
    // non-numeric octave throw.
    m_cLetter = s.charAt( 0 );
    m_cShrp_or_nat = s.charAt( 1 );
    int nOctIndex = 2;

    if( m_cShrp_or_nat == '#' )
    {
      nOctIndex++;
    }

    String sOct = s.substring( nOctIndex );
    m_nOctave = Integer.parseInt( sOct );
    return this;
  }

  public String toString()
  {
   StringBuffer strtheBuf = new StringBuffer();
   strtheBuf.append( m_cLetter );

   if( m_cShrp_or_nat == '#' )
   {
     strtheBuf.append( '#' );
   }

   strtheBuf.append( ' ' );
   strtheBuf.append( m_nOctave );
   // Each call also prints the result to standard output.
   System.out.println( "Pitch.toString() is: " + strtheBuf.toString() );
   return strtheBuf.toString();
  }
}
