/*
 * Configures the qi component after install. copyMQSIFiles scans the installed-package list for a
 * qi package and reads its .ver data from newVerFiles. From that it decides whether the package is
 * a product package or a fixpack, and which architecture directory holds its files. It then copies
 * kqi.xml into the config directory if that copy is absent, creates the lil and messages
 * directories, and symlinks the lil binaries, kqipnode.cfg and CandleMonitorNode.cat into place by
 * running cmd_ln through execCmd. Failed mkdir or link steps are retried through execJRexec with a
 * prompt for an authorized user, in GUI or console form per UsingGUI.
 */
package OblaLia;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import utilities.DebugOut;
import utilities.RobUtil;

public class CandleInstall extends ProductDB implements PostProcessing, Constants {

	/**
	 * Static, so once set true it stays set for later calls in the same JVM; while true,
	 * console-mode retries through execJRexec are not attempted.
	 */
	private static boolean skip_mqsi = false;
	/**
	 * Maps a package name (the text before '.') to a Vector of that package's .ver entries; a
	 * missing or empty entry for a qi package makes copyMQSIFiles return -1.
	 */
	private Hashtable newVerFiles;
	/**
	 * Root of the install tree; every source path and the DebugOut log location are built from it.
	 */
	private String candlehome;
	private String pathSep;
	/**
	 * Each entry is parsed as "<pkg>.<ext>|<code>|...", and only entries starting with "qi" are
	 * examined.
	 */
	private Vector pkgsInstalled;
	private boolean debugCons = false;
	/**
	 * Chooses between jinstall_agents.WriteMessage with a GUI prompt and the debug log with a
	 * console prompt.
	 */
	static boolean UsingGUI;
	/**
	 * With a console install, a failed lil link in silent mode prints a warning and sets skip_mqsi
	 * instead of prompting.
	 */
	static boolean silentMode = false;
	/**
	 * Link command; " -sf <from> <to>" is appended, so it must be set before copyMQSIFiles runs.
	 */
	static String cmd_ln = null;

