/*
 * Drives the whole CurvJ program the way a user does: menu items fire through dispatched action
 * events, buttons through doClick, and modal file choosers are answered from a helper thread. A
 * security manager installed for the class turns System.exit into an ExitCalled exception, so
 * pressing the last OK is checked by its exit status while the JVM keeps running. Settings files
 * in the working directory are deleted, and all windows disposed, around every test; a test that
 * wants other settings writes them first. The written MIDI file is read twice: byte by byte to
 * check chunk lengths, and through javax.sound.midi to compare note, velocity, channel and
 * pitch-bend events.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the CurvJ window does, run through its menus, frames and buttons as a
 * user runs them. The program ends with System.exit; here that call is stopped
 * and reported as an ExitCalled, so the test JVM goes on.
 */
public class CurvJTest
{
	/**
	 * A SecurityException subtype, because checkExit may throw only unchecked exceptions and that
	 * is the type it declares; the status is kept for the assertions.
	 */
	static class ExitCalled extends SecurityException
	{
		final int m_nStatus;
		ExitCalled(int nStatus) { m_nStatus = nStatus; }
	}

	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	@BeforeClass
	public static void StopExit()
	{
		// checkPermission allows everything, so checkExit is the only check that differs from
		// running with no manager.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission p) {}
			public void checkExit(int nStatus) { throw new ExitCalled(nStatus); }
		});
	}

	@AfterClass
	public static void AllowExit()
	{
		// Removed after the class so that later test classes can exit normally.
		System.setSecurityManager(null);
	}

	/**
	 * Runs both before and after each test. It disposes windows left by a test that failed midway
	 * and removes the settings files the program reads at start, so each test begins from the
	 * built-in defaults.
	 */
	@Before
	@After
	public void Clean()
	{
		for (Window w : Window.getWindows())
			w.dispose();
		new File("CurvJGlobal.properties").delete();
		new File("CurvJTrack1.properties").delete();
		new File("CurvJTrack2.properties").delete();
	}

	//---------------------------------------------------------------- helpers

	static void WriteFile(String sName, String sText) throws Exception
	{
		FileWriter fw = new FileWriter(sName);
		fw.write(sText);
		fw.close();
	}

	/**
	 * CurvJ.main returns once its window is shown; the frame is then picked from the open frames.
	 */
	static CurvJFrame Start()
	{
		CurvJ.main(new String[0]);
		return (CurvJFrame) Find(CurvJFrame.class);
	}

	// the newest open frame of a class
	static Frame Find(Class c)
	{
		Frame frameFound = null;
		// Frame.getFrames also lists disposed frames; isDisplayable skips them, and the loop keeps
		// the last match.
		for (Frame f : Frame.getFrames())
			if (c.isInstance(f) && f.isDisplayable())
				frameFound = f;
		return frameFound;
	}

	static MenuItem Item(CurvJFrame frame, String sLabel)
	{
		// Every menu is searched, and the first item whose label matches exactly is returned, or
		// null if none does.
		for (int m = 0; m < frame.getMenuBar().getMenuCount(); m++)
		{
			Menu menu = frame.getMenuBar().getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i).getLabel().equals(sLabel))
					return menu.getItem(i);
		}
		return null;
	}

	static void Choose(CurvJFrame frame, String sLabel)
	{
		MenuItem mi = Item(frame, sLabel);
		// dispatchEvent runs the item's listeners on this thread before it returns, so whatever
		// they throw, ExitCalled included, reaches the caller.
		mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, sLabel));
	}

	// File > Save Output As..., answering the save dialog with fileChosen
	static JFileChooser SaveAs(CurvJFrame frame, final File fileChosen)
	{
		// An array lets the lambda hand the found chooser back; it stays null until the dialog is
		// seen.
		final JFileChooser[] chooser = new JFileChooser[1];
		// The save dialog is modal and blocks Choose until it closes, so another thread must
		// answer it. That thread polls every 50 ms for a showing dialog whose content holds a
		// JFileChooser.
		Thread answer = new Thread(() -> {
			while (chooser[0] == null)
			{
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
						chooser[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
				// An interrupt ends the thread without answering, which leaves the dialog open.
				try { Thread.sleep(50); } catch (InterruptedException ie) { return; }
			}
			// The file is selected and approved on the event thread, where Swing components are
			// changed; approving closes the dialog and lets Choose return.
			SwingUtilities.invokeLater(() -> {
				chooser[0].setSelectedFile(fileChosen);
				chooser[0].approveSelection();
			});
		});
		answer.start();
		Choose(frame, "Save Output As...");
		// The helper has set the chooser by now, since the dialog only closes after it was found.
		return chooser[0];
	}

	static GlobalPanel Global(CurvJFrame frame)
	{
		Choose(frame, "Global Params");
		// The panel is the first component of the content pane of the frame that the menu action
		// has just opened.
		return (GlobalPanel) ((GlobalFrame) Find(GlobalFrame.class)).getContentPane().getComponent(0);
	}

	static TrackTabs Track(CurvJFrame frame)
	{
		Choose(frame, "Track Params");
		return (TrackTabs) ((TrackFrame) Find(TrackFrame.class)).getContentPane().getComponent(0);
	}

	static JButton Button(Container c, String sText)
	{
		for (Component comp : c.getComponents())
		{
			if (comp instanceof JButton && ((JButton) comp).getText().equals(sText))
				return (JButton) comp;
			// Depth first: a nested container is searched, then searched again to return the
			// button it holds.
			if (comp instanceof Container && Button((Container) comp, sText) != null)
				return Button((Container) comp, sText);
		}
		return null;
	}

	// go into a field, type and leave it
	static void Edit(JTextField field, String sText)
	{
		// The listeners are called directly instead of moving focus, so the checks a field runs on
		// losing focus happen without any window holding focus.
		for (FocusListener fl : field.getFocusListeners())
			fl.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
		field.setText(sText);
		for (FocusListener fl : field.getFocusListeners())
			fl.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
	}

	// press the button that ends the program, and return the exit status
	static int PressLast(JButton btn)
	{
		try
		{
			// doClick(0) runs the action listeners on this thread with no press delay, so an exit
			// during them surfaces here.
			btn.doClick(0);
		}
		catch (ExitCalled ec)
		{
			return ec.m_nStatus;
		}
		// Reached only when the button returned without exiting; the return after fail is there
		// only for the compiler.
		fail("the program did not end");
		return -1;
	}

	// the file is run through as its chunks say: MTrk lengths must meet the next chunk
	static int CheckChunks(File file) throws Exception
	{
		DataInputStream dis = new DataInputStream(new FileInputStream(file));
		// The standard MIDI file header: the MThd tag, length 6, format 1, the track count, and a
		// division of 480 ticks per quarter note.
		assertEquals(0x4d546864, dis.readInt());
		assertEquals(6, dis.readInt());
		assertEquals(1, dis.readShort());
		int nTracks = dis.readShort();
		assertEquals(480, dis.readShort());
		for (int i = 0; i < nTracks; i++)
		{
			assertEquals("MTrk of track " + i, 0x4d54726b, dis.readInt());
			int nLength = dis.readInt();
			// A track's length counts the bytes after its length field. Skipping all but the last
			// four must land exactly on the end-of-track event, delta 0 then FF 2F 00, so any
			// miscounted length fails here.
			dis.skipBytes(nLength - 4);
			assertEquals("end of track " + i, 0x00ff2f00, dis.readInt());
		}
		// Nothing may follow the last track.
		assertEquals(-1, dis.read());
		dis.close();
		return nTracks;
	}

	// the short messages of a track with the given command: {tick, channel, data1, data2}
	static List<int[]> Messages(Track track, int nCommand)
	{
		List<int[]> list = new ArrayList<int[]>();
		for (int i = 0; i < track.size(); i++)
		{
			MidiEvent ev = track.get(i);
			// Only ShortMessages carry a command and channel, so meta events such as the tempo are
			// skipped.
			if (ev.getMessage() instanceof ShortMessage)
			{
				ShortMessage sm = (ShortMessage) ev.getMessage();
				// Channels are counted from 0 here, so a track entered as channel 1 shows 0.
				if (sm.getCommand() == nCommand)
					list.add(new int[] { (int) ev.getTick(), sm.getChannel(), sm.getData1(), sm.getData2() });
			}
		}
		return list;
	}

	static int[] Column(List<int[]> list, int nColumn)
	{
		int[] an = new int[list.size()];
		for (int i = 0; i < an.length; i++)
			an[i] = list.get(i)[nColumn];
		return an;
	}

	// start CurvJ, Save Output As... "song", Global Params OK, then the Track Params frame
	TrackTabs StartToTrack()
	{
		CurvJFrame frame = Start();
		// Choosing "song" with no extension still yields song.mid, the file Song() reads.
		SaveAs(frame, new File(m_folder.getRoot(), "song"));
		// OK on Global Params enables Track Params, whose frame is opened next.
		Global(frame).m_btnOK.doClick(0);
		return Track(frame);
	}

	File Song()
	{
		return new File(m_folder.getRoot(), "song.mid");
	}

	// a track of the written file, as a MIDI reader takes it
	Track Written(int nTrack) throws Exception
	{
		// Index 0 is the tempo track, so the entered tracks start at 1.
		return MidiSystem.getSequence(Song()).getTracks()[nTrack];
	}

	// the files this program holds open
	static String OpenFiles() throws Exception
	{
		StringBuffer strBuf = new StringBuffer();
		// Linux keeps one symbolic link per open descriptor under /proc/self/fd, pointing at the
		// opened file; this only works on such systems.
		for (File f : new File("/proc/self/fd").listFiles())
			try { strBuf.append(java.nio.file.Files.readSymbolicLink(f.toPath())).append('\n'); }
			catch (java.io.IOException ioe) {}	// closed meanwhile
		return strBuf.toString();
	}

	//---------------------------------------------------------------- tests

	@Test
	public void MainWindowMenusAndEnd()
	{
		CurvJFrame frame = Start();
		assertEquals("Curvaceous", frame.getTitle());
		assertEquals("File", frame.getMenuBar().getMenu(0).getLabel());
		assertEquals("Edit", frame.getMenuBar().getMenu(1).getLabel());
		// At start only Save Output As... is enabled; both Edit items wait until a file is chosen.
		assertTrue(Item(frame, "Save Output As...").isEnabled());
		assertFalse(Item(frame, "Global Params").isEnabled());
		assertFalse(Item(frame, "Track Params").isEnabled());
		try
		{
			// Choose passes ExitCalled out of the listener, so reaching fail means the program did
			// not exit.
			Choose(frame, "Exit/Quit");
			fail("Exit/Quit did not end the program");
		}
		catch (ExitCalled ec)
		{
			assertEquals(0, ec.m_nStatus);
		}

		// The program is started again to check that the window's close box also ends it with
		// status 0.
		final CurvJFrame frame2 = Start();
		try
		{
			// WINDOW_CLOSING is dispatched on this thread, so the window listener's exit reaches
			// the catch.
			frame2.dispatchEvent(new WindowEvent(frame2, WindowEvent.WINDOW_CLOSING));
			fail("closing the window did not end the program");
		}
		catch (ExitCalled ec)
		{
			assertEquals(0, ec.m_nStatus);
		}
	}

	@Test
	public void SaveOutputAsSetsFileAndEnablesGlobal()
	{
		CurvJFrame frame = Start();
		JFileChooser chooser = SaveAs(frame, new File(m_folder.getRoot(), "song.mid"));
		// The filter accepts .mid names in any letter case and refuses others.
		assertEquals("Windows/UNIX MIDI files", chooser.getFileFilter().getDescription());
		assertTrue(chooser.getFileFilter().accept(new File("a.MID")));
		assertFalse(chooser.getFileFilter().accept(new File("a.txt")));
		// Once a file is chosen, Save is disabled and Global Params is enabled.
		assertFalse(Item(frame, "Save Output As...").isEnabled());
		assertTrue(Item(frame, "Global Params").isEnabled());

		// a name chosen with its .mid is written as chosen
		Global(frame).m_btnOK.doClick(0);
		// There is one track by default, so the first track's OK is also the last and ends the
		// program with status 0.
		assertEquals(0, PressLast(Button(Track(frame), "OK")));
		assertTrue(Song().exists());
	}

	@Test
	public void GlobalParamsFromSettingsOkAndCancel() throws Exception
	{
		CurvJFrame frame = Start();
		GlobalPanel panel = Global(frame);
		// With no settings file the dialog shows 1 track and tempo 60.
		assertEquals("1", panel.m_textNumOfTracks.getText());
		assertEquals("60", panel.m_textTempo.getText());
		// Disposing the frame leaves this run without an exit.
		frame.dispose();

		WriteFile("CurvJGlobal.properties", "NumTracks=2\nTempo=90\n");
		frame = Start();
		SaveAs(frame, new File(m_folder.getRoot(), "song"));
		panel = Global(frame);
		assertEquals("2", panel.m_textNumOfTracks.getText());
		assertEquals("90", panel.m_textTempo.getText());
		// Cancel stores nothing: GlobalData keeps tempo 60 and 0 tracks, and Track Params stays
		// disabled.
		panel.m_btnCancel.doClick(0);
		assertEquals("60", GlobalData.GetTempo());
		assertEquals("0", GlobalData.GetNumTracks());
		assertFalse(Item(frame, "Track Params").isEnabled());

		// OK stores the shown values and swaps which Edit item is enabled.
		Global(frame).m_btnOK.doClick(0);
		assertEquals("90", GlobalData.GetTempo());
		assertEquals("2", GlobalData.GetNumTracks());
		assertFalse(Item(frame, "Global Params").isEnabled());
		assertTrue(Item(frame, "Track Params").isEnabled());
	}

	@Test
	public void TrackCountRule()
	{
		CurvJFrame frame = Start();
		// Each row gives the track field, the branching box and the stored count. Without rhythm
		// branching the count is at least 1 (0 and empty give 1). With it the count becomes odd
		// and at least 3 (1 gives 3, 4 gives 5, 7 stays, x gives 3).
		String[][] asCases = { { "0", "false", "1" }, { "4", "false", "4" },
			{ "1", "true", "3" }, { "4", "true", "5" }, { "7", "true", "7" },
			{ "", "false", "1" }, { "x", "true", "3" } };
		for (String[] as : asCases)
		{
			GlobalPanel panel = Global(frame);
			panel.m_textNumOfTracks.setText(as[0]);
			panel.m_chkRhythmBranch.setSelected(as[1].equals("true"));
			panel.m_btnOK.doClick(0);
			assertEquals("tracks " + as[0] + ", branching " + as[1], as[2], GlobalData.GetNumTracks());
		}

		// the other number fields take their defaults where they hold no number
		GlobalPanel panel = Global(frame);
		// An empty tempo falls back to 60, and a non-number maximum deviation falls back to 0.5.
		panel.m_textTempo.setText("");
		panel.m_chkPitchBranch.setSelected(true);
		panel.m_textPitchMaxDev.setText("x");
		panel.m_btnOK.doClick(0);
		assertEquals("60", GlobalData.GetTempo());
		assertEquals("0.5", GlobalData.GetPMaxDev());
	}

	@Test
	public void TracksWrittenAfterTheLast() throws Exception
	{
		// Tempo 120 gives 60000000 / 120 = 500000 microseconds per quarter, 0x07A120, which is
		// checked below.
		WriteFile("CurvJGlobal.properties", "NumTracks=2\nTempo=120\n");
		// Only track 2 has settings; track 1 keeps the defaults.
		WriteFile("CurvJTrack2.properties", "MidiChannel=2\npitch.Starting=A 5\n");
		TrackTabs tabs = StartToTrack();
		assertEquals("1", tabs.m_textMidiChannel.getText());
		tabs.m_textMidiChannel.setText("4");
		// B# 4 is the same key as C 5, note 60.
		Edit(((PitchTab) tabs.tabbedPane.getComponentAt(1)).m_textStartingPitch, "B# 4");	// C 5
		Button(tabs, "OK").doClick(0);
		// Nothing is written until the last track's OK.
		assertFalse("written before the last track", Song().exists());

		// The track frame opens again, now for track 2, and shows that track's settings file.
		tabs = Track((CurvJFrame) Find(CurvJFrame.class));
		assertEquals("2", tabs.m_textMidiChannel.getText());
		assertEquals(0, PressLast(Button(tabs, "OK")));

		// Three chunks: the tempo track and the two entered tracks.
		assertEquals(3, CheckChunks(Song()));
		Sequence seq = MidiSystem.getSequence(Song());
		assertEquals(480, seq.getResolution());
		// The tempo is the second event of track 0.
		byte[] abTempo = ((MetaMessage) seq.getTracks()[0].get(1).getMessage()).getData();
		assertArrayEquals(new byte[] { 0x07, (byte) 0xa1, 0x20 }, abTempo);	// 500000 us a quarter
		List<int[]> ons = Messages(seq.getTracks()[1], ShortMessage.NOTE_ON);
		// Channel 4 as entered is 3 when counted from 0.
		assertArrayEquals(new int[] { 3, 3, 3 }, Column(ons, 1));
		// This is the contour of the default D 6 track, 74, 75, 73, moved to start at 60.
		assertArrayEquals(new int[] { 60, 61, 59 }, Column(ons, 2));
		assertArrayEquals(new int[] { 82, 100, 127 }, Column(ons, 3));
		ons = Messages(seq.getTracks()[2], ShortMessage.NOTE_ON);
		assertArrayEquals(new int[] { 1, 1, 1 }, Column(ons, 1));
		// A 5 is note 69.
		assertArrayEquals(new int[] { 69, 70, 68 }, Column(ons, 2));
	}

	@Test
	public void RhythmBranchTracksBeforeTheEntered() throws Exception
	{
		// Three tracks with branching are one entered track and two derived ones, so a single
		// Track Params OK is the last.
		WriteFile("CurvJGlobal.properties", "NumTracks=3\nRhythmBranch=true\n");
		assertEquals(0, PressLast(Button(StartToTrack(), "OK")));
		// The tempo track plus three.
		assertEquals(4, CheckChunks(Song()));
		Track[] tracks = MidiSystem.getSequence(Song()).getTracks();
		List<int[]> onsEntered = Messages(tracks[3], ShortMessage.NOTE_ON);
		// The entered track is written last on channel 0; the branches before it use channels 1
		// and 2.
		assertArrayEquals(new int[] { 0, 0, 0 }, Column(onsEntered, 1));
		int[] anOffsEntered = Column(Messages(tracks[3], ShortMessage.NOTE_OFF), 0);
		for (int t = 1; t <= 2; t++)
		{
			List<int[]> ons = Messages(tracks[t], ShortMessage.NOTE_ON);
			assertArrayEquals(new int[] { t, t, t }, Column(ons, 1));
			// Branches copy the entered pitches and velocities but move the onsets.
			assertArrayEquals(Column(onsEntered, 2), Column(ons, 2));
			assertArrayEquals(Column(onsEntered, 3), Column(ons, 3));
			assertFalse(java.util.Arrays.equals(Column(onsEntered, 0), Column(ons, 0)));
			// with the end point at 1.0 the branch rejoins the entered track at its last note-off
			int[] anOffs = Column(Messages(tracks[t], ShortMessage.NOTE_OFF), 0);
			// A tolerance of one tick allows for rounding.
			assertEquals(anOffsEntered[2], anOffs[2], 1);
		}
	}

	// the pitch-bend values of a bend track, all on channel 1
	static int[] BendValues(Track track)
	{
		List<int[]> bends = Messages(track, ShortMessage.PITCH_BEND);
		assertArrayEquals(new int[bends.size()], Column(bends, 1));
		// A bend value has 14 bits: the first data byte gives the low seven and the second the
		// high seven, so 8192 means no bend.
		int[] anBends = new int[bends.size()];
		for (int i = 0; i < bends.size(); i++)
			anBends[i] = bends.get(i)[2] | bends.get(i)[3] << 7;
		return anBends;
	}

	@Test
	public void PitchBranchBendTracksBeforeTheEntered() throws Exception
	{
		WriteFile("CurvJGlobal.properties",
			"NumTracks=3\nPitchBranch=true\nPitchMaxDev=0.5\nPitchEndpoint=1.0\n");
		assertEquals(0, PressLast(Button(StartToTrack(), "OK")));
		assertEquals(4, CheckChunks(Song()));
		Track[] tracks = MidiSystem.getSequence(Song()).getTracks();
		// The entered track keeps the default pitches 74, 75, 73.
		assertArrayEquals(new int[] { 74, 75, 73 }, Column(Messages(tracks[3], ShortMessage.NOTE_ON), 2));
		// each bend track reaches its deviation at the end point and holds it
		assertArrayEquals(new int[] { 6144, 4096, 4096 }, BendValues(tracks[1]));
		assertArrayEquals(new int[] { 10240, 12288, 12288 }, BendValues(tracks[2]));

		// the bytes of one event, as PitchBendTrackData computes them
		char cValue = new PitchBendTrackData(GlobalData.GetTrackData(2), 1, 2).GetPBendEvent(1).m_cValue;
		// Bits 7 to 13 of m_cValue go into the first data byte and bits 0 to 6 into the second.
		List<int[]> bends = Messages(tracks[2], ShortMessage.PITCH_BEND);
		assertEquals((cValue >> 7) & 127, bends.get(1)[2]);
		assertEquals(cValue & 127, bends.get(1)[3]);

		// the end point at the first note: no deviation
		Clean();
		// Clean was called mid-test to dispose this run's windows and delete the settings, so the
		// next run sees only what is written here.
		WriteFile("CurvJGlobal.properties",
			"NumTracks=3\nPitchBranch=true\nPitchMaxDev=0.5\nPitchEndpoint=0.0\n");
		assertEquals(0, PressLast(Button(StartToTrack(), "OK")));
		tracks = MidiSystem.getSequence(Song()).getTracks();
		// Every value is 8192, so there is no bend at all.
		assertArrayEquals(new int[] { 8192, 8192, 8192 }, BendValues(tracks[1]));
		assertArrayEquals(new int[] { 8192, 8192, 8192 }, BendValues(tracks[2]));

		// notes closer than the bend's lead-in: each bend still comes before its note
		Clean();
		WriteFile("CurvJGlobal.properties", "NumTracks=3\nPitchBranch=true\n");
		// Attack distances of 8, 4 and 2 ticks put the notes closer together than a bend's lead.
		WriteFile("CurvJTrack1.properties", "rhythm.StartOffset=0:0:20\nrhythm.TargetDuration=0:0:20\n"
			+ "rhythm.LargestAttackDistance=0:0:8\nrhythm.2ndLargestAttackDistance=0:0:4\n"
			+ "rhythm.MinimumAttackDistance=0:0:2\n");
		assertEquals(0, PressLast(Button(StartToTrack(), "OK")));
		tracks = MidiSystem.getSequence(Song()).getTracks();
		assertArrayEquals(new int[] { 20, 22, 25, 29 }, Column(Messages(tracks[3], ShortMessage.NOTE_ON), 0));
		// Each bend is 5 ticks ahead of its note (20 − 15), even where that puts it before the
		// previous note, as 17 before 20 shows.
		assertArrayEquals(new int[] { 15, 17, 20, 24 }, Column(Messages(tracks[1], ShortMessage.PITCH_BEND), 0));
	}

	@Test
	public void TrackFieldsWithoutANumberKeepTheirValues() throws Exception
	{
		TrackTabs tabs = StartToTrack();
		RhythmTab rhythm = (RhythmTab) tabs.tabbedPane.getComponentAt(0);
		PitchTab pitch = (PitchTab) tabs.tabbedPane.getComponentAt(1);
		VelocityTab velocity = (VelocityTab) tabs.tabbedPane.getComponentAt(2);
		// Empty and non-number entries are refused on leaving the field, and the former text comes
		// back.
		Edit(rhythm.m_textStaccato, "");
		Edit(rhythm.m_textDuration, "x");
		// A note name with no octave is refused as well.
		Edit(pitch.m_textStartingPitch, "D");
		Edit(velocity.m_textLargestVelocity, "");
		assertEquals("60", rhythm.m_textStaccato.getText());
		assertEquals("0:0:300", rhythm.m_textDuration.getText());
		assertEquals("D 6", pitch.m_textStartingPitch.getText());
		assertEquals("127", velocity.m_textLargestVelocity.getText());
		// Adding an empty interval or a non-number transposition leaves both lists at their
		// defaults.
		pitch.m_textInterval.setText("");
		Button(pitch, "+ Interval").doClick(0);
		pitch.m_textTransposition.setText("x");
		Button(pitch, "+ Transp").doClick(0);
		assertEquals("[1]", pitch.m_listIntervalModel.toString());
		assertEquals("[-2]", pitch.m_listTransposeModel.toString());
		// An empty MIDI channel is written as channel 0.
		tabs.m_textMidiChannel.setText("");
		assertEquals(0, PressLast(Button(tabs, "OK")));

		List<int[]> ons = Messages(Written(1), ShortMessage.NOTE_ON);
		assertArrayEquals(new int[] { 0, 0, 0 }, Column(ons, 1));
		assertArrayEquals(new int[] { 74, 75, 73 }, Column(ons, 2));
		assertArrayEquals(new int[] { 82, 100, 127 }, Column(ons, 3));
		assertArrayEquals(new int[] { 30, 115, 235 }, Column(Messages(Written(1), ShortMessage.NOTE_OFF), 0));
	}

	@Test
	public void FilesClosedOnErrors() throws Exception
	{
		// a settings value that is no number stops the dialog, with the file closed
		WriteFile("CurvJGlobal.properties", "PitchBranchSynthMaxRange=2.5\n");
		try
		{
			// The NumberFormatException from reading the 2.5 escapes through Choose to this catch.
			Global(Start());
			fail("a pitch-bend range of 2.5 was taken");
		}
		catch (NumberFormatException nfe) {}
		// The settings file must be closed even though reading it failed.
		assertFalse(OpenFiles().contains("CurvJGlobal.properties"));
		Clean();
		WriteFile("CurvJTrack1.properties", "MidiChannel=x\n");
		CurvJFrame frame = Start();
		SaveAs(frame, new File(m_folder.getRoot(), "song"));
		Global(frame).m_btnOK.doClick(0);
		try
		{
			Track(frame);
			fail("MIDI channel x was taken");
		}
		catch (NumberFormatException nfe) {}
		assertFalse(OpenFiles().contains("CurvJTrack1.properties"));

		// a file that cannot be written: the program stays, and the file is closed
		Clean();
		TrackTabs tabs = StartToTrack();
		// On Linux every write to /dev/full fails, so saving the song fails.
		GlobalData.SetFile(new File("/dev/full"));
		Button(tabs, "OK").doClick(0);
		// The failed write does not end the program: the main frame is still open.
		assertNotNull(Find(CurvJFrame.class));
		assertFalse(OpenFiles().contains("/dev/full"));
	}

	@Test
	public void StaccatoShownIsComputed() throws Exception
	{
		TrackTabs tabs = StartToTrack();
		assertEquals("60", ((RhythmTab) tabs.tabbedPane.getComponentAt(0)).m_textStaccato.getText());
		assertEquals(0, PressLast(Button(tabs, "OK")));

		Track track = Written(1);
		assertArrayEquals(new int[] { 0, 75, 175 }, Column(Messages(track, ShortMessage.NOTE_ON), 0));
		// The first two notes sound 30 of 75 and 40 of 100 ticks, 40 percent of the distance to
		// the next onset, so the 60 shown is the part cut off.
		assertArrayEquals(new int[] { 30, 115, 235 }, Column(Messages(track, ShortMessage.NOTE_OFF), 0));
	}

	@Test
	public void PitchListsShownAreComputed() throws Exception
	{
		TrackTabs tabs = StartToTrack();
		// Two beats is long enough for more than one segment.
		Edit(((RhythmTab) tabs.tabbedPane.getComponentAt(0)).m_textDuration, "0:2:0");
		PitchTab pitch = (PitchTab) tabs.tabbedPane.getComponentAt(1);
		pitch.m_textInterval.setText("3");
		Button(pitch, "+ Interval").doClick(0);
		pitch.m_textTransposition.setText("7");
		Button(pitch, "+ Transp").doClick(0);
		// Two intervals make segments of three notes.
		assertEquals("3", pitch.m_textSegmentSize.getText());
		assertEquals("[1, 3]", pitch.m_listIntervalModel.toString());
		assertEquals("[-2, 7]", pitch.m_listTransposeModel.toString());
		assertEquals(0, PressLast(Button(tabs, "OK")));
		int[] anPitches = Column(Messages(Written(1), ShortMessage.NOTE_ON), 2);
		// The first segment is 74, 75, 78, that is D 6 plus 1 and then 3. Each later segment
		// starts at the previous last pitch plus the next transposition: 78 − 2 = 76, then 80 + 7
		// = 87.
		assertArrayEquals(new int[] { 74, 75, 78, 76, 77, 80, 87 }, java.util.Arrays.copyOf(anPitches, 7));

		// cleared lists, then added again: what is shown is used
		tabs = StartToTrack();
		Edit(((RhythmTab) tabs.tabbedPane.getComponentAt(0)).m_textDuration, "0:2:0");
		pitch = (PitchTab) tabs.tabbedPane.getComponentAt(1);
		Button(pitch, "- Intervals").doClick(0);
		Button(pitch, "- Transp's").doClick(0);
		pitch.m_textInterval.setText("5");
		Button(pitch, "+ Interval").doClick(0);
		pitch.m_textTransposition.setText("-3");
		Button(pitch, "+ Transp").doClick(0);
		// One interval gives two-note segments: 74, 79, then 79 − 3 = 76.
		assertEquals("2", pitch.m_textSegmentSize.getText());
		assertEquals(0, PressLast(Button(tabs, "OK")));
		anPitches = Column(Messages(Written(1), ShortMessage.NOTE_ON), 2);
		assertArrayEquals(new int[] { 74, 79, 76, 81, 78 }, java.util.Arrays.copyOf(anPitches, 5));

		// both lists cleared: a melody of many segments of one note, none transposed
		tabs = StartToTrack();
		Edit(((RhythmTab) tabs.tabbedPane.getComponentAt(0)).m_textDuration, "0:0:3000");
		pitch = (PitchTab) tabs.tabbedPane.getComponentAt(1);
		Button(pitch, "- Intervals").doClick(0);
		Button(pitch, "- Transp's").doClick(0);
		assertEquals(0, PressLast(Button(tabs, "OK")));
		anPitches = Column(Messages(Written(1), ShortMessage.NOTE_ON), 2);
		// 3000 ticks give many notes; with both lists empty each segment is one note and nothing
		// moves it.
		assertTrue(anPitches.length > 21);
		int[] anSame = new int[anPitches.length];
		java.util.Arrays.fill(anSame, 74);
		assertArrayEquals(anSame, anPitches);

		// lists saved with a comma and a space between entries
		WriteFile("CurvJTrack1.properties", "pitch.Intervals=1, 2\npitch.Transpositions=-2, 1\n");
		// Entries parted by a comma and a space are read like entries parted by a comma alone.
		tabs = StartToTrack();
		pitch = (PitchTab) tabs.tabbedPane.getComponentAt(1);
		assertEquals("[1, 2]", pitch.m_listIntervalModel.toString());
		assertEquals("[-2, 1]", pitch.m_listTransposeModel.toString());
		assertEquals(0, PressLast(Button(tabs, "OK")));
		// 74, then 74 + 1 = 75, then 75 + 2 = 77.
		assertArrayEquals(new int[] { 74, 75, 77 }, Column(Messages(Written(1), ShortMessage.NOTE_ON), 2));
	}

	@Test
	public void PitchReflectsAtBothBounds() throws Exception
	{
		// The bounds C 6 (72) and E 6 (76) lie two steps on either side of D 6, with interval and
		// transposition both 1.
		WriteFile("CurvJTrack1.properties", "pitch.Starting=D 6\npitch.UpperBound=E 6\n"
			+ "pitch.LowerBound=C 6\npitch.IsReflect=Yes\npitch.Intervals=1\npitch.Transpositions=1\n"
			+ "rhythm.TargetDuration=0:0:1000\n");
		assertEquals(0, PressLast(Button(StartToTrack(), "OK")));
		int[] anPitches = Column(Messages(Written(1), ShortMessage.NOTE_ON), 2);
		// At 76 the direction turns down and at 72 it turns up again, so the line keeps running
		// between the bounds.
		assertArrayEquals(new int[] { 74, 75, 76, 75, 74, 73, 72, 73, 74, 75, 76, 75 },
			java.util.Arrays.copyOf(anPitches, 12));
	}
}
