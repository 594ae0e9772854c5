package OblaLia;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * The service window's support jobs (under Xvfb): Create MultiInstance, Install Product Support
 * (Quick and Advanced), FTP of catalog and attribute files (to an FTP server on 127.0.0.1), Manage
 * Log Files and Set Agent Permissions, each used as a user does, with one error path each. One
 * window and one home for all tests; each test leaves the services stopped.
 */
public class WindowSupportJobsTest
{
	static final String LZ = "Monitoring Agent for Linux OS";
	static final String MQ = "Monitoring Agent for Message Queues";
	static final String SERVER = "Monitoring Server";

	/**
	 * Class rule: the home and FTP folders last through all tests.
	 */
	@ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
	private static StandInHome h;
	private static WindowDriver w;
	private static FtpServer ftp;
	private static File ftpHome;
	/**
	 * host:port text typed into the FTP dialog, set once the listener knows its port.
	 */
	private static String ftpHost;

	@BeforeClass
	public static void open() throws Exception
	{
		h = new StandInHome(tmp.newFolder("home"));
		h.configureServer("1918");
		w = new WindowDriver(h);
		w.open();

		ftpHome = tmp.newFolder("ftp");
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, so runs never clash over a fixed one.
		lf.setPort(0);
		Listener listener = lf.createListener();
		sf.addListener("default", listener);
		PropertiesUserManagerFactory uf = new PropertiesUserManagerFactory();
		// Clear-text encryptor, so the stored password is compared as typed in the dialog.
		uf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager users = uf.createUserManager();
		BaseUser u = new BaseUser();
		u.setName("tems");
		u.setPassword("s3cret");
		u.setHomeDirectory(ftpHome.getPath());
		// WritePermission lets the user upload into its home directory.
		u.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		users.save(u);
		sf.setUserManager(users);
		ftp = sf.createServer();
		ftp.start();
		// Read after start, since a port-0 listener has its real port only once bound.
		ftpHost = "127.0.0.1:" + listener.getPort();
	}

	@AfterClass
	public static void close() throws Exception
	{
		// Stops the FTP server, closes the window, then kills anything still running from the
		// home.
		ftp.stop();
		w.close();
		h.stopAll();
	}

	private String program(String pc)
	{
		return h.path(StandInHome.arch() + "/" + pc + "/bin/k" + pc + "agent");
	}

	private String kdsmain()
	{
		// kdsmain is the server's process; finding its pid tells whether the server runs.
		return h.path(StandInHome.arch() + "/ms/bin/kdsmain");
	}

	/** The entries of the dialog's list number n. */
	private List<String> entries(final JDialog d, final int n) throws Exception
	{
		// Reads list n, counting JLists in the order collect meets them in the dialog's tree, on
		// the event thread, casting each entry to String.
		return WindowDriver.onEdt(new Callable<List<String>>() {
			public List<String> call()
			{
				List<JList> l = new ArrayList<JList>();
				WindowDriver.collect(d, JList.class, l);
				List<String> out = new ArrayList<String>();
				ListModel m = l.get(n).getModel();
				for (int i = 0; i < m.getSize(); i++)
					out.add((String) m.getElementAt(i));
				return out;
			}
		});
	}

