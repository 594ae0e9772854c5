/*
 * Drives the service manager window through WindowDriver on a copy of stubs/home, checking the
 * table's version, configured and status columns, the status icon, Start and Stop from the toolbar
 * and the Actions menu, the refusals for a running or a stopped agent, and the server and instance
 * choice dialogs. The home and the window are built once in open and shared by every test, so each
 * test must leave its services stopped for the next. Processes started outside the window through
 * CandleAgent show in the table only after View > Refresh followed by idle.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * The service manager window (under Xvfb): its table, Start and Stop, Help and Exit. The window is
 * opened once per program, as main does it, so the tests share one window and one home; each test
 * leaves the services it starts stopped.
 */
public class ServiceWindowTest
{
	/**
	 * Service names as they appear in column 0; row matches them together with this machine's OS
	 * description in column 2.
	 */
	static final String LZ = "Monitoring Agent for Linux OS";
	static final String SERVER = "Monitoring Server";
	static final String R2 = "Sample Multi-Instance Agent";
	static final String UM = "Universal Agent";
	static final String MQ = "Monitoring Agent for Message Queues";

	/**
	 * A class rule, so the folder lives through all tests and holds the one home they share.
	 */
	@ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
	private static StandInHome h;
	private static WindowDriver w;

	@BeforeClass
	public static void open() throws Exception
	{
		h = new StandInHome(tmp.newFolder("home"));
		// Configures server HUB_OBLALIA before the window opens, so the Monitoring Server row
		// already reads as configured.
		h.configureServer("1918");
		// Adds HUB_SPARE lines to kmsenv, with this machine's platform as its BINARCH, so the
		// server's Start dialog has this second entry next to HUB_OBLALIA.
		h.write("config/.ConfigData/kmsenv", h.read("config/.ConfigData/kmsenv")
				+ "HUB_SPARE|BINARCH|" + StandInHome.arch() + "|\nHUB_SPARE|CELLNAME|HUB_SPARE|\n");
		w = new WindowDriver(h);
		w.open();
	}

	@AfterClass
	public static void close() throws Exception
	{
		w.close();
		// Closes the window first, then kills every process whose command line holds the home
		// path, catching anything a failed test left running.
		h.stopAll();
	}

	/**
	 * Path of an agent's program under this machine's platform directory; pidOf and count look for
	 * it in process command lines.
	 */
	private String program(String pc)
	{
		return h.path(StandInHome.arch() + "/" + pc + "/bin/k" + pc + "agent");
	}

	/**
	 * Returns the file name of the icon on the row's status button, taken from the icon's
	 * description on the event thread.
	 */
	private String icon(final String service) throws Exception
	{
		final int r = w.row(service);
		return WindowDriver.onEdt(new Callable<String>() {
			public String call()
			{
				return new File(((ImageIcon) w.frame.JStatBut[r].getIcon()).getDescription()).getName();
			}
		});
	}

	@Test
	public void theTableListsTheServicesWithTheirStatus() throws Exception
	{
		// Column 1 holds the version, column 3 whether the service is configured, column 4 its
		// status.
		assertEquals("V620R0", w.cell(UM, 1));
		assertEquals("Yes", w.cell(UM, 3));
		assertEquals("Stopped", w.cell(UM, 4));
		assertEquals("configured.gif", icon(UM));
		// row returns -1 when no row matches, so this entry is absent from the table.
		assertEquals(-1, w.row("Monitoring Server support"));

		// Starting um outside the window changes nothing on screen until Refresh runs.
		h.run("", "OblaLia.CandleAgent", "-ch", h.home.getPath(), "start", "um");
		w.menu("View", "Refresh");
		w.idle();
		assertEquals("Started", w.cell(UM, 4));
		assertEquals("running.gif", icon(UM));

		h.run("", "OblaLia.CandleAgent", "-ch", h.home.getPath(), "stop", "um");
		w.menu("View", "Refresh");
		w.idle();
		assertEquals("Stopped", w.cell(UM, 4));
	}

