/*
 * Finds the log files of an install home: the files in <home>/logs, by file name.
 */
package OblaLia;

import java.io.File;
import java.util.Vector;

public class CandleAudit
{
	private final File logDir;
	private final boolean debug;

	public CandleAudit(String home, boolean debug)
	{
		logDir = new File(home, "logs");
		this.debug = debug;
	}

	/** The names of the plain files in <home>/logs; empty when the folder is missing. */
	public Vector<String> getLogFileNames()
	{
		Vector<String> names = new Vector<String>();
		File[] files = logDir.listFiles();
		if (files != null)
			for (int i = 0; i < files.length; i++)
				if (files[i].isFile())
					names.addElement(files[i].getName());
		if (debug)
			System.out.println("CandleAudit: " + names.size() + " log files in " + logDir);
		return names;
	}
}
