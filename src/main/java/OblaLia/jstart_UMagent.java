/*
 * Start choice for the idle instances of an agent, opened by the service window's Start handler:
 * the user picks from the list and the picks come back in JFrame1.UMs (JFrame1.Answer true on OK).
 */
package OblaLia;

public class jstart_UMagent extends ChoiceDialog
{
	public jstart_UMagent(jmanage_agents1 owner, String[] list, boolean modal)
	{
		super(owner, "Start agent", "Select the instances to start:", list, true, modal);
	}

	boolean ok()
	{
		JFrame1.UMs = picked();
		return true;
	}
}
