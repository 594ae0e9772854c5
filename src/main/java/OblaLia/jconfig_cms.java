/*
 * The service window's Configure for a monitoring server: asks for its settings as the prompt
 * file CH/config/.ms.rc describes them (Utilities.PromptForInput in GUI mode, stored in the
 * server's section of config/.ConfigData/kmsenv), then writes the server's configuration with
 * CandleConfigCMS.configCMS. JFrame1.Answer tells whether it was configured.
 */
package OblaLia;

import java.io.File;

import javax.swing.JFrame;

public class jconfig_cms
{
	private static String fs = File.separator;

	/** Configures server cmsName; the last two arguments are not used. */
	public jconfig_cms(jmanage_agents1 owner, String title, String cmsName, boolean gotoCMS, boolean compOnly)
	{
		String home = JFrame1.CandleHome;
		String platform = Utilities.isDefined(JFrame1.CMSBinArch) ? JFrame1.CMSBinArch : JFrame1.CandleArch;
		JFrame1.Answer = false;

		// the prompt dialogs belong to the window and show the title above the first prompt; the
		// database prompts are left out unless the server's KDS_RUN has the KCF support, as
		// CandleConfigCMS.preConfigureCMS does
		JFrame cic = JFrame1.CIC;
		if (cic == null)
			JFrame1.CIC = owner;
		int seeded = CandleConfigCMS.KcfSeeded;
		String kdsRun = new CMSConfig(cmsName, home, "ms", null).readKBBENV("KDS_RUN");
		CandleConfigCMS.KcfSeeded = (kdsRun == null) ? -1 : kdsRun.indexOf("KCFFEPRB");
		String res;
		try
		{
			Utilities.PFI_sho(true, true, title);
			res = Utilities.PromptForInput(cmsName, home, "ms", platform, null, true, true);
		}
		catch (Exception e)
		{
			res = "ERROR - could not ask for the settings of " + cmsName + ": " + e;
		}
		finally
		{
			JFrame1.CIC = cic;
			Utilities.PFI_lines = 0;
			CandleConfigCMS.KcfSeeded = seeded;
		}
		if (res == null)
			return;
		if (res.toUpperCase().startsWith("ERROR"))
		{
			jmanage_agents1.WriteMessage(res);
			return;
		}

		// configCMS works on the records preConfigureCMS reads after its own prompting
		try
		{
			CandleConfigCMS cc = new CandleConfigCMS(cmsName, home, "ms");
			cc.envRecs = MoreCSI.getBigKFile(home + fs + "config" + fs + ".ConfigData" + fs + "kmsenv");
			res = cc.configCMS();
		}
		catch (Exception e)
		{
			res = "ERROR - could not configure " + cmsName + ": " + e;
		}
		if (res.length() > 0)
		{
			jmanage_agents1.WriteMessage(res);
			return;
		}
		JFrame1.Answer = true;
	}
}
