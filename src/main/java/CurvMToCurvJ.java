import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.LineNumberReader;
import java.util.Vector;

/**
 * Turns each line of a CurvM input file into one CurvJ properties file. Each line is
 * space-separated, in this order: target duration (measure beat tick), start offset (measure beat
 * tick), staccato fraction, accelerate flag, three attack distances in ticks, two velocities,
 * crescendo flag, segment size, three pitches (octave letter sharp), reflect flag, then the pitch
 * distances.
 */
class CurvMToCurvJ
{
	////For reading
	private static Vector	m_arInRows;		////From input file
	
	
	////For writing
	private static Vector	m_arOutRows;	////To output file(s)
	
	//Set by ParseLine and used by ParseAllDistances.
	private static int m_nSegmentSize = 0;
	
	////These are the parameter names in CurvJ
	
	//Rhythm parameters
	private static String R_START_OFFSET		= "rhythm.StartOffset";
    private static String R_TARGET_DUR   		= "rhythm.TargetDuration";
    private static String R_STACCATO			= "rhythm.PercentStaccato";
    /**
     * Holds the key and its value, so every track is written with a retries count of 1.
     */
    private static String R_RETRIES_COUNT		= "rhythm.RetriesCount" + '=' + "1";
    private static String R_IS_ACCELERATE		= "rhythm.IsAccelerate";
    private static String R_LRG_ATTACK_DIST		= "rhythm.LargestAttackDistance";
    private static String R_2ND_ATTACK_DIST		= "rhythm.2ndLargestAttackDistance";
    private static String R_MIN_ATTACK_DIST		= "rhythm.MinimumAttackDistance";

    //Velocity parameters
    private static String V_LRG_VEL			= "velocity.LargestVelocity";
    private static String V_2ND_VEL			= "velocity.2ndLargestVelocity";
    private static String V_IS_CRESC		= "velocity.IsCrescendo";

	//Pitch parameters
    private static String P_STARTING			= "pitch.Starting";
    private static String P_UP_BOUND    		= "pitch.UpperBound";
    private static String P_LW_BOUND    		= "pitch.LowerBound";
	private static String P_IS_REFLECT			= "pitch.IsReflect";
	private static String P_INTERVALS			= "pitch.Intervals";
	private static String P_TRANSPOSES			= "pitch.Transpositions";


	/**
	 * Both paths are required. Any other count prints the usage text and exits without reading
	 * anything.
	 */
	public static void main (String args[])
	{
		if (args.length != 2)
		{
			System.out.println("Insufficient number of arguments!");
			System.out.println("USAGE: java CurvMToCurvJ AbsoluteInPath\\Infile AbsoluteOutPath\\Outdir");
			return;	
		}		
		
		String	strInFile	=	args[0];
		String	strOutDir	=	args[1];

		ReadInFile(strInFile);
		// The rows stay null only when opening the file fails. A read error after opening keeps
		// the rows read so far, and those are still written.
		if (m_arInRows != null)
			WriteFiles(strOutDir);
	}
	
	/**
	 * Reads in the file and fills up the arInRows vector.
	 * @param strInFile
	 */
	private static void ReadInFile(String strInFile)
	{
		try
		{
			System.out.println("Reading the File " + strInFile);
			////Set up Reading
			FileReader fiStream = new FileReader(strInFile);
			LineNumberReader	lnStream = new LineNumberReader(fiStream);
			
			////Perform Reading
			////Read line-by-line
			m_arInRows = new Vector();
			String s;
			String strElem;
			// readLine strips line terminators. An empty line is still kept as a row, and parsing
			// it later throws.
			while ((s = lnStream.readLine()) != null)
			{
				strElem = new String(s);
				m_arInRows.addElement(strElem);
			}
			
			lnStream.close();
			fiStream.close();
			System.out.println("FINISHED Reading the File " + strInFile);
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}

	}	////ReadInFile
	
