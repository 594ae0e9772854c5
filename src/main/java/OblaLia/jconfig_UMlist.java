/*
 * Configuration choice of the service window's Configure Advanced handler (pc um):
 * an existing configuration of the agent or a new one. Sets
 * JFrame1.NewUMConfig (a new one is wanted) and JFrame1.UMtoConfig (its name).
 */
package OblaLia;

public class jconfig_UMlist extends ConfigListDialog
{
	public jconfig_UMlist(jmanage_agents1 owner, String[] list, boolean modal)
	{
		super(owner, list, modal);
	}

	void store(boolean isNew, String config)
	{
		JFrame1.NewUMConfig = isNew;
		JFrame1.UMtoConfig = config;
	}
}
