/*
 * Holds the rhythm settings and turns them into a list of tick values. CalculateRhythms fills
 * rm_listAttackPoint with the start offset and then one pair per note, each distance being largest
 * / (1 + k * dIncr) for k = 0, 1, 2 and so on. It stops when the target duration is reached or the
 * minimum distance is hit. The acceleration flag decides whether each pair is appended or placed
 * first after the offset. ConvertForPitchBendTrack then folds each pair into a single value.
 */
import java.util.Properties;
import java.util.Vector;

/**
 * RhythmData is a container for all rhythm related user specifiable quantities.
 */
class RhythmData
{
	private MeasBeatTick rm_mStartOffset = null;
	private MeasBeatTick rm_mTargetDuration = null;
	private MeasBeatTick rm_mLgAttackDist = null;
	private MeasBeatTick rm_m2ndAttackDist = null;
	private MeasBeatTick rm_mMinAttackDist = null;
	private int rm_nStaccato = 0;
	private int rm_nRetry = 0;
	/**
	 * Number of pairs after the offset entry; each pair added or removed moves it by one.
	 */
	private int rm_nTotalNotes = 0;
	private double rm_dMaxDeviation = 0.0;
	private boolean rm_bAccel = false;
	// rm_bAccel selects whether notes are appended or prepended to this list.
	public Vector rm_listAttackPoint = null;

