/*
 * Copies a product's server support data (catalog k<pc>.cat and attribute file k<pc>.atr) from
 * CandleHome/tables/cicatrsq into the tables of one monitoring server, CandleHome/tables/<tems>.
 * CandleHome must be set before CopyCatData is called. A support file the product does not ship is
 * skipped; a failure to create a folder or copy a file is an IOException.
 */
package OblaLia;

import java.io.File;
import java.io.IOException;

public class CandleConfigAgent
{
	public static String CandleHome = null;

	private static String fs = File.separator;

	public static void CopyCatData(String temsName, String pc) throws IOException
	{
		if (!Utilities.isDefined(CandleHome))
			throw new IOException("CandleHome is not set");
		if (!Utilities.isDefined(temsName) || !Utilities.isDefined(pc))
			throw new IOException("no server name or product code given");

		String from = CandleHome + fs + "tables" + fs + "cicatrsq" + fs;
		String to = CandleHome + fs + "tables" + fs + temsName + fs;

		copyOne(from + "RKDSCATL", to + "RKDSCATL", "k" + pc + ".cat");
		copyOne(from + "ATTRLIB", to + "ATTRLIB", "k" + pc + ".atr");
	}

	private static void copyOne(String fromDir, String toDir, String name) throws IOException
	{
		File src = new File(fromDir, name);
		if (!src.isFile())
			return; // the product ships no such file

		File dir = new File(toDir);
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new IOException("could not create directory " + toDir);

		Utilities.copyFile(src, new File(dir, name));
	}
}
