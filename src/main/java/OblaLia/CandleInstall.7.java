/*
 * Performs the post-install copying for three components, chosen by the two-letter prefix of
 * entries in pkgsInstalled: "we", "uf"/"um", and "mf"/"m4". Each public scan method walks the
 * installed-package list and parses the package name and architecture from each entry. It skips
 * entries whose second '|' field is CMS, looks up the package's .ver contents in newVerFiles and
 * classifies the package with whatAmI. For fix packs it takes the architecture from the .ver
 * file's prodPkg value instead, then copies files from candlehome/<arch>/... into shared
 * locations. Every method returns 0 on success or when there is nothing to do and -1 on failure,
 * logs through its own DebugOut, and also reports to jinstall_agents when UsingGUI is set.
 */
package OblaLia;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import utilities.DebugOut;
import utilities.RobUtil;

/**
**
** CandleInstall is a subtype of ProductDB.
**
** Special processing components:
**		copy PROD/we
**		copy PROD/um
**		copy exits for MQ Secure
**
*/
public class CandleInstall extends ProductDB implements PostProcessing, Constants {

	/**
	 * Keyed by package name (the text before the first '.' of an entry); each value is a Vector of
	 * .ver file contents that whatAmI and getStrgFromVerFile read. A missing or empty Vector for a
	 * found package aborts the calling method with -1.
	 */
	private Hashtable newVerFiles;
	private String candlehome;
	private String pathSep;
	/**
	 * String entries whose layout the parsers below rely on: a two-letter prefix plus architecture
	 * up to the first '.', then '|'-separated fields. For example "umab.jar|0500|x" gives pkgName
	 * "umab", archName "ab", fileName "umab.jar" and second field "0500".
	 */
	private Vector pkgsInstalled;
	/**
	 * Passed as the console flag to every DebugOut created here.
	 */
	private boolean debugCons = false;

  	/**
  	 * When true, progress and error messages are also shown through jinstall_agents.WriteMessage;
  	 * the log file gets them regardless.
  	 */
  	static boolean UsingGUI = false;
  	static String cmd_rm = null;

