/*
 * Configures an installed agent from its config/<pc>.ini template and then runs
 * product-code-specific follow-up steps under the install home. configureAgent is the entry point.
 * It runs the preconfig plugin hook, turns the .ini records plus the passed parameters into a
 * .config file through DBUtils and MoreCSI, and then calls helpers that rewrite scripts, env files
 * and generated settings for one product code. At the end it runs the postconfig plugin hook. Most
 * helpers reload their settings from config/.ConfigData/k<pc>env and substitute them into copies
 * of files kept in an "original" directory. The applet helpers merge archive lists from .inf files
 * and from an earlier applet.html into the CACHE_ARCHIVE and CACHE_VERSION param lines. Helper
 * failures are mostly printed and ignored; failure reaches the caller through the String that
 * configureAgent or cqCheckDB2 returns, where an empty string means success.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.FileOperations;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import utilities.DebugOut;

public class AgentConfig implements Constants {
	private static String fileSeparator = File.separator;
	private static String lineSeparator = System.getProperty("line.separator");

	/**
	 * Tag passed to DebugOut and written into every trace line so that this class's entries can be
	 * found in the shared logs.
	 */
	private static final String className = "AgentConfig";

	private static final String PRIVATE_DE_KEY_LITTLE = "PLACEHOLDER_DE_KEY_LITTLE";
	private static final String PRIVATE_DE_KEY_BIG = "PLACEHOLDER_DE_KEY_BIG";

	/**
	 * Returns "" on success or an "ERROR ..." message. A failing step returns at once, so later
	 * steps and the postconfig plugin hook do not run. Note that args, not cArch, goes in as the
	 * cArch argument of executeComponentPluginProcessing.
	 */
	public static String configureAgent(String candlehome, String pc, Hashtable parms, String args) {
		String thisMethodName = "configureAgent";

		// Find Plugin Architecture
		String cArch;
		// The binary architecture found here is part of the registry .ver file name and of most
		// product directories built later, e.g. <home>/<arch>/<pc>/bin.
		RunTimeChecks rt = new RunTimeChecks(candlehome, args, pc);
		cArch = rt.getBinArch();

		// Find VRMF
		String verPath = candlehome + fileSeparator + "registry" + fileSeparator + pc + cArch + ".ver";
		// Only vrmf is read later, to decide whether wlConfig runs (vrmf <= 100).
		int vrmf = Utilities.GetVersionFromVerFile(verPath, "ver");
		int vrmfd = Utilities.GetVersionFromVerFile(verPath, "rel");

		// other initializations
		String instanceName = "";
		String infile; // configuration in file
		String outfile; // configuration out file
		String outdir; // configuration out directory
		Vector inrecords = null; // records from inputted file
		Vector outrecords = null; // records for outputted file
		String resultmsg = "";

		// create files
		outdir = candlehome + fileSeparator + "config";
		// The template for the .config file, e.g. <home>/config/um.ini; when it cannot be read,
		// the method returns "could not read file".
		infile = outdir + fileSeparator + pc + ".ini";

		DebugOut dbo = new DebugOut(candlehome, className, thisMethodName);
		dbo.fileOn();
		String logFile = candlehome + File.separatorChar + "logs" + File.separatorChar + "install_plugin_trace.log";
		// Session trace lines go to logs/install_plugin_trace.log, the same file the plugin
		// helpers below append to.
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "");
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "");
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "Starting new config session...");
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "");
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "Install plugin value check: ");
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "\tcandlehome: " + candlehome);
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "\tpc: " + pc);
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "\tArchitecture: " + args);
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "\tPlatformCode: " + cArch);
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "\tverPath: " + verPath);

		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "Calling executeComponentPluginProcessing - preconfig");
		// The preconfig hook runs before any file is written, and its boolean result is ignored.
		executeComponentPluginProcessing("preconfig", candlehome, pc, args, cArch, verPath);
		tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "Done calling executeComponentPluginProcessing - preconfig");

		// Enable ICC
		Utilities.enableICC(candlehome, pc, cArch, parms);

		DBUtils dbutil = new DBUtils();
		outrecords = MoreCSI.getBigKFile(infile);
		// The output file name depends on the product code; instanceName stays "" when the code
		// has no instance key or the key is absent.
		if (outrecords != null && !(outrecords.isEmpty())) {
			//-- get the config file info
			if (pc.compareTo("sa") == 0) {
				// Example: SAPSYSTEMNAME "PRD" gives config/sa_PRD.config; without the key the
				// name is sa_.config.
				if (parms.containsKey("SAPSYSTEMNAME"))
					instanceName = (String) parms.get("SAPSYSTEMNAME");
				outfile = outdir + fileSeparator + pc + "_" + instanceName + ".config";
			} else if (pc.compareTo("um") == 0) {
				// Unlike the other instance cases, um joins code and instance with no underscore:
				// INSTANCE "X1" gives umX1.config.
				if (parms.containsKey("INSTANCE"))
					instanceName = (String) parms.get("INSTANCE");
				if (!instanceName.equals(""))
					outfile = outdir + fileSeparator + pc + instanceName + ".config";
				else
					outfile = outdir + fileSeparator + pc + ".config";
			} else if (pc.compareTo("tx") == 0 || pc.compareTo("ps") == 0) {
				// The subsystem id names the instance, e.g. CTIRA_SUBSYSTEM_ID "S1" gives
				// tx_S1.config; an absent id still yields tx_.config.
				if (parms.containsKey("CTIRA_SUBSYSTEM_ID"))
					instanceName = (String) parms.get("CTIRA_SUBSYSTEM_ID");
				outfile = outdir + fileSeparator + pc + "_" + instanceName + ".config";
			} else if (pc.compareTo("qv") == 0 || pc.compareTo("ub") == 0 || pc.compareTo("gb") == 0 || pc.compareTo("ph") == 0 || Utilities.isMultiInstanceBP(pc) || Utilities.isMultiInstanceAgent(pc)) {
				if (parms.containsKey("INSTANCE"))
					instanceName = (String) parms.get("INSTANCE");
				if (!instanceName.equals(""))
					outfile = outdir + fileSeparator + pc + "_" + instanceName + ".config";
				else
					outfile = outdir + fileSeparator + pc + ".config";
			} else {
				outfile = outdir + fileSeparator + pc + ".config";
			}

			// for use during the instance history phase of configuring
			if (Utilities.isDefined(instanceName))
				parms.put("INSTANCE_HISTORY", fileSeparator + instanceName);
			else
				parms.put("INSTANCE_HISTORY", "");

			// INSTANCE_HISTORY has just been set to the separator plus the instance, e.g. "/PRD"
			// on Unix, or to ""; createConfigRecs then merges parms into the template records.
			outrecords = dbutil.createConfigRecs(parms, outrecords);
			if (outrecords != null && !(outrecords.isEmpty())) {
				// createBigKFile reports failure as a non-empty message instead of throwing, so
				// the length test below is the only error check.
				resultmsg = MoreCSI.createBigKFile(outfile, outrecords);

				if (resultmsg.length() > 0) { // do not write file if config file issue
					return resultmsg; // leaving when error creating file
				} else {
					// -- configure any additional aspects of this agent
					if (pc.equals("hd"))
						getProtoForDB(candlehome, pc, cArch);
					// A non-empty message from cqCheckDB2 stops configuration here, so
					// cqPostConfig runs only after the database user and access checks pass.
					if (pc.equals("cq")) {
						resultmsg = cqCheckDB2(candlehome, cArch);
						if (resultmsg.length() > 0) { // do not write file if issue exists
							return resultmsg; // leaving when error creating file
						}
						cqPostConfig(candlehome, cArch);
					}
					if (pc.equals("cj"))
						cjPostConfig(candlehome, cArch);
					if (pc.equals("kf"))
						kfPostConfig(candlehome, cArch);
					if (pc.equals("ic"))
						icCreateKicmibi(candlehome, cArch, parms);
					if (pc.equals("ie"))
						ieCreateKieds(candlehome, cArch, parms);
					if (pc.equals("qi")) {
						String[] envlist = null;
						Vector qienv = null;
						// envSettings returns either the env lines or a single "ERROR..." element,
						// which is why a one-element vector is inspected before use.
						qienv = MoreCSI.envSettings(candlehome, pc, "");
						if (qienv == null) {
							return ("ERROR - method \"envSettings\" failed.");
						}
						if (qienv.size() == 1) {
							String errorMsg = (String) qienv.elementAt(0);
							if (errorMsg.startsWith("ERROR")) {
								return (errorMsg);
							}
						}
						// CreateDebugScript takes an array, so the vector is copied into one sized
						// to match.
						envlist = new String[qienv.size()];
						qienv.copyInto(envlist);
						try {
							Utilities.CreateDebugScript(candlehome, envlist);
						} catch (Exception e) {
							return ("ERROR - method \"Utilities.CreateDebugScript\" failed.");
						}
					}
					if (pc.equals("sa")) {
						// replace SAP parms in file
						String cArc = "";
						// Index i of inSaFiles is the template for index i of outSaFiles; the two
						// arrays must stay parallel.
						String[] inSaFiles = new String[3];
						String[] outSaFiles = new String[3];
						Vector saFiles = new Vector(100, 40);

						if (parms.containsKey("BINARCH"))
							cArc = (String) parms.get("BINARCH");
						// files to read
						inSaFiles[0] = candlehome + fileSeparator + "bin" + fileSeparator + ".ksar3.tmpl";
						inSaFiles[1] = candlehome + fileSeparator + "bin" + fileSeparator + ".ksapwd.tmpl";
						inSaFiles[2] = candlehome + fileSeparator + "bin" + fileSeparator + ".ksanfy.tmpl";

						// files to create
						outSaFiles[0] = candlehome + fileSeparator + cArc + fileSeparator + "bin" + fileSeparator + "ksar3";
						outSaFiles[1] = candlehome + fileSeparator + cArc + fileSeparator + "bin" + fileSeparator + "ksapwd";
						outSaFiles[2] = candlehome + fileSeparator + cArc + fileSeparator + "bin" + fileSeparator + "ksanfy";

						for (int i = 0; i < inSaFiles.length; i++) {
							inrecords = MoreCSI.getBigKFile(inSaFiles[i]);
							if (inrecords == null || inrecords.size() == 0) {
								resultmsg = "ERROR - could not read file \"" + inSaFiles[i] + "\"";
								return resultmsg; // leaving when error creating file
							}
							for (int j = 0; j < inrecords.size(); j++) {
								// Each template line has its '|'-delimited tokens replaced from
								// parms before it is buffered.
								saFiles.addElement(dbutil.replaceDelimitedString((String) inrecords.elementAt(j), '|', parms));
							}
							// Each output file is written only from its own template's lines,
							// because the buffer is cleared after every write.
							resultmsg = MoreCSI.createBigKFile(outSaFiles[i], saFiles);
							if (resultmsg.length() > 0) { // do not write file if config file issue
								return resultmsg; // leaving when error creating file
							}
							saFiles.removeAllElements(); // clear the vector
						}
					}
					// The um instance copies need both a defined instance and BINARCH; with
					// BINARCH absent the paths collapse to <home>//um/....
					if (pc.equals("um") && Utilities.isDefined(instanceName)) {
						String cArc = "";
						if (parms.containsKey("BINARCH"))
							cArc = (String) parms.get("BINARCH");
						int ver = Utilities.getProductVersion(candlehome, cArch, pc);
						String kuma = "";
						// The version picks the base file to copy: 412 or above gives kuma610,
						// exactly 411 gives kuma411, 410 gives kuma410, and below 410 gives
						// kuma400.
						if (ver > 411) kuma = "kuma610";
						else if (ver > 410) kuma = "kuma411";
						else if (ver == 410) kuma = "kuma410";
						else kuma = "kuma400";

						// The instance copy gets the instance name as a suffix, e.g. kuma610
						// becomes kuma610X1; a failed copy is printed and configuration continues.
						String oldFile = candlehome + fileSeparator + cArc + fileSeparator + "um" + fileSeparator + "bin"
							+ fileSeparator + kuma;
						String newFile = candlehome + fileSeparator + cArc + fileSeparator + "um" + fileSeparator + "bin"
							+ fileSeparator + kuma + instanceName;
						try {
							Utilities.CopyFile(oldFile, newFile);
						} catch (IOException e) {
							System.out.println ("ERROR - could not copy " + kuma);
						}
						// The work file KUMPCNFG is copied the same way, e.g. to KUMPCNFGX1.
						oldFile = candlehome + fileSeparator + cArc + fileSeparator + "um" + fileSeparator + "work"
							+ fileSeparator + "KUMPCNFG";
						newFile = candlehome + fileSeparator + cArc + fileSeparator + "um" + fileSeparator + "work"
							+ fileSeparator + "KUMPCNFG" + instanceName;
						try {
							Utilities.CopyFile(oldFile, newFile);
						} catch (IOException e) {
							System.out.println ("ERROR - could not copy KUMPCNFG");
						}
					}

					// On AIX, Solaris and HP-UX remove the profiler library from the WebSphere server bin directory
					if (pc.equals("we")) {
						String cArc = "";
						String wepProfLib = "";
						String wepPath = "";
						int wepVer = 0;
						if (parms.containsKey("BINARCH")) {
							cArc = (String) parms.get("BINARCH");
						}
						if (parms.containsKey("WESERVERPATH")) {
							wepPath = (String) parms.get("WESERVERPATH");
						}
						// Only BINARCH values starting with aix, sol or hp pick a library name,
						// and only when WESERVERPATH is set; other platforms leave the server
						// directory untouched.
						if ((wepPath.length() > 0) && (cArc.startsWith("aix") || cArc.startsWith("sol") || cArc.startsWith("hp"))) {
							if (cArc.startsWith("aix")) {
								wepProfLib = "libkweprof.a";
							} else if (cArc.startsWith("sol")) {
								wepProfLib = "libkweprof.so";
							} else if (cArc.startsWith("hp")) {
								wepProfLib = "libkweprof.sl";
							}
							// remove the profiler library
							String binLoc = wepPath + fileSeparator + "bin";
							// Removal goes through a shell rm of <WESERVERPATH>/bin/<lib>, and its
							// result is not checked.
							MoreCSI.execCmd("/usr/bin/rm " + binLoc + fileSeparator + wepProfLib);
						}
					}

					if (pc.equals("wl")) {
						// wlConfig runs only while the version read from the .ver file is 100 or
						// less.
						if (vrmf <= 100)
							wlConfig(candlehome, cArch, parms);
					}

					// The result of updateConfigInfo becomes the method's return value, so an
					// error from it is reported even though the postconfig hook still runs.
					resultmsg = MoreCSI.updateConfigInfo(pc, outfile);

					tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "Calling executeComponentPluginProcessing - postconfig");
					// The postconfig hook runs only on the path where every earlier step
					// succeeded.
					executeComponentPluginProcessing("postconfig", candlehome, pc, args, cArch, verPath);
					tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "Done calling executeComponentPluginProcessing - postconfig");

					tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "Ending config session");
					tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "");
					tempDebug(logFile, className + "\t" + thisMethodName + "\t" + "");
				}
			} else {
				// could not create output records
				resultmsg = "ERROR - could not create config records from ini file \"" + outfile + "\"";
			}
		} else {
			// could not read template input records
			resultmsg = "ERROR - could not read file \"" + infile + "\"";
		}

		// Reached with "" on success, or with the read or record-creation errors set in the outer
		// branches.
		return resultmsg;
	}

	/**
	 * Runs <arch>/kf/kkfconfig.sh through bin/CandleExecute kf and ignores its exit status.
	 */
	private static void kfPostConfig(String candlehome, String binArch) {
		Utilities.execCmd(candlehome + fileSeparator + "bin" + fileSeparator + "CandleExecute kf "
				+ candlehome + fileSeparator + binArch + fileSeparator + "kf" + fileSeparator + "kkfconfig.sh");
	}

	/**
	 * Builds <arch>/<pc>/bin/glb_khd.txt with one "<protocol>:<host>" line per defined protocol of
	 * the primary host, followed by the same for the mirror host when FTO is "yes".
	 */
	public static void getProtoForDB(String candlehome, String pc, String cArch)
	// Gets protocols from hd env and writes them to the <pc>/bin directory
	{
		final String colon = ":";
		String colonp = colon; // used to append a '#' to colon to protect IP addresses
		String proto = "";
		String ftoproto = "";
		String glbFile = "";
		String envfile = "";
		Vector kir = null;
		Hashtable hdparms = null;

		envfile = candlehome + fileSeparator + "config" + fileSeparator + ".ConfigData" + fileSeparator + "k" + pc + "env";
		glbFile = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "bin" + fileSeparator + "glb_khd.txt";

		// Settings come from config/.ConfigData/k<pc>env, parsed into a hashtable by
		// DBUtils.getHostDB.
		kir = MoreCSI.getBigKFile(envfile);
		DBUtils dbutil = new DBUtils(cArch, kir);
		hdparms = dbutil.getHostDB();

		String hostname = "";
		String[] nwprotocols = new String[3];
		String[] htoNWprotocols = new String[3];
		String fto = "";
		String mirror = "";
		hostname = (String) hdparms.get("HOSTNAME");
		nwprotocols[0] = (String) hdparms.get("NETWORKPROTOCOL");
		nwprotocols[1] = (String) hdparms.get("BK1NETWORKPROTOCOL");
		nwprotocols[2] = (String) hdparms.get("BK2NETWORKPROTOCOL");
		fto = (String) hdparms.get("FTO");
		mirror = (String) hdparms.get("MIRROR");
		htoNWprotocols[0] = (String) hdparms.get("HSNETWORKPROTOCOL");
		htoNWprotocols[1] = (String) hdparms.get("BK1HSNETWORKPROTOCOL");
		htoNWprotocols[2] = (String) hdparms.get("BK2HSNETWORKPROTOCOL");

		// With no HOSTNAME no primary lines are written, but the mirror section below can still
		// add lines.
		if (Utilities.isDefined(hostname)) {
			// When testIP returns 0, each line gets ":#" instead of ":", e.g. "ip.pipe:#h1"
			// instead of "ip.pipe:h1".
			if (Utilities.testIP(hostname) == 0)
				colonp = colon + "#";

			for (int i = 0; i < 3; i++) {
				if (Utilities.isDefined(nwprotocols[i])) {
					if (nwprotocols[i].equalsIgnoreCase("sna")) {
						String netname = (String) hdparms.get("NETNAME");
						String luname = (String) hdparms.get("LUNAME");
						String lmode = (String) hdparms.get("LOGMODE");
						// SNA entries ignore the host and take NETNAME, LUNAME and LOGMODE, e.g.
						// "sna:NET1:LU1:MODE1".
						proto = proto + "sna:" + netname + ":" + luname + ":" + lmode + "\n";
					} else {
						// Up to three entries come from NETWORKPROTOCOL and its BK1 and BK2
						// backups, in that order, e.g. "ip.pipe:h1\nip:h1\n".
						proto = proto + nwprotocols[i] + colonp + hostname + "\n";
					}
				}
			}
		}

		// Reset so that a '#' chosen for the primary host does not leak into the mirror lines,
		// which are tested separately against MIRROR.
		colonp = colon;
		// Mirror lines need FTO "yes" (any case) and a defined MIRROR; the HS keys supply their
		// protocols.
		if (Utilities.isDefined(fto) && fto.equalsIgnoreCase("yes") && Utilities.isDefined(mirror)) {
			if (Utilities.testIP(mirror) == 0)
				colonp = colon + "#";

			for (int i = 0; i < 3; i++) {
				if (Utilities.isDefined(htoNWprotocols[i])) {
					if (htoNWprotocols[i].equalsIgnoreCase("sna")) {
						String hsnetname = (String) hdparms.get("HSNETNAME");
						String hsluname = (String) hdparms.get("HSLUNAME");
						String hslmode = (String) hdparms.get("HSLOGMODE");
						// Mirror SNA lines use the HS-prefixed names and an upper-case "SNA:"
						// prefix.
						ftoproto = ftoproto + "SNA:" + hsnetname + ":" + hsluname + ":" + hslmode + "\n";
					} else {
						ftoproto = ftoproto + htoNWprotocols[i] + colonp + mirror + "\n";
					}
				}
			}
		}

		// delete file if it exists already
		File glbFileOK = new File(glbFile);
		// The old file is deleted first because a RandomAccessFile opened "rw" does not truncate,
		// so shorter new content would leave stale trailing lines.
		if (glbFileOK.exists()) {
			glbFileOK.delete();
		}

		try {
			RandomAccessFile randOut = new RandomAccessFile(glbFile, "rw");
			randOut.writeBytes(proto);
			// Primary lines always come first; mirror lines are appended only if any were built.
			if (ftoproto.length() != 0) {
				randOut.writeBytes(ftoproto);
			}
			randOut.close();
		} catch (IOException e) {
			System.out.println("Error: Unable to create " + glbFile);
		} // end catch
	}

	/**
	 * Makes sure the database user from DB2ID exists and can reach DB2NAME, preparing the database
	 * when needed. Returns "" when DB2ID is empty or all steps pass, otherwise an error text,
	 * which stops configureAgent.
	 */
	public static String cqCheckDB2(String candlehome, String cArch) {
		String vals = "";
		String cqdb2dir = "";
		String cqdb2id = "";
		String db2instance = "";
		String dbname = "";
		String userPswd = "";

		// Creating a missing user is allowed unless DB2CREATEID is "n" or "no" in any case.
		boolean db2create = true;

		String adminPW = "";
		String adminID = "";
		String username = "";
		String value = "";
		DebugOut dbo = null;

		dbo = new DebugOut(candlehome, className, "cqCheckDB2");
		dbo.fileOn();

		// Get the user name
		username = System.getProperty("user.name");

		// Get the values from the cq environment file.
		String envfile = candlehome + fileSeparator + "config" + fileSeparator + ".ConfigData" + fileSeparator + "k" + "cq" + "env";
		Vector inrecords = MoreCSI.getBigKFile(envfile);
		DBUtils dbutil = new DBUtils(cArch, inrecords);
		Hashtable hrdparms = dbutil.getHostDB();

		cqdb2dir = (String) hrdparms.get("DB2DIR");
		db2instance = (String) hrdparms.get("DB2INSTANCE");
		cqdb2id = (String) hrdparms.get("DB2ID");
		userPswd = (String) hrdparms.get("DB2PW");
		dbname = (String) hrdparms.get("DB2NAME");
		adminID = (String) hrdparms.get("ADMINISTRATORID");
		adminPW = (String) hrdparms.get("ADMINISTRATORPW");
		value = (String) hrdparms.get("DB2CREATEID");
		if (value != null) {
			if (value.equalsIgnoreCase("n"))
				db2create = false;
			if ( value.equalsIgnoreCase("no")) {
				db2create = false;
			}
		}

		int icode = 0;
		String encryptedbuffer = "";
		// Failure hints are appended to this log, the same one passed to db2prep.sh.
		String logname = candlehome + "/logs/db2prep.log";

		// Check if the user has been defined, if not create it.
		// The user must be defined before the script is run.
		if (cqdb2id.length() != 0) {
			// checkDBUser must succeed before either script runs, since the scripts need the user
			// to exist.
			if (checkDBUser(candlehome, cqdb2id, userPswd, username, db2create, dbo, cArch)) {
				encryptedbuffer = "";
				// the passwords are handed to the script through a temporary file
				try {
					// The scripts receive both passwords through this temporary file path instead
					// of as arguments; on an exception the path stays "".
					encryptedbuffer = CreateTmpfile(adminPW, userPswd);
				} catch (ClassNotFoundException c) {
					System.out.println (" ClassNotFoundException Exception for CreateTmpfile");
				} catch (IOException im) {
					System.out.println ("  Exception for CreateTmpfile");
				}
				value = candlehome + fileSeparator + "bin" + fileSeparator + "db2access.sh";
				// Runs db2access.sh <adminID> <dbname> <db2id> <tmpfile>; exit status 0 means
				// access already works and nothing is prepared.
				String[] accessArgs = { value, adminID, dbname, cqdb2id, encryptedbuffer };
				// A failed access check leads to a full prepare, but only the root user or the
				// administrator id may run it.
				if (MoreCSI.execCmd3(accessArgs) != 0) {

					// failed to access the database, try again if it is root or administratorID
					if (username.equals("root") || username.equals(adminID)) {
						encryptedbuffer = "";
						try {
							// A new password file is written for the prepare script, so it gets a
							// path of its own.
							encryptedbuffer = CreateTmpfile(adminPW, userPswd);
						} catch (ClassNotFoundException c) {
							System.out.println (" ClassNotFoundException Exception for CreateTmpfile");
						} catch (IOException im) {
							System.out.println ("  Exception for CreateTmpfile");
						}
						value = candlehome + fileSeparator + "bin" + fileSeparator + "db2prep.sh";

						// db2prep.sh arguments: instance, admin id, database, user, the fixed
						// "US", the log path and the password file.
						String[] prepArgs = { value, db2instance, adminID, dbname, cqdb2id, "US",
							candlehome + fileSeparator + "logs" + fileSeparator + "db2prep.log", encryptedbuffer };

						if (( icode = MoreCSI.execCmd3(prepArgs) ) != 0) {
							String strError = "";
							String strDirName = "";
							String strCreatCq = "Prepare a DB2 instance for TEPS";
							// Exit codes 126 and 1 get extra hints in the log, and only on UNIX;
							// other codes get only the message below.
							if (((icode == 126) || (icode == 1)) && MoreCSI.isUNIX()) {
								try {
									RandomAccessFile randOut = new RandomAccessFile(logname, "rw");
									// go to EOF in case file already has entries.
									randOut.seek(randOut.length());
									if (icode == 126) {
										strDirName = "Check if you can execute script '" + candlehome + "/bin/kfwdb2prep.sh" + "'." + "\n";
										randOut.writeBytes(strDirName);
									}
									if (icode == 1) {
										strDirName = "User " + adminID + " doesn't exist, and"
											+ "\n" + "script " + candlehome + "/bin/kfwdb2prep.sh" + " can not be executed."
											+ "\n" + "Enter a valid DB2 instance administrator."
											+ "\n";
										randOut.writeBytes(strDirName);
									}
									randOut.close();
								} catch (IOException e) {
									System.out.println ("Unable to create log file " + logname);
								}
							}

							// Example: dbname "TEPS" and code 4 give "ERROR: Unable to create
							// TEPS, return code = 4", followed by a pointer to the log.
							strError = "ERROR: Unable to create " + dbname + ", return code = "
								+ icode;
							strError = strError + "\n" + "Check the log file '" + candlehome
								+ "/logs/db2prep.log" + "' for more informations.";
							// This message is returned at the end, so configureAgent stops after
							// the dialog or console text below is shown.
							vals = strError;

							// Issue an error, but continue with next steps
							if (sessionParms.UsingGUI) {
								// Codes 3, 4, 5, 6, 8 and 126 each get a specific dialog; any
								// other non-zero code gets only the returned message.
								if (icode == 3) {
									JOptionPane.showMessageDialog(null,
										"Failed to attach to the DB2 instance " + db2instance, strCreatCq,
										JOptionPane.ERROR_MESSAGE);
								} else if (icode == 4) {
									JOptionPane.showMessageDialog(null,
										"Failed to create database " + dbname, strCreatCq,
										JOptionPane.ERROR_MESSAGE);
								} else if (icode == 5) {
									JOptionPane.showMessageDialog(null,
										"Failed to connect to database " + dbname, strCreatCq,
										JOptionPane.ERROR_MESSAGE);
								} else if (icode == 6) {
									JOptionPane.showMessageDialog(null,
										"Failed to grant rights to " + " " + cqdb2id, strCreatCq,
										JOptionPane.ERROR_MESSAGE);
								} else if (icode == 8) {
									JOptionPane.showMessageDialog(null,
										"Failed to connect database " + dbname + " with " + cqdb2id, strCreatCq,
										JOptionPane.ERROR_MESSAGE);
								} else if (icode == 126) {
									JOptionPane.showMessageDialog(null,
										candlehome + fileSeparator + "bin" + fileSeparator + "kfwdb2prep.sh" + ": Permission denied",
										strCreatCq, JOptionPane.ERROR_MESSAGE);
								}
							} else {
								// Without the GUI the same code-specific texts go to the console.
								if (icode == 3) {
									System.out.println ("Failed to attach to the DB2 instance " + db2instance);
								} else if (icode == 4) {
									System.out.println ("Failed to create database " + dbname);
								} else if (icode == 5) {
									System.out.println ("Failed to connect to database" + dbname);
								} else if (icode == 6) {
									System.out.println ("Failed to grant rights to " + cqdb2id);
								} else if (icode == 8) {
									System.out.println ("Failed to connect database " + dbname);
								} else if (icode == 126) {
									System.out.println (candlehome + fileSeparator + "bin" + fileSeparator + "kfwdb2prep.sh" + ": Permission denied");
								}
							}
						} else {
							dbo.println(" Info: Database " + dbname + " successfully prepared.");
						}
					} else {
						// return the error
						return "ERROR: User must be logged in as root or " +
							adminID + " to configure the database.";
					}
				} else {
					dbo.println(" Info: Access to " + dbname + " complete");
				}
			} else {
				// return the error
				return "ERROR: Unable to create the database user " + cqdb2id + ".";
			}
		} // end if (cqdb2id.length() != 0)

		// Still "" when access or prepare succeeded, or when DB2ID was empty.
		return vals;
	}

	/**
	 * Returns true when the user already exists or was created and given its password, false in
	 * every other case.
	 */
	private static boolean checkDBUser(String candlehome, String userid, String userPassword, String username,
		boolean db2Create, DebugOut dbo, String cArch) {
		String idCmd = null;
		boolean pass = true;

		StringBuilder msgStr = new StringBuilder();

		idCmd = "id " + userid;
		// "id <user>" exiting non-zero is taken to mean that the user does not exist.
		if (MoreCSI.execCmd2(idCmd) != 0) {
			// in order to create the db user account, must be root and db2Create is true
			if (db2Create && username.equals("root")) {

				String mkuser = "";
				// An architecture starting with "l" uses useradd; every other one uses mkuser.
				if (cArch.startsWith("l")) { // Linux
					mkuser = "useradd " + userid; // Linux
				} else { // AIX
					mkuser = "mkuser " + userid; // AIX
				}

				// create the user id
				if (MoreCSI.execCmd2(mkuser) != 0) {
					pass = false;
				} else {

					// add user password
					try {
						// Writes logs/.mypwd and logs/script.sh, which the next step runs to set
						// the new user's password.
						CreateChpassFile(candlehome, userid, userPassword, cArch);
					} catch (ClassNotFoundException c) {
						System.out.println (" ClassNotFoundException Exception for CreateTmpfile");
					} catch (IOException im) {
						System.out.println ("  Exception for CreateTmpfile");
					}

					msgStr.append("Successfully added user ").append(userid);
					dbo.println(msgStr.toString());

					msgStr.delete(0, msgStr.length());

					// The script's exit status decides the result, but the files are deleted first
					// whatever it returned.
					int value = MoreCSI.execCmd2(candlehome + fileSeparator + "logs" + fileSeparator + "script.sh");

					// Both files are removed straight after the run, so the password file exists
					// only while the script runs.
					File f1 = new File(candlehome + fileSeparator + "logs" + fileSeparator + "script.sh");
					if (f1.exists()) {
						f1.delete();  // delete the temporary script file
					}
					File f2 = new File(candlehome + fileSeparator + "logs" + fileSeparator + ".mypwd");
					if (f2.exists()) {
						f2.delete();  // delete the temporary file which contains db2pwd
					}

					if (value != 0) {
						pass = false;
					}
				}
			}  else {
				// not running as root, cannot add db2 user
				if (!db2Create) {
					msgStr.append("Error: User ");
					msgStr.append(userid);
					msgStr.append(" does not exist and cannot be created.");
					dbo.println(msgStr.toString());
					msgStr.delete(0, msgStr.length());
				} else {
					msgStr.append("Error: User ").append(userid);
					msgStr.append(" does not exist and cannot be created");
					msgStr.append(" without root priveledges.");
					dbo.println(msgStr.toString());
					msgStr.delete(0, msgStr.length());
				}
				// Whatever the db2Create flag, a missing user that cannot be created fails the
				// check; the flag only changes the logged reason.
				pass = false;
			}
		}
		// An existing user passes without any change to its password.
		return pass;
	}

	public static void cqPostConfig(String candlehome, String cArch)
	{
		String pc = "cq";

		String envfile = candlehome + fileSeparator + "config" + fileSeparator + ".ConfigData" + fileSeparator + "k" + pc + "env";
		Vector inrecords = MoreCSI.getBigKFile(envfile);
		DBUtils dbutil = new DBUtils(cArch, inrecords);
		Hashtable hrdparms = dbutil.getHostDB();

		// original/ holds the pristine script copies; bin/ and lib/ receive the generated scripts
		// and the chmod changes.
		String tmpdir = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "original" + fileSeparator;
		String workDir = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "bin" + fileSeparator;
		String workDir2 = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "lib" + fileSeparator;
		String cbdir = candlehome + fileSeparator + "bin" + fileSeparator;

		DebugOut dbo = null;
		dbo = new DebugOut(candlehome, className, "cqPostConfig");
		dbo.fileOn();
		dbo.consoleOn();

		String tmpVal = "";
		try {
			// KEYFILE_DIR from the process environment is added to the settings only when defined,
			// and before the env file is rewritten, so it is persisted.
			tmpVal = Utilities.envValueGet("KEYFILE_DIR");
		} catch (IOException e) {
			System.out.println("ERROR - method \"Utilities.envValueGet\" failed for \"KEYFILE_DIR or ICCRTE_DIR\".");
		}

		// enableDE runs only when anyTpsInstalled finds a qualifying package at version 610 or
		// later.
		if (anyTpsInstalled(candlehome)) {
			Utilities.enableDE(candlehome, cArch, hrdparms);
		}

		if (Utilities.isDefined(tmpVal)) {
			hrdparms.put("KEYFILE_DIR", tmpVal);
		}

		// ask the DB2 instance for its install directory
		String strValue = "";
		boolean bfound = false;
		// The first output line of db2check.sh <DB2INSTANCE> is taken as DB2DIR, but only if it
		// names an existing directory.
		Vector v = Utilities.execCmd1(cbdir + "db2check.sh" + " " + (String) hrdparms.get("DB2INSTANCE"));
		if (v != null && v.size() > 0) {
			strValue = (String) v.elementAt(0);
			File f = new File(strValue);
			if (f.isDirectory()) bfound = true;
		}

		// A found directory is written to the env file at once through writeDB, before the
		// regenerated records below rewrite it.
		if (bfound) {
			hrdparms.put("DB2DIR", strValue);
			Utilities.writeDB(candlehome + "/config/.ConfigData/k" + pc + "env",
				(String) hrdparms.get("BINARCH"), dbutil, hrdparms);
		}

		// Rewrites the env file from the current settings, so the KEYFILE_DIR and DB2DIR updates
		// are saved.
		Vector outrecords = dbutil.createKpcenvRecs(cArch, hrdparms);
		MoreCSI.createBigKFile(envfile, outrecords);

		// Example: original/pathsetup.sh is copied to original/pathsetup.sh_template, which is
		// then substituted into bin/pathsetup.sh.
		String fname = "pathsetup.sh";
		String tmp = tmpdir + fname + "_template";
		String output = workDir + fname;
		cqDoEdits(fname, tmpdir, tmp, output, dbutil);

		fname = "lnxenv";
		tmp = tmpdir + fname + "_template";
		output = workDir + fname;
		cqDoEdits(fname, tmpdir, tmp, output, dbutil);

		fname = "lnxnocmsenv";
		tmp = tmpdir + fname + "_template";
		output = workDir + fname;
		cqDoEdits(fname, tmpdir, tmp, output, dbutil);

		fname = "stopcnps.sh";
		tmp = tmpdir + fname + "_template";
		output = workDir + fname;
		cqDoEdits(fname, tmpdir, tmp, output, dbutil);

		fname = "runscript.sh";
		tmp = tmpdir + fname + "_template";
		output = workDir + fname;
		cqDoEdits(fname, tmpdir, tmp, output, dbutil);

		// Applet parameters are updated after the scripts, whatever the database settings.
		cqUpdateApplet(candlehome, cArch);

		// A DB2ID of "" skips the presentation install; a missing key would fail here with a
		// NullPointerException.
		if ( ((String) hrdparms.get("DB2ID")).length() != 0) {
			int icode = 0;
			fname = "InstallPresentation.sh";
			tmp = cbdir + "CandleExecute " + pc + " ";
			File exists = new File(workDir  + fname);
			// InstallPresentation.sh must be in bin/; otherwise nothing is chmodded or run.
			if (exists.exists()) {
				// first, make all files in directory executable
				String[] files = new File(workDir).list();
				for (int i = 0; i < files.length; i++) {
					String sourceFilename = files[i];
					try {
						String chmodFile = Utilities.whereIsCmd("chmod") + " +x " + workDir   + sourceFilename;
						Runtime r = Runtime.getRuntime();
						// Each file gets its own chmod +x process, and a failure is printed while
						// the loop goes on.
						Process p   =   r.exec(chmodFile);
						int j = p.waitFor();
						if (j != 0) {
							System.out.println("ERROR - unable to make file " + workDir + sourceFilename + " executable.");
						}
					} catch (IOException fe) {
						System.out.println("ERROR - unable to complete processing for file "  + workDir);
					} catch (InterruptedException ie) {
						System.out.println("ERROR - unable to make " + "directory "  + workDir  +
							"   executable.");
					}
				}
				// then make all files in the lib directory executable
				String [] files2 = new File(workDir2).list();
				// lib/ files are made executable the same way before the install script runs.
				for (int i = 0; i < files2.length; i++) {
					String sourceFilename = files2[i];
					try {
						String chmodFile = Utilities.whereIsCmd("chmod") + " +x " + workDir2 + sourceFilename;
						Runtime r = Runtime.getRuntime();
						Process p   =   r.exec(chmodFile);
						int j = p.waitFor();
						if (j != 0) {
							System.out.println("ERROR - unable to make file " + workDir2  + sourceFilename + " executable.");
						}
					} catch (IOException fe) {
						System.out.println("ERROR - unable to complete processing for file "  + workDir2);
					} catch (InterruptedException ie) {
						System.out.println("ERROR - unable to make " + "directory "  + workDir2 +
							"   executable.");
					}
				}
				dbo.println(" ... running " + fname);
				// The script runs as "bin/CandleExecute cq InstallPresentation.sh", and its exit
				// code is only logged.
				if ( (icode = MoreCSI.execCmd(tmp + fname)) == 0) {
					dbo.println(" ... " + fname + " completed");
				} else {
					dbo.println(" ... " + fname + " completion code = " + icode);
				}
			}
		}

		// Both log sinks are closed together at the single exit point.
		dbo.fileOff();
		dbo.consoleOff();
	}

	/**
	 * Copies input+fname to tmp, substitutes the env settings from dbutil into output
	 * (DoEnvSubEncrypt), then sets output to mode 755.
	 */
	public static void cqDoEdits(String fname, String input, String tmp, String output, DBUtils dbutil)
	{
		File exists = null;
		Vector kir = null;
		exists = new File(input + fname);
		// Without the source file no substitution happens, but the chmod below still runs on
		// whatever output exists.
		if (exists.exists()) {
			try {
				// tmp is overwritten from the original each time, so every run substitutes from
				// the original and not from an earlier result.
				Utilities.CopyFile(input + fname, tmp);
				Utilities.DoEnvSubEncrypt(tmp, output, dbutil);
			} catch (IOException e) {
				System.out.println("ERROR - method \"Utilities.CopyFile\" failed for " + fname + ".");
			}
		}

		try {
			// The chmod path comes from whereIsCmd; a non-zero exit, e.g. for a missing output
			// file, is only printed.
			String chmodFile = Utilities.whereIsCmd("chmod") + " 755 " + output;
			Runtime r = Runtime.getRuntime();
			Process p   =   r.exec(chmodFile);
			int j = p.waitFor();
			if (j != 0) {
				System.out.println("ERROR - unable to make script " + output + " executable.");
			}
		} catch (IOException fe) {
			System.out.println("ERROR - unable to complete processing for script " + fname + ".");
		} catch (InterruptedException ie) {
			System.out.println("ERROR - unable to make script " + fname + " executable.");
		}
	}

	/**
	 * A version is valid only with exactly four dot-separated parts, each parsed as hexadecimal:
	 * "6.1.0.a" passes, while "6.1.0" and "6.1.0.g" fail.
	 */
	private static boolean isInfFileVersionValid(String candlehome,String toValid) {
		boolean result = true;
		String versionRegular = "\\.";
		// The dot is escaped because split takes a regular expression.
		String[] versionParts = toValid.split(versionRegular);
		if(versionParts.length == 4) {
			int versionOut = 0;
			for( int i =0; i < 4 ; i++) {
				try {
					// Parsing stops at the first bad part; the parsed values are not kept.
					versionOut = Integer.parseInt(versionParts[i],16);
				} catch ( NumberFormatException nfe) {
					result = false;
					break;
				}
			}
		} else {
			result = false;
		}
		// Only invalid versions are logged, each to its own short-lived DebugOut.
		if(!result) {
			DebugOut debug = new DebugOut(candlehome,className,"isInfFileVersionValid",false);
			debug.fileOn();
			debug.println("The following version number is invalid ["+toValid+"]");
			debug.fileOff();
		}
		return result;
	}

	private static boolean isInfFileVersionGreater(String candlehome,String newVersion, String oldVersion) {
		boolean result = false;
		// An invalid new version never wins, so a bad .inf line cannot replace a good entry.
		if(!isInfFileVersionValid(candlehome,newVersion)) { return false; }
		// A valid new version always beats an invalid stored one.
		if(!isInfFileVersionValid(candlehome,oldVersion)) { return true; }
		String versionRegular = "\\.";
		String[] newParts = newVersion.split(versionRegular);
		String[] oldParts = oldVersion.split(versionRegular);
		try {
			// The first part that differs decides; all four equal falls through to false.
			for(int i=0; i < 4 ; i++) {
				int newV = Integer.parseInt(newParts[i],16);
				int oldV = Integer.parseInt(oldParts[i],16);
				if(newV > oldV) { return true; }
				if(newV < oldV) { return false; }
			}
		} catch ( NumberFormatException nfe) {
			return result;
		}
		return result;
	}

	/**
	 * Reads every readable *.inf file (any case) in dir and returns jar name to highest version; a
	 * missing dir gives an empty table.
	 */
	public static Hashtable readInfFiles(String candlehome,String dir) {
		String methodName = "readInfFiles";
		Hashtable jarsAndVersions = new Hashtable();
		DebugOut outer = new DebugOut(candlehome,className,methodName,false);
		outer.fileOn();
		File fdir = new File(dir);

		outer.println("Checking for .inf files in: " + dir);

		// Returning early still leaves the DebugOut file sink on.
		if(!fdir.exists()) {
			outer.println("Specified .inf file dir doesn't exist: " + dir);
			return jarsAndVersions;
		}

		String[] fileNames = fdir.list();

		for(int i =0; i < fileNames.length;i++) {
			// The suffix test is case-insensitive, so FOO.INF is read too.
			if (fileNames[i].toLowerCase().endsWith(".inf") ) {
				File next = new File(fdir+fileSeparator+fileNames[i]);
				if(next.canRead() && next.isFile()) {
					outer.println("Processing inf file:"+next.getAbsolutePath());
					try {
						BufferedReader br = new BufferedReader(new FileReader(next));
						String line = null;
						while((line=br.readLine())!=null) {
							String tline = line.trim();
							int Idx = tline.indexOf(" ");
							if(Idx == -1) {
								if(tline.length()>0) {
									outer.println("\tDiscarding line:"+tline);
								}
								continue;
							}
							String jarName = tline.substring(0,Idx);
							String jarVersion = tline.substring(Idx,tline.length()).trim();
							outer.println("\tFound archive ["+jarName+"] version ["+jarVersion+"]");
							// A fresh vector is passed because the order of updates is not needed
							// here; across files, the highest valid version of each jar wins.
							mergeJarIntoHashTable(candlehome,outer,jarsAndVersions,new Vector(),jarName,jarVersion);
						}
						br.close();
					} catch (IOException ioe) {
						System.out.println("ERROR - unable to complete processing for "  + next.getAbsolutePath());
					}
				}
			}
		}
		outer.fileOff();
		return jarsAndVersions;
	}

	/**
	 * Adds jarName when absent, or replaces its version when isInfFileVersionGreater says the new
	 * one is higher. updatedJars keeps one entry per name in first-update order, so a replaced
	 * version keeps its place.
	 */
	private static void mergeJarIntoHashTable(String candlehome,DebugOut outer,Hashtable jarsAndVersions,Vector updatedJars,String jarName,String jarVersion) {
		if(jarsAndVersions.containsKey(jarName)) {
			// Equal or lower versions are ignored, which makes merging the same source twice
			// harmless.
			if(isInfFileVersionGreater(candlehome,jarVersion,(String)jarsAndVersions.get(jarName))) {
				outer.println("\tReplacing archive ["+jarName+"] version ["+jarVersion+"]");
				jarsAndVersions.put(jarName,jarVersion);
				if(!updatedJars.contains(jarName)) {
					updatedJars.add(jarName);
				}
			} else {
				outer.println("\tIgnoring same or back-level archive ["+jarName+"] version ["+jarVersion+"]");
			}
		} else {
			outer.println("\tAdding archive ["+jarName+"] version ["+jarVersion+"]");
			jarsAndVersions.put(jarName,jarVersion);
			if(!updatedJars.contains(jarName)) {
				updatedJars.add(jarName);
			}
		}
	}

	/**
	 * Turns the CACHE_ARCHIVE and CACHE_VERSION param lines into jar name to version, adding each
	 * name to changedJars in list order. Mismatched list lengths give an empty table.
	 */
	private static Hashtable parseCacheLines(String candlehome,Vector changedJars, String CACHE_ARCHIVE, String CACHE_VERSION) {
		DebugOut outer = new DebugOut(candlehome,className,"parseCacheLines",false);
		outer.fileOn();
		outer.println("Parsing CACHE_ARCHIVE [" + CACHE_ARCHIVE +"]");
		outer.println("Parsing CACHE_VERSION [" + CACHE_VERSION + "]");
		String REPLACE_WITH = "";
		String REPLACE_REGEX = "^.*VALUE\\s*=\\s*";
		String REPLACE2_WITH = "";
		String REPLACE2_REGEX = "\\>.*$";
		Hashtable jarsAndVersions = new Hashtable();
		// Example: ... VALUE="a.jar, b.jar,">' ); loses everything up to VALUE= and from '>' on,
		// then its quotes, leaving "a.jar, b.jar,".
		CACHE_ARCHIVE = withoutQuotes(CACHE_ARCHIVE.replaceFirst(REPLACE_REGEX,REPLACE_WITH).replaceFirst(REPLACE2_REGEX,REPLACE2_WITH).trim());
		CACHE_VERSION = withoutQuotes(CACHE_VERSION.replaceFirst(REPLACE_REGEX,REPLACE_WITH).replaceFirst(REPLACE2_REGEX,REPLACE2_WITH).trim());
		outer.println("Parsing CACHE_ARCHIVE [" + CACHE_ARCHIVE +"]");
		outer.println("Parsing CACHE_VERSION [" + CACHE_VERSION + "]");
		// split drops trailing empty strings, so a trailing comma adds no extra entry; "" splits
		// into one empty entry, which is skipped below.
		String[] archives = CACHE_ARCHIVE.split(",");
		String[] versions = CACHE_VERSION.split(",");
		// The lists are paired by position, so when their counts differ nothing is merged.
		if(archives.length != versions.length) {
			System.out.println("ERROR - badly formatted CACHE_ARCHIVE/CACHE_VERSION");
			outer.println("ERROR - badly formatted CACHE_ARCHIVE/CACHE_VERSION");
		} else {
			for(int i=0;i<archives.length;i++) {
				String tempArch = archives[i].trim();
				String tempVers = versions[i].trim();
				// Blank names or versions, such as those from ", ," gaps, are skipped.
				if(tempArch.length()<1 || tempVers.length() <1) {
					continue;
				}
				mergeJarIntoHashTable(candlehome, outer,jarsAndVersions,changedJars,tempArch,tempVers);
			}
		}
		outer.fileOff();
		return jarsAndVersions;
	}

	/**
	 * Rewrites <arch>/cw/applet.html in up to two passes. With a .preserved copy present, the
	 * first pass puts its param lines back. The second pass replaces the
	 * CACHE_ARCHIVE/CACHE_VERSION lines with the merged jar list and applies the changes listed in
	 * applet.html.updateparams.
	 */
	public static void cqUpdateApplet(String candlehome, String cArch)
	{
		// keep applet.html file up to date
		String cwdir = candlehome + fileSeparator + cArch + fileSeparator + "cw" + fileSeparator;
		String appletFileLocation = candlehome + fileSeparator + cArch + fileSeparator + "cw" + fileSeparator + "applet.html";
		DebugOut outer = new DebugOut(candlehome,className,"cqUpdateApplet",false);
		outer.fileOn();
		// Jar versions from .inf files in the cw directory are merged last, after the current and
		// preserved lists.
		Hashtable infJarsAndVersions = readInfFiles(candlehome,cwdir);

		String END_OF_PARAMS = "<!--END OF PARAMS-->";
		final String CACHE_ARCHIVE = "CACHE_ARCHIVE";
		final String CACHE_VERSION = "CACHE_VERSION";

		// Matches a whole document.writeln('<PARAM NAME=... VALUE=...>'); line; group 1 holds the
		// NAME part, from which getKeyFromParamLine takes the key.
		String STARTING_REGEX = "^document.writeln\\(\\s*'\\s*<\\s*PARAM\\s*(NAME\\s*=.*)VALUE\\s*=\\s*.*\\s*>\\s*'\\s*\\)\\s*;\\s*$";

		Pattern paramPattern = Pattern.compile(STARTING_REGEX);

		// Both passes write to applet.html_tmp and then copy it back over applet.html.
		String tempLocation = appletFileLocation + "_tmp";
		String preservedLoc = appletFileLocation + ".preserved";

		// Stay null unless a preserved file holds these params; both must be set before the
		// preserved jar list is merged.
		String CACHE_ARCHIVE_OLD_VALUE = null;
		String CACHE_VERSION_OLD_VALUE = null;

		File preservedParms = new File(preservedLoc);

		// If we have a preserved params applet.html file, then we must be doing an upgrade.
		// So pick up old file params.
		if(preservedParms.exists()) {
			// The preserved file is first backed up with a millisecond-timestamp suffix, e.g.
			// applet.html-1700000000000.
			outer.println("Upgrade Detected - Preserving values from previous applet.html");
			try {
				String backupLoc = appletFileLocation + "-" + System.currentTimeMillis();
				Utilities.CopyFile(preservedLoc,backupLoc);
				outer.println("Previous applet.html backed up to: " + backupLoc);
			} catch ( IOException ioe) {
				System.out.println("ERROR - could not copy " + preservedLoc);
			}
			// Maps each param name in the preserved file to its whole line; the cache values are
			// saved before the rewrite removes them from this table.
			Hashtable oldParms = getKeyValueHash(preservedParms,paramPattern);
			CACHE_ARCHIVE_OLD_VALUE = (String)oldParms.get(CACHE_ARCHIVE);
			CACHE_VERSION_OLD_VALUE = (String)oldParms.get(CACHE_VERSION);

			File installConfigFile = new File(appletFileLocation);
			File tempAppletFile = new File(tempLocation);
			try {
				// If applet.html cannot be read, the preserved file is neither applied nor
				// deleted.
				if(installConfigFile.isFile() && installConfigFile.canRead()) {
					BufferedReader br = new BufferedReader(new FileReader(installConfigFile));
					BufferedWriter bw = new BufferedWriter(new FileWriter(tempAppletFile));
					String line = null;
					while((line=br.readLine())!=null) {
						// Only param lines are changed; all other lines are copied unchanged.
						String paramName = getKeyFromParamLine(line,paramPattern);
						if(paramName==null) { // Should only change param lines.
							// Just before the end-of-params marker, the preserved lines that are
							// still unused are inserted, i.e. params the new file lacks.
							if(line.startsWith(END_OF_PARAMS)) {
								// elements() enumerates the values, which are the full preserved
								// lines, so each is written out verbatim.
								Enumeration keys = oldParms.elements();
								while(keys.hasMoreElements()) {
									String keyString = (String)keys.nextElement();
									outer.println("Adding PARAM from existing file: " + keyString);
									bw.write(keyString + "\n");
								}
							}
							bw.write(line + "\n");
							continue;
						} else { // Found a param line.
							String newValue = line;
							// The new file's cache lines win and are dropped from the preserved
							// set, so they are not added again at the marker.
							if(paramName.equals(CACHE_ARCHIVE) || paramName.equals(CACHE_VERSION)) {
								newValue = line;
								oldParms.remove(paramName); // Got the new, don't want old overwriting it.
							} else if(oldParms.containsKey(paramName)) {
								// Any other param found in both files takes the preserved line and
								// is removed from the set, so it is written only once.
								newValue = (String)oldParms.get(paramName);
								outer.println("Preserving PARAM from existing file: " + newValue);
								oldParms.remove(paramName); // Got the old, don't want be written later again because we got now.
							}
							bw.write(newValue+"\n");
						}
					}
					br.close();
					bw.flush();
					bw.close();
					try {
						// The preserved file is deleted only after the copy back succeeds, so a
						// failed copy leaves the upgrade to be retried.
						Utilities.CopyFile(tempLocation,appletFileLocation);
						preservedParms.delete();
						tempAppletFile.delete();
					} catch (IOException ioe) {
						System.out.println("ERROR - could not copy " + tempLocation);
					}
				}
			} catch (IOException ioe) {
				System.out.println("ERROR - unable to complete processing for " + appletFileLocation);
			}
		}

		// Initial Value - current values in place.
		String currentCACHE_ARCHIVE_VALUE = null;
		String currentCACHE_VERSION_VALUE = null;

		Vector changedJars = new Vector();
		// Re-reads applet.html after any upgrade pass, so the current lists include the new file's
		// cache lines.
		Hashtable allCurrentParams = getKeyValueHash(new File(appletFileLocation),paramPattern);

		currentCACHE_ARCHIVE_VALUE = (String)allCurrentParams.get(CACHE_ARCHIVE);
		currentCACHE_VERSION_VALUE = (String)allCurrentParams.get(CACHE_VERSION);
		// When either cache line is missing, both lists are treated as empty, so the jar list
		// starts with no entries.
		if(currentCACHE_ARCHIVE_VALUE==null || currentCACHE_VERSION_VALUE==null) {
			currentCACHE_ARCHIVE_VALUE = "";
			currentCACHE_VERSION_VALUE = "";
		}

		// changedJars now holds the current jars in their listed order; the later merges only
		// append new names.
		Hashtable jarsAndVersions = parseCacheLines(candlehome,changedJars,currentCACHE_ARCHIVE_VALUE,currentCACHE_VERSION_VALUE);
		outer.println("Current jars in applet.html");
		outer.println("\t---START JARS---");
		Enumeration ex = changedJars.elements();
		while(ex.hasMoreElements()) {
			String jarName = (String)ex.nextElement();
			String jarVersion = (String)jarsAndVersions.get(jarName);
			outer.println("\tjar [" +jarName+"] version ["+jarVersion+"]");
		}
		outer.println("\t---STOP JARS---");

		// Means we had preserved parameters for cache archive and version.
		// So we need to merge those jars and versions with the existing.
		// This is an upgrade.
		if(CACHE_ARCHIVE_OLD_VALUE!=null && CACHE_VERSION_OLD_VALUE!=null) {
			// Preserved jars are merged with the usual rule, so an older preserved version does
			// not replace a newer current one.
			Hashtable oldJarsAndVersions = parseCacheLines(candlehome,new Vector(),CACHE_ARCHIVE_OLD_VALUE,CACHE_VERSION_OLD_VALUE);
			outer.println("Merging jars found in the previous applet.html - this is an upgrade");
			ex = oldJarsAndVersions.keys();
			while(ex.hasMoreElements()) {
				String key = (String)ex.nextElement();
				mergeJarIntoHashTable(candlehome,outer,jarsAndVersions,changedJars,key,(String)oldJarsAndVersions.get(key));
			}
			outer.println("New list of jars after merge with previous applet.html");
			outer.println("\t---START JARS---");
			ex = changedJars.elements();
			while(ex.hasMoreElements()) {
				String jarName = (String)ex.nextElement();
				String jarVersion = (String)jarsAndVersions.get(jarName);
				outer.println("\tjar [" +jarName+"] version ["+jarVersion+"]");
			}
			outer.println("\t---STOP JARS---");
		}

		outer.println("Merging jars found in .inf files");
		ex = infJarsAndVersions.keys();
		while(ex.hasMoreElements()) {
			String key = (String)ex.nextElement();
			// .inf versions go through the same rule, adding new jars at the end and raising
			// versions in place.
			mergeJarIntoHashTable(candlehome,outer,jarsAndVersions,changedJars,key,(String)infJarsAndVersions.get(key));
		}

		outer.println("New list of jars after merge with JARS in .inf files");
		outer.println("\t---START JARS---");
		ex = changedJars.elements();
		while(ex.hasMoreElements()) {
			String jarName = (String)ex.nextElement();
			String jarVersion = (String)jarsAndVersions.get(jarName);
			outer.println("\tjar [" +jarName+"] version ["+jarVersion+"]");
		}
		outer.println("\t---STOP JARS---");

		StringBuffer sbL = new StringBuffer();
		StringBuffer sbR = new StringBuffer();
		// Both rebuilt lines start unquoted after NAME =, which getKeyFromParamLine reads back as
		// the same key.
		String leftString = "document.writeln( '<PARAM NAME = " + CACHE_ARCHIVE + " VALUE=\"";
		String rightString = "document.writeln( '<PARAM NAME = " + CACHE_VERSION + " VALUE=\"";
		sbL.append(leftString);
		sbR.append(rightString);
		int set = 0;
		ex = changedJars.elements();
		while(ex.hasMoreElements()) {
			set++;
			String jarName = (String)ex.nextElement();
			String jarVersion = (String)jarsAndVersions.get(jarName);
			int maxLen = Math.max(jarName.length(),jarVersion.length())+1;
			sbL.append(jarName+",");
			sbR.append(jarVersion+",");
			// The last pair is not padded, but each entry, the last included, keeps its trailing
			// comma, which parseCacheLines later drops.
			if(set != changedJars.size()) {
				sbL.append(repeatToLength(" ",(maxLen-jarName.length())));
				sbR.append(repeatToLength(" ",(maxLen-jarVersion.length())));
			}
		}
		sbL.append("\">' );");
		sbR.append("\">' );");

		Hashtable updateParams = new Hashtable();
		Vector removeParams = new Vector();

		// An optional applet.html.updateparams file lists param changes, one per line.
		File updateParamsFile = new File(appletFileLocation+".updateparams");

		// Need updated params?  If so use below to get them.
		if(updateParamsFile.exists()) {
			outer.println("Updates Detected - Need to process updates from: "+appletFileLocation+".updateparams");
			if(updateParamsFile.isFile() && updateParamsFile.canRead()) {
				try {
					BufferedReader br = new BufferedReader(new FileReader(updateParamsFile));
					String line=null;
					// The formats are KEY|add|VALUE, KEY|remove and KEY|override|VALUE; keys and
					// values have any surrounding quotes removed.
					String params_FILE = "^(.*)\\|add\\|(.*)$";
					String remove_FILE = "^(.*)\\|remove\\s*$";
					String override_FILE = "^(.*)\\|override\\|(.*)$";

					Pattern add_pattern = Pattern.compile(params_FILE);
					Pattern remove_pattern = Pattern.compile(remove_FILE);
					Pattern override_pattern = Pattern.compile(override_FILE);

					while((line=br.readLine())!=null) {
						// Lines starting with '#' and lines without '|' are skipped silently.
						if( line.startsWith("#") || line.indexOf("|")<0) { continue; }

						Matcher m_add = add_pattern.matcher(line);
						// add is tested first, so a line matching more than one pattern is treated
						// as an add.
						if(m_add.find()) {
							updateParams.put(withoutQuotes(m_add.group(1)),withoutQuotes(m_add.group(2)).trim());
							continue;
						}

						Matcher m_remove = remove_pattern.matcher(line);
						if(m_remove.find()) {
							removeParams.add(withoutQuotes(m_remove.group(1)));
							continue;
						}

						Matcher m_or = override_pattern.matcher(line);
						// override both removes the existing line and queues a new one, so the new
						// line appears at the end-of-params marker and not in the old position.
						if(m_or.find()) {
							String m_or_key = withoutQuotes(m_or.group(1));
							removeParams.add(m_or_key);
							updateParams.put(m_or_key,withoutQuotes(m_or.group(2)).trim());
							continue;
						}

						// Lines that fit no format are logged and skipped.
						outer.println("Error - Update line badly formatted, ignored: " + line);
					}

					br.close();

				} catch (IOException ioe) {
					outer.println("Error - Exception when reading: " + appletFileLocation+".updateparams");
					System.out.println("ERROR - unable to complete processing for " + appletFileLocation);
				}
			}
		}

		// Now write any updates back out to the file.
		outer.println("Updates need to be made to existing applet.html file");
		File installConfigFile = new File(appletFileLocation);
		File tempAppletFile = new File(tempLocation);
		try {
			if(installConfigFile.isFile() && installConfigFile.canRead()) {
				BufferedReader br = new BufferedReader(new FileReader(installConfigFile));
				BufferedWriter bw = new BufferedWriter(new FileWriter(tempAppletFile));
				String line = null;
				// Keys of the param lines already copied above the marker; an add for such a key
				// does not write a second line.
				Vector written = new Vector();
				while((line=br.readLine())!=null) {
					String m_key = getKeyFromParamLine(line,paramPattern);
					if(m_key==null) { // not a match
						// Queued adds and overrides are written just before the marker, each as
						// document.writeln( '<PARAM NAME = "K" VALUE="V">' );.
						if(line.startsWith(END_OF_PARAMS)) {
							Enumeration e = updateParams.keys();
							while(e.hasMoreElements()) {
								String key = (String)e.nextElement();
								// Only keys seen before the marker count as written, so a param
								// located after the marker could be emitted twice.
								if(!written.contains(key)) {
									String m_line = "document.writeln( '<PARAM NAME = " + '\"'
										+ key + '\"'
										+ " VALUE=" + '\"'
										+ updateParams.get(key) + '\"' + ">' );\n";
									outer.println("Adding PARAM line: " + m_line);
									bw.write(m_line);
								}
							}
						}
						bw.write(line+"\n");
						continue;
					} else { // match
						// Existing cache lines are always replaced by the rebuilt ones and are
						// never removed; a file without them gets no cache lines.
						if(m_key.equals(CACHE_ARCHIVE)) {
							bw.write(sbL.toString() + "\n");
							continue;
						} else if(m_key.equals(CACHE_VERSION)) {
							bw.write(sbR.toString() + "\n");
							continue;
						}
						// A removed key's line is dropped and is not recorded as written, so an
						// override's new line is still added at the marker.
						if(removeParams.contains(m_key)) {
							outer.println("Removing PARAM line: " + line);
							continue;
						} else {
							written.add(m_key);
						}
						bw.write(line+"\n");
					}
				}
				br.close();
				bw.flush();
				bw.close();
				try {
					// The temp file is deleted only after the copy back succeeds.
					Utilities.CopyFile(tempLocation,appletFileLocation);
					tempAppletFile.delete();
				} catch (IOException ioe) {
					System.out.println("ERROR - could not copy " + tempLocation);
				}
			}
		} catch (IOException ioe) {
			outer.println("Error - Exception when reading/writing applet.html");
			System.out.println("ERROR - unable to complete processing for " + appletFileLocation);
		}
		outer.fileOff();
	}

	/**
	 * Appends c until the length reaches at least i; i of 0 or less gives "", and a c longer than
	 * one character can overshoot i.
	 */
	private static String repeatToLength(String c,int i) {
		StringBuffer stb = new StringBuffer();
		while(stb.length()<i) {
			stb.append(c);
		}
		return stb.toString();
	}

	/**
	 * Maps each param name to its whole line; an unreadable or missing file gives an empty table,
	 * and a repeated name keeps the last line.
	 */
	private static Hashtable getKeyValueHash(File source,Pattern paramPattern) {
		Hashtable keyValueHash = new Hashtable();
		try {
			if(source.isFile() && source.canRead()) {
				BufferedReader br = new BufferedReader(new FileReader(source));
				String line = null;
				while((line=br.readLine())!=null) {
					String paramName = getKeyFromParamLine(line,paramPattern);
					if(paramName!=null) {
						// The stored value is the full source line, so callers can write it back
						// unchanged.
						keyValueHash.put(paramName,line);
					}
				}
				br.close();
			}
		} catch (FileNotFoundException fnfe) {
		} catch ( IOException ioe) {
		}
		return keyValueHash;
	}

	/**
	 * Returns the unquoted NAME of a matching param line, or null. Example: document.writeln(
	 * '<PARAM NAME = "CACHE_ARCHIVE" VALUE="x">' ); gives CACHE_ARCHIVE.
	 */
	private static String getKeyFromParamLine(String line,Pattern paramPattern) {
		String key = null;
		int commentIdx = -1;
		String toMatch = null;
		// A "//" after the first character cuts the line there, so a trailing comment cannot stop
		// the $-anchored match; at index 0 the line is kept whole.
		if((commentIdx=line.indexOf("//"))>0) {
			toMatch = line.substring(0,commentIdx);
		} else {
			toMatch = line;
		}
		Matcher m = paramPattern.matcher(toMatch);
		// The greedy pattern gives group 1 as, for example, NAME = "K" ; removing "NAME =",
		// trimming and unquoting leaves K.
		if(m.find()&&m.groupCount()==1) {
			key = withoutQuotes((m.group(1).replaceFirst("NAME\\s*=\\s*","")).trim());
		}
		return key;
	}

	/**
	 * Removes one pair of surrounding double quotes from strings of 3 or more characters:
	 * "\"abc\"" gives abc. Null, shorter strings and unquoted strings come back unchanged, so
	 * "\"\"" stays as it is.
	 */
	public static String withoutQuotes(String gQ) {
		if(gQ!=null && gQ.length() >=3) {
			if(gQ.startsWith("\"") && gQ.endsWith("\"")) {
				return gQ.substring(1,gQ.length()-1);
			}
		} else {
			return gQ;
		}
		return gQ;
	}

	/**
	 * Regenerates the cj launch script (cnp.sh, or cnp_<CNPINSTANCE>.sh) in bin/ and in
	 * <arch>/cj/bin/. Backups of both are made first, and the backups are then passed to
	 * mergeCNPfiles with the new files.
	 */
	public static void cjPostConfig(String candlehome, String cArch)
	{
		DebugOut dbo = null;
		dbo = new DebugOut(candlehome, className, "cjPostConfig", false);
		dbo.fileOn();

		String pc = "cj";
		String envfile = candlehome + fileSeparator + "config" + fileSeparator + ".ConfigData" + fileSeparator + "k" + pc + "env";
		Vector inrecords = MoreCSI.getBigKFile(envfile);
		DBUtils dbutil = new DBUtils(cArch, inrecords);
		String fname = "";
		String tmp = "";
		String input = "";
		String output = "";
		String workDir = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "original" + fileSeparator;
		String cbdir = candlehome + fileSeparator + "bin" + fileSeparator;
		String cnpinstance = "";

		Hashtable hrdparms = dbutil.getHostDB();

		cnpinstance = (String) hrdparms.get("CNPINSTANCE");
		// With CNPHTTP "NO" the port and host entries are blanked; a missing CNPHTTP key would
		// fail here with a NullPointerException.
		if ( ((String) hrdparms.get("CNPHTTP")).equals("NO")) {
			hrdparms.put("PSPORT", "");
			hrdparms.put("PSHOST", "");
		}
		fname = "cnp" + ".sh";
		// ex. lnxas80a6/cj/original/cnp.sh_template
		tmp = workDir + fname + "_template";
		// The instance name goes before the extension: CNPINSTANCE "TS2" turns cnp.sh into
		// cnp_TS2.sh.
		if (Utilities.isDefined(cnpinstance)) {
			// a cnp instance name was given, so use that name instead
			// ex. bin/cnp_TS2.sh
			input = cbdir + fname.substring(0, fname.indexOf(".")) + "_" + cnpinstance + fname.substring(fname.indexOf("."), fname.length());
			// ex. lnxas80a6/cj/bin/cnp_TS2.sh
			output = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "bin" + fileSeparator
				+ fname.substring(0, fname.indexOf(".")) + "_" + cnpinstance + fname.substring(fname.indexOf("."), fname.length());
		} else {
			// ex. bin/cnp.sh
			input = cbdir + fname;
			// ex. lnxas80a6/cj/bin/cnp.sh
			output = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "bin" + fileSeparator + fname;
		}

		File thisFile = new File(output);
		File thisFileSafe = new File(output + "_backup");
		File inputFile = new File(input);
		File inputFileSafe = new File(input + "_backup");

		// Backups are made only when both scripts exist; otherwise the merge below is skipped as
		// well.
		if (thisFile.exists() && inputFile.exists()) {
			dbo.println("Backing up file [" + inputFile + "] to [" + inputFileSafe + "]");
			dbo.println("Backing up file [" + thisFile + "] to [" + thisFileSafe + "]");
			try {
				Utilities.copyFile(inputFile, inputFileSafe);
				Utilities.copyFile(thisFile, thisFileSafe);
			} catch (IOException e) {
				dbo.println("ERROR: Backing up files [" + e.getMessage() + "]");
			}
		} else {
			dbo.println("Warning, not creating backups because originals don't exist ["
				+ inputFile + "] and [" + thisFile + "]");
		}
		dbo.fileOff();

		// Regenerates the bin/ copy (the input path) first; the arch-specific copy below is taken
		// from it.
		cjDoEdits(fname, workDir, tmp, input, dbutil, candlehome, cArch);

		dbo.fileOn();
		try {
			// The arch-specific script is overwritten with the regenerated bin/ script, so both
			// start identical before merging.
			Utilities.CopyFile(input, output);
		} catch (IOException e) {
			System.out.println("ERROR - method \"Utilities.CopyFile\" failed for " + output + ".");
		}

		// Need to do another merge at this place for cnp.sh
		if (inputFileSafe.exists() && thisFileSafe.exists()) {
			// original/cnp.sh is passed to both merge calls; a non-zero merge result is only
			// logged.
			File output1 = new File(workDir + fname);
			if (Utilities.mergeCNPfiles(inputFileSafe, inputFile, output1, candlehome) != 0) {
				dbo.println("ERROR: Merging failed of [" + inputFileSafe + "] and [" + inputFile + "]");
			} else {
				dbo.println("Merged successfully [" + inputFileSafe + "] and [" + inputFile + "]");
			}
			if (Utilities.mergeCNPfiles(thisFileSafe, thisFile, output1, candlehome) != 0) {
				dbo.println("ERROR: Merging failed of [" + thisFileSafe + "] and [" + thisFile + "]");
			} else {
				dbo.println("Merged successfully [" + thisFileSafe + "] and [" + thisFile + "]");
			}
		} else {
			dbo.println("Warning, not merging files because backups don't exist ["
				+ inputFileSafe + "] and [" + thisFile + "]");
		}
		dbo.fileOff();
	}

	/**
	 * Rebuilds output from workDir+fname: copies it to tmp, substitutes the env settings into
	 * output, then lets cjUpdateCNP add the extra export and jar lines, renames output_tmp over
	 * output and sets mode 755.
	 */
	public static void cjDoEdits(String fname, String workDir, String tmp, String output,
		DBUtils dbutil, String candlehome, String cArch) {
		File exists = null;
		String nvwc = null;

		exists = new File(workDir + fname);
		if (exists.exists()) {
			try {
				File j = new File (tmp);
				// copy new to old
				Utilities.CopyFile(workDir + fname, tmp);

				// The old NVWC_HOME value is read from output before DoEnvSub overwrites it, so
				// cjUpdateCNP can carry it into the new script.
				nvwc = lookFor (output, "export NVWC_HOME=");

				// Runs only when the original exists; otherwise the steps below work on the output
				// already present.
				Utilities.DoEnvSub(tmp, output, dbutil);
			} catch (IOException e) {
				System.out.println("ERROR - method \"Utilities.CopyFile\" failed for " + fname + ".");
			}
		}

		// tmp is passed but not read there; cjUpdateCNP reads output and writes output_tmp.
		cjUpdateCNP(tmp, output, dbutil, candlehome, cArch, nvwc);

		File srcCjRun = new File(output + "_tmp");
		// If the rename succeeds the delete finds nothing; if it fails, the leftover output_tmp is
		// removed and output keeps the unmodified text.
		srcCjRun.renameTo(new File(output));
		srcCjRun.delete();

		try {
			String chmodFile = Utilities.whereIsCmd("chmod") + " 755 " + output;
			Runtime r = Runtime.getRuntime();
			Process p   =   r.exec(chmodFile);
			int j = p.waitFor();
			if (j != 0)
				System.out.println("ERROR - unable to make script " + output + " executable.");
		} catch (IOException fe) {
			System.out.println("ERROR - unable to complete processing for script " + fname + ".");
		} catch (InterruptedException ie) {
			System.out.println("ERROR - unable to make script " + fname + " executable.");
		}
	}

	/**
	 * Copies output to output_tmp line by line. It adds missing -D options to the java launch line
	 * and missing export lines, and before the export CLASSPATH line it writes a fallback block.
	 * It also appends ${KCJ_LIB}/<jar> for every jar listed in the cj directory's *inf files.
	 */
	public static void cjUpdateCNP(String input, String output, DBUtils dbutil,
			String candlehome, String cArch, String nvwc) {
		String cwdir = "";
		cwdir = candlehome + fileSeparator + cArch + fileSeparator + "cj";
		boolean nvwcExists = false;

		// Export lines that are added unless a line of the script already names the key; keys
		// found in the script are removed from this table.
		Hashtable exportList = new Hashtable();
		exportList.put("export NV_INST_FLAG", "  export NV_INST_FLAG=YES");
		exportList.put("export NVWC_WORKING_DIR", "  export NVWC_WORKING_DIR=\"${NVWC_HOME}/lib\"");
		exportList.put("export NVWC_JAVA", "  export NVWC_JAVA=\"${NVWC_HOME}/jre/bin/java\"");

		// JVM options inserted before the first " -D" of the java command line when the line lacks
		// them.
		Hashtable jvmList = new Hashtable();
		jvmList.put("-Dnv_inst_flag", " -Dnv_inst_flag=${NV_INST_FLAG}");
		jvmList.put("-Dnvwc.cwd", " -Dnvwc.cwd=\"${NVWC_WORKING_DIR}\"");
		jvmList.put("-Dnvwc.java", " -Dnvwc.java=\"${NVWC_JAVA}\"");

		File cwd = new File(cwdir);
		if (cwd.isDirectory()) {
			if (cwd.canRead()) {
				String inf = cwdir + fileSeparator + "lib";
				String jarPrefix  = "${KCJ_LIB}" + fileSeparator;
				String[] libfiles = cwd.list();
				try {

					RandomAccessFile f1In = new RandomAccessFile(output, "rw");
					// write script files
					RandomAccessFile f2In = new RandomAccessFile(output + "_tmp", "rw");

					String str;
					// The java line is rewritten only when it lies outside the CLASSPATH line, and
					// every other line is scanned for existing exports.
					while ( (str = f1In.readLine()) != null) {
						if (str.indexOf("export CLASSPATH") == -1) {
							if (str.indexOf("${JAVA_HOME}/bin/java") != -1) {
								String newStr = str;
								int index;
								// A java line with no " -D" option is written unchanged.
								if ( (index = newStr.indexOf(" -D")) != -1) {
									String key;
									Enumeration vals = jvmList.keys();
									while (vals.hasMoreElements()) {
										key = (String) vals.nextElement();
										if (newStr.indexOf(key) == -1) {
											// Each missing option is inserted at the same index,
											// so options added later end up before those added
											// earlier.
											newStr = (newStr.substring(0, index)) + jvmList.get(key)
												+ newStr.substring(index);
										}
									}
								}
								f2In.writeBytes(newStr + "\n");
							} else {
								String key;
								Enumeration vals = exportList.keys();
								String tmp = "";
								while (vals.hasMoreElements()) {
									key = (String) vals.nextElement();
									// Removing a found key means the CLASSPATH step does not write
									// a second copy of that export.
									if (str.indexOf(key) != -1) {
										exportList.remove(key);
									}
								}
								// A saved NVWC_HOME replaces the line's value, e.g. "export
								// NVWC_HOME=/opt/nvwc"; the flag stops a default being written
								// later.
								if (str.indexOf("export NVWC_HOME=") != -1) {
									if (nvwc != null) {
										tmp = "export NVWC_HOME=" + nvwc;
										str = tmp;
									}
									nvwcExists = true;
								}
								f2In.writeBytes(str + "\n");
							}
						} else { // found export CLASSPATH line, now append nvwc jars to it
							// copy down export lines
							if (exportList.size() > 0) {
								// The default NVWC_HOME is written only if no NVWC_HOME line came
								// before the CLASSPATH line.
								if (!nvwcExists) {
									f2In.writeBytes("\n" + "# update this variable after installing NetView WebConsole" + "\n");
									f2In.writeBytes("export NVWC_HOME=" + (nvwc != null ? nvwc : "\"/nvwc\"") + "\n");
								}
								// The remaining exports are placed inside a shell if that checks
								// for registry/ittpd.ver and ${NVWC_HOME}/lib/launch.jar;
								// otherwise NV_INST_FLAG is set to NO.
								f2In.writeBytes("\n" + "if [ -f " + candlehome + fileSeparator + "registry"
									+ fileSeparator + "ittpd.ver -a -n " + "\"${NVWC_HOME}\" -a -f "
									+ "\"${NVWC_HOME}\"/lib/launch.jar ]" + "\n");
								f2In.writeBytes("then" + "\n");
								String value;
								Enumeration vals2 = exportList.elements();
								while (vals2.hasMoreElements()) {
									value = (String) vals2.nextElement();
									f2In.writeBytes(value + "\n");
								}
								f2In.writeBytes("else" + "\n");
								f2In.writeBytes("  export NV_INST_FLAG=NO" + "\n" + "fi" + "\n" + "\n");
							}
							// The fallback block is written before every CLASSPATH line, even when
							// all exports already existed.
							f2In.writeBytes("# If NVWC_HOME is not defined check if we can launch NetView");
							f2In.writeBytes("\n");
							f2In.writeBytes("# Web Console from NetView Server installation");
							f2In.writeBytes("\n");
							f2In.writeBytes("if [ \"${NV_INST_FLAG}\" = \"NO\" ];then");
							f2In.writeBytes("\n");
							f2In.writeBytes("  if [ -f /usr/OV/www/webapps/netview/launch.jar ];then");
							f2In.writeBytes("\n");
							f2In.writeBytes("    export NV_INST_FLAG=YES");
							f2In.writeBytes("\n");
							f2In.writeBytes("    export NVWC_WORKING_DIR=/usr/OV/www/webapps/netview");
							f2In.writeBytes("\n");
							f2In.writeBytes("    export NVWC_JAVA=/usr/OV/jre/bin/java");
							f2In.writeBytes("\n");
							f2In.writeBytes("  fi");
							f2In.writeBytes("\n");
							f2In.writeBytes("fi");
							f2In.writeBytes("\n");
							f2In.writeBytes("\n");

							// Jar lists come from files in the cj directory whose names end in
							// "inf" (any case), not from its lib subdirectory.
							for (int i = 0; i < libfiles.length; i++) {
								if (libfiles[i].toLowerCase().endsWith("inf")) {
									File in = new File(cwd + fileSeparator + libfiles[i]);
									if (in.canRead() && in.isFile()) {
										RandomAccessFile inf1In = new RandomAccessFile(cwd + fileSeparator +  libfiles[i], "r");
										String infLine;
										while ((infLine = inf1In.readLine()) != null) {
											// Reading a list stops at its first empty line; lines
											// without a space are skipped.
											if (infLine.length() == 0) {
												break;
											}
											if (infLine.indexOf(" ") == -1) {
												continue;
											}
											// everything wanted is up to the first space
											String jarName = infLine.substring(0, infLine.indexOf(" "));
											str = str + ":" + jarPrefix + jarName;
										}
										inf1In.close();
									}
								}
							}
							// The extended CLASSPATH line is written after the blocks above, so
							// those variables are set first.
							f2In.writeBytes(str + "\n");
						}
					}
					f1In.close();
					f2In.close();
				} catch (IOException fe) {
					System.out.println("ERROR - unable to complete processing for script " + output + ".");
				}
			}
		}
	}

	/**
	 * Returns the rest of the first line starting with search, e.g. "/opt/nvwc" from "export
	 * NVWC_HOME=/opt/nvwc". Gives null when the file is missing or no line matches, and errors are
	 * printed as stack traces.
	 */
	static String lookFor(String infile, String search) {
		String result = null;
		String line = null;

		try {
			File infileOK = new File(infile);
			if (infileOK.exists()) {
				BufferedReader br = new BufferedReader(new FileReader(infile));
				// The loop ends at the first match, so later matching lines are ignored.
				while (result == null && ((line = br.readLine()) != null )) {
					if (line.startsWith(search)) {
						result = line.substring(search.length());
					}
				}
				br.close();
			} else {
				return null;
			}

		} catch (Exception e ) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes <arch>/ic/work/KICMIBI from the DS_HOST_n, DS_PORT_n, DS_COMMUNITY_n and DS_VERSION_n
	 * parameters in three passes: version 4.2 servers, version 4.3 servers, then every server.
	 */
	public static void icCreateKicmibi(String candlehome, String cArch, Hashtable parms)
	// Create the KICMIBI file in the ic work directory
	{
		String kicmibicfg, attrGroup;
		RandomAccessFile kicmibiIn = null;

		String pc = "ic";
		String workDir = "";

		String numstr = "";
		String dsHost = "";
		String dsPort = "";
		String dsCommunity = "";
		String dsVersion = "";
		String INTERVAL = "30";
		int anyEntries = 0;
		String agentInfo = "";
		String nAgentInfo = "";

		// Only DS_HOST_1 to DS_HOST_9 are read, and the scan stops at the first missing number.
		final int maxEntries = 10;

		try {

			workDir = candlehome + fileSeparator + cArch + fileSeparator + pc;
			kicmibicfg = workDir + fileSeparator + "work" + fileSeparator + "KICMIBI"; //  configuration out file

			File exists = new File(workDir  +  fileSeparator + "work");
			// Without the work directory the method returns without writing anything.
			if (! exists.exists()) {
				return;
			}

			File kicmibicfgOK = new File(kicmibicfg);
			// The old file is deleted first because the RandomAccessFile does not truncate.
			if (kicmibicfgOK.exists()) {
				kicmibicfgOK.delete();
			}
			kicmibiIn = new RandomAccessFile(kicmibicfg, "rw");

			String temp = (String) parms.get("INTERVAL");
			if (Utilities.isDefined(temp)) {
				INTERVAL = temp;
			}

			// Pass 0 collects the 4.2 servers, pass 1 the 4.3 servers, and pass 2 every defined
			// server.
			for (int l3 = 0; l3 < 3; l3++) {
				anyEntries = 0;
				attrGroup = "<undefined server>";
				agentInfo = "";
				agentInfo = "AGENTINFO=( ";
				for (int i1 = 1; i1 < maxEntries; i1++) {
					numstr = new Integer(i1).toString();
					dsHost   = "DS_HOST_" + numstr;
					// A key that is present but blank is skipped without ending the scan; a
					// missing key ends it.
					if ( parms.containsKey(dsHost) ) {
						if ( Utilities.isDefined((String) parms.get(dsHost)) ) {
							dsHost = (String) parms.get("DS_HOST_" + numstr);
							dsPort = (String) parms.get("DS_PORT_" + numstr);
							dsCommunity = (String) parms.get("DS_COMMUNITY_" + numstr);
							dsVersion = (String) parms.get("DS_VERSION_" + numstr);

							// entries after the first are separated by a comma
							if (dsVersion.equals("4.2") && l3 == 0) {
								if ( anyEntries > 0)
									agentInfo = agentInfo + ", ";

								attrGroup = "WICS_SERVER";
								agentInfo = agentInfo + "{" + dsHost + "[" + dsPort + "] " + dsCommunity + "}";
								anyEntries++;
							} else if (dsVersion.equals("4.3") && l3 == 1) {
								if ( anyEntries > 0)
									agentInfo = agentInfo + ", ";

								attrGroup = "WICS_SERVER43";
								agentInfo = agentInfo + "{" + dsHost + "[" + dsPort + "] " + dsCommunity + "}";
								anyEntries++;
							} else if (l3 == 2) {

								if ( anyEntries > 0)
									agentInfo = agentInfo + ", ";
								agentInfo = agentInfo + "{" + dsHost + "[" + dsPort + "] " + dsCommunity + "}";
								anyEntries++;
							}
						}
					} else {
						// Numbers after a gap, e.g. DS_HOST_3 when DS_HOST_2 is absent, are never
						// read.
						break;
					}
				}

				//  if anyEntries = 0 then nothing to process

				if ((l3 <= 1) && (anyEntries > 0)) {
					// Example: host h1, port 1500, community pub and version 4.2 give "AGENTINFO=(
					// {h1[1500] pub} ) INTERVAL=30 APPLNAME=KIC ATTRGROUP=WICS_SERVER"; a pass
					// with no entries writes nothing.
					nAgentInfo = "";
					nAgentInfo = agentInfo + " ) INTERVAL=" + INTERVAL + " APPLNAME=KIC " + "ATTRGROUP=" + attrGroup;
					kicmibiIn.writeBytes(nAgentInfo + "\n");
				} else if (l3 == 2) {
					// The all-server pass always writes two lines, for WICS_COLLABORATION and
					// WICS_CONNECTOR, even when it found no entries.
					nAgentInfo = "";
					nAgentInfo = agentInfo + " ) INTERVAL=" + INTERVAL + " APPLNAME=KIC " + "ATTRGROUP=" + "WICS_COLLABORATION";
					kicmibiIn.writeBytes(nAgentInfo + "\n");
					nAgentInfo = "";
					nAgentInfo = agentInfo + " ) INTERVAL=" + INTERVAL + " APPLNAME=KIC " + "ATTRGROUP=" + "WICS_CONNECTOR";
					kicmibiIn.writeBytes(nAgentInfo + "\n");
				}
			}

			kicmibiIn.close();

			// After the loop anyEntries holds the count from the all-server pass, so the file is
			// removed only when no server was defined at all.
			if (anyEntries == 0) {
				if (kicmibicfgOK.exists()) {
					kicmibicfgOK.delete();
				}
			}
		} catch (IOException e) {
			System.out.println("ERROR - unable to create KICMIBI file.");
		}
	}

	/**
	 * Writes <arch>/ie/files/kieds.cfg with ICHOST on the first line and
	 * "WICSDIR,WICSLOGNAME,WICSHOST,WICSVERSION" on the second. When WICSHOST is set it also
	 * creates bin/Start<WICSHOST>.sh.
	 */
	public static void ieCreateKieds(String candlehome, String cArch, Hashtable parms)
	{
		String ichost = "";
		String wicshost = "";
		String wicsdir = "";
		String wicslogname = "";
		String wicsversion = "";

		String workkieds = "";

		String pc = "ie";

		wicshost = (String) parms.get("WICSHOST");
		wicsdir = (String) parms.get("WICSDIR");

		try {

			workkieds = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "files" + fileSeparator + "kieds.cfg";
			File configparms = new File(workkieds);
			// The old file is deleted first so that the new content is not left on top of an
			// older, longer file.
			if (configparms.exists()) {
				configparms.delete();
			}
			RandomAccessFile kiedsIn = new RandomAccessFile(workkieds, "rw");

			ichost = (String) parms.get("ICHOST");
			wicslogname = (String) parms.get("WICSLOGNAME");
			wicsversion = (String) parms.get("WICSVERSION");

			// A missing parameter is written as the text "null" by string concatenation.
			kiedsIn.writeBytes(ichost + "\n");
			kiedsIn.writeBytes(wicsdir + "," + wicslogname + "," + wicshost + "," + wicsversion + "\n");
			kiedsIn.close();

		} catch (IOException e) {
			System.out.println("ERROR - unable to create kieds.cfg file.");
		}

		// We now have to create the Start<hostname>.sh
		if (! Utilities.isDefined(wicshost)) {
			return;
		}

		try {

			// Reached only when WICSHOST is defined, e.g. host "srv1" gives bin/Startsrv1.sh.
			workkieds = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "bin" + fileSeparator + "Start" + wicshost + ".sh";

			RandomAccessFile kiedsIn = new RandomAccessFile(workkieds, "rw");
			// Truncating here removes any longer earlier content, in place of the delete used
			// above.
			kiedsIn.setLength(0);

			kiedsIn.writeBytes(wicsdir + "/bin/ics_manager -start -u$1 -p$2" + "\n");
			kiedsIn.close();

			// This chmod is found through the PATH rather than through whereIsCmd.
			String chmodFile = "chmod 755 " + workkieds;
			Runtime r = Runtime.getRuntime();
			Process p   =   r.exec(chmodFile);
			int j = p.waitFor();
			if (j != 0) {
				System.out.println("ERROR - unable to make Server start script executable.");
			}
		} catch (IOException e) {
			System.out.println("ERROR - unable to create Server start script.");
		} catch (InterruptedException ie) {
			System.out.println("ERROR - unable to complete Server start script.");
		}
	}

	/**
	 * Sets RUNNINGHOSTNAME to PRIMARYIP or the local host name, then writes the env file with
	 * WL_PSWD scrambled. kwlconf.xml and KWL.MDL are generated from that file, and the env file is
	 * rewritten with the password unscrambled.
	 */
	public static void wlConfig(String candlehome, String cArch, Hashtable parms) {
		String pc = "wl";

		// Parameters need to go to the pc.env file
		String envpath = candlehome + fileSeparator + "config" +  fileSeparator + ".ConfigData"
			 + fileSeparator + "k" + pc + "env";
		Vector inrecords = MoreCSI.getBigKFile(envpath);
		DBUtils dbutil = new DBUtils(cArch, inrecords);

		String machinename = "unknown!";

		try {
			machinename = Utilities.GetHostName();
		} catch (UnknownHostException e) {
			System.out.println("Could not get hostname...");
		}

		// A defined PRIMARYIP wins over the local host name, which falls back to "unknown!" when
		// the lookup fails.
		String primaryIP = (String) parms.get("PRIMARYIP");
		if (Utilities.isDefined(primaryIP)) {
			parms.put("RUNNINGHOSTNAME", primaryIP);
		} else {
			parms.put("RUNNINGHOSTNAME", machinename);
		}

		String pswd = (String) parms.get("WL_PSWD");
		// Without a password nothing is written; RUNNINGHOSTNAME is only set in parms.
		if (!Utilities.isDefined(pswd)) {
			return;
		}

		// The scrambled value is written to the env file that wlXmlConfig reads next, so the
		// generated files get the scrambled form.
		pswd = EGG1.scramble(pswd, 1);
		parms.put("WL_PSWD", pswd);

		Vector outrecords = dbutil.createKpcenvRecs(cArch, parms);

		// The env file is re-read into a new DBUtils so that the substitutions see the values just
		// written.
		MoreCSI.createBigKFile(envpath, outrecords);  // parms file

		// Parms need to go to the kwlconf.xml file
		inrecords = MoreCSI.getBigKFile(envpath); // parms file
		dbutil = new DBUtils(cArch, inrecords);

		// Must run between the scrambled write and the unscrambled rewrite below.
		wlXmlConfig(candlehome, pc, dbutil, cArch);

		// now write back out the environment file descrambled
		parms.put("WL_PSWD", EGG1.unScramble(pswd, 1));

		outrecords = dbutil.createKpcenvRecs(cArch, parms);

		// The final env file holds the unscrambled password.
		MoreCSI.createBigKFile(envpath, outrecords);  // parms file
	}

	/**
	 * Substitutes env settings from dbutil into bin/kwlconf.xml and metafiles/KWL.MDL. The sources
	 * are kept in original/ and first saved as kwlconf.template and KWL.MDL_save.
	 */
	public static void wlXmlConfig(String candlehome, String pc, DBUtils dbutil, String cArch) {
		String input = "";
		String output = "";
		String tmp = "";
		File exists = null;
		String filename = "kwlconf" + ".xml";

		input = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "original" + fileSeparator;
		tmp = input + "kwlconf.template";
		output = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "bin" + fileSeparator + filename;
		input = input + filename;

		exists = new File(input);
		if (exists.exists()) {
			try {
				File k = new File (tmp);
				// The saved copy is made only once, so later runs substitute from the first
				// original and not from an edited one.
				if (!k.exists()) {
					Utilities.CopyFile(input, tmp);
				}
				// Each run regenerates the output from the saved copy, so repeated configuration
				// does not stack changes.
				Utilities.DoEnvSub(tmp, output, dbutil);
			} catch (IOException e) {
				System.out.println("ERROR - method \"Utilities.CopyFile\" failed for " + filename + ".");
			}
		}

		// KWL.MDL is kept as a saved copy in original and written to metafiles
		filename = "KWL.MDL";

		// KWL.MDL follows the same pattern, with a _save copy in original/ and output to
		// metafiles/.
		input = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "original" + fileSeparator;
		tmp = input + filename + "_save";
		output = candlehome + fileSeparator + cArch + fileSeparator + pc + fileSeparator + "metafiles" + fileSeparator + filename;

		exists = new File(input + filename);
		if (exists.exists()) {
			try {
				File k = new File (tmp);
				if (!k.exists()) {
					Utilities.CopyFile(input + filename, tmp);
				}
				Utilities.DoEnvSub(tmp, output, dbutil);
			} catch (IOException e) {
				System.out.println("ERROR - method \"Utilities.CopyFile\" failed for " + filename + ".");
			}
		}
	}

	/**
	 * Returns true as soon as an installed package whose code ends in "tps" and does not start
	 * with p5, pk or pv has a "ver" value of 610 or more. Without product information, or with no
	 * such package, it returns false.
	 */
	private static boolean anyTpsInstalled(String candlehome) {
		boolean flag = false;
		InstalledProducts ip = new InstalledProducts(candlehome);

		if (!ip.isProdInfoAvailable()) {
			flag = false;
		} else {
			Vector vec = ip.getAllProdInfo();
			int size = vec.size();
			String tempPC;
			for (int i = 0; i < size; i++) {
				String prodInfo = (String)vec.elementAt(i);
				String pkgName =  ip.getPkgNameFromFullDesc(prodInfo);
				// The product code is the text before the first '|' of the package name, e.g.
				// "cqtps|..." gives "cqtps".
				tempPC = pkgName.substring(0,pkgName.indexOf('|'));
				if (tempPC.endsWith("tps") && !tempPC.startsWith("p5") && !tempPC.startsWith("pk") && !tempPC.startsWith("pv")) {
					Vector verVec = ip.getAVerFile(tempPC);
					// A package with no version file lines is skipped.
					if (verVec.size() > 0 && ip.getIntFromVerFile(verVec, "ver") >= 610) {
						return true;
					}
				}
			}
		}
		return flag;
	}

	// CreateTmpfile() - called by cqCheckDB2() before calling db2access.sh and db2prep.sh.
	// Creates a temporary file holding the administrator password and the db2 userid password,
	// in this format:
	//
	//    adminPW=<administrator password>
	//    DB2PW=<db2 userid password>
	//
	// The filename is returned so it can be passed to db2access.sh and db2prep.sh.
	public static String CreateTmpfile(String adminPwd, String tepsPwd) throws IOException, ClassNotFoundException
	{
		String tmpfilename = null;
		RandomAccessFile tmpFile = null;

		// With a null suffix createTempFile uses ".tmp" in the default temp directory;
		// deleteOnExit removes the file when the JVM exits.
		File f = File.createTempFile(".itm", null);
		f.deleteOnExit();
		// read and write by owner only
		f.setReadable(false, false);
		// Read and write access is first cleared for everyone and then granted to the owner only,
		// before any password is written.
		f.setReadable(true, true);
		f.setWritable(false, false);
		f.setWritable(true, true);
		tmpFile = new RandomAccessFile(f, "rw");
		if (tmpFile != null ) {
			tmpfilename = f.getAbsolutePath();
			tmpFile.writeBytes("adminPW=" + adminPwd + "\n");
			tmpFile.writeBytes("DB2PW=" + tepsPwd + "\n");
			tmpFile.close();
		}
		return tmpfilename;
	}

	/**
	 * Creates logs/.mypwd holding "userid:password" and logs/script.sh, a ksh script that feeds
	 * that file to chpasswd; checkDBUser runs the script and then deletes both files.
	 */
	public static void CreateChpassFile(String candlehome, String userid, String userPassword, String cArch) throws IOException, ClassNotFoundException {
		RandomAccessFile randomchpass = new RandomAccessFile(candlehome + fileSeparator + "logs" + fileSeparator + ".mypwd", "rw");
		RandomAccessFile script = new RandomAccessFile(candlehome + fileSeparator + "logs" + fileSeparator + "script.sh", "rw");

		// The password file is set to mode 600 before the password is written to it.
		try {  // chmod 600
			String chmodFile = Utilities.whereIsCmd("chmod") + " 600 " + candlehome + fileSeparator + "logs" + fileSeparator + ".mypwd";
			Runtime r = Runtime.getRuntime();
			Process p   =   r.exec(chmodFile);
			int j = p.waitFor();
			if (j != 0) {
				System.out.println("ERROR - unable to make file " + candlehome + fileSeparator + "logs" + fileSeparator + ".mypwd" +
					" read by owner only.");
			}
		} catch (IOException fe) {
			System.out.println("ERROR - unable to complete processing for file " + candlehome + fileSeparator + "bin" + fileSeparator +
				".mypwd" + ".");
		} catch (InterruptedException ie) {
			System.out.println("ERROR - unable to make file " + candlehome + fileSeparator + "bin" + fileSeparator + ".mypwd" +
				" executable.");
		}

		// One line in the user:password format that chpasswd reads from standard input.
		randomchpass.writeBytes(userid + ":" + userPassword + "\n");

		try {  // chmod 755
			String chmodFile = Utilities.whereIsCmd("chmod") + " 755 " + candlehome + fileSeparator + "logs" + fileSeparator + "script.sh";
			Runtime r = Runtime.getRuntime();
			Process p   =   r.exec(chmodFile);
			int j = p.waitFor();
			if (j != 0) {
				System.out.println("ERROR - unable to make file " + candlehome + fileSeparator + "logs" + fileSeparator +
					"script.sh" + " executable.");
			}
		} catch (IOException fe) {
			System.out.println("ERROR - unable to complete processing for file " + candlehome + fileSeparator + "logs" + fileSeparator
				+ "script.sh" + ".");
		} catch (InterruptedException ie) {
			System.out.println("ERROR - unable to make file " + candlehome + fileSeparator + "logs" + fileSeparator + "script.sh" +
				" executable.");
		}

		script.writeBytes("#!/bin/ksh" + "\n"); // kornshell

		// Linux architectures (cArch starting with "l") use /usr/sbin/chpasswd; others use
		// /usr/bin/chpasswd -c.
		script.writeBytes((cArch.startsWith("l") ? "/usr/sbin/chpasswd" : "/usr/bin/chpasswd -c") + " <  " +
			candlehome + fileSeparator + "logs" + fileSeparator + ".mypwd" + "\n");

		script.close();
		randomchpass.close();
	}

	/**
	 * Delegates trace lines to InstallComponentPluginCall.tempDebug so that all plugin tracing
	 * shares one log.
	 */
	public static void tempDebug(String logFile, String msg)
	{
		InstallComponentPluginCall.tempDebug(logFile,  msg);
	}

	/**
	 * Reads runArch and VRMF from the .ver file, runs the plugin configuration step for
	 * valCallLocation ("preconfig" or "postconfig"), then shows any results file. Returns whether
	 * a results file was found; compatibilityCArch is only carried along.
	 */
	private static boolean executeComponentPluginProcessing(String valCallLocation, String candlehome, String pc, String cArch, String compatibilityCArch, String verPath)
	{
		new DebugOut(candlehome, className, "executeComponentPluginProcessing", false).fileOn();
		boolean resultone = false;
		String logFile = candlehome + File.separatorChar + "logs" + File.separatorChar + "install_plugin_trace.log";
		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "Enter");

		int finalBinarch = 0;
		// runArch and VRMF are read by key from the same .ver file that configureAgent used.
		String binArch = InstallComponentPluginCall.getKeyValueFromVerFile(verPath, "runArch");
		String vrmf = InstallComponentPluginCall.getKeyValueFromVerFile(verPath, "VRMF");

		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "valCallLocation: " + valCallLocation);
		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "candlehome: " + candlehome);
		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "pc: " + pc);
		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "cArch: " + cArch);
		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "binArch: " + binArch);
		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "vrmf: " + vrmf);
		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "calling InstallComponentPluginCall.executeComponentPluginProcessingConfig()");
		InstallComponentPluginCall.executeComponentPluginProcessingConfig(valCallLocation, candlehome, pc, cArch, binArch, vrmf);
		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "Done calling InstallComponentPluginCall.executeComponentPluginProcessingConfig()");

		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "calling displayPluginReturnValues(): " + valCallLocation);
		// whichCall "config" picks the results file name, e.g.
		// plugin_results_config-postconfig.out.
		resultone = displayPluginReturnValues(candlehome, valCallLocation, "config",candlehome);
		tempDebug(logFile, className + "\t" + "executeComponentPluginProcessing" + "\t" + "Done calling displayPluginReturnValues() - did we have data displayed: " + resultone);

		return resultone;
	}

	/**
	 * Shows <plugin temp dir>/logs/plugin_results_<whichCall>-<valCallLocation>.out if it exists
	 * and returns true; otherwise it logs and returns false.
	 */
	private static boolean displayPluginReturnValues(String candlehome, String valCallLocation, String whichCall, String logPathHome)
	{
		new DebugOut(logPathHome, className, "displayPluginReturnValues", false).fileOn();
		boolean resultdrv = false;
		String logFile = candlehome + File.separatorChar + "logs" + File.separatorChar + "install_plugin_trace.log";
		tempDebug(logFile, className + "\t" + "displayPluginReturnValues" + "\t" + "Enter");

		// Example: whichCall "config" and location "preconfig" give
		// plugin_results_config-preconfig.out.
		String fileName = InstallComponentPluginCall.getPluginTempDir() + File.separatorChar + "logs" + File.separatorChar + "plugin_results_" + whichCall + "-" + valCallLocation + ".out";
		tempDebug(logFile, className + "\t" + "displayPluginReturnValues" + "\t" + "masterReturnFile: " + fileName);

		if (new File(fileName).exists())
		{
			tempDebug(logFile, className + "\t" + "displayPluginReturnValues" + "\t" + "Test file exists: " +  fileName);
			resultdrv = true;
			String fileContents = FileOperations.readFileToString(fileName);
			// When the installer message window exists the text goes there; otherwise it is
			// printed to the console between banner lines.
			if (JFrame1.InstallerMessages != null)
			{
				jmanage_agents1.WriteMessage("");
				jmanage_agents1.WriteMessage("Important note from this component regarding its configuraton: " + valCallLocation);
				jmanage_agents1.WriteMessage("");
				jmanage_agents1.WriteMessage(fileContents);
				jmanage_agents1.WriteMessage("");
			}
			else
			{
				System.out.println("");
				System.out.println("");
				System.out.println("Configuratiom Plugin Processing - " + valCallLocation + " ==============================");
				System.out.println("");
				System.out.println("This ITM sub-component has some important information for you to review below");
				System.out.println("concerning their configuration. Please check for errors or problems.");
				System.out.println("");
				System.out.println(fileContents);
				System.out.println("");
				System.out.println("================================================================================");
				System.out.println("");
				System.out.println("");
			}

		}
		else
		{
			tempDebug(logFile, className + "\t" + "displayPluginReturnValues" + "\t" + "Test file DOESN'T exist - skip displaying anything" +  fileName);
		}

		return resultdrv;

	}

}
