/*
 * Log file manager of the service window: lists the given files of <home>/logs. View shows the
 * text of the first chosen file, Delete deletes the chosen files after a confirmation, Close
 * closes. Modal, shown by the constructor.
 */
package OblaLia;

import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Works on the names the caller passes, under <home>/logs; View and Delete beep when nothing is
 * picked and keep the dialog open, and Delete drops each removed name from the list so that the
 * list keeps matching the folder.
 */
public class JManageLogs extends ChoiceDialog
{
	private final File logDir = new File(JFrame1.CandleHome, "logs");

	public JManageLogs(jmanage_agents1 owner, String[] logFiles)
	{
		super(owner, "Manage Log Files", true, false, "View", "Delete", "Close");
		open(listPanel("Log files in " + logDir + ":", logFiles, true));
	}

	boolean pressed(String button)
	{
		if (button.equals("Close"))
			return true;
		if (list.isSelectionEmpty())
			Toolkit.getDefaultToolkit().beep();
		else if (button.equals("View"))
			view(list.getSelectedValue());
		else
			delete(picked());
		return false;
	}

	boolean ok()
	{
		return true;
	}

	private void view(String name)
	{
		try
		{
			// Reads the whole file at once and decodes it with the platform charset; a missing or
			// unreadable file ends in the error message below.
			JTextArea text = new JTextArea(new String(Files.readAllBytes(new File(logDir, name).toPath())), 25, 80);
			text.setEditable(false);
			text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			JOptionPane.showMessageDialog(this, new JScrollPane(text), name, JOptionPane.PLAIN_MESSAGE);
		}
		catch (IOException e)
		{
			JOptionPane.showMessageDialog(this, "Cannot read " + name + ": " + e, getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void delete(String[] names)
	{
		if (JOptionPane.showConfirmDialog(this, "Delete " + names.length + " log file(s)?", getTitle(),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		String failed = "";
		for (int i = 0; i < names.length; i++)
		{
			File f = new File(logDir, names[i]);
			// A file that is already gone counts as deleted, so its name leaves the list too; only
			// names whose file still exists are reported as failures.
			if (f.delete() || !f.exists())
				((DefaultListModel<String>) list.getModel()).removeElement(names[i]);
			else
				failed = failed + " " + names[i];
		}
		if (failed.length() > 0)
			JOptionPane.showMessageDialog(this, "Could not delete:" + failed, getTitle(), JOptionPane.ERROR_MESSAGE);
	}
}
