/**
 * Base class for MIDI events. It turns an integer time into 7-bit groups stored in m_bytesTime,
 * counts how many of them it keeps, and reports the event's size as that count plus three.
 * Subclasses such as MidiNote fill the status byte m_cOnOff, which stays 0 here.
 */
class MidiEvent
{
   final static int BYTES_PER_NOTE_NO_TIME = 3;
   final static int MAX_TIME_BYTES = 4;
   byte[] m_bytesTime = new byte[MAX_TIME_BYTES];
   int m_nTimeByteCount = 0;

   char m_cOnOff = 0;

   protected MidiEvent()
   {
       m_cOnOff = 0;
   }
   
   
   public byte[] ConvertToMIDITime(int nTime)
   {
	   Integer ITime = new Integer(nTime);
	   return ConvertToMIDITime(ITime);
   }
   
	public byte[] ConvertToMIDITime(Integer ITime)
   {
		int nRawTime = ITime;
		int[] nBytes = new int[MAX_TIME_BYTES];

		// The limit, Integer.MAX_VALUE / 8 = 2^28 - 1, is the most that four 7-bit groups can
		// hold; larger times throw.
		if (nRawTime > (Integer.MAX_VALUE / 8))
		{
			throw new RuntimeException("MIDI time value " + nRawTime + " is too large!");
		}

		int nCopyRawTime = nRawTime;
		
		nBytes[0] = (nRawTime & 127);
		nCopyRawTime >>= 7;
		
		// Groups 1 to 3 get bit 7 set as a continuation flag, so an empty group reads 128; group
		// 0, the lowest, has no flag.
		for (int nByteIdx=1; nByteIdx<MAX_TIME_BYTES; nByteIdx++, nCopyRawTime >>= 7)
		{
			nBytes[nByteIdx] = ((nCopyRawTime | 128) & 255);
		}
		
		boolean bPrevLargerByteIsZero = (nBytes[3] == 128);
		boolean b2PrevLargerByteIsZero = (nBytes[3] == 128);
		int n2PrevIdx = 3;
		// Drops a high group whose value is 128 only when every group above it is also empty; kept
		// groups stay at their own index. For example, time 200 gives groups 72, 129, 128, 128:
		// indices 3 and 2 are dropped, index 1 holds 129, index 0 holds 72, and the count is 2.
		for (int nByteIdx=3; nByteIdx>0; nByteIdx--)
		{
			if ( !(bPrevLargerByteIsZero && b2PrevLargerByteIsZero && nBytes[nByteIdx] == 128) )  
			{
				m_nTimeByteCount++;
				m_bytesTime[nByteIdx] = (byte) (nBytes[nByteIdx]);
			}
			bPrevLargerByteIsZero = (nBytes[nByteIdx] == 128);
			if (nByteIdx < 3)
				n2PrevIdx = nByteIdx + 1;
			b2PrevLargerByteIsZero = (nBytes[n2PrevIdx] == 128);
		}
			
		// Group 0 is always kept, so a time of 0 still yields one byte.
		m_nTimeByteCount++;
		m_bytesTime[0] = (byte) (nBytes[0]);

	   return m_bytesTime;
   }
   
   public int GetNumRhythmBytes()
   {
      return m_nTimeByteCount;
   }
   
   public int GetNumBytes()
   {
      int nReturn = 0;
      nReturn += GetNumRhythmBytes();
      nReturn += BYTES_PER_NOTE_NO_TIME;
   
      return nReturn;
   }
   
   public char GetOnPlusChannelByte()
   {
      return m_cOnOff;
   }

   public byte[] GetTime()
   {
      return m_bytesTime;
   }
    
}
