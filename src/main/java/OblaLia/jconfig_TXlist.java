/*
 * Configuration choice of the service window's Configure handler (pc tx):
 * an existing configuration of the agent or a new one. Sets
 * JFrame1.NewTXConfig (a new one is wanted) and JFrame1.TXtoConfig (its name).
 */
package OblaLia;

public class jconfig_TXlist extends ConfigListDialog
{
	public jconfig_TXlist(jmanage_agents1 owner, String[] list, boolean modal)
	{
		super(owner, list, modal);
	}

	void store(boolean isNew, String config)
	{
		JFrame1.NewTXConfig = isNew;
		JFrame1.TXtoConfig = config;
	}
}
