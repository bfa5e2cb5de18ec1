//------------------------------------------------------------------------------

class TrackData
{
	/**
	 * Holds one MIDI track: its rhythm, pitch and velocity data and the built note events. m_Note
	 * holds two events per note, so a track of n notes has 2n events.
	 */
	private byte m_byMidiChannel = 0;
	private int m_nTrackIndex = -1;
	private int m_nTotalBytes = 0;
	private double m_dDeviationFraction = 0.0;
	public RhythmData rhyData = null;
	public PitchData pitData = null;
	public VelocityData velData = null;
	private TrackTabs m_trackTabs = null;

	private MidiNote m_Note[];

//------------------------------------------------------------------------------

	public TrackData()
	{
		rhyData = new RhythmData();
		pitData = new PitchData();
		velData = new VelocityData();
	}
//------------------------------------------------------------------------------

	TrackData(RhythmData rData, int nIndex, int nBranchTracks)
	{
		// Builds a branch track from a copy of the main rhythm. Its event times are set here;
		// pitch, velocity and channel come later from CopyNonRhythMidiNoteData.
		m_byMidiChannel = 0;
		m_nTrackIndex = nIndex;
		rhyData = new RhythmData();
		rhyData.CopyList(rData);
		
		// Assign Deviation fractions to the branch tracks.
		nIndex++; // To avoid 0/whatever, which would occur if nIndex is 0
		double dIndex = (double)nIndex;
		double dTracks = (double)nBranchTracks;
		// Branches alternate sign and widen in pairs. Indices 0, 1, 2, 3 give -1, 1, -3, 3 over
		// nBranchTracks, so 4 branch tracks get -0.25, 0.25, -0.75, 0.75.
		if(nIndex%2 == 1)
			dIndex *= (-1);
		else
			dIndex -=1;
		m_dDeviationFraction = dIndex/dTracks;
		System.out.println("rhyData.GetTotalNotes() = " + rhyData.GetTotalNotes() );
		// With no notes m_Note stays null and no bytes are counted.
		if( rhyData.GetTotalNotes() > 0 )
			BranchRhythm();
	}

//------------------------------------------------------------------------------