 	// copyWEFiles
	//--------------------------------------------------------------------------------------
	// this routine copies the WE configuration files into /config when they are not
	// there yet, and copies the WE jars and the setupCandleWAEnabler.sh script
	public int copyWEFiles(String platform) {

		int j, cnt;
		String s;
		String archName = "";
		String pkgName = "";
		// Set to 1 only when a usable prodPkg or prodFix "we" entry is found; while it stays 0 the
		// method copies nothing and returns 0.
		int prodOrFixpack = 0;
		String numver = "";

		String weServerPath = "";

		DebugOut dout = new DebugOut(candlehome, "CandleInstall", "copyWEFiles", debugCons);
		dout.fileOn();

		// look for an installed we package
		for (j = 0; j < pkgsInstalled.size(); j++) {
			s = (String) pkgsInstalled.elementAt(j);
				if (s.startsWith("we")) { // are you an `we*` entry?
				// get the package and archName

  				try {
					// With no '.' indexOf returns -1 and substring throws; with no '|' the
					// second-field substring also throws, so a malformed entry lands in the catch
					// below.
					cnt = s.indexOf('.');
					pkgName	= s.substring(0, cnt);
					// Drops the two-letter prefix, so "weab.jar|..." yields archName "ab".
					archName = s.substring(2, cnt);
					// skip entries whose second '|' separated field is CMS
					int ind1 = s.indexOf('|');
					numver = s.substring(ind1 + 1, s.indexOf('|', ind1 + 1));
					if (numver.equals("CMS")) {
						// A CMS entry is passed over and the scan goes on to the next entry.
						continue;
					}
				}
				catch (Exception e) {
        			dout.println("ERROR - could not parse string \"" + s + "\"");
					dout.fileOff();
					// One unparsable entry aborts the whole method before anything is copied.
					return -1;
				}

		   		// get the .ver file contents of the package
				Vector dbInfo1 = (Vector) newVerFiles.get(pkgName);
				if ((dbInfo1 == null) || (dbInfo1.isEmpty())) {
					dout.println("ERROR - could not read the .ver file for package \"" + pkgName + "\"");
					dout.fileOff();
					return -1;
				}

				// get the package type of each one
				String type = whatAmI(pkgName, dbInfo1);
				if (type.length() == 0) {
					dout.println("ERROR - could not determine the package type of \"" + pkgName + "\"");
					dout.fileOff();
					return -1;
				}

				// The first product package ends the scan, keeping the architecture taken from the
				// entry itself; packages of other types are passed over.
				if (type.equalsIgnoreCase("prodPkg")) {
						prodOrFixpack = 1;
						break;
				}

				// fix packs perform differently
				if (type.equalsIgnoreCase("prodFix")) {
					// For a fix pack the architecture comes from the .ver file's prodPkg value
					// minus its first two characters, e.g. "weab" gives "ab"; a value of two
					// characters or fewer fails with -1.
					String tmpStgr1 = getStrgFromVerFile(dbInfo1, "prodPkg");
					if (tmpStgr1.length() > 2) {
						archName = tmpStgr1.substring(2);
						prodOrFixpack = 1;
						break;
					}
					dout.println("ERROR - could not determine the architecture name for fixpack " + pkgName);
					dout.fileOff();
					return -1;
				}
			}
		}

		// didn't find any, return 0
		if (prodOrFixpack == 0) {
			dout.fileOff();
			return 0;
		}

		String srcPath = "";
		String destPath = "";

		// remove the old profiler library from the WE server bin directory
		weServerPath = Utilities.dbRead1("we", platform, "WESERVERPATH");
		if (weServerPath.length() > 0) {
			if ((platform.startsWith("aix") ||
			    (platform.startsWith("sol")) ||
			    (platform.startsWith("hp")) ||
			    (platform.startsWith("l"))))
			{
           		String lwekpath = "";
            	String binPath = weServerPath + pathSep + "bin";
            	String rmParms = " ";
            	// The library name depends on the platform: .a for aix, .so for sol or l, .sl for
            	// hp. The command is cmd_rm, a space, then the full path, and execCmd's result is
            	// not checked.
            	if (platform.startsWith("aix")) {
              		lwekpath = "libkweprof.a";
            		String cmd = cmd_rm + rmParms + binPath + pathSep + lwekpath;
            		MoreCSI.execCmd(cmd);
            	} else {
              		if ((platform.startsWith("sol")) ||
                  		(platform.startsWith("l")))
              		{
                		lwekpath = "libkweprof.so";
               			String cmd = cmd_rm + rmParms + binPath + pathSep + lwekpath;
                		MoreCSI.execCmd(cmd);
              		} else  {
                		if (platform.startsWith("hp")) {
                  			lwekpath = "libkweprof.sl";
                   			String cmd = cmd_rm + rmParms + binPath + pathSep + lwekpath;
                    		MoreCSI.execCmd(cmd);
            			}
            		}
            	}
			}
		}

		// copyWEXMLFiles copies only when the destination is missing, so config files already in
		// place are kept; note the sample user file is installed under the name kweiuser.xml.
		// Return values are ignored, so a failed XML copy does not stop this method.
		copyWEXMLFiles(candlehome + pathSep + archName + pathSep + "we" + pathSep + "files" + pathSep + "kwe.xml",
				   			candlehome + pathSep + "config" + pathSep + "kwe.xml");
		copyWEXMLFiles(candlehome + pathSep + archName + pathSep + "we" + pathSep + "files" + pathSep + "kweiusersmpl.xml",
				   			candlehome + pathSep + "config" + pathSep + "kweiuser.xml");
		copyWEXMLFiles(candlehome + pathSep + archName + pathSep + "we" + pathSep + "files" + pathSep + "kweinstr.xml",
				   			candlehome + pathSep + "config" + pathSep + "kweinstr.xml");
		copyWEXMLFiles(candlehome + pathSep + archName + pathSep + "we" + pathSep + "files" + pathSep + "KWEProfilerRestrictions.ini",
								   			candlehome + pathSep + "config" + pathSep + "KWEProfilerRestrictions.ini");

		// Every name in the architecture's we/classes directory goes to copyWEJars, which
		// overwrites the destination; its return values are likewise ignored.
		String[] list = new File(candlehome + pathSep + archName + pathSep + "we" + pathSep + "classes").list();
		for (int q = 0; q < list.length; q++) {
			copyWEJars(list[q], archName);
		}

		srcPath = candlehome + pathSep + archName + pathSep + "we" + pathSep + "bin" + pathSep +"setupCandleWAEnabler.sh";
		destPath = candlehome + pathSep + "bin" + pathSep + "setupCandleWAEnabler.sh";
		// The script copy is the only copy step whose failure makes this method return -1.
		try {
			if (UsingGUI) {
				jinstall_agents.WriteMessage("Copying " + srcPath);
			}
			dout.println("copying " + srcPath + " to " + destPath);
			RobUtil.copyFile(srcPath, destPath);
		} catch (Exception e) {
			if (UsingGUI) {
    		jinstall_agents.WriteMessage("ERROR - could not copy " + srcPath + " to " + destPath);
			}
			dout.println("ERROR - could not copy " + srcPath + " to " + destPath);
			dout.fileOff();
			return -1;
		}

		if (platform.startsWith("aix")) {
			dout.fileOff();
			dout.consoleOff();
		}
		return 0;

	} // end copyWEFiles

