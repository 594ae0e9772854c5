/*
 * Asks for the queue managers whose agent instances to start or stop. Sets JFrame1.q_managers
 * (8 entries, the names first, "" for unused ones) and JFrame1.numq_managers (their count as
 * text, or "None" when no name is given: the default instance). JFrame1.Answer is true on OK.
 */
package OblaLia;

import javax.swing.JTextField;

public class JQManagers extends ChoiceDialog
{
	private final JTextField[][] names;

	public JQManagers(jmanage_agents1 owner, boolean startMode, boolean modal)
	{
		this(owner, startMode, modal, 8, "Queue manager",
				"Enter the queue managers whose agent instances to " + (startMode ? "start" : "stop")
				+ ". Leave all fields empty for the default instance.");
	}

	JQManagers(jmanage_agents1 owner, boolean startMode, boolean modal, int rows, String head, String prompt)
	{
		super(owner, (startMode ? "Start" : "Stop") + " agent instances", modal, true, "OK", "Cancel");
		names = new JTextField[rows][1];
		open(fieldGrid(prompt, new String[] { head }, names));
	}

	boolean ok()
	{
		JFrame1.q_managers = rows(names, 8);
		JFrame1.numq_managers = count(JFrame1.q_managers);
		return true;
	}
}
