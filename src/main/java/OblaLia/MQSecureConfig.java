/*
 * Command-line configuration of the message-security products at the end of a console install:
 * the products chosen in this install get the default configuration of their product written
 * through DefConfigUtil.configAgent, after the key files of the home are converted.
 */
package OblaLia;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import Exceptions.ProductNotInstalled;

public class MQSecureConfig
{
	private String arch;
	private String host;
	private String candleHome;
	private Vector pcs;		// product codes to configure

	public MQSecureConfig(String arch, String host, String candleHome, Vector pcs)
	{
		this.arch = arch;
		this.host = host;
		this.candleHome = candleHome;
		this.pcs = pcs;
	}

	/**
	 * Keeps the products whose descriptions are among those selected (all of them when none
	 * are given), checks that they are registered in db and puts their templates in place.
	 */
	public void RomaPostInstall(ProductDB db, Vector selected) throws ProductNotInstalled
	{
		if (selected != null && !selected.isEmpty()) {
			Vector chosen = new Vector();
			for (int i = 0; i < pcs.size(); i++) {
				String pc = (String) pcs.elementAt(i);
				if (selected.contains(db.getProdDescFromPC(pc)))
					chosen.addElement(pc);
			}
			pcs = chosen;
		}
		RomaConfig.checkInstalled(db, pcs);
		for (int i = 0; i < pcs.size(); i++)
			Utilities.CopyPCEnv(candleHome, (String) pcs.elementAt(i));
	}

	/** Converts the key files of config/.ConfigData to the current format (ConvertDB). */
	public void RunKeyConversion(boolean show) throws IOException
	{
		ConvertDB.convertDBs(candleHome + File.separator + "config" + File.separator + ".ConfigData", show);
	}

	public void CommandLineConfigureBSP() throws IOException
	{
		for (int i = 0; i < pcs.size(); i++)
			RomaConfig.configure(candleHome, arch, host, (String) pcs.elementAt(i), null, false);
	}
}
