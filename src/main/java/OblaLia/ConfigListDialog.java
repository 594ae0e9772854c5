/*
 * Shared part of the jconfig_*list dialogs: pick an existing configuration of an agent, or
 * "New..." with a name for a new one. OK hands store() whether a new configuration is wanted
 * and its name (JFrame1.Answer true on OK).
 */
package OblaLia;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

abstract class ConfigListDialog extends ChoiceDialog
{
	static final String NEW = "New...";
	private final String[] configs;
	private final JTextField name = new JTextField(20);

	ConfigListDialog(Frame owner, String[] configs, boolean modal)
	{
		super(owner, "Select configuration", modal, true, "OK", "Cancel");
		this.configs = configs;
		String[] entries = Arrays.copyOf(configs, configs.length + 1);
		entries[configs.length] = NEW;
		JPanel p = new JPanel(new BorderLayout(0, 8));
		p.add(listPanel("Select a configuration, or " + NEW + " to create one:", entries, false),
				BorderLayout.CENTER);
		JPanel named = new JPanel(new BorderLayout(6, 0));
		named.add(new JLabel("Name of the new configuration:"), BorderLayout.WEST);
		named.add(name, BorderLayout.CENTER);
		p.add(named, BorderLayout.SOUTH);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
				name.setEnabled(NEW.equals(list.getSelectedValue()));
			}
		});
		name.setEnabled(NEW.equals(list.getSelectedValue()));
		open(p);
	}

	boolean ok()
	{
		String pick = list.getSelectedValue();
		if (!pick.equals(NEW))
		{
			store(false, pick);
			return true;
		}
		String n = name.getText().trim();
		// the name becomes a section key of the k<pc>env file and part of file names
		if (!n.matches("[^\\s|/\\\\]+"))
		{
			JOptionPane.showMessageDialog(this, "Enter a name without blanks, '|', '/' or '\\'.",
					getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		store(!Arrays.asList(configs).contains(n), n);
		return true;
	}

	/** Sets the caller's New*Config flag and *toConfig name. */
	abstract void store(boolean isNew, String config);
}