	/** Waits for a dialog shown over d. */
	private JDialog over(JDialog d) throws Exception
	{
		// Polls up to 100 times, 100 ms apart, for a second showing dialog last in the window
		// list; d itself never counts.
		for (int i = 0; i < 100; i++) {
			List<JDialog> l = WindowDriver.dialogs();
			if (l.size() > 1 && l.get(l.size() - 1) != d)
				return l.get(l.size() - 1);
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog over " + d.getTitle());
	}

	private String since(int mark)
	{
		// Messages added after mark, the log length taken before an action.
		return w.messages().substring(mark);
	}

	private void resetServerTables() throws Exception
	{
		// Removes what a support install writes into the server's tables, so the checks see only
		// the current test's work.
		StandInHome.sh("cd '" + h.path("tables/HUB_OBLALIA") + "' && rm -rf TSITDESC kdstsns.applied RKDSCATL ATTRLIB TECLIB");
	}

	private void assertSupportInstalled() throws Exception
	{
		// The applied log must record klz.sql with 3 rows, TSITDESC must list
		// Linux_Disk_Space_Low, and each catalog, attribute and TEC file must read the same as its
		// copy under tables/cicatrsq.
		assertTrue(h.read("tables/HUB_OBLALIA/kdstsns.applied"), h.read("tables/HUB_OBLALIA/kdstsns.applied").contains(" klz.sql 3 rows"));
		assertTrue(h.read("tables/HUB_OBLALIA/TSITDESC").contains("Linux_Disk_Space_Low|LZ0001AF\n"));
		for (String f : new String[] { "RKDSCATL/klz.cat", "ATTRLIB/klz.atr", "TECLIB/klz.baroc", "TECLIB/klz.map" })
			assertEquals(f, h.read("tables/cicatrsq/" + f), h.read("tables/HUB_OBLALIA/" + f));
	}

	@Test
	public void createMultiInstanceStartsTheQueueManagersMovedRight() throws Exception
	{
		int mark = w.messages().length();
		w.select(MQ);
		w.menu("Actions", "Create MultiInstance...");
		JDialog d = w.dialog();
		// The dialog's first list offers the queue managers QM_A and QM_B.
		assertEquals(Arrays.asList("QM_A", "QM_B"), entries(d, 0));
		w.choose(d, "QM_A");
		// These buttons act on a mouse release, so release is used instead of press.
		w.release(d, ">>");
		w.release(d, "OK");
		w.idle();
		assertTrue(since(mark), since(mark).contains("Multi-Instances for the agent created."));
		// Only QM_A, the one moved right, gets an agent process, recorded in RunInfo with its
		// name.
		assertEquals(1, StandInHome.count(program("mq")));
		String pid = StandInHome.pidOf(program("mq"));
		assertTrue(h.read("config/.ConfigData/RunInfo").contains("|mq|" + pid + "|QM_A|"));
		assertEquals("Started", w.cell(MQ, 4));

		// Stops the instance from outside with -o and refreshes, leaving mq stopped for later
		// tests.
		h.run("", "OblaLia.CandleAgent", "-ch", h.home.getPath(), "-o", "QM_A", "stop", "mq");
		w.menu("View", "Refresh");
		w.idle();
	}

	@Test
	public void cancellingCreateMultiInstanceStartsNothing() throws Exception
	{
		int mark = w.messages().length();
		w.select(MQ);
		w.menu("Actions", "Create MultiInstance...");
		JDialog d = w.dialog();
		w.choose(d, "QM_B");
		w.release(d, ">>");
		// Cancel after moving QM_B must start no process and write no mq line to RunInfo.
		w.release(d, "Cancel");
		w.idle();
		assertTrue(since(mark), since(mark).contains("Creating Multi-Instances Aborted."));
		assertEquals(0, StandInHome.count(program("mq")));
		assertFalse(h.read("config/.ConfigData/RunInfo").contains("|mq|"));
	}

	@Test
	public void quickSupportInstallSeedsAllSupportAndStopsTheServerItStarted() throws Exception
	{
		resetServerTables();
		int mark = w.messages().length();
		w.select(SERVER);
		w.menu("Actions", "Quick (All available support)");
		w.idle();
		assertSupportInstalled();
		// The job starts the server and stops it again, so the log ends with TEMS stopped and a
		// dash line, and kdsmain is gone.
		assertTrue(since(mark), since(mark).contains("TEMS Started.") && since(mark).endsWith("TEMS stopped.\n-\n"));
		assertNull(StandInHome.pidOf(kdsmain()));
		assertEquals("Stopped", w.cell(SERVER, 4));
	}

	@Test
	public void quickSupportInstallStopsWhenTheServerCannotStart() throws Exception
	{
		resetServerTables();
		// Removing execute permission from CandleServer makes the server start fail; the finally
		// block restores it for the tests that follow.
		StandInHome.sh("chmod a-x '" + h.path("bin/CandleServer") + "'");
		try {
			int mark = w.messages().length();
			w.select(SERVER);
			w.menu("Actions", "Quick (All available support)");
			w.idle();
			assertTrue(since(mark), since(mark).contains("TEMS startup failed!"));
			// After a failed start the job must not go on to install any support.
			assertFalse(since(mark).contains("Installing support"));
			assertFalse(new File(h.path("tables/HUB_OBLALIA/kdstsns.applied")).exists());
		}
		finally {
			StandInHome.sh("chmod a+x '" + h.path("bin/CandleServer") + "'");
		}
	}

	@Test
	public void advancedSupportInstallSeedsTheChosenProductAndRestartsARunningServer() throws Exception
	{
		resetServerTables();
		// The server is started first, so the job must restart it: the kdsmain pid afterwards
		// differs from the one before.
		h.run("", "OblaLia.CandleServer", "-ch", h.home.getPath(), "start", "HUB_OBLALIA");
		w.menu("View", "Refresh");
		w.idle();
		String before = StandInHome.pidOf(kdsmain());
		assertNotNull(before);
		int mark = w.messages().length();
		w.select(SERVER);
		w.menu("Actions", "Advanced... (Select support to install)");
		JDialog d = w.dialog();
		// Only LZ is offered as support to install.
		assertEquals(Arrays.asList(LZ), entries(d, 0));
		w.choose(d, LZ);
		w.press(d, "OK");
		w.idle();
		assertSupportInstalled();
		assertTrue(since(mark), since(mark).contains("TEMS restarted."));
		String after = StandInHome.pidOf(kdsmain());
		assertNotNull(after);
		assertNotEquals(before, after);
		assertEquals("Started", w.cell(SERVER, 4));

		// Stops the server again for the tests that follow.
		h.run("", "OblaLia.CandleServer", "-ch", h.home.getPath(), "stop", "HUB_OBLALIA");
		w.menu("View", "Refresh");
		w.idle();
	}

	@Test
	public void cancellingTheAdvancedListInstallsNothing() throws Exception
	{
		resetServerTables();
		w.select(SERVER);
		w.menu("Actions", "Advanced... (Select support to install)");
		// Cancel must neither write tables nor leave the server running.
		w.press(w.dialog(), "Cancel");
		w.idle();
		assertFalse(new File(h.path("tables/HUB_OBLALIA/kdstsns.applied")).exists());
		assertFalse(new File(h.path("tables/HUB_OBLALIA/RKDSCATL/klz.cat")).exists());
		assertNull(StandInHome.pidOf(kdsmain()));
	}

	/** Sends file with the FTP dialog to the test's FTP server; returns the dialog's report. */
	private String ftpSend(final String file, final String password) throws Exception
	{
		w.select(LZ);
		w.menu("Actions", "FTP Catalog and Attribute files...");
		final JDialog d = w.dialog();
		// The first list offers klz.atr and klz.cat; the first three text fields, in collect
		// order, take host, user and password, and the first text area holds the report.
		assertEquals(Arrays.asList("klz.atr", "klz.cat"), entries(d, 0));
		w.choose(d, file);
		final JTextArea report = WindowDriver.onEdt(new Callable<JTextArea>() {
			public JTextArea call()
			{
				List<JTextField> f = new ArrayList<JTextField>();
				WindowDriver.collect(d, JTextField.class, f);
				f.get(0).setText(ftpHost);
				f.get(1).setText("tems");
				f.get(2).setText(password);
				List<JTextArea> a = new ArrayList<JTextArea>();
				WindowDriver.collect(d, JTextArea.class, a);
				return a.get(0);
			}
		});
		// The dialog stays open while sending; the report is polled up to 300 times, 100 ms apart,
		// until it holds Done., and the text so far is returned even if it never does.
		w.press(d, "Send");
		String text = "";
		for (int i = 0; i < 300 && !text.contains("Done."); i++) {
			Thread.sleep(100);
			text = WindowDriver.onEdt(new Callable<String>() {
				public String call()
				{
					return report.getText();
				}
			});
		}
		w.press(d, "Close");
		w.idle();
		return text;
	}

	@Test
	public void ftpSendsTheChosenFileToTheHostTyped() throws Exception
	{
		String report = ftpSend("klz.cat", "s3cret");
		assertTrue(report, report.startsWith("klz.cat: sent"));
		// The uploaded file must match the catalog under tables/cicatrsq byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(h.path("tables/cicatrsq/RKDSCATL/klz.cat")).toPath()),
				Files.readAllBytes(new File(ftpHome, "klz.cat").toPath()));
	}

