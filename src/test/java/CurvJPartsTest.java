/*
 * Runs the smaller pieces of the program one at a time: the converter from space-separated text
 * lines to per-track properties files, two small mains checked by what they write or print, the
 * older resource-template screens and menu, the static object list, and MidiNote's variable-length
 * time encoding. Console output is captured by swapping System.out around a call, and converter
 * output goes into a temporary folder.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Insets;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The converter, the small programs, the older screens and classes, and the
 * MIDI time bytes that the written file rests on.
 */
public class CurvJPartsTest
{
	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards, so converter runs
	 * never see each other's files.
	 */
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	// what a main method prints
	static String Printed(Runnable run)
	{
		PrintStream psOld = System.out;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Autoflush sends each println to the buffer at once, so nothing is lost if the called
		// code never closes the stream.
		System.setOut(new PrintStream(baos, true));
		try
		{
			run.run();
		}
		finally
		{
			// Restored in finally so that a main that throws still leaves the console to the tests
			// that follow.
			System.setOut(psOld);
		}
		// Carriage returns are dropped so that expected text written with \n alone matches on any
		// platform's line separator.
		return baos.toString().replace("\r", "");
	}

	// the delta-time bytes as GlobalData writes them, most significant first
	static String TimeBytes(int nTicks)
	{
		MidiNote note = new MidiNote();
		byte[] abTime = note.ConvertToMIDITime(nTicks);
		StringBuffer strBuf = new StringBuffer();
		// Index 0 holds the least significant group, so walking down from the top index prints the
		// bytes in file order. GetNumRhythmBytes gives how many entries are in use.
		for (int i = note.GetNumRhythmBytes() - 1; i > -1; i--)
			strBuf.append(String.format("%02X ", abTime[i] & 0xff));
		return strBuf.toString().trim();
	}

	@Test
	public void ConverterWritesTrackSettings() throws Exception
	{
		File fileIn = m_folder.newFile("curvm.txt");
		FileWriter fw = new FileWriter(fileIn);
		// Fields are read by position: 0.6 comes back as PercentStaccato 60, and 480, 240 and 10
		// come back as the attack distances 00:1:000, 00:0:240 and 00:0:010, with 480 ticks making
		// one beat.
		fw.write("1 0 0 0 1 0 0.6 0 480 240 10 127 100 -1 3 6 D n 8 D n 1 D n 0 1 3 -2 7\n");
		fw.write("1 0 0 0 0 0 0.5 1 480 240 10\n");
		fw.write("1 0 0 0 1 0 0.6 0 480 240 10 127 100 -1 3 6 D n 8 D n 1 D n 0 1  3 -2  7\n");
		fw.close();
		String sOutDir = new File(m_folder.getRoot(), "out").getPath();
		// The second argument carries a .Display suffix, yet the track files are looked up in the
		// folder named without it.
		CurvMToCurvJ.main(new String[] { fileIn.getPath(), sOutDir + ".Display" });

		Properties props = new Properties();
		FileInputStream fis = new FileInputStream(new File(sOutDir, "CurvJTrack1.properties"));
		props.load(fis);
		fis.close();
		assertEquals("1", props.getProperty("MidiChannel"));
		assertEquals("01:0:000", props.getProperty("rhythm.TargetDuration"));
		assertEquals("00:1:000", props.getProperty("rhythm.StartOffset"));
		assertEquals("60", props.getProperty("rhythm.PercentStaccato"));
		assertEquals("No", props.getProperty("rhythm.IsAccelerate"));
		assertEquals("00:1:000", props.getProperty("rhythm.LargestAttackDistance"));
		assertEquals("00:0:240", props.getProperty("rhythm.2ndLargestAttackDistance"));
		assertEquals("00:0:010", props.getProperty("rhythm.MinimumAttackDistance"));
		assertEquals("127", props.getProperty("velocity.LargestVelocity"));
		assertEquals("100", props.getProperty("velocity.2ndLargestVelocity"));
		assertEquals("Yes", props.getProperty("velocity.IsCrescendo"));
		assertEquals("D 6", props.getProperty("pitch.Starting"));
		assertEquals("D 8", props.getProperty("pitch.UpperBound"));
		assertEquals("D 1", props.getProperty("pitch.LowerBound"));
		assertEquals("No", props.getProperty("pitch.IsReflect"));
		assertEquals("1,3", props.getProperty("pitch.Intervals"));
		assertEquals("-2,7", props.getProperty("pitch.Transpositions"));

		// the second line has no velocity and pitch part: a fake track, no file
		assertFalse(new File(sOutDir, "CurvJTrack2.properties").exists());

		// two spaces between distances part them as one does
		fis = new FileInputStream(new File(sOutDir, "CurvJTrack3.properties"));
		// Loading into the same Properties replaces every key the file holds, so the values
		// checked next come from track 3.
		props.load(fis);
		fis.close();
		assertEquals("1,3", props.getProperty("pitch.Intervals"));
		assertEquals("-2,7", props.getProperty("pitch.Transpositions"));

		// a second run writes into the folder that is there now
		fw = new FileWriter(fileIn);
		// FileWriter truncates the file, so the input now holds one line whose staccato is 0.5
		// instead of 0.6.
		fw.write("1 0 0 0 1 0 0.5 0 480 240 10 127 100 -1 3 6 D n 8 D n 1 D n 0 1 3 -2 7\n");
		fw.close();
		CurvMToCurvJ.main(new String[] { fileIn.getPath(), sOutDir + ".Display" });
		fis = new FileInputStream(new File(sOutDir, "CurvJTrack1.properties"));
		props.load(fis);
		fis.close();
		// 50 shows that the existing track file was overwritten, not kept.
		assertEquals("50", props.getProperty("rhythm.PercentStaccato"));
	}

