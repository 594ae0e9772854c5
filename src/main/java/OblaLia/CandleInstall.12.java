package OblaLia;

import Exceptions.NoRunningProcess;
import Exceptions.ProductNotInstalled;
import Exceptions.UnableToPrompt;
import Exceptions.UnabletoAddObject;
import Exceptions.UnabletoStartLDAP;

import com.rallanix.kin.mcs.plugin.McsPluginException;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;
import utilities.RobUtil;

public class CandleInstall extends ProductDB implements PostProcessing, Constants {

	private Hashtable newVerFiles;
	private Vector replacePkgs;
	private Vector verFileNames;
	private static String TEMScurVRMF = null;
	private static Vector globalPkgNames = null;
	private static String globalPkgPath = "";	// store the package directory path
	private static Hashtable globalCurVerFiles = null;

	private boolean isUNIX;
	static boolean UsingGUI;
	static boolean MQInstall = false;
	static boolean MsgEditInstall = false;
	static boolean CASPInstall = false;
	static boolean silentMode = false;
	static String subSet = null;
	public static boolean safeMode = false;
	static Vector selectedProds = null;
	private boolean isGrouped = false;
	static String cmd_chmod = null;
	static String CandleHome;
	static boolean preconfirmRunOnce = false;
	static String savedExistingCQLIJarFile = "";
	static String traceFile = "";
	static boolean isSUSE9 = false;
	static final String processList = "config/.ConfigData/.upgrade" + File.separator + "process_list.txt";

