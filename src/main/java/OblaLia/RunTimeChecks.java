/*
 * Finds the platform directories in which a product runs on this machine. A product is given as
 * its code, or as "<product description> @ <platform description>" for one installed platform.
 * The bin architecture is the platform of its installed version file that this machine can run;
 * the lib architecture is the same directory. "None" means the product cannot run here.
 */
package OblaLia;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public class RunTimeChecks
{
	private String candleHome;
	private String arch;		// platform asked for, may be null or empty
	private String product;		// product code or "desc @ platform desc"
	private Hashtable prodInfo;	// version-file lines of the packages being installed
	private boolean debug;
	private Hashtable archTbl = null;	// platform code -> description
	private Hashtable prodTbl = null;	// product code -> description
	private ProductDB db;

	public RunTimeChecks(String candleHome, String arch, String product)
	{
		this(candleHome, arch, product, null, false);
	}

	public RunTimeChecks(String candleHome, String arch, String product, boolean debug)
	{
		this(candleHome, arch, product, null, debug);
	}

	public RunTimeChecks(String candleHome, String arch, String product, Hashtable prodInfo, boolean debug)
	{
		this.candleHome = candleHome;
		this.arch = arch;
		this.product = product;
		this.prodInfo = prodInfo;
		this.debug = debug;
		this.db = new ProductDB(candleHome);
	}

	public void setArchTbl(Hashtable archTbl)
	{
		this.archTbl = archTbl;
	}

	public void setProdTbl(Hashtable prodTbl)
	{
		this.prodTbl = prodTbl;
	}

	/** The platform codes this machine runs, the preferred first. */
	public static String[] machineArchs()
	{
		String os = System.getProperty("os.name", "");
		String cpu = System.getProperty("os.arch", "");
		if (!os.startsWith("Linux"))
			return new String[0];
		if (cpu.equals("amd64") || cpu.equals("x86_64"))
			return new String[] { "lx8266", "li6263", "li6243" };
		if (cpu.equals("aarch64") || cpu.equals("arm64"))
			return new String[] { "la8266" };
		return new String[0];
	}

	private static boolean runsHere(String code)
	{
		String[] codes = machineArchs();
		for (int i = 0; i < codes.length; i++)
			if (codes[i].equals(code))
				return true;
		return false;
	}

	private boolean installed(String pc, String code)
	{
		return new File(candleHome + File.separator + "registry" + File.separator + pc + code + ".ver").exists();
	}

	/** The key whose value in tbl is desc, or desc itself when there is none. */
	private static String keyOf(Hashtable tbl, String desc)
	{
		for (java.util.Enumeration e = tbl.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (desc.equals(tbl.get(key)))
				return key;
		}
		return desc;
	}

	private String pcOfDesc(String desc)
	{
		return (prodTbl != null) ? keyOf(prodTbl, desc) : db.getPCFromDesc(desc);
	}

	private String archOfDesc(String desc)
	{
		return (archTbl != null) ? keyOf(archTbl, desc) : db.getOSFromDesc(desc);
	}

	private void trace(String msg)
	{
		if (debug)
			System.out.println("RunTimeChecks: " + msg);
	}

	public String getBinArch()
	{
		return getBinArch(true);
	}

	/**
	 * For a "desc @ platform desc" product, its platform when this machine runs it (with exact)
	 * or else the platform found for its product code; for a product code, the given platform
	 * when the product is installed for it and it runs here, else the first platform of this
	 * machine the product is installed for.
	 */
	public String getBinArch(boolean exact)
	{
		String pc = product;
		int at = product.indexOf(" @ ");
		if (at >= 0) {
			pc = pcOfDesc(product.substring(0, at).trim());
			String code = archOfDesc(product.substring(at + 3).trim());
			if (exact) {
				String res = (runsHere(code) && installed(pc, code)) ? code : "None";
				trace(product + " -> " + res);
				return res;
			}
		}
		if (arch != null && arch.length() > 0 && runsHere(arch) && installed(pc, arch))
			return arch;
		String[] codes = machineArchs();
		for (int i = 0; i < codes.length; i++) {
			if (installed(pc, codes[i])) {
				trace(pc + " -> " + codes[i]);
				return codes[i];
			}
		}
		trace(pc + " -> None");
		return "None";
	}

	public String getLibArch(String binArch)
	{
		if (binArch == null || !runsHere(binArch))
			return "None";
		return binArch;
	}

	/** The platform a package being installed runs on (its runArch), when this machine runs it. */
	public String getLibArchDirect(String pkgBase)
	{
		String code = pkgBase.length() > 2 ? pkgBase.substring(2) : "";
		if (prodInfo != null && prodInfo.get(pkgBase) != null) {
			String runArch = db.getStrgFromVerFile((Vector) prodInfo.get(pkgBase), "runArch");
			if (runArch.length() > 0)
				code = runArch;
		}
		return runsHere(code) ? code : "None";
	}
}
