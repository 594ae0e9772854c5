/*
 * Client of the remote-execution (rexec) service of a host: runs a command there as a user who
 * logs in with a password, and collects its output lines. It connects to the host's exec port
 * (512; the system property jrexec.port may name another) and sends an empty stderr-port field,
 * the user, the password and the command, each ended by a NUL byte. The service answers with one
 * status byte: 0, then the command's output; 1, then a line telling why, returned as
 * "ERROR - <text>". When nothing answers on the host, the single line is "ERROR2 - ...".
 */
package OblaLia;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public class JRexec
{
	public Vector resvec = new Vector();

	private String user;
	private String host;
	private String password;
	private String command;

	public JRexec(String user, String host, String password, String command)
	{
		this.user = user;
		this.host = host;
		this.password = password;
		this.command = command;
	}

	public Vector doit()
	{
		resvec = new Vector();
		int port = Integer.getInteger("jrexec.port", 512).intValue();
		Socket s;
		try
		{
			s = new Socket(host, port);
		}
		catch (Exception e)
		{
			resvec.addElement("ERROR2 - no rexec service answers on " + host + " port " + port + ": " + e.getMessage());
			return resvec;
		}
		try
		{
			OutputStream out = s.getOutputStream();
			out.write(("\0" + user + "\0" + password + "\0" + command + "\0").getBytes());
			out.flush();
			InputStream in = s.getInputStream();
			int status = in.read();
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			if (status != 0)
				resvec.addElement("ERROR - " + br.readLine());
			else
			{
				String line;
				while ((line = br.readLine()) != null)
					resvec.addElement(line);
			}
		}
		catch (Exception e)
		{
			resvec.addElement("ERROR - rexec on " + host + " failed: " + e.getMessage());
		}
		finally
		{
			try { s.close(); } catch (Exception e) { }
		}
		return resvec;
	}
}