	/**
	 * Returns -1 at the first fatal error and 0 otherwise, including when no qi package needs
	 * configuring or the kqi.xml source is absent.
	 */
	public int copyMQSIFiles(String platform) {

		String linkFrom = null;
		String kqiXml = null;
		String prodPackstr = "";

		String arch = "";
		String pkg = "";
		String prod = "";

		int ret = 0;
		int status = 0;
		boolean needsConfig = false;
		Vector v = null;

		DebugOut ldebug = new DebugOut(candlehome, "CandleInstall",
				"copyMQSIFiles", debugCons);
		ldebug.fileOn();

		// Stops at the first qi package classified as a product package or fixpack; entries of any
		// other kind are passed over.
		for (int aa = 0; aa < pkgsInstalled.size(); aa++) {
			String tmp = (String) pkgsInstalled.elementAt(aa);
			if (tmp.startsWith("qi")) {
				try {

					// For "qisol606.ver|QI|x" this gives pkg "qisol606", arch "sol606" and code
					// "QI"; a missing '.' or '|' makes indexOf return -1, substring throws, and
					// the catch returns -1.
					int ai = tmp.indexOf('.');
					pkg = tmp.substring(0, ai); // package name is the text before '.'
					arch = tmp.substring(2, ai);

					// product code sits between the first two '|'
					int pi1 = tmp.indexOf('|');
					int pi2 = tmp.indexOf('|', pi1 + 1);
					prodPackstr = tmp.substring(pi1 + 1, pi2);

					// The entry is skipped before its .ver data is looked up.
					if (prodPackstr.equals("CMS")) // skip the CMS package
						continue;
				} catch (Exception e) {
					ldebug.println("ERROR - could not parse string \"" + tmp
							+ "\"");
					ldebug.fileOff();
					return -1;
				}

				v = (Vector) newVerFiles.get(pkg);
				if (v == null || v.isEmpty()) {
					ldebug.println("ERROR - could not read the .ver file for package \""
							+ pkg + "\"");
					ldebug.fileOff();
					return -1;
				}

				// whatAmI classifies the package from its .ver lines; an empty result means
				// unknown and is fatal.
				prod = whatAmI(pkg, v);
				if (prod.length() == 0) {
					ldebug.println("ERROR - could not determine the package type of \""
							+ pkg + "\"");
					ldebug.fileOff();
					return -1;
				}

				else if (prod.equalsIgnoreCase("prodPkg")) { // found QI
					needsConfig = true;
					break;
				} else if (prod.equalsIgnoreCase("prodFix")) {
					// get the arch name
					prodPackstr = getStrgFromVerFile(v, "prodPkg");
					if (prodPackstr.length() > 2) {
						arch = prodPackstr.substring(2);
						needsConfig = true;
						break;
					} else {
						ldebug.println("ERROR - could not determine the architecture name for fixpack "
								+ pkg);
						ldebug.fileOff();
						return -1;
					}
				}

			}
		}

		// No qi product or fixpack was found, so there is nothing to configure.
		if (needsConfig == false) {
			ldebug.fileOff();
			return 0;
		}

		// On li6248 only, link libstdc++.so.3 to libstdc++.so.5 in the qi lib dir.
		if (platform.equals("li6248")) {
			linkFrom = candlehome + pathSep + "li6248" + pathSep + "qi" + pathSep
					+ "lib" + pathSep + "libstdc++.so.5";
			String linkTo = candlehome + pathSep + "li6248" + pathSep + "qi"
					+ pathSep + "lib" + pathSep + "libstdc++.so.3";

			ldebug.println("Creating Linux link for: " + linkFrom);
			File lf = new File(linkTo);

			// Any existing file at the target is removed before the link command runs.
			if (lf.exists())
				lf.delete();
			String wkstr = cmd_ln + " -sf " + linkFrom + " " + linkTo;
			if (execCmd(wkstr) != 0) {
				ldebug.consoleOn();
				ldebug.println("\nError creating link " + linkFrom + " -> "
						+ linkTo);
				return -1;
			}

			ldebug.println("created link " + linkFrom + " -> " + linkTo);
		}

		// Source kqi.xml inside the architecture's qi tree; it is not resolved until arch is known
		// from the scan above.
		linkFrom = candlehome + pathSep + arch + pathSep + "qi" + pathSep
				+ "files" + pathSep + "kqi.xml";
		kqiXml = candlehome + pathSep + "config" + pathSep + "kqi.xml";

		File file_if = new File(linkFrom);
		try {
			// An absent source returns 0 and skips all directory and link work; File.exists can
			// throw SecurityException, which is reported and returns -1.
			if (file_if.exists() == false) { // if source does not exists,
				ldebug.fileOff();
				return 0;
			}
		} catch (Exception ex) {
			if (UsingGUI)
				jinstall_agents
						.WriteMessage("ERROR - could not determine the state of "
								+ linkFrom);
			ldebug.println("ERROR - could not determine the state of "
					+ linkFrom);
			ldebug.fileOff();
			return -1;
		}

		file_if = new File(kqiXml);
		try {
			// An existing config/kqi.xml is never overwritten, so a configured copy survives; any
			// exception from the copy returns -1.
			if (file_if.exists() == false) { // copy only if it does not exists
				if (UsingGUI)
					jinstall_agents.WriteMessage("Copying " + linkFrom);
				ldebug.println("copying " + linkFrom + " to " + kqiXml);
				RobUtil.copyFile(linkFrom, kqiXml);
			}
		} catch (Exception ex) {
			if (UsingGUI)
				jinstall_agents.WriteMessage("ERROR - could not copy "
						+ linkFrom + " to " + kqiXml);
			ldebug.println("ERROR - could not copy " + linkFrom + " to "
					+ kqiXml);
			ldebug.fileOff();
			return -1;
		}

		String pathLink1 = null;
		// The "l" prefix matches every platform name beginning with l, including li6248; sol, l
		// and hp share the /opt path, and all others use /usr/opt.
		if (platform.startsWith("sol") || platform.startsWith("l")) {
			pathLink1 = "/opt/mqsi/lil";
		} else if (platform.startsWith("hp")) {
			pathLink1 = "/opt/mqsi/lil";
		} else {
			pathLink1 = "/usr/opt/mqsi/lil";

		}

		// Check MQSI lil directory
		File dl = new File(pathLink1);

		// mkdirs is tried first as the current user; only if it fails is "mkdir -p" run through
		// execJRexec, which prompts for an authorized user, and a negative status aborts with -1.
		if (dl.exists() == false) {
			String mkdir1 = "mkdir -p " + pathLink1;

			if (dl.mkdirs() == false) {
				if (UsingGUI) {

					status = this.execJRexec(
							true,
							mkdir1,
							"WARNING: Could not create "
									+ pathLink1
									+ " directory. You must have permission to perform this operation.  Please enter authorized user.",
							"");
					if (status < 0) {
						ldebug.consoleOn();
						ldebug.println("\nWARNING: Could not create "
								+ pathLink1 + " directory.");
						jinstall_agents.WriteMessage("\nWARNING: Could not create "
								+ pathLink1 + " directory.");
						return -1;
					}
					jinstall_agents.WriteMessage("Created " + pathLink1
							+ " directory.");

				} else // console installs
				{
					ldebug.consoleOn();
					ldebug.println("\nWARNING: Could not create " + pathLink1
							+ " directory.");

					status = this.execJRexec(
							false,
							mkdir1,
							"You must have permission to perform this operation.\nPlease enter authorized user (Press Enter to bypass): ",
							"");
					if (status < 0) {
						ldebug.consoleOn();
						ldebug.println("\nWARNING: Could not create "
								+ pathLink1 + " directory.");
						return -1;
					}

				}
			} else {
				if (UsingGUI)
					jinstall_agents.WriteMessage("Created " + pathLink1
							+ " directory.");
				else
					ldebug.println("Created " + pathLink1 + " directory.");
			}
		}

		pathLink1 = null;
		// For hp the En_US subdirectory itself is created; the other platforms create the parent
		// messages directory.
		if (platform.startsWith("sol") || platform.startsWith("l")) {
			pathLink1 = "/opt/mqsi/messages";
		} else if (platform.startsWith("hp")) {
			pathLink1 = "/opt/mqsi/messages/En_US/";
		} else {
			pathLink1 = "/usr/opt/mqsi/messages";
		}

		// Check MQSI messages directory

		dl = new File(pathLink1);

		if (dl.exists() == false) {
			if (dl.mkdirs() == false) {
				String mkdir = "mkdir -p " + pathLink1;
				if (UsingGUI) {
					status = this
							.execJRexec(
									true,
									mkdir,
									"WARNING: Could not create "
											+ pathLink1
											+ " directory. You must have permission to perform this operation. Please enter authorized user:",
									"");
					if (status < 0) {
						ldebug.consoleOn();
						ldebug.println("\nWARNING: Could not create "
								+ pathLink1 + " directory.");
						jinstall_agents.WriteMessage("\nWARNING: Could not create "
								+ pathLink1 + " directory.");
						return -1;
					}
					jinstall_agents.WriteMessage("Created " + pathLink1
							+ " directory.");
				} else // console installs
				{
					ldebug.consoleOn();
					ldebug.println("\nWARNING: Could not create " + pathLink1
							+ " directory.");
					// When skip_mqsi is already true, no prompt is shown here.
					if (skip_mqsi == false) {
						status = this.execJRexec(
								false,
								mkdir,
								"You must have permission to perform this operation.\nPlease enter authorized user (Press Enter to bypass): ",
								"");
					}
					if (status < 0) {
						ldebug.consoleOn();
						ldebug.println("\nWARNING: Could not create "
								+ pathLink1 + " directory.");
						return -1;
					}
				}
				return 0;
			} else {
				if (UsingGUI)
					jinstall_agents.WriteMessage("Created " + pathLink1
							+ " directory.");
				else
					ldebug.println("Created " + pathLink1 + " directory.");
			}
		}

		// Built with "/" rather than pathSep; every entry in qi/bin whose name ends in "lil" is
		// linked into the lil directory.
		File dir = new File(candlehome + "/" + arch + "/qi/bin");
		String[] qi_bin_files = dir.list();
		for (int aa = 0; aa < qi_bin_files.length; aa++) {
			if (qi_bin_files[aa].endsWith("lil")) {

				linkFrom = candlehome + "/" + arch + "/qi/bin/"
						+ qi_bin_files[aa];

				String linkTo = "";

				if (platform.startsWith("sol") || platform.startsWith("l"))
					linkTo = "/opt/mqsi/lil";
				else if (platform.startsWith("hp")) {
					linkTo = "/opt/mqsi/lil";
				} else {
					linkTo = "/usr/opt/mqsi/lil";
				}

				if (UsingGUI)

					jinstall_agents.WriteMessage("Creating link: " + linkFrom);
				else
					ldebug.println("Creating link: " + linkFrom);

				// The link target is a directory, so ln creates a link named after the source
				// inside it; that is the path cleared here.
				File lf = new File(linkTo + "/" + qi_bin_files[aa]);

				if (lf.exists())
					lf.delete();

				String wkstr = cmd_ln + " -sf " + linkFrom + " " + linkTo;

				// A nonzero exit from execCmd triggers a retry of the same command through
				// execJRexec under an authorized user.
				ret = execCmd(wkstr);
				if (ret != 0) {
					String errmsg = "Error linking lil files.";

					if (UsingGUI)

					{
						status = this
								.execJRexec(
										true,
										wkstr,
										errmsg
												+ " You must have permission to link lil files.  Please enter authorized user.",
										"");
						if (status < 0) {
							ldebug.consoleOn();
							ldebug.println("\n" + errmsg);
							jinstall_agents.WriteMessage("\n" + errmsg);
							return -1;
						}
						jinstall_agents.WriteMessage("Created link " + linkFrom
								+ " -> " + linkTo);
					}

					else

					// console installs
					{
						// A silent console install cannot prompt, so it prints a warning and sets
						// skip_mqsi, which also suppresses the prompts for the kqipnode.cfg and
						// catalog links below.
						if (skip_mqsi == false) {
							if (silentMode == false) {
								String suMsg = "\nYou must have permission to link lil files.\nPlease enter authorized user (Press Enter to bypass):";
								status = this.execJRexec(false, wkstr, suMsg,
										"");
							} else {
								String msg = "\nWARNING - Current user lacks permission to link lil files.\n\tPlease have an authorized user manually create the links after the install completes.\n";
								silentMsg(msg);
								skip_mqsi = true;
							}
						}
						if (status < 0) {
							ldebug.consoleOn();
							ldebug.println("\n" + errmsg);
							return -1;
						}
					}
				} else {
					ldebug.println("created link " + linkFrom + " -> " + linkTo);
				}
			}
		}

		// kqipnode.cfg goes into the same lil directory as the lil binaries.
		String linkFrom_save = candlehome + pathSep + arch + pathSep + "qi"
				+ pathSep + "bin" + pathSep + "kqipnode.cfg";

		String linkTo = "";

		if (platform.startsWith("sol") || platform.startsWith("l"))
			linkTo = "/opt/mqsi/lil";
		else if (platform.startsWith("hp")) {
			linkTo = "/opt/mqsi/lil";
		} else {
			linkTo = "/usr/opt/mqsi/lil";
		}

		if (UsingGUI)

			jinstall_agents.WriteMessage("Creating link: " + linkFrom_save);
		else
			ldebug.println("Creating link: " + linkFrom_save);

		File lf = new File(linkTo + "/kqipnode.cfg");

		if (lf.exists())
			lf.delete();
		// The same ln -sf pattern as the lil loop: link into the directory, and retry with a
		// prompt on failure.
		String wkstr = cmd_ln + " -sf " + linkFrom_save + " " + linkTo;

		ret = execCmd(wkstr);
		if (ret != 0) {

			String errmsg = "Error linking kqipnode.cfg.";

			if (UsingGUI)

			{
				status = this
						.execJRexec(
								true,
								wkstr,
								errmsg
										+ " You must have permission to link kqipnode.cfg. Please enter authorized user.",
								"");
				if (status < 0) {
					ldebug.consoleOn();
					ldebug.println("\n" + errmsg);
					return -1;
				}
				jinstall_agents.WriteMessage("Created link " + linkFrom_save
						+ " -> " + linkTo);
			}

			else // console installs
			{
				if (skip_mqsi == false) {
					String suMsg = "You must have permission to link kqipnode.cfg.\nPlease enter authorized userPlease enter authorized user (Press Enter to bypass): ";
					status = this.execJRexec(false, wkstr, suMsg, "");
				}
				if (status < 0) {
					ldebug.consoleOn();
					ldebug.println("\nError linking lil \n" + errmsg);
					return -1;
				}

			}

		} else {

			ldebug.println("created link " + linkFrom_save + " -> " + linkTo);
		}

		// The catalog is linked twice, first into the mqsi messages/En_US directory and then into
		// a system message directory chosen per platform.
		linkFrom = candlehome + pathSep + arch + pathSep + "qi" + pathSep
				+ "bin" + pathSep + "CandleMonitorNode.cat";

		if (platform.startsWith("sol") || platform.startsWith("l")) { // SOL (or
																		// LINUX)

			linkTo = "/opt/mqsi/messages/En_US";
		} else if (platform.startsWith("hp")) { // HP
			linkTo = "/opt/mqsi/messages/En_US";
		} else {
			linkTo = "/usr/opt/mqsi/messages/En_US";
		}

		if (UsingGUI)

			jinstall_agents.WriteMessage("Creating link: " + linkFrom);
		else
			ldebug.println("Creating link: " + linkFrom);

		lf = new File(linkTo + "/CandleMonitorNode.cat");

		if (lf.exists())
			lf.delete();
		wkstr = cmd_ln + " -sf " + linkFrom + " " + linkTo;

		ret = execCmd(wkstr);

		if (ret != 0) {
			String errmsg = "Error linking CandleMonitorNode.cat.";

			if (UsingGUI) {
				status = this
						.execJRexec(
								true,
								wkstr,
								errmsg
										+ " You must have permission to link CandleMonitorNode.cat. Please enter authorized user:",
								"");
				if (status < 0) {
					ldebug.consoleOn();
					ldebug.println("\n" + errmsg);
					jinstall_agents.WriteMessage("\n" + errmsg);
					return -1;
				}
				jinstall_agents.WriteMessage("Created link " + linkFrom
						+ " -> " + linkTo);
			} else // console installs
			{
				if (skip_mqsi == false) {
					String suMsg = "You must have permission to link CandleMonitorNode.cat.\nPlease enter authorized userPlease enter authorized user (Press Enter to bypass): ";
					status = this.execJRexec(false, wkstr, suMsg, "");
				}
				if (status < 0) {
					ldebug.consoleOn();
					ldebug.println("\nError linking CandleMonitorNode.cat");
					return -1;
				}

			}

		} else {

			ldebug.println("created link " + linkFrom + " -> " + linkTo);
		}

		linkFrom = candlehome + pathSep + arch + pathSep + "qi" + pathSep
				+ "bin" + pathSep + "CandleMonitorNode.cat";

		// Solaris, Linux and hp each have their own system message directory, and any other
		// platform uses the nls En_US directory.
		if (platform.startsWith("sol")) { // Solaris.
			linkTo = "/usr/lib/locale/C/LC_MESSAGES";
		} else if (platform.startsWith("l")) { // Linux.
			linkTo = "/usr/share/locale/C/LC_MESSAGES";
		} else if (platform.startsWith("hp")) { // HP
			linkTo = "/usr/lib/nls/msg/C";
		} else {
			linkTo = "/usr/lib/nls/msg/En_US";
		}

		if (UsingGUI)

			jinstall_agents.WriteMessage("Creating link: " + linkFrom);
		else
			ldebug.println("Creating link: " + linkFrom);

		lf = new File(linkTo + "/CandleMonitorNode.cat");

		if (lf.exists())
			lf.delete();
		// Both catalog links share one source path but land in different directories, so deleting
		// the old link at one target leaves the other untouched.
		wkstr = cmd_ln + " -sf " + linkFrom + " " + linkTo;

		ret = execCmd(wkstr);

		if (ret != 0) {
			String errmsg = "Error linking CandleMonitorNode.cat.";
			if (UsingGUI)

			{
				status = this
						.execJRexec(
								true,
								wkstr,
								errmsg
										+ " You must have permission to link CandleMonitorNode.cat. Please enter authorized user:",
								"");
				if (status < 0) {
					ldebug.consoleOn();
					ldebug.println("\n" + errmsg);
					jinstall_agents.WriteMessage("\n" + errmsg);
					return -1;
				}
				jinstall_agents.WriteMessage("Created link " + linkFrom
						+ " -> " + linkTo);
			}

			else // console installs
			{
				if (skip_mqsi == false) {
					String suMsg = "You must have permission to link CandleMonitorNode.cat.\nPlease enter authorized userPlease enter authorized user (Press Enter to bypass): ";
					status = this.execJRexec(false, wkstr, suMsg, "");
				}
				if (status < 0) {
					ldebug.consoleOn();
					ldebug.println("\nError linking CandleMonitorNode.cat");
					return -1;
				}

			}

		} else {

			ldebug.println("created link " + linkFrom + " -> " + linkTo);

		}

		// File and console output are both switched off before the success return.
		ldebug.fileOff();
		ldebug.consoleOff();
		return 0;
	}

}