	/**
	 * USAGE: WriteFiles(strOutDir);
	 * DESCRIPTION: Writes out CurvJ parameter files for
	 * each track for the target machine.
	 * Creates a directory whose name is the strOutDir parameter
	 * up to its first period.
	 * For instance,
	 * if "FX.Display" is passed in, the directory created will be "FX",
	 * and ".Display" will be ignored.
	 * In addition, in the directory are files called CurvJTrackNN.properties,
	 * where NN is one- or two-digit integer.
	 * If the directory could not be created, the files are written
	 * to the current path.
	 */
	private static void WriteFiles(String strOutDir)
	{
		// Every input line counts as a track, including fake ones that are never written.
		int nTotalTracks = m_arInRows.size();
		System.out.println("TOTAL TRACKS: " + nTotalTracks);
		
		// Only the first '.' in the whole path counts. A dot in a parent folder cuts the path
		// there: "out.d/x" gives "out".
		int nPeriodIdx = strOutDir.indexOf('.');
		String strDirName = "";
		if (nPeriodIdx != -1)
		{
			strDirName = strOutDir.substring(0, nPeriodIdx);
		}	
		else
			strDirName = strOutDir;
		System.out.println("Directory is: " + strDirName);
		File fOutDir = new File(strDirName);
		boolean bMadeDir = fOutDir.mkdir();
		// mkdir also returns false when the directory already exists. The isDirectory check below
		// still sends the files there.
		System.out.println(bMadeDir + " created directory " + strDirName);
		
		boolean bGoodTrack = false;

		for(int i = 0; i < nTotalTracks; i++)
		{
			// ParseLine is called outside the try. A malformed line throws out of WriteFiles, and
			// the lines after it are not written.
			bGoodTrack = ParseLine(i, (String) m_arInRows.elementAt(i));

			if (bGoodTrack)
			{
				//Create the file name and file stream
				String strTrackNName = "CurvJTrack" + (i+1) + ".properties";
				
				// Names are 1-based and unpadded: row 0 becomes CurvJTrack1.properties. Skipped
				// fake tracks leave gaps in the numbering.
				String strTrackPropFile = "";
			
				if (fOutDir.isDirectory())
				{
					strTrackPropFile = strDirName + File.separator + strTrackNName;
				}
				else
					strTrackPropFile = strTrackNName;
			
				try
				{
					// FileWriter replaces any existing file of the same name.
					FileWriter foStream = new FileWriter(strTrackPropFile);
					int nVLength = m_arOutRows.size();
					
					//Write each string to file
					String strLine = "";
					for (int j = 0; j < nVLength; j++)
					{	
						strLine = (String) m_arOutRows.elementAt(j);
						// Lines always end in '\n', whatever the platform. The MidiChannel row
						// already ends in '\n', so a blank line follows it.
						foStream.write(strLine + '\n');
					}
									
					foStream.close();
				}
				catch (Exception e)
				{
					System.out.println(e.toString());
				}
			}	//IF good track
						
		}	////FOR nTotalTracks
		
	}	////WriteFiles


