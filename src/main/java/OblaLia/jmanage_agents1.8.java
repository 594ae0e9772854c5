package OblaLia;

import Exceptions.UnabletoStartSeeding;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import javax.swing.JFrame;

import utilities.DebugOut;

public class jmanage_agents1 extends JFrame implements Constants {

	String fs = System.getProperty("file.separator");

	public static jmanage_agents1 manage_agents1;

	String[] selectedServices;

	boolean doUpdate = true;

	InstalledProducts ip;

	private static void showPIDConfirmationWarning(String prodcode) {
		String testPID;
		DebugOut out;
		out = new DebugOut(JFrame1.CandleHome, "jmanage_agents",
				"showPIDConfirmationWarning");
		out.fileOn();
		out.println("Unable to kill the process - this is because of the new pid confirmation check");
		testPID = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,
				prodcode, null).getOperationalPID();
		out.println("testPID: " + testPID);
		String teststoredPIDDescValuePID = DBUtils
				.pidConfirmationGetStoredPIDDescription(JFrame1.CandleHome,
						testPID);
		String pidDesc = DBUtils
				.pidConfirmationGetCurrentRunningPIDDescription(testPID,
						JFrame1.CandleArch);
		out.println("teststoredPIDDescValuePID: "
				+ teststoredPIDDescValuePID);
		out.println("pidDesc: " + pidDesc);
		WriteMessage("");
		WriteMessage("The saved PID description ["
				+ teststoredPIDDescValuePID
				+ "]");
		WriteMessage("does not match the current running process description ["
				+ pidDesc + "]");
		WriteMessage("for PID [" + testPID
				+ "] for application product code ["
				+ prodcode + "]. "
				+ "This means that unless you use the [-n] flag (CLI mode only), ");
		WriteMessage("it will not be stopped. "
				+ "This is to prevent re-used PIDs from being killed "
				+ "and unintentionally stopping non-ITM processes.");
		WriteMessage("Please execute the appropriate itmcmd command and include"
				+ " the -n flag. Examples:");
		WriteMessage("               \"itmcmd agent -n stop "
				+ prodcode + "\"");
		WriteMessage("               \"itmcmd server -n stop TEMSNAME\"");
	}

	public void doFtpCatAttrFiles() {
		String[] catfiles = new String[0];
		String[] attrfiles = new String[0];
		File attrdir = new File(new StringBuffer().append(JFrame1.CandleHome)
				.append("/tables/cicatrsq/ATTRLIB/").toString());
		File catdir = new File(new StringBuffer().append(JFrame1.CandleHome)
				.append("/tables/cicatrsq/RKDSCATL/").toString());
		Utilities.SuffixFileFilter atrsff = new Utilities.SuffixFileFilter(".atr");
		Utilities.SuffixFileFilter catsff = new Utilities.SuffixFileFilter(".cat");
		if (attrdir.isDirectory()) {
			File[] atrf = attrdir.listFiles(atrsff);
			attrfiles = new String[atrf.length];
			for (int i = 0; i < atrf.length; i++) {
				attrfiles[i] = atrf[i].getName();
			}
		}
		if (catdir.isDirectory()) {
			File[] catf = catdir.listFiles(catsff);
			catfiles = new String[catf.length];
			for (int i = 0; i < catf.length; i++) {
				catfiles[i] = catf[i].getName();
			}
		}
		new FtpListBox(this, "FTP Catalog and Attribute Files", attrfiles,
				catfiles, JFrame1.CandleHome).setVisible(true);
	}

	public void doSeed() {
		DebugOut out = null;
		String already_started_cms_name = null;
		out = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doSeed");
		out.fileOn();
		ip = new InstalledProducts(JFrame1.CandleHome);
		if (!(ip.isProdInfoAvailable())) {
			out.println(" No product data available");
			out.fileOff();
			return;
		}
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// seed list
		Vector s_list = ip.getAllSeedProdInfo();
		out.println("Installed Products = " + s_list);
		int nseed = s_list.size();
		String prodDesc;
		String pcode_cmsSyncPC = "cj";
		int repMSentry = 0;
		int supportcf = 0;
		// room for the two extra codes added below
		String[] seed_product_data = new String[nseed + 2];
		// map descriptions to product codes; qi also needs cj, mc also needs cf
		for (int i = 0; i < nseed; i++) {
			prodDesc = (String) s_list.elementAt(i);
			seed_product_data[i] = ip.getPCFromDesc(prodDesc);
			if (seed_product_data[i].equals("qi")) {
				repMSentry = 1;
			}
			if (seed_product_data[i].equals("mc")) {
				supportcf = 1;
			}
		}
		if (repMSentry != 0) {
			seed_product_data[nseed++] = pcode_cmsSyncPC;
		}
		if (supportcf != 0) {
			seed_product_data[nseed++] = "cf";
		}
		String[] sorted_seed_list = SortUtil.SortIt(seed_product_data);
		int nSeedVar = sorted_seed_list.length;
		String binArch = null;
		boolean already_started = false;
		if (Utilities.isDefined(JFrame1.CurrentCMS)) {
			try {
				CandleServer cs = new CandleServer(JFrame1.CurrentCMS,
						JFrame1.CandleHome,
						"ms");
				already_started = cs.IsCMSRunning();
				out.println("JFrame1.currentcms = " + JFrame1.CurrentCMS);
				out.println(" alreadyStarted = " + already_started);
				if (JFrame1.CurrentCMS != null) {
					already_started_cms_name = JFrame1.CurrentCMS;
				}
			}
			catch (Exception e) {
			}
		}
		if (!already_started) {
			// check for temsn before running jstart_CMS
			WriteMessage("Starting TEMS, please wait ...");
			DBUtils dbu = new DBUtils(JFrame1.CurrentHost,
					JFrame1.CandleHome,
					"ms",
					null);
			String tems[] = dbu.ListOfStartableCMS(JFrame1.CMSBinArch);
			if (tems[0].startsWith("ERROR")) {
				System.out.println(tems[0]);
				out.println(tems[0]);
				return;
			} else if (tems.length == 1) {
				JFrame1.CurrentCMS = tems[0];
			} else {
				new jstart_CMS(this, "Install Product Support", tems, "Select TEMS to install support to:", true);
				if (JFrame1.Answer == false) {
					WriteMessage("Start TEMS cancelled.");
					out.fileOff();
					manage_agents1.setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
			}
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if (JFrame1.CurrentCMS != null) {
				already_started_cms_name = JFrame1.CurrentCMS;
			}
			if (StartCMS("Tivoli Enterprise Monitoring Server") < 0) {
				WriteMessage("TEMS startup failed!");
				WriteMessage("** Please check log file. **");
				WriteMessage("-");
				out.fileOff();
				manage_agents1.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			WriteMessage("TEMS Started.");
			SetupTable();
			JTableP jTable1 = getJTable1();
			jTable1.paint(jTable1.getGraphics());
		}
		int i = 0;
		WriteMessage("-");
		CandleSeed[] sd = new CandleSeed[nSeedVar];
		// see if items in seed_list have kXX.sql in SQLLIB
		for (; i < nSeedVar; i++) {
			String catn = "k" + sorted_seed_list[i] + ".sql";
			File fc = new File(
					JFrame1.CandleHome
							+ "/tables/cicatrsq/SQLLIB/"
							+ catn);
			if (!fc.exists()
					&& !(sorted_seed_list[i].equals("fw")
					|| sorted_seed_list[i].equals("cj")
					|| sorted_seed_list[i].equals("cp")
					|| sorted_seed_list[i].equals("dp")
					|| sorted_seed_list[i].equals("ip")
					|| sorted_seed_list[i].equals("oe")
					|| sorted_seed_list[i].equals("os")))
				continue;
			WriteMessage("Installing support for "
					+ ip.getProdDescFromPC(sorted_seed_list[i])
					+ ".");
			RunTimeChecks rtc = new RunTimeChecks(JFrame1.CandleHome,
					JFrame1.CandleArch,
					sorted_seed_list[i]);
			binArch = rtc.getBinArch();
			if (Utilities.isDefined(binArch)) {
				Utilities.GetVersionFromVerFile(
						new StringBuffer().append(JFrame1.CandleHome)
								.append(fs)
								.append("registry")
								.append(fs)
								.append(sorted_seed_list[i])
								.append(binArch)
								.append(".ver")
								.toString(),
						"ver");
			}
			if (sorted_seed_list[i].equals("cj") || sorted_seed_list[i].equals("fw")) {
				// pseudo products are not seeded here
			} else {
				try {
					sd[i] = new CandleSeed(JFrame1.CurrentCMS,
							JFrame1.CandleHome,
							sorted_seed_list[i]);
					sd[i].SeedProduct();
					if (already_started_cms_name != null) {
						CandleConfigAgent.CandleHome = JFrame1.CandleHome;
						CandleConfigAgent.CopyCatData(already_started_cms_name,
								sorted_seed_list[i]);
					}
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
					}
					;
				} catch (UnabletoStartSeeding xe) {
					WriteMessage("Unable to start support install process for "
							+ ip.getProdDescFromPC(sorted_seed_list[i])
							+ ".");
				} catch (Exception de) {
					WriteMessage("Could not install support for "
							+ ip.getProdDescFromPC(sorted_seed_list[i])
							+ ".");
				}
			}
		}
		// copy baroc and map files to cms.
		if (already_started_cms_name != null) {
			File fil = new File(
					new StringBuffer()
							.append(JFrame1.CandleHome)
							.append("/tables/")
							.append(already_started_cms_name)
							.toString());
			if (fil.exists()) {
				try {
					Utilities.CopyFilesOnSuffix(
							new StringBuffer().append(JFrame1.CandleHome)
									.append("/tables/cicatrsq/TECLIB/")
									.toString(),
							new StringBuffer().append(JFrame1.CandleHome)
									.append("/tables/")
									.append(already_started_cms_name)
									.append("/TECLIB/")
									.toString(),
							"baroc");
				} catch (IOException e) {
					out.println("failure copying TEC baroc files from "
							+ JFrame1.CandleHome
							+ "/tables/cicatrsq/TECLIB/"
							+ " to "
							+ JFrame1.CandleHome
							+ "/tables/"
							+ already_started_cms_name
							+ "/TECLIB/");
				}
				try {
					Utilities.CopyFilesOnSuffix(
							new StringBuffer().append(JFrame1.CandleHome)
									.append("/tables/cicatrsq/TECLIB/")
									.toString(),
							new StringBuffer().append(JFrame1.CandleHome)
									.append("/tables/")
									.append(already_started_cms_name)
									.append("/TECLIB/")
									.toString(),
							"map");
				} catch (IOException e) {
					out.println("failure copying TEC map files from "
							+ JFrame1.CandleHome
							+ "/tables/cicatrsq/TECLIB/"
							+ " to "
							+ JFrame1.CandleHome
							+ "/tables/"
							+ already_started_cms_name
							+ "/TECLIB/");
				}
			}
		}
		// Support installation complete. Turn off Local CMS
		WriteMessage("Installation of product support completed.");
		WriteMessage("-");
		WriteMessage("Stopping TEMS.");
		String cn = JFrame1.CurrentCMS;
		if (StopCMS("Tivoli Enterprise Monitoring Server") < 0) {
			WriteMessage("Could not stop TEMS");
			WriteMessage("-");
			out.fileOff();
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		out.println("already_started = " + already_started);
		if (already_started) {
			SetupTable();
			JTableP jTable1 = getJTable1();
			jTable1.paint(jTable1.getGraphics());
			WriteMessage("Restarting TEMS, please wait ...");
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}
			;
			JFrame1.CurrentCMS = cn;
			if (StartCMS("Tivoli Enterprise Monitoring Server") < 0) {
				WriteMessage("TEMS startup failed!");
				WriteMessage("** Please check log file. **");
				WriteMessage("-");
				out.fileOff();
				manage_agents1.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			WriteMessage("TEMS restarted.");
			WriteMessage("-");
			out.fileOff();
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		WriteMessage("TEMS stopped.");
		WriteMessage("-");
		out.fileOff();
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	} // doSeed

	/**
	 * Like doSeed, but lets the user pick the products in JSeedList1 first.
	 */
	public void doSeed1() {
		DebugOut out = null;
		out = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doSeed1");
		out.fileOn();
		ip = new InstalledProducts(JFrame1.CandleHome);
		if (!(ip.isProdInfoAvailable())) {
			out.println(" No product data available");
			out.fileOff();
			return;
		}
		// check for TEMSN before running JSeedList1
		boolean already_started = true;
		if (!Utilities.isDefined(JFrame1.CurrentCMS)) {
			already_started = false;
			DBUtils dbu = new DBUtils(JFrame1.CurrentHost,
					JFrame1.CandleHome,
					"ms",
					null);
			String tems[] = dbu.ListOfStartableCMS(JFrame1.CMSBinArch);
			if (tems[0].startsWith("ERROR")) {
				System.out.println(tems[0]);
				out.println(tems[0]);
				return;
			} else if (tems.length == 1) {
				JFrame1.CurrentCMS = tems[0];
			} else {
				new jstart_CMS(this, "Install Product Support", tems, "Select TEMS to install support to:", true);
				if (JFrame1.Answer == false) {
					WriteMessage("Start TEMS cancelled.");
					out.fileOff();
					manage_agents1.setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
			}
		}
		Vector s_list = ip.getAllSeedProdInfo();
		int nseed = s_list.size();
		String[] seed_list1 = new String[nseed];
		for (int i = 0; i < nseed; i++) {
			seed_list1[i] = (String) s_list.elementAt(i);
		}
		seed_list1 = SortUtil.SortIt(seed_list1);
		/*
		 * Use JSeedList1 to have user only select products from installed list.
		 */
		new JSeedList1(this, seed_list1);
		if (JFrame1.Answer == false) {
			// nothing to do
			out.fileOff();
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int nSeedVar = JFrame1.seed_list.length;
		String[] sorted_seed_list = new String[nSeedVar];
		for (int i = 0; i < nSeedVar; i++) {
			sorted_seed_list[i] = ip.getPCFromDesc(JFrame1.seed_list[i]);
		}
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		WriteMessage("Copying CAT and ATTR files.");
		WriteMessage("-");
		for (int i = 0; i < nSeedVar; i++) {
			if (!sorted_seed_list[i].equals("ms")) // copy .cat and .atr files for all but ms
			{
				CandleConfigAgent.CandleHome = JFrame1.CandleHome;
				try {
					CandleConfigAgent.CopyCatData(JFrame1.CurrentCMS,
							sorted_seed_list[i]);
				} catch (IOException e) {
					out.println("could not copy cat or attr for "
							+ sorted_seed_list[i]);
				}
			}
		}
		try {
			Utilities.CopyFilesOnSuffix(new StringBuffer()
					.append(JFrame1.CandleHome)
					.append("/tables/cicatrsq/TECLIB/")
					.toString(),
					new StringBuffer().append(JFrame1.CandleHome)
							.append("/tables/")
							.append(JFrame1.CurrentCMS)
							.append("/TECLIB/")
							.toString(),
					"baroc");
		} catch (IOException e) {
			out.println("failure copying TEC baroc files from "
					+ JFrame1.CandleHome
					+ "/tables/cicatrsq/TECLIB/"
					+ " to "
					+ JFrame1.CandleHome
					+ "/tables/"
					+ JFrame1.CurrentCMS
					+ "/TECLIB/");
		}
		try {
			Utilities.CopyFilesOnSuffix(new StringBuffer()
					.append(JFrame1.CandleHome)
					.append("/tables/cicatrsq/TECLIB/")
					.toString(),
					new StringBuffer().append(JFrame1.CandleHome)
							.append("/tables/")
							.append(JFrame1.CurrentCMS)
							.append("/TECLIB/")
							.toString(),
					"map");
		} catch (IOException e) {
			out.println("failure copying TEC map files from "
					+ JFrame1.CandleHome
					+ "/tables/cicatrsq/TECLIB/"
					+ " to "
					+ JFrame1.CandleHome
					+ "/tables/"
					+ JFrame1.CurrentCMS
					+ "/TECLIB/");
		}
		if (JFrame1.CurrentCMS != null) {
			try {
				CandleServer cs = new CandleServer(JFrame1.CurrentCMS, JFrame1.CandleHome, "ms");
				already_started = cs.IsCMSRunning();
			}
			catch (Exception e) {
			}
		}
		out.println(" already started " + already_started);
		if (!already_started) {
			WriteMessage("Starting TEMS, please wait ...");
			if (StartCMS("Tivoli Enterprise Monitoring Server") < 0) {
				WriteMessage("TEMS startup failed!");
				WriteMessage("** Please check log file. **");
				WriteMessage("-");
				out.fileOff();
				manage_agents1.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			WriteMessage("TEMS Started.");
			SetupTable();
			JTableP jTable1 = getJTable1();
			jTable1.paint(jTable1.getGraphics());
		}
		int i = 0;
		WriteMessage("-");
		CandleSeed[] sd = new CandleSeed[nSeedVar];
		for (; i < nSeedVar; i++) {
			out.println(" nseed = " + nSeedVar + " i = " + i);
			boolean found = false;
			String catn = "k" + sorted_seed_list[i] + ".sql";
			File fc = new File(
					JFrame1.CandleHome
							+ "/tables/cicatrsq/SQLLIB/"
							+ catn);
			if (fc.exists()) {
				found = true;
			} else if (sorted_seed_list[i].equals("fw")
					|| sorted_seed_list[i].equals("cj")) {
				found = true;
			}
			if (found) {
				WriteMessage("Installing support for "
						+ ip.getProdDescFromPC(sorted_seed_list[i])
						+ ".");
				RunTimeChecks rtc = new RunTimeChecks(JFrame1.CandleHome,
						JFrame1.CandleArch,
						sorted_seed_list[i]);
				String binArch = rtc.getBinArch();
				if (Utilities.isDefined(binArch)) {
					Utilities.GetVersionFromVerFile(
							new StringBuffer().append(JFrame1.CandleHome)
									.append(fs)
									.append("registry")
									.append(fs)
									.append(sorted_seed_list[i])
									.append(binArch)
									.append(".ver")
									.toString(),
							"ver");
				}
				if (sorted_seed_list[i].equals("cj") || sorted_seed_list[i].equals("fw")) {
					// pseudo pcodes
				} else {
					try {
						sd[i] = new CandleSeed(JFrame1.CurrentCMS,
								JFrame1.CandleHome,
								sorted_seed_list[i]);
						sd[i].SeedProduct();
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
						}
						;
					} catch (UnabletoStartSeeding xe) {
						WriteMessage("Unable to start support install process for "
								+ ip.getProdDescFromPC(sorted_seed_list[i])
								+ ".");
					} catch (Exception de) {
						WriteMessage("Could not install support for "
								+ ip.getProdDescFromPC(sorted_seed_list[i])
								+ ".");
					}
				}
				if (sorted_seed_list[i].equals("cj") || sorted_seed_list[i].equals("fw")) {
					WriteMessage("Installing support for for kfw_kfw.");
					try {
						String s = "fw_kfw";
						new CandleSeed(JFrame1.CurrentCMS, JFrame1.CandleHome, s).SeedProduct();
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
						}
						;
					} catch (UnabletoStartSeeding xe) {
						WriteMessage("Unable to start support install process for fw_kfw.");
					} catch (Exception de) {
						WriteMessage("Could not install support for fw_kfw.");
					}
				}
			}
		} // for
		  // Support installation complete. Turn off Local CMS
		WriteMessage("Installation of product support complete.");
		WriteMessage("-");
		WriteMessage("Stopping TEMS.");
		String cn = JFrame1.CurrentCMS;
		if (StopCMS("Tivoli Enterprise Monitoring Server") < 0) {
			WriteMessage("Could not stop TEMS");
			WriteMessage("-");
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		out.println("already_started = " + already_started);
		if (already_started) {
			SetupTable();
			JTableP jTable1 = getJTable1();
			jTable1.paint(jTable1.getGraphics());
			WriteMessage("Restarting TEMS, please wait ...");
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}
			;
			JFrame1.CurrentCMS = cn;
			if (StartCMS("Tivoli Enterprise Monitoring Server") < 0) {
				WriteMessage("TEMS startup failed!");
				WriteMessage("** Please check log file. **");
				WriteMessage("-");
				out.fileOff();
				manage_agents1.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			WriteMessage("TEMS restarted.");
			WriteMessage("-");
			out.fileOff();
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		WriteMessage("TEMS stopped.");
		WriteMessage("-");
		out.fileOff();
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	} // doSeed1

	public void RetFromConfig(boolean AW) {
		String xtermCmd = null;
		if (jinstall_agents.eBPToolkit) {
			jinstall_agents.RCF.setVisible(true);
			jinstall_agents.eBPToolkit = false;
			return;
		}
		if (jinstall_agents.RomaFileTransfer
				|| jinstall_agents.RomaWorkFlow) {
			if (jinstall_agents.RomaFileTransfer) {
				System.out.println(" Roma File Transfer installation and configuration complete.\n");
			}
			if (jinstall_agents.RomaWorkFlow) {
				System.out.println(" Roma Work Flow installation and configuration complete.\n");
			}
			System.exit(0);
		}
		if (!AW) {
			manage_agents1.setVisible(true);
		} else {
			int fd = 25;
			Process p = null;
			Dimension screenSize = this.getToolkit().getScreenSize();
			Rectangle windowSize = this.getBounds();
			// position and width of the reconfig terminal window
			int x_at = 5 + (screenSize.width - windowSize.width) / 2;
			int y_at = 100 + (screenSize.height - windowSize.height) / 2;
			int fs_at = windowSize.width / 6 - 5;
			String ch_at = JFrame1.CandleHome;
			String aw_at = "romaoa";
			xtermCmd = new StringBuffer().append(ch_at).append("/bin/canxterm.sh ").append(aw_at).append(" ").append(fs_at).append(" ").append(fd).append(" ").append(x_at).append(" ").append(y_at).append(" ").append(ch_at).toString();
			try {
				p = Runtime.getRuntime().exec(xtermCmd);
			} catch (IOException ex) {
				System.out.println("Could not start xterm.");
			}
			if (p != null) {
				try {
					p.waitFor();
				} catch (InterruptedException ex) {
					System.out.println("Could not wait for.");
				}
			}
			manage_agents1.setVisible(true);
		}
	}

	void setPopupActionItems() {
		doUpdate = false;
		setSelectedPopup();
	}

	void setMenuActionItems() {
		doUpdate = false;
		setSelectedMenu();
	}
} // end of class
