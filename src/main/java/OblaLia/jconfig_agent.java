/*
 * The service window's Configure for an agent: asks for the product's settings as its prompt
 * file CH/config/.<pc>.rc describes them (Utilities.PromptForInput in GUI mode, which stores them
 * in config/.ConfigData/k<pc>env), then writes the agent's configuration with
 * DefConfigUtil.configAgent, except for multi-instance products, whose caller writes it.
 * JFrame1.Answer tells whether it was configured; multConfig does the same for further products.
 */
package OblaLia;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class jconfig_agent extends JDialog
{
	private static String fs = File.separator;

	/** "<pc>|<bin arch>" of the product the first dialog configured in a multi-product round. */
	private static String firstDone = null;

	private String binArch;
	private String libArch;

	/**
	 * Configures product pc: instOrArch is its bin arch, or the instance of a multi-instance
	 * product. The second, fifth and last arguments are not used. With multConf the product is
	 * the first of several; multConfig then leaves it alone.
	 */
	public jconfig_agent(jmanage_agents1 owner, Object unused, String pc, String title,
			boolean cmsConfigured, String instOrArch, boolean multConf, int unusedNum)
	{
		super(owner, title, true);
		boolean multi = isMultiInstance(pc);
		boolean inst = multi && !instOrArch.equals("None")
				&& !new File(JFrame1.CandleHome + fs + "registry" + fs + pc + instOrArch + ".ver").exists();
		binArch = inst ? new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch, pc).getBinArch() : instOrArch;
		libArch = new RunTimeChecks(JFrame1.CandleHome, binArch, pc).getLibArch(binArch);
		if (multConf)
			firstDone = pc + "|" + binArch;
		JFrame1.Answer = configure(pc, title, inst ? instOrArch : section(pc), !multi);
	}

	/** The object whose multConfig configures one more product of a multi-product Configure. */
	public jconfig_agent(jmanage_agents1 owner, String pc, String binArch, String libArch)
	{
		super(owner, "Configure " + new ProductDB(JFrame1.CandleHome).getProdDescFromPC(pc), true);
		this.binArch = binArch;
		this.libArch = libArch;
	}

	/** Configures pc like the first dialog did, unless pc is the product that dialog configured. */
	public void multConfig(String pc)
	{
		if ((pc + "|" + binArch).equals(firstDone))
			return;
		JFrame1.Answer = configure(pc, getTitle(), section(pc), true);
	}

	/** Ends the multi-product round as well. */
	public void dispose()
	{
		firstDone = null;
		super.dispose();
	}

	/** The k<pc>env section DefConfigUtil.configAgent works on for pc on this bin arch. */
	private String section(String pc)
	{
		String name = null;
		if (pc.equals("sa"))
			name = JFrame1.SAPtoConfig;
		else if (pc.equals("tx"))
			name = JFrame1.TXtoConfig;
		else if (pc.equals("ps"))
			name = JFrame1.PStoConfig;
		else if (pc.equals("um") && !sessionParms.BasicUM)
			name = JFrame1.UMtoConfig;
		return Utilities.isDefined(name) ? name : binArch;
	}

	private static boolean isMultiInstance(String pc)
	{
		return pc.equals("qv") || pc.equals("ub") || pc.equals("gb") || pc.equals("ph")
				|| Utilities.isMultiInstanceBP(pc) || Utilities.isMultiInstanceAgent(pc);
	}

	/**
	 * Asks for the settings of pc into section of k<pc>env and, with write, writes the agent's
	 * configuration from them. False when the prompting was cancelled or something failed (the
	 * error goes to the window's messages).
	 */
	private boolean configure(String pc, String title, String section, boolean write)
	{
		if (binArch.equals("None"))
		{
			jmanage_agents1.WriteMessage(title + ": the product does not run on this system.");
			return false;
		}
		String home = JFrame1.CandleHome;
		String rcFile = home + fs + "config" + fs + "." + pc + ".rc";
		if (!new File(rcFile).exists())
		{
			jmanage_agents1.WriteMessage("ERROR - no prompt file " + rcFile);
			return false;
		}
		// the prompt dialogs belong to the window, and show the title above the first prompt
		JFrame cic = JFrame1.CIC;
		if (cic == null)
			JFrame1.CIC = (JFrame) getOwner();
		String res;
		try
		{
			Utilities.PFI_sho(true, true, title);
			res = Utilities.PromptForInput(section, home, pc, binArch, null, true, true);
		}
		catch (Exception e)
		{
			res = "ERROR - could not ask for the settings of " + pc + ": " + e;
		}
		finally
		{
			JFrame1.CIC = cic;
			Utilities.PFI_lines = 0;
		}
		if (res == null)
			return false;
		if (res.toUpperCase().startsWith("ERROR"))
		{
			jmanage_agents1.WriteMessage(res);
			return false;
		}
		if (!write)
			return true;
		String id = section.equals(binArch) ? "" : section;
		String rc = DefConfigUtil.configAgent(home, JFrame1.CurrentHost, pc, binArch, libArch, id, false);
		if (rc.length() > 0)
		{
			jmanage_agents1.WriteMessage(rc);
			return false;
		}
		return true;
	}
}