	@Test
	public void startAndStopAnAgentFromTheToolbar() throws Exception
	{
		w.select(LZ);
		w.toolbar(0);
		w.idle();
		assertEquals("Started", w.cell(LZ, 4));
		// Besides the live process, the pid must be written into RunInfo in the form |lz|pid|.
		String pid = StandInHome.pidOf(program("lz"));
		assertNotNull(pid);
		assertTrue(h.read("config/.ConfigData/RunInfo").contains("|lz|" + pid + "|"));

		w.select(LZ);
		w.toolbar(1);
		w.idle();
		assertEquals("Stopped", w.cell(LZ, 4));
		assertNull(StandInHome.pidOf(program("lz")));
	}

	@Test
	public void startingARunningAgentOrStoppingAStoppedOneIsRefused() throws Exception
	{
		h.run("", "OblaLia.CandleAgent", "-ch", h.home.getPath(), "start", "lz");
		w.menu("View", "Refresh");
		w.idle();
		// mark is the log length before the press, so only messages from this press are searched.
		int mark = w.messages().length();
		w.select(LZ);
		w.toolbar(0);
		w.idle();
		assertTrue(w.messages().substring(mark).contains("already started"));
		// Still exactly one lz process: the refused start launched no second one.
		assertEquals(1, StandInHome.count(program("lz")));
		// Stops lz from outside and refreshes, so later tests find it stopped.
		h.run("", "OblaLia.CandleAgent", "-ch", h.home.getPath(), "stop", "lz");
		w.menu("View", "Refresh");
		w.idle();

		mark = w.messages().length();
		w.select(MQ);
		w.toolbar(1);
		w.idle();
		assertTrue(w.messages().substring(mark).contains("not started"));
	}

	@Test
	public void startAndStopTheServerChosenInTheDialog() throws Exception
	{
		assertEquals("Yes", w.cell(SERVER, 3));

		w.select(SERVER);
		w.menu("Actions", "Start Service");
		JDialog d = w.dialog();
		w.press(d, "OK");
		w.idle();
		// JFrame1.CurrentCMS is read through the class, so after OK it shows which server the
		// dialog chose.
		assertEquals("HUB_OBLALIA", JFrame1.CurrentCMS);
		assertEquals("Started", w.cell(SERVER, 4));
		assertNotNull(StandInHome.pidOf(h.path(StandInHome.arch() + "/ms/bin/kdsmain")));

		w.select(SERVER);
		w.menu("Actions", "Stop Service");
		w.idle();
		assertEquals("Stopped", w.cell(SERVER, 4));
		assertNull(StandInHome.pidOf(h.path(StandInHome.arch() + "/ms/bin/kdsmain")));
	}

	@Test
	public void aMultiInstanceAgentStartsAndStopsTheInstanceChosen() throws Exception
	{
		w.select(R2);
		w.menu("Actions", "Configure");
		// answerPrompts types INST1 into any prompt whose labels hold Instance name and presses OK
		// on every other prompt.
		w.answerPrompts("Instance name", "INST1");
		w.idle();
		// The new instance must be written to kr2env with an ICCRTE_DIR under /tmp/oblalia-home
		// and this machine's platform.
		assertTrue(h.read("config/.ConfigData/kr2env").contains("INST1|ICCRTE_DIR|/tmp/oblalia-home/" + StandInHome.arch() + "/gs|"));
		w.select(R2);
		w.menu("Actions", "Start Service");
		JDialog d = w.dialog();
		// Cancel in the instance dialog must start no r2 process.
		w.press(d, "Cancel");
		w.idle();
		assertNull(StandInHome.pidOf(program("r2")));

		w.select(R2);
		w.menu("Actions", "Start Service");
		d = w.dialog();
		w.choose(d, "INST1");
		w.press(d, "OK");
		w.idle();
		assertNotNull(StandInHome.pidOf(program("r2")));
		// RunInfo records the instance name after the pid.
		assertTrue(h.read("config/.ConfigData/RunInfo").contains("|r2|" + StandInHome.pidOf(program("r2")) + "|INST1|"));
		assertEquals("Started", w.cell(R2, 4));

		w.select(R2);
		w.menu("Actions", "Stop Service");
		// Stopping also opens a dialog; OK accepts what it offers.
		w.press(w.dialog(), "OK");
		w.idle();
		assertNull(StandInHome.pidOf(program("r2")));
	}
}
