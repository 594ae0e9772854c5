/*
 * Runs installer post-processing for a product. It makes a product's post-install shell script
 * executable and runs it, passing versions read from the current and old registries. It rewrites
 * config ini files by writing a temporary copy that then replaces the original. It also decides
 * whether an install may proceed: allowInstall ORs several independent checks, so any one that
 * passes allows the install. The chmod command comes from the static cmd_chmod, which must hold
 * the command before runPostInstallScript runs.
 */
package OblaLia;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;

public class CandleInstall extends ProductDB
		implements PostProcessing, Constants {
	/**
	 * Command prefix used to make the post-install script executable; it is read only in
	 * runPostInstallScript and is assigned nowhere in this class.
	 */
	static String cmd_chmod = null;

	 /**
	  * Looks for <cand_home>/<pc>/<pn>/bin/<pn>_postInstall.sh. If it exists, the method sets it
	  * to mode 755 and runs it. The argument a appears only in the progress message. The four
	  * version and date arguments default to "0" when no registry line matches.
	  */
	 public void runPostInstallScript(String cand_home, String pc,
		String pn, String os, String a) {
		 DebugOut out = new DebugOut(cand_home,"CandleInstall","runPostInstallScript");
		out.fileOn();
		out.consoleOn();
		File f;
		Vector v;
		String separator = File.separator;
		String scriptPath = cand_home + separator + pc + separator + pn + separator
			+ "bin" + separator + pn + "_postInstall.sh";
		f = new File(scriptPath);
		if (f.exists()) {
			out.println(" ... performing special setups for " + a + ".");
			 if (
			 Utilities.execCmd(cmd_chmod + " 755 " + scriptPath) != 0 ) {
				out.println("ERROR - could not change permissions on \""
					+ scriptPath + "\"");
			 } else {
			String programInst = "0";
			String programInstDate = "0";
			String programOld = "0";
			String programOldDate = "0";
			String[] res = null;
			// Of the returned lines, the one starting with pn+pc+".ver" is split on "|" as
			// name|version|date. For pn "ab" and pc "li6263", the line "abli6263.ver|v1|d1" gives
			// version "v1" and date "d1".
			res = Utilities.findVerFileInfo(pn, cand_home
					+ separator + "registry");
			if (res != null) {
				for (int kk = 0; kk < res.length; kk++) {
					if (res[kk].startsWith(pn + pc + ".ver")) {
						StringTokenizer stT = new StringTokenizer(
								res[kk], "|");
						// Skips the name token; a matching line with fewer than three fields
						// throws NoSuchElementException.
						stT.nextToken();
						programInst = stT.nextToken();
						programInstDate = stT.nextToken();
						break;
					}
				}
			}

			// Declared outside the loop so that, after the loop, null shows that no old-registry
			// line matched.
			StringTokenizer stT = null;
			String[] resOld = null;
			resOld = Utilities.findVerFileInfo(pn, cand_home + separator
					+ "old_registry");
			if (resOld != null) {
				for (int kk = 0; kk < resOld.length; kk++) {
					if (resOld[kk].startsWith(pn + pc + ".ver")) {
						stT = new StringTokenizer(resOld[kk], "|");
						stT.nextToken();
						programOld = stT.nextToken();
						programOldDate = stT.nextToken();
						break;
					}
				}
				// With no exact match, the last old-registry line is used, whatever product it
				// names; this relies on resOld holding at least one line.
				if (stT == null) {
					stT = new StringTokenizer(resOld[resOld.length - 1], "|");
					stT.nextToken();
					programOld = stT.nextToken();
					programOldDate = stT.nextToken();
				}
			}

			// Arguments are joined by single spaces without quoting, in this order: cand_home, pc,
			// os, installed version, installed date, old version, old date, pn.
			String cmd_line = scriptPath + " " + cand_home + " " + pc + " " + os + " "
			+ programInst + " " + " " + programInstDate + " " + programOld + " "
			+ programOldDate + " " + pn;

			// The full command line goes only to the log file, not to the console.
			out.consoleOff();
			out.println("post install cmd:" + pn + "->" + cmd_line + "<");
			out.consoleOn();

			// execCmd1 returns the command's output lines; each is logged with a "> " prefix.
			v = Utilities.execCmd1(cmd_line);
			for ( int ii = 0; ii < v.size(); ii++ ) {
				out.println("> " + (String) v.elementAt(ii));
			}

			out.consoleOff();
			out.println("... post installation script completed for " + pn + ".");
		}
	}
	// Runs whether or not the script existed, so the logger is always closed for both outputs.
	out.fileOff();
	out.consoleOff();
}

	/**
	 * Check the silent install code Either return when there is no silent
	 * error, or exit with return code < 0.
	 */
	public static void silentMsg(String a) {
		System.out.println(a);
		// The match is a case-sensitive prefix check, so "ERROR" appearing later in the text does
		// not end the JVM.
		if (a.startsWith("ERROR")) {
			System.out.println("Installation terminating...");
			System.exit(-1);
		}
		return;
	}

	/**
	 * Renames two SQL file pairs under <installDir>/<osString>/cq/sqllib, then rewrites
	 * config/cq.ini so it carries a KFW_AUTHORIZATION_KEY line chosen by platform prefix. Each
	 * rename, delete and I/O outcome is ANDed into result, and the method returns its negation.
	 */
	private boolean enableDE(String installDir, String osString) {
		boolean result = true;
		File cqini = new File(installDir + "/config/cq.ini");
		File cqinitmp = new File(installDir + "/config/cq.ini.tmp");
		File oldf,
		newf;
		BufferedReader br = null;
		PrintWriter pw = null;
		String line = "";
		boolean placedKey = false;

		oldf = new File(installDir + File.separator + osString
				+ "/cq/sqllib/kfw_xe_links.sql");
		newf = new File(installDir + File.separator + osString
				+ "/cq/sqllib/linksfile.sql");
		File oldlinksfile = new File(installDir + File.separator + osString
				+ "/cq/sqllib/oldlinksfile.sql");
		File kfw_de_links = new File(installDir + File.separator + osString
				+ "/cq/sqllib/kfw_de_links.sql");

		// The links pair is renamed only when both files exist. A missing links pair does not stop
		// the method, whereas a missing pres pair below returns early.
		if (oldf.exists() && newf.exists()) {
			// The non-short-circuit & runs both renames even when the first one fails. The new
			// file takes the kfw_de_* name, and the kfw_xe_* file is kept as old*file.sql.
			result = result & newf.renameTo(kfw_de_links);
			result = result & oldf.renameTo(oldlinksfile);
		}

		oldf = new File(installDir + File.separator + osString
				+ "/cq/sqllib/kfw_xe_pres.sql");
		newf = new File(installDir + File.separator + osString
				+ "/cq/sqllib/presfile.sql");
		File oldpresfile = new File(installDir + File.separator + osString
				+ "/cq/sqllib/oldpresfile.sql");
		File kfw_de_pres = new File(installDir + File.separator + osString
				+ "/cq/sqllib/kfw_de_pres.sql");

		if (oldf.exists() && newf.exists()) {
			result = result & newf.renameTo(kfw_de_pres);
			result = result & oldf.renameTo(oldpresfile);
		} else {
			return false; // the key is left unchanged
		}

		try {
			br = new BufferedReader(new FileReader(cqini));
			pw = new PrintWriter(new FileWriter(cqinitmp));
			while ((line = br.readLine()) != null) {
				// Every existing key line is replaced, so repeated key lines all receive the same
				// value. placedKey records that at least one was seen.
				if (!line.startsWith("KFW_AUTHORIZATION_KEY=")) {
					pw.println(line);
				} else {
					// Platform strings starting with "ls" or "aix" get one key value, and all
					// others get the other.
					pw.println("KFW_AUTHORIZATION_KEY="
							+ ((osString.startsWith("ls") || osString
									.startsWith("aix")) ? "AAAC-AAAA-AATI-ADIA"
											: "AABA-AAAA-ACDI-AFgA"));
					placedKey = true;
				}
			}
			// When the file had no key line, one is appended at the end.
			if (placedKey == false) {
				pw.println("KFW_AUTHORIZATION_KEY="
						+ ((osString.startsWith("ls") || osString
								.startsWith("aix")) ? "AAAC-AAAA-AATI-ADIA"
										: "AABA-AAAA-ACDI-AFgA"));
			}
		} catch (IOException ioe) {
			System.out.println("WARNING - Cannot enable DE");
			result &= false;
		} finally {
			try {
				// pw is closed first so the temporary file is flushed before the rename below.
				if (pw != null)
					pw.close();
				if (br != null)
					br.close();
			} catch (IOException e) {
			}
		}

		// The original is deleted before the temporary copy takes its name. Because & does not
		// short-circuit, both steps run even when result is already false.
		result = result & cqini.delete() & cqinitmp.renameTo(cqini);

		return !result;
	}

	/**
	 * Rewrites config/<fileName>.ini to set ICCRTE_DIR and to append <iccdir>/lib or lib64 to the
	 * library-path and CSV1_PATH lines. It returns false with nothing changed when the ini is
	 * missing or the platform string does not end in a digit. Otherwise it returns the negation of
	 * the ANDed step results, as enableDE does.
	 */
	private boolean enableICC(String installDir, String fileName, String osString) {
		File inifile = new File(installDir + "/config/" + fileName + ".ini");
		File tmpinifile = new File(installDir + "/config/" + fileName
				+ ".ini.tmp");
		BufferedReader br = null;
		PrintWriter pw = null;
		String line = "";
		boolean placedKey = false;
		boolean result = true;
		if (!inifile.exists()) {
			return result;
		}

		// osString must be non-empty, since charAt(length - 1) on an empty string throws.
		if (!Character.isDigit(osString.charAt(osString.length() - 1))) {
			// only platform strings ending in a digit are handled
			return result;
		}

		String iccdir = null;
		try {
			// A failed lookup leaves iccdir null, which is treated the same as an unset variable.
			iccdir = Utilities.envValueGet("ICCRTE_DIR");
		} catch (IOException ie) {
		}

		// The environment value is used only on platforms not ending in "6"; for those ending in
		// "6" the per-platform default always applies. For example, "sol606" gives
		// "/opt/ibm/gsk7_64", and "hpi113" with the variable unset gives "/opt/ibm/gsk7_32".
		// Unlisted prefixes keep "/opt/ibm/gsk7".
		if (iccdir == null || osString.endsWith("6")) {
			// if $ICCRTE_DIR is not set or the platform ends in "6",
			// use the default GSKit location for the platform
			iccdir = "/opt/ibm/gsk7"; // default
			if (osString.startsWith("ls")) {
				if (osString.endsWith("6")) {
					iccdir = "/usr/local/ibm/gsk7_64";
				} else {
					iccdir = "/usr/local/ibm/gsk7";
				}
			} else if (osString.startsWith("li")) {
				if (osString.endsWith("6")) {
					iccdir = "/usr/local/ibm/gsk7_64";
				} else {
					iccdir = "/usr/local/ibm/gsk7";
				}
			} else if (osString.startsWith("sol")) {
				if (osString.endsWith("6")) {
					iccdir = "/opt/ibm/gsk7_64";
				} else {
					iccdir = "/opt/ibm/gsk7";
				}
			} else if (osString.startsWith("aix")) {
				if (osString.endsWith("6")) {
					iccdir = "/usr/opt/ibm/gsksa";
				} else {
					iccdir = "/usr/opt/ibm/gskta";
				}
			} else if (osString.startsWith("hp")) {
				if (osString.endsWith("6")) {
					iccdir = "/opt/ibm/gsk7_64";
				} else if (osString.startsWith("hpi")) {
					iccdir = "/opt/ibm/gsk7_32";
				} else {
					iccdir = "/opt/ibm/gsk7";
				}
			}
		}

		try {
			br = new BufferedReader(new FileReader(inifile));
			pw = new PrintWriter(new FileWriter(tmpinifile));

			String ldlibsPath = "LD_LIBRARY_PATH";
			if (osString.startsWith("aix")) {
				ldlibsPath = "LIBPATH";
			} else if (osString.startsWith("hp")) {
				ldlibsPath = "SHLIB_PATH";
			}

			// Platforms ending in "6" use "lib64", so iccdir "/opt/ibm/gsk7_64" appends
			// ":/opt/ibm/gsk7_64/lib64".
			String ldlibsPrefix = "lib";
			if (osString.endsWith("6")) {
				ldlibsPrefix = ldlibsPrefix + "64";
			}

			while ((line = br.readLine()) != null) {
				// startsWith also matches any longer variable name that shares the path variable's
				// prefix, and such lines are extended too.
				if (!line.startsWith(ldlibsPath) && !line.startsWith("CSV1_PATH")) {
					if (line.startsWith("ICCRTE_DIR=")) {
						pw.println("ICCRTE_DIR=" + iccdir);
						placedKey = true;
					} else {
						pw.println(line);
					}
				} else {
					// only append if it is not already there
					if (line.indexOf(iccdir + "/" + ldlibsPrefix) == -1) {
						pw.println(line + ":" + iccdir + "/" + ldlibsPrefix);
					} else {
						pw.println(line);
					}
				}
			}
			// When ICCRTE_DIR was absent, it is added as the last line.
			if (placedKey == false) {
				pw.println("ICCRTE_DIR=" + iccdir);
			}
		} catch (IOException ioe) {
			result &= false;
		} finally {
			try {
				pw.close();
				br.close();
			} catch (Exception e) {
			}
		}

		// Same replace step as in enableDE: delete the original, then rename the temporary file
		// into its place.
		result = result & inifile.delete() & tmpinifile.renameTo(inifile);

		return !result;
	}

	/**
	 * Extracts tmp/cienv.ver from <cand_home>/cienv.tar into the working directory, then reads
	 * <pc>/bin/tmp/cienv.ver. Without the tar file, exitValue stays 0, so an existing ver file is
	 * still read.
	 */
	private static boolean isImagePreFixPack4(String cand_home, String pc) {
		boolean result = false;
		File tarFile = new File(cand_home + "/cienv.tar");
		int exitValue = 0;
		if (tarFile.exists()) {
			String tarcmd = "tar xf " + tarFile.getAbsolutePath()
			+ " tmp/cienv.ver";
			try {
				Runtime rt = Runtime.getRuntime();
				Process p = rt.exec(tarcmd);
				// waitFor must come first; exitValue on a running process throws
				// IllegalThreadStateException.
				p.waitFor();
				exitValue = p.exitValue();
			} catch (Exception e) {
			}
		}

		File ver = new File(pc + "/bin/tmp/cienv.ver");

		// do not do this check if untar failed
		if (exitValue == 0 && ver.exists()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(ver));
				if(br!=null) {
					String line = null;
					String version = null;
					while ((line = br.readLine()) != null) {
						// The first VRMF line containing '=' supplies the trimmed value. For
						// example, "VRMF = 06200000" yields "06200000", which does not sort lower,
						// so the result stays false.
						if (line.startsWith("VRMF")) {
							int p = line.indexOf('=');
							if (p > -1) {
								version = line.substring(p + 1).trim();
								break;
							}
						}
					}
					// compareTo is lexicographic, so a shorter value such as "0610" sorts lower
					// and returns true. A missing VRMF line also returns true.
					if (version == null || version.compareTo("06100400") < 0) {
						result = true;
					}
				}
			} catch (Exception e) {
			} finally {
				if(br != null){
					try{
						br.close();
					}catch(IOException e){}
				}
			}
			// The extracted file is removed so it cannot affect a later call.
			ver.delete();
		}

		return result;
	}

	/**
	 * Returns true when any check passes: the auth key matches a checksum of an image agreement
	 * file, agreements for this pc or an earlier one are installed, itm.deploy is true, or a
	 * registry product matches a jar in the image.
	 */
	private static boolean allowInstall(String imageDir, String INSTALLATION_DIR,
			String pc, String authKey) {
		DebugOut out = new DebugOut(INSTALLATION_DIR,"CandleInstall","initCandleHome", false);
		out.fileOn();
		int fd = 0;
		// pc needs at least three characters. The first two form the family prefix, and the text
		// from index 3 is compared as a version string. For example, "ab0620" gives "ab" and
		// "620".
		String productCode2 = pc.substring(0,2);
		String productCode3 = pc.substring(3);
		Long checksumLAP = new Long(1);
		Long checksumLic = new Long(1);
		Long checksumTerms = new Long(1);
		Long authKeyValue = new Long(1);
		boolean allowPristineInstall = false;
		boolean preFixPack4 = false;
		boolean allowUpgradeInstall = false;
		boolean allowMajorUpgrade = false;

		Vector badReleaseVec = new Vector();
		// Families listed here are checked against the LAP file only, not against license.txt or
		// terms.agr.
		badReleaseVec.add("tm");

		try {
			// authKey is parsed as hexadecimal, so "1F" gives 31. A null or unparsable key falls
			// back to 1.
			authKeyValue = new Long(Long.parseLong(authKey, 16));
			out.println("*** authKeyValue: " + authKeyValue);
		} catch (Exception e) {
			authKeyValue = new Long(1); // upgrade
			out.println("*** Upgrade - setting authKeyValue = 1");
		}

		// Pristine install or new product to existing installation
		File LAP = new File(imageDir + "/LAP/LA_HOME/LI_en");
		File LIC = new File(imageDir + "/license.txt");
		File TERMS = new File(imageDir + "/terms.agr");

		// Checksums are taken even for missing files; existence is checked only for logging.
		checksumLAP = new Long(Utilities.getChecksum(LAP));
		checksumLic = new Long(Utilities.getChecksum(LIC));
		checksumTerms = new Long(Utilities.getChecksum(TERMS));

		if (LAP.exists())
			out.println("*** checksumLAP: " + checksumLAP.longValue());
		if (LIC.exists())
			out.println("*** checksumLic: " + checksumLic.longValue());
		if (TERMS.exists())
			out.println("*** checksumTerms: " + checksumTerms.longValue());

		if (authKeyValue.longValue() == checksumLAP.longValue()) {
			allowPristineInstall = true;
		}

		if (!badReleaseVec.contains(productCode2)) {
			if (authKeyValue.longValue() == checksumLic.longValue()) {
				allowPristineInstall = true;
			}
			if (authKeyValue.longValue() == checksumTerms.longValue()) {
				allowPristineInstall = true;
			}
		}
		out.println("*** allowPristineInstall value resulting: "
				+ allowPristineInstall);

		// Upgrade: the agreement files of this product are already installed
		File installedLAPAgreement = new File(INSTALLATION_DIR
				+ "/licenses/" + pc + "/English.txt");
		File installedLicAgreement = new File(INSTALLATION_DIR
				+ "/licenses/" + pc + "/license.txt");
		File installedTermsAgreement = new File(INSTALLATION_DIR
				+ "/licenses/" + pc + "/terms.agr");

		out.println("*** installedLAPAgreement exists: "
				+ installedLAPAgreement.exists());
		out.println("*** installedLicAgreement exists: "
				+ installedLicAgreement.exists());
		out.println("*** installedTermsAgreement exists: "
				+ installedTermsAgreement.exists());

		// An installed agreement counts only if it exists and is longer than 100 bytes.
		allowUpgradeInstall = (preFixPack4
				|| (installedLAPAgreement.exists() && installedLAPAgreement
						.length() > 100));
		if (!badReleaseVec.contains(productCode2)) {
			allowUpgradeInstall = (allowUpgradeInstall
					|| (installedLicAgreement.exists() && installedLicAgreement
							.length() > 100));
			allowUpgradeInstall = (allowUpgradeInstall
					|| (installedTermsAgreement.exists() && installedTermsAgreement
							.length() > 100));
		}
		out.println("*** allowUpgrade value resulting: "
				+ allowUpgradeInstall);

		// Upgrade of an earlier version of the product
		final String pref = productCode2;
		File iuhavf = new File(INSTALLATION_DIR + "/licenses/");
		if (iuhavf.exists()) {
			File[] iuhalf = iuhavf.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.startsWith(pref);
				}
			});
			// Entries whose names start with the family prefix are compared from index 3. For
			// example, "620" against "ab0610" gives "610", which sorts lower. The first lower one
			// is inspected and the loop stops, whether or not its agreements qualify.
			if (iuhalf.length > 0) {
				for (int ii = 0; ii < iuhalf.length; ii++) {
					String existing = iuhalf[ii].getName();
					String existingVersionMonth = existing.substring(3);
					if (productCode3.compareTo(existingVersionMonth) > 0) {
						String pathPref = INSTALLATION_DIR + "/licenses/"
								+ existing;
						File installedLAPAgreement2 = new File(pathPref
								+ "/English.txt");
						File installedLicAgreement2 = new File(pathPref
								+ "/license.txt");
						File installedTermsAgreement2 = new File(pathPref
								+ "/terms.agr");

						out.println("*** installedLAPAgreement2 exists: "
								+ installedLAPAgreement2.exists());
						out.println("*** installedLicAgreement2 exists: "
								+ installedLicAgreement2.exists());
						out.println("*** installedTermsAgreement2 exists: "
								+ installedTermsAgreement2.exists());

						allowMajorUpgrade = allowMajorUpgrade
								|| (installedLAPAgreement2.exists() && installedLAPAgreement2
										.length() > 100);
						if (!badReleaseVec.contains(productCode2)) {
							allowMajorUpgrade = allowMajorUpgrade
									|| (installedLicAgreement2.exists() && installedLicAgreement2
											.length() > 100);
							allowMajorUpgrade = allowMajorUpgrade
									|| (installedTermsAgreement2.exists() && installedTermsAgreement2
											.length() > 100);
						}

						break;
					}
				}
			}
		}

		out.println("*** allowMajorUpgrade value resulting: "
				+ allowMajorUpgrade);

		// if -Ditm.deploy=true then allow deploy
		boolean allowDeploy = false;
		// Setting -Ditm.deploy=true, in any case, is enough on its own to allow the install.
		String allowDevCheck = System.getProperty("itm.deploy");
		allowDeploy = (allowDevCheck != null && allowDevCheck
				.equalsIgnoreCase("true"));
		out.println("*** allowDeploye value resulting: " + allowDeploy);

		boolean result = (allowPristineInstall || allowUpgradeInstall
				|| allowMajorUpgrade || allowDeploy);

		// Families in this list are removed from the registry set before the migration comparison.
		String[] oldones = { "lz", "ux", "ul", "hd", "sy", "uf", "um" };
		Vector v = new Vector();

		for (int ii = 0; ii < oldones.length; ii++) {
			v.add(oldones[ii]);
		}

		// The migration check runs only when every other check failed. It passes when a
		// five-character prefix of a tms/tps/tpd/tpw .ver file in the registry matches the prefix
		// of a corresponding .jar in the image.
		if (result == false) { // check for migration cases.
			final String bgsuffix = "tms.ver";
			final String tgsuffix = "tps.ver";
			final String dsuffix = "tpd.ver";
			final String wsuffix = "tpw.ver";
			final String bgjarsuffix = "tms.jar";
			final String tgjarsuffix = "tps.jar";
			final String djarsuffix = "tpd.jar";
			final String wjarsuffix = "tpw.jar";

			File[] registryFiles = null;
			File[] homeFiles = null;
			File r = new File(INSTALLATION_DIR + "/registry");
			if (r.exists()) {
				registryFiles = r.listFiles(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						boolean fa = false;
						if (name.endsWith(bgsuffix) || name.endsWith(tgsuffix)
								|| name.endsWith(dsuffix)|| name.endsWith(wsuffix)) {
							fa = true;
						}
						return fa;
					}
				});
			}
			File h = new File(imageDir);
			if (h.exists()) {
				homeFiles = h.listFiles(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						boolean fa = false;
						if (name.endsWith(bgjarsuffix) || name.endsWith(tgjarsuffix)
								|| name.endsWith(djarsuffix) || name.endsWith(wjarsuffix)) {
							fa = true;
						}
						return fa;
					}
				});
			}

			Vector wehave = new Vector();
			if (registryFiles != null) {
				for (int ii = 0; ii < registryFiles.length; ii++) {
					// The filters require a seven-character suffix, so every name has at least
					// seven characters and substring(0, 5) cannot throw.
					String fn = registryFiles[ii].getName().substring(0, 5);
					if (!wehave.contains(fn)) {
						wehave.add(fn);
					}
				}
			}
			Vector jartest = new Vector();
			if (homeFiles != null) {
				for (int ii = 0; ii < homeFiles.length; ii++) {
					String fn = homeFiles[ii].getName().substring(0, 5);
					if (!jartest.contains(fn)) {
						jartest.add(fn);
					}
				}
			}
			for (int jj = 0; jj < wehave.size(); jj++) { // strip all old products
				if (v.contains(
						((String) wehave.elementAt(jj)).substring(0, 2))) {
					wehave.removeElementAt(jj);
					// Stepping back keeps the element that shifted into slot jj from being
					// skipped.
					jj--;
				}
			}

			for (int ii = 0; ii < jartest.size(); ii++) { // check for common
				// ones
				if (wehave.contains(jartest.elementAt(ii))) {
					result = true;
					break;
				}
			}

		}

		// The logger is closed before returning; result is not logged.
		out.fileOff();

		return result;
	}
}
