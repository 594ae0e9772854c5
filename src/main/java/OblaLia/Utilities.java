/*
 * Static helpers for configuring and launching processes on Unix-like hosts, nearly all keyed on a
 * CandleHome directory. They read and rewrite key=value files under config and tables, write ksh
 * wrapper scripts that start a command and report its PID, and parse ps, id and env output. They
 * also run an interactive prompt language from .rc or .mnu files, whose answers PromptForInput
 * stores through DBUtils and MoreCSI via readDB and writeDB. PFI_sho, PFI_input and PromptForInput
 * share state through PFI_buf, PFI_lines and UserInput, and scramble shares rand with
 * encrypt_letter. backupStart archives backup/backups/current, backupByList refills it, and
 * mergeByList merges those copies back into the live files.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.ProductNotInstalled;
import Exceptions.UnableToPrompt;
import Exceptions.UnabletoChmod;
import Exceptions.UnabletoStartAgent;
import Exceptions.UnabletoStartCMS;

import candle.kjr.util.CRYPTO;
import candle.kjr.util.CryptoFailedException;

import com.rallanix.kin.mcs.plugin.McsPluginException;
import com.ibm.tivoli.monitoring.install.utils.DateUtil;
import com.ibm.tivoli.monitoring.install.utils.FileCopyUtil;
import com.ibm.tivoli.monitoring.install.utils.FileOperations;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import utilities.DebugOut;
import utilities.RobUtil;

public class Utilities implements Constants
{


	/**
	 * Each scramble call assigns a fresh Random here, and encrypt_letter draws from it, so
	 * encrypt_letter needs a prior scramble call to find the field set.
	 */
	static Random rand;
	/**
	 * Number of message lines PFI_sho has queued in PFI_buf in GUI mode; PFI_input passes the
	 * count to the dialog and then resets it to 0.
	 */
	static int PFI_lines = 0;
	/**
	 * Queue of prompt text for the next GUI input dialog, with room for 50 lines between two
	 * PFI_input calls; PFI_sho writes at index PFI_lines.
	 */
	static String[] PFI_buf = new String[50];
	/**
	 * Default answer handed to the GUI dialogs; PromptForInput sets it just before PFI_input, and
	 * in GUI mode PFI_input returns whatever this field holds once the dialog has closed.
	 */
	static String UserInput = "";

	// Authorization keys written as KFW_AUTHORIZATION_KEY by enableDE
	static final String PRIVATE_DE_KEY_LITTLE = "AABA-AAAA-ACDI-AFgA";
	/**
	 * enableDE stores the BIG value in its cache for producttype codes starting with ls or aix and
	 * the LITTLE value for all others; cq.ini itself only gets a $KFW_AUTHORIZATION_KEY$
	 * placeholder line.
	 */
	static final String PRIVATE_DE_KEY_BIG    = "AAAC-AAAA-AATI-ADIA";


	public static Vector getAllLocalHostnameAndIP(String candleHome)
	{
		DebugOut out = new DebugOut(candleHome, "Utilities", "getAllLocalHostnameAndIP", false);
		out.fileOn();

		Vector AllLocalHostnameAndIP = new Vector();
		String tsn = null;

		try
		{
			// getHostName may do a reverse lookup, so one address can add both a resolved name and
			// its dotted form; the contains checks keep each string only once, at the cost of a
			// linear search per add.
			Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements())
			{
				NetworkInterface nic = (NetworkInterface) interfaces.nextElement();
				out.println("NetworkInterface : " + nic.getDisplayName() + "(" + nic.getName() + ")");

				Enumeration addrs = nic.getInetAddresses();
				while (addrs.hasMoreElements())
				{
					InetAddress addr = (InetAddress) addrs.nextElement();
					tsn = addr.getHostName();

					out.println("    hostname   -> " + tsn);
					if (!AllLocalHostnameAndIP.contains(tsn))
					{
						AllLocalHostnameAndIP.add(tsn);
					}
					tsn = addr.getHostAddress();

					out.println("    ip address -> " + tsn);
					if (!AllLocalHostnameAndIP.contains(tsn))
					{
						AllLocalHostnameAndIP.add(tsn);
					}
				}
			}
		}
		catch (IOException ex)
		{
			// An error here skips the remaining interfaces, but the method still goes on to the
			// host-name and loopback sources below.
			out.println("Error happened when trying to get all network interfaces!");
			out.println(ex.getLocalizedMessage());
		}

		try
		{
			// Any exception is ignored. tsn then still holds the last address from the loop, which
			// is already in the list, so nothing is added twice.
			tsn = Utilities.GetHostName();
		}
		catch (Exception exception)
		{
		}
		out.println("Hostname from Utilities.GetHostName() -> " + tsn);
		if (tsn != null)
		{
			if (!AllLocalHostnameAndIP.contains(tsn))
			{
				AllLocalHostnameAndIP.add(tsn);
			}
		}

		try
		{
			// InetAddress.getByName(null) returns the loopback address, so its name and address
			// are added even when no interface could be listed.
			InetAddress addr = InetAddress.getByName(null);
			tsn = addr.getHostName();
			out.println("Loopback hostname -> " + tsn);
			if (tsn != null)
			{
				if (!AllLocalHostnameAndIP.contains(tsn))
				{
					AllLocalHostnameAndIP.add(tsn);
				}
			}
			tsn = addr.getHostAddress();
			out.println("Loopback ip address -> " + tsn);
			if (tsn != null)
			{
				if (!AllLocalHostnameAndIP.contains(tsn))
				{
					AllLocalHostnameAndIP.add(tsn);
				}
			}
		}
		catch (Exception ex)
		{
			out.println("Cannot get loopback InetAddress through \"InetAddress.getByName(null)\"");
			out.println(ex.getLocalizedMessage());
		}

		// The two literal loopback names are added last so they are in the result even if every
		// lookup above failed.
		if (!AllLocalHostnameAndIP.contains("127.0.0.1"))
		{
			AllLocalHostnameAndIP.add("127.0.0.1");
		}
		if (!AllLocalHostnameAndIP.contains("localhost"))
		{
			AllLocalHostnameAndIP.add("localhost");
		}

		StringBuffer hostInfo = new StringBuffer();
		for (int i = 0; i < AllLocalHostnameAndIP.size(); i++)
		{
			hostInfo.append(AllLocalHostnameAndIP.get(i)).append("|");
		}
		if (hostInfo.length() > 0)
		{
			// delete the last "|"
			hostInfo.deleteCharAt(hostInfo.length() - 1);
		}
		out.println("All local hostname and ip address: " + hostInfo.toString());

		return AllLocalHostnameAndIP;
	}

	/**
	 * Returns the local host name cut at its first dot, so srv1.example.com becomes srv1. When
	 * InetAddress cannot resolve the local host, it runs the hostname command and takes the first
	 * line of its output instead; an IOException from that command is ignored.
	 */
	public static String GetHostName() throws java.net.UnknownHostException
	{
		InputStream in = null;
		String hostname = null;

		try
		{
			hostname = (InetAddress.getLocalHost()).getHostName();
		}
		catch (UnknownHostException u)
		{
			// fall back to the hostname command
			final String HS_CMD = "hostname";
			try
			{
				in = Runtime.getRuntime().exec(HS_CMD).getInputStream();
				InputStreamReader hs = new InputStreamReader(in);
				BufferedReader txt = new BufferedReader(hs);
				hostname = txt.readLine();
			}
			catch (IOException i2)
			{
			}
		}

		// Strip the domain name so that we are left with just the host name
		int first = hostname.indexOf(".");
		// A name without a dot is returned whole.
		if (first < 0)
		{
			return hostname;
		}
		else
		{
			return hostname.substring(0, first);
		}
	}

	/**
	 * Resolves the name only as a test: it returns true when the lookup succeeds and throws
	 * UnknownHostException, rather than returning false, when it fails.
	 */
	public static boolean VerifyHost(String hostname) throws java.net.UnknownHostException
	{
		InetAddress TheHost = null;
		TheHost = (InetAddress.getByName(hostname));
		return (true);
	}

	/**
	 * Returns the value of key from a component config file: config/<component>.config when
	 * instance is null or component is cj, else config/<component>_<instance>.config. Each line is
	 * split on '=', and the token after one equal to key is the value. Scanning goes on to the end
	 * of the file, so a later line for the same key overrides an earlier one. One leading and one
	 * trailing single quote are stripped. Returns null when the key is absent; a missing file
	 * throws FileNotFoundException.
	 */
	public static String ReadConfigFile(String key, String CandleHome, String component, String instance) throws IOException, SQLException, ClassNotFoundException
	{
		String kcjconfig = "";

		if (instance == null || component.equals("cj"))
		{
			kcjconfig = CandleHome + "/config/" + component + ".config";
		}
		else
		{
			kcjconfig = CandleHome + "/config/" + component + "_" + instance + ".config";
		}

		String value = null;
		RandomAccessFile CJconfig = new RandomAccessFile(kcjconfig, "r");

		String ConfigLine = null;
		StringTokenizer tokenizer = null;
		while ((ConfigLine = CJconfig.readLine()) != null)
		{
			// StringTokenizer skips empty tokens and cuts each token at '=', so for K=a=b the
			// value is only a.
			tokenizer = new StringTokenizer(ConfigLine, "=");
			while (tokenizer.hasMoreTokens())
			{
				String ValueKey = tokenizer.nextToken();

				if (ValueKey.compareTo(key) == 0)
				{
					value = tokenizer.nextToken();
					// The break leaves only the token loop; the outer loop keeps reading lines and
					// may replace value.
					break;
				}
			}
		}

		int start = 0;
		int end = 0;

		if (value != null)
		{
			// Quote stripping: for 'abc' start is 1 and end is 4, so substring(1, 4) gives abc; a
			// value without quotes comes back unchanged. Tokens are never empty, so a non-null
			// value always has a length.
			if ((end = value.length()) != 0)
			{
				if (value.startsWith("'"))
				{
					start = 1;
				}
				if (value.endsWith("'"))
				{
					end -= 1;
				}
				value = value.substring(start, end);
				CJconfig.close();
				return value;
			}
		}
		CJconfig.close();
		return value;
	}

	/**
	 * Same as the eight-argument AppendValue with system null, so the file is
	 * config/<component>.config unless component is ms.
	 */
	public static void AppendValue(String key, String value, String CandleHome, String component, String db2home, String home, boolean nomerge) throws IOException
	{
		AppendValue(key, value, CandleHome, component, db2home, home, null, nomerge);
	}




	/**
	 * Appends a key=value line to a component config file unless nomerge is true, without checking
	 * for an existing key. The path is config/<component>.config, or
	 * config/<component>_<system>.config when system is given, but ms always uses
	 * config/<home>_ms_<db2home>.config. For ms, whatever nomerge says, the line is also added to
	 * tables/<db2home>/KBBENV. That file is copied to KBBENV.tmp with the new line at the end, and
	 * the copy is renamed over it.
	 */
	public static void AppendValue(String key, String value, String CandleHome, String component, String db2home, String home, String system, boolean nomerge) throws IOException
	{
		if (nomerge == false)
		{
			RandomAccessFile ConfigFile = null;
			String str_config = null;

			if (system == null)
			{
				str_config = CandleHome + "/config/" + component + ".config";
			}
			else
			{
				str_config = CandleHome + "/config/" + component + "_" + system + ".config";
			}
			if (component.compareTo("ms") == 0)
			{
				str_config = CandleHome + "/config/" + home + "_" + component + "_" + db2home + ".config";
			}

			// Mode rw creates the file when it is missing, and seeking to its length puts the new
			// line after the existing content.
			ConfigFile = new RandomAccessFile(str_config, "rw");
			long size = ConfigFile.length();

			ConfigFile.seek(size);
			// writeBytes keeps only the low eight bits of each char, so values are written as
			// single-byte text.
			ConfigFile.writeBytes(key + "=" + value + "\n");
			ConfigFile.close();
		}
		if (component.compareTo("ms") == 0)
		{
			String tblLibFile = CandleHome + "/tables/" + db2home + "/KBBENV";
			String newfile = CandleHome + "/tables/" + db2home + "/KBBENV.tmp";

			RandomAccessFile in = new RandomAccessFile(tblLibFile, "rw");
			RandomAccessFile out = new RandomAccessFile(newfile, "rw");
			String str;

			while ((str = in.readLine()) != null)
			{
				out.writeBytes(str + "\n");
			}
			out.writeBytes(key + "=" + value + "\n");
			out.close();
			in.close();
			// Despite the names, from is the real KBBENV and to is the temporary copy; renaming to
			// onto from is what replaces the file.
			File from = new File(tblLibFile);
			File to = new File(newfile);
			to.renameTo(from);

		}
	}

	/**
	 * Same as the six-argument RemoveValue with system null.
	 */
	public static void RemoveValue(String key, String CandleHome, String component, String db2home, String home) throws IOException
	{
		RemoveValue(key, CandleHome, component, db2home, home, null);
	}




	/**
	 * Removes every line starting with key, or with "export " plus key, from the config file
	 * AppendValue would write. The other lines are copied into a .tmp file, the original is
	 * deleted and the copy renamed. For ms, KBBENV lines starting with key are removed the same
	 * way. Matching is by prefix, so key PORT also removes PORTNUMBER=1 and export PORTX=2.
	 */
	public static void RemoveValue(String key, String CandleHome, String component, String db2home, String home, String system) throws IOException
	{
		String str_config = null;
		String tmp_config = null;

		if (system == null)
		{
			str_config = CandleHome + "/config/" + component + ".config";
			tmp_config = CandleHome + "/config/" + component + ".config" + ".tmp";
		}
		else
		{
			str_config = CandleHome + "/config/" + component + "_" + system + ".config";
			tmp_config = CandleHome + "/config/" + component + "_" + system + ".config" + ".tmp";
		}

		if (component.compareTo("ms") == 0)
		{
			str_config = CandleHome + "/config/" + home + "_" + component + "_" + db2home + ".config";
			tmp_config = CandleHome + "/config/" + home + "_" + component + "_" + db2home + ".config" + ".tmp";
		}

		RandomAccessFile in = new RandomAccessFile(str_config, "rw");
		RandomAccessFile out = new RandomAccessFile(tmp_config, "rw");

		String str = null;
		while ((str = in.readLine()) != null)
		{
			if (str.startsWith(key) || str.startsWith("export " + key))
			{
				// Don't write it out to tmp file, let the line be deleted
			}
			else
			{
				out.writeBytes(str + "\n");
			}
		}
		out.close();
		in.close();
		// The original is deleted before the rename because File.renameTo is not guaranteed to
		// replace an existing file.
		File f_del = new File(str_config);
		if (f_del.exists())
		{
			f_del.delete();
		}
		File f_tmp = new File(tmp_config);
		f_tmp.renameTo(f_del);

		if (component.compareTo("ms") == 0)
		{
			String tblLibFile = CandleHome + "/tables/" + db2home + "/KBBENV";
			String newfile = CandleHome + "/tables/" + db2home + "/KBBENV.tmp";

			RandomAccessFile input = new RandomAccessFile(tblLibFile, "rw");
			RandomAccessFile output = new RandomAccessFile(newfile, "rw");
			String str1 = null;

			while ((str1 = input.readLine()) != null)
			{
				if (!str1.startsWith(key))
				{
					output.writeBytes(str1 + "\n");
				}
			}
			output.close();
			input.close();

			File from = new File(tblLibFile);
			if (from.exists())
			{
				from.delete();
			}
			File to = new File(newfile);
			to.renameTo(from);
		}

	}

	/**
	 * Appends key=value to config/<component>.ini, creating the file if it is missing. Unlike the
	 * other overloads, there is no ms special case and no KBBENV update.
	 */
	public static void AppendValue(String key, String value, String CandleHome, String component) throws IOException
	{
		RandomAccessFile ConfigFile = null;
		String str_config = null;

		str_config = CandleHome + "/config/" + component + ".ini";

		ConfigFile = new RandomAccessFile(str_config, "rw");
		long size = ConfigFile.length();

		ConfigFile.seek(size);
		ConfigFile.writeBytes(key + "=" + value + "\n");
		ConfigFile.close();
	}

	/**
	 * Copies a file tree by running cp -r through Runtime.exec. exec splits the command on
	 * whitespace, so a path containing a space becomes two arguments. A missing source returns
	 * quietly. Any exception while starting or waiting is printed and swallowed, while a non-zero
	 * exit status from cp throws an IOException without a message.
	 */
	public static void CopyDirectory(String source, String destination) throws IOException
	{
		byte buf[] = new byte[128];
		int direxc = 0;
		File TestDir = null;

		TestDir = new File(source);
		if (!TestDir.exists())
		{
			return;
		}
		Runtime _rt = Runtime.getRuntime();
		Process _p = null;
		try
		{
			_p = _rt.exec("cp -r " + source + " " + destination);
			InputStream stderr = _p.getErrorStream();
			InputStreamReader isr = new InputStreamReader(stderr);
			BufferedReader br = new BufferedReader(isr);
			// The exit status is taken first; the error stream is drained and echoed to standard
			// output only afterwards.
			direxc = _p.waitFor();
			String line = null;
			while ((line = br.readLine()) != null)
			{
				System.out.println(line);
			}
			br.close();
			isr.close();
			stderr.close();
		}
		catch (Exception xx)
		{
			System.out.println("Cmd error: " + xx.toString());
			return;
		}
		// If exec fails, throw IO exception
		if (direxc != 0)
		{
			throw new IOException();
		}
	}

	/**
	 * Copies each regular file in pSourceDir whose name ends with pSuffix into pDestinationDir,
	 * creating the destination with mkdirs when needed and overwriting files already there. It
	 * returns without copying when the source is not a directory, the destination exists as a
	 * non-directory, or mkdirs fails. Copying is char by char through FileReader and FileWriter,
	 * so the bytes pass through the platform default charset.
	 */
	public static void CopyFilesOnSuffix(String pSourceDir, String pDestinationDir, String pSuffix) throws IOException
	{
		// A null suffix becomes the empty string, which every name ends with, so then all regular
		// files are copied.
		SuffixFileFilter sFileFilter = new SuffixFileFilter(pSuffix);
		File f_sourceDir = new File(pSourceDir);
		FileReader fileRdr = null;
		FileWriter fileWrtr = null;

		if (!f_sourceDir.isDirectory() || !f_sourceDir.exists())
		{
			return;
		}

		File f_destDir = new File(pDestinationDir);
		if (f_destDir.exists())
		{
			if (!f_destDir.isDirectory())
			{
				return;
			}
		}
		else
		{
			if (!f_destDir.mkdirs())
			{
				return;
			}
		}

		// The filter rejects subdirectories, so the copy is not recursive.
		File sourceFileList[] = f_sourceDir.listFiles(sFileFilter);
		for (int i = 0; i < sourceFileList.length; i++)
		{
			File f_source = sourceFileList[i];
			String f_name = f_source.getName();
			File f_dest = new File(pDestinationDir + File.separator + f_name);

			fileRdr = new FileReader(f_source);
			fileWrtr = new FileWriter(f_dest);
			int c = -1;
			while ((c = fileRdr.read()) != -1)
			{
				fileWrtr.write(c);
			}
			fileRdr.close();
			fileWrtr.close();
		}
		sFileFilter = null;
		f_sourceDir = null;
	}

	/**
	 * Like CopyFilesOnSuffix, but the filter also requires the name to start with k followed by
	 * pPC. The destination directory is neither created nor checked, so when it is missing
	 * FileWriter throws FileNotFoundException.
	 */
	public static void CopyFiles(String pSourceDir, String pDestinationDir, String pPC, String pSuffix) throws IOException
	{
		PCFileFilter pcFF = new PCFileFilter(pPC, pSuffix);

		File f_sourceDir = new File(pSourceDir);
		FileReader fileRdr = null;
		FileWriter fileWrtr = null;

		if (!f_sourceDir.isDirectory() || !f_sourceDir.exists())
		{
			return;
		}

		File sourceFileList[] = f_sourceDir.listFiles(pcFF);
		for (int i = 0; i < sourceFileList.length; i++)
		{
			File f_source = sourceFileList[i];
			String f_name = f_source.getName();
			File f_dest = new File(pDestinationDir + File.separator + f_name);

			fileRdr = new FileReader(f_source);
			fileWrtr = new FileWriter(f_dest);
			int c = -1;
			while ((c = fileRdr.read()) != -1)
			{
				fileWrtr.write(c);
			}
			fileRdr.close();
			fileWrtr.close();
		}
		pcFF = null;
		f_sourceDir = null;
	}

	/**
	 * Copies one file with the cp command under the same rules as CopyDirectory. A missing source
	 * returns quietly, start or wait errors are printed and swallowed, and a non-zero cp status
	 * throws an IOException.
	 */
	public static void CopyFile(String source, String destination) throws IOException
	{
		byte buf[] = new byte[128];
		int filexc = 0;
		;
		File TestFile = null;

		TestFile = new File(source);
		if (!TestFile.exists())
		{
			return;
		}
		Runtime _rt = Runtime.getRuntime();

		try
		{
			Process _p = _rt.exec("cp " + source + " " + destination);
			InputStream stderr = _p.getErrorStream();
			InputStreamReader isr = new InputStreamReader(stderr);
			BufferedReader br = new BufferedReader(isr);
			filexc = _p.waitFor();

			String line = null;
			while ((line = br.readLine()) != null)
			{
				System.out.println(line);
			}
			br.close();
			isr.close();
			stderr.close();
		}
		catch (Exception xx)
		{
			System.out.println("Cmd error: " + xx.toString());
			return;
		}

		// If exec fails, throw IO exception
		if (filexc != 0)
		{
			throw new IOException();
		}

	}

	/**
	 * FileFilter that accepts regular files whose name ends with a fixed suffix; a null suffix
	 * means the empty suffix, which accepts every regular file.
	 */
	static class SuffixFileFilter implements FileFilter
	{

		private String suffix = "";

		public SuffixFileFilter(String pSuffix)
		{
			if (pSuffix != null)
			{
				this.suffix = pSuffix;
			}
		}

		public boolean accept(File pathname)
		{
			// A null argument is rejected rather than dereferenced.
			if (pathname == null)
			{
				return false;
			}

			String name = pathname.getName();
			if (pathname.isFile() && name.endsWith(suffix))
			{
				// file is a file and is the kind we want to accept.
				return true;
			}
			return false;

		} // method accept
	} //class SuffixFileFilter

	/**
	 * FileFilter that accepts regular files whose name starts with k plus the given code and ends
	 * with the suffix; a null code or suffix turns that part of the test into a match on the empty
	 * string.
	 */
	static class PCFileFilter implements FileFilter
	{

		private String pc = "";
		private String suffix = "";

		public PCFileFilter(String pPC, String pSuffix)
		{
            if (pPC != null) {
                this.pc = "k" + pPC;
            }

            if (pSuffix != null) {
                this.suffix = pSuffix;
            }
        }

		public boolean accept(File pathname)
		{
			if (pathname == null)
			{
				return false;
			}

			String name = pathname.getName();
			// With pPC ab and suffix .ini, kab_x.ini and kab.ini are accepted, while ab.ini (no k)
			// and kab.txt are not.
			if (pathname.isFile() && name.startsWith(pc) && name.endsWith(suffix))
			{
				// file is a file and is the kind we want to accept.
				return true;
			}
			return false;

		} // method accept
	} //class PCFileFilter

	/**
	 * Sets the WASAppServerRoot attribute in config/kwe.xml.
	 *
	 * @return zero on success, -1 on an I/O error
	 */
	public static int CreateWEXMLFile(String pCandleHome, String pWASAppServerRoot)
	{
		RandomAccessFile kweXMLFile = null;
		RandomAccessFile kweXMLFileTemp = null;
		File f_kwe = null;
		File f_kweTemp = null;
		// Rewritten lines end with this platform separator while untouched lines always end with
		// \n, so where the separator is not \n the file mixes both.
		String sep = System.getProperty("line.separator");

		String kweConfig = pCandleHome + "/config/" + "kwe.xml";
		// The temporary copy is built first, and the original is replaced only after both files
		// were written and closed without an IOException.
		String kweConfigTemp = pCandleHome + "/config/" + "kwe.xml.temp";

		int found = -1;
		try
		{

			// Mode rw creates kwe.xml when it is missing; the empty temp copy then replaces the
			// empty file and 0 is returned.
			kweXMLFile = new RandomAccessFile(kweConfig, "rw");
			kweXMLFileTemp = new RandomAccessFile(kweConfigTemp, "rw");
			String str = null;

			while ((str = kweXMLFile.readLine()) != null)
			{
				// A line that mentions WASAppServerRoot keeps only the text before it and gets the
				// new attribute appended; anything after the old attribute is dropped. For <x
				// WASAppServerRoot="/old" y="1"/> and root /new, the line becomes <x
				// WASAppServerRoot="/new" with no closing part.
				found = str.indexOf("WASAppServerRoot");
				if (found < 0)
				{
					kweXMLFileTemp.writeBytes(str + "\n");
				}
				else
				{
					kweXMLFileTemp.writeBytes(str.substring(0, found) + "WASAppServerRoot=\"" + pWASAppServerRoot + "\"" + sep);
				}
			}
			kweXMLFileTemp.close();
			kweXMLFile.close();
		}
		catch (IOException ioex)
		{
			// nothing will be done, just return -1 to indicate unsuccessful finish
			return -1;
		} // try IOEx open R/W

		// By here, everything is created ok, so I can delete and rename files without worries
		f_kwe = new File(kweConfig);
		if (f_kwe.exists())
		{
			f_kwe.delete();
		}
		f_kweTemp = new File(kweConfigTemp);
		f_kweTemp.renameTo(f_kwe);

		return 0;
	}

	/**
	 * Writes config/<producttype>.env with the environment from envlist, and
	 * config/<producttype>.sh. The script cleans that env file, sources it, logs the command, date
	 * and full environment to logs/<producttype>.env, then runs cmd in the foreground. Only when
	 * store is true are both files made executable and the script run and waited for; a non-zero
	 * script status is printed, not thrown. Both files stay in place afterwards.
	 */
	public static void runCommand(String cmd, String CandleHome, String producttype, String[] envlist, boolean store) throws IOException, Exception, UnabletoChmod
	{
		Runtime rt = Runtime.getRuntime();

		String envfile = CandleHome + "/config/" + producttype + ".env";
		String shfile = CandleHome + "/config/" + producttype + ".sh";
		File f_cmd = null;

		// Old copies are deleted first because RandomAccessFile in rw mode does not truncate, and
		// a longer old file would leave its tail after the new content.
		f_cmd = new File(envfile);
		if (f_cmd.exists())
		{
			f_cmd.delete();
		}
		f_cmd = new File(shfile);
		if (f_cmd.exists())
		{
			f_cmd.delete();
		}

		RandomAccessFile executeFile = null;

		executeFile = new RandomAccessFile(envfile, "rw");
		String str = null;

		executeFile.writeBytes("#!/bin/ksh\n");
		for (int i = 0; i < envlist.length; i++)
		{
			// Entries starting with # are dropped; . and export entries are copied as they are,
			// and anything else gets an export prefix, so FOO=bar becomes export FOO=bar.
			if (!envlist[i].startsWith("#"))
			{
				String tmp1 = null;

				if (envlist[i].startsWith(".") || envlist[i].startsWith("export"))
				{
					tmp1 = envlist[i];
				}
				else
				{
					tmp1 = "export " + envlist[i];
				}
				executeFile.writeBytes(tmp1 + "\n");
			}
		}

		executeFile.close();

		executeFile = new RandomAccessFile(shfile, "rw");
		executeFile.writeBytes("#!/bin/ksh\n");

		String tmp_envfile = CandleHome + "/config/" + producttype + "-tmp" + ".env";

		executeFile.writeBytes("mv " + envfile + " " + tmp_envfile + "\n");
		// The grep drops lines that end in the word export plus optional spaces, such as the bare
		// export line an empty envlist entry produces, before the file is sourced.
		executeFile.writeBytes("cat " + tmp_envfile + " | grep -v 'export *$' > " + envfile + "\n");
		executeFile.writeBytes("rm " + tmp_envfile + "\n");
		executeFile.writeBytes(". " + envfile + "\n");
		// rm -f followed by >> means the log only holds this run's header and environment.
		executeFile.writeBytes("rm -f " + CandleHome + "/logs/" + producttype + ".env\n");
		executeFile.writeBytes("echo 'Running: " + cmd + "'>> " + CandleHome + "/logs/" + producttype + ".env\n");
		executeFile.writeBytes("date>> " + CandleHome + "/logs/" + producttype + ".env\n");
		executeFile.writeBytes("env>> " + CandleHome + "/logs/" + producttype + ".env\n");
		executeFile.writeBytes(cmd + " " + "\n");

		executeFile.close();
		if (store == true)
		{
			Process p = null;
			// A failing chmod throws UnabletoChmod before the script is run, because exec of the
			// .sh depends on its execute bit and its #!/bin/ksh line.
			p = rt.exec("chmod 755 " + shfile);
			if ((p.waitFor()) != 0)
			{
				throw new UnabletoChmod();
			}
			p = rt.exec("chmod 755 " + envfile);
			if ((p.waitFor()) != 0)
			{
				throw new UnabletoChmod();
			}
			p = rt.exec(shfile);
			int exitVal = p.waitFor();
			if (exitVal != 0)
			{
				System.out.println("runCommand script return code =" + exitVal);
			}
		}
		return;
	}

	/**
	 * Starts cmd in the background through the same generated env and sh files as runCommand and
	 * returns its PID. The script writes $! to tmp/<producttype>.pid, and this method polls for
	 * that file and reads the PID. It then deletes the three files unless KEEP_STARTUP_FILES
	 * starts with y, and checks with VerifyPID that the process is still alive. On Windows the
	 * files are written, nothing is run, and 6666 is returned.
	 */
	public static String GetPID(String cmd, String CandleHome, String producttype, String[] envlist) throws IOException, Exception, UnabletoChmod, UnabletoStartAgent
	{
		Runtime rt = Runtime.getRuntime();

		File f_env = null;
		File f_pid = null;
		File f_sh = null;
		String pidfile = CandleHome + "/tmp/" + producttype + ".pid";
		String envfile = CandleHome + "/config/" + producttype + ".env";
		String shfile = CandleHome + "/config/" + producttype + ".sh";

		// The stale PID file must go first, because the file appearing is the only sign that the
		// new script has reached its echo.
		f_env = new File(envfile);
		if (f_env.exists())
		{
			f_env.delete();
		}
		f_pid = new File(pidfile);
		if (f_pid.exists())
		{
			f_pid.delete();
		}
		f_sh = new File(shfile);
		if (f_sh.exists())
		{
			f_sh.delete();
		}

		RandomAccessFile executeFile = null;

		executeFile = new RandomAccessFile(envfile, "rw");
		String str = null;

		executeFile.writeBytes("#!/bin/ksh\n");
		for (int i = 0; i < envlist.length; i++)
		{
			if (!envlist[i].startsWith("#"))
			{
				String tmp1 = null;

				if (envlist[i].startsWith(".") || envlist[i].startsWith("export"))
				{
					tmp1 = envlist[i];
				}
				else
				{
					tmp1 = "export " + envlist[i];
				}
				executeFile.writeBytes(tmp1 + "\n");
			}
		}

		executeFile.close();

		executeFile = new RandomAccessFile(shfile, "rw");
		executeFile.writeBytes("#!/bin/ksh\n");

		String tmp_envfile = CandleHome + "/config/" + producttype + "-tmp" + ".env";

		executeFile.writeBytes("mv " + envfile + " " + tmp_envfile + "\n");
		executeFile.writeBytes("cat " + tmp_envfile + " | grep -v 'export *$' > " + envfile + "\n");
		executeFile.writeBytes("rm " + tmp_envfile + "\n");
		executeFile.writeBytes(". " + envfile + "\n");
		executeFile.writeBytes("rm " + CandleHome + "/logs/" + producttype + ".env\n");
		executeFile.writeBytes("echo 'Running: " + cmd + "'>> " + CandleHome + "/logs/" + producttype + ".env\n");
		executeFile.writeBytes("date>> " + CandleHome + "/logs/" + producttype + ".env\n");
		executeFile.writeBytes("env>> " + CandleHome + "/logs/" + producttype + ".env\n");

		// For ud the command runs from logs/exec/ud, and CURDIR lets the script change back
		// afterwards; the script carries on if those directories already exist.
		if (producttype.equals("ud"))
		{
			executeFile.writeBytes("CURDIR=`pwd`" + "\n");
			executeFile.writeBytes("mkdir " + CandleHome + "/logs/exec" + "\n");
			executeFile.writeBytes("mkdir " + CandleHome + "/logs/exec/" + producttype + "\n");
			executeFile.writeBytes("cd " + CandleHome + "/logs/exec/" + producttype + "\n");
		}

		if (producttype.equals("cq"))
		{
			int offset1 = 0;
			String CQPath = null;

			// For cq the script first changes to the directory in front of KfwServices; offset1 -
			// 1 drops the separator, so /opt/x/bin/KfwServices -a leads to cd /opt/x/bin.
			if ((offset1 = cmd.indexOf("KfwServices")) >= 0)
			{
				CQPath = cmd.substring(0, offset1 - 1);
				executeFile.writeBytes("cd " + CQPath + "\n");
			}
		}

		// The trailing & puts cmd in the background so the script ends at once; $! is that child's
		// PID, which is echoed into the PID file.
		executeFile.writeBytes(cmd + " &\n");
		executeFile.writeBytes("fid=$!\n");
		executeFile.writeBytes("echo $fid > " + pidfile + " \n");

		if (producttype.equals("ud"))
		{
			executeFile.writeBytes("cd $CURDIR" + "\n");
		}

		executeFile.close();

		if (!(System.getProperty("os.name").startsWith("Windows")))
		{
			Process p = null;

			p = rt.exec("chmod 755 " + shfile);
			if ((p.waitFor()) != 0)
			{
				throw new UnabletoChmod();
			}
			p = rt.exec("chmod 755 " + envfile);
			if ((p.waitFor()) != 0)
			{
				throw new UnabletoChmod();
			}
			p = rt.exec(shfile);

			File f_waitfile = new File(pidfile);

			// if not produced within 30 seconds (6 checks, 5 seconds apart), then there was an error.
			int SecondsWaiting = 0;
			boolean pidfound = false;

			// Each pass sleeps before it checks, so the wait is at least 5 seconds even when the
			// file appears at once, and at most 30.
			while (SecondsWaiting < 6 && !pidfound)
			{
				Thread.sleep(5000);
				if (f_waitfile.exists())
				{
					pidfound = true;
				}
				SecondsWaiting++;
			}

			if (pidfound == false)
			{
				System.out.println("...Error encountered during product startup.");
				System.out.println("...Please check log file, if one exists, and env.config and " + producttype + ".ini files in " + CandleHome + "/config for possible errors.");
				throw new UnabletoStartAgent();
			}

			RandomAccessFile getpidfile = null;
			String oldpid = null;

			// Only the first line of the PID file is read; it holds the PID the script echoed.
			getpidfile = new RandomAccessFile(pidfile, "r");
			oldpid = getpidfile.readLine();
			getpidfile.close();

			// The value comes from the output of the env command, that is, the environment this
			// JVM hands to its children.
			String Keep_Startup_Files = Utilities.envValueGet("KEEP_STARTUP_FILES");

			if (!Utilities.isDefined(Keep_Startup_Files) || !Keep_Startup_Files.toLowerCase().startsWith("y"))
			{
				File fclean = null;

				fclean = new File(shfile);
				fclean.delete();
				fclean = new File(pidfile);
				fclean.delete();
				fclean = new File(envfile);
				fclean.delete();
			}

			// Backgrounded processes are not checked against the recorded PID
			boolean isBackground = false;
			int location = cmd.indexOf("/kdstsns ");

			// location > 0 needs at least one character before /kdstsns, so a command that starts
			// with that text is not treated as background.
			if (location > 0)
			{
				isBackground = true;
			}
			else if ((cmd.indexOf("kxsserv ") >= 0) || (cmd.indexOf("kbrapipe ") >= 0) || (cmd.indexOf("kbladir ") >= 0))
			{
				isBackground = true;
			}

			// Universal Agent processes that did not start only produce a note instead of an error
			if ((!producttype.equals("ms")) && (!isBackground) && (!VerifyPID(oldpid)))
			{
				// kumsnetd and kumstrap return the string fail, which is non-null, so LogStarter
				// carries on with it; any other dead PID throws UnabletoStartAgent.
				DebugOut out = new DebugOut(CandleHome, "Utilities","GetPID", false);

				if (cmd.indexOf("kumsnetd") != -1)
				{
					out.fileOn();
					out.consoleOn();
					out.println("Note: Universal agent process kumsnetd did not start.");
					out.consoleOff();
					out.fileOff();
					return "fail";
				}
				if (cmd.indexOf("kumstrap") != -1)
				{
					out.fileOn();
					out.consoleOn();
					out.println("Note: Universal agent process kumstrap did not start.");
					out.consoleOff();
					out.fileOff();
					return "fail";
				}

				throw new UnabletoStartAgent();
			}

			return oldpid;
		}
		// Returned only on Windows, where no process was started.
		return "6666";
	}


	/**
	 *  getMatchingRowsFromPS - returns the ps lines containing any of the given patterns.
	 *  On Solaris with active local zones only lines of the global zone are returned.
	 */
	public static Vector getMatchingRowsFromPS(Vector namePatterns, String productCode) throws IOException
	{
		boolean solaris = false;
		boolean solZones = false;

		// Codes starting with sol, but not sol2, use ps -efZ, which puts the zone name first on
		// each line; every other code uses plain ps -ef.
		if (productCode.startsWith("sol") && (!productCode.startsWith("sol2")))
		{
			solaris = true;
		}

		Runtime rt = Runtime.getRuntime();
		Process pComm = null;
		String psCmd = "ps -ef";
		String psLine = "";

		if (solaris)
		{
			psCmd = "ps -efZ";
		}

		pComm = rt.exec(psCmd);

		Vector mList = new Vector();
		Vector psList = new Vector();
		InputStream psIn = null;
		InputStreamReader isr = null;
		BufferedReader psRead = null;

		psIn = pComm.getInputStream();
		isr = new InputStreamReader(psIn);
		psRead = new BufferedReader(isr);

		// All lines are read before any matching, because zone filtering depends on whether any
		// line at all belongs to the global zone.
		while ((psLine = psRead.readLine()) != null)
		{
			psList.add(psLine);
			if (solaris)
			{
				if (psLine.trim().startsWith("global"))
				{
					solZones = true;
				}
			}
		}
		try
		{
			psRead.close();
			isr.close();
			psIn.close();
		}
		catch (IOException ioex)
		{
		}

		// A line is added once for each pattern it contains, so a line matching two patterns
		// appears twice in the result.
		for (int j = 0; j < psList.size(); j++)
		{
			psLine = (String) psList.get(j);
			for (int i = 0; i < namePatterns.size(); i++)
			{
				if (psLine.indexOf((String) namePatterns.get(i)) != -1)
				{
					if (!solaris)
					{
						mList.add(psLine);
					}
					else
					{
						if (!solZones) // No local zones
						{
							mList.add(psLine);
						}
						else   //local zones are active
						{
							if (psLine.trim().startsWith("global"))
							{
								mList.add(psLine);
							}
						}
					}
				}
			}
		}

		return mList;
	}

	/**
	 * Same as GetPIDFromPS(null, psadd): the first ps -ef line of the current user that contains
	 * psadd.
	 */
	public static String GetPIDFromPS(String psadd) throws IOException
	{
		return GetPIDFromPS(null, psadd);
	}

	/**
	 * Returns the PID column of the first ps -ef line whose first column equals user.name and that
	 * contains psadd, or null when none does. A null additionalPattern adds no condition. The
	 * empty string makes every line fail, so the result is then always null. Any other value must
	 * occur at an index greater than 0 of the line.
	 */
	public static String GetPIDFromPS(String additionalPattern, String psadd) throws IOException
	{
		String pid = null;
		StringTokenizer token;
		String psline;
		String pidToken;
		Runtime rt = Runtime.getRuntime();
		Process pComm = null;

		String uname = System.getProperty("user.name");
		String psCmd = "ps -ef";
		String username;

		pComm = rt.exec(psCmd);
		InputStream psIn = pComm.getInputStream();
		InputStreamReader isr = new InputStreamReader(psIn);
		BufferedReader psRead = new BufferedReader(isr);

		while ((psline = psRead.readLine()) != null)
		{
			// ps -ef puts the user in column one and the PID in column two; the header line fails
			// the user test unless the user is literally named UID.
			token = new StringTokenizer(psline, " ");
			username = token.nextToken();
			pidToken = token.nextToken();
			boolean lookForAdditional = false;

			if (additionalPattern == null)
			{
				lookForAdditional = true;
			}
			else if (additionalPattern.equals(""))
			{

				// keep it false
			}
			else
			{
				if (psline.indexOf(additionalPattern) > 0)
				{
					lookForAdditional = true;
				}
			}

			if (username.equals(uname) && (psline.indexOf(psadd) != -1) && (lookForAdditional))
			{
				pid = pidToken;
				break;
			}
		}
		return pid;
	}

	/**
	 *  GetPIDDescriptionFromPS - returns the command line of the given process.
	 */
	public static String GetPIDDescriptionFromPS(String pid, String productCode) throws IOException
	{
		String cmd = "ps -fp " + pid;
		String logstr = "";
		try
		{
			Runtime rt = Runtime.getRuntime();
			Process pComm = null;

			pComm = rt.exec(cmd);
			InputStream psIn = pComm.getInputStream();
			InputStreamReader isr = new InputStreamReader(psIn);
			BufferedReader psRead = new BufferedReader(isr);

			String resp = null;
			int len;

			// Each line is cut down to single spaces and split; a row counts when its second field
			// ends with pid. With a time in the fifth field, as in root 1234 1 0 10:15:02 ? 0:01
			// /opt/bin/agent -x, the command starts at field 7 and the result is /opt/bin/agent
			// -x.
			while ((resp = psRead.readLine()) != null)
			{
				int indx = 7;
				resp = resp.replaceAll("  *", " ").replaceAll("^ ", "").trim();

				String[] rlist = resp.split(" ");

				if (rlist.length > 4)
				{
					String testStr = rlist[4];
					String pidStr = rlist[1];

					// endsWith means pid 34 also matches a row whose PID is 1234.
					if (pidStr.trim().endsWith(pid))
					{
						// A fifth field without a colon means the start time is shown as two
						// tokens, such as Jan 15, so the command starts one field later, at 8.
						// Codes starting li, ls, lp or lx keep 7; any other code, unknown ones
						// included, shifts.
						if (testStr.indexOf(':') > -1)
						{
							// do nothing
						}
						else
						{
							boolean shiftRight = true;

							if (productCode.startsWith("aix"))
							{
								shiftRight = true;
							}
							else if (productCode.startsWith("sol"))
							{
								shiftRight = true;
							}
							else if (productCode.startsWith("hp"))
							{
								shiftRight = true;
							}
							else if (productCode.startsWith("li"))
							{
								shiftRight = false;
							}
							else if (productCode.startsWith("ls"))
							{
								shiftRight = false;
							}
							else if (productCode.startsWith("lp"))
							{
								shiftRight = false;
							}
							else if (productCode.startsWith("lx"))
							{
								shiftRight = false;
							}

							if (shiftRight)
							{
								indx = indx + 1;
							}
						}

						for (len = indx; len < rlist.length; len++)
						{
							logstr = logstr + rlist[len] + " ";
						}

						logstr = logstr.trim();
					}
				}
			}
			// The greedy pattern removes everything up to the last colon that is followed by two
			// digits and a space. That strips a leftover time column, but also anything in front
			// of such text inside the command arguments.
			logstr = logstr.replaceFirst(".*:[0-9][0-9] ", "");
		}
		catch (RuntimeException rte)
		{
		}
		catch (Exception ex)
		{
		}

		// Both catch blocks swallow every exception, so a failure yields the empty string or
		// whatever was gathered before it.
		return logstr;
	}

	/**
	 * updateAutoRun  Runs UpdateAutoRun.sh, through rexec as root when the
	 *                 current user is not root.
	 *     returns an empty string if done, diagnostic message otherwise
	 */
	public static String updateAutoRun(String CandleHome)
	{
		String slash = File.separator;
		Object RExec = null;
		String rc = "";
		String PW = "";
		String UserName = "";
		String stdout = "";
		String L_errmsg = "";
		String TEMSName = null;
		String hostname = "";
		try
		{
			// The host name is the rexec target used below, so without it the script cannot be run
			// as root.
			hostname = Utilities.GetHostName();
		}
		catch (Exception e)
		{
			hostname = "";
		}
		if (hostname == null || hostname.length() == 0)
		{
			return "ERROR - could not determine the host name.";
		}
		try
		{
			UserName = System.getProperty("user.name");
		}
		catch (Exception e)
		{
			UserName = "";
		}
		if (UserName == null || UserName.length() == 0)
		{
			return "ERROR - could not determine the User name.";
		}
		boolean ok2go = true;

		// get User ID
		String idCommand = slash + "bin" + slash + "id";
		// id is looked for in /bin and then in /usr/bin; ok2go ends up true only when one of them
		// exists.
		try
		{
			if (!new File(idCommand).exists())
			{
				ok2go = false;
			}
		}
		catch (Exception e)
		{
			ok2go = false;
		}

		if (!ok2go)
		{
			idCommand = slash + "usr" + slash + "bin" + slash + "id";
			try
			{
				if (!new File(idCommand).exists())
				{
					ok2go = false;
				}
				else
				{
					ok2go = true;
				}
			}
			catch (Exception e)
			{
				ok2go = false;
			}
		}

		if (!ok2go)
		{
			return "ERROR - could not locate ID command.";
		}

		// The first line of id output must look like uid=0(root) gid=0(root) ...; the digits
		// between uid= and the first ( become UserID, here 0.
		String Opt1Parms = idCommand + " " + UserName;
		Vector Opt1Rows = execCmd1(Opt1Parms);
		if (Opt1Rows.isEmpty())
		{
			L_errmsg = "ERROR - User " + UserName + " not defined on this system.";
			return L_errmsg;
		}
		String row = null;
		int offset;
		int offsetID;
		String UserID;
		String UserGroup;
		row = (String) Opt1Rows.firstElement();
		if (row.startsWith("uid="))
		{
			offset = 4;
			offsetID = row.indexOf("(");
			UserID = row.substring(offset, offsetID);
		}
		else
		{
			return "ERROR - could not determine the User ID.";
		}
		if (UserID.equals(""))
		{
			return "ERROR - no value returned for the User ID.";
		}
		try
		{
			// Parsing only checks that the text is numeric; the value is still compared as the
			// string 0 below.
			Integer IntObj = Integer.parseInt(UserID);
		}
		catch (NumberFormatException nfe)
		{
			return "ERROR - invalid value returned for the User ID.";
		}

		int rc_int = 0;

		// Non-root runs need root through rexec. Runs driven by a parameter file give up at once.
		// Console runs first probe rexec with an empty password, and a -2 result prints manual
		// instructions and returns the empty string. GUI runs skip the prompt, so PW stays empty.
		if (!UserID.equals("0"))  // ok2go still true
		{
			if (sessionParms.ParmFileSpecified)
			{
				L_errmsg = "ERROR - TEMS User Authentication attempted silently as non-root User.";
				return L_errmsg;
			}
			if (!sessionParms.UsingGUI)
			{
				rc_int = 0;
				rc_int = validateJRexec(hostname, "root", PW, CandleHome);
				if (rc_int == -2)
				{
					DebugOut out = new DebugOut(CandleHome, "Utilities", "updateAutoRun", false);
					out.fileOn();
					out.println("\nERROR: You are not running as root, and rexec is not enabled on this machine,\nso your machine boot scripts cannot be updated automatically for you. Please re-run\nthis configuration session as root, or please manually run " + CandleHome + "/bin/UpdateAutoRun.sh as root\n");
					System.out.println("\nERROR: You are not running as root, and rexec is not enabled on this machine,\nso your machine boot scripts cannot be updated automatically for you. Please re-run\nthis configuration session as root, or please manually run " + CandleHome + "/bin/UpdateAutoRun.sh as root\n");
					out.fileOff();
					return "";
				}
				else
				{
					System.out.println("      ");
					System.out.println("Info - In order to update the machine restart scripts, you must enter the root password:");


					// Loops until validateJRexec returns 0. A -2 ends with an error message, any
					// other failure asks whether to try again, and an n answer ends with an error
					// message.
					int TriesRemaining = 0;
					while (true)
					{
						PW = Utilities.getConsolePW();
						rc_int = validateJRexec(hostname, "root", PW, CandleHome);
						if (rc_int == 0)
						{
							break;
						}
						else if (rc_int == -2)
						{
							System.out.println("ERROR - rexec facility is not available on host " + hostname + ". Unable to update auto restart script as root");
							L_errmsg = "ERROR - rexec facility is not available on host " + hostname + ". Unable to update auto restart script as root";
							return L_errmsg;
						}
						else
						{
							System.out.println("\nERROR - the password is incorrect, or rexec is not set up properly.\n");
						}
						if ((Utilities.askYesNo("Do you want to try another password", "y")).equals("n"))
						{
							L_errmsg = "ERROR - TEMS User Authentication requirements have not been completed.";
							return L_errmsg;
						}
						System.out.println("Please enter the password below:");
					}
				} // end else
			} // !UsingGUI

		} // !UserID.equals("0")

		String runscript = CandleHome + slash + "bin" + slash + "UpdateAutoRun.sh";
		runscript = runscript + " " + CandleHome;

		// Root runs the script directly with execCmd, and other users run it as root through
		// JRexec with the password just checked. Output and exit status are not inspected, so from
		// here the method always returns the empty string.
		Vector results = null;
		if (!UserID.equals("0"))
		{
			results = new JRexec("root", hostname, PW, runscript).doit();
		}
		else
		{
			execCmd(runscript);
		}

		return "";
	}


	/**
	 * Probes rexec by running ls remotely. 0 means the first reply line does not start with ERROR,
	 * -2 means it starts with ERROR2, and -1 means no reply or some other ERROR text. After a
	 * failed first probe (as UserName with /usr/bin/ls), it tries root with /bin/ls. That second
	 * attempt can only turn the code into -1 when it gets no reply; it never resets it to 0.
	 */
	public static int validateJRexec(String nodeName, String UserName, String PW, String CandleHome)
	{
		int rc = 0;

		Object RExec = null;
		String rc_str = "";

		DebugOut out = new DebugOut(CandleHome, "Utilities", "validateJRexec", false);
		out.fileOn();

		Vector tmpRc = new JRexec(UserName, nodeName, PW, "/usr/bin/ls").doit();
		if ((tmpRc == null) || (tmpRc.isEmpty()))
		{
			rc = -1;
		}

		if (rc == 0)
		{
			rc_str = ((String) tmpRc.elementAt(0)).trim().toUpperCase();
			out.println("rexec return string: " + rc_str);
			if (rc_str.startsWith("ERROR2"))
			{
				rc = -2;
			}
			else if (rc_str.startsWith("ERROR"))
			{
				rc = -1;
			}
		}
		if (rc != 0)
		{
			tmpRc = new JRexec("root", nodeName, PW, "/bin/ls").doit();
			if ((tmpRc == null) || (tmpRc.isEmpty()))
			{
				rc = -1;
			}
		}
		// This block runs only when the first probe succeeded, so it re-reads that first reply.
		if (rc == 0)
		{
			rc_str = ((String) tmpRc.elementAt(0)).trim().toUpperCase();
			out.println("rexec return string: " + rc_str);
			if (rc_str.startsWith("ERROR"))
			{
				rc = -1;
			}
		}
		out.fileOff();
		return rc;
	}


	/**
	 * Asks until the answer is empty or starts with y, Y, n or N. An empty answer returns
	 * DefaultResponse exactly as passed; otherwise the result is always y or n, so Yes gives y and
	 * nope gives n.
	 */
	public static String askYesNo(String Question, String DefaultResponse)
	{
		String answer = "";
		while (true)
		{
			System.out.print(Question + " [ y or n; \"" + DefaultResponse + "\" is default ]? ");
			System.out.flush();
			answer = RobUtil.readString();
			answer = answer.trim();
			if (answer.length() == 0)
			{
				return DefaultResponse;
			}
			if (answer.startsWith("y") || answer.startsWith("Y"))
			{
				return "y";
			}
			else if (answer.startsWith("n") || answer.startsWith("N"))
			{
				return "n";
			}
			System.out.println("");
			System.out.println("Please enter either \"y\" or \"n\"");
			continue;
		}
	}




	/**
	 * Switches cq from its XE to its DE definitions. It renames the SQL files under
	 * CandleHome/<producttype>/cq/sqllib, makes sure cq.ini has a
	 * KFW_AUTHORIZATION_KEY=$KFW_AUTHORIZATION_KEY$ line, and stores the chosen key in cache.
	 * Returns true only if every rename, the rewrite, the delete of cq.ini and the rename of
	 * cq.ini.tmp all succeed.
	 */
	public static boolean enableDE(String CandleHome, String producttype, Hashtable cache)
	{
		File oldFile = new File(CandleHome + "/config/" + "cq.ini");
		File newFile = new File(CandleHome + "/config/" + "cq.ini.tmp");
		String str = "";
		String key = "";
		String keyfile = CandleHome + "/config/.ConfigData/k" + "cq" + "env";
		boolean isKeySet = false;
		boolean rc = true;

		// Move the XE table definitions out of the way and enable the DE definitions

		File xeLinksFile = new File(CandleHome + File.separator + producttype + "/cq/sqllib/kfw_xe_links.sql");
		File linksFile = new File(CandleHome + File.separator + producttype + "/cq/sqllib/linksfile.sql");
		File oldlinksFile = new File(CandleHome + File.separator + producttype + "/cq/sqllib/oldlinksfile.sql");
		File deLinksFile = new File(CandleHome + File.separator + producttype + "/cq/sqllib/kfw_de_links.sql");
		// Only when both files exist: linksfile.sql becomes kfw_de_links.sql and kfw_xe_links.sql
		// becomes oldlinksfile.sql. The non-short-circuit & makes both renames run even if the
		// first fails.
		if (xeLinksFile.exists() && linksFile.exists())
		{
			rc = rc & linksFile.renameTo(deLinksFile) & xeLinksFile.renameTo(oldlinksFile);
		}

		File xePresFile = new File(CandleHome + File.separator + producttype + "/cq/sqllib/kfw_xe_pres.sql");
		File presFile = new File(CandleHome + File.separator + producttype + "/cq/sqllib/presfile.sql");
		File oldPresFile = new File(CandleHome + File.separator + producttype + "/cq/sqllib/oldpresfile.sql");
		File dePresFile = new File(CandleHome + File.separator + producttype + "/cq/sqllib/kfw_de_pres.sql");

		if (xePresFile.exists() && presFile.exists())
		{
			rc = rc & presFile.renameTo(dePresFile) & xePresFile.renameTo(oldPresFile);
		}

		// must setup the authkey

		BufferedReader in = null;
		PrintWriter out = null;

		if (producttype.startsWith("ls") || producttype.startsWith("aix"))
		{
			key = PRIVATE_DE_KEY_BIG;
		}
		else
		{
			key = PRIVATE_DE_KEY_LITTLE;
		}

		try
		{
			in = new BufferedReader(new FileReader(oldFile));
			out = new PrintWriter(new FileWriter(newFile));
			while ((str = in.readLine()) != null)
			{
				// Every line is copied unchanged; the branch only records whether a
				// KFW_AUTHORIZATION_KEY=$ line exists, so the placeholder is appended at most
				// once.
				if (!str.startsWith("KFW_AUTHORIZATION_KEY=$"))
				{
					out.println(str);
				}
				else
				{
					out.println(str);
					isKeySet = true;
				}
			}
			if (!isKeySet)
			{
				out.println("KFW_AUTHORIZATION_KEY=$KFW_AUTHORIZATION_KEY$");
			}
		}
		catch (IOException x)
		{
			System.out.println("WARNING - Cannot enable DE");
			rc = rc & false;
		}
		finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException y)
			{
			}
		}

		cache.put("KFW_AUTHORIZATION_KEY", key);
		// && short-circuits: if anything above failed, cq.ini is neither deleted nor replaced and
		// cq.ini.tmp is left behind. The cache entry is set either way.
		return rc && oldFile.delete() && newFile.renameTo(oldFile);
	}

	/**
	 * Adds the ICCRTE_DIR setting to config/<producttype>.ini and to the key database, but only
	 * when that file exists and architecture ends in a digit; otherwise nothing happens and true
	 * is returned. The directory is the cached ICCRTE_DIR when defined and the architecture does
	 * not end in 6; otherwise it is a fixed per-platform default, where a final 6 selects the
	 * 64-bit variant. The ini gets $ICCRTE_DIR$/lib or lib64 on its library path line, plus an
	 * ICCRTE_DIR=$ICCRTE_DIR$ line when missing.
	 */
	public static boolean enableICC(String CandleHome, String producttype, String architecture, Hashtable cache)
	{
		File oldFile = new File(CandleHome + "/config/" + producttype + ".ini");
		File newFile = new File(CandleHome + "/config/" + producttype + ".ini.tmp");
		String str = "";
		String key = "";
		String keyfile = CandleHome + "/config/.ConfigData/k" + producttype + "env";
		boolean isKeySet = false;
		boolean rc = true;
		String ldPath = "LD_LIBRARY_PATH";
		String libDir = "lib";
		String gskPath = "";

		if (oldFile.exists() && Character.isDigit(architecture.charAt(architecture.length() - 1)))
		{
			DBUtils dbu = null;
			Hashtable HostDB = null;
			// The key database k<producttype>env is opened with the architecture string as the
			// node name, and is written back under that same name below.
			Vector keycache = MoreCSI.getBigKFile(keyfile);
			dbu = new DBUtils(architecture, keycache);
			HostDB = dbu.getHostDB();
			String envgskPath = "";
			envgskPath = (String) cache.get("ICCRTE_DIR");

			if (Utilities.isDefined(envgskPath) && !architecture.endsWith("6"))
			{
				gskPath = envgskPath;
			}
			else
			{
				gskPath = "/opt/ibm/gsk7";
				if (architecture.startsWith("ls") || architecture.startsWith("li") || architecture.startsWith("lx") || architecture.startsWith("lp"))
				{
					if (architecture.endsWith("6"))
					{
						gskPath = "/usr/local/ibm/gsk7_64";
					}
					else
					{
						gskPath = "/usr/local/ibm/gsk7";
					}
				}
				else if (architecture.startsWith("sol"))
				{
					if (architecture.endsWith("6"))
					{
						gskPath = "/opt/ibm/gsk7_64";
					}
					else
					{
						gskPath = "/opt/ibm/gsk7";
					}
				}
				else if (architecture.startsWith("aix"))
				{
					if (architecture.endsWith("6"))
					{
						gskPath = "/usr/opt/ibm/gsksa";
					}
					else
					{
						gskPath = "/usr/opt/ibm/gskta";
					}
				}
				else if (architecture.startsWith("hp"))
				{
					if (architecture.endsWith("6"))
					{
						gskPath = "/opt/ibm/gsk7_64";
					}
					else if (architecture.startsWith("hpi"))
					{
						gskPath = "/opt/ibm/gsk7_32";
					}
					else
					{
						gskPath = "/opt/ibm/gsk7";
					}
				}
				else
				{
					gskPath = "";
				}
			}

			BufferedReader in = null;
			PrintWriter out = null;

			try
			{
				in = new BufferedReader(new FileReader(oldFile));
				out = new PrintWriter(new FileWriter(newFile));
				// The library path variable is LIBPATH on aix, SHLIB_PATH on hp and
				// LD_LIBRARY_PATH everywhere else.
				if (architecture.startsWith("aix"))
				{
					ldPath = "LIBPATH";
				}
				else if (architecture.startsWith("hp"))
				{
					ldPath = "SHLIB_PATH";
				}
				if (architecture.endsWith("6"))
				{
					libDir += "64";
				}
				while ((str = in.readLine()) != null)
				{
					// On an architecture ending in 6, LD_LIBRARY_PATH=/a:/b becomes
					// LD_LIBRARY_PATH=/a:/b:$ICCRTE_DIR$/lib64. A line that already holds
					// $ICCRTE_DIR$ is left alone, so reruns do not append twice. The prefix test
					// also matches longer names such as LD_LIBRARY_PATH_64.
					if (str.startsWith(ldPath) && str.indexOf("$ICCRTE_DIR$") == -1)
					{
						str += ":$ICCRTE_DIR$/" + libDir;
					}
					if (!str.startsWith("ICCRTE_DIR=$"))
					{
						out.println(str);
					}
					else
					{
						out.println(str);
						isKeySet = true;
					}
				}
				if (!isKeySet)
				{
					out.println("ICCRTE_DIR=$ICCRTE_DIR$");
				}
			}
			catch (IOException x)
			{
				rc = rc & false;
			}
			finally
			{
				try
				{
					out.close();
					in.close();
				}
				catch (Exception y)
				{
				}
			}

			cache.put("ICCRTE_DIR", gskPath);
			HostDB.put("ICCRTE_DIR", gskPath);
			// The text writeDB returns is not used here; the return value reflects only the ini
			// rewrite.
			writeDB(keyfile, architecture, dbu, HostDB);
			return rc && oldFile.delete() && newFile.renameTo(oldFile);
		}
		return rc;
	}


	/**
	 * Runs ps -p pid and returns true when some output line's first whitespace-separated token is
	 * exactly pid. The header starts with PID and never equals a numeric pid, so a process that
	 * has exited, which leaves only the header, gives false.
	 */
	public static boolean VerifyPID(String pid) throws IOException
	{
		String line, command;
		boolean found = false;

		command = "ps -p " + pid;
		Process ps = Runtime.getRuntime().exec(command);
		InputStream in = ps.getInputStream();
		InputStreamReader isr = new InputStreamReader(in);
		BufferedReader txt = new BufferedReader(isr);
		StringTokenizer tok;

		while ((line = txt.readLine()) != null)
		{
			tok = new StringTokenizer(line, " ");
			if ((tok.nextToken()).compareTo(pid) == 0)
			{
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Reads System.in byte by byte up to a newline or end of input, one char per byte. readstring
	 * starts as null, so the first concatenation produces the text null followed by the first
	 * character. substring(4) removes that prefix and trim drops a trailing carriage return:
	 * typing abc gives nullabc and then abc. An empty line or immediate end of input appends
	 * nothing, so null is returned, which ProcessEAMetaFile treats as no answer.
	 */
	public static String ReadString() throws IOException
	{
		String readstring = null;
		int data = 0;

		while ((data = System.in.read()) >= 0)
		{
			if ((char) data == '\n')
			{
				break;
			}
			readstring = readstring + (char) (data);
		}

		if (readstring == null)
		{
			return readstring;
		}
		// drop the leading "null" produced by the first concatenation
		return readstring.substring(4).trim();
	}

	/**
	 * In GUI mode shows a modal JErrorBox owned by JFrame1.CIC. On the console it prints msg
	 * between two rows of asterisks as long as msg, so bad is framed by ***.
	 */
	public static void PFI_err(boolean usegui, String msg) throws IOException
	{

		if (usegui)
		{
			JErrorBox dif = new JErrorBox(JFrame1.CIC, "Error", msg, true);
			dif.setVisible(true);
		}
		else
		{
			String sbuf = "";
			for (int i = 0; i < msg.length(); i++)
			{
				sbuf = sbuf + "*";
			}
			System.out.println(sbuf);
			System.out.println(msg);
			System.out.println(sbuf);
		}
	}



	/**
	 * Gets one answer. In GUI mode it opens JGetUserInput, or JHideUserInput when flag is true,
	 * with the lines PFI_sho queued and dft_len, then empties the queue and returns UserInput. On
	 * the console, flag true reads with echo off through getConsolePW and flag false reads a line
	 * with ReadString, which returns null for an empty line.
	 */
	public static String PFI_input(boolean usegui, int dft_len, boolean flag) throws IOException
	{
		String in = "";

		if (usegui)
		{
			if (!flag)
			{
				JGetUserInput dif = new JGetUserInput(JFrame1.CIC, "Candle Installation", UserInput, PFI_buf, true, PFI_lines, dft_len);
				dif.setVisible(true);
			}
			else
			{
				JHideUserInput dif = new JHideUserInput(JFrame1.CIC, "Candle Installation", UserInput, PFI_buf, true, PFI_lines, dft_len);
				dif.setVisible(true);
			}
			PFI_lines = 0;
			in = UserInput;
		}
		else
		{
			if (!flag)
			{
				in = ReadString();
			}
			else
			{
				in = getConsolePW();
			}
		}

		return in;
	}



	/**
	 * Shows one message. In GUI mode it is queued for the next PFI_input dialog with everything
	 * from (Default is: onward cut off, so Port (Default is: 1918):  becomes Port followed by a
	 * space, and nl has no effect. On the console nl chooses between println and print.
	 */
	public static void PFI_sho(boolean usegui, boolean nl, String msg) throws IOException
	{
		int firstIndex = 0;

		if (usegui)
		{
			firstIndex = msg.indexOf("(Default is:");
			// index > 0 keeps a message that starts with (Default is: whole.
			if (firstIndex > 0)
			{
				msg = msg.substring(0, firstIndex);
			}
			PFI_buf[PFI_lines] = msg;
			PFI_lines++;
		}
		else
		{
			if (nl)
			{
				System.out.println(msg);
			}
			else
			{
				System.out.print(msg);
			}
		}
		return;
	}

	/**
	 * Runs the menu config/<producttype>.mnu through PromptForInput without the key database and
	 * returns the text after PCS=, or <quit>. A missing menu file returns null. With the answer
	 * PCS=ab the result is ab. A null result, including one after an exception swallowed below, or
	 * any answer containing quit, gives <quit>.
	 */
	public static String ShoInstallChoices(boolean usegui, String CandleHome, String producttype) throws IOException
	{
		String ask_str = null;
		String file_str = null;
		String front_pc = null;
		String file_name = CandleHome + "/config/" + producttype + ".mnu";

		File f_str = new File(file_name);
		if (!f_str.exists())
		{
			return ask_str;
		}

		// The same <dummy> text goes in as node, product type and platform; with dbflag false,
		// PromptForInput uses the product type only to name a merged file when the menu has
		// #include lines.
		String tnode = "<dummy>";

		try
		{
			file_str = PromptForInput(tnode, CandleHome, tnode, tnode, file_name, usegui, false);
		}
		catch (ProductNotInstalled pni)
		{
		}
		catch (SQLException se)
		{
		}
		catch (ClassNotFoundException cnfe)
		{
		}
		catch (UnableToPrompt u2p)
		{
		}
		catch (McsPluginException mcse)
		{
			mcse.printStackTrace(System.out);
		}
		if (file_str == null)
		{
			ask_str = "<quit>";
		}
		else
		{
			// indexOf("PCS") + 4 skips PCS and the following =, so PCS=ab yields ab plus any later
			// choices on the string.
			ask_str = file_str.substring((file_str.indexOf("PCS") + 4), file_str.length());
			if (ask_str.indexOf("quit") >= 0)
			{
				ask_str = "<quit>";
			}
		}
		return ask_str;
	}



	/**
	 * Interprets a prompt script and returns the answers. The script is config/.<producttype>.rc
	 * or parmspath, with | as field delimiter, except = for a parmspath not ending in .mnu;
	 * #delimiter, #include and #debug lines adjust this. Lines are if/elseif/else/endif blocks,
	 * loop/endloop blocks, message lines without the delimiter, prompt lines
	 * NAME|text|default[|attributes], or silent NAME|value. Each accepted answer is appended to
	 * choices as NAME=value. With dbflag false the trimmed choices string is returned. With dbflag
	 * true the answers and standard keys go into the node's record, and writeDB's error or the
	 * choices string is returned.
	 */
	public static String PromptForInput(String tnodeOut, String CandleHome, String producttype, String platform, String parmspath, boolean usegui, boolean dbflag) throws IOException, ProductNotInstalled, SQLException, ClassNotFoundException, UnableToPrompt, McsPluginException
	{
		Vector VtmpKey = new Vector();
		Vector VtmpVals = new Vector();
		String LastValue = null;
		String resp = null;
		long lastPromptFileptr = 0;
		long lastActiveIfnestPtr = 0;
		int dolevel = 0;
		int lastIfLevel = 0;
		int reentry = 0;
		long endifFileptr = 0;
		long dolefileptr = 0;
		long doendfilepter = 0;
		int doseen = 0;

		boolean seedkcf = false;

		final int cIFNEST = 7;
		// Condition state per nesting level, in eight slots for levels 0 to 7. ifTrue says the
		// current branch runs, ifTriggered says some branch of this block already ran, and
		// ifnestPtr holds the file position after the branch's opening line. Level 0 is the
		// always-true top level.
		boolean[] ifTrue = {true, false, false, false, false, false, false, false};
		boolean[] ifTriggered = {true, false, false, false, false, false, false, false};
		long[] ifnestPtr = {0, 0, 0, 0, 0, 0, 0, 0};
		int maxIfNestLevel = cIFNEST;
		int ifLevel = 0;
		String lastAndOr = "or";

		boolean goodresult = false;

		int removeNodeVal = 0;
		int remainNodeVal = 0;
		final String quest_char = "?";
		int questionmode = 0;
		int debug_cjinp = 0;
		// choices starts with a space, and every entry is appended as NAME=value followed by a
		// space, so a search for " NAME=value " only finds whole entries.
		String choices = " ";

		boolean flagWasSet = false;
		String flagPrefix = " ";

		String inValString = null;
		String inValStringTmp = null;
		String dft_val = null;
		String reqNodeName = null;

		// Used for DB access
		Hashtable hashtable = null;
		DBUtils dbUtils = null;
		String bigKFile = CandleHome + "/config/.ConfigData/k" + producttype + "env";

		String libArch = null;
		String hostArch = null;

		// While KcfSeeded is -1, lines naming the keys DB2TYPE, RKCFAPLT, DB2INSTANCE, DB2HOME and
		// KDS_KCF_DB2_NAME are filtered out below.
		if (CandleConfigCMS.KcfSeeded != -1)
		{
			seedkcf = true;
		}

		if(dbflag)
		{
			// With dbflag the node's existing record supplies defaults. An unreadable database
			// returns Error, and a node without records returns an error message before any
			// prompting.
			dbUtils = Utilities.readDB(bigKFile, tnodeOut);
			if (dbUtils == null)
			{
				System.out.println("** Error: unable to convert file " + bigKFile);
				return "Error";
			}

			hashtable = dbUtils.getHostDB();

			Vector savePromptVector = dbUtils.createKpcenvRecs(tnodeOut, hashtable);
			if (savePromptVector == null || savePromptVector.isEmpty())
			{
				return "ERROR - no config entries found for \"" + tnodeOut + "\"";
			}

			RunTimeChecks test = new RunTimeChecks(CandleHome, platform, producttype);
			hostArch = test.getBinArch();
			libArch = test.getLibArch(hostArch);
		}



		String promptText = null;
		String infile;
		String line = null;

		String line2 = null;
		String delim = null;

		if (parmspath == null)
		{
			infile = CandleHome + "/config/." + producttype + ".rc";
			delim = "|";
		}
		else
		{
			infile = parmspath;
			if (infile.endsWith(".mnu"))
			{
				delim = "|";
			}
			else
			{
				delim = "=";
			}
		}

		RandomAccessFile chkFile = null;
		boolean mergedParms = false;

		chkFile = new RandomAccessFile(infile, "r");
		// First pass: #include marks the file for merging, #delimiter X replaces the delimiter
		// (the last one wins), and #debug sets debug level 1.
		while ((line2 = chkFile.readLine()) != null)
		{
			if (line2.startsWith("#include "))
			{
				mergedParms = true;
			}
			else if (line2.startsWith("#delimiter "))
			{
				StringTokenizer token2 = new StringTokenizer(line2, " ");
				if (token2.countTokens() > 1)
				{
					token2.nextToken();
					delim = token2.nextToken();
				}
			}
			else if (line2.startsWith("#debug"))
			{
				debug_cjinp = 1;
			}
		}

		// Includes are inlined into tmp/.<producttype>.rc, each framed by start and end marker
		// comments, with include names taken relative to config. A missing include file returns
		// null. Only one level is expanded: #include lines inside an included file are copied as
		// text and later skipped as comments.
		if (mergedParms == true)
		{
			RandomAccessFile inFile = null;
			BufferedWriter file;
			String mergedFile = CandleHome + "/tmp/." + producttype + ".rc";

			try
			{
				file = new BufferedWriter(new FileWriter(mergedFile));
			}
			catch (IOException e)
			{
				System.out.println("**********");
				System.out.println("Error attempting to build a merge file\n" + e);
				System.out.println("**********");
				throw new UnableToPrompt();
			}
			chkFile.seek(0);
			while ((line2 = chkFile.readLine()) != null)
			{
				// length() > 9 leaves a bare #include line to be copied through as a comment.
				if (line2.length() > 9 && line2.substring(0, 9).equals("#include "))
				{
					String sFile = line2.substring(9, line2.length()).trim();
					sFile = CandleHome + "/config/" + sFile;

					if (debug_cjinp > 0)
					{
						System.out.println("## including file->" + sFile + "<");
					}

					try
					{
						inFile = new RandomAccessFile(sFile, "r");
					}
					catch (IOException e)
					{
						System.out.println("**********");
						System.out.println("Error attempting to open an include file\n" + e);
						System.out.println("**********");
						return null;
					}
					file.write("#--- Start include file: " + sFile + "\n");
					while ((line2 = inFile.readLine()) != null)
					{
						file.write(line2 + "\n");
					}
					inFile.close();
					file.write("#--- End   include file: " + sFile + "\n");
				}
				else
				{
					file.write(line2 + "\n");
				}
			}
			file.close();
			// chmod runs through execCmd, and its result is ignored.
			execCmd("chmod 777 " + mergedFile);
			infile = mergedFile;
		}
		else
		{
			if ((parmspath == null) || (parmspath.length() == 0))
			{
				infile = CandleHome + "/config/." + producttype + ".rc";
			}
		}
		chkFile.close();
		RandomAccessFile in = new RandomAccessFile(infile, "r");
		if (debug_cjinp > 0)
		{
			System.out.println("## Using .rc file->" + infile + "<");
		}

		boolean skipDB2 = false;

		while ((line = in.readLine()) != null)
		{
			// Unless those keys are seeded, the line with DB2TYPE is dropped and sets skipDB2.
			// Lines naming RKCFAPLT, DB2INSTANCE, DB2HOME or KDS_KCF_DB2_NAME are dropped, any
			// line containing else is dropped while skipDB2 is set, and the next line containing
			// endif is dropped and clears it. If the DB2TYPE line is an if, dropping it with its
			// else and endif keeps ifLevel balanced, and the other lines between are processed as
			// unconditional.
			if((line.indexOf("DB2TYPE") >= 0) && (seedkcf == false))
			{
				skipDB2 = true;
			}
			else
			{
				if((line.indexOf("RKCFAPLT") >= 0) && (seedkcf == false))
				{
					// do nothing
				}
				else if((line.indexOf("DB2INSTANCE") >= 0) && (seedkcf == false))
				{
					// do nothing
				}
				else if((line.indexOf("DB2HOME") >= 0) && (seedkcf == false))
				{
					// do nothing
				}
				else if((line.indexOf("KDS_KCF_DB2_NAME") >= 0) && (seedkcf == false))
				{
					// do nothing
				}
				else if((line.indexOf("else") >= 0) && (skipDB2 == true))
				{
					// do nothing
				}
				else if((line.indexOf("endif") >= 0) && (skipDB2 == true))
				{
					skipDB2 = false;
				}
				else
				{
					if (debug_cjinp > 3)
					{
						System.out.println("## Line->" + line);
					}

					line = line.trim();
					if ((line.startsWith("#")) || (line.length() == 0))
					{
						continue;
					}

					// a trailing "+" continues the line on the next one
					while (line.endsWith("+"))
					{
						// The + is removed and the next line is appended trimmed, so A|Enter +
						// followed by value|x becomes A|Enter value|x.
						line2 = in.readLine();
						line2 = line2.trim();
						line = line.trim();
						line = line.substring(0, line.length() - 1);
						line += line2;
					}

					// A space is appended so that a bare keyword such as endif matches the tests
					// for "endif ", while a longer word like endifX does not.
					String testLine = line + " ";

					if ((testLine.startsWith("if ")) || (testLine.startsWith("elseif ")))
					{
						if (testLine.startsWith("if "))
						{
							// Only if opens a new level; elseif reuses the level of its if.
							ifLevel++;
						}
						// The arrays have eight slots; the warning comes at level 7, and a level
						// of 8 would index past them.
						if (ifLevel > maxIfNestLevel - 1)
						{
							System.out.println("*** RC-Err(F) Excessive IF nesting levels");
						}
						// The position just after this branch line is kept so that a rejected
						// answer inside the branch can rewind to it.
						ifnestPtr[ifLevel] = in.getFilePointer();

						// A branch inside a parent branch that is not running is always false.
						if (ifTrue[ifLevel - 1] != true)
						{
							ifTrue[ifLevel] = false;
						}
						else if ((testLine.startsWith("elseif ")) && (ifTrue[ifLevel] || ifTriggered[ifLevel]))
						{
							// An elseif that follows a branch of the same block that already ran
							// is false without being evaluated.
							ifTrue[ifLevel] = false;
						}
						else
						{
							// For elseif, indexOf("if") finds the if inside elseif, so in both
							// cases the condition text is whatever follows the keyword.
							String iftrueSpec = line.substring(line.indexOf("if") + 2);
							if (debug_cjinp > 2)
							{
								System.out.println("##If->" + iftrueSpec);
							}
							boolean negate = false;
							int evalCntr = 0;
							int totCntr = 0;

							// Terms are combined strictly left to right, each and or or applying
							// to the next term, so A or B and C means (A or B) and C. not is only
							// allowed as the first token and negates the whole result; a ! in
							// front of a term negates that term alone.
							StringTokenizer token2 = new StringTokenizer(iftrueSpec, " ");
							do
							{
								resp = token2.nextToken();
								totCntr++;
								if (resp.equalsIgnoreCase("and") || resp.equalsIgnoreCase("or"))
								{
									lastAndOr = resp;
								}
								else if (resp.equalsIgnoreCase("not"))
								{
									if (totCntr != 1)
									{
										System.out.println("*** RC-Err(W) Illegal NOT, wrong place");
										return null;
									}
									negate = true;
								}
								else
								{
									evalCntr++;
									boolean result = false;
									int bangFound = 0;

									if (resp.startsWith("!"))
									{
										resp = resp.substring(1);
										bangFound = 1;
									}
									// A $KEY=value term compares against the node's stored value
									// of KEY, and the key database is read again from disk for
									// each such term. A plain NAME=value term is true when that
									// exact pair was answered earlier in this run.
									if (resp.startsWith("$"))
									{
										resp = resp.substring(1);
										String key = resp.substring(0, resp.indexOf("="));

										bigKFile = CandleHome + "/config/.ConfigData/k" + producttype + "env";
										Vector keycache = MoreCSI.getBigKFile(bigKFile);
										DBUtils dbu = new DBUtils(tnodeOut, keycache);
										Hashtable dbhash = dbu.getHostDB();

										String val = (String) dbhash.get(key);
										// With a stored value ip for PROTO, $PROTO=ip is true; if
										// nothing is stored, val is null, and only the literal
										// text PROTO=null would match.
										if (resp.endsWith("=" + val))
										{
											result = true;
										}
										else
										{
											result = false;
										}
									}
									else
									{
										// With choices " PROTO=ip PORT=1918 ", the term PROTO=ip
										// is true, and !PORT=80 is true as well.
										if (choices.indexOf(" " + resp + " ") >= 0)
										{
											result = true;
										}
										else
										{
											result = false;
										}
									}
									if (bangFound == 1)
									{
										result = !result;
									}
									if (evalCntr == 1)
									{
										goodresult = result;
									}
									else
									{
										if (lastAndOr.equalsIgnoreCase("or"))
										{
											goodresult |= result;
										}
										else
										{
											goodresult &= result;
										}
									}
									if (debug_cjinp > 2)
									{
										System.out.println("##Single result->" + resp + " " + result);
										System.out.println("##Total result->" + goodresult);
									}
								}
							}
							while (token2.countTokens() > 0);

							if (negate)
							{
								ifTrue[ifLevel] = !goodresult;
							}
							else
							{
								ifTrue[ifLevel] = goodresult;
							}
							if (debug_cjinp > 1)
							{
								System.out.println("##IF->" + ifLevel + " " + ifTrue[ifLevel] + " " + iftrueSpec);
							}
							// ifTriggered records whether this branch was taken, so later elseif
							// and else lines of the same block are skipped.
							ifTriggered[ifLevel] = ifTrue[ifLevel];
						}
						continue;
					}
					else if (testLine.startsWith("else "))
					{
						// An else line moves this level's rewind point to just after itself.
						ifnestPtr[ifLevel] = in.getFilePointer();
						if (ifTrue[ifLevel - 1] != true)
						{
							ifTrue[ifLevel] = false;
						}
						else
						{
							// else runs only when its parent runs and no earlier branch of the
							// block did.
							if (ifTrue[ifLevel] || ifTriggered[ifLevel])
							{
								ifTrue[ifLevel] = false;
							}
							else
							{
								ifTrue[ifLevel] = true;
							}
						}
						continue;
					}
					else if (testLine.startsWith("endif "))
					{
						ifTrue[ifLevel] = false;
						// While a rejected answer is being replayed (reentry 1), endif leaves
						// ifLevel unchanged.
						if (reentry == 0)
						{
							ifLevel--;
						}
						if (ifLevel < 0)
						{
							System.out.println("*** RC-Err(F) Bad IF nesting");
						}
						if (debug_cjinp > 2)
						{
							System.out.println("## ENDIF level ->" + ifLevel);
						}
						// endifFileptr is the position after the latest endif; the rewind logic
						// below uses it when the last accepted prompt sat deeper than the rejected
						// one.
						endifFileptr = in.getFilePointer();
						continue;
					}
					else if (testLine.startsWith("loop "))
					{
						// Only one loop is tracked at a time: its start position, the current pass
						// number dolevel starting at 1, and doseen while looping continues.
						doseen = 1;
						dolevel = 1;
						dolefileptr = in.getFilePointer();
						continue;
					}
					else if (testLine.startsWith("endloop "))
					{
						// At endloop, looping stops if the enclosing branch is not running.
						// Otherwise dolevel grows and reading resumes after the loop line, so the
						// prompts repeat with the next pass number.
						doendfilepter = in.getFilePointer();
						if (ifTrue[ifLevel] != true)
						{
							doseen = 0;
						}

						if (doseen > 0)
						{
							dolevel++;
							in.seek(dolefileptr);
						}
						else
						{
							dolevel = 0;
						}
						continue;
					}
					else
					{
						boolean good_if = true;
						int wc = 0;
						// A line runs only if every level from ifLevel down to 0 is true.
						for (wc = ifLevel; wc > 0; wc--)
						{
							good_if = ((good_if) && (ifTrue[wc] == true) && (ifTrue[wc - 1] == true));
						}
						if (good_if == false)
						{
							continue;
						}
						else
						{
							// A line without the delimiter is a message: its first character is
							// dropped before display, and lines starting with ? are shown only in
							// question mode. ?Enter the port appears as Enter the port once the
							// user has typed ?.
							if (line.indexOf(delim) < 0)
							{
								if ((line.startsWith("?")) && (questionmode != 0) || (!line.startsWith("?")))
								{
									PFI_sho(usegui, true, line.substring(1));
								}
								continue;
							}
						}
					}

					reentry = 0;
					// Once a line no longer starts with the flag prefix, a y answer to the _FLAG
					// prompt stops applying.
					if ((flagWasSet == true) && (!line.startsWith(flagPrefix)))
					{
						flagWasSet = false;
					}

					int stnull = 0;

					// StringTokenizer merges consecutive delimiters, so NAME||default counts as
					// two fields and becomes a silent assignment.
					StringTokenizer token = new StringTokenizer(line, delim);

					boolean isPW = false;
					// Two fields, NAME|value, set a value without prompting (stnull 1). Three or
					// more are NAME|prompt|default with optional attributes, and inside a loop the
					// name gets _<pass>, so PORT becomes PORT_2 on the second pass.
					if (token.countTokens() == 2)
					{
						stnull = 1;
						resp = token.nextToken().trim();
						reqNodeName = resp;
						inValString = token.nextToken().trim();
						inValStringTmp = null;
						promptText = "";
					}
					else
					{
						resp = token.nextToken();
						if (dolevel > 0)
						{
							Integer tInt = new Integer(dolevel);
							resp += "_" + tInt.toString();
						}
						reqNodeName = resp;
						promptText = token.nextToken();
						inValString = token.nextToken();
						// Any prompt text containing PASSWORD, in any case, is read without echo
						// and has its default masked.
						if (promptText.toUpperCase().indexOf("PASSWORD") >= 0)
						{
							isPW = true;
						}
					}
					// replace $NAME$ references by values chosen earlier
					StringTokenizer token3 = new StringTokenizer(inValString, "$", true);
					// Each $NAME$ is replaced by the earlier answer for NAME taken from choices up
					// to the next space; an unknown name stays as $NAME$. With choices " HOST=srv1
					// ", the default $HOST$:1918 becomes srv1:1918.
					int tokencnt = token3.countTokens();

					boolean flagStart = false;
					String tmpStr = "";
					String inValTmp = "";
					String varName = "";
					for (int bj = 0; bj < tokencnt; bj++)
					{
						tmpStr = token3.nextToken();
						if ((tmpStr.equals("$")) && (flagStart))
						{
							flagStart = false;
							int offset = choices.indexOf(varName + "=");
							if (offset >= 0)
							{
								int endOffset = choices.indexOf(" ", offset);
								tmpStr = choices.substring(offset + varName.length() + 1, endOffset);
								inValTmp = inValTmp + tmpStr;
							}
							else
							{
								inValTmp = inValTmp + "$" + varName + "$";
							}
						}
						else if ((tmpStr.equals("$")) && (!flagStart))
						{
							flagStart = true;
						}
						else if (flagStart)
						{
							varName = tmpStr;
						}
						else
						{
							inValTmp = inValTmp + tmpStr;
						}
					}
					inValStringTmp = inValTmp;

					if (dbflag)
					{
						// With dbflag, special defaults resolve as follows: $HOSTNAME$ takes the
						// stored value or the short host name, and $MIRROR$ takes the stored value
						// or none. $CANDLEHOME$ gives the home directory, $USER$ the user.name
						// property, and $DOMAIN$ the node name.
						if (inValStringTmp.equals("$HOSTNAME$"))
						{
							String tmp0 = (String) hashtable.get(reqNodeName);
							if ((tmp0 != null) && (!tmp0.equals("")))
							{
								inValStringTmp = tmp0;
							}
							else
							{
								inValStringTmp = Utilities.GetHostName();
							}
						}
						if (inValStringTmp.equals("$MIRROR$"))
						{
							String tmp0 = (String) hashtable.get(reqNodeName);
							if ((tmp0 != null) && (tmp0.length() != 0))
							{
								inValStringTmp = tmp0;
							}
							else
							{
								inValStringTmp = "none";
							}
						}
						else if (inValStringTmp.equals("$CANDLEHOME$"))
						{
							inValStringTmp = CandleHome;
						}
						else if (inValStringTmp.equals("$USER$"))
						{
							inValStringTmp = System.getProperty("user.name");
						}
						else if (inValStringTmp.equals("$DOMAIN$"))
						{
							inValStringTmp = tnodeOut;
						}
						else
						{
							// For a prompted line, a non-empty stored value replaces the script
							// default, so saved answers are offered again.
							if (stnull == 0)
							{
								boolean DB_has_value = true;

								String tmp = (String) hashtable.get(reqNodeName);
								if ((tmp != null) && (tmp.length() != 0))
								{
									inValStringTmp = tmp;
								}
								else
								{
									DB_has_value = false;
								}

								if (reqNodeName.equals("HSNETWORKPROTOCOL") && (inValStringTmp.length() > 0))
								{
									// an older format had a ":" after the network protocol; remove it
									if (inValStringTmp.endsWith(":"))
									{
										inValStringTmp = inValStringTmp.substring(0, inValStringTmp.length() - 1);
									}
								}
							}	// if stnull == 0
						}	// if not special
					}		// if dbflag (update DB)

					else
					{
						// Without dbflag only $HOSTNAME$ and $USER$ are resolved.
						if (inValStringTmp.equals("$HOSTNAME$"))
						{
							inValStringTmp = Utilities.GetHostName();
						}
						else if (inValStringTmp.equals("$USER$"))
						{
							inValStringTmp = System.getProperty("user.name");
						}
					}

					String defaultStr = inValStringTmp;
					dft_val = promptText + "(Default is: " + inValStringTmp + ")";
					String tmpVal = null;
					String starStr = null;

					// A password default is never shown: the prompt gets one * per character, or
					// no default text at all when it is empty.
					if (isPW == true)
					{
						if (inValStringTmp == null || inValStringTmp.trim().length() <= 0)
						{
							dft_val = promptText;
						}
						else
						{
							starStr = "";
							for (int ii = 0; ii < inValStringTmp.length(); ii++)
							{
								starStr = starStr + "*";
							}
							tmpVal = starStr;
							dft_val = promptText + "(Default is: " + tmpVal + ")";
						}
					}

					String strOut = null;
					// In question mode prompts end with ? instead of :.
					if (questionmode != 0)
					{
						strOut = dft_val + "? ";
					}
					else
					{
						strOut = dft_val + ": ";
					}

					// After a _FLAG prompt answered other than y, every later line starting with
					// that prefix takes its default without a prompt. The initial prefix is a
					// single space, which no trimmed line can start with.
					if ((flagWasSet == false) && (line.startsWith(flagPrefix)))
					{
						inValStringTmp = null;
					}
					else if (stnull == 0)
					{
						if (isPW)
						{
							PFI_sho(usegui, true, strOut);
						}
						else
						{
							PFI_sho(usegui, false, strOut);
						}
						UserInput = defaultStr;
						// The default is handed over first because in GUI mode PFI_input returns
						// UserInput.
						inValStringTmp = PFI_input(usegui, defaultStr.length(), isPW);
						// In GUI mode a null answer ends the whole run with null.
						if (usegui && inValStringTmp == null) { in.close(); return null; }

						if (doseen != 0 && inValStringTmp != null)
						{
							// Inside a loop, /x, /exit and /end leave the main reading loop at
							// once, so no later line of the script is processed; /r and
							// /removeRecord are stored as /removeRecord.
							if ((inValStringTmp.startsWith("/x")) || (inValStringTmp.startsWith("/exit")) || (inValStringTmp.startsWith("/end")))
							{
								removeNodeVal = 0;
								ifLevel = 0;
								in.seek(doendfilepter);
								break;
							}
							else if ((inValStringTmp.startsWith("/r")) || (inValStringTmp.startsWith("/removeRecord")))
							{
								inValStringTmp = "/removeRecord";
							}
						} // if in do loop
					}

					// An empty answer, or a null from ReadString for an empty line, takes the
					// default.
					if (inValStringTmp == null || inValStringTmp.length() == 0)
					{
						inValStringTmp = defaultStr;
					}

					// The answer ? toggles question mode and repeats the prompt.
					if (inValStringTmp.equals(quest_char))
					{
						if (questionmode == 0)
						{
							questionmode = 1;
						}
						else
						{
							questionmode = 0;
						}
						reentry = 1;
					}

					else if ((isPW == true) && ((inValStringTmp == null) || (inValStringTmp.trim().length() <= 0)))
					{
						PFI_err(usegui, "8-{ The password cannot be left empty }-8");
						reentry = 1;
					}
					else if (inValStringTmp.startsWith("? "))
					{
						// An answer ? N sets the debug level from its last character, so ? 3 gives
						// level 3, and then repeats the prompt.
						reentry = 1;
						Integer iTmp = new Integer(inValStringTmp.substring(inValStringTmp.length() - 1));
						debug_cjinp = iTmp.intValue();
					}
					else if (token.countTokens() > 0)
					{
						// The fourth field holds attributes, applied in this order: -su or -sl
						// change case, -t translates, then the checks run. With -sl -t yes=y,no=n
						// -l y,n, an answer of YES becomes yes, is translated to y, and passes the
						// list check.
						int offset = 0;
						int endOffset = 0;
						int offsetTrans = 0;
						String transStr = null;
						String transStrTmp = null;

						String attribs = token.nextToken().trim();

						attribs += " ";

						if (debug_cjinp > 0)
						{
							System.out.println("##attribs->" + attribs + "<");
						}
						if (attribs.indexOf("-su ") >= 0)
						{
							inValStringTmp = inValStringTmp.toUpperCase();
							if (debug_cjinp > 1)
							{
								System.out.println("##input toUpper->" + inValStringTmp + "<");
							}
						}
						if (attribs.indexOf("-sl ") >= 0)
						{
							inValStringTmp = inValStringTmp.toLowerCase();
							if (debug_cjinp > 1)
							{
								System.out.println("##input toLower->" + inValStringTmp + "<");
							}
						}
						if (attribs.indexOf("-t ") >= 0)
						{
							offset = attribs.indexOf("-t ");
							endOffset = attribs.length();

							StringTokenizer Ttoken = new StringTokenizer(attribs.substring(offset, endOffset), " ");
							Ttoken.nextToken();
							transStr = Ttoken.nextToken();
							transStrTmp = " " + transStr.replace(',', ' ') + " ";

							offsetTrans = transStrTmp.indexOf(" " + inValStringTmp + "=");
							if (offsetTrans >= 0)
							{
								offsetTrans = offsetTrans + inValStringTmp.length() + 2;
								inValStringTmp = transStrTmp.substring(offsetTrans, transStrTmp.indexOf(' ', offsetTrans));
							}
							if (debug_cjinp > 1)
							{
								System.out.println("##input xLated->" + inValStringTmp + "<");
							}
						}

						StringTokenizer substoken = new StringTokenizer(attribs, " ");
						while (substoken.countTokens() > 0)
						{
							resp = substoken.nextToken();
							if (debug_cjinp > 1)
							{
								System.out.println("##attrib->" + resp + "<");
							}
							if (resp.equals("-su"))
							{
								continue;
							}
							if (resp.equals("-sl"))
							{
								continue;
							}
							// -t, -l, -x and -z consume the next token as their argument; -su, -sl
							// and -f do not.
							if (resp.equals("-t"))
							{
								substoken.nextToken();
								continue;
							}
							boolean found = false;
							// -l accepts only answers equal to an item of its comma list; an
							// answer starting with /r, as stored for /removeRecord, is let
							// through.
							if (resp.equals("-l"))
							{
								String cList = substoken.nextToken().replace(',', ' ').trim();
								StringTokenizer Ltoken = new StringTokenizer(cList, " ");

								if (debug_cjinp > 1)
								{
									System.out.println("##list->" + Ltoken.countTokens() + ":" + cList + "<");
								}
								found = true;
								while (Ltoken.countTokens() > 0)
								{
									resp = Ltoken.nextToken().trim();
									if (debug_cjinp > 1)
									{
										System.out.println("##list item->" + resp + "<");
									}
									if (inValStringTmp.equals(resp))
									{
										found = false;
										break;
									}
								}
								if ((found == true) && (!inValStringTmp.startsWith("/r")))
								{
									PFI_err(usegui, "8-{ Value entered is not allowed }-8");
									reentry = 1;
									break;
								}
								else
								{
									continue;
								}
							}
							// Any attribute containing -f treats the answer as a file path and
							// only warns when the file does not exist.
							if (resp.indexOf("-f") >= 0)
							{
								String browser = inValStringTmp;
								File f_browser = new File(browser);
								if (!f_browser.exists())
								{
									System.out.println("Warning: Browser path " + browser + " does not exist. Please find correct path or you will not be able to use online help.");
								}
								continue;
							}
							// -x rejects an answer that contains any item of its comma list as a
							// substring, and names that item in the error.
							if (resp.equals("-x"))
							{
								String cList = substoken.nextToken().replace(',', ' ').trim();
								StringTokenizer xtoken = new StringTokenizer(cList, " ");

								if (debug_cjinp > 1)
								{
									System.out.println("##list->" + xtoken.countTokens() + ":" + cList + "<");
								}
								found = true;
								String tmp = "";
								while (xtoken.countTokens() > 0)
								{
									tmp = xtoken.nextToken().trim();
									if (debug_cjinp > 1)
									{
										System.out.println("##list item->" + tmp + "<");
									}
									if (inValStringTmp.indexOf(tmp) >= 0)
									{
										found = false;
										break;
									}
								}
								if (found == false)
								{
									PFI_err(usegui, "8-{ Value entered is not supported on Unix platforms: " + tmp + " }-8");
									reentry = 1;
									break;
								}
								continue;
							}
							// -n requires an answer Integer.valueOf accepts, -p a valid port list
							// from editPortSpec, and -z N at most N characters; a non-numeric N
							// disables the length check.
							if (resp.equals("-n"))
							{
								try
								{
									Integer int_g = Integer.valueOf(inValStringTmp);
								}
								catch (NumberFormatException nfe)
								{
									PFI_err(usegui, "8-{ Value entered is not numeric }-8");
									reentry = 1;
									break;
								}
							}
							else if (resp.equals("-p"))
							{
								String ret = editPortSpec(inValStringTmp, false);
								if (ret.startsWith("ERROR"))
								{
									PFI_err(usegui, "8-{ " + ret + " }-8");
									reentry = 1;
									break;
								}
							}
							else if (resp.equals("-z"))
							{
								String leni = substoken.nextToken();
								try
								{
									int l = Integer.parseInt(leni);
									if (inValStringTmp.length() > l)
									{
										PFI_err(usegui, "8-{ Value entered is greater than " + leni + " characters }-8");
										reentry = 1;
										break;
									}
								}
								catch (Exception e)
								{
								}
							}
							else if (resp.equals("-c"))
							{
								// -c asks again and rejects the answer unless both entries match;
								// an empty retype counts as the default.
								if (isPW)
								{
									PFI_sho(usegui, true, "Re-type: " + strOut);
								}
								else
								{
									PFI_sho(usegui, false, "Re-type: " + strOut);
								}
								tmpVal = PFI_input(usegui, defaultStr.length(), isPW);
								if (tmpVal == null || tmpVal.length() == 0)
								{
									tmpVal = defaultStr;
								}
								if (!tmpVal.equals(inValStringTmp))
								{
									PFI_err(usegui, "8-{ Passwords do not match }-8");
									reentry = 1;
									break;
								}
							}
							else if (resp.equals("-lowercase"))
							{
								if (!inValStringTmp.equals(inValStringTmp.toLowerCase()))
								{
									PFI_err(usegui, "8-{ The value must contain all lowercase characters }-8");
									reentry = 1;
									break;
								}
							}
							else
							{
								System.out.println("*** RC-Err(W) Unknown prompt attribute");
							}
						}
					}

					// A rejected answer rewinds the reader. Inside the same block as the last
					// accepted prompt, it resumes just after that prompt, so only the failed
					// prompt is asked again. Otherwise it resumes after the latest endif, when the
					// last accepted prompt was deeper and that endif lies inside the current
					// block, or else at the start of the current branch.
					if (reentry != 0)
					{
						if (debug_cjinp > 2)
						{
							System.out.println("## Current/LastPrompt Nest-IDs->" + ifnestPtr[ifLevel] + " " + lastActiveIfnestPtr);
						}
						if (ifnestPtr[ifLevel] == lastActiveIfnestPtr)
						{
							in.seek(lastPromptFileptr);
						}
						else
						{
							if ((lastIfLevel > ifLevel) && (endifFileptr > ifnestPtr[ifLevel]))
							{
								in.seek(endifFileptr);
							}
							else
							{
								in.seek(ifnestPtr[ifLevel]);
							}
						}
						continue;
					}
					// Accepted: remember where a later rejection should rewind to and which block
					// this was.
					lastPromptFileptr = in.getFilePointer();
					lastIfLevel = ifLevel;
					lastActiveIfnestPtr = ifnestPtr[ifLevel];

					// choices keeps the answer as typed, so an answer containing a space is seen
					// only up to that space by later $NAME$ substitutions and conditions.
					choices = choices + reqNodeName + "=" + inValStringTmp + " ";
					if (debug_cjinp > 0)
					{
						System.out.println("## " + reqNodeName + "=" + inValStringTmp + " ");
					}

					// The answer Null, in any case, is stored as an empty string, though choices
					// keeps the word.
					if (inValStringTmp.equalsIgnoreCase("Null"))
					{
						inValStringTmp = "";
					}
					VtmpKey.addElement(reqNodeName);
					VtmpVals.addElement(inValStringTmp);


					// A /removeRecord answer inside a loop restarts the loop body with the next
					// pass number.
					if ((doseen != 0) && (inValStringTmp.equals("/removeRecord")))
					{
						in.seek(dolefileptr);
						dolevel++;
					}
					// A NAME_FLAG answer also stores <prefix>COMMENT as e for y and # otherwise;
					// LOG_FLAG gives the prefix LOG_ and the key LOG_COMMENT.
					if (reqNodeName.endsWith("_FLAG"))
					{
						int flgOff = reqNodeName.indexOf("_");
						flagPrefix = reqNodeName.substring(0, flgOff + 1);
						VtmpKey.addElement(flagPrefix + "COMMENT");
						if (inValStringTmp.equalsIgnoreCase("y"))
						{
							flagWasSet = true;
							VtmpVals.addElement("e");
						}
						else
						{
							flagWasSet = false;
							VtmpVals.addElement("#");
						}
					}
					continue;
				}
			}
		}
		in.close();
		// Unbalanced if blocks only produce a warning.
		if (ifLevel != 0)
		{
			System.out.println("*** RC-Err(E) Unbalanced IF nesting");
		}

		if (dbflag == false)
		{
			// Commas become spaces and the edges are trimmed, so " PCS=ab " is returned as PCS=ab.
			return choices.replace(',', ' ').trim();
		}

		bigKFile = CandleHome + "/config/" + ".ConfigData" + "/k" + producttype + "env";
		String rmNodeName = tnodeOut;

		String lastchoice = choices;

		if (debug_cjinp > 0)
		{
			String cTmp = choices.replace(' ', '\n');
			System.out.println("## User choices->" + cTmp);
			System.out.println("## Now adding standard variables to DB");
		}

		// VtmpKey and VtmpVals are parallel: every pair adds one element to each, whatever the
		// order of the two calls.
		VtmpVals.addElement(CandleHome);
		VtmpKey.addElement("CANDLEHOME");
		VtmpVals.addElement(producttype);
		VtmpKey.addElement("PRODUCTCODE");

		if (!producttype.equals("ci"))
		{
			VtmpVals.addElement(libArch);
			VtmpKey.addElement("ARCHITECTURE");
			VtmpVals.addElement(hostArch);
			VtmpKey.addElement("BINARCH");

		}
		if (producttype.equals("ms"))
		{
			VtmpVals.addElement(rmNodeName);
			VtmpKey.addElement("CELLNAME");
		}

		// PORTNUMBER, MIRROR, NETWORKPROTOCOL and CELLNAME are added empty, and HOSTNAME as the
		// short host name, only when neither the stored record nor this run's answers have them.
		String portNum = (String) hashtable.get("PORTNUMBER");
		if ((portNum == null) || (portNum.equals("")))
		{
			if(!VtmpKey.contains("PORTNUMBER"))
			{
				portNum = "";
				VtmpVals.addElement(portNum);
				VtmpKey.addElement("PORTNUMBER");
			}
		}

		String mirror1 = (String) hashtable.get("MIRROR");
		if ((mirror1 == null) || (mirror1.equals("")))
		{
			if(!VtmpKey.contains("MIRROR"))
			{
   				mirror1 = "";
				VtmpVals.addElement(mirror1);
				VtmpKey.addElement("MIRROR");
			}
		}

		String hostname1 = (String) hashtable.get("HOSTNAME");
		if ((hostname1 == null) || (hostname1.equals("")))
		{
			if(!VtmpKey.contains("HOSTNAME"))
			{
				hostname1 = Utilities.GetHostName();
				VtmpVals.addElement(hostname1);
				VtmpKey.addElement("HOSTNAME");
			}
		}

		String networkprotocol1 = (String) hashtable.get("NETWORKPROTOCOL");
		if ((networkprotocol1 == null) || (networkprotocol1.equals("")))
		{
			if(!VtmpKey.contains("NETWORKPROTOCOL"))
			{
				networkprotocol1 = "";
				VtmpVals.addElement(networkprotocol1);
				VtmpKey.addElement("NETWORKPROTOCOL");
			}
		}

                String cellName = (String) hashtable.get("CELLNAME");
		if ((cellName == null) || (cellName.equals("")))
		{
			if (!VtmpKey.contains("CELLNAME"))
			{
				cellName = "";
				VtmpVals.addElement(cellName);
				VtmpKey.addElement("CELLNAME");
			}
		}

		String VKeys[] = null;
		String VVals[] = null;

		VKeys = new String[VtmpKey.size()];
		VVals = new String[VtmpVals.size()];

		VtmpKey.copyInto(VKeys);
		VtmpVals.copyInto(VVals);

		if (debug_cjinp > 0)
		{
			System.out.println("## updating the database");
		}

		// Answers are copied into the record in order, so a later entry for the same key wins.
		for (int i = 0; i < VKeys.length; i++)
		{
			// For um the INSTANCE value gets a leading _, unless sessionParms.BasicUM is set, in
			// which case it is stored empty.
			if(producttype.equals("um") && VKeys[i].equals("INSTANCE"))
			{
                            if (!sessionParms.BasicUM)
                            {
                                    VVals[i] = "_" + VVals[i];
                            }
                            else
                            {
                                    VVals[i] = "";
                            }
			}

			// For cq any WHATTR key rebuilds WHDB2ATTR as
			// KFWJDBCDRIVER=<WHCLASS>;KFWDSURL=<WHURL>;<WHATTR>, reading the three values from the
			// record before this key's own put.
			if(producttype.equals("cq") && VKeys[i].startsWith("WHATTR"))
			{
				hashtable.put("WHDB2ATTR", "KFWJDBCDRIVER=" + (String) hashtable.get("WHCLASS") + ";KFWDSURL=" + (String) hashtable.get("WHURL") + ";" + (String) hashtable.get("WHATTR"));
			} // if datawarehouse

			hashtable.put(VKeys[i], VVals[i]);
		}

		String removeRecord1 = "";
		String removeRecord2 = "";

		Enumeration enum4 = hashtable.keys();

		// blank out all fields of records marked for removal
		while (enum4.hasMoreElements())
		{
			resp = (String)enum4.nextElement();
			if (((String)hashtable.get(resp)).equals("/removeRecord"))
			{
				// For a key DBID_3 holding /removeRecord, the record id is 3 (after the last _)
				// and the group is DBID (before the first _); every key starting DBID_ and ending
				// _3, itself included, is set to none.
				removeRecord1 = resp.substring(resp.lastIndexOf("_") + 1);
				removeRecord2 = resp.substring(0, resp.indexOf("_"));

				Enumeration enum6 = hashtable.keys();
				while (enum6.hasMoreElements())
				{
					resp = (String)enum6.nextElement();

					if (resp.startsWith(removeRecord2 + "_") && resp.endsWith("_" + removeRecord1))
					{
						hashtable.put(resp, "none");
					}
				}
			}
		}

		// COMMENT1 is empty on platforms starting with hp and # everywhere else.
		if (platform.startsWith("hp"))
		{
			hashtable.put("COMMENT1", "");
		}

		else
		{
			hashtable.put("COMMENT1", "#");
		}

		if (producttype.equals("ms"))
		{
			String hsprotocols = "";

			// HSMIRRORPROTOCOLS lists the primary protocol and up to two backups, joined by ;. SNA
			// entries read SNA:<HSNETNAME>.<HSLUNAME>.<HSLOGMODE>, and others read
			// <PROTOCOL>:<MIRROR>, so MIRROR hub2 with ip.pipe and backup ip gives
			// IP.PIPE:hub2;IP:hub2. The second backup is used only when the first is present. A
			// missing key makes toString throw, which leaves the value empty.
			try
			{
				String mirr = hashtable.get("MIRROR").toString();
				String hsprot = hashtable.get("HSNETWORKPROTOCOL").toString();

				String hsprot_bkup1 = hashtable.get("BK1HSNETWORKPROTOCOL").toString();
				String hsprot_bkup2 = hashtable.get("BK2HSNETWORKPROTOCOL").toString();
				String hsnetname = hashtable.get("HSNETNAME").toString();
				String hslunametm = hashtable.get("HSLUNAME").toString();
				String hslogmode = hashtable.get("HSLOGMODE").toString();

				if ( (mirr != null) && (mirr.length() > 0) && (hsprot != null) && (hsprot.length() > 0) )
				{
					// Set primary protocol
					if ( hsprot.equalsIgnoreCase("sna") )
					{
						hsprotocols = "SNA:" + hsnetname + "." + hslunametm + "." + hslogmode;
					}
					else
					{
						hsprotocols = hsprot.toUpperCase() + ":" + mirr;
					}

					// If backups present, set them
					if ( (hsprot_bkup1 != null) && (hsprot_bkup1.length() > 0) && !(hsprot_bkup1.equalsIgnoreCase("none")) )
					{
						if ( hsprot_bkup1.equalsIgnoreCase("sna") )
						{
							hsprotocols = hsprotocols + ";SNA:" + hsnetname + "." + hslunametm + "." + hslogmode;
						}
						else
						{
							hsprotocols = hsprotocols + ";" + hsprot_bkup1.toUpperCase() + ":" + mirr;
						}

						if ( (hsprot_bkup2 != null) && (hsprot_bkup2.length() > 0) && !(hsprot_bkup2.equalsIgnoreCase("none")) ) // assume backup1 is also present
						{
							if ( hsprot_bkup2.equalsIgnoreCase("sna") )
							{
								hsprotocols = hsprotocols + ";SNA:" + hsnetname + "." + hslunametm + "." + hslogmode;
							}
							else
							{
								hsprotocols = hsprotocols + ";" + hsprot_bkup2.toUpperCase() + ":" + mirr;
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			hashtable.put("HSMIRRORPROTOCOLS", hsprotocols);

			String slash = File.separator;
			String db2Home = "";
			String db2Lib = "";
			boolean isDb2Home = false;
			boolean isDb2Lib = false;

			// db2check.sh is given the stored DB2INSTANCE, and its first output line is stored as
			// DB2HOME only if it is a directory; DB2LIB is stored only if that directory's lib32
			// subdirectory exists. A failed command yields a warning line, which is not a
			// directory.
			Vector rows = execCmd1(CandleHome + slash + "bin" + slash + "db2check.sh " + (String)hashtable.get("DB2INSTANCE"));

			if (rows != null && rows.size() > 0)
			{
				db2Home = (String)rows.elementAt(0);
				File f_db2Home = new File(db2Home);
				if(f_db2Home.isDirectory())
				{
					isDb2Home = true;
				}

				db2Lib = db2Home + slash + "lib32";

				File f_db2Lib = new File(db2Lib);
				if(f_db2Lib.isDirectory())
				{
					isDb2Lib = true;
				}
			}

			if (isDb2Home)
			{
				hashtable.put("DB2HOME", db2Home);
			}

			if (isDb2Lib)
			{
				hashtable.put("DB2LIB", db2Lib);
			}

		} // ms specific


		String rc_str = writeDB(bigKFile, tnodeOut, dbUtils, hashtable);

		// writeDB returns an empty string on success and an error text otherwise.
		if (rc_str.length() > 0)
		{
			return rc_str;
		}

		// lastchoice is the untrimmed choices string, leading space included.
		return lastchoice;
	}


	/**
	 * Runs cmd without a shell and returns a copy of its standard output lines. It reads all
	 * standard output, then all standard error (which is discarded), then waits. If anything
	 * throws, the result is the single line WARNING: Cannot execute <cmd>, so callers that test
	 * isEmpty see a non-empty result.
	 */
	public static Vector execCmd1(String cmd)
	{
		String line = "";
		Process p = null;
		InputStream stdout = null;
		InputStream errout = null;
		InputStreamReader reCh = null;
		InputStreamReader co1 = null;
		BufferedReader er = null;
		BufferedReader re = null;
		Vector output = new Vector();
		Vector errput = new Vector();
		Runtime rt = Runtime.getRuntime();

		try
		{
			p = rt.exec(cmd);
			errout = p.getErrorStream();
			reCh = new InputStreamReader(errout);
			er = new BufferedReader(reCh);

			stdout = p.getInputStream();
			co1 = new InputStreamReader(stdout);
			re = new BufferedReader(co1);

			while ((line = re.readLine()) != null)
			{
				output.addElement(line);
			}

			while ((line = er.readLine()) != null)
			{
				errput.addElement(line);
			}

			int exitVal = p.waitFor();

			re.close();
			co1.close();
			stdout.close();

			er.close();
			reCh.close();
			errout.close();
		}
		catch (Exception xx)
		{
			System.out.println("WARNING: Cannot execute " + cmd);
			output.removeAllElements();
			output.addElement("WARNING: Cannot execute " + cmd);
			return (Vector) output.clone();
		}

		return (Vector) output.clone();

	}

	/**
	 * Runs cmd without a shell, waits, and returns its exit status; the output is not read. When
	 * the command cannot be started the result is 0, the same as success.
	 */
	public static int execCmd(String cmd)
	{
		int exitVal = 0;

		Runtime rt = Runtime.getRuntime();

		try
		{
			Process p = rt.exec(cmd);
			InputStream errout = p.getErrorStream();
			InputStreamReader reCh = new InputStreamReader(errout);
			BufferedReader er = new BufferedReader(reCh);
			exitVal = p.waitFor();

			er.close();
			reCh.close();
			errout.close();
		}
		catch (Exception xx)
		{
			return exitVal;
		}

		return exitVal;

	}

	/**
	 * perm is printed as a decimal int, so callers pass the octal digits as a decimal number:
	 * chMod(f, 755) runs <path>/chmod 755 f. If chmod is not found, the command becomes
	 * Cmd_not_found__chmod, which cannot start, and execCmd returns 0.
	 */
	public static int chMod(String fpath, int perm)
	{
		String cmd = whereIsCmd("chmod") + " " + perm + " " + fpath;

		return execCmd(cmd);
	}


	/**
	 * Loads questions through UtilsMeta.initPrompts, where the negative status codes are reported
	 * and end the call. Each question is then asked on the console, and the answers are saved with
	 * UtilsMeta.saveMeta. An empty line gives null from ReadString: a required question is asked
	 * again, and an optional one is answered with the empty string.
	 */
	public static void ProcessEAMetaFile(String meta_file)
	{
		int status = UtilsMeta.initPrompts(meta_file);

		if (status == -1)
		{
			System.out.println("Product not configured !");
			return;
		}
		if (status == -2)
		{
			System.out.println("Configuration file not readable !");
			return;
		}
		if (status == -3)
		{
			System.out.println("Metafile not found :" + UtilsMeta.meta_file);
			return;
		}
		if (status == -4)
		{
			System.out.println("Metafile not readable :" + UtilsMeta.meta_file);
			return;
		}

		String resp = null;

		for (int i = 0; i < UtilsMeta.num_questions; i++)
		{
			boolean not_done = true;

			while (not_done)
			{
				System.out.print("\n" + UtilsMeta.Prompts[i] + " : ");
				try
				{
					resp = ReadString();
				}
				catch (IOException ioe)
				{
				};
				if ((resp == null) && (UtilsMeta.Required[i] == true))
				{
					System.out.println("This is a required field !");
					continue;
				}
				not_done = false;
			} // while processing questions

			if (resp == null)
			{
				resp = "";
			}
			UtilsMeta.Answers[i] = resp;
		} // for each question

		UtilsMeta.saveMeta();
	}


	/**
	 * Starts cmd through GetPID with its output sent to logs/<PC>_<producttype>_<suffix>.log,
	 * where the suffix is sys_name or, without one, the current time in seconds. It then creates
	 * an empty marker logs/<PC>_<producttype>_<seconds>.pid<pid>, which LogClose looks for, and
	 * returns the PID and the seconds in authkeys[0] and authkeys[1]. A null PID throws
	 * UnabletoStartCMS for ms and UnabletoStartAgent otherwise.
	 */
	public static void LogStarter(String cmd, String CandleHome, String PC, String producttype, String[] envlist, String[] authkeys, String sys_name) throws Exception, AlreadyStarted, UnabletoStartCMS, UnabletoStartAgent, IOException
	{
		long dt = new Date().getTime() / 1000;
		String ds = Long.toString(dt);
		PrintWriter pid_file = null;
		String fname;
		String pid = null;
		boolean isUMDaemon = false;

		if (sys_name != null)
		{
			fname = CandleHome + "/logs" + "/" + PC + "_" + producttype + "_" + sys_name + ".log";
			// For ud the suffix is the part of sys_name after its last _.
			if (producttype.equals("ud"))
			{
				String tstr = sys_name;

				if (sys_name.lastIndexOf("_") > 0)
				{
					tstr = sys_name.substring(sys_name.lastIndexOf("_") + 1);
					fname = CandleHome + "/logs" + "/" + PC + "_" + producttype + "_" + tstr + ".log";
				}
			}
		}
		else
		{
			fname = CandleHome + "/logs" + "/" + PC + "_" + producttype + "_" + ds + ".log";
		}

		if (producttype.equals("um") && CandleAgent.UMDaemon)
		{
			isUMDaemon = true;
		}


		String tmpcmd = null;
		// ud truncates its log with >, other types append with >>, and the um daemon runs without
		// redirection.
		if (producttype.equals("ud"))
		{
			tmpcmd = cmd + " > " + fname + " 2>&1";
		}
		else
		{
			tmpcmd = cmd + " >> " + fname + " 2>&1";
		}
		if (isUMDaemon)
		{
			tmpcmd = cmd;
		}
		pid = GetPID(tmpcmd, CandleHome, producttype, envlist);

		// For xs the PID from the script is replaced, after a 10 second wait, by that of the first
		// kxsserv process of the current user found in ps.
		if (producttype.equals("xs"))
		{
			Thread.sleep(10000);
			pid = GetPIDFromPS("kxsserv");
		}

		if (pid == null)
		{
			if (producttype.equals("ms"))
			{
				throw new UnabletoStartCMS();
			}
			throw new UnabletoStartAgent();
		}

		// ud and the um daemon get no marker file. With PC ab, type ab, 1234 seconds and PID 5678,
		// the marker is ab_ab_1234.pid5678.
		if (!(producttype.equals("ud")) && (!isUMDaemon))
		{
			RandomAccessFile rand_file = null;
			String rand_file_str = CandleHome + "/logs" + "/" + PC + "_" + producttype + "_" + ds + ".pid" + pid;
			rand_file = new RandomAccessFile(rand_file_str, "rw");
			rand_file.close();
		}
		authkeys[0] = pid;
		authkeys[1] = ds;

		return;
	}

	/**
	 * Finds the first file in logs whose name starts with <PC>_<producttype>_ and contains
	 * .pid<sysName>, and takes the text between the two as the time suffix. With action delete
	 * (any case) it deletes the matching log and marker; otherwise it appends a terminated note
	 * three times to the log. For ab_ab_1234.pid5678 with sysName 5678, the log is ab_ab_1234.log.
	 * ud always uses one fixed log name, and only the first matching file is handled.
	 */
	public static void LogClose(String action, String CandleHome, String PC, String producttype, String sysName) throws Exception, AlreadyStarted, UnabletoStartCMS, UnabletoStartAgent, IOException
	{

		String line = null;
		String tmpstring = "ls -1 " + CandleHome + "/logs";
		InputStreamReader cho = null;
		Process p = Runtime.getRuntime().exec(tmpstring);
		InputStream choout = p.getInputStream();

		cho = new InputStreamReader(choout);
		BufferedReader che = new BufferedReader(cho);

		String pid_ext = ".pid" + sysName;

		String logPfx = PC + "_" + producttype + "_";
		int prefixLength = logPfx.length();
		while ((line = che.readLine()) != null)
		{
			// The prefix must sit at position 0 and the marker suffix somewhere after it.
			if ((line.indexOf(pid_ext) > 0) && (line.indexOf(logPfx) == 0))
			{
				String tmp = line;

				tmp = tmp.substring(prefixLength, tmp.indexOf(pid_ext));

				String pidstr = null;
				String fname = "";

				if (action.equalsIgnoreCase("delete"))
				{
					if (producttype.equals("ud"))
					{
						fname = CandleHome + "/logs" + "/" + "kud_ax4.log";
					}
					else
					{
						fname = CandleHome + "/logs" + "/" + PC + "_" + producttype + "_" + tmp + ".log";
					}
					File f_cmd = new File(fname);
					if (f_cmd.exists())
					{
						f_cmd.delete();
					}
					fname = CandleHome + "/logs" + "/" + PC + "_" + producttype + "_" + tmp + pid_ext;
					f_cmd = new File(fname);
					if (f_cmd.exists())
					{
						f_cmd.delete();
					}

				}
				else
				{
					if (producttype.equals("ud"))
					{
						fname = CandleHome + "/logs" + "/" + "kud_ax4.log";
					}
					else
					{
						fname = CandleHome + "/logs" + "/" + PC + "_" + producttype + "_" + tmp + ".log";
					}
					if ((new File(fname)).exists())
					{
						RandomAccessFile logfile = null;
						logfile = new RandomAccessFile(fname, "rw");

						logfile.seek(logfile.length());
						logfile.writeBytes("** Process terminated by user **" + "\n");
						logfile.seek(logfile.length());
						logfile.writeBytes("** Process terminated by user **" + "\n");
						logfile.seek(logfile.length());
						logfile.writeBytes("** Process terminated by user **" + "\n");

						logfile.close();
					}
				}

				break;
			}
		}

	}



	/**
	 * Adds howmuch modulo 256: 250 plus 10 wraps to 250 - 256 + 10 = 4. A result of 0 is replaced
	 * by 255. rand.nextFloat is called on every use, so rand has to be set first, which scramble
	 * does.
	 */
	public static int encrypt_letter(int thisletter, int howmuch)
	{
		int high_limit = 255;
		int inc = (int) (2 * rand.nextFloat());

		if (((thisletter + howmuch)) > high_limit)
		{
			thisletter -= high_limit + 1;
		}
		thisletter += howmuch;

		// avoid producing a NUL character
		if (((char) thisletter) == 0x0)
		{
			thisletter = high_limit;
		}
		return thisletter;
	}



	/**
	 * Subtracts howmuch modulo 256: 4 minus 10 wraps to 256 + 4 - 10 = 250, undoing the
	 * encrypt_letter example.
	 */
	public static int decrypt_letter(int thisletter, int howmuch)
	{
		int high_limit = 255;

		if ((thisletter - howmuch) < 0)
		{
			thisletter = (high_limit + 1) + thisletter;
		}
		thisletter -= howmuch;
		return thisletter;
	}


	/**
	 * Shifts each character up by a step that starts at twice the string length, capped at 125.
	 * The step falls by one per character down to 1 and then restarts at the start value, and ! is
	 * appended at the end. For ab the start is 4: a (97) becomes 101, and b (98) plus 3 also
	 * becomes 101, giving ee!.
	 */
	public static String scramble(String inString)
	{
		char[] tmpchar = inString.toCharArray();
		char[] outchar = inString.toCharArray();
		int tmp = 0;
		int high_limit = 125;
		int decrease = inString.length() * 2;
		rand = new Random();

		// cap the starting shift at high_limit
		if(decrease > high_limit)
		{
			decrease = high_limit;
		}
		int deloop = decrease;

		for (int i = 0; i < inString.length(); i++)
		{
			outchar[i] = (char) encrypt_letter(tmpchar[i], deloop);
			if (deloop > 1)
			{
				deloop--;
			}
			else
			{
				deloop = decrease;
			}

		}
		return new String(outchar) + "!";
	}

	/**
	 * Reverses scramble with steps derived from this string's own length, so the trailing ! must
	 * be removed first: ee gives steps 4 and 3 and returns ab, whereas ee! would start at 6.
	 */
	public static String unscramble(String inString)
	{
		char[] outchar = inString.toCharArray();
		int deloop = 0;
		int high_limit = 125;
		int decrease = inString.length() * 2;
		// cap the starting shift at high_limit
		if(decrease > high_limit)
		{
			decrease = high_limit;
		}
		deloop = decrease;

		for (int i = 0; i < inString.length(); i++)
		{
			outchar[i] = (char) decrypt_letter(outchar[i], deloop);
			if (deloop > 1)
			{
				deloop--;
			}
			else
			{
				deloop = decrease;
			}

		}
		return new String(outchar);
	}



	/**
	 * Writes dst as a copy of src, with each line passed through dbUtils.replaceDelimitedString
	 * using '|' and the host table. dst is deleted first because rw mode would not truncate it.
	 */
	public static void DoEnvSub(String src, String dst, DBUtils dbUtils) throws IOException
	{

		String line = null;

		Vector st_name = new Vector();
		String infile = src;
		String outfile = dst;

		File oldFile = new File(outfile);
		if (oldFile.exists())
		{
			oldFile.delete();
		}

		StringTokenizer token3 = null;
		RandomAccessFile infileRA = null;
		RandomAccessFile outfileRA = null;
		String env_val = null;

		infileRA = new RandomAccessFile(infile, "r");
		outfileRA = new RandomAccessFile(outfile, "rw");

		Hashtable hashtable = dbUtils.getHostDB();

		while ((line = infileRA.readLine()) != null)
		{
			String outln = dbUtils.replaceDelimitedString(line, '|', hashtable);
			outfileRA.writeBytes(outln + "\n");
		}
		infileRA.close();
		outfileRA.close();

	}



	/**
	 * Like DoEnvSub, with one addition when keyfiles/keyfile.kdb exists under the located home.
	 * Each line whose source text contains WAREHOUSEID, WAREHOUSEPW, DB2ID, DB2PW, DBID_ or DBPW_
	 * has the part after its first = replaced by CRYPTO.encrypt of that part's UTF-8 bytes. A
	 * failed encryption is printed, and the line is written as it is.
	 */
	public static void DoEnvSubEncrypt(String src, String dst, DBUtils dbUtils) throws IOException
	{

		String line = null;

		Vector st_name = new Vector();
		String infile = src;
		String outfile = dst;

		File oldFile = new File(outfile);
		if (oldFile.exists())
		{
			oldFile.delete();
		}

		StringTokenizer token3 = null;
		RandomAccessFile infileRA = null;
		RandomAccessFile outfileRA = null;
		String env_val = null;

		infileRA = new RandomAccessFile(infile, "r");
		outfileRA = new RandomAccessFile(outfile, "rw");

		Hashtable hashtable = dbUtils.getHostDB();

		boolean needEncrypt = false;

		boolean keysSeeded = false;

		String CandleHome = "";
		String keydir = "";
		String keyfile = "";
		CandleHome = Utilities.locateCandleHome();

		keydir = CandleHome + "/keyfiles";
		keyfile = keydir + "/" + "keyfile.kdb";

		// Set the keyfile root
		Properties props = System.getProperties();
		// kjr.crypto.keyfilesURL is set JVM-wide and stays set after this call.
		props.put("kjr.crypto.keyfilesURL", "file://" + keydir);
		System.setProperties(props);

		File f_KeyFile = new File(keyfile);

		if (f_KeyFile.exists())
		{
			keysSeeded = true;
		}

		while ((line = infileRA.readLine()) != null)
		{
			if (((keysSeeded) && ((line.indexOf("WAREHOUSEID") >= 0) || (line.indexOf("WAREHOUSEPW") >= 0) || (line.indexOf("DB2ID") >= 0) || (line.indexOf("DB2PW") >= 0) || (line.indexOf("DBID_") >= 0) || (line.indexOf("DBPW_") >= 0))))
			{
				needEncrypt = true;
			}
			String outln = dbUtils.replaceDelimitedString(line, '|', hashtable);

			if (needEncrypt == true)
			{
				// A line without =, or with = as its first character, is written unencrypted.
				int ind = outln.indexOf("=");
				if(ind > 0)
				{
					String lhs = outln.substring(0, ind + 1);
					String rhs = outln.substring(ind + 1);
					byte[] DERObj = rhs.getBytes("UTF-8");
					try
					{
						String encryptedRhs = CRYPTO.encrypt(DERObj, "default", "default");
						outln = lhs + encryptedRhs;
					}
					catch (CryptoFailedException cfe)
					{
						System.out.println(cfe.toString());
					}
				}
				needEncrypt = false;
			}

			outfileRA.writeBytes(outln + "\n");
		}
		infileRA.close();
		outfileRA.close();
	}




	/**
	 *  ProductStatus - "valid" if the product code is listed in registry/proddsc.tbl, "unknown" otherwise
	 */
	public static String ProductStatus(String productCode, String CandleHome) throws IOException
	{
		String regPath = CandleHome + "/registry/proddsc.tbl";
		BufferedReader regFile = null;

		String line = "";
		boolean vFound = false;

		// Open the file
		regFile = new BufferedReader(new FileReader(regPath));

		while ((line = regFile.readLine()) != null)
		{
			line = line.trim();
			// Lines are trimmed, and the code must be followed directly by |, so ab matches ab|...
			// but not abc|...; a missing registry file throws FileNotFoundException.
			if (line.startsWith(productCode + "|"))
			{
				vFound = true;
				break;
			}
		}
		regFile.close();
		if (vFound)
		{
			return "valid";
		}
		else
		{
			return "unknown";
		}
	}

	/**
	 * Writes config/kqidebug.sh from envlist with the same export rules as runCommand, except that
	 * an entry starting with COMMAND becomes the line kqidebug. The file is neither deleted first
	 * nor made executable here.
	 */
	public static void CreateDebugScript(String CandleHome, String[] envlist) throws IOException
	{
		String shfile = CandleHome + "/config/" + "kqidebug.sh";

		RandomAccessFile executeFile = null;

		executeFile = new RandomAccessFile(shfile, "rw");
		String str = null;

		executeFile.writeBytes("#!/bin/ksh\n");
		for (int i=0; i < envlist.length; i++)
		{
			if (!envlist[i].startsWith("#"))
			{
				String tmp1 = null;

				if (envlist[i].startsWith(".") || envlist[i].startsWith("export"))
				{
					tmp1 = envlist[i];
				}
				else
				{
					tmp1 = "export " + envlist[i];
				}
				if (envlist[i].startsWith("COMMAND"))
				{
					tmp1 = "kqidebug";
				}
				executeFile.writeBytes(tmp1 + "\n");
			}
		}

		executeFile.close();
		return;
	}


	/**
	 *  GetVersionFromVerFile - returns the numeric value of the key, or -1
	 */
	public static int GetVersionFromVerFile(String verFile, String keyStr)
	{
		try
		{
			String st = "";
			String keyVal = "", verStr = "";
			int eqPos = 0;
			int verNum = 0;
			boolean vFound = false;
			RandomAccessFile verInfile = new RandomAccessFile(verFile, "r");

			while ((st = verInfile.readLine()) != null)
			{
				st = st.trim();
				try
				{
					// Lines without = are skipped, and the first line whose trimmed key equals
					// keyStr decides: ver = 620 returns 620, while ver = 6.2 returns -1 because
					// parseInt fails.
					if ((eqPos = st.indexOf("=")) < 0)
					{
						continue;
					}
					keyVal = st.substring(0, eqPos).trim();
					if (keyStr.equals(keyVal))
					{
						verStr = st.substring(eqPos+1).trim();
						verNum = Integer.parseInt(verStr);
						vFound = true;

						break;
					}
				}
				catch (Exception e)
				{
					verInfile.close();
					return -1;
				}
			}
			verInfile.close();
			if (vFound == true)
			{
				return verNum;
			}
		}
		catch (IOException io) {System.out.println("Error reading prior ver file "+io.toString());}
		return -1;
	}


	/**
	 *  findVerFileInfo - returns "file|ver|rel" entries of the ver files starting with pcode
	 */
	public static String[] findVerFileInfo(String pcode, String verChkDir)
	{
		String filSep = File.separator;
		boolean verFound = false;
		int rInd = -1;
		String tmpstr = null;
		File chk_dir = new File(verChkDir);
		if (!chk_dir.exists())
		{
			return null;
		}
		String dir_list[] = chk_dir.list();
		if (dir_list.length == 0)
		{
			return null;
		}
		String tmpAry[] = new String[dir_list.length];
		for (int i = 0; i < dir_list.length; i++)
		{
			if (dir_list[i].startsWith(pcode))
			{
				try
				{
					RandomAccessFile verInfile = new RandomAccessFile(verChkDir + filSep + dir_list[i], "r");
					String st = "";
					int offset = 0;
					String keyVal = "", verStr = "", relStr = "";
					// ver and rel may come in either order. When the second of a pair is read, the
					// entry file|ver|rel is recorded and both are reset, so ab.ver holding
					// ver=06.20 then rel=01 gives ab.ver|06.20|01, and a file with two pairs gives
					// two entries. Any parse error returns null for the whole call.
					while ((st = verInfile.readLine()) != null)
					{
						st = st.trim();
						try
						{
							if ((offset = st.indexOf("=")) < 0)
							{
								continue;
							}
							keyVal = st.substring(0, offset).trim();
							if (keyVal.equals("ver"))
							{
								verStr = st.substring(offset+1).trim();
								if (!relStr.equals(""))
								{
									rInd += 1;
									tmpAry[rInd] = dir_list[i] + "|" + verStr + "|" + relStr;
									verStr = "";
									relStr = "";
								}
							}
							if (keyVal.equals("rel"))
							{
								relStr = st.substring(offset+1).trim();
								if (!verStr.equals(""))
								{
									rInd += 1;
									tmpAry[rInd] = dir_list[i] + "|" + verStr + "|" + relStr;
									verStr = "";
									relStr = "";
								}
							}
						}
						catch (Exception e)
						{
							verInfile.close();
							return null;
						}
					}
					verInfile.close();
				} catch (IOException io) {System.out.println("Error reading ver file "+io.toString());}
			}
		}

		// No complete pair in any file returns null rather than an empty array.
		if (rInd < 0)
		{
			return null;
		}
		String retValList[] = new String[rInd + 1];
		for (int ii = 0; ii < rInd + 1; ii++)
		{
			retValList[ii] = tmpAry[ii];
		}
		return retValList;
	}


	/**
	 *  whereIsCmd - full path of a command in /usr/bin, /bin or /usr/ccs/bin
	 */
	public static String whereIsCmd(String cmd)
	{
		String cmdPath = "";
		boolean cmdFound = false;
		File cmdFile = null;

		cmdPath = "/usr/bin/" + cmd;
		cmdFile = new File(cmdPath);
		if (cmdFile.exists())
		{
			cmdFound = true;
		}
		if (!cmdFound)
		{
			cmdPath = "/bin/" + cmd;
			cmdFile = new File(cmdPath);
			if (cmdFile.exists())
			{
				cmdFound = true;
			}
		}
		if (!cmdFound)
		{
			cmdPath = "/usr/ccs/bin/" + cmd;
			cmdFile = new File(cmdPath);
			if (cmdFile.exists())
			{
				cmdFound = true;
			}
		}
		// When none of the three paths exists, the returned text is not a real path, so any
		// command built from it fails to start.
		if (!cmdFound)
		{
			System.out.println("...Warning: Command \"" + cmd +"\" couldn't be found.");
			cmdPath = "Cmd_not_found__" + cmd;
		}
		return cmdPath;
	}

	/**
	 * Loads the key database file and indexes it for nodeName. It returns null, after printing
	 * why, when the file gives no records or when DBUtils reports that the node could not be
	 * indexed.
	 */
	public static DBUtils readDB(String dbPath, String nodeName)
	{

		Vector keyCache = null;
		DBUtils dbUtils = null;

		keyCache = MoreCSI.getBigKFile(dbPath);
		if (keyCache == null || keyCache.isEmpty())
		{
			System.out.println("ERROR - unable to read " + dbPath);
			return null;
		}

		dbUtils = new DBUtils(nodeName, keyCache);

		if(!dbUtils.dbOK())
		{
			System.out.println("ERROR - unable to index " + nodeName);
			return null;
		}

		return dbUtils;
	}

	/**
	 * Builds the node's records from hashtable and rewrites the database file through
	 * MoreCSI.createBigKFile, returning its result; PromptForInput treats a non-empty result as an
	 * error message.
	 */
	public static String writeDB(String bigKFilePath, String nodeName, DBUtils dbUtils, Hashtable hashtable)
	{
		Vector csiRecords = dbUtils.createKpcenvRecs(nodeName, hashtable);
		if (csiRecords == null || csiRecords.isEmpty())
		{
			return "ERROR - could not get vector for key \"" + nodeName + "\"";
		}

		return MoreCSI.createBigKFile(bigKFilePath, csiRecords);
	}


	/**
	 *  CopyPCEnv - copies the product env file from .ConfigData/.tmp when it is missing
	 */
	public static void CopyPCEnv(String CandleHome, String productCode)
	{
		String destFilePath = CandleHome + "/config/.ConfigData/" + "k" + productCode + "env";
		File destFile = new File(destFilePath);
		boolean destFileExist = false;

		if (destFile.exists())
		{
			destFileExist = true;
		}
		if (!destFileExist)
		{
			try
			{
				String srcFile = CandleHome + "/config/.ConfigData/.tmp/" + "/" + "k" + productCode + "env";
				// The copy goes through CopyFile and the cp command, so a missing .tmp source
				// returns quietly and other errors are printed; the doubled slash in the source
				// path resolves like a single one.
				CopyFile(srcFile, destFilePath);
			} catch (Exception e) {System.out.println("IO Error : "+e.toString());}
		}
	}

	/**
	 *  testIP - 0 if the string is a dotted IPv4 address, an error code otherwise
	 */
	public static int testIP(String ipString)
	{
		int len = ipString.length();
		int cntrs[] = {0,0,0,0};
		boolean retBool = false;
		int periods = 0;
		for (int i = 0; i < len; i++)
		{
			try
			{
				// A digit is detected by parseInt on the single character, and cntrs counts the
				// digits of the part that the dots seen so far point to.
				Integer tmpInt = Integer.parseInt(ipString.substring(i, i+1));
				cntrs[periods] += 1;
			}
			catch(Exception e)
			{
				if (!ipString.substring(i, i+1).equals("."))
				{
					return 1;
				}
				periods += 1;
			}
		}

		if (periods != 3)
		{
			return 2;
		}
		for (int ii = 0; ii < 4; ii++)
		{
			if (cntrs[ii] == 0)
			{
				return 3;
			}
			if (cntrs[ii] > 3)
			{
				return 4;
			}
		}
		return 0;
	}
	/**
	 *  textReplace - replaces the first occurrence
	 */
	public static String textReplace(String baseStr, String toBeRepl, String replBy)
	{
		int bslen = baseStr.length();
		int trlen = toBeRepl.length();
		int rblen = replBy.length();
		// Any empty argument returns baseStr unchanged, so an empty replacement cannot delete
		// text; textRemove does that. textReplace("a-b-c", "-", "+") gives a+b-c.
		if (bslen == 0 || trlen == 0 || rblen == 0)
		{
			return baseStr;
		}
		int ii = baseStr.indexOf(toBeRepl);

		String retStr = "";
		if (ii >= 0)
		{
			retStr = baseStr.substring(0,ii) + replBy + baseStr.substring(ii+trlen);
		}
		else
		{
			return baseStr;
		}
		return retStr;
	}
	/**
	 *  textRemove - removes the first occurrence
	 */
	public static String textRemove(String baseStr, String toBeRemoved)
	{
		int bslen = baseStr.length();
		int trlen = toBeRemoved.length();
		// textRemove("a-b-c", "-") gives ab-c; an empty baseStr or toBeRemoved returns baseStr
		// unchanged.
		if (bslen == 0 || trlen == 0)
		{
			return baseStr;
		}
		int ii = baseStr.indexOf(toBeRemoved);

		String retStr = "";
		if (ii >= 0)
		{
			retStr = baseStr.substring(0,ii) + baseStr.substring(ii+trlen);
		}
		else
		{
			return baseStr;
		}
		return retStr;
	}


	/**
	 * False for null, blank text and None in any case, so values stored as none count as unset for
	 * every caller.
	 */
	public static boolean isDefined(String val)
	{
		boolean retval = true;

		if(val == null)
		{
			retval = false;
		}
		else if(val.trim().length() == 0)
		{
			retval = false;
		}
		else if(val.equalsIgnoreCase("None"))
		{
			retval = false;
		}

		return retval;
	}

	/**
	 *  editPortSpec - returns an error message, or on success an empty string
	 *  (the converted port list when getMessage is true).
	 */
	public static String editPortSpec(String portSpec, boolean getMessage)
	{
		String strValue = "";
		String tokenVal = "";
		String EClass = "";
		String portList = "";

		StringTokenizer port_tokens;
		StringTokenizer pr_tokens;

		// Items are split on spaces and commas, and each must be N or N-M. A leading or trailing
		// dash, three or more segments, a non-numeric part, or a range wider than 1024 returns an
		// error text.
		port_tokens = new StringTokenizer(portSpec, " ,");
		int range_cntr = port_tokens.countTokens();

		for (int i = 0; i < range_cntr; i++)
		{
			strValue = port_tokens.nextToken();

			if ((strValue.startsWith("-")) || (strValue.endsWith("-")))
			{
				EClass = "ERROR - Invalid port pool definition: " + strValue;
				return EClass;
			}

			pr_tokens = new StringTokenizer(strValue, "-");
			int seg_cntr = pr_tokens.countTokens();
			if (seg_cntr > 2)
			{
				EClass = "ERROR - Invalid port pool definition: " + strValue;
				return EClass;
			}
			tokenVal = pr_tokens.nextToken();
			int bot_port = 0;
			int top_port = 0;
			try
			{
				bot_port = Integer.parseInt(tokenVal);
			}
			catch (NumberFormatException nfe)
			{
				EClass = "ERROR - Non-numeric port number: " + tokenVal;
				return EClass;
			}

			if (seg_cntr == 2)
			{
				tokenVal = pr_tokens.nextToken();
				try
				{
					top_port = Integer.parseInt(tokenVal);
				}
				catch (NumberFormatException nfe)
				{
					EClass = "ERROR - Non-numeric port number: " + tokenVal;
					return EClass;
				}
				if ((top_port - bot_port) > 1024)
				{
					EClass = "ERROR - port range exceeds 1024: " + strValue;
					return EClass;
				}
			}
			// Only a first item without a dash gets the ip port: prefix, and every later item gets
			// pool:. For 1918, 6014-6024 with getMessage true, the result is ip port:1918
			// pool:6014-6024 with a trailing space.
			if (i == 0)                      // first one - might be ip port:
			{
				if (strValue.indexOf("-") < 0)
				{
					strValue = "ip port:" + strValue;
				}
			}
			else
			{
				strValue = "pool:" + strValue;
			}
			portList = portList + strValue + " ";
		}
		// An empty portSpec has no items and returns the empty string either way.
		if (!getMessage)
		{
			return "";
		}
		return portList;
	}

	/**
	 * Reads the ver key from registry/<runTimeProduct><binary arch>.ver, taking the arch from
	 * RunTimeChecks; returns -1 when the file or key is missing or the value is not an integer.
	 */
	public static int getProductVersion(String CandleHome, String platform, String runTimeProduct)
	{
		RunTimeChecks test = new RunTimeChecks(CandleHome, platform, runTimeProduct);
		String targetArch = test.getBinArch();
		String verFile = CandleHome + "/registry/" + runTimeProduct + targetArch + ".ver";
		return GetVersionFromVerFile(verFile, "ver");
	}


	/**
	 * Returns the first CandleHome value that isDefined accepts. The candidates are checked in a
	 * fixed order: the static fields of sessionParms, CandleInstall, CandleConfigCMS,
	 * CandleConfigAgent, msgEditConfig and CandleAgent. When none is set, the result is the error
	 * text.
	 */
	public static String locateCandleHome()
	{
		String CandleHome = "ERROR - unable to determine CandleHome location";

		if (Utilities.isDefined(sessionParms.CandleHome))
		{
			CandleHome = sessionParms.CandleHome;
		}
		else if (Utilities.isDefined(CandleInstall.CandleHome))
		{
			CandleHome = CandleInstall.CandleHome;
		}
		else if (Utilities.isDefined(CandleConfigCMS.CandleHome))
		{
			CandleHome = CandleConfigCMS.CandleHome;
		}
		else if (Utilities.isDefined(CandleConfigAgent.CandleHome))
		{
			CandleHome = CandleConfigAgent.CandleHome;
		}
		else if (Utilities.isDefined(msgEditConfig.CandleHome))
		{
			CandleHome = msgEditConfig.CandleHome;
		}
		else if (Utilities.isDefined(CandleAgent.CandleHome))
		{
			CandleHome = CandleAgent.CandleHome;
		}

		return CandleHome;
	}


	/**
	 * Collects the key field, the text before the separator, of each record, skipping a key equal
	 * to the previous record's. Only adjacent repeats collapse, so a|x, a|y, b|z, a|w give a, b,
	 * a. A FIELDSEP line switches the separator to its last character.
	 */
	public static Vector dbKeys(Vector dbRecs)
	{

		Vector keys = new Vector();
		String dbFS = "|";
		String firstOne = "";
		String line = null;

		int fsColPos = 0;
		String newKey = "";

		for (int i = 0; i < dbRecs.size(); i++)
		{
			line = (String)dbRecs.elementAt(i);
			if (line.startsWith("FIELDSEP"))
			{
				dbFS = line.substring(line.length() - 1);
				continue;

			}
			fsColPos = line.indexOf(dbFS);
			newKey = line.substring(0, fsColPos);

			if (! firstOne.equals(newKey))
			{
				keys.addElement(newKey);
				firstOne = new String(newKey);
			}
		}
		return keys;
	}


	/**
	 * Walks the domains of kmsenv in record order, skipping default. The first domain without
	 * ENABLESOAP ends the search with false, and the first whose value is yes (any case) gives
	 * true; other values move on to the next domain.
	 */
	public static boolean isSoapEnabled()
	{

		String CandleHome = "";
		String keyFile = "";

		CandleHome = Utilities.locateCandleHome();

		keyFile = CandleHome + "/config/.ConfigData/k" + "ms" + "env";
		Vector keyVector = MoreCSI.getBigKFile(keyFile);
		if (keyVector == null)
		{
			return false;
		}

		Vector domains = dbKeys(keyVector);
		for(int i = 0; i < domains.size(); i++)
		{
			String domain = (String)domains.elementAt(i);

			if (domain.equals("default"))
			{
				continue;
			}

			DBUtils dbUtils = new DBUtils(domain,keyVector);
			Hashtable dbHash = dbUtils.getHostDB();

			String enadleSoap = (String)dbHash.get("ENABLESOAP");

			if(enadleSoap == null)
			{
				return false;
			}


			if (enadleSoap.equalsIgnoreCase("yes"))
			{
				return true;
			}
		}

		return false;
	}




	/**
	 *  dbRead1 - value of targetKey for this host, falling back to the given domain
	 */
	public static String dbRead1(String productcode, String domain, String targetKey)
	{
		String targetValue = "";
		String CandleHome = "";
		String label = "";
		String keyfile = "";
		String targetNode = "";
		DBUtils dbUtils = null;

		CandleHome = Utilities.locateCandleHome();

		keyfile = CandleHome + "/config/.ConfigData/k" + productcode + "env";
		Vector keyVector = MoreCSI.getBigKFile(keyfile);

		try
		{
			targetNode = GetHostName();
		}
		catch (Exception e)
		{
			targetNode = "";
		}

		// The host's own node is the short host name. When its value fails isDefined (null, blank
		// or none), the domain node is read instead, and that value is returned as it is, possibly
		// null.
		dbUtils = new DBUtils(targetNode, keyVector);
		Hashtable hashtable = dbUtils.getHostDB();
		targetValue = (String)hashtable.get(targetKey);

		if (!Utilities.isDefined(targetValue))
		{
			dbUtils = new DBUtils(domain, keyVector);
			hashtable = dbUtils.getHostDB();
			targetValue = (String)hashtable.get(targetKey);
		}

		return targetValue;
	}

	/**
	 * Returns the key table for targetNode from k<productCode>env under the located home, without
	 * the checks readDB makes.
	 */
	public static Hashtable dbOpen1(String productCode, String targetNode)
	{
		Hashtable hashtable = null;
		String CandleHome = "";
		String keyfile = "";

		CandleHome = Utilities.locateCandleHome();

		keyfile = CandleHome + "/config/.ConfigData/k" + productCode + "env";
		Vector keyVector = MoreCSI.getBigKFile(keyfile);
		DBUtils dbUtils = new DBUtils(targetNode, keyVector);
		hashtable = dbUtils.getHostDB();
		return hashtable;
	}

	/**
	 *  envValueGet - value of an environment variable as listed by the env command
	 */
	public static String envValueGet(String envVar) throws IOException
	{
		InputStream  stdout = null;
		InputStreamReader co = null;
		BufferedReader re = null;
		String line = null;
		String tsn = null;

		stdout = Runtime.getRuntime().exec("env").getInputStream();
		co = new InputStreamReader(stdout);
		re = new BufferedReader(co);
		// The first line starting with NAME= decides, and the value is everything after its first
		// =; a value containing a newline yields only its first line. Returns null when the
		// variable is not set.
		while ((line = re.readLine()) != null)
		{
			if (line.startsWith(envVar+"="))
			{
				tsn = line.substring(line.indexOf("=") + 1, line.length());
				break;
			}
		}
		return tsn;
	}
	/**
	 *  getConsolePW - reads a line from the console with echo turned off
	 */
	public static String getConsolePW()
	{
		int lineFeed = 32;
		char ch;
		String pw = "";
		String originalTTY = null;

		// stty -g saves the terminal settings, echo is turned off, and the saved settings are
		// restored after reading; ksh handles the < /dev/tty redirections. Each byte read becomes
		// one char, and reading stops at LF or CR; a read error returns the empty string.
		originalTTY = kshexec("stty -g < /dev/tty");
		kshexec("stty -echo < /dev/tty");

		while (true)
		{
			try
			{
				ch = (char) System.in.read();
			}
			catch (Exception e)
			{
				pw = "";
				break;
			}
			if (ch == 0x0A || ch == 0x0D)
			{
				break;
			}
			pw += ch;
		};
		kshexec("stty " + originalTTY + " < /dev/tty");
		return pw;
	}


	////////////////////////////////////////////////////////////////
	// Calculate the CRC32 checksum of a file
	////////////////////////////////////////////////////////////////
	public static long getChecksum(File f)
	{
		long chk = 0;

		// A missing file and any IOException both give 0, which cannot be told apart from a real
		// checksum of 0.
		if (!f.exists())
		{
			return 0;
		}
		else
		{
			try
			{

				CheckedInputStream cis = null;
				try
				{
					cis = new CheckedInputStream(new FileInputStream(f), new CRC32());
				}
				catch (FileNotFoundException e)
				{
					chk = 0;
				}

				byte[] buf = new byte[128];
				// The loop only reads to the end; CheckedInputStream updates the CRC32 as the
				// bytes pass through.
				while (cis.read(buf) >= 0)
				{}

				chk = cis.getChecksum().getValue();
				cis.close();
			}
			catch (IOException e)
			{
				chk = 0;
			}

			return chk;
		}
	}

	//////////////////////////////////////////////////////////////////////
	// Execute the requested command in a ksh subshell
	//////////////////////////////////////////////////////////////////////
	static String kshexec(String command)
	{
		StringBuffer buffer = new StringBuffer("");

		try
		{
			// Passing ksh, -c and the command as an array keeps the whole command one argument, so
			// ksh handles redirections and quoting. Standard output lines are joined with \n and
			// no trailing newline; on error the message is printed and the output gathered so far
			// is returned.
			String[] execCmd = new String[3];

			execCmd[0] = "ksh";
			execCmd[1] = "-c";
			execCmd[2] = command;

			Process p = Runtime.getRuntime().exec(execCmd);
			BufferedReader reader = new BufferedReader(
				new InputStreamReader(p.getInputStream())
			);
			String line;

			while ((line = reader.readLine()) != null)
			{
				if (buffer.length() > 0)
				{
					buffer.append("\n");
				}
				buffer.append(line);
			}

			p.waitFor();
		}
		catch (Exception e)
		{
			System.err.println("Error executing: " + command);
			e.printStackTrace();
		}

		return buffer.toString();
	}

        /**
         * True when config/multiInstBPPC.properties has productCode as a key, whatever its value;
         * a missing or unreadable file gives false.
         */
        public static boolean isMultiInstanceBP(String productCode)
	{
                java.util.Properties bpAsPC = new java.util.Properties();
                String cFile = "";
                String CandleHome = "";

                try
                {
			CandleHome = Utilities.locateCandleHome();
                        cFile = CandleHome+"/config/multiInstBPPC.properties";
                        InputStream in = new FileInputStream(cFile);
                        bpAsPC.load(in);
                        in.close();
                }
		catch (IOException io)
		{
		}

                if (bpAsPC.containsKey(productCode))
                        return true;
                else
                        return false;
        }

	/**
	 * Three-way result from CONFIGURE_BY_GUI in config/<bp>.ini: TRUE or FALSE in any case map to
	 * Boolean values, and anything else, including a missing attribute or file, gives null.
	 */
	public static Boolean isConfigurableByGUI(String bp)
	{
		Boolean result = null;
		final String ATTRIB = "CONFIGURE_BY_GUI";
		String tmp = getAgentAttribute(bp, ATTRIB);

		if (tmp != null && tmp.equalsIgnoreCase("FALSE"))
		{
			result = new Boolean(false);
		}
		else if (tmp != null && tmp.equalsIgnoreCase("TRUE"))
		{
			result = new Boolean(true);
		}

		return result;
	}

/**
 * isMultiInstanceAgent
 *
 * <p>Determines if the agent's INSTALL_AGENT_TYPE is MULTI-INSTANCE
 *
 * @param (String) Product Code (i.e. ux)
 * @return (boolean) true - multi-instance agent, false - otherwise
 *
 */
public static boolean isMultiInstanceAgent(String bp)
{
	// INSTALL_AGENT_TYPE = multi-instance counts too, since getAgentAttribute trims the value and
	// this comparison ignores case.
	final String ATTRIB = "INSTALL_AGENT_TYPE";
	String tmp = getAgentAttribute(bp, ATTRIB);
	boolean returnVal = false;

	if (tmp != null && tmp.equalsIgnoreCase("MULTI-INSTANCE"))
	{
		returnVal = true;
	}

	return (returnVal);
}
	/**
	 *  getAgentAttribute - value of an attribute in config/<bp>.ini, or null
	 */
	public static String getAgentAttribute(String bpName, String attribute)
	{
		String value = null;
		String source = "Utilities.getAgentAttribute";
		String CandleHome = "";
		CandleHome = Utilities.locateCandleHome();

                try
                {
			String iniFilePath = CandleHome+File.separatorChar+"config"+File.separatorChar+bpName+".ini";
			Vector iniFile = MoreCSI.getBigKFile(iniFilePath);

			if (iniFile == null || iniFile.isEmpty())
			{
				return null;
			}

			// Every line is checked, and the last match wins. A line without = makes substring
			// throw; that is caught and the line skipped. The key is trimmed before comparing, the
			// value is trimmed too, and KEY= gives the empty string.
			for (int i = 0; i < iniFile.size(); i++)
			{
				try
				{
					String line = (String)iniFile.elementAt(i);
					int offsetEQ = line.indexOf('=');

					if (line.substring(0,offsetEQ).trim().equals(attribute))
					{
						if (line.length() > offsetEQ+1)
						{
							value = line.substring(offsetEQ+1);
							value = value.trim();
						}
						else
						{
							value = "";
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
		} catch (Exception e) {
			value = null;
		}

		return value;
	}

	/**
	 * Relative to CandleHome; backupFile copies into this tree, and the merge mode of
	 * processByList reads the old copies from it.
	 */
	static final String backupPath = "backup" + File.separatorChar + "backups" + File.separatorChar + "current";
	/**
	 * Token in process-file paths that is replaced by the os argument; parseProcessFile escapes it
	 * because $ is a regex anchor.
	 */
	static final String archMarker = "$ARCH";

    private static String className = "Utilities";

	                           //method backupStart
	public static int backupStart(String CandleHome)
	{
                // Archives the previous backup through cleanPreviousBackups before a new one is
                // taken; always returns 0.
                DebugOut out = new DebugOut(CandleHome, className, "backupStart", false);
                out.fileOn();

                out.println("Prepare backup depot, archive \"current\" backup copy.");

		out.println("Calling cleanPreviousBackups");
		cleanPreviousBackups(CandleHome);

		out.fileOff();
		return 0;
	} // method backupStart



	/**
	 * When backup/backups/current exists, copies it into a sibling directory named by DateUtil
	 * from its last-modified time. current is deleted only if that copy succeeded, so a later
	 * backupFile starts from an empty current tree.
	 */
	private static void cleanPreviousBackups(String CandleHome)
	{
        DebugOut out = new DebugOut(CandleHome, className, "cleanPreviousBackups", false);
        out.fileOn();

		final String backupRepository = CandleHome + File.separatorChar + "backup" + File.separatorChar + "backups";
		out.println("backupRepository: " + backupRepository);

		final String aPath = backupRepository + File.separatorChar + "current";
		out.println("currentDir: " + aPath);

		//-------------------------------------------
		//confirm directory is there
		//-------------------------------------------
		File backupDir = new File(aPath);
		if (!backupDir.exists())
		{
			out.println("current dir doesn't exist");
			return;
		}
		out.println("current dir does exist");

		//-------------------------------------------
		//files
		//-------------------------------------------
		long lm = backupDir.lastModified() / 1000;;

		out.println("lastMod time: " + lm);
		String dateString = DateUtil.convertSecondsToDate(lm, true, 1);;
		out.println("fullDate time: " + dateString);

		//-------------------------------------------
		//now copy the dir
		//-------------------------------------------
		final String sourceDir = backupRepository + File.separatorChar + "current";
		final String targetDir = backupRepository + File.separatorChar + dateString;
		File sourceFile = new File(sourceDir);
		File targetFile = new File(targetDir);
		// create target
		FileOperations.mkDir(targetDir);

		//-------------------------------------------
		//copy files in directory to {date} directory
		//-------------------------------------------
		out.println("Copy from [" + sourceDir + "] to [" + targetDir + "]");
		boolean copied = false;
		// The copy runs only if mkDir actually produced the target directory.
		if (sourceFile.exists() && targetFile.exists())
		{
			try
			{
				out.println("Target and dir exist - go ahead and copy");
				FileCopyUtil.copyFilesRecursive(sourceFile, targetFile);
				copied = true;
				out.println("Copy succeeded");
			}
			catch (Exception ex)
			{
				out.println("Copy FAILED from [" + sourceDir + "] to [" + targetDir + "]");
				out.println("Exception thrown from class we ran - message: " + ex.getMessage());
			}
		}
		//-------------------------------------------
		//now delete current directory
		//-------------------------------------------
		if (!copied)
		{
			out.fileOff();
			return;
		}
		out.println("Delete the source dir: " + sourceDir);
		try
		{
			FileCopyUtil.deleteFilesRecursive(sourceFile);
			out.println("Delete worked");
		}
		catch (IOException ioe)
		{
			out.println("Unable to delete dir: " + sourceDir);
		}
        out.fileOff();
	}


	                   //backupProcess
	public static int backupByList(String processList, String product, String os, String CandleHome)
	{
		// Backs up every file listed in the process file for product; see processByList.
		return processByList(processList, product, os, CandleHome, true);
	} // backupProcess


	/**
	 * Reads the process file CandleHome/processList through parseProcessFile and walks the entries
	 * that apply to product. In backup mode (myAction true) each file is copied into the backup
	 * tree; otherwise the backed-up copy is merged into the live file with the entry's handler. An
	 * empty product, or an entry code of all, applies to every product. Merge mode skips entries
	 * whose backupOnly is true. Results are only logged, and the return value is always 0.
	 */
	private static int processByList(String processList, String product, String os, String CandleHome, boolean myAction)
	{
		DebugOut out = new DebugOut(CandleHome, className, "processByList", false);
		out.fileOn();
		out.println((myAction ? "backup":"merge") + " process: " + product);

		String backupFileProcessList = CandleHome + File.separatorChar + processList;
		out.println("processFile : " + backupFileProcessList);

		// Get the Hashtable list of the file names, path and product codes
		Vector processList1 = parseProcessFile(backupFileProcessList, CandleHome, os);

		// loop thru the files and either back up or merge
		for (int i = 0; i < processList1.size(); i++)
		{
			Hashtable aValue = (Hashtable)processList1.elementAt(i);
			String absFile = (String) aValue.get("filename");
			String filePath = (String) aValue.get("path");
			String pc = (String) aValue.get("pc");
			String backupOnly = (String) aValue.get("backupOnly");
			String typeAttr = (String) aValue.get("handler");

			if (!myAction && backupOnly.equalsIgnoreCase("true"))
			{
				continue;
			}

			boolean copyProduct = false;

			if (product == null || product.length() == 0 || pc.equalsIgnoreCase("all"))
			{
				copyProduct = true;
			}
			else if (product.equalsIgnoreCase(pc))
			{
				copyProduct = true;
			}
			else
			{
				// do nothing and continue to the next one
				continue;
			}

			if (myAction)
			{
				boolean backupResult = backupFile(absFile, filePath, null, CandleHome);
				out.println("fullFile backup status: " + backupResult);

				// Check for special file name case(s)
				if ( "cw".equals(product) && absFile.equals("applet.html") )
				{
					// For product cw, applet.html is also saved as applet.html.preserved next to
					// the normal copy.
					String targetFileName = absFile + ".preserved";
					boolean preserveResult = backupFile(absFile, filePath, targetFileName, CandleHome);
					out.println("Special copy for: " + absFile + ". Status: " + preserveResult);
				}
			}
			else
				// this is merge
			{
				// The live file receives the merge, and the copy under backupPath supplies the old
				// values.
				int mergeResult = mergeFile(CandleHome + File.separatorChar + filePath + File.separatorChar + absFile, CandleHome + File.separatorChar + backupPath + File.separatorChar + filePath + File.separatorChar + absFile, typeAttr, CandleHome);
				out.println("merge status: " + mergeResult);
			}

		}

		out.fileOff();
		return 0;
	}


	/**
	 * Turns the TEMS_CONFIG entry into concrete entries. Every file under dir whose path contains
	 * _ms_ is added as config/<name>. The text between _ms_ and .config names a directory under
	 * tables, for which tecserver.txt (COPYORG), om_tec.config (OLDWIN) and KBBENV (OLDWIN) are
	 * added, whether or not they exist. host_ms_HUB1.config thus adds
	 * tables/HUB1/TECLIB/tecserver.txt, tables/HUB1/TECLIB/om_tec.config and tables/HUB1/KBBENV.
	 */
	private static Vector expandTEMSConfigFile(String backOnly, String handlInd, String CandleHome, String dir)
	{
        DebugOut out = new DebugOut(CandleHome, className, "expandTEMSConfigFile", false);
        out.fileOn();
		Vector tmpVector = new Vector();

		String foundOne = null;
		String hub = null;
		final String temsFileMarker = "_ms_";

		//=========================================
		// Method to get all the names of the files in this directory
		// get the files list
		//=========================================
		out.println("path: " + dir);
		Vector exclude = new Vector();
		exclude.add("e:.config");
		Vector fullFileList = FileOperations.getRecurseiveFileList(dir, exclude);
		for (int i = 0; i < fullFileList.size(); i++)
		{
			String fullFileName = (String) fullFileList.elementAt(i);

			out.println("fileName: " + fullFileName);

			if (fullFileName.indexOf(temsFileMarker) > -1)
			{
				out.println("foundOne: " + fullFileName);

				String absFile = new File(fullFileName).getName();

				out.println("absFile: " + absFile);
				//  Add the TEMS config file to the return list
				Hashtable retLine = new Hashtable();
				foundOne = absFile;
				retLine.put("filename", foundOne);
				retLine.put("path", "config");
				retLine.put("pc", "ms");
				retLine.put("backupOnly", backOnly);
				retLine.put("handler", handlInd);
				out.println("added "+foundOne + " to the return hash list");
				tmpVector.add(retLine);

				int firstOffset = 0;
				int lastOffset = 0;

				firstOffset = absFile.indexOf(temsFileMarker);
				lastOffset = absFile.indexOf(".config");
				if (firstOffset != -1 && lastOffset != -1)
				{
					// firstOffset + 4 skips the four characters of _ms_.
					hub = absFile.substring(firstOffset + 4, lastOffset);
				}
				if (hub != null)
				{
					out.println("Found TEMS name: " + hub);
                    String directory = "tables" + File.separator + hub + File.separator + "TECLIB";
                    String directory2 = "tables" + File.separator + hub;

					Hashtable tecserverFile = new Hashtable();
					tecserverFile.put("filename", "tecserver.txt");
					tecserverFile.put("path", directory);
					tecserverFile.put("pc", "ms");
					tecserverFile.put("backupOnly", backOnly);
					tecserverFile.put("handler", "COPYORG");
					out.println("Added tecserver.txt to the return hash list");
					tmpVector.add(tecserverFile);

					Hashtable OMtecFile = new Hashtable();
					OMtecFile.put("filename", "om_tec.config");
					OMtecFile.put("path", directory);
					OMtecFile.put("pc", "ms");
					OMtecFile.put("backupOnly", backOnly);
					OMtecFile.put("handler", "OLDWIN");
					out.println("Added om_tec.config to the return hash list");
					tmpVector.add(OMtecFile);

					Hashtable KBBenvFile = new Hashtable();
					KBBenvFile.put("filename", "KBBENV");
					KBBenvFile.put("path", directory2);
					KBBenvFile.put("pc", "ms");
					KBBenvFile.put("backupOnly", backOnly);
					KBBenvFile.put("handler", "OLDWIN");
					out.println("Added KBBENV to the return hash list");
					tmpVector.add(KBBenvFile);
				}
			} // if is one
		} // 0 > filelist
        out.fileOff();
		return tmpVector;
	}


	//============================================================
	// Reads the backup process properties file and returns one
	// Hashtable per existing file to back up or merge.
	//
	// numFiles gives the number of entries; each entry fileN has the form:
	// filename | path | product code | backupOnly | handler
	//============================================================

	private static Vector parseProcessFile(String backupFileProcessList, String CandleHome, String os)
	{
		DebugOut out = new DebugOut(CandleHome, className, "parseProcessFile", false);
		out.fileOn();
		Vector tmpVector = new Vector();

		String fieldDelimiter = "|";

		Properties backupProps = readProperties(backupFileProcessList);

		if (backupProps == null || backupProps.isEmpty())
		{
			out.println("Warning: The process properties file could not be accessed: " + backupFileProcessList);
			out.fileOff();
			return tmpVector;
		} // if error

		// how many files
		String numFiles = (String)backupProps.get("numFiles");
		// numFiles must be present and numeric; entries file1 to fileN are then read in that
		// order.
		int numFilesInt = new Integer(numFiles).intValue();
		out.println("numFilesInt: " + numFilesInt);

		// for each one, get the line to process and then process it
		for (int i = 0; i < numFilesInt; i++)
		{
			// get the next line by making a new key
			String key = "file" + (i + 1);
			out.println("numIndex: " + key);

			// get the line thats associated with key
			String lineIn = (String) backupProps.get(key);
			out.println("value: " + lineIn);

			// parse the line into its 5 elements
			Vector aValue = splitVector(fieldDelimiter.charAt(0), lineIn);

			String absFile =	 		(String) aValue.elementAt(0);
			String filePath = 			(String) aValue.elementAt(1);
			String pc = 				(String) aValue.elementAt(2);
			String backupOnly = 		(String) aValue.elementAt(3);
			String typeAttr = 			(String) aValue.elementAt(4);

			out.println("\tline 0: " + absFile);
			out.println("\tline 1: " + filePath);
			out.println("\tline 2: " + pc);
			out.println("\tline 3: " + backupOnly);
			out.println("\tline 4: " + typeAttr);

			// replace the architecture marker in the path
			if (filePath.indexOf(archMarker) != -1)
			{
				// With os set, $ARCH in the path becomes os; without it, any entry whose path
				// needs the architecture is skipped.
				if (os != null)
				{
					filePath = filePath.replaceAll("\\" + archMarker, os);
				}
				else
				{
					// in this case, the OS passed in is null, block the merge. Keep looping.
					continue;
				}
			}

			// The TEMS entry is expanded to all TEMS config files
			// found in the config directory.
			if (absFile.equals("TEMS_CONFIG") && pc.equalsIgnoreCase("ms"))
			{
				out.println("Line is TEMS_CONFIG");
				String configPath = CandleHome + File.separatorChar + "config";
				out.println("configPath: " + configPath);
				Vector tmpVectorAppend = expandTEMSConfigFile(backupOnly, typeAttr, CandleHome, configPath);
				out.println("Adding back list to out bigger list: " + tmpVectorAppend);
				tmpVector.addAll(tmpVectorAppend);
			}
			else
			{
				out.println("Line is NOT TEMS_CONFIG");

				// The entry a.ini|config|ab|false|STANDARD becomes a table with filename a.ini,
				// path config, pc ab, backupOnly false and handler STANDARD, included only if
				// CandleHome/config/a.ini exists.
				String backupFilePath =  			filePath;
				String fileString = backupFilePath + File.separatorChar + absFile;

				// only existing files are processed
				File backupFile = new File(CandleHome + File.separatorChar + fileString);

				if (backupFile.exists())
				{
					out.println("This file does exist: " + backupFile);

					Hashtable retLine = new Hashtable();

					retLine.put("filename", absFile);
					retLine.put("path", backupFilePath);
					retLine.put("pc", pc);
					retLine.put("backupOnly", backupOnly);
					retLine.put("handler", typeAttr);
					tmpVector.add(retLine);
				}
				else
				{
					out.println("This file does not exist: " + backupFile);
				}
			}
		}
		out.fileOff();
		return tmpVector;
	}



	//++++++++++++++++++++++++++++++++++++++++++++++
	//|Method readProperties(String fileName)
	//|Parameters: (String) - fileName to read
	//|Purpose: Given the fileName, open the file and
	//|convert the contents of the file to a Properties
	//|object and return the Properties object
	//++++++++++++++++++++++++++++++++++++++++++++++
	public static Properties readProperties(String fileName)
	{
		File aFile = new File(fileName);
		Properties propsObj = null;
		if (aFile.canRead())
		{
			try
			{
				// Returns null when the file cannot be read. If load throws after the object was
				// created, the partly filled object is returned after the stack trace.
				InputStream in = new FileInputStream(fileName);
				propsObj = new Properties();
				propsObj.load(in);
				in.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return propsObj;
	}

	/**
	 * Splits on every occurrence of deli and keeps empty fields, unlike StringTokenizer: a||b
	 * gives a, an empty field, and b. N delimiters always give N+1 elements, an empty string gives
	 * one empty element, and null gives an empty Vector. The first pass only counts delimiters to
	 * size an array that is filled alongside the Vector.
	 */
	public static Vector splitVector(int deli,
			String toSplit)
	{
		Vector tmpVector = new Vector();
		int occurence = 0;
		int tmpIndex = 0;
		int fromIndex = 0;
		int arrayIndex = 0;

		if (toSplit == null)
		{
			return tmpVector;
		}

		while ((tmpIndex = toSplit.indexOf(deli, fromIndex)) != -1)
		{
			fromIndex = tmpIndex + 1;
			occurence++;
		}
		String[] returnArray = new String[occurence + 1];
		fromIndex = 0;

		while ((tmpIndex = toSplit.indexOf(deli, fromIndex)) != -1)
		{
			returnArray[arrayIndex++] = toSplit.substring(fromIndex, tmpIndex);
			tmpVector.add(toSplit.substring(fromIndex, tmpIndex));
			fromIndex = tmpIndex + 1;
		}
		returnArray[arrayIndex] = toSplit.substring(fromIndex, toSplit.length());
		tmpVector.add(toSplit.substring(fromIndex, toSplit.length()));
		return tmpVector;
	}





	/**
	 * Reads the file in a single read of bin.available() bytes and decodes them with the default
	 * charset; any exception returns the empty string.
	 */
	public static String readFileToString(String FileName)
	{
		File aFile = new File(FileName);
		String readBuffer = "";
		try
		{
			FileInputStream propsStream = new FileInputStream(aFile);
			BufferedInputStream bin = new BufferedInputStream(propsStream);
			byte[] buffer = new byte[bin.available()];
			bin.read(buffer);
			readBuffer = new String(buffer);
			propsStream.close();
		}
		catch (Exception e)
		{}
		return readBuffer;
	}


	                  // backupFile
	private static boolean backupFile(String backupFile, String backupFilePath, String newName, String CandleHome)
	{
        // Copies CandleHome/<backupFilePath>/<backupFile> to
        // CandleHome/backup/backups/current/<backupFilePath>/<newName>, creating the directories,
        // with newName defaulting to the source name. Returns false when the copy throws, for
        // example when the source is missing.
        DebugOut out = new DebugOut(CandleHome, className, "backupFile", false);
        out.fileOn();
		int retVal = 0;

		if (newName == null || newName.length() == 0)
		{
			newName = backupFile;
		}

		out.println("backupFile - backupFile: "+backupFile);
		out.println("backupFile - backupFilePath: "+backupFilePath);
		out.println("newName - target file name: "+newName);

		final String backupRepository = CandleHome + File.separatorChar + backupPath;
		new File(backupRepository).mkdirs();
		String fileSourceString = CandleHome + File.separatorChar + backupFilePath + File.separatorChar + backupFile;
		String dirString = backupRepository + File.separatorChar + backupFilePath;
		new File(dirString).mkdirs();
		String fileTargetString = backupRepository + File.separatorChar + backupFilePath + File.separatorChar + newName;
		out.println("fileSourceString: "+fileSourceString);
		out.println("fileTargetString: "+fileTargetString);
		File sourceFile = new File(fileSourceString);
		File targetFile = new File(fileTargetString);
		boolean backupResult = true;

		try
		{
			copyFile(sourceFile, targetFile);
		}
		catch (Exception e)
		{
			out.println("Could not back up the file from [" + sourceFile + "] to [" + targetFile + "]");
			backupResult = false;
		}
        out.fileOff();
		return backupResult;
	}


	/**
	 * Copies a file from a source to a target.
	 *
	 * @param sourceFileString The String representation
	 * of the source file.
	 * @param targetFileString The String representation
	 * of the target file.
	 *
	 * @exception java.io.IOException if either file is a directory or the copy fails
	 */
	public static void copyFile(String sourceFileString, String targetFileString) throws IOException
	{
		File source = new File(sourceFileString);
		File target = new File(targetFileString);

		copyFile(source, target);
	}

	/**
	 * Convenience overload.
	 *
	 * @see #copyFile(String, String)
	 */
	public static void copyFile(File sourceFile, String targetFileString) throws IOException
	{
		File target = new File(targetFileString);

		copyFile(sourceFile, target);
	}

	/**
	 * Convenience overload.
	 *
	 * @see #copyFile(String, String)
	 */
	public static void copyFile(String sourceFileString, File targetFile) throws IOException
	{
		File source = new File(sourceFileString);

		copyFile(source, targetFile);
	}

	/**
	 * Copies a file from a source to a target.
	 *
	 * @param sourceFile The source file.
	 * @param targetFile The target file.
	 *
	 * @exception java.io.IOException if either file is a directory or the copy fails
	 */
	public static void copyFile(File sourceFile, File targetFile) throws IOException
	{
		if (sourceFile.isDirectory())
		{
			throw new IOException("Source file is a directory: " + sourceFile);
		}
		if (targetFile.isDirectory())
		{
			throw new IOException("Target file is a directory: " + targetFile);
		}

		// The target is overwritten from the start, with raw bytes moved in chunks of up to 1000.
		BufferedInputStream bSource = new BufferedInputStream(new FileInputStream(sourceFile));
		if (!targetFile.exists())
		{
			targetFile.createNewFile();
		}
		BufferedOutputStream bTarget = new BufferedOutputStream(new FileOutputStream(targetFile));
		int SIZE = 1000;
		byte[] buffer = new byte[SIZE];
		int x = 0;

		while ((x = bSource.read(buffer)) != -1)
		{
			bTarget.write(buffer, 0, x);
		}

		bSource.close();
		bTarget.flush();
		bTarget.close();
	}


	///+++===>> method restore handlers

	                      // mergeINIfiles
	public static void mergeINIfiles(File fileSource, File targetFile)
	{
		// INI merging does nothing
	} // mergeINIfiles


	///////////////////////////////////////////////////////////////
	// merge two STANDARD key=value files.
	// The first parameter is the file with the values to be used.
	// The second parameter is the file that will receive the values.
	// If an error occurs the function returns one of the following:
	//      1       The original file does not exist and the new
	//              file will be left untouched.
	//      2       The new file cannot be read.
	//      3       The original file cannot be read.
	//      4       The new file cannot be written.
    ///////////////////////////////////////////////////////////////
    public static int mergeSTDfiles( File oFile, File nFile, String CandleHome )
    {
        // oFile is the backed-up copy, and nFile is the live file, rewritten in place. fsData
        // holds nFile's lines in order, keyIndex maps each key (the text before the first =, not
        // trimmed) to its line index, and hs collects the keys named after @preserve.
        Vector fsData = new Vector();
        Hashtable keyIndex = new Hashtable();
        HashSet hs = new HashSet();

        DebugOut out = new DebugOut(CandleHome, className, "mergeSTDfiles", false);
        out.fileOn();
        out.println("Info: mergeSTDfiles("+oFile+","+nFile+")" );

        if ( oFile.exists() == false )
        {
            out.println("Original file doesn't exist: " +oFile );
            return 1;
        }

        // A missing live file is replaced by moving the backup onto it.
        if ( nFile.exists() == false )
        {
            oFile.renameTo( nFile );
            out.println("New file doesn't exist: " +nFile );
            return 0;
        }

        try
        {
            FileReader fr = new FileReader( nFile );
            BufferedReader br = new BufferedReader( fr );
            String line = "";

            while( (line = br.readLine()) != null )
            {
                // keys listed after @preserve keep their value from the original file
                if ( line.indexOf("@preserve") > -1 )
                {
                    out.println("Info: preserve found -- " +line );

                    String tStr = "";
                    boolean isQuote = false;

                    // The @preserve line is rewritten so quoted names survive tokenizing. Inside
                    // double quotes, spaces, tabs and form feeds become %SP%, %TA% and %FF%, and a
                    // doubled quote stands for one literal quote. # @preserve A "MY KEY" therefore
                    // yields the keys A and MY KEY.
                    for(int i=0; i<line.length(); i++)
                    {
                        if ( isQuote == false )
                        {
                            if ( line.charAt(i) == '"' )
                            {
                                if ( line.length() != i+1 && line.charAt(i+1) == '"' )
                                {
                                    tStr += '"';
                                    i+=1;
                                }
                                else
                                {
                                    isQuote = true;
                                }
                            }
                            else
                            {
                                tStr+=line.charAt(i);
                            }
                        }
                        else if ( line.charAt(i) == '"' )
                        {
                            if ( line.length() != i+1 && line.charAt(i+1) == '"' )
                            {
                                tStr += '"';
                                i+=1;
                            }
                            else
                            {
                                isQuote = false;
                            }
                        }
                        else
                        {
                            if ( line.charAt(i) == ' ' )
                            {
                                tStr += "%SP%";
                            }
                            else if ( line.charAt(i) == '\t' )
                            {
                                tStr += "%TA%";
                            }
                            else if ( line.charAt(i) == '\f' )
                            {
                                tStr += "%FF%";
                            }
                            else
                            {
                                tStr+=line.charAt(i);
                            }
                        }
                    }

                    StringTokenizer st = new StringTokenizer( tStr );
                    boolean foundPreserve = false;

                    while( st.hasMoreTokens() )
                    {
                    	String stGet = st.nextToken();

                    	if ( stGet.indexOf("@preserve") > -1)
                    	{
                    		foundPreserve = true;
                    		continue;
                    	}

                        if ( foundPreserve == true )
                        {
                        	stGet = stGet.replaceAll("%SP%"," ");
                        	stGet = stGet.replaceAll("%TA%","\t");
                        	stGet = stGet.replaceAll("%FF%","\f");
                            hs.add( stGet );
                        }
                    }
                }

                // Every line, the @preserve line included, is kept, and a line containing = is
                // also indexed by its key.
                int cLoc = line.indexOf("=");

                if ( cLoc > -1 )
                {
                    String key = line.substring( 0, cLoc );
                    fsData.addElement( line );
                    keyIndex.put( key, new Integer( fsData.size()-1 ) );
                }
                else
                {
                    fsData.addElement( line );
                }
            }

            br.close();
            fr.close();
        }
        catch( IOException ioe )
        {
            out.println("BufferedReader Error - " +nFile );
            return 2;
        }

        try
        {
            FileReader fr = new FileReader( oFile );
            BufferedReader br = new BufferedReader( fr );

            String line = "";

            while( (line = br.readLine()) != null )
            {
                // For each backup line, a key missing from the live file is appended, a key listed
                // after @preserve overwrites the live line in place, and any other key keeps the
                // live value. A line without = is appended unless it is already present. Live A=1,
                // B=2, # @preserve B with backup A=9, B=8, C=7 gives A=1, B=8, # @preserve B, C=7.
                int cLoc = line.indexOf("=");

                if ( cLoc > -1 )
                {
                    String key = line.substring( 0, cLoc );

                    if ( keyIndex.containsKey( key ) == false )
                    {
                        fsData.addElement( line );
                        keyIndex.put( key, new Integer( fsData.size()-1 ) );
                        out.println("Info: extra key line found and preserved. " +line );
                    }
                    else if ( hs != null && hs.contains( key ) == true )
                    {
                        int iVal = ( (Integer)(keyIndex.get( key )) ).intValue();

                        if ( iVal >= 0 && iVal < fsData.size() )
                        {
                            fsData.set( iVal, line );
                        }
                    }
                }
                else if ( fsData.contains( line ) == false )
                {
                    fsData.addElement( line );

                    out.println("Info: extra line found and preserved. " +line );
                }
            }

            br.close();
            fr.close();
        }
        catch ( IOException ioe )
        {
            out.println("BufferedReader Error - " +oFile );
            return 3;
        }

        fsData.trimToSize();

        // The file is rewritten only when there is at least one line.
        if ( fsData.size() > 0 && writeToFile( nFile, fsData ) != 0 )
        {
            out.println( "New file write failed." );
            return 4;
        }

        out.fileOff();
        return 0;
    }


///////////////////////////////////////////////////////////////
// merge two OLDWIN type key=value files.
// The first parameter is the file with the values to be used.
// The second parameter is the file that will receive the values.
// If an error occurs the function returns one of the following:
//      1       The original file does not exist and the new
//              file will be left untouched.
//      2       The new file cannot be read.
//      3       The original file cannot be read.
//      4       The new file cannot be written.
///////////////////////////////////////////////////////////////
    public static int mergeOLDfiles( File oFile, File nFile, String CandleHome )
    {
        // Same flow as mergeSTDfiles without @preserve: every key present in both files takes the
        // backup's line in the live file's position, so live A=1, B=2 with backup B=8, C=7 gives
        // A=1, B=8, C=7.
        Vector fsData = new Vector();
        Hashtable keyIndex = new Hashtable();

        DebugOut out = new DebugOut(CandleHome, className, "mergeOLDfiles", false);
        out.fileOn();
        out.println("Info: mergeOLDfiles("+oFile+","+nFile+")" );

        if ( oFile.exists() == false )
        {
            out.println("Original file doesn't exist: " +oFile );
            return 1;
        }

        if ( nFile.exists() == false )
        {
            oFile.renameTo( nFile );
            out.println("New file doesn't exist: " +nFile );
            return 0;
        }

        try
        {
            FileReader fr = new FileReader( nFile );
            BufferedReader br = new BufferedReader( fr );
            String line = "";

            while( (line = br.readLine()) != null )
            {
                int cLoc = line.indexOf("=");

                if ( cLoc > -1 )
                {
                    String key = line.substring( 0, cLoc );
                    fsData.addElement( line );
                    keyIndex.put( key, new Integer( fsData.size()-1 ) );
                }
                else
                {
                    fsData.addElement( line );
                }
            }

            br.close();
            fr.close();
        }
        catch( IOException ioe )
        {
            out.println("BufferedReader Error - " +nFile );
            return 2;
        }

        try
        {
            FileReader fr = new FileReader( oFile );
            BufferedReader br = new BufferedReader( fr );

            String line = "";

            while( (line = br.readLine()) != null )
            {
                int cLoc = line.indexOf("=");

                if ( cLoc > -1 )
                {
                    String key = line.substring( 0, cLoc );

                    if ( keyIndex.containsKey( key ) == false )
                    {
                        fsData.addElement( line );
                        keyIndex.put( key, new Integer( fsData.size()-1 ) );
                        out.println("Info: extra key line found and preserved. " +line );
                    }
                    else
                    {
                        int iVal = ( (Integer)(keyIndex.get( key )) ).intValue();

                        if ( iVal >= 0 && iVal < fsData.size() )
                        {
                            fsData.set( iVal, line );
                        }
                    }
                }
                else if ( fsData.contains( line ) == false )
                {
                    fsData.addElement( line );

                    out.println("Info: extra line found and preserved. " +line );
                }
            }

            br.close();
            fr.close();
        }
        catch ( IOException ioe )
        {
            return 3;
        }

        fsData.trimToSize();

        if ( fsData.size() > 0 && writeToFile( nFile, fsData ) != 0 )
        {
            out.println( "New file write failed." );
            return 4;
        }

        out.fileOff();
        return 0;
    }

	/**
	 * True when the text has IMG (any case) followed by a space character and then, after any
	 * further spaces, SRC. <img src="a.gif"> matches, while <img alt="x" src="a.gif"> and IMGX do
	 * not. isSpaceChar does not count a tab as a space.
	 */
	private static boolean isImageSource( String buff )
	{
		String uBuff = buff.toUpperCase();
		int iLoc;

		if ( ( iLoc = uBuff.indexOf("IMG") ) == -1 )
		{
			return false;
		}

		iLoc += "IMG".length();

		if ( iLoc >= uBuff.length() )
		{
			return false;
		}

		if ( Character.isSpaceChar( uBuff.charAt( iLoc ) ) == false )
		{
			return false;
		}

		uBuff = uBuff.substring( iLoc ).trim();

		if ( uBuff.startsWith("SRC") == true )
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	/**
	 * Counts non-overlapping occurrences of -D anywhere in the line, so java -Da=1 -Db=2 -Dc=3
	 * Main has three and qualifies.
	 */
	private static boolean isMainCommand( String buff )
	{
		int dCntr = 0;
		int tInt = 0;

		// Must have at least 3 -D flags

		while( (tInt = buff.indexOf("-D", tInt)) != -1 )
		{
			tInt += 2;
			dCntr++;
		}

		if ( dCntr >= 3 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	/**
	 * Merges the -D flags of nVal (the customer line) into oVal (the new line), keeping oVal's
	 * layout. A customer flag whose key is in tokenFlags is ignored, and one whose key oVal
	 * already has replaces oVal's token in place. The rest are inserted after oVal's last -D flag.
	 * java -Da=1 -Db=2 Main with customer -Db=9 -Dx=5 gives java -Da=1 -Db=9 -Dx=5 Main with a
	 * trailing space. If oVal has no -D token, the result is empty.
	 */
	private static String dashDMerge( String oVal, String nVal, Vector tokenFlags )
	{
		int oEOpt = -1;
		Hashtable nVals = new Hashtable();
		Vector nextCmnds = new Vector();
		String buff = "";
		// Splitting on single whitespace keeps empty tokens between repeated spaces; they are
		// skipped for flag detection but are still joined into the result.
		String [] oValTok = oVal.split("\\s");

		for(int i=0; i<oValTok.length; i++)
		{
			if ( oValTok[i].length() == 0 )
			{
				continue;
			}

			if ( oValTok[i].startsWith("-D") == true )
			{
				nVals.put( oValTok[i].substring("-D".length()).split("=")[0], new Integer( i ) );
				oEOpt = i;
			}
		}

		String [] nValTok = nVal.split("\\s");

		for(int i=0; i<nValTok.length; i++)
		{
			if ( nValTok[i].length() == 0 )
			{
				continue;
			}

			if ( nValTok[i].startsWith("-D") == true )
			{
				String newKey = nValTok[i].substring("-D".length()).split("=")[0];

				if(tokenFlags.contains(newKey)) continue;

				if ( nVals.containsKey( newKey ) == true )
				{
					int tInt = ( (Integer)( nVals.get( newKey ) ) ).intValue();
					oValTok[tInt] = nValTok[i];
				}
				else
				{
					nextCmnds.add( nValTok[i] );
				}
			}
		}

		if ( oEOpt == -1 )
		{
			return buff;
		}

		for(int i=0; i<=oEOpt; i++)
		{
			buff = buff + oValTok[i] + " ";
		}

		for(int i=0; i<nextCmnds.size(); i++)
		{
			buff += (String)(nextCmnds.elementAt(i));
			buff += " ";
		}

		for(int i=oEOpt+1; i<oValTok.length; i++)
		{
			buff += oValTok[i];
			buff += " ";
		}

		return buff;
	}

	/**
	 * Returns the keys of -D flags whose value contains |, so -Dhome=|X| contributes home;
	 * mergeCNPfiles uses them to keep such flags from being merged.
	 */
	private static Vector getDflagsWithTokens( String buff )
	{
		Vector ret = new Vector();
		String [] tokenzdVal = buff.split("\\s");

		for(int i=0; i<tokenzdVal.length; i++)
		{
			if ( tokenzdVal[i].length() == 0 )
			{
				continue;
			}

			if ( tokenzdVal[i].startsWith("-D") == true )
			{
				String valz = tokenzdVal[i].substring( "-D".length() );
				String key = valz.split("=")[0];

				if( valz.indexOf('|') > -1 )
				{
					ret.add(key);
				}
			}
		}

		return ret;
	}

///////////////////////////////////////////////////////////////
// merge two BANNERIMAGE type config files.
// The first parameter is the file with the values to be used.
// The second parameter is the file that will receive the values.
// If an error occurs the function returns one of the following:
//      1       The original file does not exist and the new
//              file will be left untouched.
//      2       The new file cannot be read.
//      3       The original file cannot be read.
//      4       The new file cannot be written.
///////////////////////////////////////////////////////////////
	public static int mergeBIHfiles( File oFile, File nFile, String CandleHome )
	{
		// Keeps the live file except for its image line. The last live line isImageSource accepts
		// is replaced by each such line of the backup in turn, so the backup's last image line
		// ends up there. Nothing changes when the live file has no image line.
		Vector fsData = new Vector();
		int imageIndex = -1;

	    DebugOut out = new DebugOut(CandleHome, className, "mergeBIHfiles", false);
	    out.fileOn();
	    out.println("Info: mergeBIHfiles("+oFile+","+nFile+")" );

		if ( oFile.exists() == false )
		{
			out.println("Original file doesn't exist: " +oFile );
			return 1;
		}

		if ( nFile.exists() == false )
		{
			oFile.renameTo( nFile );
			out.println("New file doesn't exist: " +nFile );
			return 0;
		}

		try
		{
			FileReader fr = new FileReader( nFile );
			BufferedReader br = new BufferedReader( fr );
			String line = "";

			while( (line = br.readLine()) != null )
			{
				fsData.addElement( line );

				if ( isImageSource( line ) == true )
				{
					out.println("Info: image source found -- " +line );
					imageIndex = fsData.size()-1;
				}
			}

			br.close();
			fr.close();
		}
		catch( IOException ioe )
		{
			out.println("BufferedReader Error - " +nFile );
			return 2;
		}

		try
		{
			FileReader fr = new FileReader( oFile );
			BufferedReader br = new BufferedReader( fr );

			String line = "";

			while( (line = br.readLine()) != null )
			{
				if ( isImageSource( line ) == true )
				{
					if(imageIndex != -1)
					{
						out.println("Info: image source found in original -- " +line );
					    fsData.set(imageIndex, line);
                    }
				}
			}

			br.close();
			fr.close();
		}
		catch ( IOException ioe )
		{
			out.println("BufferedReader Error - " +oFile );
			return 3;
		}

		fsData.trimToSize();

		if ( fsData.size() > 0 && writeToFile( nFile, fsData ) != 0 )
		{
			out.println( "New file write failed." );
			return 4;
		}

	    out.fileOff();
		return 0;
	}

	// Merges the -D flags of the customer's main command line into the new file's
	// main command line; flags whose value in the original file contains tokens are skipped.
	public static int mergeCNPfiles( File pcfFile, File nFile, File oFile, String CandleHome )
	{
		// pcfFile is the customer's copy, nFile the live file rewritten in place, and oFile the
		// shipped original. Return codes 1 to 4 match the other merges, 5 means oFile is missing,
		// and 6 that it cannot be read.
		Vector fsData = new Vector();
		int cmndIndex = -1;

	    DebugOut out = new DebugOut(CandleHome, className, "mergeCNPfiles", false);
	    out.fileOn();
	    out.println("Info: mergeCNPfiles("+pcfFile+","+nFile+","+oFile+")" );

		if ( pcfFile.exists() == false )
		{
			out.println("customer file doesn't exist: " +pcfFile );
			return 1;
		}

		if ( nFile.exists() == false )
		{
			pcfFile.renameTo( nFile );
			out.println("New file doesn't exist: " +nFile );
			return 0;
		}

		if ( oFile.exists() == false )
		{
			out.println("original file doesn't exist: " +oFile );
			return 5;
		}

		Vector tokenFlags = new Vector();
		try
		{
			FileReader fr = new FileReader( oFile );
			BufferedReader br = new BufferedReader( fr );
			String line = "";

			while( (line = br.readLine()) != null )
			{
				// tokenFlags come from the first command line of the original that isMainCommand
				// accepts.
				if ( isMainCommand( line ) == true )
				{
					out.println("Info: cj/original/cnp.sh command line found -- " +line );
                                        tokenFlags = getDflagsWithTokens( line );
					break;
				}
			}

			br.close();
			fr.close();
		}
		catch ( IOException ioe )
		{
			out.println("BufferedReader Error - " +oFile );
			return 6;
		}

		out.println("Info: The following -D flags will not be merged because they contain tokens:");
		Enumeration keylist = tokenFlags.elements();
		while( keylist.hasMoreElements() )
		{
			out.println("\t"+(String)(keylist.nextElement()));
		}

		try
		{
			FileReader fr = new FileReader( nFile );
			BufferedReader br = new BufferedReader( fr );
			String line = "";

			while( (line = br.readLine()) != null )
			{
				fsData.addElement( line );

				if ( isMainCommand( line ) == true )
				{
					out.println("Info: command line found -- " +line );
					cmndIndex = fsData.size()-1;
				}
			}

			br.close();
			fr.close();
		}
		catch( IOException ioe )
		{
			out.println("BufferedReader Error - " +nFile );
			return 2;
		}

		try
		{
			FileReader fr = new FileReader( pcfFile );
			BufferedReader br = new BufferedReader( fr );

			String line = "";

			while( (line = br.readLine()) != null )
			{
				// Each customer command line is merged in turn into the live file's last command
				// line, every merge building on the result of the previous one.
				if ( isMainCommand( line ) == true )
				{
					if(cmndIndex != -1)
					{
						out.println("Info: command line found in customer -- " +line );
					    fsData.set(cmndIndex, dashDMerge( (String)(fsData.elementAt(cmndIndex)), line, tokenFlags ) );
                    }
				}
			}

			br.close();
			fr.close();
		}
		catch ( IOException ioe )
		{
			out.println("BufferedReader Error - " +pcfFile );
			return 3;
		}

		fsData.trimToSize();

		if ( fsData.size() > 0 && writeToFile( nFile, fsData ) != 0 )
		{
			out.println( "New file write failed." );
			return 4;
		}

	    out.fileOff();
		return 0;
	}


	/**
	 * Overwrites destFile with one element per line, using the platform line separator; returns 0
	 * on success and 1 on an IOException.
	 */
	private static int writeToFile(File destFile, Vector contents)
	{
		// Write each element as a line of the destination file.
		try
		{
			FileWriter WriteFile = new FileWriter(destFile);
			BufferedWriter out = new BufferedWriter(WriteFile);

			for (int i=0; i < contents.size(); i++)
			{
				String oneLine =(String) contents.elementAt(i);
				out.write(oneLine);
				out.newLine();
			}
			out.close();
			WriteFile.close();
		}
		catch (IOException e)
		{
			return 1;
		}
		return 0;
	}


	/**
	 * Merges the backed-up copy into the restored file, so that the
	 * restored file gets a mixture of both old and new information.
	 * <p>
	 * type should be:
	 *		STANDARD
	 *		OLDWIN
	 *		INI
	 *		COPYORG
	 *		BANNERIMAGE
	 *<p>
	 * @param rstSourceFile   - file path of the file that receives the merge
	 * @param destFileToMerge - file path of the backed-up file
	 * @param mergeTemplate   - template type to apply to merge
	 * @return 0 on success, 1 bad arguments, 2 backup not readable,
	 *         3 target not writable, 4 unknown template, 5 merge failed
	 */

	public static int mergeFile(String rstSourceFile, String destFileToMerge, String mergeTemplate, String CandleHome)
	{

		if (rstSourceFile == null || rstSourceFile.length() == 0)
			return 1;
		if (destFileToMerge == null || destFileToMerge.length() == 0)
			return 1;
		if (mergeTemplate == null || mergeTemplate.length() == 0)
			// this should be a default
			mergeTemplate = "STANDARD";

		int rval = 0;
		File destFile = new File(rstSourceFile);
		File restSrcFile = new File(destFileToMerge);

		// restSrcFile is the backup named by destFileToMerge, and destFile is the live file named
		// by rstSourceFile. canWrite is false for a file that does not exist, so a missing live
		// file returns 3, and the merge methods' move-into-place path is never reached from here.
		if (!restSrcFile.canRead())
			return 2;
		if (!destFile.canWrite() || !(destFile.getParentFile().canWrite()))
			return 3;

		// Handler names are compared ignoring case, and every non-zero result of a merge method
		// becomes 5.
		if (mergeTemplate.equalsIgnoreCase("STANDARD"))
			rval = mergeSTDfiles(restSrcFile, destFile, CandleHome) == 0 ? 0: 5;
		else if (mergeTemplate.equalsIgnoreCase("OLDWIN"))
			rval = mergeOLDfiles(restSrcFile, destFile, CandleHome) == 0 ? 0: 5;
		else if (mergeTemplate.equalsIgnoreCase("INI"))
		{
			try
			{
				mergeINIfiles(restSrcFile, destFile);
			}
			catch (Exception e)
			{
				rval = 5;
			}
		}
		else if (mergeTemplate.equalsIgnoreCase("COPYORG"))
		{
			if ("".indexOf("ERR")!= -1)
				rval = 5;
		}
		else if (mergeTemplate.equalsIgnoreCase("BANNERIMAGE"))
			rval = mergeBIHfiles(restSrcFile, destFile, CandleHome) == 0 ? 0: 5;
		else
			rval = 4;

		return rval;
	}


	/**
	 * Merges backed-up copies back into the live files listed in the process file; entries marked
	 * backupOnly are skipped.
	 */
	public static int mergeByList(String processList, String product, String os, String CandleHome)
	{
		return processByList(processList, product, os, CandleHome, false);
	}





	/**
	 *  readFileIntoVector - the lines of a file, or null on an I/O error
	 */
	public static Vector readFileIntoVector(String fileName)
	{
		Vector tmpVector = new Vector();
		// null on an I/O error lets callers tell a failure apart from an empty file, which gives
		// an empty Vector.
		try
		{
			BufferedReader readFile = new BufferedReader(new FileReader(fileName));
			String lineIn = "";
			while ((lineIn = readFile.readLine()) != null)
				tmpVector.add(lineIn);
			readFile.close();
		}
		catch (IOException ioe)
		{
			tmpVector = null;
		}
		return tmpVector;
	}

	/**
	 *  writeFileFromVector - writes each element as a line; false on an I/O error
	 */
	public static boolean writeFileFromVector(String fileName, Vector content)
	{
		boolean result = true;
		BufferedWriter writeFile = null;
		try
		{
			writeFile = new BufferedWriter(new FileWriter(fileName));
			// Each element must be a String, or the cast throws an uncaught ClassCastException;
			// the writer is closed in finally either way.
			for (Enumeration e = content.elements(); e.hasMoreElements();)
			{
				// Get an element
				String elem = (String) e.nextElement();
				writeFile.write(elem);
				writeFile.newLine();
			}
		}
		catch (IOException ioe)
		{
			result = false;
		}
		finally
		{
			if (writeFile != null)
			{
				try
				{
					writeFile.close();
				}
				catch(IOException ioe)
				{
				}
			}
		}
		return result;
	}
}
