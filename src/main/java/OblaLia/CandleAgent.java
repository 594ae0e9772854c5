/*
 * Starts, stops or runs a user script for a monitoring agent named by a product code under an
 * install home. main parses the command line and, for most codes, builds a CandleAgent whose
 * constructor loads the product's ini and k<pc>env records and picks a configuration section. It
 * then adjusts that table, may write a .config file through createConfig, and resolves the
 * environment and the command. StartAgent and StopAgent use the run-record database RunDB to find
 * running instances, launch or kill processes, and update records through ManageFiles, with
 * retryKill and PostMortem repeating stop attempts. Static fields are shared, so every
 * construction overwrites them.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.NoMQConfigFile;
import Exceptions.NoMQSIConfigFile;
import Exceptions.NoRunningProcess;
import Exceptions.OptionalArgError;
import Exceptions.ProductNotConfigured;
import Exceptions.ProductNotInstalled;
import Exceptions.UnabletoChmod;
import Exceptions.UnabletoKillProcess;
import Exceptions.UnabletoStartAgent;

import com.rallanix.kin.mcs.plugin.McsPlugin;
import com.rallanix.kin.mcs.plugin.McsPluginFactory;
import com.ibm.tivoli.monitoring.install.utils.FileOperations;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;

/**
 * ADD and DELETE, used below without qualification, come from the Constants interface, since the
 * class declares neither and extends nothing else.
 */
public class CandleAgent implements Constants
{

	/**
	 * Universal-agent instance name, set by main from -p for product "um". A non-null value
	 * switches the first constructor to the instance section and to instance-specific COMMAND
	 * lookup, and selects the instance-named .config file in createConfig.
	 */
	public static String UMInstance = null;
	public static boolean UMDaemon = false;

	/**
	 * Shared by all instances. It is set by -a, or else taken from sessionParms.currentArch by the
	 * first constructor that finds it undefined. It is then passed to RunTimeChecks, the PID
	 * checks and pidConfirmationAdd.
	 */
	public static String Architecture = null;
	/**
	 * Static install home that each constructor overwrites. An agent created later, such as the
	 * coordinator started inside StartAgent, therefore changes the value seen by every existing
	 * CandleAgent.
	 */
	public static String CandleHome = null;
	/**
	 * Full command line handed to Utilities.LogStarter. It is built at the end of each constructor
	 * from ExeName and exePath, and StartAgent appends the instance to it for "ud".
	 */
	public String Command = null;
	/**
	 * Static switch for createConfig. It is cleared by -c and by the constructors for some product
	 * codes, and this class never sets it back to true, so once cleared it stays off for the rest
	 * of the JVM.
	 */
	public static boolean ConfigGeneration = true;

	public DBUtils DB;

	/**
	 * Set by -l. When true, StopAgent passes "delete" instead of "keep" to Utilities.LogClose.
	 */
	public static boolean DeleteLog = false;
	/**
	 * Environment strings for launched processes, copied from MoreCSI.envSettings. It stays null
	 * if the first constructor returns early after a dbOK failure.
	 */
	public String[] env;
	/**
	 * Executable name read from the COMMAND or COMMAND2 config value, or, for "hd", the whole
	 * command line.
	 */
	public String ExeName = null;
	/**
	 * COMMANDPATH config value. When it is null, only the first constructor stores the derived
	 * <home>/<platform>/<pc>/bin here. StopAgent uses it to find the "cq" and "kf" shutdown
	 * scripts.
	 */
	public String exePath = null;
	public String HostName = null;
	public String Instance = null;

	/**
	 * Set when a 32-bit database build is found on a 64-bit bin architecture. It also steers the
	 * platform directory used for the "ud" executable path.
	 */
	public static boolean Use32Bits = false;
	public String PlatformCode = null;
	public String ProductCode = null;
	/**
	 * Run-record database for this host, home and product. Every PID lookup, ManageFiles update
	 * and PID-reuse check goes through it.
	 */
	public DBUtils RunDB;
	public String TempOutputLog = null;
	public boolean ValueExists;
	/**
	 * True when <home>/registry/ciccp.ver exists. It forces HOSTNAME to the local host name during
	 * config generation and enables the situation-file copy in StartAgent.
	 */
	public boolean CCPInstall = false;
	/**
	 * Set by -batch. For "ea" it selects the keabatch command plus the KUMP_BATCH_MODE_PROCESS='Y'
	 * entry, instead of keaagent.
	 */
	public static boolean KEABatch = false;
	/**
	 * Version and release read from the product's registry .ver file, -1 until read. A pcVer of
	 * 100 turns on the instance handling for "wl". A pcVer of 400 or more makes StartAgent treat
	 * the "ud" coordinator as running.
	 */
	public int pcVer = -1;
	public int pcRel = -1;

	/**
	 * Static key/value table for the selected configuration section. The constructors replace it
	 * several times (pre-check table, section table, plugin result) and write computed keys such
	 * as RUNNINGHOSTNAME into it.
	 */
	public static Hashtable hostDB = null;
	/**
	 * Records of the k<pc>env file and the <pc>.ini file; every constructor reloads them.
	 */
	public static Vector recs = null;
	public static Vector iniRecs = null;

	static String ls = System.getProperty("line.separator");
	static String fs = System.getProperty("file.separator");

	String OSType1 = System.getProperty("os.name");

	public static final String CONFIG_FILE_KEY = "com.rallanix.kwl.mcs.plugin.configfile";

	/**
	 * Set by -n. It is forwarded to the PID-reuse check in retryKill and to the universal-agent
	 * daemon check in StopAgent.
	 */
	public static boolean NOPIDCHECK = false;

	// Product codes that support the creation of multiple instances (-m)
	static String[] multipleInstancePC = { "mq" };

