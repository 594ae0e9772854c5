/*
 * Start choice for the instances of an agent, opened by the service window's Start handler:
 * the user picks from the list and the picks come back in JFrame1.WEs (JFrame1.Answer true on OK).
 */
package OblaLia;

public class jstart_WEagent extends ChoiceDialog
{
	public jstart_WEagent(jmanage_agents1 owner, String[] list, boolean modal)
	{
		super(owner, "Start agent", "Select the instances to start:", list, true, modal);
	}

	boolean ok()
	{
		JFrame1.WEs = picked();
		return true;
	}
}
