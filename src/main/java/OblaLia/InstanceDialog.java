/*
 * Lets the user pick the instances of a multi-instance agent to start or stop ("Default" stands
 * for the default instance); the list may end in null slots. Modal, shown by the constructor; the
 * picks come back in JFrame1.instances (JFrame1.Answer true on OK).
 */
package OblaLia;

public class InstanceDialog extends ChoiceDialog
{
	public InstanceDialog(jmanage_agents1 owner, String[] options, String prodDesc, String action)
	{
		super(owner, action + " " + prodDesc, "Select the instances to " + action.toLowerCase() + ":",
				options, true, true);
	}

	boolean ok()
	{
		JFrame1.instances = picked();
		return true;
	}
}
