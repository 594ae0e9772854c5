/*
 * Asks for the name of the database instance whose agent to start or stop. Built by the
 * constructor, shown by the caller; OK puts the name in JFrame1.DB2Instance (JFrame1.Answer true),
 * Cancel leaves JFrame1.DB2Instance empty. The field starts with the previous name.
 */
package OblaLia;

import javax.swing.JTextField;

public class InputDB2Instance extends ChoiceDialog
{
	private final JTextField[][] name = new JTextField[1][1];

	public InputDB2Instance(jmanage_agents1 owner, boolean modal)
	{
		super(owner, "Database instance", modal, true, "OK", "Cancel");
		build(fieldGrid("Enter the database instance of the agent.", new String[] { "Instance" }, name));
		if (JFrame1.DB2Instance != null)
			name[0][0].setText(JFrame1.DB2Instance);
		JFrame1.DB2Instance = "";
	}

	boolean ok()
	{
		String n = name[0][0].getText().trim();
		JFrame1.DB2Instance = n;
		return n.length() > 0;
	}
}