	@Test
	public void ftpReportsAWrongPassword() throws Exception
	{
		String report = ftpSend("klz.atr", "wrong");
		// A wrong password reports failed with the server's Invalid username/password text and
		// uploads nothing.
		assertTrue(report, report.startsWith("klz.atr: failed") && report.contains("Invalid username/password"));
		assertFalse(new File(ftpHome, "klz.atr").exists());
	}

	@Test
	public void manageLogFilesDeletesTheChosenFile() throws Exception
	{
		h.write("logs/old_lz.log", "an old agent log\n");
		w.menu("Options", "Manage Log Files");
		JDialog d = w.dialog();
		assertTrue(entries(d, 0).contains("old_lz.log"));
		w.choose(d, "old_lz.log");
		w.press(d, "Delete");
		// Delete asks for confirmation in a second dialog over the list; Yes confirms.
		w.press(over(d), "Yes");
		// The list updates after the confirmation, so it is polled up to 50 times before the
		// check.
		for (int i = 0; i < 50 && entries(d, 0).contains("old_lz.log"); i++)
			Thread.sleep(100);
		assertFalse(entries(d, 0).contains("old_lz.log"));
		// Deleting one file leaves the other entries, such as README, listed.
		assertTrue(entries(d, 0).contains("README"));
		assertFalse(new File(h.path("logs/old_lz.log")).exists());
		w.press(d, "Close");
		w.idle();
	}