	@Test
	public void ConverterUsage()
	{
		// With fewer than two arguments the converter prints its usage line instead of running.
		String sPrinted = Printed(() -> CurvMToCurvJ.main(new String[] { "only-one" }));
		assertTrue(sPrinted, sPrinted.contains("USAGE: java CurvMToCurvJ"));

		// an input file that is not there is said, and the program ends
		sPrinted = Printed(() -> CurvMToCurvJ.main(new String[] { "missing.txt", "out" }));
		// The exception is printed, not thrown, so Printed returns normally.
		assertTrue(sPrinted, sPrinted.contains("FileNotFoundException"));
	}

	@Test
	public void BogusDataWritesMidiHeaderTag() throws Exception
	{
		// BogusData writes into the working directory; deleting an earlier copy keeps a leftover
		// file from passing the check.
		new File("HF.txt").delete();
		BogusData.main(new String[0]);
		// The whole file must be exactly the four ASCII bytes of the MIDI header tag.
		assertEquals("MThd", new String(Files.readAllBytes(new File("HF.txt").toPath()), "US-ASCII"));
	}

	@Test
	public void TestVectorPrints()
	{
		String sPrinted = Printed(() -> TestVector.main(new String[0]));
		// Exact match, line breaks and the leading spaces of the last two lines included.
		assertEquals("Unchanging\n Jabberwock\n after clear() is Jabberwock\n", sPrinted);
	}