	/**
	 *  Parses one line of the input file and fills m_arOutRows
	 *  with the corresponding parameters for that line.
	 *  Returns false for a fake track.
	 * @param nTrackIndex
	 * @param strUnparsedLine
	 */
	private static boolean ParseLine(int nTrackIndex, String strUnparsedLine)
	{
		boolean bReturn = false;
		
		System.out.println("Whole line is:" + strUnparsedLine);
		
		// Rebuilt for every line. WriteFiles reads it right after this call, so the two must stay
		// in that order.
		m_arOutRows = new Vector();
		
		//Write a line for the MIDI channel number, even if it's a
		//bogus track. The value is computed from the track number.
		String strMidiChannel = new Integer((nTrackIndex%16)+1).toString();
		// Channels cycle through 1..16: track index 0 gives 1, 15 gives 16, 16 gives 1 again.
		m_arOutRows.addElement("MidiChannel" + '=' + strMidiChannel + '\n');
		
		//Write the section label for the rhythm params
		m_arOutRows.addElement("# Rhythm settings");
		
		//Target duration
		System.out.println("--------RHYTHM--------");
		StringBuffer strBuf = new StringBuffer();
		// The line gives the target duration before the start offset, even though the keys are
		// named the other way round in importance.
		String strMBT = MakeMeasBeatTick(strUnparsedLine, strBuf);
		System.out.println("TargetDuration is " + strMBT);
		String strTargetDur = new String(R_TARGET_DUR + '=' + strMBT);
		System.out.println("TargetDuration is " + strTargetDur);
		m_arOutRows.addElement(strTargetDur);
		System.out.println("Buffer from function: " + strBuf.toString());
		
		//String strBuf contains overflow
		String strToParse = strBuf.toString();
		// A fresh buffer is needed because MakeMeasBeatTick appends. Reusing the old one would put
		// the earlier overflow in front.
		strBuf = new StringBuffer();
		
		//Start offset
		strMBT = MakeMeasBeatTick(strToParse, strBuf);
		System.out.println("StartOffset is " + strMBT);		
		String strStartOffs = new String(R_START_OFFSET + '=' + strMBT);
		System.out.println("StartOffset is " + strStartOffs);
		m_arOutRows.addElement(strStartOffs);
		
		System.out.println("Buffer from function: " + strBuf.toString());
		//String strBuf contains overflow
		strToParse = strBuf.toString();

		
		//Staccato
		int n1stSpaceIdx = strToParse.indexOf(' ');
		// Staccato must be followed by a space. Float also accepts forms such as "5e-1".
		String sSubstr = strToParse.substring(0, n1stSpaceIdx);
		Float fStaccato = new Float(sSubstr);
		// The fraction becomes a percent and is truncated, not rounded or clamped: 0.25 gives 25,
		// 1.5 gives 150.
		int nStaccato = (int) (fStaccato * 100.0f);
		String sStaccatoParam = new String(R_STACCATO + '=' + nStaccato);
		m_arOutRows.addElement(sStaccatoParam);
		System.out.println("Staccato is " + sStaccatoParam);
		
		//"Leave out Staccato in the string to parse
		++n1stSpaceIdx;
		int nLength = strToParse.length();
		sSubstr = strToParse.substring(n1stSpaceIdx, nLength);
		System.out.println("Buffer after staccato: " + sSubstr);
		
		//Retries count
		String sRetries = null;
		sRetries = new String(R_RETRIES_COUNT);
		m_arOutRows.addElement(sRetries);
		System.out.println(sRetries);
				
		//Accelerate
		n1stSpaceIdx = sSubstr.indexOf(' ');
		String sIsAccel = sSubstr.substring(0, n1stSpaceIdx);
		// parseInt is used, so "1.0" throws. Only a value above zero means Yes; zero and negatives
		// mean No.
		int nIsAccel = Integer.parseInt(sIsAccel);
		boolean bIsAccel = (nIsAccel > 0);
		if (bIsAccel)
			sIsAccel = "Yes";
		else
			sIsAccel = "No";
			
		String strIsAccelerate = new String(R_IS_ACCELERATE + '=' + sIsAccel);
		System.out.println(strIsAccelerate);
		m_arOutRows.addElement(strIsAccelerate);

		//"Eat" elem
		n1stSpaceIdx++;
		sSubstr = IncrementUnparsedStringOneElem(n1stSpaceIdx, sSubstr);
		System.out.println("Buffer after accel: " + sSubstr);

		//LARGE ATTACK
		//Retrieve large attack distance in ticks
		n1stSpaceIdx = sSubstr.indexOf(' ');
		String strLgAttackTicks = sSubstr.substring(0, n1stSpaceIdx);
		// The attack distances are raw tick counts, unlike the two leading durations, which are
		// already split into measure, beat and tick.
		String strLgAttack = MakeMeasBeatTick(Integer.parseInt(strLgAttackTicks));
		String strLgAttackAll = new String(R_LRG_ATTACK_DIST + '=' + strLgAttack);
		m_arOutRows.addElement(strLgAttackAll);
		System.out.println("Large Attack: " + strLgAttackAll);
		
		//"Eat" elem		
		n1stSpaceIdx++;
		sSubstr = IncrementUnparsedStringOneElem(n1stSpaceIdx, sSubstr);
		System.out.println("Buffer after Large Attack: " + sSubstr);

		//2ND ATTACK
		n1stSpaceIdx = sSubstr.indexOf(' ');
		String str2ndAttackTicks = sSubstr.substring(0, n1stSpaceIdx);
		String str2ndAttack = MakeMeasBeatTick(Integer.parseInt(str2ndAttackTicks));
		String str2ndAttackAll = new String(R_2ND_ATTACK_DIST + '=' + str2ndAttack);
		m_arOutRows.addElement(str2ndAttackAll);
		System.out.println("2nd Attack: " + str2ndAttackAll);

		//"Eat" elem		
		n1stSpaceIdx++;
		sSubstr = IncrementUnparsedStringOneElem(n1stSpaceIdx, sSubstr);
		System.out.println("Buffer after 2nd Attack: " + sSubstr);

		//MIN ATTACK
		//Check whether string contains more items
		n1stSpaceIdx = sSubstr.indexOf(' ');
		
		//If true, there are more items
		if (n1stSpaceIdx != -1)
		{
			String strMinAttackTicks = sSubstr.substring(0, n1stSpaceIdx);
			String strMinAttack = MakeMeasBeatTick(Integer.parseInt(strMinAttackTicks));
			String strMinAttackAll = new String(R_MIN_ATTACK_DIST + '=' + strMinAttack);
			m_arOutRows.addElement(strMinAttackAll);
			System.out.println("Min Attack: " + strMinAttackAll);

			//"Eat" elem	
			n1stSpaceIdx++;
			sSubstr = IncrementUnparsedStringOneElem(n1stSpaceIdx, sSubstr);
			System.out.println("Buffer after Min Attack: " + sSubstr);
			
			System.out.println("--------VELOCITY--------");
			m_arOutRows.addElement(" ");
			m_arOutRows.addElement("# Velocity settings");
					
			//Largest Velocity
			n1stSpaceIdx = sSubstr.indexOf(' ');
			// Velocities are copied as text with no numeric check.
			String strLgVel = sSubstr.substring(0, n1stSpaceIdx);
			String strLgVelAll = new String(V_LRG_VEL + '=' + strLgVel);
			m_arOutRows.addElement(strLgVelAll);
			System.out.println("Lg Vel: " + strLgVelAll);
	
			//"Eat" elem
			n1stSpaceIdx++;
			sSubstr = IncrementUnparsedStringOneElem(n1stSpaceIdx, sSubstr);
			System.out.println("Buffer after Lg Vel: " + sSubstr);
		
			//2nd Largest Velocity
			n1stSpaceIdx = sSubstr.indexOf(' ');
			String str2Vel = sSubstr.substring(0, n1stSpaceIdx);
			String str2VelAll = new String(V_2ND_VEL + '=' + str2Vel);
			m_arOutRows.addElement(str2VelAll);
			System.out.println("2nd Vel: " + str2VelAll);
	
			//"Eat" elem	
			n1stSpaceIdx++;
			sSubstr = IncrementUnparsedStringOneElem(n1stSpaceIdx, sSubstr);
			System.out.println("Buffer after 2nd Vel: " + sSubstr);

			//Is crescendo
			n1stSpaceIdx = sSubstr.indexOf(' ');
			String strIsCresc = sSubstr.substring(0, n1stSpaceIdx);
			// Here a negative value means Yes, the opposite sign from the accelerate flag.
			boolean bIsCresc = (Integer.parseInt(strIsCresc) < 0);
			if(bIsCresc)
				strIsCresc = "Yes";
			else
				strIsCresc = "No";
		
			String strIsCrescAll = new String(V_IS_CRESC + '=' + strIsCresc);
			m_arOutRows.addElement(strIsCrescAll);
			System.out.println(strIsCrescAll);
		
			//"Eat" elem	
			n1stSpaceIdx++;
			sSubstr = IncrementUnparsedStringOneElem(n1stSpaceIdx, sSubstr);
			System.out.println("Buffer after Is Cresc Vel: " + sSubstr);

			System.out.println("--------PITCH---------");
			
			m_arOutRows.addElement(" ");
			m_arOutRows.addElement("# Pitch settings");
		
			//Get segment size
			n1stSpaceIdx = sSubstr.indexOf(' ');
			String strSegSize = sSubstr.substring(0, n1stSpaceIdx);
			System.out.println("Segment Size is " + strSegSize);
			// ParseAllDistances reads this value, so it must be set before that call below.
			m_nSegmentSize = Integer.parseInt(strSegSize);
		
			//"Eat" elem	
			n1stSpaceIdx++;
			sSubstr = IncrementUnparsedStringOneElem(n1stSpaceIdx, sSubstr);
			System.out.println("Buffer after Segment Size: " + sSubstr);

			//Starting pitch
			strBuf = new StringBuffer();
			// The three pitches come in a fixed order, starting, upper, then lower, and each one
			// parses the overflow of the one before.
			String strPStart = MakePitch(sSubstr, strBuf);
			System.out.println("Starting Pitch is " + strPStart);		
			String strPStartAll = new String(P_STARTING + '=' + strPStart);
			System.out.println(strPStartAll);
			m_arOutRows.addElement(strPStartAll);
		
			System.out.println("Buffer from MakePitch:" + strBuf.toString());
			//String strBuf contains overflow
			sSubstr = strBuf.toString();
		
			//Upper Bound pitch
			strBuf = new StringBuffer();
			String strPUpper = MakePitch(sSubstr, strBuf);
			System.out.println("Upper Bound Pitch is " + strPUpper);		
			String strUpperAll = new String(P_UP_BOUND + '=' + strPUpper);
			System.out.println(strUpperAll);
			m_arOutRows.addElement(strUpperAll);
		
			System.out.println("Buffer from MakePitch:" + strBuf.toString());
			//String strBuf contains overflow
			sSubstr = strBuf.toString();
		
			//Lower Bound pitch
			strBuf = new StringBuffer();
			String strPLower = MakePitch(sSubstr, strBuf);
			System.out.println("Lower Bound Pitch is " + strPLower);		
			String strLowerAll = new String(P_LW_BOUND + '=' + strPLower);
			System.out.println(strLowerAll);
			m_arOutRows.addElement(strLowerAll);
		
			System.out.println("Buffer from MakePitch:" + strBuf.toString());
			//String strBuf contains overflow
			sSubstr = strBuf.toString();

			//Is reflect
			n1stSpaceIdx = sSubstr.indexOf(' ');
			String strIsReflect = sSubstr.substring(0, n1stSpaceIdx);
			// As with crescendo, only a negative value means Yes.
			boolean bIsReflect = (Integer.parseInt(strIsReflect) < 0);
			
			if (bIsReflect)
				strIsReflect = "Yes";
			else
				strIsReflect = "No";
		
			String strIsReflectAll = new String(P_IS_REFLECT + '=' + strIsReflect);
			m_arOutRows.addElement(strIsReflectAll);
			System.out.println(strIsReflectAll);

			//"Eat" elem	
			n1stSpaceIdx++;
			sSubstr = IncrementUnparsedStringOneElem(n1stSpaceIdx, sSubstr);
			
			//----- CAREFULLY PARSE DISTANCES
			//----- Buffers to contain intervals and transposes
			StringBuffer bufIntervals = new StringBuffer();	
			StringBuffer bufTransps	= new StringBuffer();	
		
			ParseAllDistances(sSubstr, bufIntervals, bufTransps);
			
			String strIntervals = new String(P_INTERVALS + '=' + bufIntervals.toString());
			m_arOutRows.addElement(strIntervals);
			System.out.println(strIntervals);
		
			String strTransposes = new String(P_TRANSPOSES + '=' + bufTransps.toString());
			m_arOutRows.addElement(strTransposes);
			System.out.println(strTransposes);
			
			bReturn = true;			
		}	//IF Min Attack is in string
		else
		{
			//Mark the rows as a fake track; the caller
			//does not write them to disk.
			m_arOutRows.addElement(new String("# FAKE TRACK FOR CurvM: DON'T USE THIS FILE"));
			// The rows are still built, but returning false keeps WriteFiles from writing them.
			bReturn = false;
		}
		
		return bReturn;
		
	}	////ParseLine
	
	
	/**
	 * Input: strUnparsed, a line of data which starts
	 *  with a MeasBeatTick (measure, beat, tick).
	 * The rest of the line after the MeasBeatTick is appended
	 * to strRemaining, so the caller sees it.
	 * @param strUnparsed
	 * @param strRemaining
	 */
	private static String MakeMeasBeatTick(String strUnparsed, StringBuffer strRemaining)
	{
		//First, get the measure chars, up to the first
		//space char
		int n1stSpaceIdx = strUnparsed.indexOf(' ');
		
		// Measure, beat and tick must each be followed by a space, or substring throws. Example:
		// "2 1 240 rest" gives 2, 1, 240 and leaves "rest".
		String sSubstr = strUnparsed.substring(0, n1stSpaceIdx);
	
		int nMeas = Integer.parseInt(sSubstr);
		
		MeasBeatTick mbt = new MeasBeatTick();
		mbt.SetMeas(nMeas);
	
		//Add one to offset due to the whitespace after
		//measures. Take a substring of the whole line
		//which starts with a word.
		n1stSpaceIdx++;
		
		String sSubstr2 = null;
		sSubstr = strUnparsed.substring(n1stSpaceIdx, strUnparsed.length());
		System.out.println("Substring after 1st space to end of line is:" + sSubstr);

		int n2ndSpaceIdx = sSubstr.indexOf(' ');
		System.out.println("n2ndSpaceIdx is: " + n2ndSpaceIdx);
		
		sSubstr2 = sSubstr.substring(0, n2ndSpaceIdx);
	
		int nBeat = Integer.parseInt(sSubstr2);
	
		mbt.SetBeat(nBeat);
	
		//Check for space, which marks end of beats 
		//Add one to offset due to the whitespace after
		//beats. Take a substring of the whole line
		//which starts with a word.
		n2ndSpaceIdx++;
		
		n1stSpaceIdx = n2ndSpaceIdx;
		sSubstr = sSubstr.substring(n1stSpaceIdx, sSubstr.length());
		
		n2ndSpaceIdx = sSubstr.indexOf(' ');
		sSubstr2 = sSubstr.substring(0, n2ndSpaceIdx);
		int nTick = Integer.parseInt(sSubstr2);
	
		mbt.SetTick(nTick);

		//Add one to offset due to the whitespace after
		//ticks. Take a substring of the whole line
		//which starts with a word.
		n2ndSpaceIdx++;
		
		// The caller must pass an empty buffer, since the remainder is appended, not assigned.
		strRemaining.append(sSubstr.substring(n2ndSpaceIdx, sSubstr.length()));
		
		return mbt.toString();
	}
	
	
	/**
	 * Make a MBT string from the int (ticks)
	 * @param nTicks
	 * @return
	 */
	private static String MakeMeasBeatTick(int nTicks)
	{
    	
		// Worked example: 2000 ticks gives beats 4 and ticks 80, then measure 1 and beat 0.
		// Negative input truncates toward zero, so every part comes out zero or negative.
		final int MEASURES_BEATS		=	4;
		final int TICKS_PER_BEAT	=	480;
		
		int	nBeats = nTicks / TICKS_PER_BEAT;
		nTicks %= TICKS_PER_BEAT;
		int	nMeas	   = nBeats / MEASURES_BEATS;
		nBeats %= MEASURES_BEATS;
		
		MeasBeatTick mbt = new MeasBeatTick();
		mbt.SetMeas(nMeas);
		mbt.SetBeat(nBeats);
		mbt.SetTick(nTicks);
		
		return mbt.toString();
		
	}	////MakeMeasBeatTick()

	
	