	public void BranchRhythm()
	{
		// Rebuilds m_Note from the attack point list, stretching or shrinking each note by its
		// deviation. The list holds a leading offset, then OFF,ON pairs: for even j, element j-1
		// is OFF and element j is ON. n notes therefore need 2n+1 elements.
		System.out.println("In BranchRhythm()");
		// DO NOT CHANGE rhyData ARRAY
		double dMaxDev = Double.valueOf(GlobalData.GetRMaxDev()).doubleValue();
		// The deviation fraction replaces rhyData's max deviation, which scales every offset
		// below.
		rhyData.SetMaxDeviation(m_dDeviationFraction);
		System.out.println("m_dDeviationFraction: " + m_dDeviationFraction);
		// The end point is a fraction of the notes and becomes the note where deviation peaks: 9
		// notes at 0.5 give Round(8*0.5) = 4.
		double dPosFulcrum = Double.valueOf(GlobalData.GetREndPoint());
		if(dPosFulcrum != 0.0)
			dPosFulcrum = RhythmData.Round((rhyData.GetTotalNotes()-1) * dPosFulcrum);
		System.out.println("dPosFulcrum: " + dPosFulcrum);

		Integer IOffset = (Integer)(rhyData.rm_listAttackPoint.elementAt(0));

		int nTotalNotes = rhyData.GetTotalNotes();
		// Slot 0 takes the leading offset and slots 1..2n-1 alternate OFF and ON. The last note
		// keeps only its OFF, since there is no slot 2n.
		m_Note = new MidiNote[nTotalNotes*2];
		// add OFF time to measure to nTotalBytes
		m_Note[0] = new MidiNote();
		m_Note[0].ConvertToMIDITime(IOffset);
		m_nTotalBytes += m_Note[0].GetNumRhythmBytes();
		m_nTotalBytes += MidiNote.BYTES_PER_NOTE_NO_TIME; // MN bytes not counted

		// HERE IS WHERE THE ROUNDING MUST BE ADJUSTED!
		int nTimeOn = -1;
		int nTimeOff = -1;
		double dTotalOffset = 0.0; 	// difference between new ON time and original ON time
		double dCurrentTime = 0; 		// time per branched note
		double dCurrentTimeOn = 0;		// ON time for each branch note
		double dCurrentTimeOff = 0;	// OFF time for each branch note
		double dPreviousTime = 0;		// The time, in double, of deviated previous ON time
		double dPrevOrigTime = 0;		// The time, in double, of original previous ON time
		double dAbsoluteTime = 0;		// The abs time, in double, of original ON time
		double dOriginalNoteTime = 0;	// The time, in double, of original ON + OFF times
		double dDiffAdjust = 0;			// For ON/OFF correction
		double dPositionFactor = 1;	// For maxDeviation
		double dBranchTotal = (double)rhyData.GetTotalNotes();
			
		// j walks the even elements 2..2n, one note per step.
		for(int j=2; j<(nTotalNotes*2)+1; j+=2)
		{	
			double dJ = (double)j;
			Integer ITimeOff = (Integer)(rhyData.rm_listAttackPoint.elementAt(j-1));
			nTimeOff = ITimeOff.intValue();
			Integer ITimeOn = (Integer)(rhyData.rm_listAttackPoint.elementAt(j));
			nTimeOn = ITimeOn.intValue();
			dOriginalNoteTime = dCurrentTime = nTimeOff+nTimeOn;
			System.out.println("Original OFF + ON: " + dCurrentTime);
			dAbsoluteTime += dCurrentTime;
			System.out.println("dAbsoluteTime: " + dAbsoluteTime);
			// The factor rises to 1 at the fulcrum, then falls to 0 at the last note. With 9 notes
			// and fulcrum 4 it is 0.5 at note 2, 1 at note 4 and 0.6 at note 6. If the fulcrum
			// exceeds the note count, neither branch runs and the factor keeps its last value,
			// initially 1.
			System.out.println("dPreviousTime: " + dPreviousTime);
			// Get note position factor for position of this note
			if(dPosFulcrum == dBranchTotal)  // If dPosFulcrum == totalnotes
				dPositionFactor = (dJ/2.0)/dBranchTotal;
			else if(dPosFulcrum < dBranchTotal)
			{
				if((dJ/2.0) <= dPosFulcrum)
					dPositionFactor = (dJ/2.0)/dPosFulcrum;
				else
					dPositionFactor = ((dBranchTotal-(dJ/2.0))/(dBranchTotal-dPosFulcrum));
			}
			System.out.println("Note Position factor: " + j + " is:" + dPositionFactor);
			// The note's OFF+ON length moves by this much: length 100, factor 0.5 and deviation
			// 0.25 give 12.5.
			dTotalOffset =  dCurrentTime * dPositionFactor * rhyData.GetMaxDeviation();
			System.out.println("New offset: PosFactor * (OFF+ON) * maxDev: " + dTotalOffset);
			// Alright, add offset to original time
			dCurrentTime += dTotalOffset;
			System.out.println("NEW OFF + ON: dCurrentTime + dTotalOffset" + dCurrentTime);
			// Cancels the previous note's deviation so offsets do not pile up. A previous length
			// of 100 deviated to 110 takes 10 from this OFF.
			dDiffAdjust = (dPrevOrigTime - dPreviousTime); 
			System.out.println("dDiffAdjust--to add: " + dDiffAdjust);
			// With modified OFF and ON, calculate ON and OFF
			dCurrentTimeOn = dCurrentTime * (.01) * rhyData.GetStaccato();
			dCurrentTimeOff = dCurrentTime - dCurrentTimeOn;
			// Add the difference to the previous OFF, since ON and OFF will tend to
			// funnel toward the mean: 
			// Eg. 60	64	62	61 and 61	62	62	62 will become
			//     59	65	62	62 and 62	63	63	62
			dCurrentTimeOff += dDiffAdjust;
			// Store the deviated note OFF in MidiNote
			m_Note[j-1] = new MidiNote();
			// Round to integer value
			nTimeOff = RhythmData.Round(dCurrentTimeOff);
			System.out.println("Branch Time off: " + nTimeOff);
			m_Note[j-1].ConvertToMIDITime(new Integer(nTimeOff));
			m_nTotalBytes += m_Note[j-1].GetNumRhythmBytes();
			m_nTotalBytes += MidiNote.BYTES_PER_NOTE_NO_TIME; // MidiNote bytes not counted
			// if the j is less than twice total, store ON note in MidiNote
			if(j != nTotalNotes*2)
			{
				m_Note[j] = new MidiNote();
				// Round to integer value
				nTimeOn = RhythmData.Round(dCurrentTimeOn);
				System.out.println("Branch Time on: " + nTimeOn);
				m_Note[j].ConvertToMIDITime(new Integer(nTimeOn));
				m_nTotalBytes += m_Note[j].GetNumRhythmBytes();
				m_nTotalBytes += MidiNote.BYTES_PER_NOTE_NO_TIME; // MidiNote bytes not counted
			}
			dPreviousTime = dCurrentTime; 
			dPrevOrigTime = dOriginalNoteTime; 
		} // end j-loop
		m_nTotalBytes += 4; // for midi track declaration
	} // end of BranchRhythm()

//------------------------------------------------------------------------------

