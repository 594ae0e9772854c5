/*
 * Runs CandleConfigCMS, CandleServer and CandleSeed as separate java processes on a fresh home
 * copy per test. It then checks the files they write and, through pgrep, the processes they leave
 * running. Most tests first configure HUB_OBLALIA from a parameter file. Start and seed tests need
 * that step before they can reach the server. tearDown kills whatever a test started from its
 * home.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * The monitoring server commands on a copy of the stand-in install home: configuration
 * (OblaLia.CandleConfigCMS), start and stop (OblaLia.CandleServer), product support (OblaLia.CandleSeed).
 */
public class MonitoringServerTest
{
	/**
	 * The server key: it prefixes kmsenv fields and names the configuration file and the tables
	 * folder.
	 */
	static final String SERVER = "HUB_OBLALIA";

	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private StandInHome h;
	private String host;

	@Before
	public void setUp() throws Exception
	{
		h = new StandInHome(tmp.newFolder("home"));
		// Forms part of the configuration file name, as in <host>_ms_HUB_OBLALIA.config.
		host = Utilities.GetHostName();
	}

	@After
	public void tearDown() throws Exception
	{
		// Kills servers left running by start tests, including the looping cms script of the
		// two-minute test.
		h.stopAll();
	}

	/**
	 * Puts "-ch <home>" before the given arguments. For example, run("", cls, "-t", SERVER) runs
	 * cls -ch <home> -t HUB_OBLALIA under java -cp with itm.carch set.
	 */
	private StandInHome.Result run(String input, String cls, String... args) throws Exception
	{
		String[] all = new String[args.length + 2];
		all[0] = "-ch";
		all[1] = h.home.getPath();
		System.arraycopy(args, 0, all, 2, args.length);
		return h.run(input, cls, all);
	}

	private void configure(String port) throws Exception
	{
		// Writes ms.parm with *LOCAL, ip.pipe, this port, no security and TEC_EIF=NO, and runs
		// CandleConfigCMS with -p on it.
		String out = h.configureServer(port);
		assertTrue(out, out.contains("TEMS configuration completed..."));
	}

	private String kdsmain()
	{
		return h.path(StandInHome.arch() + "/ms/bin/kdsmain");
	}

	@Test
	public void configureFromAParameterFileWritesTheServerConfiguration() throws Exception
	{
		configure("1919");
		String env = h.read("config/.ConfigData/kmsenv");
		assertTrue(env.contains(SERVER + "|BINARCH|" + StandInHome.arch() + "|"));
		assertTrue(env.contains(SERVER + "|CANDLEHOME|" + h.home.getPath() + "|"));
		assertTrue(env.contains(SERVER + "|PORTNUMBER|1919|"));
		String cfg = "config/" + host + "_ms_" + SERVER + ".config";
		assertTrue(h.read(cfg).contains("CMS_PORT='1919'"));
		assertTrue(h.read("tables/" + SERVER + "/KBBENV").contains("KMS_DISABLE_TEC_EMITTER=NO"));
		// ConfigInfo must record product ms with the full path of the generated file.
		assertTrue(h.read("config/.ConfigData/ConfigInfo").contains("ms|" + h.path(cfg) + "|"));
	}

	@Test
	public void configureOnTheConsoleTakesTheAnswers() throws Exception
	{
		// Six input lines: only the fourth, 1920, is non-empty, and the test expects it to reach
		// the port prompt while the others take their defaults.
		StandInHome.Result r = run("\n\n\n1920\n\n\n", "OblaLia.CandleConfigCMS", "-t", SERVER);
		assertTrue(r.output, r.output.contains("Port number(Default is: 1918)"));
		assertTrue(h.read("config/" + host + "_ms_" + SERVER + ".config").contains("CMS_PORT='1920'"));
	}

	@Test
	public void settingsArePrinted() throws Exception
	{
		configure("1919");
		StandInHome.Result r = run("", "OblaLia.CandleConfigCMS", "-t", SERVER, "-g");
		assertTrue(r.output.contains("# Configuration settings: Product=ms Key=" + SERVER));
		assertTrue(r.output.contains("PORTNUMBER=1919"));
		assertTrue(r.output.contains("BINARCH=" + StandInHome.arch()));
	}

	@Test
	public void anUnknownServerIsNotConfigured() throws Exception
	{
		// /dev/null gives an empty parameter file; the unknown key must not reach kmsenv.
		assertTrue(run("", "OblaLia.CandleConfigCMS", "-t", "NO_SUCH", "-p", "/dev/null").output
				.contains("Specified TEMS is not installed..."));
		assertFalse(h.read("config/.ConfigData/kmsenv").contains("NO_SUCH"));
	}

