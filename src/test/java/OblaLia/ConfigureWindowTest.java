/*
 * Drives the service manager window through WindowDriver on one copy of the install home that all
 * tests of the class share, so files and table rows changed by one test stay changed for the next.
 * Each test selects a table row, picks an Actions menu item, answers or cancels the dialogs that
 * follow, and waits with idle. It then checks the k<pc>env file, the generated configuration file
 * and column 3 of the table.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * Configure and Configure Advanced in the service manager window (under Xvfb): the settings asked
 * in the prompt dialogs end up in k<pc>env, the generated configuration and the table.
 */
public class ConfigureWindowTest
{
	/**
	 * WindowDriver.row finds this name in column 0, on the row whose column 2 matches this
	 * machine's OS description.
	 */
	static final String LZ = "Monitoring Agent for Linux OS";

	/**
	 * A class rule, so the folder lasts until every test of the class has run.
	 */
	@ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
	private static StandInHome h;
	private static WindowDriver w;
	/**
	 * Computed once; the klzenv and kmsenv lines checked below contain it as a field.
	 */
	private static String arch = StandInHome.arch();

	@BeforeClass
	public static void open() throws Exception
	{
		h = new StandInHome(tmp.newFolder("home"));
		// lz as installed, not yet configured
		h.write("config/.ConfigData/ConfigInfo", h.read("config/.ConfigData/ConfigInfo").replaceAll("lz\\|[^\n]*\n", ""));
		w = new WindowDriver(h);
		w.open();
	}

	@AfterClass
	public static void close() throws Exception
	{
		// Windows are disposed first; stopAll then kills with -9 every process whose command line
		// holds the home path.
		w.close();
		h.stopAll();
	}

	@Test
	public void configureAnAgentWritesItsSettingsAndMarksItConfigured() throws Exception
	{
		assertEquals("No", w.cell(LZ, 3));
		w.select(LZ);
		w.menu("Actions", "Configure");
		// Answers are given as key/answer pairs: a prompt whose labels contain "Host name" gets
		// "hub.example", and any other prompt is closed with OK.
		w.answerPrompts("Host name", "hub.example", "Port number", "1921");
		// Polls up to 600 times at 200 ms until no dialog shows and the installer messages exist.
		w.idle();
		assertTrue(h.read("config/.ConfigData/klzenv").contains(arch + "|PORTNUMBER|1921|"));
		String cfg = h.read("config/lz.config");
		assertTrue(cfg, cfg.contains("CMS_HOST='hub.example'"));
		assertTrue(cfg.contains("CMS_PORT='1921'"));
		assertEquals("Yes", w.cell(LZ, 3));
		// The written configuration must not be writable by others.
		assertFalse(othersMayWrite("config/lz.config"));
	}

	private boolean othersMayWrite(String rel) throws Exception
	{
		return Files.getPosixFilePermissions(new File(h.path(rel)).toPath()).contains(PosixFilePermission.OTHERS_WRITE);
	}

	@Test
	public void cancelLeavesTheFilesAsTheyWere() throws Exception
	{
		String env = h.read("config/.ConfigData/klzenv");
		String cfg = h.read("config/lz.config");
		// Only messages added after this length count, so text left by earlier tests cannot
		// satisfy the check.
		int mark = w.messages().length();
		w.select(LZ);
		w.menu("Actions", "Configure");
		w.press(w.dialog(), "Cancel");
		w.idle();
		assertEquals(env, h.read("config/.ConfigData/klzenv"));
		assertEquals(cfg, h.read("config/lz.config"));
		assertTrue(w.messages().substring(mark).contains("Configuration aborted."));
	}

	@Test
	public void configureTheServer() throws Exception
	{
		assertEquals("No", w.cell("Monitoring Server", 3));
		w.select("Monitoring Server");
		w.menu("Actions", "Configure");
		w.answerPrompts("Port number", "1919");
		w.idle();
		assertTrue(h.read("config/.ConfigData/kmsenv").contains("HUB_OBLALIA|BINARCH|" + arch + "|"));
		assertTrue(h.read("config/" + JFrame1.CurrentHost + "_ms_HUB_OBLALIA.config").contains("CMS_PORT='1919'"));
		assertEquals("Yes", w.cell("Monitoring Server", 3));
	}

	@Test
	public void configureAdvancedMakesAndThenPicksAUniversalAgentConfiguration() throws Exception
	{
		w.select("Universal Agent");
		w.menu("Actions", "Configure Advanced");
		JDialog list = w.dialog();
		w.choose(list, ConfigListDialog.NEW);
		w.type(list, "U1");
		w.press(list, "OK");
		// With no pairs given, every prompt is closed with OK, and the test expects the default
		// port 1918 in um_U1.config.
		w.answerPrompts();
		w.idle();
		assertTrue(h.read("config/.ConfigData/kumenv").contains("U1|INSTANCE|_U1|"));
		assertTrue(h.read("config/um_U1.config").contains("CMS_PORT='1918'"));

		w.select("Universal Agent");
		w.menu("Actions", "Configure Advanced");
		list = w.dialog();
		w.choose(list, "U1");
		w.press(list, "OK");
		w.answerPrompts("Port number", "1922");
		w.idle();
		assertTrue(h.read("config/um_U1.config").contains("CMS_PORT='1922'"));
		assertFalse(othersMayWrite("config/um_U1.config"));
	}
}
