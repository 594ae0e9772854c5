/*
 * Stop choice for the running configurations of an agent, opened by the service window's Stop handler:
 * the user picks from the list and the picks come back in JFrame1.PSs (JFrame1.Answer true on OK).
 */
package OblaLia;

public class jstop_PSagent extends ChoiceDialog
{
	public jstop_PSagent(jmanage_agents1 owner, String[] list, boolean modal)
	{
		super(owner, "Stop agent", "Select the instances to stop:", list, true, modal);
	}

	boolean ok()
	{
		JFrame1.PSs = picked();
		return true;
	}
}