	/**
	 * This is the main constructor for constructing a CandleAgent. It loads
	 * the configuration records of the product, prepares the environment and
	 * determines the command used to run the agent.
	 * 
	 * @param ch
	 *            Determines the base directory, where the products are
	 *            installed.
	 * 
	 * @param pc
	 *            Is the supplied product code e.g. um, ux, hd.
	 *            
	 * @param inst
	 *            Specifies specific instance name.
	 * 
	 * @exception ProductNotConfigured
	 *                thrown when CANDLEHOME is not defined in the
	 *                configuration or the environment settings fail
	 * @exception Exception
	 *                fall back in case unexpected error occurs
	 * @exception ProductNotInstalled
	 *                thrown when a reference to a PlatformCode='None' occurs
	 */
	public CandleAgent(String ch, String pc, String inst)
			throws ProductNotConfigured, Exception, ProductNotInstalled
	{
		// The static CandleHome is assigned first because DebugOut, the registry path and every
		// file name below are built from it.
		CandleHome = ch;
		Instance = inst;
		ProductCode = pc;

		DebugOut debug = new DebugOut(CandleHome, "CandleAgent", "ctor", false);
		debug.fileOn();

		// Not send agent configuration plugin process for UMDaemons
		if (ProductCode.equals("tx") || ProductCode.equals("sa")
				|| ProductCode.equals("ps")
				|| (ProductCode.equals("um") && UMInstance != null && !UMInstance
						.equals("")))
		{
			// Clearing the static flag skips createConfig here and in every CandleAgent built
			// later in this JVM. Only a non-empty UMInstance disables it for "um". The section
			// choice below treats any non-null UMInstance, even an empty one, as instance mode.
			ConfigGeneration = false;
		}

		CCPInstall = false;
		// Only the presence of this registry file marks a CCP install; its contents are not read.
		File ccp = new File(CandleHome + "/registry/ciccp.ver");
		if (ccp.exists())
			CCPInstall = true;
		HostName = Utilities.GetHostName();

		// On Windows hosts the platform code is the fixed literal and RunTimeChecks is skipped, so
		// Architecture is not filled in on that path.
		if (OSType1.startsWith("Windows"))
			PlatformCode = "aix433";
		else
		{
			// Architecture is static, so a value from -a or from an earlier construction wins over
			// the session default.
			if (!Utilities.isDefined(Architecture))
			{
				Architecture = sessionParms.currentArch;
			}
			RunTimeChecks RT = new RunTimeChecks(CandleHome, Architecture,
					ProductCode);
			PlatformCode = RT.getBinArch();
		}

		String ProductArch = PlatformCode;
		// Example: home /opt/h, product "ux" and platform "aix433" give
		// /opt/h/registry/uxaix433.ver, from which the "ver" and "rel" values are read.
		String verFile = CandleHome + fs + "registry" + fs + ProductCode
				+ PlatformCode + ".ver";
		pcVer = Utilities.GetVersionFromVerFile(verFile, "ver");
		pcRel = Utilities.GetVersionFromVerFile(verFile, "rel");

		// Load the k<pc>.ini file.
		String iniFile2 = CandleHome + "/config/" + ProductCode + ".ini";

		// The ini records go into the static iniRecs for createConfig. The k<pc>env records loaded
		// next supply the per-section settings.
		iniRecs = MoreCSI.getBigKFile(iniFile2);

		String outFile = CandleHome + "/config/.ConfigData/k" + ProductCode
				+ "env";

		// Load the k<pc>env file.
		recs = MoreCSI.getBigKFile(outFile);
		// This first DBUtils has no section selected. It validates the loaded records, supplies a
		// fallback hostDB and is searched for a host-specific section.
		DBUtils utilsPreHomeCheck = new DBUtils(recs);
		if (utilsPreHomeCheck.dbOK() == false)
		{
			System.out
					.println("Error: dbOK failed after getBigKFile");
			throw new ProductNotConfigured();
		}

		hostDB = utilsPreHomeCheck.getHostDB();
		// The "None" platform check comes after the records load, so an unconfigured product
		// reports ProductNotConfigured before an uninstalled one reports ProductNotInstalled.
		if (PlatformCode.compareTo("None") == 0)
			throw new ProductNotInstalled();

		DBUtils openHostDB = null;
		// Section choice has three cases. Instance-based products ("qv", "ub", "gb", "ph" and the
		// multi-instance ones) use the Instance section, or the platform section when no instance
		// is given. Other ordinary products use a host-named section if one exists, else the
		// platform section. "sa", "ps", "tx", and "um" with a UMInstance, use the Instance or
		// UMInstance section.
		if (ProductCode.compareTo("sa") != 0
				&& ProductCode.compareTo("ps") != 0
				&& ProductCode.compareTo("tx") != 0
				&& !( ProductCode.equals("um") && UMInstance!=null)
				)
		{
			if (pc.equals("qv")
					|| pc.equals("ub")
					|| pc.equals("gb")
					|| pc.equals("ph")
					|| Utilities.isMultiInstanceBP(pc)
					|| Utilities.isMultiInstanceAgent(pc))
			{
				if (Instance != null)
				{
					openHostDB = new DBUtils(Instance, recs);
				}
				else
				{
					openHostDB = new DBUtils(PlatformCode, recs);
				}
			}
			else
			{
				String DefinedSection = PlatformCode;
				// FindValue looks for a HostName entry equal to this host. A match means the
				// product was configured with a host-specific section, which then takes priority
				// over the platform section.
				ValueExists = utilsPreHomeCheck.FindValue("HostName", HostName);
				if (ValueExists)
				{
					// A host specific section exists, use it
					DefinedSection = HostName;
					System.out
							.println("+-------------------- REMINDER --------------------------+\n"
									+ "| This Agent was previously configured using the 'Host   |\n"
									+ "| Specific Configuration' option (the '-t' option on the |\n"
									+ "| command line).  To reconfigure, remember to select     |\n"
									+ "| 'CREATE HOST SPECIFIC CONFIGURATION' (on the GUI) or   |\n"
									+ "| use the command line '-t' option.                      |\n"
									+ "+--------------------------------------------------------+\n");
				}
				openHostDB = new DBUtils(DefinedSection, recs);
				// On this failure the constructor returns normally without throwing, leaving env,
				// ExeName and Command null for the caller.
				if (openHostDB.dbOK() == false)
				{
					System.out
							.println("Error: dbOK failed after setting index");
					return;
				}
			}
		}

		else
		{
			if (!ProductCode.equals("um"))
			{
				openHostDB = new DBUtils(Instance, recs);
			}
			else
			{
				openHostDB = new DBUtils(UMInstance, recs);
			}
		}

		// From here on hostDB is the selected section's table, replacing the pre-check table.
		hostDB = openHostDB.getHostDB();

		// A section without CANDLEHOME counts as not configured.
		if (Utilities.isDefined((String) hostDB
				.get("CANDLEHOME")) == false)
		{
			throw new ProductNotConfigured();
		}

		// Get DB2 directory
		String db2Dir = "";
		boolean db2Found = false;

		if (ProductCode.equals("cq"))
		{
			// The helper script gets the DB2INSTANCE value and must print the installation
			// directory as its first output line. The path is accepted only if it names an
			// existing directory.
			Vector cmdRets = Utilities.execCmd1(CandleHome + fs
					+ "bin" + fs + "db2check.sh "
					+ (String) hostDB.get("DB2INSTANCE"));
			if (cmdRets != null)
			{
				if (cmdRets.size() > 0)
				{
					db2Dir = (String) cmdRets.elementAt(0);
					if ((new File(db2Dir)).isDirectory())
					{
						db2Found = true;
					}
				}
			}

			if (db2Found)
			{
				// DB2DIR is also saved to the k<pc>env file, in the section named by BINARCH, so
				// later runs see it without rerunning the script.
				hostDB.put("DB2DIR", db2Dir);
				Utilities.writeDB(CandleHome + "/config/.ConfigData/k"
						+ ProductCode + "env", (String) hostDB
						.get("BINARCH"), openHostDB,
						hostDB);
			}
			else
			{
				System.out.println("ERROR - unable to locate the DB2 "
						+ "installation.");
			}
		}

		// The configured HOSTNAME is saved here because a CCP install overrides it with the local
		// host name for config generation and restores it after createConfig.
		String SaveCCPHostName = (String) hostDB.get("HOSTNAME");

		if (CCPInstall)
		{
			hostDB.put("HOSTNAME", HostName);
		}

		// INSTANCE_HISTORY holds the separator plus the instance name, e.g. "/inst1". "cj"
		// instances get neither this key nor a history directory.
		if (Utilities.isDefined(Instance) && !ProductCode.equals("cj"))
		{
			// Create history collection directories
			hostDB.put("INSTANCE_HISTORY", fs + Instance);
			String tmpInstance = Instance;
			if (ProductCode.equals("mq"))
			{
				// A slash in an "mq" instance name would otherwise create nested directories; e.g.
				// "QM/A" becomes the single directory name "QM&A".
				if (tmpInstance.indexOf('/') > -1)
					tmpInstance = tmpInstance.replace('/', '&');
			}

			String countDir = CandleHome + fs + PlatformCode + fs
					+ ProductCode + fs + "hist" + fs + tmpInstance;
			File fCountDir = new File(countDir);
			if (!fCountDir.exists())
			{
				// mkdir creates only the last level, so it fails when the hist parent is missing.
				// The failure is reported but does not stop construction.
				fCountDir.mkdir();
				if (!fCountDir.exists())
					System.out.println("Unable to create historical "
							+ "collection directory for " + ProductCode
							+ ":" + Instance);
			}
		}

		// Determine the installed DB2 version from the db2level output.
		// Check for DB2 v6 (fix pack 8) - SQL0601
		// Check for DB2 v7 - SQL07

		if (ProductCode.equals("ud"))
		{
			// The trailing space lets the wrapper prefix the command directly. It is trimmed for
			// the readability test, and an unreadable wrapper is dropped so db2level runs on its
			// own.
			String ITMLangC = CandleHome + fs + "bin" + fs + "ITMLangC ";
			if ((new File(ITMLangC.trim())).canRead() == false)
			{
				ITMLangC = "";
			}

			Vector CmdOutput = Utilities.execCmd1(ITMLangC
					+ "db2level");
			// Defaults used when the output has no bits line or install-path line: 32 bits and a
			// fixed library directory.
			String bits = "32";
			String ver = "";

			String harcodedUDBLib = "/usr/opt/db2_08_01/lib";
			boolean SQL0601 = false;
			boolean SQL07 = false;
			boolean SQL08or09 = false;
			// Default is 6 or later
			int udbVer = 6;
			if (CmdOutput != null)
			{
				if (CmdOutput.size() > 0)
				{
					// Each line resets the three flags, and the loop stops at the first line
					// carrying any marker, so the earliest matching line decides the version. With
					// no match at all, udbVer stays 6.
					for (int index = 0; index < CmdOutput.size(); index++)
					{
						SQL0601 = ((String) CmdOutput.elementAt(index))
								.indexOf("SQL0601") > 0;
						SQL07 = ((String) CmdOutput.elementAt(index))
								.indexOf("SQL07") > 0;
						SQL08or09 = ((String) CmdOutput.elementAt(index))
								.indexOf("SQL08") > 0
								|| ((String) CmdOutput.elementAt(index))
										.indexOf("SQL09") > 0;

						if (SQL0601)
						{
							udbVer = 6;
							break;
						}
						else if (SQL07)
						{
							udbVer = 7;
							break;
						}
						else if (SQL08or09)
						{
							udbVer = 8;
							// Parse the output for the UDB library directory
							// and bit information
							for (int index2 = 0; index2 < CmdOutput.size(); index2++)
							{
								if (((String) CmdOutput.elementAt(index2))
										.indexOf("Product is installed at") >= 0)
								{
									// Splitting on double quotes makes the quoted path the second
									// token. A line like Product is installed at "/opt/x/V9".
									// yields /opt/x/V9, so UDB becomes /opt/x/V9/lib.
									StringTokenizer st = new StringTokenizer(
											(String) CmdOutput.elementAt(index2),
											"\"");
									st.nextToken();
									harcodedUDBLib = st.nextToken() + fs
											+ "lib";
								}
								if (((String) CmdOutput.elementAt(index2))
										.indexOf("bits and") >= 0)
								{
									// The fourth token between double quotes is taken as the bit
									// width. For x "a" y "64" bits and ..., the tokens are x, a,
									// y, 64, so bits becomes "64".
									StringTokenizer st = new StringTokenizer(
											(String) CmdOutput.elementAt(index2),
											"\"");
									st.nextToken();
									st.nextToken();
									st.nextToken();
									bits = st.nextToken();
								}
							}
							break;
						}
					}
				}
			}

			// UDB is the library path placed in the table. Versions 6 and 7 get two fixed
			// candidate directories joined by a colon.
			if (udbVer == 6)
			{
				hostDB.put("UDB", "/opt/IBMdb2/V6.1/lib:/usr/lpp/"
						+ "db2_06_01/lib");
			}
			else if (udbVer == 7)
			{
				hostDB.put("UDB", "/opt/IBMdb2/V7.1/lib:/usr/lpp/"
						+ "db2_07_01/lib");
			}
			else
			{
				if (udbVer == 8)
				{
					hostDB.put("UDB", harcodedUDBLib);
				}
				else
				{
					System.out.println("Error: unsupported DB2 version "
							+ "detected with db2level command.");
					return;
				}
			}

			// If DB2 is 32-bit but the bin architecture is 64-bit, switch
			// the Architecture and BinArch to the 32-bit platform.
			String tmpArch = (String) hostDB.get("ARCHITECTURE");
			// Example: BINARCH "aix536" ends in 6 and the database is 32-bit, so the last
			// character is dropped and 3 appended, giving "aix533". A value that starts with hp1
			// after trimming, such as "hp116", only loses the 6 and becomes "hp11". ARCHITECTURE
			// is rewritten the same way.
			String tmpBinArch = (String) hostDB
					.get("BINARCH");
			String last = tmpBinArch.substring(tmpBinArch.length() - 1);

			if (bits.equals("32") && last.equals("6"))
			{
				tmpArch = tmpArch.substring(0, tmpArch.length() - 1);
				tmpBinArch = tmpBinArch.substring(0, tmpBinArch.length() - 1);

				if (!tmpBinArch.startsWith("hp1"))
				{
					tmpArch = tmpArch + 3;
					tmpBinArch = tmpBinArch + 3;
				}

				// The switch is allowed only when the 32-bit platform's <pc>/bin directory is
				// readable. Otherwise construction stops with ProductNotInstalled rather than
				// pointing at binaries that are not there.
				File f = new File(CandleHome + "/" + tmpBinArch + "/"
						+ ProductCode + "/bin");
				if (f.canRead() == false)
				{
					System.out
							.println("Error: "
									+ tmpBinArch
									+ " platform of DB2 is required for instance "
									+ Instance + ", but is not installed.");

					throw new ProductNotInstalled();
				}

				hostDB.put("ARCHITECTURE", tmpArch);
				hostDB.put("BINARCH", tmpBinArch);
				Use32Bits = true;
			}

			// override the hardcoded default with the DB2-generated path...
			Vector envOutput = Utilities.execCmd1("env");
			String instDir = "UDBINSTANCEDIR=";
			if (envOutput != null)
			{
				if (envOutput.size() > 0)
				{
					for (int i = 0; i < envOutput.size(); i++)
					{
						if (((String) envOutput.elementAt(i))
								.startsWith(instDir))
						{
							hostDB.put("UDB", ((String) envOutput
									.elementAt(i)).substring(instDir.length())
									+ "/lib");
							break;
						}
					}
				}
			}

			// For "ud", CANDLEHOME in the table is rewritten with the home passed to the
			// constructor.
			hostDB.put("CANDLEHOME", CandleHome);
		}

		// Set the RUNNINGHOSTNAME key in hostDB (a.k.a. CTIRA_HOSTNAME).
		// If the product is UD or IC or WL, and the Primary IP Address
		// is defined, then use that for RUNNINGHOSTNAME, else use the
		// normal host name.
		hostDB.put("RUNNINGHOSTNAME", HostName);

		// For "wl", only version 100 uses PRIMARYIP; any other version keeps the host name.
		if (ProductCode.equals("ud") || ProductCode.equals("ic") ||
			(ProductCode.equals("wl") && pcVer==100))
		{
			String primary = (String) hostDB.get("PRIMARYIP");
			if (Utilities.isDefined(primary))
				hostDB.put("RUNNINGHOSTNAME", primary);
			else
				hostDB.put("RUNNINGHOSTNAME", HostName);
		}
		// Let the product plugin adjust the environment settings
		McsPlugin plug = McsPluginFactory.createPlugin(CandleHome, ProductCode,
				PlatformCode, hostDB, null);
		if (plug != null)
		{
			// The plugin may return a replacement table. When it returns null, or no plugin is
			// created, the current hostDB is kept.
			Hashtable pluginEnv = plug.checkEnv(hostDB);
			if (pluginEnv != null)
			{
				hostDB = pluginEnv;
			}
		}
		// kwe.xml retrieval
		if (ProductCode.equals("we"))
		{
			// Example: instance "i1" on host "h1" gives kwe_i1_##_h1.xml, read from <home>/config.
			// The instance "Default", which main supplies when -o is absent, uses kwe.xml.
			String xmlName = "kwe_" + Instance + "_##_" + HostName + ".xml";
			if (Instance.equals("Default"))
				xmlName = "kwe.xml";

			ParseWEXML parse = new ParseWEXML(CandleHome + fs + "config" + fs
					+ xmlName);

			String WEServerPath = ParseWEXML.GetServerRoot();
			hostDB.put("WEXMLFILE", xmlName);
			hostDB.put("WESERVERPATH", WEServerPath);
		}
		// EZRUNARCH gets the raw Architecture for every product; only "ez" rewrites it below.
		hostDB.put("EZRUNARCH", Architecture);
		if (ProductCode.equals("ez"))
		{
			String ezArch = Architecture;
			// Example: "sol296" has "2" at index 3, so ezArch becomes "sos5" plus the character at
			// index 4, giving "sos59".
			if (Architecture.startsWith("sol")
					&& Architecture.substring(3, 4).equals("2")
					&& Architecture.length() >= 5)
			{
				ezArch = "sos5" + Architecture.substring(4, 5);
			}
			hostDB.put("EZRUNARCH", ezArch);
		}

		// create an object to access proper DB for run records since hostDB may
		// have changed from what was opened earlier
		RunDB = new DBUtils(HostName, CandleHome, ProductCode, null);

		if (ConfigGeneration)
		{
			// The error string from createConfig is ignored here, so construction continues even
			// if the .config file was not written.
			createConfig(openHostDB, hostDB, CandleAgent.iniRecs);
		}
		if (ProductCode.equals("ea"))
		{
			// Each value is removed before it is appended so the config keeps a single entry.
			// Outside batch mode the batch flag is simply left absent.
			Utilities.RemoveValue("KUMP_BATCH_MODE_PROCESS", CandleHome,
					ProductCode, null, null);
			if (KEABatch)
			{
				Utilities.AppendValue("KUMP_BATCH_MODE_PROCESS", "'Y'",
						CandleHome, ProductCode, null, null, false);
			}
		}

		if (ProductCode.equals("ea"))
		{
			// COMMAND is rewritten before ReadConfigFile reads it further down, so the batch
			// choice takes effect in this same construction.
			Utilities.RemoveValue("COMMAND", CandleHome, ProductCode, null,
					null);
			if (KEABatch)
			{
				Utilities.AppendValue("COMMAND", "keabatch", CandleHome,
						ProductCode, null, null, false);
			}
			else
			{
				Utilities.AppendValue("COMMAND", "keaagent", CandleHome,
						ProductCode, null, null, false);
			}
		}

		// Example: instance "n1" makes COMMAND cnp_n1.sh for "cj".
		if (ProductCode.equals("cj") && Utilities.isDefined(Instance))
		{
			Utilities.RemoveValue("COMMAND", CandleHome,
					ProductCode, null, null);
			Utilities.AppendValue("COMMAND", "cnp_" + Instance + ".sh",
					CandleHome, ProductCode, null, null, false);
		}
		
		if (ProductCode.equals("hd"))
		{
			if (ConfigGeneration)
			{
				// The two product jars are put ahead of the literal ${CLASSPATH} reference in the
				// stored CLASSPATH value.
				String sHdPath = CandleHome+"/"+PlatformCode+"/bin/jdbc.jar:" +
				CandleHome+"/"+PlatformCode+"/bin/khdxprtj.jar:${CLASSPATH}";
				
				Utilities.RemoveValue("CLASSPATH",CandleHome,ProductCode,null,null);
				Utilities.AppendValue("CLASSPATH",sHdPath,CandleHome,ProductCode,
						null,null,false);
								
			}
		}
		
		if (CCPInstall)
		{
			// Restoring HOSTNAME after config generation keeps the local-host override out of the
			// table left for later use.
			hostDB.put("HOSTNAME", SaveCCPHostName);
		}

		/**
		 * Get the necessary environment parameters for execution of the agent.
		 * (Check that required libs and environment variables are set.)
		 **/

		Vector envVector;
		// For "um" the environment is built for UMInstance instead of Instance.
		if (ProductCode.equals("um") == false)
		{
			envVector = MoreCSI.envSettings(CandleHome, ProductCode, Instance);
		}
		else
		{
			envVector = MoreCSI
					.envSettings(CandleHome, ProductCode, UMInstance);
		}
		// MoreCSI.envSettings reports failure through its first element. An empty vector makes
		// elementAt(0) throw ArrayIndexOutOfBoundsException.
		if (((String) envVector.elementAt(0)).startsWith("ERROR"))
		{
			throw new ProductNotConfigured();
		}

		env = new String[envVector.size()];
		envVector.copyInto(env);

		// Get the command to execute for the agent from its config file.
		if (ProductCode.equals("we") || ProductCode.equals("um")
				|| ProductCode.equals("ud") || ProductCode.equals("mq")
				|| ProductCode.equals("qi")
				|| (ProductCode.equals("wl") && pcVer==100))
		{
			// Products in this group read COMMAND without an instance section. "ud" and
			// version-100 "wl" use COMMAND only for their coordinator instance (kudagent,
			// kwlagent) and COMMAND2 for every other instance. "um" with a UMInstance reads
			// COMMAND from the instance section but COMMANDPATH from the default one.
			if (ProductCode.equals("um") && UMInstance != null)
			{
				ExeName = Utilities.ReadConfigFile("COMMAND", CandleHome,
						ProductCode, UMInstance);
				exePath = Utilities.ReadConfigFile("COMMANDPATH", CandleHome,
						ProductCode, null);
			}
			else
			{
				if (ProductCode.equals("ud"))
				{
					if (Instance.equals("kudagent"))
					{
						ExeName = Utilities.ReadConfigFile("COMMAND",
								CandleHome, ProductCode, null);
					}
					else
					{
						ExeName = Utilities.ReadConfigFile("COMMAND2",
								CandleHome, ProductCode, null);
					}
					exePath = Utilities.ReadConfigFile("COMMANDPATH",
							CandleHome, ProductCode, null);
				}

				else if ( ProductCode.equals("wl") && pcVer==100)
				{
					if (Instance.equals("kwlagent"))
					{
						ExeName = Utilities.ReadConfigFile("COMMAND", 
								CandleHome, ProductCode, null);
					}
					else
					{
						ExeName = Utilities.ReadConfigFile("COMMAND2", 
								CandleHome, ProductCode, null);
					}
					exePath = Utilities.ReadConfigFile("COMMANDPATH",
							CandleHome, ProductCode, null);
				}
				
				else
				{
					ExeName = Utilities.ReadConfigFile("COMMAND", CandleHome,
							ProductCode, null);
					exePath = Utilities.ReadConfigFile("COMMANDPATH",
							CandleHome, ProductCode, null);
				}

			}
		}
		else
		{
			ExeName = Utilities.ReadConfigFile("COMMAND", CandleHome,
					ProductCode, Instance);
			exePath = Utilities.ReadConfigFile("COMMANDPATH", CandleHome,
					ProductCode, Instance);
		}
		/**
		 * If Command Path (path of executable) is null, the execute command is
		 * the command obtained from the config file, prefix with CandleHome OE
		 * And ProductCode. If Command path is specified, the execute command is
		 * the 'Command' without any prefix.
		 **/

		if (exePath == null)
		{
			// Example: PlatformCode "aix536" with Use32Bits gives "aix533", so a "ud" command
			// resolves to <home>/aix533/ud/bin/<ExeName>. Without a COMMANDPATH the layout is
			// <home>/<platform>/<pc>/bin.
			String platformString = PlatformCode;
			// if Use32Bits is set to true, DB2 is installed but is 32-bit so
			// alter the directory accordingly (defaults to 64-bit)
			if (ProductCode.equals("ud"))
			{
				if (Use32Bits)
				{
					platformString = PlatformCode.substring(0,
							PlatformCode.length() - 1);
					if (!PlatformCode.startsWith("hp1"))
					{
						platformString = platformString + 3;
					}
				}
			}
			exePath = CandleHome + "/" + platformString + "/"
					+ ProductCode + "/bin";
			Command = exePath + "/" + ExeName;
		}
		else
		{
			Command = ExeName;
		}

		// For "hd", ExeName already holds the complete command line, so it replaces either path
		// form built above.
		if (ProductCode.equals("hd"))
		{
			// use the full command line with path to java and parameters
			Command = ExeName;
		}
		
		debug.println("Calling pidConfirmationCleanOrphanedPIDs - "
				+ "CandleHome: " + CandleHome);
		// Orphaned PID confirmations under this home are cleaned on every construction, before any
		// start or stop runs.
		DBUtils.pidConfirmationCleanOrphanedPIDs(CandleHome);

		long now = new Date().getTime() / 1000;
		// The suffix is the current time in whole seconds; e.g. host h1, product ux and time 12345
		// give <home>/logs/h1_ux_12345.log.
		TempOutputLog = CandleHome + "/logs" + "/" + HostName + "_" + ProductCode
				+ "_" + Long.toString(now) + ".log";

	} // end CandleAgent constructor