	/**
	 * Input: strUnparsed, a line of data which starts
	 *  with a pitch (octave, note letter, sharp char).
	 * The rest of the line after the pitch is appended
	 * to strRemaining, so the caller sees it.
	 * @param strUnparsed
	 * @param strRemaining
	 */
	private static String MakePitch(String strUnparsed, StringBuffer strRemaining)
	{
		//First, get the octave chars, up to the first
		//space char
		int n1stSpaceIdx = strUnparsed.indexOf(' ');
		
		String sSubstr = strUnparsed.substring(0, n1stSpaceIdx);
		
		int nOct = Integer.parseInt(sSubstr);
		
		//Add one to offset due to the whitespace after
		//octave. Take a substring beginning with the
		//note and sharp strings.
		n1stSpaceIdx++;
		sSubstr = strUnparsed.substring(n1stSpaceIdx, strUnparsed.length());
		
		//Get the note 
		n1stSpaceIdx = sSubstr.indexOf(' ');
		n1stSpaceIdx++;
		// This keeps the trailing space as well, but only charAt(0) is used.
		String sSubstr2 = sSubstr.substring(0, n1stSpaceIdx);
		char cLetter = sSubstr2.charAt(0);

		//add one to offset due to the whitespace after
		//pitch. copy over the rest of the line.
		n1stSpaceIdx++;
		
		
		//ASSUME: string has space at index 1, not zero.
		//If space occurs at index zero, then (index-1) is -1.
		sSubstr = sSubstr.substring(2, sSubstr.length());
		
		// The letter token must be exactly one char with a space after it, because substring(2)
		// above skips exactly two chars.
		n1stSpaceIdx = sSubstr.indexOf(' ');
		System.out.println("n2ndSpaceIdx is: " + n1stSpaceIdx);
		
		n1stSpaceIdx++;
		sSubstr2 = sSubstr.substring(0, n1stSpaceIdx);
	
		char cSharp = sSubstr2.charAt(0);
	
		//Add one to offset due to the whitespace after
		//sharp. 
		n1stSpaceIdx++;
		// Skips the sharp char and its space, so the sharp token must also be exactly one char.
		strRemaining.append(sSubstr.substring(2, sSubstr.length()));
		
		Pitch aPitch = new Pitch(cLetter, cSharp, nOct);
		return aPitch.toString();
	}
	
	
	/**
	 * Input: A string holding all pitch distances.
	 * Output: The first items, as counted against m_nSegmentSize,
	 * are appended to bufIntv as intervals, and the rest
	 * to bufTransp as transposes, each comma-separated.
	 */
	private static	void ParseAllDistances(String sToParse, StringBuffer bufIntv, StringBuffer bufTransp)
	{
		//Parse the string.
		int	nStringLength = sToParse.length();

		//Buffer to contain a number as text
		StringBuffer strBuf = new StringBuffer();
		//Char to iterate
		char	c = '@';
		//bool to tell if char is digit
		boolean	bIsDigit = false;
		//bool to tell if char is minus
		boolean bIsMinus = false;
		//item number, to check for interval or transpose
		int		nItemIndex = 0;
		
		//Keep reading if we have not yet reached end of line
		for (int i = 0; i < nStringLength; i++)
		{
			//Read in char
 			c = sToParse.charAt(i);
 			//See if char is a digit
 			bIsDigit = Character.isDigit(c);
			//See if the char is a minus 
			if(!bIsDigit)
				bIsMinus = (c == '-');  


 			//Append this char piece to the str so far
 			//if it is a digit or minus
			if(bIsDigit || bIsMinus)
			{	
				// A '-' anywhere joins the current number, so "1-2" stays one item and a lone "-"
				// counts as an item.
				strBuf.append(c);
			}
				
			//This code runs if we are at the end of the line or
			//if we've finished reading one item.
			if (strBuf.length() > 0 && ((!(bIsDigit || bIsMinus)) || (i == (nStringLength-1))))
			{
				//Check whether we've read an interval or transposition
				nItemIndex++;
				// With segment size N, items 1..N-1 are intervals and the rest are transposes. For
				// N=4 and "2 -3 5 7 0", the intervals are "2,-3,5" and the transposes "7,0". With
				// N of 0 or 1, every item is a transpose.
				boolean bIsInterval = (nItemIndex < m_nSegmentSize);
					
				if(bIsInterval)
				{
					//We've read an interval
					bufIntv.append(strBuf.toString());
				}
				else	//we've read a transpose
				{
					// A comma follows each transpose that ends before the last char. So the list
					// ends in a comma when more than one char trails the last item.
					bufTransp.append(strBuf.toString());
				}
					
				//Start the buffer over anew for next item
				if(i < nStringLength-1)
				{
					// The reset is skipped only at the last char, where no further item can start.
					strBuf = new StringBuffer();

					//Write delim for transposes
					if (!bIsInterval)
						bufTransp.append(',');
				}
					
				//Write delim for intervals
				if(nItemIndex < (m_nSegmentSize-1))
				{
					// This comma is skipped only after item N-1. With fewer items than that, the
					// interval list ends in a comma.
					bufIntv.append(',');
				}
				
			}
		}	//Iterate through entire line.
	}	//ParseAllDistances
	
	
	/**
	 * Returns the text from nLastSpaceIdx to the end. Callers pass the index just past a space,
	 * which drops the token already read. The index must not exceed the length.
	 */
	private static	String IncrementUnparsedStringOneElem(int nLastSpaceIdx, String strUnparsed)
	{
		int nLength = strUnparsed.length();
		return strUnparsed.substring(nLastSpaceIdx, nLength);
	}
}	////class CurvMToCurvJ
