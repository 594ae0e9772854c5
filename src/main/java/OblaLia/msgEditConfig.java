/*
 * Command-line configuration of the message-editing products at the end of a console install:
 * each product given gets its default configuration written through DefConfigUtil.configAgent.
 * CandleHome keeps the install home for code that looks it up (Utilities.locateCandleHome).
 */
package OblaLia;

import java.io.IOException;
import java.util.Vector;

public class msgEditConfig
{
	public static String CandleHome = "";

	private String arch;
	private String host;
	private Vector pcs;		// product codes to configure
	private boolean onlyHostname;	// configure under the host name rather than the platform

	public msgEditConfig(String arch, String host, String candleHome, Vector pcs, boolean onlyHostname)
	{
		this.arch = arch;
		this.host = host;
		this.pcs = pcs;
		this.onlyHostname = onlyHostname;
		CandleHome = candleHome;
	}

	public void configureMsgEdit() throws IOException
	{
		for (int i = 0; i < pcs.size(); i++)
			RomaConfig.configure(CandleHome, arch, host, (String) pcs.elementAt(i), null, onlyHostname);
	}
}
