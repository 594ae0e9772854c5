/*
 * The installation media: a folder of package files <pc><platform>.jar (or .j00, .z00, .tar,
 * .ctp) with their version files <pkg>.ver, archdsc.tbl, proddsc.tbl and cienv.ver beside them;
 * that folder is the registry path of this ProductDB. Lists the platforms and products the media
 * offers, the package file of a chosen product and the disk space the chosen packages need.
 */
package OblaLia;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CandleProducts extends ProductDB
{
	/** Set by the program that uses the media: true for the window, false for the console. */
	public static boolean UsingGUI = false;

	/** Package file extensions, those of multi-element and tar packages first. */
	private static final String[] pkgExts = { ".j00", ".z00", ".jar", ".ctp", ".tar" };

	/** Labels the OS menu of CandleInstall puts before platforms that have no description. */
	private static final String[] menuMarks = { "_CMS support for products running on ",
			"_Install support data for " };

	protected String mediaDir;
	private Hashtable prodInfo = null;	// package base name -> lines of its .ver file

	public CandleProducts(String candleHome, String mediaDir)
	{
		super(candleHome);
		this.mediaDir = mediaDir;
		this.regPath = mediaDir;
	}

	/** Whether the media folder holds at least one package file with its version file. */
	public boolean arePkgsAvail()
	{
		return !pkgFiles(mediaDir).isEmpty();
	}

	/** The lines of every version file of the media, keyed by the file name without ".ver". */
	public Hashtable getProdInfo()
	{
		if (prodInfo == null)
			prodInfo = loadVerFiles(regPath, getVerFileNames());
		return prodInfo;
	}

	/**
	 * 0 for media that hold product packages (their server support packages are then added to
	 * the products chosen), 1 for media holding only server support packages.
	 */
	public static int CD_type(Hashtable prodInfo)
	{
		ProductDB db = new ProductDB("");
		for (Enumeration e = prodInfo.keys(); e.hasMoreElements();) {
			String pkg = (String) e.nextElement();
			if (pkg.startsWith("cienv"))
				continue;
			String type = db.whatAmI(pkg, (Vector) prodInfo.get(pkg));
			if (type.equals("prodPkg") || type.equals("prodFix"))
				return 0;
		}
		return 1;
	}

	/**
	 * The description tables of the media, followed by those of the install home, so that
	 * products and platforms the media does not describe keep their installed descriptions.
	 */
	public boolean areTblsAccessible()
	{
		if (prodTbl != null && archTbl != null)
			return true;
		String home = candleHome + File.separator + "registry" + File.separator;
		Vector prods = new Vector();
		Vector archs = new Vector();
		loadTbl(regPath + File.separator + "proddsc.tbl", prods);
		loadTbl(home + "proddsc.tbl", prods);
		loadTbl(regPath + File.separator + "archdsc.tbl", archs);
		loadTbl(home + "archdsc.tbl", archs);
		if (prods.isEmpty() || archs.isEmpty())
			return false;
		prodTbl = prods;
		archTbl = archs;
		return true;
	}

	/** Platform code -> description. */
	public Hashtable getArchTbl()
	{
		areTblsAccessible();
		return tblMap(archTbl);
	}

	/** Product code -> description. */
	public Hashtable getProdTbl()
	{
		areTblsAccessible();
		return tblMap(prodTbl);
	}

	private static Hashtable tblMap(Vector tbl)
	{
		Hashtable map = new Hashtable();
		for (int i = 0; tbl != null && i < tbl.size(); i++) {
			Vector f = splitBar((String) tbl.elementAt(i));
			if (f.size() > 1 && !map.containsKey(f.elementAt(0)))
				map.put(f.elementAt(0), f.elementAt(1));
		}
		return map;
	}

	/** The descriptions of the platforms the media has products for (a code when undescribed). */
	public Vector getListOfOpSys(String dir)
	{
		Vector res = new Vector();
		Hashtable files = pkgFiles(dir);
		for (Enumeration e = files.keys(); e.hasMoreElements();) {
			String base = (String) e.nextElement();
			if (entry(base) == null)
				continue;
			String desc = getOSDescFromOS(platformOf(base));
			if (!res.contains(desc))
				res.addElement(desc);
		}
		return res;
	}

	/** The platform code of an entry of getListOfOpSys, also as the OS menu labels it. */
	public String returnOSFromDesc(String desc)
	{
		for (int i = 0; i < menuMarks.length; i++) {
			if (desc.startsWith(menuMarks[i]))
				desc = desc.substring(menuMarks[i].length());
		}
		return getOSFromDesc(desc);
	}

	/**
	 * The products the media offers for a platform: the product description, or for a server
	 * support package "<RUNARCH> <description> V<ver>R<rel>" as CandleInstall.getCODProdDesc
	 * writes it.
	 */
	public Vector getListOfProducts(String dir, String osDesc)
	{
		return getListOfProducts(dir, osDesc, null);
	}

	/** The same, limited to the product codes named in subSet (a blank or comma separated list). */
	public Vector getListOfProducts(String dir, String osDesc, String subSet)
	{
		Vector pcs = new Vector();
		if (subSet != null) {
			StringTokenizer st = new StringTokenizer(subSet, " ,\t");
			while (st.hasMoreTokens())
				pcs.addElement(st.nextToken());
		}
		String os = returnOSFromDesc(osDesc);
		Vector res = new Vector();
		Hashtable files = pkgFiles(dir);
		for (Enumeration e = files.keys(); e.hasMoreElements();) {
			String base = (String) e.nextElement();
			String entry = entry(base);
			if (entry == null || !platformOf(base).equals(os) || res.contains(entry))
				continue;
			if (pcs.isEmpty() || pcs.contains(productOf(base).substring(0, 2)))
				res.addElement(entry);
		}
		return res;
	}

	/**
	 * "<package file>|ALL|" for a product of getListOfProducts on the platform osDesc, or for a
	 * server support package when osDesc is "cms"; "" when the media has none.
	 */
	public String getPkgToInstall(String prodDesc, String osDesc)
	{
		boolean cms = osDesc.equals("cms");
		String os = cms ? "" : returnOSFromDesc(osDesc);
		Hashtable files = pkgFiles(mediaDir);
		for (Enumeration e = files.keys(); e.hasMoreElements();) {
			String base = (String) e.nextElement();
			if (!prodDesc.equals(entry(base)))
				continue;
			if (cms ? type(base).startsWith("COD") : platformOf(base).equals(os))
				return files.get(base) + "|ALL|";
		}
		return "";
	}

	/**
	 * Kilobytes the packages ("<file>|<comp>|") need beyond what their installed levels
	 * (curVer, registry lines by package) take, from the size<comp> or size keys; -1 when a size
	 * is unknown.
	 */
	public int calcKbytesReq(Vector pkgNames, Hashtable curVer)
	{
		int total = 0;
		for (int i = 0; i < pkgNames.size(); i++) {
			String spec = (String) pkgNames.elementAt(i);
			int dot = spec.indexOf('.');
			int bar = spec.indexOf('|');
			if (dot < 0 || bar < dot)
				return -1;
			String base = spec.substring(0, dot);
			String comp = spec.substring(bar + 1);
			if (comp.indexOf('|') >= 0)
				comp = comp.substring(0, comp.indexOf('|'));
			int size = sizeOf((Vector) getProdInfo().get(base), comp);
			if (size < 0)
				return -1;
			int old = sizeOf((Vector) curVer.get(base), comp);
			total += (old > 0) ? size - old : size;
		}
		return (total < 0) ? 0 : total;
	}

	private int sizeOf(Vector lines, String comp)
	{
		if (lines == null)
			return -1;
		int size = getIntFromVerFile(lines, "size" + comp);
		return (size < 0) ? getIntFromVerFile(lines, "size") : size;
	}

	/** Whether the media offers packages of this kind (whatAmI): product and support packages. */
	protected boolean offers(String type)
	{
		return type.equals("prodPkg") || type.equals("CODPkg");
	}

	/** The product package, <pc><platform>, that a package installs: the package itself. */
	protected String productOf(String base)
	{
		return base;
	}

	private String platformOf(String base)
	{
		return productOf(base).substring(2);
	}

	private String type(String base)
	{
		return whatAmI(base, (Vector) getProdInfo().get(base));
	}

	/** The menu entry of an offered package, null when not offered or its product is undescribed. */
	private String entry(String base)
	{
		Vector lines = (Vector) getProdInfo().get(base);
		String type = type(base);
		if (!offers(type) || productOf(base).length() < 3)
			return null;
		String pc = productOf(base).substring(0, 2);
		String desc = getProdDescFromPC(pc);
		if (desc.equals(pc))
			return null;
		if (!type.startsWith("COD"))
			return desc;
		String runArch = getStrgFromVerFile(lines, "runArch");
		int ver = getIntFromVerFile(lines, "ver");
		int rel = getIntFromVerFile(lines, "rel");
		if (runArch.length() == 0 || ver < 0 || rel < 0)
			return null;
		return runArch.toUpperCase() + " " + desc + " V" + ver + "R" + rel;
	}

	/** Package base name -> package file, for the package files in dir that have a version file. */
	private Hashtable pkgFiles(String dir)
	{
		Hashtable files = new Hashtable();
		String[] names = new File(dir).list();
		if (names == null)
			return files;
		for (int x = 0; x < pkgExts.length; x++) {
			for (int i = 0; i < names.length; i++) {
				if (!names[i].endsWith(pkgExts[x]))
					continue;
				String base = names[i].substring(0, names[i].length() - pkgExts[x].length());
				if (base.length() > 2 && !files.containsKey(base) && getProdInfo().get(base) != null)
					files.put(base, names[i]);
			}
		}
		return files;
	}
}