	/**
	 * This is the constructor for constructing a CandleAgent.
	 * 
	 * @param ch
	 *            Determines the configuration file location
	 * 
	 * @param pc
	 *            Is the supplied product code
	 * 
	 * @exception ProductNotConfigured
	 *                thrown when the product is not configured
	 * @exception Exception
	 *                fall back in case unexpected error occurs
	 * @exception ProductNotInstalled
	 *                thrown when a reference to a PlatformCode='None' occurs
	 **/
	public CandleAgent(String ch, String pc) throws ProductNotConfigured,
			Exception, ProductNotInstalled
	{
		// This form has no instance argument, so Instance stays null and the section is chosen
		// only by host name or platform.
		CandleHome = ch;
		ProductCode = pc;
		CCPInstall = false;
		File ccp = new File(CandleHome + "/registry/ciccp.ver");
		if (ccp.exists())
			CCPInstall = true;
		// Not send agent configuration plugin process for TX, SA, and PS
		if (ProductCode.equals("tx") || ProductCode.equals("sa")
				|| ProductCode.equals("ps"))
		{
			ConfigGeneration = false;
		}
		HostName = Utilities.GetHostName();
		if (!Utilities.isDefined(Architecture))
		{
			Architecture = sessionParms.currentArch;
		}
		RunTimeChecks RT = new RunTimeChecks(CandleHome, Architecture,
				ProductCode);
		/* Get the bin architecture */
		PlatformCode = RT.getBinArch();
		/**
		 * Load the k<pc>.ini file.
		 */
		String iniFile2 = CandleHome + "/config/" + ProductCode + ".ini";
		iniRecs = MoreCSI.getBigKFile(iniFile2);
		/**
		 * Load the k<pc>env file.
		 */
		String outFile = CandleHome + "/config/.ConfigData/k" + ProductCode
				+ "env";
		recs = MoreCSI.getBigKFile(outFile);
		DBUtils preOpenDB = new DBUtils(recs);
		// A dbOK failure returns here instead of throwing, leaving env and Command unset.
		if (preOpenDB.dbOK() == false)
		{
			System.out
					.println("Error: dbOK failed after getBigKFile");
			return;
		}
		hostDB = preOpenDB.getHostDB();
		if (CCPInstall)
		{
			// HOSTNAME is forced on the pre-check table. hostDB is replaced by the section table a
			// few lines below, and this constructor has no restore step.
			hostDB.put("HOSTNAME", HostName);
		}
		if (PlatformCode.compareTo("None") == 0)
			throw new ProductNotInstalled();
		DBUtils openHostDB;
		String section = PlatformCode;
		// This is the same host-specific section rule as the first constructor, applied here to
		// every product code, and the opened section is not tested with dbOK.
		ValueExists = preOpenDB.FindValue("HostName", HostName);
		if (ValueExists)
		{
			section = HostName;
		}

		openHostDB = new DBUtils(section, recs);
		hostDB = openHostDB.getHostDB();
		/**
		 * Create an object to access proper DB for run records since hostDB may
		 * have changed from what was opened earlier.
		 */
		RunDB = new DBUtils(HostName, CandleHome, ProductCode, null);
		// INSTANCE_HISTORY is empty because this form has no instance.
		hostDB.put("INSTANCE_HISTORY", "");

		// Set the RUNNINGHOSTNAME key in hostDB (a.k.a. CTIRA_HOSTNAME).
		// If the product is UD or IC, and the Primary IP Address
		// is defined, then use that for RUNNINGHOSTNAME, else use the
		// normal host name.
		if (ProductCode.equals("um"))
		{
			// RUNNINGHOSTNAME is set here only for "um", "ud" and "ic"; other products keep
			// whatever the section table holds.
			hostDB.put("RUNNINGHOSTNAME", HostName);
		}
		if (ProductCode.equals("ud") || ProductCode.equals("ic"))
		{
			String primary = (String) hostDB.get("PRIMARYIP");
			if (Utilities.isDefined(primary))
				hostDB.put("RUNNINGHOSTNAME", primary);
			else
				hostDB.put("RUNNINGHOSTNAME", HostName);
		}

		if (ConfigGeneration)
		{
			createConfig(openHostDB, hostDB, CandleAgent.iniRecs);
		}

		if (ProductCode.equals("ea"))
		{
			Utilities.RemoveValue("KUMP_BATCH_MODE_PROCESS", CandleHome,
					ProductCode, null, null);
			if (KEABatch)
			{
				Utilities.AppendValue("KUMP_BATCH_MODE_PROCESS", "'Y'",
						CandleHome, ProductCode, null, null, false);
			}
		}
		if (ProductCode.equals("ea"))
		{
			Utilities.RemoveValue("COMMAND", CandleHome, ProductCode, null,
					null);
			if (KEABatch)
			{
				Utilities.AppendValue("COMMAND", "keabatch", CandleHome,
						ProductCode, null, null, false);
			}
			else
			{
				Utilities.AppendValue("COMMAND", "keaagent", CandleHome,
						ProductCode, null, null, false);
			}
		}
		
		if (ProductCode.equals("hd"))
		{
			if (ConfigGeneration)
			{
				String sHdPath = CandleHome+"/"+PlatformCode+"/bin/jdbc.jar:" +
				CandleHome+"/"+PlatformCode+"/bin/khdxprtj.jar:${CLASSPATH}";
				
				Utilities.RemoveValue("CLASSPATH",CandleHome,ProductCode,null,null);
				Utilities.AppendValue("CLASSPATH",sHdPath,CandleHome,ProductCode,
						null,null,false);
								
			}
		}
		
		// Get the necessary environment parameters for execution of the
		// agent, such as checking that required libs and environment variables
		// are set.
		Vector envVector = MoreCSI.envSettings(CandleHome,
				ProductCode, Instance);
		// The result is copied as-is into env. Here an ERROR first element is not rejected as it
		// is in the first constructor.
		env = new String[envVector.size()];
		envVector.copyInto(env);

		// Get the command to execute for the agent.
		// NOTE: ExeName and Command are different - ExeName is 'bin', Command is
		// complete with path.
		if (ProductCode.equals("um") == false)
		{
			// Every product except "um" passes Instance here, which is null in this form.
			ExeName = Utilities.ReadConfigFile("COMMAND", CandleHome,
					ProductCode, Instance);
			exePath = Utilities.ReadConfigFile("COMMANDPATH", CandleHome,
					ProductCode, Instance);
		}
		else
		{
			ExeName = Utilities.ReadConfigFile("COMMAND", CandleHome,
					ProductCode, null);
			exePath = Utilities.ReadConfigFile("COMMANDPATH", CandleHome,
					ProductCode, null);
		}

		/**
		 * If Command Path (path of executable) is null, the execute command is
		 * the command obtained from the config file, prefix with CandleHome OE
		 * And ProductCode. If Command path is specified, the execute command is
		 * the Command without any prefix.
		 **/
		if (exePath == null)
		{
			// Example: home /opt/h, platform aix433, product ux and ExeName kuxagent give
			// /opt/h/aix433/ux/bin/kuxagent. exePath itself stays null in this form.
			Command = CandleHome + "/" + PlatformCode + "/" + ProductCode
					+ "/bin/" + ExeName;
		}
		else
		{
			Command = ExeName;
		}

		if (ProductCode.equals("hd"))
		{
			// use the full command line with path to java and parameters
			Command = ExeName;
		}
		
		long now = new Date().getTime() / 1000;
		TempOutputLog = CandleHome + "/logs" + "/" + HostName + "_" + ProductCode
				+ "_" + Long.toString(now) + ".log";
	} // end overloaded CandleAgent constructor