	@Test
	public void viewingALogFileThatIsGoneReportsIt() throws Exception
	{
		h.write("logs/gone.log", "a log another program removes\n");
		w.menu("Options", "Manage Log Files");
		JDialog d = w.dialog();
		w.choose(d, "gone.log");
		// The file is deleted after it is chosen but before View, so View finds it gone and shows
		// an error dialog over the list.
		new File(h.path("logs/gone.log")).delete();
		w.press(d, "View");
		JDialog e = over(d);
		List<JLabel> labels = new ArrayList<JLabel>();
		WindowDriver.collect(e, JLabel.class, labels);
		String text = "";
		for (JLabel l : labels)
			text += l.getText();
		// Label texts are joined without separators, so only the start of the text is checked.
		assertTrue(text, text.startsWith("Cannot read gone.log"));
		// The error box is closed before the list dialog under it.
		w.press(e, "OK");
		w.press(d, "Close");
		w.idle();
	}

	private Set<PosixFilePermission> mode(String path) throws Exception
	{
		return Files.getPosixFilePermissions(new File(path).toPath());
	}

	@Test
	public void setAgentPermissionsRunsThePermissionScript() throws Exception
	{
		// chmod 700 clears the group bits, so the script's effect shows as group read and execute.
		StandInHome.sh("chmod 700 '" + program("lz") + "'");
		int mark = w.messages().length();
		w.menu("Options", "Set Agent Permissions");
		w.idle();
		assertTrue(mode(program("lz")).containsAll(Arrays.asList(PosixFilePermission.GROUP_READ, PosixFilePermission.GROUP_EXECUTE)));
		// The log must hold exactly these lines after mark, ending with the dash line.
		assertEquals("Executing permissions script.\nPermission script finished.\n-\n", since(mark));
	}

	@Test
	public void setAgentPermissionsReportsAScriptThatCannotRun() throws Exception
	{
		// With canxterm.sh not executable the script cannot run: the log stops at the failure line
		// with no dash line, and the program keeps mode 700; the finally block restores execute
		// permission.
		StandInHome.sh("chmod 700 '" + program("lz") + "'; chmod a-x '" + h.path("bin/canxterm.sh") + "'");
		try {
			int mark = w.messages().length();
			w.menu("Options", "Set Agent Permissions");
			w.idle();
			assertEquals("Executing permissions script.\nCannot execute permission script.\n", since(mark));
			assertFalse(mode(program("lz")).contains(PosixFilePermission.GROUP_READ));
		}
		finally {
			StandInHome.sh("chmod a+x '" + h.path("bin/canxterm.sh") + "'");
		}
	}
}
