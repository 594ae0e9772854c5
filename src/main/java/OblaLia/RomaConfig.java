/*
 * Command-line configuration of the products of type "roma", run at the end of a console
 * install: each family (OA, WF, FI, FX and the base products, BSP) gets the default
 * configuration of its products written through DefConfigUtil.configAgent.
 */
package OblaLia;

import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Vector;

import Exceptions.NoRunningProcess;
import Exceptions.ProductNotInstalled;
import Exceptions.UnabletoAddObject;
import Exceptions.UnabletoStartLDAP;

public class RomaConfig
{
	/** Product codes configured by a family of their own; the rest belong to the base (BSP). */
	private static final String[] familyPCs = { "bo", "wf", "fi", "fx", "bx" };

	private String arch;
	private String host;
	private String candleHome;
	private Vector pcs;		// product codes to configure
	private String id;		// subsystem ID handed to configAgent: the host, "" once cleared

	public RomaConfig(String arch, String host, String candleHome, Vector pcs)
	{
		this.arch = arch;
		this.host = host;
		this.candleHome = candleHome;
		this.pcs = pcs;
		this.id = host;
	}

	/**
	 * Checks that every product is registered in db and the host is known, and puts the
	 * configuration template of each product in place. The other exceptions declared are those
	 * the caller handles for this configuration step.
	 */
	public void RomaPostInstall(ProductDB db) throws UnknownHostException, ProductNotInstalled,
			UnabletoAddObject, UnabletoStartLDAP, NoRunningProcess, IOException,
			ClassNotFoundException, SQLException
	{
		checkInstalled(db, pcs);
		if (host == null)
			throw new UnknownHostException("no host name");
		for (int i = 0; i < pcs.size(); i++)
			Utilities.CopyPCEnv(candleHome, (String) pcs.elementAt(i));
	}

	public void CommandLineConfigureOA() throws IOException
	{
		configFamily("bo");
	}

	public void CommandLineConfigureWF() throws IOException
	{
		configFamily("wf");
	}

	/** The console configuration is the same whether or not the window is in use. */
	public void CommandLineConfigureFI(boolean usingGUI) throws IOException
	{
		configFamily("fi");
	}

	public void CommandLineConfigureFX() throws IOException
	{
		configFamily("fx");
		configFamily("bx");
	}

	/** Configures the products that belong to none of the other families. */
	public void CommandLineConfigureBSP() throws IOException
	{
		for (int i = 0; i < pcs.size(); i++) {
			String pc = (String) pcs.elementAt(i);
			boolean family = false;
			for (int j = 0; j < familyPCs.length; j++)
				family = family || familyPCs[j].equals(pc);
			if (!family)
				configure(candleHome, arch, host, pc, id, false);
		}
	}

	/**
	 * Clears the subsystem ID, so that later configurations of multi-instance products are
	 * written under their platform rather than under the host name.
	 */
	public void ClearID()
	{
		id = "";
	}

	public static void HandleErrorException(boolean show, String msg)
	{
		if (show)
			System.out.println("ERROR - " + msg);
	}

	private void configFamily(String pc) throws IOException
	{
		if (pcs.contains(pc))
			configure(candleHome, arch, host, pc, id, false);
	}

	/** Throws ProductNotInstalled unless each product code has a version file in db's registry. */
	static void checkInstalled(ProductDB db, Vector pcs) throws ProductNotInstalled
	{
		Vector names = db.getVerFileNames();
		for (int i = 0; i < pcs.size(); i++) {
			boolean found = false;
			for (int j = 0; j < names.size() && !found; j++)
				found = ((String) names.elementAt(j)).startsWith((String) pcs.elementAt(i));
			if (!found)
				throw new ProductNotInstalled();
		}
	}

	/**
	 * Writes the default configuration of product pc for the platform this machine runs it on
	 * (arch when it can); throws IOException with configAgent's message when that fails.
	 */
	static void configure(String candleHome, String arch, String host, String pc, String id,
			boolean onlyHostname) throws IOException
	{
		RunTimeChecks rtc = new RunTimeChecks(candleHome, arch, pc);
		String binArch = rtc.getBinArch();
		String libArch = rtc.getLibArch(binArch);
		if (binArch.equals("None") || libArch.equals("None"))
			throw new IOException("product " + pc + " does not run on this system");
		String msg = DefConfigUtil.configAgent(candleHome, host, pc, binArch, libArch, id, onlyHostname);
		if (msg.length() > 0)
			throw new IOException(msg);
	}
}