	public void CollateRhythmPitchVelocity()
	{
		// Builds one ON and one OFF event per note. Even i is ON and odd i is OFF, both using note
		// i/2's pitch, and OFF events carry velocity 0. Bytes add to the running total, which is
		// not reset here. With no notes nothing changes.
		int nTotalNotes = rhyData.GetTotalNotes();
		if (nTotalNotes > 0)
		{
			m_Note = new MidiNote[nTotalNotes*2];


			int nPitchVelIndex = -1;
			boolean bIsOn = false;
			byte byVel = 0;
			for (int i=0; i<nTotalNotes*2; i++)
			{
				m_Note[i] = new MidiNote();
				nPitchVelIndex = i / 2;

				bIsOn = ((i%2)==0);
				// if this pitch is an OFF state
				if (!bIsOn)
				{
					byVel = (byte)0; // record velocity of 0
				} // end if
				else // this pitch IS an ON state
				{
					byVel = velData.GetVelocity(nPitchVelIndex);
				}
				Integer IAttackPoint = rhyData.GetAttackPoint(i);
				if (m_Note[i] != null)
				{
					// Build the note event and count its bytes
					int nReturn = 
						m_Note[i].CreateNoteEvent(bIsOn, m_byMidiChannel, 
							IAttackPoint, 
							pitData.GetPitch(nPitchVelIndex), 
							byVel);
					m_nTotalBytes += nReturn;
				}
			}
			m_nTotalBytes += 4; // n close MIDI track bytes
		}
	} // end of CollateRhythmPitchVelocity()

//------------------------------------------------------------------------------

	public void CopyNonRhythMidiNoteData(TrackData tData)
	{
		// Copies pitch, velocity and the channel-shifted status from the main track's events. Both
		// m_Note arrays must hold 2n events; with no notes the loop does nothing. Track index 0
		// adds 1 to the status, index 15 adds 0.
		int nTotalNotes = rhyData.GetTotalNotes();
		nTotalNotes *= 2;

		//note: nTrackIndex effectively increments the channel index for
		// each of the branched tracks, mapping modulo 16 to the m_cOnOff
		// characters into MIDI's 0-15 channel range.
		int nBrChannel = (m_nTrackIndex+1)%16;
		for(int i=0; i<nTotalNotes; i++)
		{
			m_Note[i].m_cOnOff = (char)(tData.m_Note[i].m_cOnOff + nBrChannel);
			m_Note[i].m_bytePitchNum = tData.m_Note[i].m_bytePitchNum;
			m_Note[i].m_byteVelocity = tData.m_Note[i].m_byteVelocity;
		}
	} // end of CopyNonRhythMidiNoteData()

//------------------------------------------------------------------------------

	public byte GetMidiChannel()
		{	return m_byMidiChannel;	}

//------------------------------------------------------------------------------

	public MidiNote GetMidiNote(int nIndex)
	{
		// The index counts events, which are twice the notes. An index at or past the end gets a
		// fresh MidiNote rather than an exception.
		int nTotalNotes = GetTotalNotes();
		if(nIndex < nTotalNotes)
			return m_Note[nIndex];
		else
			return new MidiNote();
	} // end of GetMidiNote()

//------------------------------------------------------------------------------

	public int GetTotalBytes()
		{	return m_nTotalBytes;	}

//------------------------------------------------------------------------------

	public int GetTotalNotes()
		{	return (rhyData.GetTotalNotes()*2); }

//------------------------------------------------------------------------------

	public int GetTrackIndex()
	{	return m_nTrackIndex;	}

//------------------------------------------------------------------------------

	public void SetMidiChannel(byte byChannel)
		{	m_byMidiChannel = byChannel;	}

//------------------------------------------------------------------------------

	public void SetTrackIndex(int nIndex)
	{	m_nTrackIndex = nIndex;	}

//------------------------------------------------------------------------------

} // end of TrackData

//------------------------------------------------------------------------------