	/**
	 * This method creates the config file of the product. It uses the
	 * k<PC>.ini records to determine the necessary properties for the
	 * particular product code, and writes them to a .config file under config.
	 * 
	 * @param openDBIn
	 *            specific DB to use
	 * @param hostDB
	 *            DB pairs to use if created
	 * @param iniRecs
	 *            ini DB to use
	 * 
	 * @return an error message, or an empty string on success
	 * @exception Exception
	 *                is unexpected exception in createConfig
	 **/
	public String createConfig(DBUtils openDBIn, Hashtable hostDB,
			Vector iniRecs) throws Exception, AlreadyStarted,
			UnabletoStartAgent
	{
		String fs = File.separator;
		String ls = System.getProperty("line.separator");
		String result;
		String pc = ProductCode;
		Vector columns;

		String propsFile = null;
		String CNP = null;
		String ciniPath = CandleHome + fs + "config";
		String iniFile = ciniPath + fs + pc + ".ini";

		// ini file is preloaded even if K<PC>env is the real file -
		// and a DB exists for that.
		columns = openDBIn.createConfigRecs(hostDB, iniRecs);
		if (columns == null || columns.isEmpty())
		{
			result = "ERROR - could not create config records from ini "
					+ "file \"" + iniFile + "\"";
			return result;
		}

		// "sa" files are named by SAPSYSTEMNAME, "tx" and "ps" by CTIRA_SUBSYSTEM_ID, and "um"
		// with a UMInstance by that instance. For example, "tx" with CTIRA_SUBSYSTEM_ID "S1"
		// writes <home>/config/tx_S1.config. Other products write <pc>.config.
		if (pc.compareTo("sa") == 0)
		{
			if (hostDB.containsKey("SAPSYSTEMNAME"))
				CNP = (String) hostDB.get("SAPSYSTEMNAME");
			propsFile = ciniPath + fs + pc + "_" + CNP
					+ ".config";
		}
		else if ((pc.compareTo("tx") == 0) || (pc.compareTo("ps") == 0))
		{
			if (hostDB.containsKey("CTIRA_SUBSYSTEM_ID"))
				CNP = (String) hostDB.get("CTIRA_SUBSYSTEM_ID");
			propsFile = ciniPath + fs + pc + "_" + CNP
					+ ".config";
		}
		else if ((pc.compareTo("um") == 0)
				&& (UMInstance != null))
		{
			propsFile = ciniPath + fs + pc + "_" + UMInstance
					+ ".config";
		}
		else
			propsFile = ciniPath + fs + pc + ".config";

		// Any non-empty text from createBigKFile is treated as the error message and returned
		// unchanged.
		result = MoreCSI.createBigKFile(propsFile, columns);

		if (result.length() > 0)
		{
			return result;
		}
		return(""); // no failures
	} // end createConfig

	public void StartAgent() throws Exception, AlreadyStarted,
			UnabletoStartAgent
	{
		String AgentType[][] = null;
		// Only the first entry of this PID list, read before any coordinator is started below,
		// decides the already-running check later.
		String PIDString[] = RunDB.GetRunPID();
		int i = 0;
		String tempInstance = Instance;
		boolean udbRunning = false;
		boolean wlRunning = false;	// added for WebLogic

		// The "ud" instance is renamed to host_instance in the field itself, so the instance-list
		// comparison, the command argument and the run record all use the prefixed form.
		if (ProductCode.equals("ud") && !Instance.equals("kudagent"))
		{
			Instance = HostName + "_" + Instance;

			DBUtils testDB2 = new DBUtils(HostName, CandleHome, "ud", null);
			String[] iList = testDB2.ListOfInstances();
			// The list is scanned only when its first entry is defined. If this instance is
			// already listed, the whole JVM ends with exit status 0. If kudagent is listed, the
			// coordinator counts as running.
			if (Utilities.isDefined(iList[0]))
			{
				for (int iii = 0; iii < iList.length; iii++)
				{
					if (Utilities.isDefined(iList[iii]))
					{
						if (iList[iii].equals("kudagent"))
						{
							udbRunning = true;
						}
						if (iList[iii].equals(Instance))
						{
							System.out.println("DB2 Universal Database "
									+ "Monitoring Agent for " + tempInstance
									+ " already running.\n");
							System.exit(0);
						}
					}
				}
			}

			// From version 400 on the coordinator is treated as running whatever the list says, so
			// it is never started from here.
			if (pcVer >= 400)
				udbRunning = true;

			if (udbRunning) // clean up a stale UM run record
			{
				// The first universal-agent run record is tested. If its PID is not alive, or the
				// check throws IOException, the record is deleted by PID, instance, bin
				// architecture and product code. An SQLException from that delete is ignored.
				DBUtils testDB3 = new DBUtils(HostName, CandleHome, "um", null);
				String[] UMPIDString = testDB3.GetRunPID();
				boolean isAlive = false;
				try
				{
					isAlive = Utilities.VerifyPID(UMPIDString[0]);
				}
				catch (IOException ioexp)
				{
				}
				if (!isAlive)
				{
					String Instance1 = null;
					String Binarch = null;
					String ProductCodeOfPid = null;
					Instance1 = testDB3.GetInstance1(UMPIDString[0]);
					Binarch = testDB3.GetBinarch(UMPIDString[0]);
					ProductCodeOfPid = testDB3.GetProductCode(UMPIDString[0]);
					try
					{
						testDB3.UpdateRunRecord1(UMPIDString[0], Instance1,
								Binarch, ProductCodeOfPid, DELETE);
					}
					catch (SQLException sqlException)
					{
					}
				}
			}

			if (udbRunning == false) // Start instance kudagent
			{
				System.out.println("Starting kudagent...");
				// The coordinator is started by a nested CandleAgent, which overwrites the static
				// CandleHome, hostDB, recs and iniRecs before this method continues.
				CandleAgent udagent = new CandleAgent(CandleHome, "ud",
						"kudagent");
				udagent.StartAgent();
			}
		}

		// verify that instance kwlagent (WL coordinator) is running

		if ((ProductCode.equals("wl")) && (pcVer==100) && (Instance.equals("Collector")))
		{
			// The same coordinator pattern applies to version-100 "wl" Collector instances, with
			// kwlagent as the coordinator. Unlike "ud", there is no version threshold.
			DBUtils wlDB2 = new DBUtils(HostName, CandleHome, "wl", null);
			String [] wlList = wlDB2.ListOfInstances();
			if (Utilities.isDefined(wlList[0]))
			{
				for (int jj = 0; jj < wlList.length; jj++)
				{
					if (Utilities.isDefined(wlList[jj]))
					{
						// BEA coordinator kwlagent found in instance list
						if (wlList[jj].equals("kwlagent"))
						{
							wlRunning = true;
						}

						// same instance name found in list of running instances
						if (wlList[jj].equals(Instance))
						{
							System.out.println("BEA WebLogic Collector already " +
									"running.\n");
							System.exit(0);
						}
					}
				}
			}

			// The stale universal-agent record cleanup mirrors the "ud" branch above.
			if (wlRunning)
			{
				// Clean up a stale UM run record
				DBUtils testDB3 = new DBUtils(HostName, CandleHome, "um", null);
				String [] UMPIDString = testDB3.GetRunPID();
				boolean isAlive = false;
				try
				{
					isAlive = Utilities.VerifyPID(UMPIDString[0]);
				}
				catch (IOException ioExp)
				{
				}
				if (!isAlive)
				{
					String Instance1 = null;
					String Binarch = null;
					String ProductCodeOfPid = null;
					Instance1 = testDB3.GetInstance1(UMPIDString[0]);
					Binarch = testDB3.GetBinarch(UMPIDString[0]);
					ProductCodeOfPid = testDB3.GetProductCode(UMPIDString[0]);
					try
					{
						testDB3.UpdateRunRecord1(UMPIDString[0], Instance1,
								Binarch, ProductCodeOfPid, DELETE);
					}
					catch (SQLException sqlException)
					{
					}
				}
			}
			if (wlRunning == false)
			{
				// start instance kwlagent
				System.out.println("Starting kwlagent...");
				// The nested kwlagent agent runs its own StartAgent. That call does not re-enter
				// this branch because its instance is not "Collector".
				CandleAgent wlagent = new CandleAgent(CandleHome, "wl", "kwlagent");
				wlagent.StartAgent();
			}
		}

		// Only a live first PID can block the start. Multi-instance products are blocked only when
		// this instance appears in the instance list. The group listed below may always start
		// another instance. Every other product throws AlreadyStarted.
		if (Utilities.isDefined(PIDString[0])) // Verify the PID is good
		{
			if (Utilities.VerifyPID(PIDString[0])) // Verify that
			// instance already
			// running
			{

				if ((Utilities.isMultiInstanceAgent(ProductCode))
						|| (ProductCode.compareTo("qv") == 0)
						|| (ProductCode.compareTo("ph") == 0)
						|| (ProductCode.compareTo("gb") == 0)
						|| (ProductCode.compareTo("ub") == 0))
				{
					DBUtils testDB2 = new DBUtils(HostName, CandleHome,
							ProductCode, null);
					String[] iList = testDB2.ListOfInstances();
					if (Utilities.isDefined(iList[0]))
					{
						for (int iii = 0; iii < iList.length; iii++)
						{
							if (Utilities.isDefined(iList[iii]))
							{
								if (iList[iii].equals(Instance))
								{
									System.out.println("Instance "
											+ tempInstance
											+ " already running.");
									throw new AlreadyStarted();
								}
							}
						}
					}
				}
				else if ((ProductCode.compareTo("sa") == 0)
						|| (Utilities.isMultiInstanceBP(ProductCode))
						|| (ProductCode.compareTo("tx") == 0)
						|| (ProductCode.compareTo("ud") == 0)
						|| (ProductCode.compareTo("ea") == 0)
						|| (ProductCode.compareTo("ps") == 0)
						|| (ProductCode.compareTo("xs") == 0)
						|| (ProductCode.compareTo("we") == 0) 
						|| (ProductCode.equals("wl") && pcVer==100)
						// skip check for WL. allow multiple collectors

				)
				{

				}
				else
					throw new AlreadyStarted();
			} // end verify that instance already running
			else
			{
				// A dead first PID has its stale run record removed before the new process is
				// launched.
				ManageFiles(PIDString[0], Instance, DELETE); // clean up the db
			}
		} // end verify PIDString

		if (CCPInstall)
		{
			// If this is a CCP install, and product is OR, UX, SA, or EA and the
			// sit file does not exist for this host, copy it from the ccp_k<pc>.sit file

			if ((ProductCode.equals("or")) || (ProductCode.equals("ux")) || (ProductCode.equals("sa"))
					|| (ProductCode.equals("ea")))
			{
				// Example: host h1, product ux and platform aix433 give
				// <home>/aix433/ux/tables/CCPSIT/h1_kux.sit. When that file is missing it is
				// seeded from ccp_kux.sit in the same directory.
				String sitFile =  CandleHome+"/"+PlatformCode+"/"+ProductCode+"/tables" +
				"/CCPSIT/"+HostName+"_k"+ProductCode+".sit";
				File testSit = new File(sitFile);
				if (testSit.exists() == false)
				{
					String relSitFile =  CandleHome+"/"+PlatformCode+"/"+ProductCode+"/tables" +
					"/CCPSIT/ccp_k"+ProductCode+".sit";
					File relSit = new File(relSitFile);
					if (relSit.exists())
					{
						System.out.println("Copying situation file to "+sitFile+
								" ...");
						Utilities.CopyFile(relSitFile,sitFile);
					}
				}
			}
		}

		if (ProductCode.equals("ud") && !Instance.equals("kudagent"))
		{
			// For non-coordinator "ud" instances, the prefixed instance, e.g. h1_inst1, becomes
			// the command's argument.
			Command = Command + " " + Instance;
		}
		/**
		 * Get the PID that is obtained from executing a script if applicable.
		 **/
		String MyPIDString[] =
		{ null, null };
		// catch UD
		if ((ProductCode.equals("ud")) || (ProductCode.equals("wl") && pcVer==100))
		{
			// Only "ud" and version-100 "wl" pass the instance to LogStarter. The two-slot array
			// is passed in, and its first slot is then recorded as the PID of the started process.
			Utilities.LogStarter(Command, CandleHome, HostName, ProductCode,
					env, MyPIDString, Instance);
		}
		else
		{
			Utilities.LogStarter(Command, CandleHome, HostName, ProductCode,
					env, MyPIDString, null);
		}

		// ManageFiles with ADD writes the run record and also a PID confirmation entry for the
		// started process.
		ManageFiles(MyPIDString[0], Instance, ADD); // adds record to DB

	} // end StartAgent

