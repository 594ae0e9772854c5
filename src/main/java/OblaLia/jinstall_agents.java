/*
 * State of the installer's agent window that the installer code and the service window share:
 * flags, the window frames, the product catalogue, the terminal size and place for helper
 * scripts, and WriteMessage for progress messages.
 */
package OblaLia;

import javax.swing.JFrame;

public class jinstall_agents
{
	public static boolean eBPToolkit = false;
	public static boolean RomaFileTransfer = false;
	public static boolean RomaWorkFlow = false;
	public static JFrame RCF;
	public static JFrame install_agents1;
	public static CandleProducts cp;
	/** Terminal width and height (characters) and screen position for canxterm.sh. */
	public static String charw = "80";
	public static String charh = "25";
	public static String xloc = "0";
	public static String yloc = "0";

	/** Adds the message to JFrame1.InstallerMessages when a GUI keeps one, and prints it. */
	public static void WriteMessage(String message)
	{
		if (JFrame1.InstallerMessages != null)
			JFrame1.InstallerMessages.append(message + "\n");
		System.out.println(message);
	}
}
