/**
 * Holds a musical position as measure, beat and tick, read from or printed as a "meas:beat:tick"
 * string. It converts that position to an absolute tick count at 480 ticks per beat and 4 beats
 * per measure, and toMidiTime packs that count into grouped integer form. All three parts are -1
 * until set. The setters, Copy and SetToString all change this object in place.
 */
class MeasBeatTick
{
    private int m_nMeas;
    private int m_nBeat;
    private int m_nTick;

    MeasBeatTick()
    {
		m_nMeas = -1;
		m_nBeat = -1;
		m_nTick = -1;
	}

    MeasBeatTick(String sTime)
    {
        SetToString(sTime);
	}

	public MeasBeatTick Copy(MeasBeatTick mbt)
	{
		m_nMeas = mbt.m_nMeas;
		m_nBeat = mbt.m_nBeat;
		m_nTick = mbt.m_nTick;

		return this;
	}

    public int GetBeat()
    {
        return m_nBeat;
    }

    public int GetMeas()
    {
        return m_nMeas;
    }

    public int GetTick()
    {
        return m_nTick;
    }

    public void SetBeat(int n)
    {
        m_nBeat = n;
    }

    public void SetMeas(int n)
    {
        m_nMeas = n;
    }

    public void SetTick(int n)
    {
        m_nTick = n;
    }

    /**
     * Splits the text at its first two colons, so "3:2:120" gives measure 3, beat 2 and tick 120.
     * Fewer than two colons make substring throw StringIndexOutOfBoundsException, a non-numeric
     * part throws NumberFormatException, and any parts parsed before the failure stay changed.
     */
    public MeasBeatTick SetToString(String sTime)
    {
        int nFirstColonIndex = sTime.indexOf(':', 0);
        String sMeas = sTime.substring(0, nFirstColonIndex);
        m_nMeas = Integer.parseInt(sMeas);
        
        nFirstColonIndex++;
        int nSecondColonIndex = sTime.indexOf(':', nFirstColonIndex);
        String sBeat = sTime.substring(nFirstColonIndex, nSecondColonIndex);
        m_nBeat = Integer.parseInt(sBeat);

        nSecondColonIndex++;
        String sTick = sTime.substring(nSecondColonIndex);
        m_nTick = Integer.parseInt(sTick);

        return this;
    }

    /**
     * Pads the measure to two digits, keeps the beat at exactly one and pads the tick to three, so
     * 3, 2, 5 prints "03:2:005". A part that is too long returns fixed error text instead, and so
     * does a beat of -1, because "-1" has two characters.
     */
    public String toString()
    {
        StringBuffer    strBuf = new StringBuffer();

        String strMeas = Integer.toString(m_nMeas);
        int nMeasLength = strMeas.length();
        if (nMeasLength == 1)
        {
            strBuf.append('0');
            strBuf.append(strMeas);
        }
        else if (nMeasLength <= 2)
        {
            strBuf.append(strMeas);
        }
        else
        {
            return "BAD MeasBeatTick: Measure Bad Size!";
        }

        strBuf.append(':');

        String strBeat = Integer.toString(m_nBeat);
        int nBeatLength = strBeat.length();
        if (nBeatLength == 1)
        {
            strBuf.append(strBeat);
        }
        else
        {
            return "BAD MeasBeatTick: Beat bad size!";
        }

        strBuf.append(':');

        String strTick = Integer.toString(m_nTick);
        int nTickLength = strTick.length();
        if (nTickLength == 1)
        {
            strBuf.append("00");
            strBuf.append(strTick);
        }
        else if (nTickLength == 2)
        {
            strBuf.append("0");
            strBuf.append(strTick);
        }
        else if (nTickLength <= 3)
        {
            strBuf.append(strTick);
        }
        else
        {
            return "BAD MeasBeatTick: Beat bad size!";
        }

        return strBuf.toString();
    }

    /**
     * Returns -1 from 16384 ticks upward. Below that, whole 2048-tick blocks give (8+blocks)*4096,
     * whole 128-tick blocks add 256 each, and the remainder is added as it is; 8*4096 is also
     * added when there are 128-tick blocks but no 2048-tick block. Worked through: 2910 ticks
     * gives 36864 + 1536 + 94 = 38494, and 300 ticks gives 512 + 32768 + 44 = 33324. Counts under
     * 128, and negative counts, come back unchanged.
     */
    public int toMidiTime()
    {

        int nTick = toTick();
        int nReturn = 0;

        nReturn = 0;
		int factor = 0;
		int truth = 0;

		factor = nTick / 2048;
		if (factor >= 8)
			nReturn = -1;
		if (nReturn > -1)
		{
			if (factor > 0)
			{
				nReturn = (8 + factor) * 4096;
				nTick = nTick % 2048;
				truth = 1;
			}
			else
				truth = 0;

			factor = nTick / 128;
			if (factor > 0)
			{
				nReturn += factor * 256;
				if (truth == 0)
					nReturn += (8*4096);
				nTick = nTick % 128;
			}

			nReturn += nTick;
		}

        return nReturn;
    }
    
    /**
     * For example, measure 1, beat 2, tick 30 gives 30 + 960 + 1920 = 2910; parts still at -1 make
     * the sum negative.
     */
    public int toTick()
    {
        int nReturn = 0;

        nReturn += m_nTick;
        nReturn += 480 * m_nBeat;
        nReturn += 480 * 4 * m_nMeas;
        return nReturn;
    }
}