	@Test
	public void startRunsTheServerAndRecordsIt() throws Exception
	{
		configure("1918");
		assertTrue(run("", "OblaLia.CandleServer", "start", SERVER).output.contains("TEMS started..."));
		// This is the pid of the process started as "<arch>/ms/bin/cms start", and RunInfo must
		// record it with ms, the key and the platform.
		String pid = StandInHome.pidOf(h.path(StandInHome.arch() + "/ms/bin/cms start"));
		assertNotNull(pid);
		assertNotNull(StandInHome.pidOf(kdsmain()));
		assertTrue(h.read("config/.ConfigData/RunInfo").contains("|ms|" + pid + "|" + SERVER + "|" + StandInHome.arch() + "|"));
	}

	/**
	 * 240000 ms leaves room above the two-minute wait the test name states.
	 */
	@Test(timeout = 240000)
	public void aServerThatWritesNothingFailsToStartAfterTwoMinutes() throws Exception
	{
		configure("1918");
		// Replaces cms with a script that loops forever and never prints, so start gets no output
		// from it.
		h.write(StandInHome.arch() + "/ms/bin/cms", "#!/bin/sh\nwhile :; do sleep 1; done\n");
		assertTrue(run("", "OblaLia.CandleServer", "start", SERVER).output.contains("Could not start TEMS..."));
	}

	@Test
	public void stopEndsTheServer() throws Exception
	{
		configure("1918");
		run("", "OblaLia.CandleServer", "start", SERVER);
		assertTrue(run("", "OblaLia.CandleServer", "stop", SERVER).output.contains("TEMS stopped..."));
		assertNull(StandInHome.pidOf(kdsmain()));
		assertFalse(h.read("config/.ConfigData/RunInfo").contains("|ms|"));
		// A second stop finds no RunInfo entry and reports that the server is not running.
		assertTrue(run("", "OblaLia.CandleServer", "stop", SERVER).output.contains("TEMS is not running..."));
	}

	@Test
	public void theFirstStartAfterThePortalSupportLoadsTheDefaultWorkspaceData() throws Exception
	{
		configure("1918");
		run("", "OblaLia.CandleServer", "start", SERVER);
		// Product support cp is loaded while the server runs; the seeding it causes is expected
		// only at the next start.
		assertTrue(run("", "OblaLia.CandleSeed", "-t", SERVER, "cp").output.contains("Product support installation completed..."));
		run("", "OblaLia.CandleServer", "stop", SERVER);
		StandInHome.Result r = run("", "OblaLia.CandleServer", "start", SERVER);
		assertTrue(r.output, r.output.contains("Performing initial seeding..."));
		assertTrue(h.read("tables/" + SERVER + "/TSITDESC").contains("Default_Workspace|CP0001AF"));
		// The test expects the .defwseed file gone after that start has seeded.
		assertFalse(new File(h.path("tables/" + SERVER + "/.defwseed")).exists());
		assertNotNull(StandInHome.pidOf(kdsmain()));
	}

	@Test
	public void seedLoadsTheProductSupportIntoTheRunningServer() throws Exception
	{
		configure("1918");
		run("", "OblaLia.CandleServer", "start", SERVER);
		// Calls h.run directly so the product lz comes before -ch.
		StandInHome.Result r = h.run("", "OblaLia.CandleSeed", "lz", "-ch", h.home.getPath(), "-t", SERVER);
		assertTrue(r.output, r.output.contains("Product support installation completed..."));
		assertTrue(h.read("tables/" + SERVER + "/kdstsns.applied").contains(" klz.sql 3 rows"));
		assertTrue(h.read("tables/" + SERVER + "/TSITDESC").contains("Linux_Disk_Space_Low|LZ0001AF"));
		// The catalog and attribute files must match the cicatrsq copies byte for byte.
		assertEquals(h.read("tables/cicatrsq/RKDSCATL/klz.cat"), h.read("tables/" + SERVER + "/RKDSCATL/klz.cat"));
		assertEquals(h.read("tables/cicatrsq/ATTRLIB/klz.atr"), h.read("tables/" + SERVER + "/ATTRLIB/klz.atr"));
		assertTrue(new File(h.path("tables/" + SERVER + "/TECLIB/klz.baroc")).exists());
	}

	@Test
	public void seedNeedsARunningServer() throws Exception
	{
		configure("1918");
		assertTrue(run("", "OblaLia.CandleSeed", "-t", SERVER, "lz").output.contains("TEMS is not running..."));
		// read returns "" for a missing file too, so an absent or empty applied list both pass.
		assertEquals("", h.read("tables/" + SERVER + "/kdstsns.applied"));
	}

	@Test
	public void seedWithoutTheSqlFileStops() throws Exception
	{
		configure("1918");
		run("", "OblaLia.CandleServer", "start", SERVER);
		// With klz.sql removed, seeding must end with a nonzero status and log the note.
		new File(h.path("tables/cicatrsq/SQLLIB/klz.sql")).delete();
		StandInHome.Result r = run("", "OblaLia.CandleSeed", "-t", SERVER, "lz");
		assertNotEquals(0, r.status);
		assertTrue(h.read("logs/candle_installation.log").contains("NOTE - SQL file was not found for product: lz"));
		assertEquals("", h.read("tables/" + SERVER + "/kdstsns.applied"));
	}
}