	public void StopAgent() throws Exception, NoRunningProcess,
			UnabletoKillProcess
	{
		int j = 0;
		int g = 0;

		DebugOut debug = new DebugOut(CandleHome, "CandleAgent", "StopAgent",
				false);
		debug.fileOn();

		String[] PIDString = RunDB.GetRunPID();

		for (j = 0; j < PIDString.length; j++)
		{
			String tempString = RunDB.GetInstance(PIDString[j]);
		}

		// The same host_instance renaming as in StartAgent is applied so that run-record instance
		// names match.
		if (ProductCode.equals("ud") && !Instance.equals("kudagent"))
		{
			Instance = HostName + "_" + Instance;
		}

		// An empty run-record list means there is nothing to stop.
		if (!Utilities.isDefined(PIDString[0]))
			throw new NoRunningProcess();
		// For instance-based products the matching run record is moved into PIDString[0], which
		// every later step uses. With no Instance given, the first listed PID is taken.
		if ((ProductCode.compareTo("sa") == 0) || (ProductCode.compareTo("tx") == 0)
				|| (ProductCode.compareTo("ps") == 0)
				|| (ProductCode.compareTo("qv") == 0)
				|| (ProductCode.compareTo("ub") == 0)
				|| (ProductCode.compareTo("gb") == 0)
				|| (ProductCode.compareTo("ph") == 0)
				|| (Utilities.isMultiInstanceBP(ProductCode))
				|| (Utilities.isMultiInstanceAgent(ProductCode))
				|| (ProductCode.compareTo("ud") == 0)
				|| (ProductCode.equals("wl") && pcVer==100)
				|| (ProductCode.compareTo("we") == 0))
		{
			boolean InstanceTrue = false;
			for (j = 0; j < PIDString.length; j++)
			{
				String tempString = RunDB.GetInstance(PIDString[j]);
				if (Utilities.isDefined(Instance) == false
						|| tempString.compareTo(Instance) == 0)
				{
					PIDString[0] = PIDString[j];
					InstanceTrue = true;
					break;
				}
			}
			if (!InstanceTrue)
			{
				System.out.println("Instance : \"" + Instance
						+ "\" is not running.");
				throw new NoRunningProcess();
			}
		}
		if (ProductCode.compareTo("um") == 0)
		{
			boolean InstanceTrue = false;
			// A null UMInstance becomes "None", which is also the name printed. A record is then
			// chosen when its instance equals UMInstance, or when UMInstance is not defined per
			// Utilities.isDefined yet differs from "None".
			if (UMInstance == null)
				UMInstance = "None";
			System.out
					.println("Stopping Universal Agent instance = "
							+ UMInstance);
			for (j = 0; j < PIDString.length; j++)
			{
				String tempString = RunDB.GetInstance(PIDString[j]);
				if ((Utilities.isDefined(UMInstance) == false
						&& UMInstance.equals("None") == false)
						|| tempString.compareTo(UMInstance) == 0)
				{
					PIDString[0] = PIDString[j];
					InstanceTrue = true;
					break;
				}
			}
			if (!InstanceTrue)
			{
				System.out.println("Instance : \"" + UMInstance
						+ "\" is not running.");
				throw new NoRunningProcess();
			}
		}
		// If the chosen PID is no longer alive, its run record is removed and NoRunningProcess is
		// reported instead of killing anything.
		if (!Utilities.VerifyPID(PIDString[0]))
		{
			ManageFiles(PIDString[0], Instance, DELETE); // clean up the db
			throw new NoRunningProcess();
		}
		String killCommand = null;
		// The listed products get signal 15, "qi" gets 6 and every other product 9. The branches
		// below may replace this command with a product-specific shutdown.
		if (ProductCode.compareTo("ul") == 0 || ProductCode.compareTo("sy") == 0
				|| ProductCode.compareTo("lz") == 0
				|| ProductCode.compareTo("tv") == 0
				|| ProductCode.compareTo("nv") == 0
				|| ProductCode.compareTo("um") == 0
				|| ProductCode.equals("ie") || ProductCode.equals("we")
				|| ProductCode.compareTo("p5") == 0
				|| ProductCode.compareTo("pk") == 0
				|| ProductCode.compareTo("pv") == 0
				|| ProductCode.compareTo("tx") == 0
				|| ProductCode.compareTo("ux") == 0
				|| ProductCode.compareTo("yn") == 0
				|| ProductCode.compareTo("yj") == 0
				|| ProductCode.compareTo("ht") == 0
				|| ProductCode.compareTo("t1") == 0
				|| ProductCode.compareTo("t2") == 0
				|| ProductCode.compareTo("t3") == 0
				|| ProductCode.compareTo("t4") == 0
				|| ProductCode.compareTo("t5") == 0
				|| ProductCode.compareTo("t6") == 0)
		{
			killCommand = "kill -15 " + PIDString[0];
		}
		else if (ProductCode.compareTo("qi") == 0)
		{
			killCommand = "kill -6 " + PIDString[0];
		}
		else
		{
			killCommand = "kill -9 " + PIDString[0];
		}

		if (ProductCode.equals("bl"))
		{
			// For "bl" and "br" the agent's own command is run with the shutdown argument. The run
			// record is then deleted at once, without waiting for the process to exit or checking
			// its PID.
			killCommand = Command + " " + "shutdown";
			Utilities.GetPID(killCommand, CandleHome, ProductCode, env);
			ManageFiles(PIDString[0], Instance, DELETE); // clean up the db
		}
		else if (ProductCode.equals("br"))
		{
			killCommand = Command + " " + "shutdown";
			Utilities.GetPID(killCommand, CandleHome, ProductCode, env);
			ManageFiles(PIDString[0], Instance, DELETE); // clean up the db
		}
		else if (ProductCode.equals("cq"))
		{
			// For "cq" the stopcnps.sh script runs first. retryKill then runs the generated
			// <home>/config/cq.sh script up to 2 times with 30-second polling. The generated
			// cq.env and cq.sh files are deleted once retryKill returns.
			String shutDownTool = exePath + fs + "stopcnps.sh";
			String killString = CandleHome + fs + "config" + fs + ProductCode
					+ ".sh";
			String envFile = CandleHome + fs + "config" + fs + ProductCode
					+ ".env";
			Utilities.runCommand(shutDownTool, CandleHome,
					ProductCode, env, false);
			killCommand = "/bin/sh " + killString;
			retryKill(PIDString[0], Instance, killCommand, 30, 2, true);
			File test1 = new File(envFile);
			File test2 = new File(killString);
			if (test1.exists())
			{
				test1.delete();
			}
			if (test2.exists())
			{
				test2.delete();
			}
		}
		else if (ProductCode.equals("kf"))
		{
			// For "kf" the product's kkfend.sh, run through the CandleExecute wrapper, is the
			// command retryKill repeats.
			String shutDownTool = CandleHome + fs + "bin" + fs
					+ "CandleExecute kf " + exePath + fs + "kkfend.sh";
			retryKill(PIDString[0], Instance, shutDownTool, 30, 2, true);
		}
		else if (ProductCode.equals("we"))
		{
			// Retry settings as seconds of polling and number of attempts: "we" 120 and 10, "qi"
			// 300 and 10, "um" 10 and 1 without the console warning, all others 2 and 10.
			retryKill(PIDString[0], Instance, killCommand, 120, 10, true);
		}
		else if (ProductCode.equals("qi"))
		{
			retryKill(PIDString[0], Instance, killCommand, 300, 10, true);
		}
		else if (ProductCode.equals("um"))
		{
			// "um" run records are stored under UMInstance unless it is "None". The daemon check
			// runs first, and a true result stops the method before the main process is signalled.
			String Instance1 = Instance;
			if (UMInstance.equals("None") == false)
				Instance1 = UMInstance;

			// Check the UM daemons first; stop if one of them could not be
			// stopped
			if (RunDB.checkUMPIDDaemonsForPIDReuse(CandleHome, ProductCode,
					UMInstance, Architecture, NOPIDCHECK))
			{
				// check message already displayed
				debug.println("At least one of the UM daemons couldn't "
						+ "be stopped - a message was already printed");
				throw new UnabletoKillProcess(
						"Unable to stop one or more of the Universal Agent "
								+ "sub-processes.");
			}
			retryKill(PIDString[0], Instance1, killCommand, 10, 1, false);
		}
		else
		{
			retryKill(PIDString[0], Instance, killCommand, 2, 10, true);
		}

		// Sometimes the EZ agent has to be cleaned up
		if (ProductCode.compareTo("ez") == 0
				&& PlatformCode.compareTo("hp102") == 0)
		{
			// On the hp102 platform a leftover "ez" child named <ExeName>_c is found from the
			// process list and killed with signal 9. PostMortem then checks it and clears its run
			// record.
			String PSKiller = Utilities.GetPIDFromPS(ExeName + "_c");
			if (Utilities.isDefined(PSKiller))
			{
				String killCmd = "kill -9 " + PSKiller;
				Runtime rt = Runtime.getRuntime();
				Process process = rt.exec(killCmd);
				PostMortem(PSKiller, Instance, process.waitFor());
			}
		}
		// Sometimes the UM agent has to be cleaned up
		String PSKiller = null;
		// The stopped PID is captured here because PIDString is reloaded in the daemon loop below,
		// and LogClose must close the log of the main process.
		String stoppedPID = PIDString[0];
		if (ProductCode.compareTo("um") == 0
				&& PlatformCode.compareTo("hp102") == 0)
		{

			PSKiller = Utilities.GetPIDFromPS(PlatformCode + "/" + ProductCode
					+ "/bin/kumpactd");
			if (Utilities.isDefined(PSKiller))
			{
				String killCmd = "kill -9 " + PSKiller;
				Runtime rt = Runtime.getRuntime();
				Process process = rt.exec(killCmd);
				PostMortem(PSKiller, Instance, process.waitFor());
			}
		}

		// kill kumstrap and kumsnetd if needed
		if (ProductCode.compareTo("um") == 0)
		{
			int TempPIDCount = 2;
			// Each universal-agent daemon has its own run record named <daemon>_<UMInstance>, e.g.
			// kumstrap_None, found by rescanning the run records. The Instance field is
			// overwritten with each daemon name and is left as kumsnetd afterwards.
			String[] umDaemonNames =
			{ "kumstrap", "kumsnetd" };
			for (j = 0; j < TempPIDCount; j++)
			{
				Instance = umDaemonNames[j];
				PSKiller = null;
				PIDString = RunDB.GetRunPID();

				for (g = 0; g < PIDString.length; g++)
				{
					String tempString1 = RunDB.GetInstance(PIDString[g]);
					if (Utilities.isDefined(tempString1)
							&& tempString1.compareTo(Instance + "_"
									+ UMInstance) == 0)
					{
						PSKiller = PIDString[g];
						break;
					}
				}
				if (Utilities.isDefined(PSKiller))
				{
					String killCmd = "kill -9 " + PSKiller;
					Runtime rt = Runtime.getRuntime();
					Process process = rt.exec(killCmd);
					PostMortem(PSKiller, Instance, process.waitFor());
				}
			}
		}

		String logAction = "keep";
		if (DeleteLog)
			logAction = "delete";
		Utilities.LogClose(logAction, CandleHome, HostName, ProductCode,
				stoppedPID);

		if (ProductCode.compareTo("um") == 0)
		{
			// For "um" the method pauses 30 seconds before cleaning orphaned PID entries.
			Thread.sleep(30000);
		}

		debug.println("Calling pidConfirmationCleanOrphanedPIDs - "
				+ "CandleHome: " + CandleHome);
		DBUtils.pidConfirmationCleanOrphanedPIDs(CandleHome);
		// Run-info entries of stopped subnode agents of this product are cleared last.
		RunDB.cleanOutStoppedSubNodeAgentRunInfoEntries(ProductCode);

	} // end stopAgent

