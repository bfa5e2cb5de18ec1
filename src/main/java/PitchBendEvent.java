/**
 * A MIDI pitch-bend event: status 0xE0 plus channel, a time passed to the inherited
 * ConvertToMIDITime, and a bend amount packed into one char.
 */
class PitchBendEvent extends MidiEvent
{
   char m_cValue;
   static final int PITCH_BEND_EVENT = 0xe0;

   PitchBendEvent( byte byChannel, int nTime, double dValue )
   {
     m_cValue = toMidiPBValue( dValue );
     SetChannel( byChannel );
     ConvertToMIDITime( nTime );
   }

   PitchBendEvent( byte byChannel, Integer ITime, double dValue )
   {
     m_cValue = toMidiPBValue( dValue );
     SetChannel( byChannel );
     ConvertToMIDITime( ITime );
   }

   private char toMidiPBValue( double dRaw )
   {
    // makes the 2 byte parameters = 0 to 16384 instead of -8192 to 8192
    dRaw += 8192.0;
	
	// The digits split the value at bit 7; the sum swaps the low 7 bits above the high part, so
	// 0.0 becomes 8192, which becomes 64.
	int n1stDigit = (int)dRaw / 2048;
	int nRemainder = (int)dRaw - ( n1stDigit * 2048 );
	int n2ndDigit = nRemainder / 128;
	nRemainder -=  ( n2ndDigit * 128 );
	int n3rdDigit = nRemainder / 16;
	nRemainder -= ( n3rdDigit * 16 );

	// rearrange the split parts into the byte order written to the file
	int nConverted = (n3rdDigit * 2048) + (nRemainder * 128) + (n1stDigit * 16) + n2ndDigit;
    
	m_cValue = (char)nConverted;
    return m_cValue;
   }

   private void SetChannel( byte byChannel )
   {
     // Channels above 15 wrap, so 18 gives status 0xE2.
     if( byChannel > 15 )
     {
       byChannel = (byte)( byChannel % 16 );
     }

     m_cOnOff = (char)( byChannel + PITCH_BEND_EVENT );
   }
}