	@Test
	public void ResourceScreensLaidOutInDialogUnits()
	{
		Frame frame = new Frame();
		ScrnRhythm scrn = new ScrnRhythm(frame);
		assertTrue(scrn.CreateControls());
		// The second call returns false, so controls are made only once per screen.
		assertFalse(scrn.CreateControls());
		frame.validate();
		Insets insets = frame.getInsets();
		// The frame is sized to the layout's dialog size plus its own insets, so the client area
		// equals the template's size in pixels.
		assertEquals(insets.left + scrn.m_Layout.getDialogSize().width + insets.right, frame.getWidth());
		assertEquals(insets.top + scrn.m_Layout.getDialogSize().height + insets.bottom, frame.getHeight());
		// Start Offset's field at 55,9 and Target Duration's at 154,9 (of 200 x 150 units)
		assertEquals(scrn.IDC_EDOFFSET.getY(), scrn.IDC_EDDURATION.getY());
		// 154 of 200 horizontal units is 0.77 of the width; the 0.02 tolerance absorbs the
		// rounding of dialog units to whole pixels.
		assertEquals(154.0 / 200, (scrn.IDC_EDDURATION.getX() - insets.left) / (double) scrn.m_Layout.getDialogSize().width, 0.02);
		// 124 of 150 vertical units, about 0.83 of the height, is where the accelerate check box
		// sits.
		assertEquals(124.0 / 150, (scrn.IDC_CHKACCEL.getY() - insets.top) / (double) scrn.m_Layout.getDialogSize().height, 0.02);
		frame.dispose();

		frame = new Frame();
		ScrnVelocity scrnVel = new ScrnVelocity(frame);
		assertTrue(scrnVel.CreateControls());
		assertFalse(scrnVel.CreateControls());
		frame.validate();
		assertTrue(scrnVel.IDC_CHKDIM.getY() > scrnVel.IDC_CHKCRESC.getY());
		frame.dispose();

		// GlobalFrame is made with no owner; its dialog is laid out the same way, with OK left of
		// Cancel on one row.
		GlobalFrame globalFrame = new GlobalFrame(null);
		DlgGlobal dlg = new DlgGlobal(globalFrame);
		assertTrue(dlg.CreateControls());
		assertFalse(dlg.CreateControls());
		globalFrame.validate();
		assertTrue(dlg.IDCANCEL.getX() > dlg.IDOK.getX());
		assertEquals(dlg.IDOK.getY(), dlg.IDCANCEL.getY());
		globalFrame.dispose();
	}

	@Test
	public void OlderEditMenu()
	{
		Frame frame = new Frame();
		CurvMenu menu = new CurvMenu(frame);
		assertTrue(menu.CreateMenu());
		assertFalse(menu.CreateMenu());
		// Labels keep their & mnemonic markers as given.
		assertEquals("&Edit", frame.getMenuBar().getMenu(0).getLabel());
		assertEquals("&Global Params", frame.getMenuBar().getMenu(0).getItem(0).getLabel());
		assertEquals("&Track Params", frame.getMenuBar().getMenu(0).getItem(1).getLabel());
		frame.dispose();
	}

	@Test
	public void ObjectListKeepsOrder()
	{
		// The list is static, so the order and the count of 3 checked below hold only if nothing
		// else in this JVM has added to it first.
		DoubleLinkedList.Add("a");
		DoubleLinkedList.Add("b");
		DoubleLinkedList.Add("c");
		// Next with null yields the first entry, just as Prev with null yields the last.
		DoubleLinkedList link = DoubleLinkedList.Next(null);
		assertEquals("a", link.GetData());
		link = DoubleLinkedList.Next(link);
		assertEquals("b", link.GetData());
		link = DoubleLinkedList.Next(link);
		assertEquals("c", link.GetData());
		assertNull(DoubleLinkedList.Next(link));
		assertEquals("b", DoubleLinkedList.Prev(link).GetData());
		assertEquals("c", DoubleLinkedList.Prev(null).GetData());
		assertEquals(3, link.GetCount());
	}

	@Test
	public void MidiTimeBytes()
	{
		assertEquals("00", TimeBytes(0));
		assertEquals("7F", TimeBytes(127));
		assertEquals("81 00", TimeBytes(128));
		// 480 = 3 × 128 + 96: the high group 3 gets the continuation bit and becomes 0x83, and the
		// low group 96 is 0x60 without it.
		assertEquals("83 60", TimeBytes(480));
		assertEquals("FF 7F", TimeBytes(16383));
		// 16384 = 128², so there are three groups 1, 0, 0, and the two upper ones are flagged.
		assertEquals("81 80 00", TimeBytes(16384));
		assertEquals("81 80 80 00", TimeBytes(2097152));
		try
		{
			// Integer.MAX_VALUE / 8 + 1 is 2^28, one past the largest value that four 7-bit groups
			// hold, so the encoding must refuse it.
			TimeBytes(Integer.MAX_VALUE / 8 + 1);
			fail("a time too large was taken");
		}
		catch (RuntimeException re)
		{
			assertTrue(re.getMessage().contains("too large"));
		}
	}
}
