/*
 * Lets the user pick one monitoring server from a list (for starting it, or for installing
 * product support into it). The pick comes back in JFrame1.CurrentCMS (JFrame1.Answer true on OK).
 */
package OblaLia;

public class jstart_CMS extends ChoiceDialog
{
	public jstart_CMS(jmanage_agents1 owner, String title, String[] list, String prompt, boolean modal)
	{
		super(owner, title, prompt, list, false, modal);
	}

	boolean ok()
	{
		JFrame1.CurrentCMS = picked()[0];
		return true;
	}
}
