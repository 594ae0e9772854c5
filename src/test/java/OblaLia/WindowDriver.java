package OblaLia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/*
 * Test support: opens the service manager window as its main does, on a stand-in install home,
 * and works it as a user does: selects table rows, opens menus, presses buttons, answers dialogs.
 */
public class WindowDriver
{
	public final StandInHome h;
	public jmanage_agents1 frame;

	public WindowDriver(StandInHome h)
	{
		this.h = h;
	}

	public void open() throws Exception
	{
		System.setProperty("itm.carch", StandInHome.arch());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				jmanage_agents1.main(new String[] { "-ch", h.home.getPath() });
			}
		});
		frame = jmanage_agents1.manage_agents1;
	}

	public void close() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}

	public static <T> T onEdt(final Callable<T> c) throws Exception
	{
		final Object[] res = new Object[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				try { res[0] = c.call(); } catch (Exception e) { throw new RuntimeException(e); }
			}
		});
		return (T) res[0];
	}

	/** Runs r on the event thread without waiting (the handlers may open modal dialogs). */
	public static void later(Runnable r)
	{
		SwingUtilities.invokeLater(r);
	}

	/** Waits until the event thread has done what was queued and no modal dialog is open. */
	public void idle() throws Exception
	{
		for (int i = 0; i < 600; i++) {
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
			if (dialogs().isEmpty() && JFrame1.InstallerMessages != null)
				return;
			Thread.sleep(200);
		}
		throw new AssertionError("the window stays busy");
	}

	public JTable table() throws Exception
	{
		return frame.getJTable1();
	}

	/** The row of a service on this machine's platform. */
	public int row(final String service) throws Exception
	{
		final String os = new ProductDB(h.home.getPath()).getOSDescFromOS(StandInHome.arch());
		return onEdt(new Callable<Integer>() {
			public Integer call() throws Exception
			{
				JTable t = table();
				for (int r = 0; r < t.getRowCount(); r++)
					if (service.equals(((String) t.getValueAt(r, 0)).trim()) && os.equals(((String) t.getValueAt(r, 2)).trim()))
						return r;
				return -1;
			}
		});
	}

	public String cell(String service, final int column) throws Exception
	{
		final int r = row(service);
		return onEdt(new Callable<String>() {
			public String call() throws Exception
			{
				return ((String) table().getValueAt(r, column)).trim();
			}
		});
	}

	public void select(final String service) throws Exception
	{
		final int r = row(service);
		onEdt(new Callable<Object>() {
			public Object call() throws Exception
			{
				table().clearSelection();
				table().addRowSelectionInterval(r, r);
				return null;
			}
		});
	}

	/** Opens menu (as a mouse press does) and chooses its item, leaving the handler running. */
	public void menu(final String menu, final String item) throws Exception
	{
		final JMenu m = onEdt(new Callable<JMenu>() {
			public JMenu call() throws Exception
			{
				for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
					if (menu.equals(frame.getJMenuBar().getMenu(i).getText()))
						return frame.getJMenuBar().getMenu(i);
				return null;
			}
		});
		mouse(m, MouseEvent.MOUSE_PRESSED);
		later(new Runnable() {
			public void run()
			{
				javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
				click(m, item);
			}
		});
	}

	/** Clicks the item of menu m, or of one of its submenus, that has this text. */
	private static boolean click(JMenu m, String item)
	{
		for (Component c : m.getMenuComponents()) {
			if (c instanceof JMenu && click((JMenu) c, item))
				return true;
			if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
				((JMenuItem) c).doClick();
				return true;
			}
		}
		return false;
	}

	/** Presses toolbar button n (0 = Start, 1 = Stop) as the mouse does. */
	public void toolbar(final int n) throws Exception
	{
		JButton b = onEdt(new Callable<JButton>() {
			public JButton call() throws Exception
			{
				List<JButton> l = new ArrayList<JButton>();
				collect(frame.getContentPane(), JButton.class, l);
				List<JButton> bar = new ArrayList<JButton>();
				for (JButton b : l)
					if (SwingUtilities.getAncestorOfClass(JToolBar.class, b) != null)
						bar.add(b);
				return bar.get(n);
			}
		});
		mouse(b, MouseEvent.MOUSE_RELEASED);
	}

	private void mouse(final Component c, final int id)
	{
		later(new Runnable() {
			public void run()
			{
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, 1, false));
			}
		});
	}

	public static List<JDialog> dialogs()
	{
		List<JDialog> l = new ArrayList<JDialog>();
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				l.add((JDialog) w);
		return l;
	}

	/** Waits for a dialog to show and returns it. */
	public JDialog dialog() throws Exception
	{
		for (int i = 0; i < 600; i++) {
			List<JDialog> l = dialogs();
			if (!l.isEmpty())
				return l.get(l.size() - 1);
			Thread.sleep(200);
		}
		throw new AssertionError("no dialog showed");
	}

	/** Presses the button with this text in the dialog. */
	public void press(final JDialog d, final String text) throws Exception
	{
		later(new Runnable() {
			public void run()
			{
				List<AbstractButton> l = new ArrayList<AbstractButton>();
				collect(d, AbstractButton.class, l);
				for (AbstractButton b : l)
					if (text.equals(b.getText())) {
						b.doClick();
						return;
					}
				throw new AssertionError("no button " + text);
			}
		});
	}

	/** Releases the mouse on the dialog's button with this text (for buttons that act on that). */
	public void release(final JDialog d, final String text) throws Exception
	{
		final List<AbstractButton> l = new ArrayList<AbstractButton>();
		collect(d, AbstractButton.class, l);
		for (final AbstractButton b : l)
			if (text.equals(b.getText()))
				mouse(b, MouseEvent.MOUSE_RELEASED);
	}

	/** Selects the entry value in the dialog's list. */
	public void choose(final JDialog d, final String value) throws Exception
	{
		onEdt(new Callable<Object>() {
			public Object call()
			{
				List<javax.swing.JList> l = new ArrayList<javax.swing.JList>();
				collect(d, javax.swing.JList.class, l);
				l.get(0).setSelectedValue(value, true);
				return null;
			}
		});
	}

	/** Types text into the dialog's first enabled text field. */
	public void type(final JDialog d, final String text) throws Exception
	{
		onEdt(new Callable<Object>() {
			public Object call()
			{
				List<javax.swing.JTextField> l = new ArrayList<javax.swing.JTextField>();
				collect(d, javax.swing.JTextField.class, l);
				for (javax.swing.JTextField f : l)
					if (f.isEnabled()) {
						f.setText(text);
						return null;
					}
				throw new AssertionError("no text field");
			}
		});
	}

	/** Answers each prompt dialog: with the given answer where its text holds the key, else OK. */
	public void answerPrompts(String... keyAndAnswer) throws Exception
	{
		while (true) {
			for (int i = 0; i < 50 && dialogs().isEmpty(); i++)
				Thread.sleep(100);
			if (dialogs().isEmpty())
				return;
			final JDialog d = dialog();
			final String[] answer = { null };
			String text = onEdt(new Callable<String>() {
				public String call()
				{
					StringBuilder b = new StringBuilder();
					List<JLabel> labels = new ArrayList<JLabel>();
					collect(d, JLabel.class, labels);
					for (JLabel l : labels)
						b.append(l.getText()).append('\n');
					return b.toString();
				}
			});
			for (int i = 0; i < keyAndAnswer.length; i += 2)
				if (text.contains(keyAndAnswer[i]))
					answer[0] = keyAndAnswer[i + 1];
			if (answer[0] != null)
				type(d, answer[0]);
			press(d, "OK");
			for (int i = 0; i < 50 && d.isShowing(); i++)
				Thread.sleep(100);
		}
	}

	public static <T> void collect(Component c, Class<T> type, List<T> out)
	{
		if (type.isInstance(c))
			out.add((T) c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				collect(k, type, out);
	}

	public String messages()
	{
		return JFrame1.InstallerMessages.toString();
	}
}
