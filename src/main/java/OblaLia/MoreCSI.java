/*
 * File and process helpers of the configuration code: whole-file reads and writes of the key
 * files (k<pc>env, RunInfo, ConfigInfo, .ini, .config), the environment a product is started
 * with, the ConfigInfo record of each written configuration, renames and copies of a server's
 * tables, and running commands for their exit status.
 */
package OblaLia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class MoreCSI
{
	private static String fs = File.separator;

	/** The lines of a file, or null when it cannot be read. */
	public static Vector getBigKFile(String path)
	{
		return getBigKFile(path, false);
	}

	/** The lines of a file, or null when it cannot be read, which is reported when warn is set. */
	public static Vector getBigKFile(String path, boolean warn)
	{
		Vector lines = new Vector();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(path));
			String line;
			while ((line = in.readLine()) != null)
				lines.addElement(line);
			return lines;
		} catch (IOException e) {
			if (warn)
				System.out.println("ERROR - could not read " + path + ": " + e.getMessage());
			return null;
		} finally {
			try { if (in != null) in.close(); } catch (IOException e) { }
		}
	}

	/** Writes the lines as the whole file; "" when done, else the error. */
	public static String createBigKFile(String path, Vector lines)
	{
		FileWriter out = null;
		try {
			File f = new File(path);
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			out = new FileWriter(f);
			for (int i = 0; i < lines.size(); i++)
				out.write(lines.elementAt(i) + "\n");
			return "";
		} catch (IOException e) {
			return "ERROR - could not write " + path + ": " + e.getMessage();
		} finally {
			try { if (out != null) out.close(); } catch (IOException e) { }
		}
	}

	/**
	 * The environment of a product's process: the common settings of config/env.config followed
	 * by the generated configuration of the product (config/<pc>_<inst>.config when it exists,
	 * else config/<pc>.config; for the server config/<host>_ms_<inst>.config). The first element
	 * starts with ERROR when the product has no generated configuration.
	 */
	public static Vector envSettings(String candleHome, String pc, String inst)
	{
		String dir = candleHome + fs + "config" + fs;
		Vector env = new Vector();
		env.addElement("CANDLEHOME=" + candleHome);
		Vector common = getBigKFile(dir + "env.config");
		String cfg = dir + pc + ".config";
		if (pc.equals("ms"))
			cfg = dir + getHostName() + "_ms_" + inst + ".config";
		else if (Utilities.isDefined(inst) && new File(dir + pc + "_" + inst + ".config").exists())
			cfg = dir + pc + "_" + inst + ".config";
		Vector product = getBigKFile(cfg);
		if (product == null) {
			env.removeAllElements();
			env.addElement("ERROR - " + cfg + " not found; the product is not configured");
			return env;
		}
		Vector[] parts = { common, product };
		for (int p = 0; p < parts.length; p++) {
			if (parts[p] == null)
				continue;
			for (int i = 0; i < parts[p].size(); i++) {
				String line = ((String) parts[p].elementAt(i)).trim();
				if (line.length() > 0 && !line.startsWith("#"))
					env.addElement(line);
			}
		}
		return env;
	}

	/** Records in config/.ConfigData/ConfigInfo that product pc is configured by cfgFile. */
	public static String updateConfigInfo(String pc, String cfgFile)
	{
		File cfg = new File(cfgFile);
		File home = cfg.getAbsoluteFile().getParentFile().getParentFile();
		String infoFile = home + fs + "config" + fs + ".ConfigData" + fs + "ConfigInfo";
		Vector recs = getBigKFile(infoFile);
		if (recs == null)
			recs = new Vector();
		String rec = pc + "|" + cfgFile + "|";
		if (!recs.contains(rec))
			recs.addElement(rec);
		return createBigKFile(infoFile, recs);
	}

	/** Removes every record of instance inst from dir/k<pc>env. */
	public static void removeInstanceFromEnv(String inst, String dir, String pc)
			throws FileNotFoundException, IOException
	{
		String path = dir + fs + "k" + pc + "env";
		if (!new File(path).exists())
			throw new FileNotFoundException(path);
		Vector recs = getBigKFile(path);
		if (recs == null)
			throw new IOException("could not read " + path);
		Vector kept = new Vector();
		for (int i = 0; i < recs.size(); i++) {
			String rec = (String) recs.elementAt(i);
			if (!rec.trim().startsWith(inst + "|"))
				kept.addElement(rec);
		}
		String err = createBigKFile(path, kept);
		if (err.length() > 0)
			throw new IOException(err);
	}

	/** The instances of the web server agent: Default for config/kwe.xml, and each kwe_<inst>_##_<host>.xml. */
	public static String[] ListOfWEInstances(String candleHome, String host)
	{
		Vector res = new Vector();
		File dir = new File(candleHome + fs + "config");
		if (new File(dir, "kwe.xml").exists())
			res.addElement("Default");
		String[] names = dir.list();
		String tail = "_##_" + host + ".xml";
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].startsWith("kwe_") && names[i].endsWith(tail) && names[i].length() > 4 + tail.length())
				res.addElement(names[i].substring(4, names[i].length() - tail.length()));
		}
		String[] list = new String[res.size()];
		res.copyInto(list);
		return list;
	}

	/** Sets the application server root in config/kwe.xml; 0 when done. */
	public static int createWEXMLFile(String candleHome, String host, String inst, String serverRoot,
			String a, String b)
	{
		return Utilities.CreateWEXMLFile(candleHome, serverRoot);
	}

	/**
	 * Gives a server's tables a new name: tables/<old> becomes tables/<new> (an existing
	 * tables/<new> is kept as tables/<new>_old when save is set) and the server's generated
	 * configuration config/<cfgFile> is renamed to match.
	 */
	public static String changeCMSName(String candleHome, String oldName, String newName, String cfgFile, String save)
	{
		String tables = candleHome + fs + "tables" + fs;
		if (new File(tables + newName).exists() && save != null) {
			String err = renameDir(tables + newName, tables + newName + "_old");
			if (err.length() > 0)
				return err;
		}
		String err = renameDir(tables + oldName, tables + newName);
		if (err.length() > 0)
			return err;
		String cfg = candleHome + fs + "config" + fs + cfgFile;
		String suffix = "_" + oldName + ".config";
		if (new File(cfg).exists() && cfgFile.endsWith(suffix))
			return renameFile(cfg, candleHome + fs + "config" + fs
					+ cfgFile.substring(0, cfgFile.length() - suffix.length()) + "_" + newName + ".config");
		return "";
	}

	/**
	 * Copies the default workspace data of the cp support (tables/cicatrsq/RKCPDEFW.DB) into a
	 * server's tables and marks it with .defwseed, so that its next start loads it.
	 */
	public static void copyCPFiles(String candleHome, String cms)
	{
		String tables = candleHome + fs + "tables" + fs;
		File src = new File(tables + "cicatrsq" + fs + "RKCPDEFW.DB");
		if (!src.exists())
			return;
		new File(tables + cms).mkdirs();
		String err = copyFile(src.getPath(), tables + cms + fs + "RKCPDEFW.DB", false);
		if (err.length() == 0)
			err = createBigKFile(tables + cms + fs + ".defwseed", new Vector());
		if (err.length() > 0)
			System.out.println(err);
	}

	public static String renameFile(String from, String to)
	{
		File target = new File(to);
		if (target.exists())
			target.delete();
		if (new File(from).renameTo(target))
			return "";
		return "ERROR - could not rename " + from + " to " + to;
	}

	public static String renameDir(String from, String to)
	{
		if (new File(from).renameTo(new File(to)))
			return "";
		return "ERROR - could not rename " + from + " to " + to;
	}

	/** Copies a file, appending to the target when append is set; "" when done. */
	public static String copyFile(String in, String out, boolean append)
	{
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(in);
			os = new FileOutputStream(out, append);
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) > 0)
				os.write(buf, 0, n);
			return "";
		} catch (IOException e) {
			return "ERROR - could not copy " + in + " to " + out + ": " + e.getMessage();
		} finally {
			try { if (is != null) is.close(); } catch (IOException e) { }
			try { if (os != null) os.close(); } catch (IOException e) { }
		}
	}

	public static String getHostName()
	{
		try {
			return Utilities.GetHostName();
		} catch (Exception e) {
			return "ERROR - could not get the host name: " + e;
		}
	}

	public static boolean isUNIX()
	{
		return ProductDB.isUNIX();
	}

	/** Runs a command (split on blanks, no shell) and returns its exit status, -1 if it cannot run. */
	public static int execCmd(String cmd)
	{
		Vector argv = new Vector();
		StringTokenizer st = new StringTokenizer(cmd);
		while (st.hasMoreTokens())
			argv.addElement(st.nextToken());
		String[] args = new String[argv.size()];
		argv.copyInto(args);
		return execCmd3(args);
	}

	public static int execCmd2(String cmd)
	{
		return execCmd(cmd);
	}

	/** Runs a command given as its argument list and returns its exit status, -1 if it cannot run. */
	public static int execCmd3(String[] argv)
	{
		Process p = null;
		try {
			p = new ProcessBuilder(argv).redirectErrorStream(true).start();
			InputStream out = p.getInputStream();
			byte[] buf = new byte[4096];
			while (out.read(buf) >= 0)
				;
			return p.waitFor();
		} catch (Exception e) {
			if (p != null)
				p.destroy();
			return -1;
		} finally {
			if (p != null) {
				try { p.getOutputStream().close(); } catch (IOException e) { }
				try { p.getInputStream().close(); } catch (IOException e) { }
				try { p.getErrorStream().close(); } catch (IOException e) { }
			}
		}
	}
}
