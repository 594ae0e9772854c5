/*
 * Starts the "pl" package the way the service window starts its other non-agent packages and
 * stops this one: <home>/bin/canxterm.sh <pc>start <cols> <rows> <x> <y> <home> <os code>,
 * waiting for the script. A failure is thrown, and the window reports it.
 */
package OblaLia;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;

public class CandleLight
{
	public void StartCandleLight(String home, String osCode, String pc) throws IOException, InterruptedException
	{
		// terminal size and place as the window works them out for its scripts
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle r = jmanage_agents1.manage_agents1 != null ? jmanage_agents1.manage_agents1.getBounds()
				: new Rectangle(0, 0, 760, 588);
		String[] cmd = { home + "/bin/canxterm.sh", pc + "start", String.valueOf(r.width / 6 - 5), "25",
				String.valueOf((screen.width - r.width) / 2 + 5), String.valueOf((screen.height - r.height) / 2 + 100),
				home, osCode };
		int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
		if (rc != 0)
			throw new IOException(cmd[0] + " " + cmd[1] + " ended with exit status " + rc);
	}
}
