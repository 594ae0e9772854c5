/*
 * Configuration choice of the service window's Configure handler (pc sa):
 * an existing configuration of the agent or a new one. Sets
 * JFrame1.NewSAPConfig (a new one is wanted) and JFrame1.SAPtoConfig (its name).
 */
package OblaLia;

public class jconfig_R3list extends ConfigListDialog
{
	public jconfig_R3list(jmanage_agents1 owner, String[] list, boolean modal)
	{
		super(owner, list, modal);
	}

	void store(boolean isNew, String config)
	{
		JFrame1.NewSAPConfig = isNew;
		JFrame1.SAPtoConfig = config;
	}
}
