/*
 * Asks for the one instance of the "cj" product to start or stop. Like JQManagers with a single
 * field: the name comes back in JFrame1.q_managers[0], and JFrame1.numq_managers is "None" when it
 * is left empty (the default instance). JFrame1.Answer is true on OK.
 */
package OblaLia;

public class JCJInstance extends JQManagers
{
	public JCJInstance(jmanage_agents1 owner, boolean startMode, boolean modal)
	{
		super(owner, startMode, modal, 1, "Instance",
				"Enter the instance to " + (startMode ? "start" : "stop")
				+ ". Leave the field empty for the default instance.");
	}
}
