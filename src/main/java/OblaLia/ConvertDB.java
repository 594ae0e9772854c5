/*
 * Brings the key files of config/.ConfigData (the k<pc>env files and RunInfo) to the current
 * record format, in which a "FIELDSEP = |" line names the separator of the "section|KEY|value|"
 * records that follow. A file written without that line gets it; the readers (DBUtils) refuse
 * a file that lacks it.
 */
package OblaLia;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import utilities.DebugOut;

public class ConvertDB
{
	private static String candleHome = null;	// home of the log, from the last constructor
	private static boolean debugCons = false;

	/** Sets the install home whose log records the conversions, and whether they are shown. */
	public ConvertDB(String candleHome, boolean debugCons)
	{
		ConvertDB.candleHome = candleHome;
		ConvertDB.debugCons = debugCons;
	}

	/**
	 * Converts the key files in configDataDir; a missing folder has nothing to convert. With
	 * show, each converted file is also reported on the console.
	 */
	public static void convertDBs(String configDataDir, boolean show) throws IOException
	{
		String[] names = new File(configDataDir).list();
		if (names == null)
			return;
		String home = candleHome;
		if (home == null)
			home = new File(configDataDir).getAbsoluteFile().getParentFile().getParent();
		DebugOut log = new DebugOut(home, "ConvertDB", "convertDBs", debugCons);
		log.fileOn();
		try {
			for (int i = 0; i < names.length; i++) {
				if (!names[i].equals("RunInfo") && !names[i].matches("k[a-z0-9]{2}env"))
					continue;
				String path = configDataDir + File.separator + names[i];
				Vector recs = MoreCSI.getBigKFile(path);
				if (recs == null)
					throw new IOException("could not read " + path);
				if (recs.isEmpty() || hasFieldSep(recs))
					continue;
				recs.insertElementAt("FIELDSEP = |", 0);
				String err = MoreCSI.createBigKFile(path, recs);
				if (err.length() > 0)
					throw new IOException(err);
				if (show)
					log.consoleOn();
				log.println("converted " + path);
				log.consoleOff();
			}
		} finally {
			log.fileOff();
		}
	}

	private static boolean hasFieldSep(Vector recs)
	{
		for (int i = 0; i < recs.size(); i++) {
			if (((String) recs.elementAt(i)).trim().startsWith("FIELDSEP"))
				return true;
		}
		return false;
	}
}
