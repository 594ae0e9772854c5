/*
 * Sends product support files to another host by FTP: lists the .atr files of
 * <home>/tables/cicatrsq/ATTRLIB and the .cat files of .../RKDSCATL, asks for host, user and
 * password, and Send uploads each chosen file in binary mode into the login folder, reporting
 * each file in the dialog. Built by the constructor, shown by the caller.
 */
package OblaLia;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Joins the two name lists into one pick list, attribute files first, and uploads the picks on a
 * worker thread, one URL connection per file, while the dialog appends a line per file and a
 * closing "Done." to the report area. The sending flag links the event thread to that worker: Send
 * is refused while it is set, and the worker clears it after its last file.
 */
public class FtpListBox extends ChoiceDialog
{
	private final File tables;
	private final JTextField host = new JTextField(20);
	private final JTextField user = new JTextField(20);
	private final JPasswordField password = new JPasswordField(20);
	private final JTextArea results = new JTextArea(6, 40);
	/**
	 * Volatile because the worker thread clears it while the event thread reads it in pressed.
	 */
	private volatile boolean sending = false;

	public FtpListBox(jmanage_agents1 owner, String title, String[] atrFiles, String[] catFiles, String home)
	{
		super(owner, title, true, false, "Send", "Close");
		tables = new File(home, "tables/cicatrsq");
		String[] files = new String[atrFiles.length + catFiles.length];
		System.arraycopy(atrFiles, 0, files, 0, atrFiles.length);
		System.arraycopy(catFiles, 0, files, atrFiles.length, catFiles.length);
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
		fields.add(new JLabel("Host:"));
		fields.add(host);
		fields.add(new JLabel("User:"));
		fields.add(user);
		fields.add(new JLabel("Password:"));
		fields.add(password);
		results.setEditable(false);
		results.setLineWrap(true);
		JPanel lower = new JPanel(new BorderLayout(0, 8));
		lower.add(fields, BorderLayout.NORTH);
		lower.add(new JScrollPane(results), BorderLayout.CENTER);
		JPanel p = new JPanel(new BorderLayout(0, 8));
		p.add(listPanel("Select the files to send:", files, true), BorderLayout.CENTER);
		p.add(lower, BorderLayout.SOUTH);
		build(p);
	}

	boolean pressed(String button)
	{
		if (button.equals("Close"))
			return true;
		// Send beeps instead of starting when an upload is still running, no file is picked or the
		// host is blank.
		if (sending || list.isSelectionEmpty() || host.getText().trim().length() == 0)
			Toolkit.getDefaultToolkit().beep();
		else
			send(picked(), host.getText().trim(), user.getText().trim(), new String(password.getPassword()));
		return false;
	}

	boolean ok()
	{
		return true;
	}

	/** Uploads the files on a thread of its own, so that the dialog keeps painting its report. */
	private void send(final String[] files, final String toHost, final String id, final String pw)
	{
		sending = true;
		new Thread("ftp") {
			public void run()
			{
				for (int i = 0; i < files.length; i++)
					report(files[i] + ": " + upload(files[i], toHost, id, pw));
				report("Done.");
				sending = false;
			}
		}.start();
	}

	private String upload(String name, String toHost, String id, String pw)
	{
		// Names ending in .atr are read from ATTRLIB and every other name from RKDSCATL; for
		// example a.atr resolves to <home>/tables/cicatrsq/ATTRLIB/a.atr.
		File f = new File(tables, (name.endsWith(".atr") ? "ATTRLIB/" : "RKDSCATL/") + name);
		try
		{
			// With an empty user the URL has no user part; otherwise user and password are
			// percent-encoded, so an @ or : in them cannot split the URL.
			String login = id.length() == 0 ? "" : encode(id) + ":" + encode(pw) + "@";
			URLConnection c = new URL("ftp://" + login + toHost + "/" + encode(name) + ";type=i").openConnection();
			c.setDoOutput(true);
			c.setConnectTimeout(30000);
			c.setReadTimeout(60000);
			OutputStream out = c.getOutputStream();
			try
			{
				Files.copy(f.toPath(), out);
			}
			finally
			{
				// Closed in finally, so the stream is released even when reading the local file
				// fails.
				out.close();
			}
			return "sent (" + f.length() + " bytes)";
		}
		catch (Exception e)
		{
			String msg = "failed: " + e;
			// The exception text can hold the URL with its password, so each occurrence is masked
			// before it reaches the report.
			return pw.length() == 0 ? msg : msg.replace(pw, "***");
		}
	}

	private static String encode(String s) throws java.io.UnsupportedEncodingException
	{
		// URLEncoder writes a space as +, which a URL path or user part reads as a literal plus,
		// hence the %20.
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
	}

	private void report(final String line)
	{
		// Called from the worker thread, so each line is appended later on the Swing event thread,
		// in call order.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				results.append(line + "\n");
			}
		});
	}
}