	// copyWEXMLFiles
	//		this will determine if the destination file exists, and will not copy from source if it does.
	//
	public int copyWEXMLFiles(String srcPath, String destPath) {

    	DebugOut dout = new DebugOut(candlehome, "CandleInstall", "copyWEJars", debugCons);
		dout.fileOn();

		// make sure the source file exists
		File srcFileTest = new File(srcPath);
		try {
			if (!srcFileTest.exists()) {
				dout.fileOff();
				return 0;
			}
		} catch (Exception e) {
			if (UsingGUI) {
				jinstall_agents.WriteMessage("ERROR - could not determine the state of " + srcPath);
			}
			dout.println("ERROR - could not determine the state of " + srcPath);
			dout.fileOff();
			return -1;
		}

		// does the destination file exist?
		File destFileTest = new File(destPath);

		try {
			// An existing destination is left untouched and the method still returns 0; only a
			// failed copy gives -1.
			if (!destFileTest.exists()) {
				// the destination file does not exist, copy from source
				if (UsingGUI) {
					jinstall_agents.WriteMessage("Copying " + srcPath);
				}
				dout.println("copying " + srcPath + " to " + destPath);
				RobUtil.copyFile(srcPath, destPath);
			}
		} catch (Exception e) {
			if (UsingGUI) {
	   			jinstall_agents.WriteMessage("ERROR - could not copy " + srcPath + " to " + destPath);
			}
			dout.println("ERROR - could not copy " + srcPath + " to " + destPath);
			dout.fileOff();
			return -1;
		}

		return 0;
	} // end copyWEXMLFiles

	// copyWEJars
	//		this will blindly copy
	//
	public int copyWEJars(String fileName, String aName) {

   		String srcPath = "";
   		String destPath = "";

    	DebugOut dout = new DebugOut(candlehome, "CandleInstall", "copyWEJars", debugCons);
		dout.fileOn();

		// Source candlehome/aName/we/classes/fileName is copied to candlehome/classes/fileName,
		// replacing any file already there; a missing source returns 0.
		srcPath = candlehome + pathSep + aName + pathSep + "we" + pathSep + "classes" + pathSep + fileName;
		destPath = candlehome + pathSep + "classes" + pathSep + fileName;

		// make sure the source file exists
		File srcFileTest = new File(srcPath);
		try {
			if (!srcFileTest.exists()) {
				dout.fileOff();
				return 0;
			}
		} catch (Exception e) {
			if (UsingGUI) {
				jinstall_agents.WriteMessage("ERROR - could not determine the state of " + srcPath);
			}
			dout.println("ERROR - could not determine the state of " + srcPath);
			dout.fileOff();
			return -1;
		}

		File destFileTest = new File(destPath);

		try {
				// blindly copy
				if (UsingGUI) {
					jinstall_agents.WriteMessage("Copying " + srcPath);
				}
				dout.println("copying " + srcPath + " to " + destPath);
				RobUtil.copyFile(srcPath, destPath);
		} catch (Exception e) {
			if (UsingGUI) {
	   			jinstall_agents.WriteMessage("ERROR - could not copy " + srcPath + " to " + destPath);
			}
			dout.println("ERROR - could not copy " + srcPath + " to " + destPath);
			dout.fileOff();
			return -1;
		}

		return 0;

	} // end copyWEJars