	/**
	 * Interprets one kill attempt. A non-zero exit code with the PID still alive throws
	 * UnabletoKillProcess. A dead PID has its run record deleted and returns true whatever the
	 * exit code. A zero exit code with the PID still alive returns false, so the caller can wait
	 * and retry.
	 */
	public boolean PostMortem(String pd, String inst, int exitCode)
			throws Exception, UnabletoKillProcess
	{
		boolean isFinished = true;
		boolean stillRunning = Utilities.VerifyPID(pd);
		if (exitCode != 0)
		{
			if (stillRunning)
			{
				throw new UnabletoKillProcess(" PID: " + pd
						+ " attempt return code: " + exitCode);
			}
			else
			{
				// good enough!
				ManageFiles(pd, inst, DELETE);
			}
		}
		else
		{
			if (!stillRunning)
			{
				ManageFiles(pd, inst, DELETE);
			}
			else
			// the process is still alive
			{
				isFinished = false;
			}
		}
		return isFinished;
	}
	
	/**
	 * Stops a process by repeated attempts, then falls back to signal 9. Example with sleepSecs 2
	 * and retries 10: each attempt runs the command, waits 3 seconds and calls PostMortem; if the
	 * process is still alive it sleeps 2 seconds and checks once more. Ten failures therefore take
	 * about 50 seconds before the forced kill.
	 */
	public void retryKill(String PID, String inst, String cmd, int sleepSecs,
			int retries, boolean doWarnMsg) 
			throws Exception, UnabletoKillProcess
	{
		// don't allow stop if PID has been reused by another
		// process/product
		DebugOut debug = new DebugOut(CandleHome, "CandleAgent", "retryKill", false);
		debug.fileOn();
		debug.println("Calling checkPIDDescriptionsMatch - CandleHome: " 
				+ CandleHome);
		debug.println("Calling checkPIDDescriptionsMatch - ProductCode: " 
				+ ProductCode);
		debug.println("Calling checkPIDDescriptionsMatch - PID: " + PID);
		debug.println("Calling checkPIDDescriptionsMatch - NOPIDCHECK: " 
				+ NOPIDCHECK);

		// The PID description check runs before any kill attempt, with NOPIDCHECK passed through.
		RunDB.checkPIDDescriptionsMatch(CandleHome, ProductCode, PID, 
				Architecture, NOPIDCHECK);
		boolean killSuccess = false;
		int cnt = retries;
		// A retry count of zero or less is treated as 10.
		if (cnt <= 0)
			cnt = 10;
		for (int i = 0; i < cnt; i++)
		{
			// For plain kill commands, an UnabletoKillProcess from PostMortem leaves the method at
			// once. For script commands it is caught and counts as one failed attempt.
			if (cmd.startsWith("kill "))
			{
				Process proc = Runtime.getRuntime().exec(cmd);
				Thread.sleep(3000); // give extra time, just to be sure.
				killSuccess = PostMortem(PID, inst, proc.waitFor());
			}
			else
			{
				try
				{
					Process proc = Runtime.getRuntime().exec(cmd);
					Thread.sleep(3000); // give extra time, just to be sure.
					killSuccess = PostMortem(PID, inst, proc.waitFor());
				}
				catch(UnabletoKillProcess utkp)
				{
					killSuccess = false;
					// do nothing, just retry to kill
				}
			}
			// Log a success that needed more than one attempt.
			if (killSuccess && i > 0)
				debug.println("retryKill->Product kill attempt #" + (i + 1) 
						+ " succeeded. Cmd=" + cmd);

			// do a debug println on every fail. This helps with debugging too.
			if (!killSuccess)
				debug.println("retryKill->Product kill attempt #" + (i + 1) 
						+ " failed. Cmd=" + cmd);

			if (killSuccess)
				break;
			if (sleepSecs > 5)
			{
				// With sleepSecs above 5, polling in 5-second steps ends as soon as the PID
				// disappears; that counts as success and the run record is deleted. For example,
				// sleepSecs 120 allows up to 24 polls per attempt.
				int total = 0;
				while (total < sleepSecs)
				{
					Thread.sleep(5 * 1000);
					if (Utilities.VerifyPID(PID) == false)
					{
						killSuccess = true;
						ManageFiles(PID, inst, DELETE);
						break;
					}
					total += 5;
				}
				if (killSuccess)
					break;
			}
			else
			{
				// With sleepSecs of 5 or less, one sleep of that many seconds is followed by a
				// single liveness check.
				Thread.sleep(sleepSecs * 1000);
				if (Utilities.VerifyPID(PID) == false)
				{
					killSuccess = true;
					ManageFiles(PID, inst, DELETE);
				}
			}
		}

		if (!killSuccess)
		{
			String warnMsg = "\n...Warning: unable to stop agent using standard"
					+ " method, now trying kill-9";
			if (doWarnMsg)
				System.out.println(warnMsg);
			debug.println(warnMsg);
			// The fallback signal 9 is sent without the 3-second pause. The wait is 5-second polls
			// up to sleepSecs when that is above 5, otherwise a fixed 5 seconds. PostMortem's
			// answer is then final, and false throws UnabletoKillProcess.
			cmd = "kill -9 " + PID;
			Process proc = Runtime.getRuntime().exec(cmd);
			if (sleepSecs > 5)
			{
				int total = 0;
				while (total < sleepSecs)
				{
					Thread.sleep(5 * 1000);
					if (Utilities.VerifyPID(PID) == false)
						break;
					total += 5;
				}
			}
			else
				Thread.sleep(5 * 1000);
			//Last try !
			killSuccess = PostMortem(PID, inst, proc.waitFor());
			if (killSuccess == false)
				throw new UnabletoKillProcess(" PID: " + PID);
		}
		debug.fileOff();
		return;
	}

	/**
	 * Scans every run record of this product and deletes those whose PID is no longer alive. Live
	 * entries and undefined entries are left as they are.
	 */
	public void RunUpdate() throws Exception, UnabletoKillProcess
	{
		String[] PIDString = RunDB.GetRunPID();
		for (int h = 0; h < PIDString.length; h++)
		{

			String Instance1 = null;
			if (Utilities.isDefined(PIDString[h]))
			{
				Instance1 = RunDB.GetInstance(PIDString[h]);
				if (Utilities.VerifyPID(PIDString[h]) == false)
					ManageFiles(PIDString[h], Instance1, DELETE); // clean up the db
			}
		}
	}

	/**
	 * Applies Action (ADD or DELETE) to the run record for PID and instance under this agent's
	 * platform code. Only ADD also registers a PID confirmation keyed by Architecture.
	 */
	public void ManageFiles(String PID, String InstanceForPID, int Action)
			throws Exception
	{
		DebugOut debug = new DebugOut(CandleHome, "CandleAgent",
				"ManageFiles", false);
		debug.fileOn();
		RunDB.UpdateRunRecord(PID, InstanceForPID, PlatformCode, Action);
		if ( Action == ADD) // Add case
		{
			debug.println("Action is [ADD] = Calling pidConfirmationAdd "
					+ "- PID: " + PID);
			DBUtils.pidConfirmationAdd(CandleHome, PID,Architecture);
		}			
	}  // ManageFiles

