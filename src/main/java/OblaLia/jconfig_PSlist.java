/*
 * Configuration choice of the service window's Configure handler (pc ps):
 * an existing configuration of the agent or a new one. Sets
 * JFrame1.NewPSConfig (a new one is wanted) and JFrame1.PStoConfig (its name).
 */
package OblaLia;

public class jconfig_PSlist extends ConfigListDialog
{
	public jconfig_PSlist(jmanage_agents1 owner, String[] list, boolean modal)
	{
		super(owner, list, modal);
	}

	void store(boolean isNew, String config)
	{
		JFrame1.NewPSConfig = isNew;
		JFrame1.PStoConfig = config;
	}
}
