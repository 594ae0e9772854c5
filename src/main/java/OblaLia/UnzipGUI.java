/*
 * Unpacking of a package archive for the installer window. The work is done by utilities.Unzip;
 * the progress shown is CandleInstall's package count: EPackNum of EPackTot. installProdEle sets
 * both for the elements of a multi-element package; a single archive counts as 1 of 1.
 */
package OblaLia;

import utilities.Unzip;

public class UnzipGUI
{
	/** Unpacks the whole archive into dest. */
	public static boolean unzip(String archive, String dest)
	{
		countPackage();
		return Unzip.unzip(archive, dest);
	}

	/** Unpacks the entries under the top folder comp of the archive into dest, without it. */
	public static boolean unzip(String archive, String dest, String comp)
	{
		countPackage();
		return Unzip.unzip(archive, dest, comp);
	}

	private static void countPackage()
	{
		if (CandleInstall.EPackTot == 0) {
			CandleInstall.EPackTot = 1;
			CandleInstall.EPackNum = 1;
		}
	}
}
