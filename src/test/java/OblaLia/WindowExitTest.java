/*
 * Opens the window on its own copy of stubs/home, opens Help through a mouse release on the fourth
 * menu and checks the box's title and labels, then chooses Exit under a security manager that
 * records the status passed to System.exit and throws, so the JVM keeps running for the assertion.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* The window's Help box, and Exit, which ends the program when the window is the whole program. */
public class WindowExitTest
{
	/**
	 * A per-test rule: the folder is created empty before the test, and StandInHome copies the
	 * home into its root.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private WindowDriver w;

	@After
	public void tearDown() throws Exception
	{
		// Removes the security manager before closing the windows, so nothing after this test has
		// its exits blocked.
		System.setSecurityManager(null);
		w.close();
	}

	@Test
	public void helpShowsItsBoxAndExitEndsTheProgram() throws Exception
	{
		w = new WindowDriver(new StandInHome(tmp.getRoot()));
		w.open();
		WindowDriver.later(new Runnable() {
			public void run()
			{
				JMenu help = w.frame.getJMenuBar().getMenu(3);
				// The Help menu acts on a released mouse; the event is queued with later because
				// the box it opens is modal and would block a waiting call.
				help.dispatchEvent(new MouseEvent(help, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
			}
		});
		JDialog box = w.dialog();
		assertEquals("Help", box.getTitle());
		List<JLabel> labels = new ArrayList<JLabel>();
		WindowDriver.collect(box, JLabel.class, labels);
		assertEquals("Please refer to document :", labels.get(0).getText());
		assertTrue(labels.get(1).getText().endsWith("Installation and Set Up Guide"));
		w.press(box, "OK");
		w.idle();

		final int[] status = { -1 };
		// checkPermission allows everything else; checkExit stores the status and throws, so Exit
		// returns to the event thread instead of ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) { }
			public void checkExit(int s)
			{
				status[0] = s;
				throw new SecurityException("exit");
			}
		});
		w.menu("Actions", "Exit");
		w.idle();
		// Exit must call System.exit with status 0.
		assertEquals(0, status[0]);
	}
}