	public static void main(String[] args) {

		UsingGUI = false;

		String alt_choice = "Other";
		String getUserName = "";
		String candle_home = "";
		String prod_type = "";
		String lineSep = "";
		String pathtoprods = "";
		String dohelp = "";
		String platformCode = "";
		String ans = "";
		String space = "";
		String instr = "";
		String tmpstr = "";
		String str_err = "ERROR:  cannot read command-line arguments";
		String method_name = "main";
		Vector prods2Check = null;

		// values read from the silent install response file
		String os_type = "";
		String ConfigInstanceName = "";
		String SAPInstanceName = "";
		String TuxedoDomain = "";
		String WEServerPath = "";

		// defaults used by the silent install
		String temsNameDefault = "TIVOLI";
		String sapNameDefault = "cn1";
		String tuxDomainDefault = "domain1";
		String weDirDefault = "/usr/WebSphere/AppServer";

		boolean all_prods = false;
		Vector pkgNames = null;
		boolean debugConsole = false;
		boolean romaOrPqEdit = false;
		boolean mqSecInstall = false;
		int install_count = 0;
		String configMsg = "";
		boolean OMNCinstalled = false;
		boolean WFinstalled = false;
		boolean FXinstalled = false;
		boolean FXmode = false;
		boolean FIinstalled = false;
		String separator = File.separator;
		Runtime runtime = Runtime.getRuntime();
		boolean unix = isUNIX();

		try {
			lineSep = System.getProperty("line.separator");
			getUserName = System.getProperty("user.name");
		} catch (SecurityException se) {
			System.out.println("ERROR:  " + se);
			runtime.exit(1);
		}

		Vector a;
		if (unix) {
			if (args.length < 10 || args.length > 19) {
				System.out.println(lineSep + str_err);
				runtime.exit(1);
			}
			a = new Vector(args.length);
			for (int i = 0; i < args.length; i++)
				a.addElement(args[i]);
		} else {
			a = new Vector(10, 2);
			a.addElement("-ch");
			a.addElement(candle_home);
			a.addElement("-dl");
			a.addElement(pathtoprods);
			a.addElement("-sa");
			space = "1000000";
			a.addElement(space);
			a.addElement("-ty");
			a.addElement("prod");
			a.addElement("-ca");
			a.addElement("aix42");
			a.addElement("-p");
			a.addElement(dohelp);
		}

		// Get CANDLEHOME
		int ind1 = a.indexOf("-ch");
		if (ind1 == 0) {
			candle_home = ((String) a.elementAt(ind1 + 1)).trim();
		} else {
			System.out.println(lineSep + str_err);
			runtime.exit(1);
		}

		// Get package directory
		ind1 = a.indexOf("-dl");
		if (ind1 == 2) {
			pathtoprods = ((String) a.elementAt(ind1 + 1)).trim();
		} else {
			System.out.println(lineSep + str_err);
			runtime.exit(1);
		}

		traceFile = candle_home + File.separatorChar + "logs" + File.separatorChar + "install_plugin_trace.log";

		// Check that the media may be installed from
		boolean imagePreFixPack4 = isImagePreFixPack4(pathtoprods, candle_home);
		if (!imagePreFixPack4 && (!a.contains("-k") || !a.contains("-i"))) {
			System.out.println(lineSep + args[1] + " has been tampered with. Installation cannot proceed.");
			runtime.exit(1);
		} else {
			String key = (String) a.elementAt(a.indexOf("-k") + 1);
			String image = (String) a.elementAt(a.indexOf("-i") + 1);
			if (!imagePreFixPack4 && !allowInstall(pathtoprods, candle_home, image, key)) {
				System.out.println(lineSep + "You are not entitled to install from this media. Setup will not proceed.");
				runtime.exit(1);
			}
		}

		// Get available disk space
		ind1 = a.indexOf("-sa");
		if (ind1 == 4) {
			space = ((String) a.elementAt(ind1 + 1)).trim();
		} else {
			System.out.println(lineSep + str_err);
			runtime.exit(1);
		}

		ind1 = a.indexOf("-ty");
		if (ind1 == 6) {
			prod_type = (String) a.elementAt(ind1 + 1);
			if (!(prod_type.equals("fix") || prod_type.equals("prod"))) {
				System.out.println(lineSep + str_err);
				runtime.exit(1);
			}
		} else {
			System.out.println(lineSep + str_err);
			runtime.exit(1);
		}

		// Get platform code
		ind1 = a.indexOf("-ca");
		if (ind1 == 8) {
			platformCode = ((String) a.elementAt(ind1 + 1)).trim();
		} else {
			System.out.println(lineSep + str_err);
			runtime.exit(1);
		}

		if (a.contains("-debugcon")) {
			debugConsole = true;
		}

		if (a.contains("-safe")) {
			safeMode = true;
		}

		if (a.contains("-roma")) {
			romaOrPqEdit = true;
			CASPInstall = true;
		}

		if (a.contains("-pqedit")) {
			romaOrPqEdit = true;
			MsgEditInstall = true;
		}

		if (a.contains("-romaMQSEC")) {
			MQInstall = true;
			mqSecInstall = true;
		}

		if ((ind1 = a.indexOf("-p")) > 0) {
			dohelp = ((String) a.elementAt(ind1 + 1)).trim();
			silentMode = true;
		}

		DebugOut trace = new DebugOut(candle_home, "CandleInstall", "main", false);

		trace.fileOn();
		trace.consoleOff();

		long freeMemory = Runtime.getRuntime().freeMemory();
		trace.println("Free memory at beginning of install = " + freeMemory);

		CandleProducts prods;
		if (prod_type.equals("fix")) {
			prods = new CandleFixPacks(candle_home, pathtoprods);
		} else {
			prods = new CandleProducts(candle_home, pathtoprods);
		}
		CandleProducts.UsingGUI = false;

		if (prods.arePkgsAvail() == false) {
			trace.consoleOn();
			trace.println("ERROR - cannot access product packages in "
					+ pathtoprods);
			if (!unix) {
				System.out.println(lineSep + "Press Enter to quit");
				ans = RobUtil.readString();
			}
			trace.consoleOff();
			trace.fileOff();
			runtime.exit(1);
		}

		int nKbytesAvail = CandleProducts.strToInt(space);
		if (nKbytesAvail < 0) {
			trace.consoleOn();
			trace.println(lineSep + str_err);
			trace.consoleOff();
			trace.fileOff();
			runtime.exit(1);
		} else
			nKbytesAvail -= 50;

		Hashtable prodInfo = prods.getProdInfo();
		int cdType = CandleProducts.CD_type(prodInfo);

		CandleInstall install;
		if (prod_type.equals("fix"))
			install = new CandleInstallFixPacks(candle_home, pathtoprods,
					platformCode, prodInfo, debugConsole, romaOrPqEdit);
		else
			install = new CandleInstall(candle_home, pathtoprods, platformCode,
					prodInfo, debugConsole, romaOrPqEdit);

		UsingGUI = false;

		System.out.println(lineSep + " Product packages are available in "
				+ pathtoprods);

		InstalledProducts InstalledDB = new InstalledProducts(candle_home);
		if (InstalledDB.isProdInfoAvailable() == true) {
			Vector params = InstalledDB.getAllProdInfo();
			if (params.size() > 0) {
				String params_ary[] = new String[params.size()];
				params.copyInto(params_ary);
				InstalledProducts.sortStringArray(params_ary);
				System.out.println(lineSep
						+ "The following products are currently installed in \""
						+ candle_home + ":\"" + lineSep);
				for (int idx = 0; idx < params_ary.length; idx++)
					System.out.println("  " + params_ary[idx]);
				System.out.println(lineSep);
			}
		}

		if (silentMode) {
			// read product list from the input parameters.
			instr = "";
			try {
				instr = Utilities.PromptForInput(null, candle_home, null, null,
						dohelp, false, false);
			} catch (IOException ioe) {
				System.out.println("IOException " + ioe.toString());
			} catch (SQLException sqle) {
				System.out.println("SQLException " + sqle.toString());
			} catch (UnableToPrompt utp) {
				System.out.println("UnableToPrompt" + utp.toString());
			} catch (ClassNotFoundException cnfe) {
				System.out.println("ClassNotFoundException" + cnfe.toString());
			} catch (ProductNotInstalled pni) {
				System.out.println("ProductNotInstalled" + pni.toString());
			} catch (McsPluginException em) {
				System.out.println("McsPluginException" + em.toString());
			}

			StringTokenizer product_s = new StringTokenizer(instr);
			int count_prod = 0;
			int count = product_s.countTokens();
			String[] parsed_installs = new String[30];

			silentMsg("\n...silent install input parameters");

			for (int i = 0; i < count; i++) {
				String val1 = product_s.nextToken();

				if (!val1.startsWith("INSTALL_ENCRYPTION_KEY="))
					silentMsg("\t" + val1);
				else
					silentMsg("\t" + "INSTALL_ENCRYPTION_KEY=*****");

				if (val1.startsWith("INSTALL_FOR_PLATFORM=")) {
					StringTokenizer t = new StringTokenizer(val1, "=");
					t.nextToken();
					os_type = t.nextToken();
				} else if (val1.startsWith("INSTALL_PRODUCT")) {
					StringTokenizer t = new StringTokenizer(val1, "=");
					t.nextToken();
					String sys = t.nextToken();
					if (Utilities.isDefined(sys)) {
						String prodDesc = prods.getProdDescFromPC(sys);
						if (!prodDesc.equals(sys)) {
							parsed_installs[count_prod] = sys;
							count_prod++;
						} else if (prodDesc.equalsIgnoreCase("all")) {
							all_prods = true;
						} else
							silentMsg("WARNING - unknown product \"" + sys
									+ "\" requested for silent install");
					}
				} else if (val1.startsWith("MS_CMS_NAME=")) {
					StringTokenizer t = new StringTokenizer(val1, "=");
					t.nextToken();
					ConfigInstanceName = t.nextToken();
					if (!Utilities.isDefined(ConfigInstanceName))
						silentMsg("ERROR - missing TEMS name.");

				} else if (val1.startsWith("SA_R3_SYSTEM_NAME=")) {
					StringTokenizer t = new StringTokenizer(val1, "=");
					t.nextToken();
					SAPInstanceName = t.nextToken();
					if (!Utilities.isDefined(SAPInstanceName))
						silentMsg("ERROR - missing R/3 System name.");

				} else if (val1.startsWith("TX_TUXEDO_DOMAIN=")) {
					StringTokenizer t = new StringTokenizer(val1, "=");
					t.nextToken();
					TuxedoDomain = t.nextToken();
					if (!Utilities.isDefined(TuxedoDomain))
						silentMsg("ERROR - missing Tuxedo domain name.");

				} else if (val1.startsWith("WE_WEBSPHERE_SERVER_PATH=")) {
					StringTokenizer t = new StringTokenizer(val1, "=");
					t.nextToken();
					WEServerPath = t.nextToken();
					if (!Utilities.isDefined(WEServerPath))
						silentMsg("ERROR - missing WebSphere server path.");

				} else if (!val1
						.startsWith("INSTALL_ENCRYPTION_KEY="))
					silentMsg("WARNING - unknown setting: " + val1);

			} // after parsing the parameters

			if (!Utilities.isDefined(os_type)) {
				os_type = platformCode;
				silentMsg("INFO - platform selection defaulting to "
						+ platformCode + ".");
			}

			silentMsg("\n...end of silent install input parameters\n");

			if (count_prod == 0 && !all_prods) {
				silentMsg("ERROR - no valid products were requested for silent install");
			}

			if (!all_prods) {
				prods2Check = new Vector(count_prod);
				for (int i = 0; i < count_prod; i++)
					prods2Check.addElement(prods.getProdDescFromPC(parsed_installs[i]));
			}

		}

		// Get list of operating systems provided by CD.
		Vector listOfOpSys = prods.getListOfOpSys(pathtoprods);
		listOfOpSys.trimToSize();
		if (listOfOpSys.isEmpty()) {
			trace.consoleOn();
			trace.println(lineSep + "ERROR - could not find OS descriptions for packages.");
			trace.consoleOff();
			trace.fileOff();
			runtime.exit(1);
		}

		boolean promptMe = false;

		if (install.initCandleHome(prods.getRegPath(), promptMe) == true) {
			if (!promptMe)
				trace.println("OK - initialized CANDLEHOME.");
		} else {
			if (promptMe)
				tmpstr = "access";
			else
				tmpstr = "initialize";

			trace.consoleOn();
			trace.println("ERROR - could not " + tmpstr + " CANDLEHOME");
			if (!unix) {
				System.out.print(lineSep
						+ "Press Enter to quit this program:");
				System.out.flush();
				ans = RobUtil.readString();
			}
			trace.consoleOff();
			trace.fileOff();
			runtime.exit(1);
		}

		Utilities.backupStart(CandleHome);

		// Pre-requisites support
		if (!(install instanceof CandleInstallFixPacks)) {
			Vector needPreReqs = install.listNeedPreReqs();
			if (needPreReqs.size() > 0) {
				if (!silentMode) {
					trace.consoleOn();
					trace.println(lineSep
							+ "The following prerequisites should be installed now:"
							+ lineSep);
					for (int i = 0; i < needPreReqs.size(); i++) {
						StringTokenizer st = new StringTokenizer((String) needPreReqs.elementAt(i), "@");
						String prodSys = "";
						int cnt1 = st.countTokens();
						for (int j = 0; j < cnt1; j++)
							prodSys = st.nextToken().trim();
						if ((prodSys.equals("UNIX")) || (prodSys.equals("MVS")) || (prodSys.equals("WINNT")) || (prodSys.equals("TMS"))) {
							trace.println("  Data for " + needPreReqs.elementAt(i));
						} else
							trace.println("  " + needPreReqs.elementAt(i));
					}
					trace.consoleOff();
					instr = "Do you want to install these prerequisites";
					trace.println(lineSep + instr + "?");
					ans = install.askYesNo(instr, "y");
					trace.println("You entered \"" + ans + "\"");
				} else
					ans = "y";

				if (ans.equals("n")) {
					trace.consoleOn();
					trace.println(lineSep
							+ "WARNING - you may need to install all product packages to obtain the");
					trace.println("correct prerequisites.");
					trace.consoleOff();
				}

				if (ans.equals("y")) {
					int preReqRc = install.installPreReqs(prods.getRegPath());
					if (preReqRc != 0) {
						// prerequisite installation failed
						trace.consoleOn();
						trace.println(lineSep
								+ "ERROR - could not install the prerequisites.");
						trace.consoleOff();
						instr = "Do you want to select products for installation";
						trace.println(lineSep + instr + "?");
						ans = install.askYesNo(instr, "n");
						trace.println("You entered \"" + ans + "\"");
						if (ans.equals("n")) {
							trace.fileOff();
							runtime.exit(preReqRc);
						}
					}
				}
			}
		}

		// Loop through selection of OS, Product and installation
		boolean interactive = true;
		if (silentMode)
			interactive = false;

		installLoop: while (true) {
			/*
			 * User selects operating system. Return empty string if none is
			 * selected (Done or Cancel)
			 */
			String choosenDesc;
			if (!silentMode) {
				choosenDesc = install.selectOSDescFromList(runtime, lineSep,
					listOfOpSys);
			} else {
				choosenDesc = prods.getOSDescFromOS(os_type);
				if (choosenDesc.equals(os_type))
					silentMsg("ERROR - invalid platform (\"" + os_type
							+ "\") specified for silent install.");
			}

			if (choosenDesc.length() == 0) {

				String msg2;
				if (interactive)
					msg2 = "another";
				else
					msg2 = "an";

				System.out.println(lineSep
						+ "No operating system was selected.");

				ans = install.askYesNo("Do you want to select " + msg2
						+ " operating system", "y");
				if (ans.equals("y"))
					continue;
				else if (interactive)
					break;
				else {
					trace.fileOff();
					runtime.exit(0);
				}

			}

			// trying to install support for a product that is not installed?
			boolean ReInstallError = false;
			String OSCode = install.getOSFromDesc(choosenDesc);
			if (OSCode.equals("tms") || OSCode.equals("tpd") || OSCode.equals("tps") || OSCode.equals("tpw")) {
				boolean foundCMS = false;
				boolean foundCJ = false;
				boolean foundCQ = false;
				boolean foundCW = false;

				InstalledProducts id = new InstalledProducts(candle_home);
				if (id.isProdInfoAvailable())
					id.getAllProdInfo();

				for (Enumeration e = id.getInstProdDescs().elements(); e.hasMoreElements();) {
					String pkg = id.getPkgNameFromFullDesc((String) e.nextElement());
					if (pkg.substring(0, 2).equals("ms"))
						foundCMS = true;
					if (pkg.substring(0, 2).equals("cj"))
						foundCJ = true;
					if (pkg.substring(0, 2).equals("cq"))
						foundCQ = true;
					if (pkg.substring(0, 2).equals("cw"))
						foundCW = true;
				}
				boolean okayProd = true;
				if (OSCode.equals("tms") && foundCMS == false) {
					okayProd = false;
				}
				if (OSCode.equals("tpd") && foundCJ == false) {
					okayProd = false;
				}
				if (OSCode.equals("tps") && foundCQ == false) {
					okayProd = false;
				}
				if (OSCode.equals("tpw") && foundCW == false) {
					okayProd = false;
				}

				if (okayProd == false) {
					String msg2;
					if (interactive)
						msg2 = "another";
					else
						msg2 = "an";

					System.out.println(lineSep + "You cannot install support " +
							"for a product that is not installed.");

					ans = install.askYesNo("Do you want to select " + msg2
							+ " operating system", "y");
					if (ans.equals("y"))
						ReInstallError = true;
					else if (interactive)
						break;
					else {
						trace.fileOff();
						runtime.exit(0);
					}
				}
			}

			if (ReInstallError) {
				continue;
			}

			trace.consoleOff();
			trace.println(lineSep + "You selected \"" + choosenDesc + "\"");

			Vector listOfProds = prods.getListOfProducts(pathtoprods, choosenDesc);

			String OSName = prods.returnOSFromDesc(choosenDesc);

			// Copy the GSKit directories when installing for another platform
			if (!platformCode.equals(OSName)) {
				String source = pathtoprods + "/" + "GSKit" + "/";
				String dest = candle_home + "/" + "gskit" + "/";

				try {
					if (OSName.startsWith("aix")) {
						if (OSName.endsWith("6")) {
							Utilities.CopyDirectory(source + "aix516" + "/gs", dest + "aix516");
							Utilities.CopyDirectory(source + "aix513" + "/gs", dest + "aix513");
						} else {
							Utilities.CopyDirectory(source + "aix513" + "/gs", dest + "aix513");
						}
					}

					if (OSName.startsWith("hp")) {
						if (OSName.endsWith("6")) {
							Utilities.CopyDirectory(source + "hp116" + "/gs", dest + "hp116");
							Utilities.CopyDirectory(source + "hp11" + "/gs",dest + "hp11");
						} else {
							Utilities.CopyDirectory(source + "hp11" + "/gs",dest + "hp11");
						}
					}

					if (OSName.startsWith("sol")) {
						if (OSName.endsWith("6")) {
							Utilities.CopyDirectory(source + "sol286" + "/gs", dest + "sol286");
							Utilities.CopyDirectory(source + "sol283" + "/gs", dest + "sol283");
						} else {
							Utilities.CopyDirectory(source + "sol283" + "/gs", dest + "sol283");
						}
					}

					if (OSName.startsWith("li")) {
						if (OSName.endsWith("6")) {
							Utilities.CopyDirectory(source + "li6246" + "/gs", dest + "li6246");
							Utilities.CopyDirectory(source + "li6243" + "/gs", dest + "li6243");
						} else {
							Utilities.CopyDirectory(source + "li6243" + "/gs", dest + "li6243");
							Utilities.CopyDirectory(source + "li6242" + "/gs", dest + "li6242");
						}
					}

					if (OSName.startsWith("ls")) {
						if (OSName.endsWith("6")) {
							Utilities.CopyDirectory(source + "ls3266" + "/gs", dest + "ls3266");
							Utilities.CopyDirectory(source + "ls3263" + "/gs", dest + "ls3263");
						} else {
							Utilities.CopyDirectory(source + "ls3263" + "/gs", dest + "ls3263");
						}
					}
				} catch (IOException e) { // do nothing
				}
			}

			// count fix products
			int prodfpos = 0;
			int prodfneg = 0;

			for (int i = 0; i < listOfProds.size(); i++) {
				tmpstr = prods.getPCFromDesc((String) listOfProds.elementAt(i));
				if (tmpstr.equals("bo") || tmpstr.equals("fi")
						|| tmpstr.equals("fx") || tmpstr.equals("wf"))
					prodfpos++;
				else
					prodfneg++;
			}

			if ((prodfneg) > 0) {

				if ( romaOrPqEdit ) {
					alt_choice = "eBP";
				} else if ( MQInstall ) {
					alt_choice = "MQSecure";
				} else {
					alt_choice = "CCC";
				}

				for (int i = 0; i < listOfProds.size(); i++) {
					tmpstr = prods.getPCFromDesc((String) listOfProds.elementAt(i));
					if (tmpstr.equals("rq")) {
						alt_choice = "rq";
					} else if (tmpstr.equals("xy")) {
						alt_choice = "MsgEdit";
						install.isGrouped = true;
					}
				}

				if (alt_choice.equals("eBP")) {
					int vrm = 0;
					Enumeration newVerEnum = install.newVerFiles.keys();
					while (newVerEnum.hasMoreElements()) {
						String fileName = (String) newVerEnum.nextElement();
						if (fileName.startsWith("xc")) {
							Vector newVerVec = (Vector) install.newVerFiles.get(fileName);
							vrm = prods.getIntFromVerFile(newVerVec, "ver");
							break;
						}
					}
					if (vrm >= 320)
						alt_choice = "rq";
				}

				for (int i = 0; i < listOfProds.size(); i++) {
					tmpstr = prods.getPCFromDesc((String) listOfProds.elementAt(i));
					if (tmpstr.equals("dp")) {
						alt_choice = "ch";
					}
				}

				try {
					subSet = Utilities.ShoInstallChoices(UsingGUI, candle_home, alt_choice);
				    if (subSet != null)
					  if (subSet.indexOf("<quit>") >= 0 ) System.exit(-1);
				}
				catch( IOException iox ) {
					System.out.println("Error - Problem getting install menu choices.");
				}

			} // end of if prodf count > 0

			if (subSet != null)
				listOfProds = prods.getListOfProducts(pathtoprods, choosenDesc, subSet);
			else
				listOfProds = prods.getListOfProducts(pathtoprods, choosenDesc);

			listOfProds.trimToSize();
			if (listOfProds.isEmpty()) {
				trace.consoleOn();
				trace.println(lineSep + "WARNING - Installing for platform " + choosenDesc
						+ " is not supported for this CD.");
				trace.consoleOff();
				tmpstr = "Do you want to install additional products or product support packages";
				if (!silentMode) {
					showSupportFilesMessage(install.getPkgsInstalled());
					ans = install.askYesNo(tmpstr, "y");
				} else {
					ans = "n";
				}
				if (ans.equals("y")) {
					continue;
				} else if (interactive) {
					break;
				} else {
					trace.fileOff();
					runtime.exit(0);
				}
			}

			Vector choosenProds;
			while (true) {
				if (!silentMode) {
					choosenProds = install.selectProdDescFromList(runtime, lineSep, listOfProds);
				} else {
					if (all_prods)
						choosenProds = listOfProds;
					else
						choosenProds = prods2Check;
				}

				if (!choosenProds.isEmpty())
					break;

				System.out.println(lineSep
						+ "No products were selected.");

				ans = install.askYesNo(
						"Do you want to select products for installation",
						"y");
				if (ans.equals("y"))
					continue;
				else if (interactive)
					break installLoop;
				else {
					// silent mode - no product was input
					trace.fileOff();
					runtime.exit(0);
				}
			}

			selectedProds = choosenProds;

			// at this point, the user has selected what he wants to install
			if (install.initCandleHome(prods.getRegPath(), interactive) == true) {
				if (!interactive)
					trace.println("OK - initialized CANDLEHOME.");
			} else {
				if (interactive)
					tmpstr = "access";
				else
					tmpstr = "initialize";

				trace.consoleOn();
				trace.println("ERROR - could not " + tmpstr + " CANDLEHOME");
				if (!unix) {
					System.out.print(lineSep
							+ "Press Enter to quit this program:");
					System.out.flush();
					ans = RobUtil.readString();
				}
				trace.consoleOff();
				trace.fileOff();
				runtime.exit(1);
			}

			trace.consoleOff();
			if (silentMode)
				trace.consoleOn();
			trace.println("You selected the following products:  ");

			for (int i = 0; i < choosenProds.size(); i++) {
				String str3 = (String) choosenProds.elementAt(i);
				trace.println("\t" + str3);
			}
			if (silentMode)
				trace.consoleOff();

			pkgNames = new Vector(40, 10);

			for (int i = 0; i < choosenProds.size(); i++) {
				String pkgFileName = prods.getPkgToInstall(
						(String) (choosenProds.elementAt(i)), choosenDesc);
				if (pkgFileName.length() > 0 && !pkgNames.contains(pkgFileName))
					pkgNames.addElement(pkgFileName);
			}

			trace.println("We just got pkgNames for the first time - list of package names for the products selected for installation: "
					+ pkgNames);

			if ((!silentMode) && (!getUserName.equals("root")) && unix) {
				if (install.unSetRoot(getUserName, pkgNames, true) != 0) {
					// Some files in pkgNames could not unset root
					String str3 = "";
					Vector sysNotSupported = new Vector(10, 4);
					Vector replacePkgs = install.getReplacePkgs();

					// Products whose packages replace existing files may not install
					if (replacePkgs.size() > 0) {
						for (int i = 0; i < replacePkgs.size(); i++) {
							str3 = (String) replacePkgs.elementAt(i);
							if ((str3 != null) && (str3.length() > 2)) {
								String pc = str3.substring(0, 2);
								String desc = install.getProdDescFromPC(pc);
								if (!desc.equals(pc)) {
									for (int j = 0; j < choosenProds.size(); j++) {
										str3 = (String) choosenProds.elementAt(j);
										if (str3.startsWith(desc)
												&& !sysNotSupported.contains(str3)) {
											sysNotSupported.addElement(str3);
										}
									}
								}
							}
						}
					}

					if (sysNotSupported.size() > 0) {
						trace.consoleOn();
						trace.println(lineSep + "WARNING - could NOT unset root ownership of certain files.  If you continue,");
						trace.println("the following \"" + choosenDesc
								+ "\" product(s) may not install:" + lineSep);
						for (int i = 0; i < sysNotSupported.size(); i++) {
							str3 = (String) sysNotSupported.elementAt(i);
							trace.println("  " + str3);
						}
						trace.consoleOff();

						instr = "Do you want to continue with this installation";
						trace.println(lineSep + instr + "?");
						ans = install.askYesNo(instr, "n");
						trace.println("You entered \"" + ans + "\"");
						if (ans.equals("n")) {
							break;
						}
					}
				}
			} else {
				if ((silentMode) && (!getUserName.equals("root")) && unix) {
					silentMsg("WARNING - cannot unset root ownership of certain files");
				}
			}

			Vector codProdDescs = install.getCODProdDesc(prods, prod_type, pkgNames);

			/* Try to add the TEMS SUPPORT PACK */
			if ((codProdDescs.size() > 0) && (cdType == 0)) {
				for (int i = 0; i < codProdDescs.size(); i++) {
					String str3 = (String) codProdDescs.elementAt(i);
					if (!choosenProds.contains(str3))
						choosenProds.addElement(str3);
					String aPackage = prods.getPkgToInstall(str3, "cms");
					if ((aPackage.length() > 0) && (!pkgNames.contains(aPackage)))
						pkgNames.addElement(aPackage);
				}

				String[] codProds = new String[codProdDescs.size()];
				codProdDescs.copyInto(codProds);

				for (int i = 0; i < codProds.length; i++) {
					if (codProds[i].startsWith("TMS ")) {
						codProds[i] = "TEMS " + codProds[i].substring(4);
					}
				}

				sortStringArray(codProds);

				trace.println(lineSep
						+ "If required, the following TEMS support packages will be automatically installed:  "
						+ lineSep);
				for (int i = 0; i < codProds.length; i++) {
					String str3 = codProds[i];
					trace.println("\t" + str3);
				}
				trace.println(lineSep);

			}

			// Check to see if there's enough space for the products
			int nKbytesReq = prods.calcKbytesReq(pkgNames, install.getCurVerFiles());

			if (nKbytesReq < 0) {
				trace.consoleOn();
				trace.println("WARNING - could not determine the required disk space.");
				trace.consoleOff();
				nKbytesReq = 0;
			} else {
				if (nKbytesReq < nKbytesAvail) {
					trace.println("\"" + nKbytesAvail + "\" kilobytes available; only \""
							+ nKbytesReq + "\" net kilobytes required for products.");
					trace.println("OK to install.");
				}

				if (nKbytesReq >= nKbytesAvail) {
					trace.consoleOn();
					trace.println("ERROR - \"" + nKbytesReq
							+ "\" net kilobytes required for products; only \""
							+ nKbytesAvail + "\" kilobytes available.");
					trace.println("ERROR - the currently selected products will not be installed.");
					trace.consoleOff();

					if (interactive)
						break;
					if (!unix) {
						System.out.println(lineSep + "Press Enter to quit");
						ans = RobUtil.readString();
					}
					trace.fileOff();
					runtime.exit(1);
				}
			}

			// converting the DB
			new ConvertDB(candle_home, false);
			try {
				ConvertDB.convertDBs(candle_home + separator
						+ "config" + separator + ".ConfigData", false);
			} catch (IOException iox) {
				trace.consoleOn();
				trace.println("ERROR - ConvertDB failed with message: "
						+ iox.toString());
				trace.println("... continuing with the install." + lineSep);
				trace.consoleOff();
			}

			for (int i = 0; i < choosenProds.size(); i++) {
				String str3 = (String) choosenProds.elementAt(i);
				String pkgOS;
				// true when the package is a TEMS support package
				boolean result;
				if (codProdDescs.contains(str3)) {
					pkgOS = "cms";
					result = true;
				} else {
					pkgOS = choosenDesc;
					result = false;
				}

				String pkgFileName = prods.getPkgToInstall(str3, pkgOS);
				trace.println("jarFile for firstTime: " + pkgFileName);
				if (pkgFileName.length() == 0)
					continue;

				trace.consoleOff();

				// cqli6263 is for SUSE9
				if ((pkgFileName.startsWith("cqli"))
						&& (pkgFileName.endsWith("|ALL|"))) {
					savedExistingCQLIJarFile = pkgFileName;
					trace.println("saved savedExistingCQLIJarFile: "
							+ savedExistingCQLIJarFile);
					trace.println("jarFile starts with cqli:"
							+ pkgFileName);
					if (isSUSE9) {
						trace.println("linux is SUSE9");
						pkgFileName = "cqli6263.jar|ALL|";
					} else {
						trace.println("linux is NOT SUSE9");
						pkgFileName = "cqli6243.jar|ALL|";
					}
				}

				if ((pkgFileName.startsWith("cjli"))
						&& (pkgFileName.endsWith("|ALL|"))) {
					trace.println("jarFile starts with cjli:"
							+ pkgFileName);
					if (isSUSE9) {
						trace.println("linux is SUSE9");
						pkgFileName = "cjli6263.jar|ALL|";
					} else {
						trace.println("linux is NOT SUSE9");
						pkgFileName = "cjli6243.jar|ALL|";
					}
				}

				if (!((!result || install_count != 0 || cdType != 0)
						&& (!install.getPkgsInstalled().contains(pkgFileName) || !result)))
					continue;

				// which product is it?
				String pc = pkgFileName.substring(0, 2);

				if (pc.equals("cq")) {
					// the portal server on LI and LS needs DB2
					String OS = install.getOSFromDesc(choosenDesc);
					if (OS.startsWith("li") || OS.startsWith("ls")) {
						boolean hasDB2 = false;
						if (new File("/opt/IBM/db2/").isDirectory())
							hasDB2 = true;

						if (!hasDB2) {
							if (!silentMode) {
								trace.consoleOn();
								trace.println(lineSep
										+ "Warning - Tivoli Enterprise Portal Server requires DB2 "
										+ "be installed on your system");
								trace.consoleOff();
								instr = lineSep
										+ "Do you want to continue with the installation";
								trace.println(instr + "?");
								ans = install.askYesNo(instr, "y");
								trace.println("You entered \"" + ans + "\"");

								if (!ans.equals("y")) {
									trace.fileOff();
									runtime.exit(1);
								}
							} else
								silentMsg("WARNING - Tivoli Enterprise Portal Server requires DB2 "
										+ "be installed on your system");
						}
					} // end of if LI or LS
				} // end of if pc == cq

				String levelCheck = install.checkLevel(pkgFileName);
				boolean skipPackage = false;

				if (levelCheck.startsWith("Error")) {
					trace.consoleOn();
					trace.println(lineSep + levelCheck);
					trace.consoleOff();

					instr = "Do you want to continue with the installation";

					trace.println(instr + "?");
					ans = install.askYesNo(instr, "n");
					trace.println("You entered \"" + ans + "\"");

					if (ans.equals("y")) {
						skipPackage = true;
					} else {
						trace.fileOff();
						runtime.exit(1);
					}
				}
				if (levelCheck.equals("Older")) {
					if (result) {
						ans = "n";
					} else if (!silentMode) {
						trace.consoleOn();
						trace.println(lineSep
								+ "WARNING - you are about to install an OLDER version of \""
								+ str3 + "\"");
						trace.consoleOff();

						instr = "Do you want to install the OLDER version";

						trace.println(instr + "?");
						ans = install.askYesNo(instr, "n");
						trace.println("You entered \"" + ans + "\"");
					} else {
						tmpstr = str3;
						if (tmpstr.startsWith("TMS"))
							tmpstr = tmpstr.substring(4);
						silentMsg("WARNING - skipped install for an OLDER version of \""
								+ tmpstr + "\"");
						ans = "n";
					}
				}

				if (levelCheck.equals("Same")) {
					if (!silentMode) {
						if (result) {
							ans = "y";
						} else {
							trace.consoleOn();
							String tmpstr4 = str3;
							if (tmpstr4.startsWith("TMS"))
								tmpstr4 = tmpstr4.substring(4);
							trace.println(lineSep
									+ "WARNING - you are about to install the SAME version of \""
									+ tmpstr4 + "\"");
							trace.consoleOff();

							instr = "Do you want to install the SAME version";

							trace.println(instr + "?");
							ans = install.askYesNo(instr, "n");
							trace.println("You entered \"" + ans + "\"");
						}
					} else {
						tmpstr = str3;
						if (tmpstr.startsWith("TMS"))
							tmpstr = tmpstr.substring(4);
						silentMsg("WARNING - installing SAME version of \""
								+ tmpstr + "\"");
						ans = "y";
					}
				}

				if (levelCheck.equals("Newer")) {
					ans = "y";
				}

				if (!ans.equals("y"))
					skipPackage = true;

				if (skipPackage)
					continue;

				// Pre-requisite check
				if (!Boolean.valueOf(System.getProperty("itm.deploy")).booleanValue()) {
					Vector Check = install.checkPreReqLevels(pkgFileName, prods.getRegPath());
					if (Check.size() > 0) {
						String our_string = (String) Check.elementAt(0);
						if (our_string.startsWith("Error")) {
							trace.consoleOn();
							tmpstr = str3;
							if (tmpstr.startsWith("TMS"))
								tmpstr = tmpstr.substring(4);
							trace.println(lineSep + "ERROR installing " + "\""
									+ choosenDesc + " " + tmpstr
									+ "\"" + lineSep);
							trace.println(lineSep + "  "
									+ our_string + lineSep);
							trace.consoleOff();

							instr = "Do you want to continue with the installation";

							trace.println(instr + "?");
							ans = install.askYesNo(instr, "n");
							trace.println("You entered \"" + ans
									+ "\"");

							if (ans.equals("y")) {
								continue;
							}
							trace.fileOff();
							runtime.exit(1);
						} else {
							String chkPkg[] = new String[Check.size()];
							Check.copyInto(chkPkg);
							sortStringArray(chkPkg);
							trace.consoleOn();
							trace.println(lineSep + "ERROR - " + str3
									+ " requires that the following products" + " be installed on your system:" + lineSep);
							for (int j = 0; j < chkPkg.length; j++) {
								String str4 = chkPkg[j];
								trace.println("\t" + str4);
							}
							trace.consoleOff();

							if (!silentMode) {
								instr = lineSep
										+ "Do you want to continue with the installation";
								trace.println(instr + "?");
								ans = install.askYesNo(instr, "n");
								trace.println("You entered \"" + ans
										+ "\"");
								if (ans.equals("y")) {
									continue;
								}
								trace.fileOff();
								runtime.exit(1);
							} else {
								trace.fileOff();
								runtime.exit(1);
							}
						}
					} // end of if Vector Check has something
				}

				String myJarFileName = null;
				int len = pkgFileName.indexOf('.');
				if (len > 2) {
					myJarFileName = pkgFileName.substring(2, len);
				}
				if (!result) {
					// TEMS support packages are not backed up
					Utilities.backupByList(processList, pc, myJarFileName, CandleHome);
					if (pc.equals("cw"))
						backupAppletHtml(CandleHome, myJarFileName, pc);
				}

				globalPkgPath = new String(pathtoprods);
				globalPkgNames = (Vector) pkgNames.clone();
				globalCurVerFiles = install.getCurVerFiles();

				if (!preconfirmRunOnce) {
					preconfirmRunOnce = true;

					trace.consoleOff();
					tempDebug(traceFile,
						"CandleInstall\t" + method_name + "\t" +
						"We just saved globalPkgPath for the future: " +
						globalPkgPath);
					tempDebug(traceFile,
						"CandleInstall\t" + method_name + "\t" +
						"We just saved globalPkgNames for the future: " +
						globalPkgNames);
					tempDebug(traceFile,
						"CandleInstall\t" + method_name + "\t" +
						"We just saved globalCurVerFiles for the future: " +
						globalCurVerFiles);
					tempDebug(traceFile,
						"CandleInstall\t" + method_name + "\t" +
						"call executeComponentPluginProcessing - preconfirm");

					boolean informationDisplayed =
							install.executeComponentPluginProcessing("preconfirm",
									pathtoprods, pkgNames, true, null);

					tempDebug(traceFile,
						"CandleInstall\t" + method_name + "\t" +
						"done calling executeComponentPluginProcessing - preconfirm");

					if (informationDisplayed) {
						if (!silentMode) {
							System.out.println("Install Plugin Processing had some information for you to review. ");
							if (!install.askYesNo("Based on what it reported, do you want to continue?", "y").equals("y")) {
								System.out.println("You have elected not to continue. Act on the information");
								System.out.println("above and then re-run the install");
							}
						} else
							silentMsg("\nInstall Plugin Processing had some " +
									"information for you to review. - Continuing with silent install\n");
					}
				}

				trace.consoleOff();
				if (!result)
					trace.consoleOn();

				String str4 = str3;
				if (str4.startsWith("TMS"))
					str4 = str4.substring(4);

				String str5 = choosenDesc;

				if (str5.equalsIgnoreCase("_Install support data for TMS"))
					str5 = "Tivoli Enterprise Monitoring Server support";

				trace.println(lineSep + " ... installing "
						+ "\"" + str4 + " for " + str5 + "\"; please wait.");
				trace.consoleOff();

				boolean doInitDb = true;

				String curBase = pkgFileName.substring(0, pkgFileName.indexOf('.'));
				String eFileName = candle_home + "/registry/" + curBase + ".ver";
				File CurVerFile = new File(eFileName);

				if (pc.equals("ms")) {
					doInitDb = true;
				}

				tempDebug(traceFile,
					"CandleInstall\t" + method_name + "\t" +
					"call executeComponentPluginProcessing - preinstall - pc: " + pc);
				install.executeComponentPluginProcessing("preinstall", globalPkgPath, globalPkgNames,
						false, pc);
				tempDebug(traceFile,
					"CandleInstall\t" + method_name + "\t" +
					"done calling executeComponentPluginProcessing - preinstall");

				if (!install.installProd(pkgFileName, prods.getRegPath())) {
					trace.consoleOn();
					trace.println("ERROR - could NOT install \""
							+ str3 + "\"");
					trace.consoleOff();
					instr = "Do you want to continue with the installation";
					trace.println(instr + "?");
					ans = install.askYesNo(instr, "n");
					trace.println("You entered \"" + ans + "\"");
					if (ans.equals("y")) {
						continue;
					}
					trace.fileOff();
					runtime.exit(0);
				}

				if (!result)
					trace.consoleOn();
				trace.println(lineSep + " => installed \"" + str4 + " for " + str5 + ".\"");
				trace.consoleOff();

				tempDebug(traceFile,
					"CandleInstall\t" + method_name + "\t" +
					"call executeComponentPluginProcessing - postinstall - pc: "
					+ pc);
				install.executeComponentPluginProcessing("postinstall", globalPkgPath,
						globalPkgNames, false, pc);
				tempDebug(traceFile,
					"CandleInstall\t" + method_name + "\t" +
					"done calling executeComponentPluginProcessing - postinstall");

				if (!result)
					install_count++;

				if (result)
					continue;

				Utilities.CopyPCEnv(candle_home, pc);

				if (pc.equals("bo"))
					OMNCinstalled = true;

				if (pc.equals("wf"))
					WFinstalled = true;

				if (pc.equals("fx"))
					FXinstalled = true;

				if (pc.equals("fi"))
					FIinstalled = true;

				if (pc.equals("bx")) {
					Utilities.CopyPCEnv(candle_home, "ru");
				}

				trace.consoleOn();

				int tmx = pkgFileName.indexOf('.');
				String BaseName = pkgFileName.substring(0, tmx);
				Vector content = (Vector) prodInfo.get(BaseName);

				if ((content == null) || (content.isEmpty())) {
					trace.println("ERROR - could not get the contents of .ver file \""
									+ BaseName + "\"");
					trace.println("... skipping the installation of \""
									+ str3 + " for " + str5 + "\"" + lineSep);
					continue;
				}

				tmpstr = install.whatAmI(BaseName, content);
				if (tmpstr.length() == 0) {
					trace.println("ERROR - could not determine the package type of jar file \""
									+ pkgFileName + "\"");
					trace.println("... skipping the installation of \""
									+ str3 + " for " + str5 + "\"" + lineSep);
					continue;
				}

				String temp;
				if (tmpstr.equalsIgnoreCase("prodPkg")
						|| tmpstr.equalsIgnoreCase("CODPkg"))
					temp = pkgFileName.substring(2, tmx);
				else {
					tmpstr = install.getStrgFromVerFile(content, "prodPkg");
					if (tmpstr.length() <= 2) {
						trace.println("ERROR - could not determine the OS code of jar file \""
										+ pkgFileName + "\"");
						trace.println("... skipping the installation of \""
										+ str3 + " for " + str5 + "\"" + lineSep);
						continue;
					}
					temp = tmpstr.substring(2);
				}

				String pkgOSDesc = prods.getOSDescFromOS(temp);
				String descToDo = str3 + " @ " + pkgOSDesc;

				RunTimeChecks rtc = new RunTimeChecks(candle_home, platformCode, descToDo, prodInfo, false);
				rtc.setArchTbl(prods.getArchTbl());	// prevent creation of a new archtbl
				rtc.setProdTbl(prods.getProdTbl());	// prevent creation of a new prodtbl
				String arch;
				if ((pc.equals("hl")) || (pc.equals("kf")) || (pc.equals("ui")) || (pc.equals("mf")) || (pc.equals("fx")) || (pc.equals("m4")) ||
						(pc.equals("md")) || (pc.equals("cw"))|| (pc.equals("cp"))|| (pc.equals("ip"))|| (pc.equals("dp")))
					arch = temp;
				else
					arch = rtc.getLibArchDirect(BaseName);

				if (arch.equalsIgnoreCase("None")) {
					trace.consoleOff();
					// no message for TEMS and portal support packages
					if (!(temp.startsWith("tp") || temp.startsWith("tms")))
						trace.println(" getLibArch failed.  Defaulting to " + temp);
					arch = temp;
				}

				if ((pc.equals("qi"))) {
					install.copyMQSIFiles(temp);
				}

				if ((pc.equals("we"))) {
					install.copyWEFiles(temp);
				}

				if ((pc.equals("d4"))) {
					install.copyD4Files(temp);
				}

				if (pc.equals("mf") || pc.equals("m4")) {
					doInitDb = true;
				}

				trace.consoleOff();
				tempDebug(traceFile,
					"CandleInstall\t" + method_name + "\t" +
					"call executeComponentPluginProcessing - preconfig - pc: " +
					pc);
				install.executeComponentPluginProcessing("preconfig", globalPkgPath, globalPkgNames,
						false, pc);
				tempDebug(traceFile,
					"CandleInstall\t" + method_name + "\t" +
					"done calling executeComponentPluginProcessing - preconfig");

				// certain products do not need DB init
				if ((pc.equals("c3")) || (pc.equals("cp"))|| (pc.equals("d3")) || (pc.equals("dp"))
						|| (pc.equals("gw")) || (pc.equals("hl")) || (pc.equals("ip"))|| (pc.equals("m3"))
						|| (pc.equals("m5"))
						|| (pc.equals("n3")) || (pc.equals("s3"))
						|| (pc.equals("vl")))
					doInitDb = false;

				if (!doInitDb) {
					install.runPostInstallScript(candle_home, temp, pc, arch, str3);
				} else {
					trace.consoleOn();
					trace.println(" ... Initializing database for " + str3
							+ " for " + str5 + ".");

					String localHost = null;
					try {
						localHost = Utilities.GetHostName();
					} catch (UnknownHostException uhe) {
					}

					if (pc.equals("ms")) {
						configMsg = DefConfigUtil.configCMS(candle_home,
								localHost, pc, temp, arch);

						if (configMsg.length() != 0)
							trace.println("DefConfigUtil.configCMS:  " + configMsg);

						boolean valid = false;
						String pString = null;

						if (!silentMode) {
							while (!valid) {
								System.out.print("Please enter TEMS name: ");
								try {
									pString = Utilities.ReadString();
									if (Utilities.isDefined(pString))
										valid = true;
									if (pString != null && pString.length() != 0) {
										if (pString.indexOf(" ") >= 0) {
											valid = false;
											trace.println("ERROR - blanks not permitted in the TEMS name.\n");
										}
									} else {
										trace.println("ERROR - the TEMS name is mandatory and does not have a default.\n");
										valid = false;
									}
								} catch (IOException e) {
									// stays in this loop until a name is entered
								}
							}
						} else {
							if (!Utilities.isDefined(ConfigInstanceName)) {
								if (ConfigInstanceName.indexOf(" ") >= 0)
									silentMsg("ERROR - blanks not permitted in the CMS name: "
											+ ConfigInstanceName);
								ConfigInstanceName = temsNameDefault;
								silentMsg("Warning - CMS name wasn't specified ... using default name of " + temsNameDefault);
							}
							pString = ConfigInstanceName;
						}

						String configDataPath = candle_home + separator + "config" + separator + ".ConfigData";

						Vector envRecs = MoreCSI.getBigKFile(configDataPath + separator + "kmsenv");

						if ((envRecs == null)
								|| (envRecs.isEmpty())) {
							trace.println("ERROR - could not get the contents of file "
											+ configDataPath + separator + "kmsenv");
							trace.println("... skipping the installation of \""
											+ str3 + " for " + choosenDesc + "\"" + lineSep);
							continue;
						}

						DBUtils DBCMSName = new DBUtils(pString, envRecs);

						if (!DBCMSName.dbOK()) {
							System.out.println("ERROR - DBCMSName.dbOK() failed for " + "\"CMSName\"");
							trace.println("ERROR - DB.dbOK() failed for " + "\"CMSName\"");
							trace.println("... skipping the installation of \"" + str3 + " for " + choosenDesc + "\"" + lineSep);
						}

						Hashtable DBCMSNameTable = DBCMSName.getHostDB();

						// the template record is copied to the new TEMS name
						String pString2 = "PLACEHOLDER";
						DBUtils DBTMPName = new DBUtils(pString2, envRecs);
						if (! DBTMPName.dbOK()) {
							trace.println("ERROR - DB.dbOK() failed for " + "\""
									+ pString2 + "\"");
							trace.println("... skipping the installation of \""
									+ str3 + " for " + choosenDesc + "\""
									+ lineSep);
							continue;
						}
						Hashtable DBTMP = DBTMPName.getHostDB();

						// Is the BINARCH the same as the pkg name?
						String newBINARCH = (String) DBTMP.get("BINARCH");
						String oldBINARCH = (String) DBCMSNameTable.get("BINARCH");
						if (oldBINARCH.length() != 0 && ! newBINARCH.equals(oldBINARCH)) {
							DBCMSNameTable.put("BINARCH", newBINARCH);
							DBCMSNameTable.put("ARCHITECTURE", (String) DBTMP.get("ARCHITECTURE"));
							Utilities.writeDB(configDataPath + separator + "kmsenv", pString,
									DBCMSName, DBCMSNameTable);

							String newBinArchPC = newBINARCH.substring(0,3);
							String oldBinArchPC = oldBINARCH.substring(0,3);
							String newVRM = newBINARCH.substring(3,6);
							String oldVRM = oldBINARCH.substring(3,6);
							// a newer TEMS of the same platform replaces the old install directories
							if (newBinArchPC.equals(oldBinArchPC) && (newVRM.compareTo(oldVRM) > 0)) {
								File verFile = new File(candle_home
										+ separator + "registry"
										+ separator +
										"ms" + oldBINARCH + ".ver");
								if ( verFile.exists() ) {
									verFile.delete();
								}
								File binDir = new File( candle_home + separator + oldBINARCH + separator + "ms" );
								if ( binDir.exists() ) {
									String execString = "rm -rf " + candle_home + separator + oldBINARCH + separator + "ms";
									MoreCSI.execCmd( execString );
								}
							}
						}

						MoreCSI.copyCPFiles(candle_home, pString2);

						CMSConfig cms = new CMSConfig(pString2, candle_home,
								"ms", DBTMP);

						String tmpTEMScurVRMF = null;
						if (TEMScurVRMF != null) {
							tmpTEMScurVRMF = TEMScurVRMF.trim();
							if (tmpTEMScurVRMF.equals(""))
								tmpTEMScurVRMF = "OMEGAMON";
						}
						configMsg = cms.changeCMSName(pString2, pString, tmpTEMScurVRMF);

						if (configMsg.length() != 0) {
							trace.println("CMSConfig.changeCMSName:  "
									+ configMsg);
						}

						envRecs = MoreCSI.getBigKFile(configDataPath + separator + "kmsenv");
						if ((envRecs == null) || (envRecs.isEmpty())) {
							trace.println("ERROR 2 - could not get the contents of file "
											+ configDataPath + separator + "kmsenv");
							trace.println("... skipping the installation of \""
											+ str3 + " for " + choosenDesc + "\""
											+ lineSep);
							continue;
						}
						DBCMSName = new DBUtils(pString, envRecs);
						if (!DBCMSName.dbOK()) {
							trace.println("ERROR - DB.dbOK() failed for " + "\""
									+ pString + "\"");
							trace.println("... skipping the installation of \""
									+ str3 + " for " + choosenDesc + "\""
									+ lineSep);
							continue;
						}
						DBCMSNameTable = DBCMSName.getHostDB();
						configMsg = new CMSConfig(pString, candle_home, "ms", DBCMSNameTable).configureCMS();
						if (configMsg.length() != 0)
							trace.println("CMSConfig.configureCMS:  " + configMsg);

						int productVersion = Utilities.getProductVersion(candle_home, platformCode, "ms");

						String KDCFileName = candle_home + "/config/.ConfigData/kmsenv";
						envRecs = MoreCSI.getBigKFile(KDCFileName);

						DBCMSName = new DBUtils(pString, envRecs);

						DBCMSNameTable = DBCMSName.getHostDB();

						if (productVersion >= 400) {
							DBCMSNameTable.put("SOAP_CAPABLE", "YES");
							DBCMSNameTable.put("ENABLESOAP", "YES");
						} else {
							DBCMSNameTable.put("SOAP_CAPABLE", "NO");
							DBCMSNameTable.put("ENABLESOAP", "NO");
						}

						MoreCSI.createBigKFile(KDCFileName, DBCMSName.createKpcenvRecs(pString, DBCMSNameTable));

					} else if (pc.equals("kf")) {
						if ((!arch.equalsIgnoreCase("tps"))
								&& (!arch.equalsIgnoreCase("tpd"))
								&& (!arch.equalsIgnoreCase("tpw"))
								&& (!arch.equalsIgnoreCase("tms"))) {
							configMsg = DefConfigUtil.configAgent(
									candle_home, localHost, pc, temp,
									arch, "", false);
							if (configMsg.length() != 0)
								trace.println("DefConfigUtil.configAgent "
												+ configMsg);
						}
					} else if (pc.equals("ma")) {
						configMsg = DefConfigUtil.configAgent(
								candle_home, localHost, pc, temp, arch, "", false);
						if (configMsg.length() != 0)
							trace.println("DefConfigUtil.configAgent:  " + configMsg);
					} else if (pc.equals("ps")) {
						String pString = null;

						while (pString == null || pString.length() == 0) {
							System.out.print("Please enter PeopleSoft Application Domain name: ");
							try {
								pString = Utilities.ReadString();
							} catch (IOException e) {
							}
						}

						configMsg = DefConfigUtil.configAgent(
								candle_home, localHost, pc, temp, arch, pString, false);

						if (configMsg.length() != 0)
							trace.println("DefConfigUtil.configAgent:  " + configMsg);
					} else if (pc.equals("sa")) {
						if ((!arch.equalsIgnoreCase("tps"))
								&& (!arch.equalsIgnoreCase("tpd"))
								&& (!arch.equalsIgnoreCase("tpw"))
								&& (!arch.equalsIgnoreCase("tms"))) {

							String sysName = null;
							if (!silentMode) {
								while (sysName == null || sysName.length() == 0) {
									System.out
											.print("mySAP System ID or other unique identifier: ");
									try {
										sysName = Utilities
												.ReadString();
									} catch (IOException e) {
										// stays in this loop until a name is entered
									}
								}
							} else {
								if (!Utilities
										.isDefined(SAPInstanceName)) {
									silentMsg("Warning - mySAP system identifier wasn't specified ... using default system identifier: "
											+ sapNameDefault);
									SAPInstanceName = sapNameDefault;
								}
								sysName = SAPInstanceName;
							}

							configMsg = DefConfigUtil
									.configAgent(candle_home,
											localHost, pc, temp,
											arch, sysName, false);
							if (configMsg.length() != 0)
								trace.println("DefConfigUtil.configAgent:  "
												+ configMsg);
						}
					} else if (pc.equals("ud") || pc.equals("wl") || pc.equals("ic")) {
						if ((!arch.equalsIgnoreCase("tps"))
								&& (!arch.equalsIgnoreCase("tpd"))
								&& (!arch.equalsIgnoreCase("tpw"))
								&& (!arch.equalsIgnoreCase("tms"))) {
							configMsg = DefConfigUtil.configAgent(candle_home,
								 localHost, pc, temp, arch, "", false);
							if (configMsg.length() != 0)
								trace.println("DefConfigUtil.configAgent:  " + configMsg);

							String workDir = candle_home + "/" + temp + "/" + pc + "/work";
							File workDirFile = new File(workDir);
							if (!workDirFile.exists()) {
								workDirFile.mkdirs();
							}
							// copy the agent's PSF file into its work directory
							try {
								String psfName = "KUDPSF";
								if (pc.equals("wl")) {
									psfName = "KWLPSF";
								} else if (pc.equals("ic")) {
									psfName = "KICPSF";
								}
								String psfSource = candle_home + "/" + temp + "/" + pc + "/original/" + psfName;
								if (pc.equals("ic")) {
									psfSource = candle_home + "/" + temp + "/" + pc + "/metafiles/" + psfName;
								}
								Utilities.CopyFile(psfSource,
										candle_home + "/" + temp + "/" + pc + "/work/" + psfName);
							} catch (IOException e) {
							}
						}
					} else if (pc.equals("mq")) {
						if ((!arch.equalsIgnoreCase("tps"))
							&& (!arch.equalsIgnoreCase("tpd"))
							&& (!arch.equalsIgnoreCase("tpw"))
							&& (!arch.equalsIgnoreCase("tms"))) {
							install.copySpecFiles();

							configMsg = DefConfigUtil.configAgent(
									candle_home, localHost, pc, temp,
									arch, "", false);
							if (configMsg.length() != 0)
								trace.println("DefConfigUtil.configAgent "
												+ configMsg);

							Utilities.getProductVersion(candle_home, platformCode, "mq");
						}
					} else if (pc.equals("um")) {
						if ((!arch.equalsIgnoreCase("tps"))
								&& (!arch.equalsIgnoreCase("tpd"))
								&& (!arch.equalsIgnoreCase("tpw"))
								&& (!arch.equalsIgnoreCase("tms"))) {
							configMsg = DefConfigUtil.configAgent(
									candle_home, localHost, pc, temp,
									arch, "", false);
							if (configMsg.length() != 0)
								trace.println("DefConfigUtil.configAgent "
												+ configMsg);
						}

					} else if (pc.equals("tx")) {
						String sysName = null;
						if (!silentMode) {
							while (sysName == null || sysName.length() == 0) {
								System.out.print("Please enter Tuxedo Application Domain name: ");
								try {
									sysName = Utilities.ReadString();
								} catch (IOException e) {
								}
							}
						} else {
							if (!Utilities.isDefined(TuxedoDomain)) {
								silentMsg("Warning - domain name wasn't specified ... using default name: "
										+ tuxDomainDefault);
								TuxedoDomain = tuxDomainDefault;
							}
							sysName = TuxedoDomain;
						}

						configMsg = DefConfigUtil.configAgent(
								candle_home, localHost, pc, temp,
								arch, sysName, false);
						if (configMsg.length() != 0)
							trace.println("DefConfigUtil.configAgent "
											+ configMsg);
					}

					else if (pc.equals("ez"))
					{
						configMsg = DefConfigUtil.configAgent(
								candle_home, localHost, pc, temp,
								arch, "", false);
						if (configMsg.length() != 0)
							trace.println("DefConfigUtil.configAgent "
										+ configMsg);
					}
					else if (pc.equals("xs") || pc.equals("xm")
							|| pc.equals("xc") || pc.equals("bx")) {
						configMsg = DefConfigUtil
								.configAgent(candle_home, localHost,
										pc, temp, arch, "", true);
						if (configMsg.length() != 0)
							trace.println("DefConfigUtil.configAgent "
									+ configMsg);
						if (pc.equals("bx")) {
							configMsg = DefConfigUtil.configAgent(
									candle_home, localHost, "ru",
									temp, arch, "", true);
							if (configMsg.length() != 0)
								trace.println("DefConfigUtil.configAgent "
												+ configMsg);
						}
					} else if (pc.equals("mf")
							|| pc.equals("m4")) {
						configMsg = DefConfigUtil.configAgent(
								candle_home, localHost, pc, temp,
								arch, "", false);
						if (configMsg.length() != 0)
							trace.println("DefConfigUtil.configAgent "
											+ configMsg);
						install.copyMQSecureFiles(pc);
					} else if (pc.equals("we")) {
						configMsg = DefConfigUtil.configAgent(
								candle_home, localHost, pc, temp,
								arch, "", false);
						if (configMsg.length() != 0)
							System.out.println(configMsg);
						String delim = File.separator;
						String envPath = null;
						String truePath;

						if (temp.startsWith("aix")) {
							truePath = "/usr/WebSphere/AppServer";
						} else {
							truePath = "/opt/WebSphere/AppServer";
						}

						String weXmlFile = "kwe.xml";

						if (!silentMode) {
							System.out.print("Please enter WebSphere path (default is \""
									+ truePath + "\") : ");
							try {
								envPath = Utilities.ReadString();
							} catch (IOException e) {
							}
						} else {
							if (!Utilities.isDefined(WEServerPath)) {
								silentMsg("Warning - Websphere server path undefined ... using default path: "
										+ weDirDefault);
								WEServerPath = weDirDefault;
							}
							envPath = WEServerPath;
						}
						if (Utilities.isDefined(envPath))
							truePath = envPath;

						if (MoreCSI.createWEXMLFile(candle_home, localHost, "", truePath, "", "") == 0) {
							System.out.println("kwe.xml updated");
						} else {
							System.out.println("ERROR : Could not update kwe.xml");
						}

						String filePath = candle_home
							+ delim
							+ "config"
							+ delim
							+ ".ConfigData"
							+ delim
							+ "kweenv";

						Vector baseKFileVec = MoreCSI.getBigKFile(filePath);
						if (baseKFileVec == null
								|| baseKFileVec.isEmpty()) {
							System.out
									.println("ERROR 1 - envRecs is Empty.");
							return;
						}

						if (!new DBUtils(baseKFileVec).dbOK()) {
							System.out
									.println("ERROR 2 - DB.dbOK() failed.");
							return;
						}

						DBUtils DBRep1 = new DBUtils(temp,
								baseKFileVec);
						if (!DBRep1.dbOK()) {
							System.out
									.println("ERROR 3 - DB.dbOK() failed.");
							return;
						}

						Hashtable hostDB = DBRep1.getHostDB();

						if (truePath.length() > 0) {
							hostDB.put("WESERVERPATH", truePath);
						} else {
							hostDB.put("WESERVERPATH", "");
						}
						if (weXmlFile.length() > 0) {
							hostDB.put("WEXMLFILE", weXmlFile);
						} else {
							hostDB.put("WEXMLFILE", "");
						}
						String WE_HOME = candle_home + delim
								+ temp + delim + "sj/samples";
						hostDB.put("KSJ_INSTALL", WE_HOME);

						Vector CMSInfo = DBRep1.createKpcenvRecs(temp, hostDB);
						String result2 = MoreCSI.createBigKFile(filePath, CMSInfo);
						if (result2.length() > 0) {
							System.out
									.println("return from createbigK = "
													+ result2);
						}

						AgentConfig.configureAgent(
								candle_home, "we", hostDB,
								platformCode);

						int productVersion = Utilities
								.getProductVersion(candle_home,
										platformCode,
										"we");
						// Best Practices setup is only run for older WebSphere agent versions
						if ((!platformCode.startsWith("ls3"))
								&& (productVersion < 120)) {
							String fullFile = WE_HOME
									+ delim + "BP.sh.tmpl";
							String outFile = WE_HOME
									+ delim + "BPInstall.sh";
							try {
								Utilities.DoEnvSub(fullFile, outFile, DBRep1);
							} catch (IOException e) {
								System.out.println("IOException "+ e.toString());
							}
							boolean selectGLOBE = false;
							String prompt = "";
							try {
								if ((new File(
										candle_home
												+ "/config/.sj.mnu"))
										.exists()) {
									prompt = Utilities.PromptForInput(
											null,
											candle_home,
											null,
											null,
											candle_home
													+ "/config/.sj.mnu",
											false, false);
								}

								if (prompt.indexOf("YES") > 0) {
									selectGLOBE = true;
								}

								if (selectGLOBE) {
									prompt = Utilities.PromptForInput(
											null,
											candle_home,
											null,
											null,
											candle_home
													+ "/config/.we2.mnu",
											false, false);
								}
							} catch (SQLException sqle) {
								System.out.println("SQLException "+ sqle.toString());
							} catch (IOException ioe) {
								System.out.println("IOException "+ ioe.toString());
							} catch (UnableToPrompt utp) {
								System.out.println("UnableToPrompt"+ utp.toString());
							} catch (ClassNotFoundException cnfe) {
								System.out.println("ClassNotFoundException"	+ cnfe.toString());
							} catch (ProductNotInstalled pni) {
								System.out.println("ProductNotInstalled"	+ pni.toString());
							} catch (McsPluginException em) {
								System.out.println("McsPluginException"	+ em.toString());
							}

							if (selectGLOBE) {
								String BPinstall = "";
								String NODE = "";
								String DBusr = "";
								String DBpass = "";
								String DB2local = "";
								String DB2home = "";
								String SOAPport = "";
								String WAScell = "";

								StringTokenizer constructLine = new StringTokenizer(prompt, " ");
								while (constructLine.countTokens() > 0) {
									String choice = constructLine.nextToken();
									StringTokenizer t = new StringTokenizer(choice, "=");
									String nicename = t.nextToken();
									if (nicename.equals("BPINSTALL")) {
										BPinstall = t.nextToken();
									}
									if (nicename.equals("BPNODE")) {
										NODE = t.nextToken();
									}
									if (nicename.equals("BPDBUSER")) {
										DBusr = t.nextToken();
									}
									if (nicename.equals("BPDBPSWD")) {
										DBpass = t.nextToken();
									}
									if (nicename.equals("BPDB2PROXIMITY")) {
										DB2local = t.nextToken();
									}
									if (nicename.equals("BPDB2PATH")) {
										DB2home = t.nextToken();
									}
									if (nicename.equals("BPPORT")) {
										SOAPport = t.nextToken();
									}
									if (nicename.equals("BPCELL")) {
										WAScell = t.nextToken();
									}
									hostDB.put("BPNODE", NODE);
									hostDB.put("BPDBUSER", DBusr);
									hostDB.put("BPDBPSWD", DBpass);
									hostDB.put("BPDB2PROXIMITY", DB2local);
									hostDB.put("BPDB2PATH", DB2home);
									hostDB.put("BPPORT", SOAPport);
									hostDB.put("BPCELL", WAScell);
									CMSInfo = DBRep1.createKpcenvRecs(temp, hostDB);
									MoreCSI.createBigKFile(filePath, CMSInfo);
								}

								fullFile = WE_HOME
										+ delim + "BP.sh2.tmpl";
								outFile = WE_HOME
										+ delim + "BPInstall.sh";

								try {
									Utilities.DoEnvSub(fullFile, outFile, DBRep1);
								} catch (IOException e) {
									System.out.println("IOException "+ e.toString());
								}

								if (BPinstall.equals("YES")) {
									trace.println("...Running \"Best Practices\" setup. Please wait.\n");
									String doSH = WE_HOME
											+ delim + "BPInstInt.sh";
									if (Utilities
											.execCmd(cmd_chmod
													+ " 755 "
													+ doSH) != 0) {
										trace.println("ERROR - could not change permissions on \""
												+ doSH + "\"");
										trace.fileOff();
									} else {
										String bpcmdNoPswd = doSH
												+ " "
												+ WE_HOME
												+ " "
												+ truePath
												+ " "
												+ SOAPport
												+ " "
												+ WAScell
												+ " "
												+ NODE
												+ " "
												+ DB2local
												+ " "
												+ DB2home
												+ " "
												+ DBusr;
										String bpcmd = bpcmdNoPswd
												+ " "
												+ DBpass;

										trace.consoleOff();
										// the database password is not written to the log
										trace.println("Best Practices install cmd->" + bpcmdNoPswd + " *****<");
										trace.consoleOn();

										Vector execOut = Utilities.execCmd1(bpcmd);
										for (int k = 0; k < execOut.size(); k++) {
											trace.println("> " + (String)execOut.elementAt(k));
										}

										File bpn4 = new File(WE_HOME + delim +
											"NPUninstall4" + NODE + ".sh");
										File bpn5 = new File(WE_HOME	+ delim +
											"NPUninstall5" + NODE + ".sh");
										if (bpn4.exists() || bpn5.exists() ) {
											trace.println("...\"Best Practices\" installation completed.");
											trace.println("...You can uninstall \"Best Practices\" by running a script.");
											trace.println("...Use \"BPUninstall4.sh\" if you're using WAS 4, or \"BPUninstall5.sh\" for WAS 5.");
										}
									}
								}
							}
							File delbp = new File(WE_HOME + delim + "BP.sh.tmpl");
							File delbp2 = new File(WE_HOME + delim + "BP.sh2.tmpl");
							if (delbp.exists()) {
								delbp.delete();
							}
							if (delbp2.exists()) {
								delbp2.delete();
							}
						}
					} else if (!pc.equals("ui")
							&& !arch.startsWith("tp")
							&& !pc.equals("cp") && !temp.startsWith("tms")) {
						if (pc.equals("or")) {
							if (temp.startsWith("sol")) {
								File CurVerB = new File(
										candle_home	+ separator + "registry"
												+ separator + "orsol276.ver");
								if (CurVerB.exists())
									CurVerB.delete();
								File CurVerC = new File(candle_home + separator
												+ "registry" + separator
												+ "orsol273.ver");
								if (CurVerC.exists())
									CurVerC.delete();
							}
							if (temp.startsWith("aix")) {
								File CurVerB = new File(
										candle_home + separator
												+ "registry" + separator
												+ "oraix433.ver");
								if (CurVerB.exists())
									CurVerB.delete();
							}

							configMsg = DefConfigUtil.configAgent(
									candle_home, localHost, pc, temp, arch, "", false);
							if (configMsg.length() != 0)
								trace.println("DefConfigUtil.configAgent:  " + configMsg);
						} else if (pc.equals("oy")) {
							if (temp.startsWith("aix")) {
								File CurVerB = new File(
										candle_home + separator
												+ "registry" + separator
												+ "oyaix433.ver");
								if (CurVerB.exists())
									CurVerB.delete();
							}
							if (temp.startsWith("sol")) {
								File CurVerB = new File(
										candle_home + separator
												+ "registry" + separator
												+ "oysol273.ver");
								if (CurVerB.exists())
									CurVerB.delete();
							}

							configMsg = DefConfigUtil.configAgent(
									candle_home, localHost, pc, temp, arch, "",
									false);
							if (configMsg.length() != 0)
								trace.println("DefConfigUtil.configAgent:  " + configMsg);
						} else {
							configMsg = DefConfigUtil.configAgent(
									candle_home, localHost, pc, temp,
									arch, "", false);
							if (configMsg.length() != 0)
								trace.println("DefConfigUtil.configAgent:  "
												+ configMsg);
						}
					}

					trace.consoleOff();
					tempDebug(traceFile,
						"CandleInstall\t" + method_name + "\t" +
						"call executeComponentPluginProcessing - postconfig - pc: "
						+ pc);

					install.executeComponentPluginProcessing("postconfig", globalPkgPath, globalPkgNames,
							false, pc);

					tempDebug(traceFile,
						"CandleInstall\t" + method_name + "\t" +
						"done calling executeComponentPluginProcessing - postconfig");

					if (configMsg.length() == 0) {
						trace.println(
								" ... " + str4 + " for " + choosenDesc + " initialized.");
					} else {
						trace.println(" Could not initialize "
										+ str4 + " for " + choosenDesc + lineSep);
					}

					// an old li6243 package is dropped from the registry when installing for SUSE9
					Vector li6243CurVer = (Vector) install.getCurVerFiles().get(pc + "li6243");
					if (isSUSE9
							&& temp.equals("li6263")
							&& li6243CurVer != null
							&& install.getIntFromVerFile(li6243CurVer, "ver") < 610) {
						new File(candle_home + separator + "registry" + separator + pc + "li6243.ver").delete();
					}

					install.runPostInstallScript(candle_home, temp, pc, arch, str3);

					trace.consoleOff();
					Utilities.mergeByList(processList, pc,
							myJarFileName, CandleHome);
				}
			}

			if (romaOrPqEdit)
				break;

			System.out.println(lineSep);
			if (!silentMode) {
				showSupportFilesMessage(install.getPkgsInstalled());
				ans = install.askYesNo("Do you want to install additional products or product support packages", "n");
			} else {
				ans = "n";
			}
			if (!ans.equals("y"))
				break;

			interactive = true;
			nKbytesAvail -= nKbytesReq;
		}

		// cleanup preconfirm plugins...
		tempDebug(traceFile,
			"CandleInstall\t" + method_name + "\t" +
			"call executeComponentPluginProcessing - cleanup");
		install.executeComponentPluginProcessing("cleanup",
				pathtoprods, pkgNames, true, null);
		tempDebug(traceFile,
			"CandleInstall\t" + method_name + "\t" +
			"done calling executeComponentPluginProcessing - cleanup");

		Vector prodsInstalled = install.getPkgsInstalled();

		if (prodsInstalled.isEmpty()) {
			trace.fileOff();
			if (!unix) {
				System.out.println("Nothing installed, so press enter to exit");
				RobUtil.readString();
			}
			runtime.exit(0);
		}

		trace.consoleOn();
		trace.println(lineSep + " ... postprocessing; please wait.");
		trace.consoleOff();

		if (install.copySpecFiles() == 0) {
			trace.println(" => special files copied.");
		} else {
			trace.consoleOn();
			trace.println("ERROR - copySpecFiles postprocessing failure.");
			trace.consoleOff();
		}

		install.renameHisFiles();

		Vector diskNames = null;

		InstalledProducts ipRef = new InstalledProducts(candle_home);
		if (!ipRef.isProdInfoAvailable())
			trace.println(" No product data available");
		else
			diskNames = ipRef.getAllProdInfo();

		int numAgents = diskNames.size();
		String[] agents = new String[numAgents];

		// Construct agent names
		for (int i = 0; i < numAgents; i++) {
			String vecElem = (String) diskNames.elementAt(i);
			agents[i] = ipRef
					.getPCFromDesc(vecElem.substring(0, vecElem.indexOf("@") - 1));
		}

		boolean HasMSAgent = false;
		int catFlag = 0;
		boolean HasKFAgent = false;
		boolean hasTPW = false;
		for (int i = 0; i < numAgents; i++) {
			if (agents[i].equals("ms"))
				HasMSAgent = true;
			if (agents[i].equals("kf"))
				HasKFAgent = true;
		}
		for (int j = 0; j < prodsInstalled.size(); j++) {
			if (((String) prodsInstalled.elementAt(j)).indexOf("tpw") > 0) {
				hasTPW = true;
				break;
			}
		}

		if (hasTPW) {
			instr = CandleHome + "/bin/CandleExecute cq ";

			tmpstr = (new RunTimeChecks(CandleHome, platformCode,
					"cq")).getBinArch();

			String oper_load = CandleHome + File.separator + tmpstr
					+ "/cq/bin/helpmerg.sh";

			String oper_load2 = CandleHome + File.separator + tmpstr
					+ "/kf/kkfconfig.sh";

			if ((new File(oper_load)).exists()) {
				trace.consoleOn();
				trace.println(" ... running " + oper_load);
				trace.consoleOff();
				int rc = MoreCSI.execCmd(instr + oper_load);
				if (rc == 0)
					trace.println(" ... " + oper_load + " completed");
				else
					trace.println(" ... " + oper_load
							+ " completion code = " + rc);
			}
			if (HasKFAgent) {
				if ((new File(oper_load2)).exists()) {
					trace.consoleOn();
					trace.println(" ... running " + oper_load2);
					trace.consoleOff();
					int rc = MoreCSI.execCmd(instr + oper_load2);
					if (rc == 0)
						trace.println(" ... " + oper_load2 + " completed");
					else
						trace.println(" ... " + oper_load2
								+ " completion code = " + rc);
				}
			}
		}

		// Copy CAT data from $CANDLEHOME/tables/cicatrsq to every TEMS
		// in the $CANDLEHOME/tables directory for each installed agent
		if (HasMSAgent) {
			String rep[] = new File(candle_home + "/tables").list(
					new FilenameFilter() {
						public boolean accept(File dir, String name) {
							return !name.endsWith("_old");
						}
					});

			trace.println(" number of installed agents = " + numAgents);

			for (int i = 0; i < numAgents; i++) {
				if (!agents[i].equals("ms"))
					for (int j = 0; j < rep.length; j++) {
						trace.println(" CMSName = " + rep[j]);
						if ((new File(candle_home + "/tables/"
								+ rep[j])).isDirectory() && !rep[j].equals("cicatrsq")) {
							try {
								CandleConfigAgent.CandleHome = candle_home;
								if (!rep[j].equals("PLACEHOLDER")) {
									migrateTEMSDepot(candle_home
											+ "/tables/" + rep[j]);
									CandleConfigAgent.CopyCatData(rep[j], agents[i]);
									Utilities.CopyFilesOnSuffix(candle_home + "/tables/cicatrsq/TECLIB/",
											candle_home + "/tables/"
												+ rep[j] + "/TECLIB/", "baroc");
								}
							} catch (IOException ce) {
							}
						}
					}
			}
		}
		if (catFlag == 0) {
			trace.println(" => copied CAT data.");
		}

		if (unix) {
			if (install.chMod(candle_home, "a+x") == 0) {
				trace.println(" => permissions changed.");
			} else {
				trace.consoleOn();
				trace.println("ERROR - chMod postprocessing failure.");
				trace.consoleOff();
			}
		}

		trace.consoleOn();

		trace.println(lineSep + " ... finished postprocessing.");
		trace.println(lineSep + " Installation step complete.");

		if (!unix) {
			System.out.println(lineSep + " Press Enter to quit this program");
			RobUtil.readString();
		}

		trace.consoleOff();

		trace.fileOff();

		boolean showErrors = true;

		Properties curProp = System.getProperties();
		curProp.put("user.dir", candle_home + "/bin");
		System.setProperties(curProp);

		/*
		 * Command line configuration for the products that have
		 * configuration as the last step of their install.
		 */
		try {
			ProductDB prodDB = new ProductDB(candle_home);
			if (!prodDB.areTblsAccessible()) {
				System.out.println("Unable to access registry tables");
				System.exit(-1);
			}

			Vector selectedPkgs = prodDB.getVerFileNames();
			Vector CASPPkgs = new Vector(100, 10);

			for (int i = 0; i < selectedPkgs.size(); i++) {
				tmpstr = (String) selectedPkgs.elementAt(i);
				String filePC = tmpstr.substring(0,2);
				String pkgName = tmpstr.substring(2, tmpstr.indexOf(".ver"));
				if (prodDB.getProdType(filePC).equalsIgnoreCase("roma") || filePC.equals("mf") || filePC.equals("m4")) {
					RunTimeChecks product = new RunTimeChecks(candle_home, platformCode, filePC);
					String binArch = product.getBinArch();
					String libArch = product.getLibArch(binArch);
					if (!binArch.equalsIgnoreCase("None")
							&& !libArch.equalsIgnoreCase("None"))
						CASPPkgs.addElement(filePC);
				}
			}

			String casphostname = null;
			try {
				casphostname = Utilities.GetHostName();
			} catch (UnknownHostException ue) {
			}

			if ((CASPPkgs.size() > 0) && alt_choice.equals("MsgEdit")) {
				new msgEditConfig(platformCode, casphostname, candle_home, CASPPkgs, false).configureMsgEdit();
			}

			if ((CASPPkgs.size() > 0) && alt_choice.equals("rq")) {
				RomaConfig config = new RomaConfig(platformCode, casphostname, candle_home, CASPPkgs);
				config.RomaPostInstall(prodDB);
				int numBXFX = 0;
				for (int i = 0; i < CASPPkgs.size(); i++) {
					if (CASPPkgs.elementAt(i).equals("bx"))
						numBXFX++;
					if (CASPPkgs.elementAt(i).equals("fx"))
						numBXFX++;
				}
				if (numBXFX > 1) {
					FXinstalled = false;
					FXmode = true;
				}
				if (OMNCinstalled) {
					config.CommandLineConfigureOA();
					runtime.exit(2);
				} else if (WFinstalled)
					config.CommandLineConfigureWF();
				else if (FIinstalled) {
					try {
						config.CommandLineConfigureFI(UsingGUI);
					} catch (Exception ex) {
						System.out.println("...Exception during FIX configuration "	+ ex.toString());
					}
				} else if (FXinstalled) {
					config.CommandLineConfigureFX();
					config.ClearID();
				} else {
					config.CommandLineConfigureBSP();
					if (FXmode) {
						config.CommandLineConfigureFX();
						config.ClearID();
					}
					System.out.println("CASP commandline configuration completed successfully ...");
					// Display the command line help for configuring CASP
					System.out.println("\n You may use \"" + candle_home
							+ "/bin/RomaConfig -l" + "\" to reconfigure CASP.");
				}
			}

			if ((CASPPkgs.size() > 0) && mqSecInstall) {
				MQSecureConfig config = new MQSecureConfig(platformCode, casphostname, candle_home, CASPPkgs);

				config.RomaPostInstall(prodDB, selectedProds);

				// key conversion is not needed when only the encryption packages are installed
				boolean onlyEncryption = true;
				for (int i = 0; i < CASPPkgs.size(); i++) {
					if ((!CASPPkgs.elementAt(i).equals("xs")) && (!CASPPkgs.elementAt(i).equals("xc")))
						onlyEncryption = false;
				}

				if (onlyEncryption == false)
					config.RunKeyConversion(false);

				config.CommandLineConfigureBSP();
				System.out.println("PathWAI Secure for WebSphere MQ  commandline configuration completed successfully ...");
				// Display the command line help for configuring PathWAI Secure for WMQ
				System.out.println("\n You may use \"" + candle_home
						+ "/bin/MQConfig -l" + "\" to reconfigure PathWAI Secure for WebSphere MQ.");

			}

		} catch (UnknownHostException uhe) {
			RomaConfig.HandleErrorException(showErrors,
					"Unknown hostname");
		} catch (ProductNotInstalled pni) {
			RomaConfig.HandleErrorException(showErrors,
					"Specified product is not installed...");
		} catch (UnabletoAddObject uno) {
			RomaConfig
					.HandleErrorException(showErrors, "Unable to add objects...");
		} catch (UnabletoStartLDAP uls) {
			RomaConfig.HandleErrorException(showErrors,
					"Unable to start LDAP process...");
		} catch (NoRunningProcess nrp) {
			RomaConfig.HandleErrorException(showErrors,
					"No LDAP process is running...");
		} catch (IOException ioe) {
			RomaConfig
					.HandleErrorException(
							showErrors,
							"Unable to perform I/O due to system error, unknown path or file not existing..."
									+ ioe.toString());
		} catch (ClassNotFoundException cne) {
			RomaConfig.HandleErrorException(showErrors,
					"Unable to find class: " + cne.getMessage());
		} catch (SQLException sqe) {
			RomaConfig.HandleErrorException(showErrors, "SQL error: "
					+ sqe.getMessage());
		} catch (Exception ee) {
			RomaConfig.HandleErrorException(showErrors,
					"Could not update file..." + ee.getMessage());
		}

		runtime.exit(0);
	}

}
