/*
 * Runs a command as another user of this machine and collects its output lines (stdout and stderr).
 * Only this machine is served: another host gives the single line "ERROR2 - ...". The command runs
 * directly when the current user is the target user, through "su -s /bin/sh <user> -c" when running
 * as root, and otherwise not at all ("ERROR - cannot run as <user>"); the password is never passed
 * on. A non-zero exit code puts an "ERROR - ..." line before the output; no output gives one empty line.
 */
package OblaLia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Vector;

public class JRexec
{
	public Vector resvec = new Vector();

	private String user;
	private String host;
	private String command;

	public JRexec(String user, String host, String password, String command)
	{
		this.user = user;
		this.host = host;
		// the password is not needed by either way of running the command and is not kept
		this.command = command;
	}

	public Vector doit()
	{
		resvec = new Vector();

		if (!isLocalHost(host))
		{
			resvec.addElement("ERROR2 - remote execution is not available (host " + host + ")");
			return resvec;
		}
		if (!Utilities.isDefined(user) || !Utilities.isDefined(command))
		{
			resvec.addElement("ERROR - no user or command given");
			return resvec;
		}

		String me = System.getProperty("user.name");
		String[] argv;
		if (user.equals(me))
		{
			argv = new String[] { "/bin/sh", "-c", command };
		}
		else if ("root".equals(me))
		{
			argv = new String[] { Utilities.whereIsCmd("su"), "-s", "/bin/sh", user, "-c", command };
		}
		else
		{
			resvec.addElement("ERROR - cannot run as " + user);
			return resvec;
		}

		try
		{
			ProcessBuilder pb = new ProcessBuilder(argv);
			pb.redirectErrorStream(true);
			Process p = pb.start();
			p.getOutputStream().close();
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = br.readLine()) != null)
				resvec.addElement(line);
			br.close();
			int rc = p.waitFor();
			if (rc != 0)
				resvec.insertElementAt("ERROR - \"" + command + "\" as " + user + " ended with exit code " + rc, 0);
		}
		catch (Exception e)
		{
			resvec.insertElementAt("ERROR - cannot run \"" + command + "\" as " + user + ": " + e.getMessage(), 0);
		}
		if (resvec.isEmpty())
			resvec.addElement("");
		return resvec;
	}

	/**
	 * True for an empty host, this machine's host name, "localhost", or a name or address that
	 * resolves to an address of this machine.
	 */
	static boolean isLocalHost(String h)
	{
		if (h == null || h.trim().length() == 0)
			return true;
		h = h.trim();
		if (h.equalsIgnoreCase("localhost"))
			return true;
		try
		{
			if (h.equalsIgnoreCase(Utilities.GetHostName()))
				return true;
		}
		catch (Exception e)
		{
		}
		try
		{
			InetAddress[] addrs = InetAddress.getAllByName(h);
			for (int i = 0; i < addrs.length; i++)
			{
				if (addrs[i].isLoopbackAddress() || addrs[i].isAnyLocalAddress()
						|| NetworkInterface.getByInetAddress(addrs[i]) != null)
					return true;
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}
}
