/*
 * The products installed in a home, as its registry records them: one entry per version file
 * <pc><platform>.ver whose product and platform are described, written
 * "<product description> V<ver>R<rel> @ <platform description>". Products with a <pc>tms.ver
 * have their server support installed; a server holds a product's support once its catalog file
 * tables/<server>/RKDSCATL/k<pc>.cat is there.
 */
package OblaLia;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

public class InstalledProducts extends ProductDB
{
	private Vector prodDescs = new Vector();	// the entries of getAllProdInfo
	private Hashtable pkgOfDesc = new Hashtable();	// entry -> package base name

	public InstalledProducts(String candleHome)
	{
		super(candleHome);
	}

	public boolean isProdInfoAvailable()
	{
		return areTblsAccessible() && canReadReg() && getAllProdInfo().size() > 0;
	}

	public Vector getAllProdInfo()
	{
		prodDescs = new Vector();
		pkgOfDesc = new Hashtable();
		if (!areTblsAccessible())
			return prodDescs;
		Vector names = getVerFileNames();
		Hashtable verFiles = loadVerFiles(regPath, names);
		for (int i = 0; i < names.size(); i++) {
			String pkg = (String) names.elementAt(i);
			pkg = pkg.substring(0, pkg.length() - ".ver".length());
			if (pkg.length() < 3)
				continue;
			String pc = pkg.substring(0, 2);
			String os = pkg.substring(2);
			String desc = getProdDescFromPC(pc);
			String osDesc = getOSDescFromOS(os);
			Vector lines = (Vector) verFiles.get(pkg);
			if (desc.equals(pc) || osDesc.equals(os) || lines == null)
				continue;
			String entry = desc + " V" + getIntFromVerFile(lines, "ver") + "R"
					+ getIntFromVerFile(lines, "rel") + " @ " + osDesc;
			prodDescs.addElement(entry);
			pkgOfDesc.put(entry, pkg);
		}
		return prodDescs;
	}

	/** The entries of the last getAllProdInfo. */
	public Vector getInstProdDescs()
	{
		return prodDescs;
	}

	/** The package of an entry, as "<pc><platform>|", or "" for an unknown entry. */
	public String getPkgNameFromFullDesc(String entry)
	{
		if (!pkgOfDesc.containsKey(entry))
			getAllProdInfo();
		String pkg = (String) pkgOfDesc.get(entry);
		return (pkg == null) ? "" : pkg + "|";
	}

	/** Product code to description, for every installed product. */
	public Hashtable getPcDescriptionMap()
	{
		Hashtable map = new Hashtable();
		Vector all = getAllProdInfo();
		for (int i = 0; i < all.size(); i++) {
			String pc = getPkgNameFromFullDesc((String) all.elementAt(i)).substring(0, 2);
			map.put(pc, getProdDescFromPC(pc));
		}
		return map;
	}

	/** The entries of all that belong to product pc. */
	public Vector getComponentProdInfo(Vector all, String pc)
	{
		Vector res = new Vector();
		for (int i = 0; i < all.size(); i++) {
			String entry = (String) all.elementAt(i);
			if (getPkgNameFromFullDesc(entry).startsWith(pc))
				res.addElement(entry);
		}
		return res;
	}

	/** The descriptions of the products whose server support is installed. */
	public Vector getAllSeedProdInfo()
	{
		Vector res = new Vector();
		Vector names = getVerFileNames();
		for (int i = 0; i < names.size(); i++) {
			String name = (String) names.elementAt(i);
			if (name.length() == "xxtms.ver".length() && name.endsWith("tms.ver")) {
				String desc = getProdDescFromPC(name.substring(0, 2));
				if (!res.contains(desc))
					res.addElement(desc);
			}
		}
		return res;
	}

	/** The lines of registry/<pkg>.ver, empty when it is missing. */
	public Vector getAVerFile(String pkg)
	{
		Vector lines = new Vector();
		loadTbl(regPath + File.separator + pkg + ".ver", lines);
		return lines;
	}

	/**
	 * Whether server cms holds the support of product pc; with reset, marks it as not held, so
	 * that the next support install loads it again.
	 */
	public boolean prodSeeded(String cms, String pc, boolean reset)
	{
		File cat = new File(candleHome + File.separator + "tables" + File.separator + cms
				+ File.separator + "RKDSCATL" + File.separator + "k" + pc + ".cat");
		if (reset)
			return cat.delete();
		return cat.exists();
	}
}
