/*
 * Stand-in for the install-plugin engine of the maker's install library, which cannot be had
 * here. Reads the arguments properties file, runs each selected product's plugin for the call
 * point (<INSTALL_MEDIA_ROOT>/plugin/<pc>/<CALLPOINT_LOCATION>, a shell script) and gathers what
 * the plugins print into plugin_results_<INSTALL_TYPE>-<CALLPOINT_LOCATION>.out next to it.
 */
package com.ibm.tivoli.monitoring.install.plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class PluginProcessing
{
	/**
	 * args[0] is the properties file. Returns the first non-zero exit status of a plugin (-1
	 * when a plugin cannot be started or the file cannot be read), else 0; 0 also when no
	 * selected product has a plugin for the call point.
	 */
	public static int process(String[] args)
	{
		if (args == null || args.length == 0)
			return -1;
		File propsFile = new File(args[0]).getAbsoluteFile();
		Properties p = new Properties();
		InputStream in = null;
		try
		{
			in = new FileInputStream(propsFile);
			p.load(in);
		}
		catch (IOException e)
		{
			System.out.println("Plugin processing: cannot read " + propsFile + ": " + e.getMessage());
			return -1;
		}
		finally
		{
			if (in != null)
			{
				try { in.close(); } catch (IOException e) { }
			}
		}

		String mediaRoot = p.getProperty("INSTALL_MEDIA_ROOT", "");
		String callPoint = p.getProperty("CALLPOINT_LOCATION", "");
		String itmHome = p.getProperty("ITM_HOME", "");

		// The results of this run only: an earlier run's file would be shown again otherwise.
		File results = new File(propsFile.getParentFile(), "plugin_results_"
				+ p.getProperty("INSTALL_TYPE", "") + "-" + callPoint + ".out");
		results.delete();

		int status = 0;
		Vector codes = productCodes(p.getProperty("SELECTED_PRODUCTS", ""));
		for (int i = 0; i < codes.size(); i++)
		{
			File plugin = new File(mediaRoot + File.separator + "plugin" + File.separator
					+ codes.elementAt(i) + File.separator + callPoint);
			if (!plugin.isFile())
				continue;
			int rc = runPlugin(plugin, propsFile, itmHome, results);
			if (status == 0)
				status = rc;
		}
		return status;
	}

	/**
	 * The product codes in SELECTED_PRODUCTS, each once. Entries are separated by commas or
	 * spaces and are a product code ("mq"), a package name that starts with its two-letter
	 * product code ("lzlx8266") or a "pc:package" pair.
	 */
	private static Vector productCodes(String selected)
	{
		Vector codes = new Vector();
		StringTokenizer st = new StringTokenizer(selected, ", \t");
		while (st.hasMoreTokens())
		{
			String entry = st.nextToken();
			int colon = entry.indexOf(':');
			String pc;
			if (colon >= 0)
				pc = entry.substring(0, colon);
			else
				pc = entry.length() > 2 ? entry.substring(0, 2) : entry;
			if (pc.length() > 0 && !codes.contains(pc))
				codes.add(pc);
		}
		return codes;
	}

	/**
	 * Runs "/bin/sh plugin propsFile" in itmHome with ITM_HOME set, appends what it prints to the
	 * results file (made only when there is output) and returns its exit status. Its error output
	 * goes to this program's error output.
	 */
	private static int runPlugin(File plugin, File propsFile, String itmHome, File results)
	{
		ProcessBuilder pb = new ProcessBuilder("/bin/sh", plugin.getPath(), propsFile.getPath());
		if (itmHome.length() > 0)
		{
			pb.environment().put("ITM_HOME", itmHome);
			pb.directory(new File(itmHome));
		}
		pb.redirectError(ProcessBuilder.Redirect.INHERIT);
		try
		{
			Process proc = pb.start();
			proc.getOutputStream().close();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			InputStream out = proc.getInputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = out.read(chunk)) != -1)
				buf.write(chunk, 0, n);
			out.close();
			int rc = proc.waitFor();
			if (buf.size() > 0)
			{
				OutputStream res = new FileOutputStream(results, true);
				try
				{
					buf.writeTo(res);
				}
				finally
				{
					res.close();
				}
			}
			return rc;
		}
		catch (IOException e)
		{
			System.out.println("Plugin processing: cannot run " + plugin + ": " + e.getMessage());
			return -1;
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return -1;
		}
	}
}