	RhythmData()
	{
		rm_mStartOffset = new MeasBeatTick();
		rm_mTargetDuration = new MeasBeatTick();
		rm_mLgAttackDist = new MeasBeatTick();
		rm_m2ndAttackDist = new MeasBeatTick();
		rm_mMinAttackDist = new MeasBeatTick();
		rm_listAttackPoint = new Vector();
	}
	/**
	 * Each pair ends up stored as IOff then IOn. Without acceleration the pair is inserted at
	 * index 1, so the newest pair comes before older ones while the offset stays at index 0; that
	 * index only exists once the offset is in the list.
	 */
	private void AddNoteOnAndOffToList(Integer IOn, Integer IOff)
	{
		if (rm_bAccel)
		{	rm_listAttackPoint.addElement(IOff);
			rm_listAttackPoint.addElement(IOn);
			rm_nTotalNotes++;
		}
		else
		{	rm_listAttackPoint.insertElementAt(IOn, 1);
			rm_listAttackPoint.insertElementAt(IOff, 1);
			rm_nTotalNotes++;
		}
	}
	/**
	 * Expects a list from CalculateRhythms, with the offset at 0 and pairs at 1-2, 3-4 and so on.
	 * The new list keeps the offset, moved earlier by nTicksBeforeNote when it is larger, and then
	 * holds one value per pair: the pair's sum, less one once the sum reaches nTicksBeforeNote.
	 * E.g. with 10 ticks, an offset of 480 and a pair of 240/240 give 470 and 479.
	 */
	public void ConvertForPitchBendTrack( int nTicksBeforeNote )
	{
		Vector vecNew = new Vector();
		int nSize = rm_listAttackPoint.size();
		// first fails because it is not on and off.
		Integer IPBendOff = null;
		int nOn = 0;
		int nOff = 0;
		Integer IPBendOn = GetAttackPoint(0);
		nOn = IPBendOn.intValue();
		if (nOn > nTicksBeforeNote)
		{	nOn -= nTicksBeforeNote;
		}
		vecNew.addElement(new Integer(nOn));
		int nNewTime = 0;
		for (int i=2; i < nSize; i+=2)
		{	IPBendOff = GetAttackPoint(i-1);
			IPBendOn = GetAttackPoint(i);
			nOff = IPBendOff.intValue();
			nOn = IPBendOn.intValue();
			if ((nOff + nOn) < nTicksBeforeNote)
			{	// Offset is too small to insert modified bend offset time
				nNewTime = nOff + nOn;
			}
			else
			{	nNewTime = nOff + nOn - 1;
			}
			vecNew.addElement(new Integer(nNewTime));
		}
		// The note count is left unchanged. On an empty list, GetAttackPoint(0) above throws
		// ArrayIndexOutOfBoundsException.
		rm_listAttackPoint = vecNew;
	}
	public int CalculateRhythms()
	{
		// Neither the list nor the note count is reset here, so a second call adds to the results
		// of the first.
		Integer IOffsetAsTick = new Integer(rm_mStartOffset.toTick());
		rm_listAttackPoint.addElement(IOffsetAsTick);

		int nLargestAttackAsTick = rm_mLgAttackDist.toTick();
		// E.g. staccato 50 with a largest distance of 480 ticks gives nOn 240 and a pair of
		// 240/240.
		double dTemp = rm_nStaccato * 0.01 * nLargestAttackAsTick;
		int nOn = Round(dTemp);
		// always add the first on and off to the vector
		AddNoteOnAndOffToList(new Integer(nOn), new Integer(nLargestAttackAsTick - nOn));
		int n2ndAttackAsTick = rm_m2ndAttackDist.toTick();
		dTemp = rm_nStaccato * 0.01 * n2ndAttackAsTick;
		nOn = Round(dTemp);
		// always add the first and second to the vector too
		AddNoteOnAndOffToList(new Integer(nOn), new Integer(n2ndAttackAsTick - nOn));
		
		double dIncr = 1;
		// The step makes x = 1 give the largest distance and x = 1 + dIncr the second. E.g. 480
		// and 360 give dIncr 1/3, so the next x is 5/3 and the next distance is 288. A zero second
		// distance leaves dIncr at 1 and avoids a division by zero.
		if (n2ndAttackAsTick > 0) dIncr = ((double)nLargestAttackAsTick / (double)n2ndAttackAsTick) - 1.;
		double dXNext = 2. * dIncr + 1.;
		double dYNext = n2ndAttackAsTick;
		int nYNext = 0;
		int nCurrentSumTicks = nLargestAttackAsTick + n2ndAttackAsTick;
		// always add the first and second to the total time. these must not be erased!
		int nUnderTargetTicks = nCurrentSumTicks;
		int nTargetDuration = rm_mTargetDuration.toTick();
		double dMinAttackDistance = rm_mMinAttackDist.toTick();
		// dYNext starts as the second distance, so the loop is skipped unless that distance
		// exceeds the minimum; once a distance is clamped to the minimum, the loop ends after
		// adding it.
		while ((nCurrentSumTicks < nTargetDuration) && (dYNext > dMinAttackDistance))
		{
			dYNext = nLargestAttackAsTick/dXNext;
			if (dYNext < dMinAttackDistance) dYNext = dMinAttackDistance;
			dTemp = rm_nStaccato * 0.01 *dYNext;
			nOn = Round(dTemp);
			nYNext = Round(dYNext);
			AddNoteOnAndOffToList(new Integer(nOn), new Integer(nYNext - nOn));
			dXNext += dIncr;
			nUnderTargetTicks = nCurrentSumTicks;		
			nCurrentSumTicks += nYNext;
		}
		// The last note is kept only if its overshoot past the target is no larger than the
		// shortfall before it. E.g. with a target of 1200 and distances 480, 360 and 288, the sum
		// 1128 is 72 short; adding 240 reaches 1368, which is 168 over, so that pair is removed.
		int nTargetSumMinusUnder = (nTargetDuration - nUnderTargetTicks);
		int nCurrentSumMinusTarget = (nCurrentSumTicks - nTargetDuration);

		if (nCurrentSumMinusTarget > nTargetSumMinusUnder)
		{
				RemoveFinalNoteOnAndOffFromList();
		}
		return (rm_nTotalNotes);
	}
	public void CopyList( RhythmData rData )
	{
		rm_nStaccato = rData.rm_nStaccato;
		rm_nTotalNotes = rData.rm_nTotalNotes;

		// Only the reference is assigned, so both objects share one Vector until either of them
		// replaces it.
		rm_listAttackPoint = rData.rm_listAttackPoint;
	}
	public MeasBeatTick Get2ndAttackDist()
	{
		return rm_m2ndAttackDist;
	}
	public boolean GetAccel()
	{
		return rm_bAccel;
	}
	public Integer GetAttackPoint(int nIndex)
	{
		Integer IReturn = (Integer)rm_listAttackPoint.elementAt(nIndex);
		return IReturn;
	}
	public MeasBeatTick GetLgAttackDist()
	{
		return rm_mLgAttackDist;
	}
	public double GetMaxDeviation()
	{
		return rm_dMaxDeviation;
	}
	public MeasBeatTick GetMinAttackDist()
	{
		return rm_mMinAttackDist;
	}
	public int GetRetry()
	{
		return rm_nRetry;
	}
	public int GetStaccato()
	{
		return rm_nStaccato;
	}
	/**
	 * Getters hand out the stored object itself, so changing it changes this data.
	 */
	public MeasBeatTick GetStartOffset()
	{
		return rm_mStartOffset;
	}
	public MeasBeatTick GetTargetDuration()
	{
		return rm_mTargetDuration;
	}
	public int GetTotalNotes()
	{
		return rm_nTotalNotes;
	}
	private void RemoveFinalNoteOnAndOffFromList()
	{
		if (rm_bAccel)
		{
			// Accelerating pairs were appended, so the last two elements are the newest pair.
			int nLastElement = rm_listAttackPoint.size() - 1;
			rm_listAttackPoint.removeElementAt(nLastElement);
			nLastElement--;
			rm_listAttackPoint.removeElementAt(nLastElement);
			rm_nTotalNotes--;
		}
		// else leave first on
		else
		{	// the last added pair sits at indices 1 and 2; removing index 1 twice drops both
			rm_listAttackPoint.removeElementAt(1);
			rm_listAttackPoint.removeElementAt(1);
			rm_nTotalNotes--;
		}
	}
	/**
	 * Rounds halves up for non-negative values, so 2.5 gives 3 and 2.49 gives 2; the cast
	 * truncates toward zero, so -2.7 gives -2.
	 */
	public static int Round(double d)
	{
		int nReturn = -1;
		int nTemp = (int)d;
		double dTemp = d - nTemp;
		nReturn = nTemp;
		if (dTemp >= 0.5) nReturn++;
		return nReturn;
	}
	public void InitDefaultsFromProperties(Properties props)
	{
		// One MeasBeatTick is refilled for each time value; the setters hand it to Copy on their
		// own objects and never keep it, so reusing it does not link the fields.
		String sStartOffs = props.getProperty("StartOffset", "00:1:000");
		MeasBeatTick mbtTemp = new MeasBeatTick(sStartOffs);
		SetStartOffset(mbtTemp);
		String sTargetDur = props.getProperty("TargetDuration", "01:0:000");
		mbtTemp.SetToString(sTargetDur);
		SetTargetDuration(mbtTemp);
		String sLgAtkDist = props.getProperty("LargestAttackDistance", "00:1:000");
		mbtTemp.SetToString(sLgAtkDist);
		SetLgAttackDist(mbtTemp);
		String s2ndLgAtkDist = props.getProperty("2ndLargestAttackDistance", "00:0:360");
		mbtTemp.SetToString(s2ndLgAtkDist);
		Set2ndAttackDist(mbtTemp);
		String sMinAtkDist = props.getProperty("MinimumAttackDistance", "00:0:010");
		mbtTemp.SetToString(sMinAtkDist);
		SetMinAttackDist(mbtTemp);
		String sPercStacc = props.getProperty("PercentStaccato", "50");
		// Integer.parseInt throws on a staccato or retry value that is not a number; only the
		// exact text "Yes" turns acceleration on.
		SetStaccato(Integer.parseInt(sPercStacc));
		String sRetriesCount = props.getProperty("RetriesCount", "0");
		SetRetry(Integer.parseInt(sRetriesCount));
		String sIsAccelerate = props.getProperty("IsAccelerate", "Yes");
		SetAccel("Yes".equals(sIsAccelerate));
	}
	public void Set2ndAttackDist(MeasBeatTick mbt)
	{
		rm_m2ndAttackDist.Copy(mbt);
	}
	public void SetAccel(boolean bAccel)
	{
		rm_bAccel = bAccel;
	}
	public void SetLgAttackDist(MeasBeatTick mbt)
	{
		rm_mLgAttackDist.Copy(mbt);
	}
	public void SetMaxDeviation(double dMaxDev)
	{
		rm_dMaxDeviation = dMaxDev;
	}
	public void SetMinAttackDist(MeasBeatTick mbt)
	{
		rm_mMinAttackDist.Copy(mbt);
	}
	public void SetRetry(int nRetry)
	{
		rm_nRetry = nRetry;
	}
	public void SetStaccato(int nStaccato)
	{
		rm_nStaccato = nStaccato;
	}
	public void SetStartOffset(MeasBeatTick mbtOffset)
	{
		rm_mStartOffset.Copy(mbtOffset);
	}
	public void SetTargetDuration(MeasBeatTick mbt)
	{
		rm_mTargetDuration.Copy(mbt);
	}
}