	// copyUMFiles
	//--------------------------------------------------------------------------------------
	public int copyUMFiles() {

		int j, cnt;
		String s;
		String numver = "";

		DebugOut dout = new DebugOut(candlehome, "CandleInstall", "copyUMFiles", debugCons);
		dout.fileOn();

		// look for installed uf and um packages
		for (j = 0; j < pkgsInstalled.size(); j++) {
			s = (String) pkgsInstalled.elementAt(j);
			// The uf branch only validates: it parses the entry, filters by extension and checks
			// the .ver data and type. It copies nothing, but any of these failures aborts the
			// whole method with -1.
			if (s.startsWith("uf")) { // are you an `uf*` entry?
				String pkgName;
				String fileName;
  				try {
					cnt = s.indexOf('.');
					pkgName = s.substring(0, cnt);
					int ind1 = s.indexOf('|');
					int ind2 = s.indexOf('|', ind1 + 1);
					// fileName is the whole first '|' field, extension included, and is what the
					// jar/j00 filter tests.
					fileName = s.substring(0, ind1);
					// skip entries whose second '|' separated field is CMS
					numver = s.substring(ind1 + 1, ind2);
					if (numver.equals("CMS")) {
						continue;
					}
				}
				catch (Exception e) {
        			dout.println("ERROR - could not parse string \"" + s + "\"");
					dout.fileOff();
					return -1;
				}

				// only jar or j00 files are handled
				if (!((fileName.endsWith(".jar")) || (fileName.endsWith(".j00")))) {
					continue;
				}

		   		// get the .ver file contents of the package
				Vector dbInfo1 = (Vector) newVerFiles.get(pkgName);
				if ((dbInfo1 == null) || (dbInfo1.isEmpty())) {
					dout.println("ERROR - could not read the .ver file for package \"" + pkgName + "\"");
					dout.fileOff();
					return -1;
				}

				// get the package type of each one
				String type = whatAmI(pkgName, dbInfo1);
				if (type.length() == 0) {
					dout.println("ERROR - could not determine the package type of \"" + pkgName + "\"");
					dout.fileOff();
					return -1;
				}

				// COD package types are passed over without the fix-pack check.
				if (type.equalsIgnoreCase("CODPkg") || type.equalsIgnoreCase("CODFix")) {
					continue;
				}

				// fix packs perform differently
				if (type.equalsIgnoreCase("prodFix")) {
					String tmpStgr1 = getStrgFromVerFile(dbInfo1, "prodPkg");
					// For a fix pack only the presence of a usable prodPkg value is checked; the
					// uf branch never uses the architecture.
					if (tmpStgr1.length() <= 2) {
						dout.println("ERROR - could not determine the architecture name for fixpack " + pkgName);
						dout.fileOff();
						return -1;
					}
				}
			}
			// A separate if rather than else-if, but no entry can start with both "uf" and "um",
			// so at most one branch runs per entry.
			if (s.startsWith("um")) { // are you an `um*` entry?
				String pkgName;
				String archName;
				String fileName;
				// get the package and archName
  				try {
					cnt = s.indexOf('.');
					pkgName = s.substring(0, cnt);
					archName = s.substring(2, cnt);
					int ind1 = s.indexOf('|');
					int ind2 = s.indexOf('|', ind1 + 1);
					fileName = s.substring(0, ind1);
					// skip entries whose second '|' separated field is CMS
					numver = s.substring(ind1 + 1, ind2);
					if (numver.equals("CMS")) {
						continue;
					}
				}
				catch (Exception e) {
        			dout.println("ERROR - could not parse string \"" + s + "\"");
					dout.fileOff();
					return -1;
				}

				// only jar or j00 files are handled
				if ((fileName.endsWith(".jar")) || (fileName.endsWith(".j00"))) {

			   		// get the .ver file contents of the package
					Vector dbInfo1 = (Vector) newVerFiles.get(pkgName);
					if ((dbInfo1 == null) || (dbInfo1.isEmpty())) {
						dout.println("ERROR - could not read the .ver file for package \"" + pkgName + "\"");
						dout.fileOff();
						return -1;
					}

					// get the package type of each one
					String type = whatAmI(pkgName, dbInfo1);
					if (type.length() == 0) {
						dout.println("ERROR - could not determine the package type of \"" + pkgName + "\"");
						dout.fileOff();
						return -1;
					}

					// Only non-COD um jar/j00 entries reach the work-directory setup; a prodFix
					// first swaps in the architecture from its .ver prodPkg value.
					if (!(type.equalsIgnoreCase("CODPkg") || type.equalsIgnoreCase("CODFix"))) {

						// fix packs perform differently
						if (type.equalsIgnoreCase("prodFix")) {
							String tmpStgr1 = getStrgFromVerFile(dbInfo1, "prodPkg");
							if (tmpStgr1.length() > 2) {
								archName = tmpStgr1.substring(2);
							} else {
								dout.println("ERROR - could not determine the architecture name for fixpack " + pkgName);
								dout.fileOff();
								return -1;
							}
						}

				        // Create the work directory
		        		String workDirName = candlehome + pathSep + archName + pathSep + "um/work";
		        		File workDir = new File(workDirName);
				        dout.println("UM work dir = " + workDirName);
		        		if (!workDir.exists()) {
		          			if (workDir.mkdirs()) {
		            			if (UsingGUI) {
		              				jinstall_agents.WriteMessage("Created " + workDirName + " directory.");
								} else {
									dout.println("Created " + workDirName + " directory.");
		              			}
		          			} else {
		            			if (UsingGUI)
		              				jinstall_agents.WriteMessage("\nWARNING: Could not create " + workDirName + " directory.");
		            			else
								{
									dout.consoleOn();
		              				dout.println("\nWARNING: Could not create " + workDirName + " directory.");
								}
		          				// A failed mkdirs returns 0 at once, so later entries in
		          				// pkgsInstalled are not processed.
		          				return 0;
		          			}
		        		}

				        // Copy work files
		        		File sourceDir = new File(candlehome + "/" + archName + "/um/original");
		        		// A missing um/original directory likewise returns 0 and ends the scan
		        		// early.
		        		if (!sourceDir.exists())
		        			return 0;
		        		String fileList[] = sourceDir.list();
		        		if (UsingGUI) jinstall_agents.WriteMessage("Copying work files, please wait ...");
				        System.out.println(" ... Copying work files, please wait.");
		        		try {
		          			for (int i=0; i < fileList.length; i++) {
		                    	File testTarget = new File(workDirName + "/" + fileList[i]);
					          	// Only files not already in the work directory are copied, so work
					          	// files kept from an earlier install are preserved.
					          	if (!testTarget.exists()) {
					            	Utilities.CopyFile(candlehome + "/" + archName + "/um/original/" + fileList[i],
					                               	workDirName + "/" + fileList[i]);
			        	   		}
		          			}
		        		} catch (IOException e) {
		          			if (UsingGUI) jinstall_agents.WriteMessage("Error copying work files.");
		          			System.out.println(" ... Error copying work files.");
		        		}
				        // The log file is switched off after each um entry handled, and the scan
				        // then continues.
				        dout.fileOff();
					}
				}
			}
		}
		return 0;

	}

