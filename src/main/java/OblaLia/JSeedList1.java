/*
 * Lets the user pick the products whose support to install into the monitoring server, from
 * their descriptions. Modal, shown by the constructor; the picks come back in JFrame1.seed_list
 * (JFrame1.Answer true on OK).
 */
package OblaLia;

public class JSeedList1 extends ChoiceDialog
{
	public JSeedList1(jmanage_agents1 owner, String[] descs)
	{
		super(owner, "Install Product Support", "Select the products whose support to install:",
				descs, true, true);
	}

	boolean ok()
	{
		JFrame1.seed_list = picked();
		return true;
	}
}
