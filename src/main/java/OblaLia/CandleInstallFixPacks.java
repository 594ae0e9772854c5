/*
 * Installs fix packs. CandleInstall already tells fixes from products by their version files:
 * checkLevel compares a fix with its installed product, and copyAVerFile merges the fix into the
 * product's registry file with a fixID record. The main program only tests for this class to
 * skip the automatic upgrade of prerequisites.
 */
package OblaLia;

import java.util.Hashtable;

public class CandleInstallFixPacks extends CandleInstall
{
	public CandleInstallFixPacks(String candleHome, String prodPath, String cArch,
			Hashtable newVerFiles, boolean debugCons, boolean isRoma)
	{
		super(candleHome, prodPath, cArch, newVerFiles, debugCons, isRoma);
	}
}
