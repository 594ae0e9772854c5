/*
 * Access to an install home's registry: the version files (<pc><platform>.ver, "key = value"
 * lines) and the description tables proddsc.tbl (pc|description|type|) and archdsc.tbl
 * (platform|description|). A lookup that finds nothing returns its argument unchanged, which is
 * how the callers tell a failed lookup. Also the sorting and command helpers the installer uses.
 */
package OblaLia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProductDB
{
	/** Product codes whose installed files belong to root; a non-root install hands them over first. */
	public String[] rootPCs = { "lz", "ux" };

	protected String candleHome;
	protected String regPath;
	protected Vector prodTbl = null;	// lines of proddsc.tbl
	protected Vector archTbl = null;	// lines of archdsc.tbl

	public ProductDB(String candleHome)
	{
		this.candleHome = candleHome;
		this.regPath = candleHome + File.separator + "registry";
	}

	public boolean canReadReg()
	{
		File reg = getRegDir();
		return reg.isDirectory() && reg.canRead();
	}

	public File getRegDir()
	{
		return new File(regPath);
	}

	public String getRegPath()
	{
		return regPath;
	}

	/** Names of the version files in the registry, e.g. "lzlx8266.ver". */
	public Vector getVerFileNames()
	{
		Vector names = new Vector();
		String[] list = getRegDir().list();
		if (list == null)
			return names;
		for (int i = 0; i < list.length; i++) {
			if (list[i].endsWith(".ver") && new File(regPath, list[i]).isFile())
				names.addElement(list[i]);
		}
		sortStringVector(names);
		return names;
	}

	/** The lines of each named version file in dir, keyed by the file name without ".ver". */
	public Hashtable loadVerFiles(String dir, Vector names)
	{
		Hashtable verFiles = new Hashtable();
		for (int i = 0; i < names.size(); i++) {
			String name = (String) names.elementAt(i);
			Vector lines = new Vector();
			if (loadTbl(dir + File.separator + name, lines))
				verFiles.put(name.substring(0, name.length() - ".ver".length()), lines);
		}
		return verFiles;
	}

	/** Loads both description tables of the registry unless they are loaded already. */
	public boolean areTblsAccessible()
	{
		if (prodTbl != null && archTbl != null)
			return true;
		Vector prods = new Vector();
		Vector archs = new Vector();
		if (!loadTbl(regPath + File.separator + "proddsc.tbl", prods)
				|| !loadTbl(regPath + File.separator + "archdsc.tbl", archs))
			return false;
		prodTbl = prods;
		archTbl = archs;
		return true;
	}

	/** Forgets the loaded tables, so that the next areTblsAccessible reads them again. */
	public void clearTables()
	{
		prodTbl = null;
		archTbl = null;
	}

	/** Appends the non-blank lines of a file to lines; false when it cannot be read. */
	public boolean loadTbl(String path, Vector lines)
	{
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(path));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0)
					lines.addElement(line);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try { if (in != null) in.close(); } catch (IOException e) { }
		}
	}

	/** Field n (from 0) of the table line whose field 'match' equals value, or null. */
	protected static String tblField(Vector tbl, int match, String value, int n)
	{
		if (tbl == null || value == null)
			return null;
		for (int i = 0; i < tbl.size(); i++) {
			Vector f = splitBar((String) tbl.elementAt(i));
			if (f.size() > Math.max(match, n) && ((String) f.elementAt(match)).equals(value.trim()))
				return (String) f.elementAt(n);
		}
		return null;
	}

	protected static Vector splitBar(String line)
	{
		Vector fields = new Vector();
		StringTokenizer st = new StringTokenizer(line.trim(), "|");
		while (st.hasMoreTokens())
			fields.addElement(st.nextToken().trim());
		return fields;
	}

	/**
	 * Field n of the line of the product table (or the platform table) whose field match is value;
	 * value itself when there is none.
	 */
	private String lookup(boolean products, int match, String value, int n)
	{
		areTblsAccessible();
		String found = tblField(products ? prodTbl : archTbl, match, value, n);
		return (found == null) ? value : found;
	}

	public String getProdDescFromPC(String pc)
	{
		return lookup(true, 0, pc, 1);
	}

	public String getPCFromDesc(String desc)
	{
		return lookup(true, 1, desc, 0);
	}

	/** The type field of the product's proddsc.tbl line, e.g. "ccc". */
	public String getProdType(String pc)
	{
		return lookup(true, 0, pc, 2);
	}

	public String getOSDescFromOS(String os)
	{
		return lookup(false, 0, os, 1);
	}

	public String getOSFromDesc(String desc)
	{
		return lookup(false, 1, desc, 0);
	}

	/** True for a package that runs on a UNIX platform, false for the server support packages. */
	public boolean isUNIXPkg(String pkg)
	{
		String code = pkg;
		int end = code.indexOf('.');
		if (end < 0)
			end = code.indexOf('|');
		if (end >= 0)
			code = code.substring(0, end);
		if (code.length() <= 2)
			return false;
		code = code.substring(2);
		return !(isSupportCode(code) || code.toLowerCase().startsWith("win"));
	}

	/** Platform codes of the support packages that are loaded into a server or portal. */
	protected static boolean isSupportCode(String code)
	{
		return code.equals("tms") || code.equals("tps") || code.equals("tpd") || code.equals("tpw");
	}

	/**
	 * The kind of a package from its name and version-file lines: "prodPkg" or "prodFix" for a
	 * product package or its fix pack (a fix names its product in prodPkg), "CODPkg" or "CODFix"
	 * for a server support package or its fix, "" when the lines are missing.
	 */
	public String whatAmI(String pkgBase, Vector verLines)
	{
		if (verLines == null || verLines.isEmpty() || pkgBase == null || pkgBase.length() < 3)
			return "";
		String base = getStrgFromVerFile(verLines, "prodPkg");
		boolean fix = base.length() > 0;
		String code = (fix ? base : pkgBase).substring(2);
		boolean cod = isSupportCode(code);
		if (fix)
			return cod ? "CODFix" : "prodFix";
		return cod ? "CODPkg" : "prodPkg";
	}

	/** The value of key in "key = value" lines, "" when absent. */
	public String getStrgFromVerFile(Vector lines, String key)
	{
		Vector values = getVectorFromVerFile(lines, key);
		if (values == null || values.isEmpty())
			return "";
		return (String) values.elementAt(0);
	}

	/**
	 * Every value of key, a value holding a comma list giving one element per item; empty when
	 * the key is absent, null when there are no lines.
	 */
	public Vector getVectorFromVerFile(Vector lines, String key)
	{
		if (lines == null)
			return null;
		Vector values = new Vector();
		for (int i = 0; i < lines.size(); i++) {
			String line = ((String) lines.elementAt(i)).trim();
			int eq = line.indexOf('=');
			if (eq < 0 || !line.substring(0, eq).trim().equals(key))
				continue;
			StringTokenizer st = new StringTokenizer(line.substring(eq + 1), ",");
			while (st.hasMoreTokens()) {
				String v = st.nextToken().trim();
				if (v.length() > 0)
					values.addElement(v);
			}
		}
		return values;
	}

	public Vector getLVectorFromVerFile(Vector lines, String key)
	{
		return getVectorFromVerFile(lines, key);
	}

	/** The whole number under key, -1 when it is absent or not a number. */
	public int getIntFromVerFile(Vector lines, String key)
	{
		return strToInt(getStrgFromVerFile(lines, key));
	}

	public static int strToInt(String s)
	{
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	public static boolean isUNIX()
	{
		return File.separatorChar == '/';
	}

	public static void sortStringArray(String[] list)
	{
		int n = 0;
		for (int i = 0; i < list.length; i++)
			if (list[i] != null)
				list[n++] = list[i];
		for (int i = n; i < list.length; i++)
			list[i] = null;
		java.util.Arrays.sort(list, 0, n);
	}

	public static void sortStringVector(Vector list)
	{
		Collections.sort(list);
	}

	/** Runs a command (split on blanks, no shell) and returns its exit status, -1 if it cannot run. */
	public int execCmd(String cmd)
	{
		return MoreCSI.execCmd(cmd);
	}

	/** Sets the permission bits (octal digits, e.g. 755) of dir/file; 0 when done. */
	public int chMod(String dir, String file, int mode)
	{
		return execCmd(Utilities.whereIsCmd("chmod") + " " + mode + " " + dir + File.separator + file);
	}
}