	/**
	 * This is the main function used for accepting command line parameters and
	 * calling the respective actions.
	 **/
	public static void main(String argv[])
	{
		String ProductCodeTemp = null;
		// The home defaults to the working directory unless -ch is given.
		String CH = System.getProperty("user.dir");
		boolean startAgent = false;
		boolean stopAgent = false;

		String tempInstance = null;
		String tempUMInstance = null;

		boolean runcommand = false;

		String command = "";
		KEABatch = false;
		int MultiCreate = 0;
		
		String debugName = "CandleAgent";
		String FuncName = "main";

		try
		{
			// Options that take a value read argv[i+1] without advancing i, so the value is also
			// compared against the option names on the next pass.
			for (int i = 0; i < argv.length; i++)
			{
				if (argv[i].compareTo("-ch") == 0)
				{
					CH = argv[i + 1];
				}
				else if (argv[i].compareTo("-a") == 0)
				{
					Architecture = argv[i + 1];
				}
				else if (argv[i].compareTo("-batch") == 0)
				{
					KEABatch = true;
				}
				else if (argv[i].compareTo("-c") == 0) /* Config generation */
				{
					ConfigGeneration = false;
				}
				else if (argv[i].compareTo("-m") == 0) // Multi instances create flag
				{
					MultiCreate = 1;
				}				
				else if (argv[i].compareTo("-l") == 0)
					/* Delete the agent log file */
				{
					DeleteLog = true;
				}
				else if (argv[i].compareTo("-n") == 0)
				{
					NOPIDCHECK = true;
				}				
				else if (argv[i].compareTo("-o") == 0)
				/* Instance */
				{
					tempInstance = argv[i + 1];
				}
				else if (argv[i].compareTo("-p") == 0)
					/* UMinstance */
				{
					tempUMInstance = argv[i + 1];
				}
				else if (argv[i].compareTo("stop") == 0)
				{
					stopAgent = true;
					ProductCodeTemp = argv[i + 1];
				}
				else if (argv[i].compareTo("start") == 0)
				{
					startAgent = true;
					ProductCodeTemp = argv[i + 1];
				}
				else if (argv[i].compareTo("execute") == 0)
				{
					runcommand = true;
					ProductCodeTemp = argv[i + 1];

					// A valid command is enclosed in quotes and therefore can
					// have multiple input command tokens.The command could have
					// spaces, if it is a string
					for (int j1 = i + 2; j1 < argv.length; j1++)
					{
						// Everything after the product code is joined with single spaces, then one
						// surrounding pair of quotes is removed. For example, the tokens "ls and
						// -l" join to "ls -l", which becomes ls -l.
						command = command + " " + argv[j1];
					}

					command = command.trim();

					if (command.startsWith("\""))
					{
						int start = 0;
						command = command
								.substring(start + 1, command.length());
						if (command.endsWith("\""))
						{
							int end = command.length() - 1;
							command = command.substring(0, end);
						}
					}
				}
			}

			if (startAgent || stopAgent)
			{
				// This is checked before any construction, so "ui" never reaches a constructor.
				if (ProductCodeTemp.equalsIgnoreCase("ui") == true)
				{
					System.out
							.println("UI is not a valid agent code.  If you mean to "
									+ "start/stop Tivoli Enterprise Services use the CandleManage command.");
					return;
				}
			}

			// ProductCodeTemp is set only by start, stop or execute. With none of them it is null,
			// and this comparison throws into the generic handler.
			if (ProductCodeTemp.equals("um"))
			{
				UMInstance = tempUMInstance;
				// can't have a hyphen as first char in agent string
				if (UMInstance != null && UMInstance.startsWith("-"))
					UMInstance = null;
			}

			// These defaults are the names the first constructor and StartAgent treat specially:
			// "Default" selects kwe.xml and "Collector" triggers the kwlagent coordinator check.
			if (ProductCodeTemp.compareTo("we") == 0 && tempInstance == null)
				tempInstance = "Default";

			if (ProductCodeTemp.compareTo("wl") == 0 && tempInstance == null)
				tempInstance = "Collector";

			Properties p = System.getProperties();
			// user.dir is redirected to <home>/bin for the rest of the run, after the home has
			// been read.
			p.put("user.dir", CH + "/bin");
			System.setProperties(p);

			if (runcommand == true)
			{
				if (Utilities.isDefined(command))
				{
					System.out.println("Starting user script...");
				}
				// The agent is constructed only to get its environment array; the user command
				// then runs with that environment.
				CandleAgent startAppl = new CandleAgent(CH, ProductCodeTemp,
						tempInstance);

				Utilities.runCommand(command, CH, ProductCodeTemp, startAppl.env, true);
			}
			if (startAgent)
			{		
				if (MultiCreate != 0)
				{
					DebugOut debug = new DebugOut(CH, debugName, FuncName, false);
					debug.fileOn();
					debug.consoleOn();
					//check if ProductCode is supporting multiple instance creation
					boolean isSupported = false;
					// A product code is accepted, ignoring case, if it appears in
					// multipleInstancePC.
					for (int i=0; i<multipleInstancePC.length; i++)
					{
						isSupported = false;
						if (ProductCodeTemp.equalsIgnoreCase(multipleInstancePC[i]))
						{
							isSupported = true;
							break;
						}
					}
					if(!isSupported)
					{
						System.out.println("The agent doesn't support multiple instances creation");						
					}
					else
					{
						//log file to log messages
						String logFile = CH + File.separatorChar + "logs" +
		            		File.separatorChar + "install_plugin_trace.log";
					
						// Any exception during multi-instance creation is written only to the
						// plugin trace log, and main still ends with exit status 0.
						try
		  				{
		  					debug.println(" **** STARTING " + ProductCodeTemp);
							//get data
							if (!Utilities.isDefined(Architecture)) Architecture = sessionParms.currentArch;
							RunTimeChecks RT = new RunTimeChecks(CH, 
								Architecture, ProductCodeTemp);
							//get binary arch
		 					String ProductArch = RT.getBinArch();
							String verFile = CH + fs + "registry" + fs + ProductCodeTemp + ProductArch + ".ver";
		 					//get VRMF data
		 					int pcVer = Utilities.GetVersionFromVerFile(verFile,"ver");
		 					int pcRel = Utilities.GetVersionFromVerFile(verFile,"rel");
							String configFolder = JFrame1.CandleHome + fs + "config";
							String iniFile = configFolder + fs + ProductCodeTemp + ".ini";
		  
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "");
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "");
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "Starting discovery session...");
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "");
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "Install plugin value check: ");
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "\tcandlehome: " + CH);
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "\tpc: " + ProductCodeTemp);
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "\tArchitecture: " + Architecture);
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "\tPlatformCode: " + ProductArch);
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "\tverPath: " + verFile);
		  
	  						// The discovery-stage plugins run and their results are shown before
	  						// the user picks instances.
	  						boolean bDidWeDisplayPluginData = false;
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "Calling executeComponentPluginProcessing - discovery");
	  						// Now process plugins for 'discovery' stage
	  						bDidWeDisplayPluginData = executeComponentPluginProcessing("discovery",
	  						CH, ProductCodeTemp, Architecture, ProductArch, verFile);
	  						AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "Done calling executeComponentPluginProcessing - discovery");
						
							//the same function we use for selection of instances
							Vector instances = (new MultiInstanceConsoleSelect(CH)).
								selectInstancesFromList();
							// A null or empty selection is only logged. Otherwise a return of 0
							// from CreateInstances.run means success.
							if (instances==null)
							{
								AgentConfig.tempDebug(logFile,debugName + "\t" +
									FuncName + "\t" + "\tThe user selected nothing");
							}
							else if (instances.size()==0)
							{
								AgentConfig.tempDebug(logFile,debugName + "\t" +
									FuncName + "\t" + "\tThe user selected nothing");
							}
							else
							{
								CreateInstances instanceCreator = new CreateInstances(ProductCodeTemp,
									instances,CH);
								//if instanceCreator returns 0, everything's ok...
								if (instanceCreator.run()==0)
								{
								AgentConfig.tempDebug(logFile,debugName + "\t" +
									FuncName + "\t" + "\tThe instances created!");
									System.out.println("The instances created " +
										"successfully!");
								}
								else
								{
								AgentConfig.tempDebug(logFile,debugName + "\t" +
									FuncName + "\t" + "\tThe instances creation error, " +
									"please check logs");
									
									System.out.println("Unable to create the instances, " +
										"please check log");
								}
							
							}
		  				}
		  				catch (Exception e)
		  				{
		  					//log errors if have
		    					AgentConfig.tempDebug(logFile, debugName + "\t" + FuncName + "\t" + "ERROR:" + e.getMessage());
		  				}
					}
				}
				else
				{
					System.out.println("Starting agent...");
					{
						// "um" uses CandleUniversalAgent, "mq" CandleMQAgent, "qi"
						// CandleMQSIAgent, and every other code CandleAgent.
						if (ProductCodeTemp.compareTo("um") == 0)
						{
							CandleUniversalAgent startUnivAgent = new CandleUniversalAgent(
									CH, ProductCodeTemp, tempInstance);
							startUnivAgent.StartAgent();
						}
						else
						{
							if (ProductCodeTemp.compareTo("mq") == 0)
							{
								if (tempInstance != null)
								{
									// Each comma-separated, trimmed id gets its own agent.
									// Failures are printed per id, and the loop goes on to the
									// next id.
									String mqSubagents = tempInstance;
									StringTokenizer st = new StringTokenizer(mqSubagents, ",");
									while (st.hasMoreTokens())
									{
										String mqAgentId = st.nextToken();									
										mqAgentId = mqAgentId.trim();
	
										CandleMQAgent startMQAgent = new CandleMQAgent(
												CH, ProductCodeTemp, mqAgentId);
	
										try
										{
											startMQAgent.StartAgent(mqAgentId);
										}
										catch (NoMQConfigFile fe)
										{
											System.out.println("No MQ configuration exists in " 
													+ JFrame1.CandleHome + "/config directory.");
										}
										catch (AlreadyStarted fe)
										{
											String mqAgentDesc = startMQAgent.ProductCode +" - " 
													+ mqAgentId;
											System.out.println(mqAgentDesc + " already started.");
										}
										catch (Exception e)
										{
											String mqAgentDesc = startMQAgent.ProductCode +" - "
													+ mqAgentId;
											System.out.println(mqAgentDesc + " " + e.getMessage());
										}
									}
	
								}
								else
								{
									CandleMQAgent startMQAgent = new CandleMQAgent(
											CH, ProductCodeTemp);
	
									startMQAgent.StartAgent(tempInstance);
								}
							}
							else
							{
								if (ProductCodeTemp.compareTo("qi") == 0)
								{
	
									// With -p, the integration node names are changed from a comma
									// list to a space-separated list, e.g. "n1,n2" gives "n1 n2",
									// and a queue manager from -o is required. Without -p, the
									// queue manager alone, or none, is passed.
									String QInstance = tempInstance; // get the Queue manager instance 
									String QI_mqSubagents = tempUMInstance; // get the integration node
									// instances separated by ","
	
									if (QI_mqSubagents != null)
									{
										if (QInstance == null
												|| QInstance.equals(""))
										{
											System.out.println("Invalid Agent ID");
											return;
										}
	
										StringTokenizer st = new StringTokenizer(
												QI_mqSubagents, ",");
										String mqAgentList = "";
										String mqAgentId = "";
										while (st.hasMoreTokens())
										{
											mqAgentId = st.nextToken();
											mqAgentList = mqAgentList + mqAgentId;
											mqAgentList = mqAgentList + " ";
										}
										mqAgentList = mqAgentList.trim();
	
										CandleMQSIAgent startMQAgent = new CandleMQSIAgent(
												CH, ProductCodeTemp, QInstance);
										startMQAgent.StartAgent(mqAgentList,
												QInstance);
	
									}
									else
									{
										if (QInstance != null)
										{
	
											CandleMQSIAgent startMQAgent = new CandleMQSIAgent(
													CH, ProductCodeTemp, QInstance);
	
											startMQAgent.StartAgent("",
													QInstance);
										}
										else
										{
	
											CandleMQSIAgent startMQAgent = new CandleMQSIAgent(
													CH, ProductCodeTemp);
											startMQAgent.StartAgent("", "");
	
										}
									}
								}
								else
								{
									if (ProductCodeTemp.compareTo("sa") == 0
											|| ProductCodeTemp.compareTo("tx") == 0
											|| ProductCodeTemp.compareTo("ps") == 0
											|| ProductCodeTemp.compareTo("ud") == 0)
									{
										// These products require -o. A comma list starts one
										// instance per entry, e.g. -o "a, b" starts a and then b.
										// An exception from one instance leaves the loop, so later
										// entries are not started.
										if (tempInstance == null)
											throw new OptionalArgError();
	
										StringTokenizer st = new StringTokenizer(
												tempInstance, ",");
										while (st.hasMoreTokens())
										{
											String instance = st.nextToken();
	
											instance = instance.trim();
											CandleAgent startSAAgent = new CandleAgent(
													CH, ProductCodeTemp, instance);
											startSAAgent.StartAgent();
										}
									}
									else
									{
										if (ProductCodeTemp.equals("ux")
												|| ProductCodeTemp.equals("ul"))
										{
	
											int exitValue;
											String fs = System
													.getProperty("file.separator");
											String toolString;
											toolString = CH + fs + "bin" + fs
													+ "chkPerfstat";
	
											// A non-zero exit from chkPerfstat only prints a
											// warning, and the agent is still started.
											exitValue = MoreCSI
													.execCmd(toolString);
	
											if (exitValue != 0)
											{
												System.out
														.println(" Unix agents "
																+ "may not start properly "
																+ "because of incorrect "
																+ "perfstat versions.");
											}
										}
										CandleAgent agent = new CandleAgent(
												CH, ProductCodeTemp, tempInstance);
										agent.StartAgent();
									}
								}
							}
						}
					}

					System.out.println("Agent Started...");
				}
			}
			if (stopAgent)
			{
				System.out.println("Stopping agent...");

				if (ProductCodeTemp.compareTo("um") == 0)
				{
					// The universal-agent stop is given a null instance whatever -o says.
					CandleUniversalAgent stopUnivAgent = new CandleUniversalAgent(
							CH, ProductCodeTemp, null);
					stopUnivAgent.StopAgent();
				}
				else
				{
					if (ProductCodeTemp.compareTo("mq") == 0)
					{
						if (tempInstance != null)
						{
							String mqSubagents = tempInstance;
							StringTokenizer st = new StringTokenizer(mqSubagents,
									",");
							while (st.hasMoreTokens())
							{
								String mqAgentId = st.nextToken();
								mqAgentId = mqAgentId.trim();
	
								CandleMQAgent startMQAgent = new CandleMQAgent(
										CH, ProductCodeTemp);
								startMQAgent.StopAgent(mqAgentId);
							}
						}
						else
						{
	
							CandleMQAgent startMQAgent = new CandleMQAgent(CH,
									ProductCodeTemp);
							startMQAgent.StopAgent(tempInstance);
						}
					}
					else
					{
						if (ProductCodeTemp.compareTo("qi") == 0)
						{
	
							/* Get the Q manager instance.*/
							String QInstance = tempInstance;
	
							/* Get the integration agent instances, separated by ",".*/
							String QI_mqSubagents = tempUMInstance;
	
							if (QI_mqSubagents != null)
							{
								if (QInstance == null || QInstance.equals(""))
								{
									System.out.println("Invalid Agent ID");
									return;
								}
	
								StringTokenizer st = new StringTokenizer(
										QI_mqSubagents, ",");
								String mqAgentList = "";
								String mqAgentId = "";
								while (st.hasMoreTokens())
								{
									mqAgentId = st.nextToken();
									mqAgentList = mqAgentList + mqAgentId;
	
									mqAgentList = mqAgentList + " ";
								}
								mqAgentList = mqAgentList.trim();
	
								CandleMQSIAgent stopMQAgent = new CandleMQSIAgent(
										CH, ProductCodeTemp, QInstance);
								stopMQAgent.StopAgent(mqAgentList, QInstance);
	
							}
							else
							{
								if (QInstance != null)
								{
	
	
									CandleMQSIAgent stopMQAgent = new CandleMQSIAgent(
											CH, ProductCodeTemp, QInstance);
									stopMQAgent.StopAgent("", QInstance);
								}
								else
								{
	
									CandleMQSIAgent stopMQAgent = new CandleMQSIAgent(
											CH, ProductCodeTemp);
									stopMQAgent.StopAgent("", "");
								}
							}
						}
						else
						{
							if (ProductCodeTemp.compareTo("sa") == 0
									|| ProductCodeTemp.compareTo("tx") == 0
									|| ProductCodeTemp.compareTo("ps") == 0
									|| ProductCodeTemp.compareTo("ud") == 0)
							{
								// Stop follows the same -o and comma-list rules as start for these
								// products.
								if (tempInstance == null)
									throw new OptionalArgError();
								StringTokenizer st = new StringTokenizer(
										tempInstance, ",");
								while (st.hasMoreTokens())
								{
									String instance = st.nextToken();
									instance = instance.trim();
	
									CandleAgent startSAAgent = new CandleAgent(
											CH, ProductCodeTemp, instance);
									startSAAgent.StopAgent();
	
								}
							}
							else
							{
								CandleAgent agent = new CandleAgent(CH,
										ProductCodeTemp, tempInstance);
								agent.StopAgent();
							}
						}
					}
				}
				System.out.println("Agent stopped...");
			}
			// Normal completion exits with status 0. Each handled exception below prints a message
			// and exits with -1.
			System.exit(0);
		} // end try
		catch (AlreadyStarted fe)
		{
			System.out.println("Agent already started...");
			System.exit(-1);
		}
		catch (NoRunningProcess nre)
		{
			// Orphaned PID entries are still cleaned when the agent is not running, using the home
			// most recently set by a constructor.
			DBUtils.pidConfirmationCleanOrphanedPIDs(CandleHome);

			System.out.println("Agent is not running...");
			System.exit(-1);
		}
		catch (OptionalArgError fe)
		{
			System.out.println("This agent requires the -o option...");
			System.exit(-1);
		}
		catch (UnabletoStartAgent fe)
		{
			System.out.println("Unable to start agent. Please, "
					+ "check log file.");
			System.exit(-1);
		}
		catch (NoMQConfigFile fe)
		{
			System.out
					.println("No MQ configuration exists in "
							+ "$CANDLEHOME/config directory...");
			System.exit(-1);
		}
		catch (NoMQSIConfigFile fe)
		{
			System.out.println("No MQSI XML file exists in "
					+ "$CANDLEHOME/config directory...");
			System.exit(-1);
		}
		catch (ProductNotConfigured fe)
		{
			System.out.println("Specified product is not configured...");
			System.exit(-1);
		}
		catch (ProductNotInstalled fe)
		{
			System.out.println("Specified product is not installed...");
			System.exit(-1);
		}
		catch (UnabletoChmod fe)
		{
			System.out.println("Unable to change permissions... "
					+ fe.toString());
			System.exit(-1);
		}
		catch (IOException io)
		{
			System.out.println("Unable to perform I/O due to "
					+ "system error, unknown path or file not existing : "
					+ io.toString());

			System.exit(-1);
		}
		catch (UnabletoKillProcess fe)
		{
			System.out.println("Unable to stop agent or process..."
					+ fe.getMessage());
			System.exit(-1);
		}
		catch (Exception ge)
		{
			System.out.println("Could not start/stop agent : "
					+ ge.toString());
			System.exit(-1);
		}
	} // end main
	
    /**
     * Reads runArch and VRMF from the .ver file at verPath and passes them, not the binArch
     * argument, to the plugin call for the given stage. It then shows that stage's results file
     * and returns whether anything was displayed.
     */
    private static boolean executeComponentPluginProcessing(String valCallLocation, String candlehome, 
            String pc, String cArch, String binArch, String verPath)
    {
        // log file to log messages
        String valClassLabel = "CandleAgent";
        DebugOut debug = new DebugOut(candlehome, valClassLabel, "executeComponentPluginProcessing", false);
        debug.fileOn();
        String logFile = candlehome + File.separatorChar + "logs" + 
              File.separatorChar + "install_plugin_trace.log";
        
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "Enter");
        
        boolean bDisplayedPluginOutput = false;
       
        // get data from ver file
        String valBinArch = InstallComponentPluginCall.getKeyValueFromVerFile(verPath,"runArch");
        String valVRMF = InstallComponentPluginCall.getKeyValueFromVerFile(verPath,"VRMF");
        
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "valCallLocation: " + valCallLocation);        
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "candlehome: " + candlehome);
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "pc: " + pc);
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "cArch: " + cArch);
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "binArch: " + valBinArch);
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "vrmf: " + valVRMF);
                
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "calling InstallComponentPluginCall.executeComponentPluginProcessingConfig()");
        
        InstallComponentPluginCall.executeComponentPluginProcessingConfig(valCallLocation, candlehome, pc, cArch, valBinArch, valVRMF);
        
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "Done calling InstallComponentPluginCall.executeComponentPluginProcessingConfig()");
        
        // now display messages for config (and discovery stage as well)
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "calling displayPluginReturnValues(): " + valCallLocation);
        // callType is fixed to "config", so the file looked for is
        // plugin_results_config-<stage>.out, e.g. plugin_results_config-discovery.out for the
        // discovery stage.
        bDisplayedPluginOutput = displayPluginReturnValues(candlehome, valCallLocation, "config", candlehome);
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "executeComponentPluginProcessing" + "\t" + "Done calling displayPluginReturnValues() - did we have data displayed: " + bDisplayedPluginOutput);
        
        return bDisplayedPluginOutput;
    }
        
    /**
     * Returns true exactly when the results file exists. Its text goes to the installer window
     * through jmanage_agents1 when JFrame1.InstallerMessages is set, otherwise to standard output
     * between banner lines.
     */
    private static boolean displayPluginReturnValues (String CandleHome, String localComponent, String callType, String debugDir)
    {
        String valClassLabel = "jmanage_agents1";
        DebugOut debug = new DebugOut(debugDir, valClassLabel, "displayPluginReturnValues", false);
        debug.fileOn();      

        boolean bRetVal = false;
        
        String logFile = CandleHome + File.separatorChar + "logs" + 
                File.separatorChar + "install_plugin_trace.log";
        
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "displayPluginReturnValues" + "\t" + "Enter");
        

        // check for file that has the return value
        String testFile = InstallComponentPluginCall.getPluginTempDir() + 
        		File.separatorChar + "logs" + File.separatorChar + "plugin_results_" + 
        		callType + "-" +localComponent + ".out";
        
        AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "displayPluginReturnValues" + "\t" + "masterReturnFile: " + testFile);
        
        // The file sits under the plugin temporary directory's logs folder and is named from
        // callType and the component.
        File plugTest = new File(testFile);
        if (plugTest.exists())
        {
            AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "displayPluginReturnValues" + "\t" + "Test file exists: " + testFile);
            bRetVal = true;
             
            String fileData = FileOperations.readFileToString(testFile);

            String title1 = "Important note from this component regarding its configuraton: " + localComponent;
                       
            if (JFrame1.InstallerMessages != null)
            {
                // We're in a JFrame, can append
                jmanage_agents1.WriteMessage("");
                jmanage_agents1.WriteMessage(title1);
                jmanage_agents1.WriteMessage("");
                jmanage_agents1.WriteMessage(fileData);
                jmanage_agents1.WriteMessage("");
            }
            else
            {
                // this is to non-JFrame dialog - dump to stdout.
                System.out.println("");
                System.out.println("");
                System.out.println("Configuratiom Plugin Processing - " + localComponent + " ==============================");
                System.out.println("");
                System.out.println("This ITM sub-component has some important information for you to review below");
                System.out.println("concerning their configuration. Please check for errors or problems.");
                System.out.println("");
                System.out.println(fileData);
                System.out.println("");
                System.out.println("================================================================================");
                System.out.println("");
                System.out.println("");
            }
        }
        else
        {
            AgentConfig.tempDebug(logFile, valClassLabel + "\t" + "displayPluginReturnValues" + "\t" + "Test file DOESN'T exist - skip displaying anything" + testFile);
        }
    
        return bRetVal;
    }
} // end CandleAgent
