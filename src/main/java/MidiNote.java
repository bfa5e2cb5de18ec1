/**
 * Represents a note-on or note-off event. CreateNoteEvent builds the status byte from the on flag
 * and channel, encodes the time through the inherited ConvertToMIDITime, and stores pitch and
 * velocity.
 */
class MidiNote extends MidiEvent
{
   byte	m_bytePitchNum;
   byte	m_byteVelocity;

   public MidiNote()
   {
      m_bytePitchNum = 0;
      m_byteVelocity = 0;
   }

   public int CreateNoteEvent(boolean bOn, byte byChannel, Integer ITime, byte byPitch, byte byVel)
   {
      int nReturn = BYTES_PER_NOTE_NO_TIME;

      SetOnPlusChannelByte(bOn, byChannel);

      // This call must come before GetNumRhythmBytes, which reads the count it sets; with time 200
      // the method returns 3 + 2 = 5.
      ConvertToMIDITime(ITime);
      nReturn += GetNumRhythmBytes();

      m_bytePitchNum = byPitch;
      m_byteVelocity = byVel;

      return nReturn;
   }

   public byte GetPitchNum()
   {
      return m_bytePitchNum;
   }

   public byte GetVelocity()
   {
      return m_byteVelocity;
   }

   public void SetPitchNum(byte bytePitch)
   {
      m_bytePitchNum = bytePitch;
   }

   public void SetVelocity(byte byteVel)
   {
      m_byteVelocity = byteVel;
   }

   /**
    * Channels above 15 wrap modulo 16, so 17 becomes 1. The status is 144 plus the channel for
    * note on and 128 plus the channel for note off, so note on at channel 2 gives 146.
    */
   void SetOnPlusChannelByte(boolean bOn, byte byChannel)
   {
      if (byChannel > 15)
      {
         byChannel = (byte) (byChannel % 16);
      }
      
      m_cOnOff = (char) byChannel;
      
      char cOn = (char) 144;
      char cOff = (char) 128;
      if (	bOn	)
      {
         m_cOnOff += cOn;
      }
      else
      {
         m_cOnOff += cOff;
      }
   }
}