	// copyMQSecureFiles
	//--------------------------------------------------------------------------------------
	public int copyMQSecureFiles(String platform) {

		int j, cnt;
		String s;
		String archName = "";
		int prodOrFixpack = 0;
		String numver = "";

		DebugOut dout = new DebugOut(candlehome, "CandleInstall", "copyMQSecureFiles", debugCons);
		dout.fileOn();

		// look for an installed mf or m4 package
		for (j = 0; j < pkgsInstalled.size(); j++) {
			s = (String) pkgsInstalled.elementAt(j);
			// Same scan as copyWEFiles, matching entries that start with "mf" or "m4"; the first
			// prodPkg or usable prodFix ends it.
			if (s.startsWith("mf") || s.startsWith("m4")) { // are you an `mf*` or `m4*` entry?
				String pkgName;
				// get the package and archName
  				try {
					cnt = s.indexOf('.');
					pkgName = s.substring(0, cnt);
					archName = s.substring(2, cnt);
					// skip entries whose second '|' separated field is CMS
					int ind1 = s.indexOf('|');
					numver = s.substring(ind1 + 1, s.indexOf('|', ind1 + 1));
					if (numver.equals("CMS")) {
						continue;
					}
				}
				catch (Exception e) {
        			dout.println("ERROR - could not parse string \"" + s + "\"");
					dout.fileOff();
					return -1;
				}

		   		// get the .ver file contents of the package
				Vector dbInfo1 = (Vector) newVerFiles.get(pkgName);
				if ((dbInfo1 == null) || (dbInfo1.isEmpty())) {
					dout.println("ERROR - could not read the .ver file for package \"" + pkgName + "\"");
					dout.fileOff();
					return -1;
				}

				// get the package type of each one
				String type = whatAmI(pkgName, dbInfo1);
				if (type.length() == 0) {
					dout.println("ERROR - could not determine the package type of \"" + pkgName + "\"");
					dout.fileOff();
					return -1;
				}

				if (type.equalsIgnoreCase("prodPkg")) {
						prodOrFixpack = 1;
						break;
				}

				// fix packs perform differently
				if (type.equalsIgnoreCase("prodFix")) {
					String tmpStgr1 = getStrgFromVerFile(dbInfo1, "prodPkg");
					if (tmpStgr1.length() > 2) {
						archName = tmpStgr1.substring(2);
						prodOrFixpack = 1;
						break;
					}
					dout.println("ERROR - could not determine the architecture name for fixpack " + pkgName);
					dout.fileOff();
					return -1;
				}
			}
		}

		// didn't find any, return 0
		if (prodOrFixpack == 0) {
			dout.fileOff();
			return 0;
		}

		// Create the MQSecure directories /var/mqsecure/conv
		File mqsecureDir = new File("/var/mqsecure/conv");
		if (!mqsecureDir.exists()) {
		  if (mqsecureDir.mkdirs()) {
			dout.println("Created /var/mqsecure directories.");
			if (UsingGUI) jinstall_agents.WriteMessage("Created /var/mqsecure directories.");
		  } else {
		  	dout.println("WARNING: Could not create /var/mqsecure directories.");
			System.out.println(" ... WARNING: Could not create /var/mqsecure directories.");
        	if (UsingGUI) jinstall_agents.WriteMessage("WARNING: Could not create /var/mqsecure directories.");
        	return -1;
		  }
		}

		// Create the /var/mqm/exits directory
		File mqsecureExitsDir = new File("/var/mqm/exits");
		if (!mqsecureExitsDir.exists()) {
		  if (mqsecureExitsDir.mkdirs()) {
			dout.println("Created /var/mqm directories.");
			if (UsingGUI) jinstall_agents.WriteMessage("Created /var/mqm directories.");
		  } else {
		  	dout.println("WARNING: Could not create /var/mqm directories.");
			System.out.println(" ... WARNING: Could not create /var/mqm directories.");
        	if (UsingGUI) jinstall_agents.WriteMessage("WARNING: Could not create /var/mqm directories.");
        	return -1;
		  }
		}

	    // Copy exits
    	if (UsingGUI) jinstall_agents.WriteMessage("Copying exits, please wait ...");
		System.out.println(" ... Copying exits, please wait.");
        // Both exits come from candlehome/<arch>/<platform>/lib; if the first copy throws, the
        // second is not attempted, and the method still returns 0.
        try {
          Utilities.CopyFile(candlehome + "/" + archName + "/" + platform + "/lib/" + "mqs_exit", "/var/mqm/exits/mqs_exit");
          Utilities.CopyFile(candlehome + "/" + archName + "/" + platform + "/lib/" + "mqsexitc", "/var/mqm/exits/mqsexitc");
        } catch (IOException e) {
          if (UsingGUI) jinstall_agents.WriteMessage("Error copying exits.");
          System.out.println(" ... Error copying exits.");
        }

	    // Copy tbl files
    	if (UsingGUI) jinstall_agents.WriteMessage("Copying tbl files, please wait ...");
		System.out.println(" ... Copying tbl files, please wait.");
    	// Names are matched only on ending with "tbl", with no dot required, and each match is
    	// copied into /var/mqsecure/conv under the same name.
    	String fileList[] = new File(candlehome + "/" + archName + "/" + platform + "/files").list();
        try {
          // The loop runs inside one try, so the first failing copy skips all remaining tbl files;
          // the error is reported and the method still returns 0.
          for (int i=0; i < fileList.length; i++) {
            if (fileList[i].endsWith("tbl"))
              Utilities.CopyFile(candlehome + "/" + archName + "/" + platform + "/files/" + fileList[i],
                               "/var/mqsecure/conv/" + fileList[i]);
          }
        } catch (IOException e) {
          if (UsingGUI) jinstall_agents.WriteMessage("Error copying tbl files.");
          System.out.println(" ... Error copying tbl files.");
        }

		return 0;

	}


} // end of Class CandleInstall
