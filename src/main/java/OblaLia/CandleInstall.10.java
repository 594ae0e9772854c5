/*
 * Works out which prerequisite packages an install brings along and installs them, keeping .ver
 * lines for installed packages and for incoming packages in two tables. listNeedPreReqs must run
 * first: it gathers the prereqs of installed packages, keeps those that are newer on the media,
 * and fills autoPreReqs. installPreReqs then walks that list to back up, unpack and merge each
 * package. AIX library packages that fail to unpack get a backup, clear, install and restore retry
 * in installAIXLibs. Helpers rename history persistence files, append .ver lines to a history
 * file, run shell commands, and run remote commands through JRexec with a user ID and password
 * asked for once and kept in static fields shared by all instances.
 */
package OblaLia;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import utilities.DebugOut;
import utilities.RobUtil;

public class CandleInstall extends ProductDB implements PostProcessing, Constants
{
	/**
	 * Credentials kept across calls and instances. execJRexec prompts only while SPass is still
	 * empty, and stores both values only after validateJRexec accepts them.
	 */
	private static String SUser = "";
	private static String SPass = "";
	/**
	 * Set when a console user answers the user ID prompt with nothing, which execJRexec treats as
	 * a successful skip.
	 */
	private static boolean skip_mqsi = false;

	/**
	 * Describes what is already installed under candlehome; used both to find prereqs and to
	 * confirm that a prereq is installed here.
	 */
	private Hashtable curVerFiles; // file name => .ver file lines
	/**
	 * Describes what the current install offers; only prereqs with an entry here can become auto
	 * prereqs.
	 */
	private Hashtable newVerFiles; // file name => .ver file lines

	private String candlehome;
	private String lineSep;
	private String pathSep;

	/**
	 * Filled by listNeedPreReqs and read by installPreReqs, so the list must be built before
	 * installing. Its entries are keys of curVerFiles.
	 */
	private Vector autoPreReqs; //// list of auto prereqs
	/**
	 * Holds entries in the "base|ALL|" form built by installPreReqs; a package already listed here
	 * is not installed again.
	 */
	private Vector pkgsInstalled; //// list of pkgs installed
	private boolean debugCons = false; //// debug message go to console
	private boolean isUNIX;

	//// Process backup/copy/delete/restore files
	static final String processList = (new StringBuffer("config/.ConfigData/.upgrade")).append(File.separator).append("process_list.txt").toString();

	/**
	 * This method creates a list of newer installed prereq packages.
	 *
	 * @return a <code>Vector</code> of auto prereq package info
	 */
	public Vector listNeedPreReqs()
	{
		Vector needPkgs = null;
		Vector needDescs = null;
		String fileName = "";
		String tmpStr = "";
		String buf = "";
		String pcName = "";
		String osName = "";
		String descStr = "";
		Vector verLines = null;
		Vector vect = null;
		int verLevel = 0;
		int relLevel = 0;
		boolean bOK = true;

		//// Clear out any installed packages.
		this.autoPreReqs.removeAllElements();

		//// Get all currently installed prereq pkg descs.
		//// Also, save the pkgs names in a list.
		needPkgs  = new Vector(30,10);
		// needDescs is the return value and stays empty on every early exit.
		needDescs = new Vector(30,10);

		//// Get all the newer installed prereq pkgs (if any)
		//// from the current packages.
		DebugOut rdo = new DebugOut(this.candlehome,"CandleInstall","listNeedPreReqs",this.debugCons);
		rdo.fileOn();

		////
		//// Loop through all the current installed packages, and
		//// check their prereqs.
		////
		Enumeration keys = this.curVerFiles.keys();

		if (keys == null)
		{
			rdo.println("ERROR - could not get the keys for the current .ver files.");
			rdo.fileOff();
			return needDescs;
		}

		while (keys.hasMoreElements())
		{
			// fileName is reused below for each prereq name; verLines has already been fetched, so
			// the overwrite does not affect this iteration.
			fileName = (String)keys.nextElement();
			verLines = (Vector)this.curVerFiles.get(fileName); // get the .ver file lines

			if (verLines == null || verLines.isEmpty()) // should not happen
				continue;

			// Each prereq entry starts with a package name ended by '|', and only that name is
			// kept.
			vect = getLVectorFromVerFile(verLines,"preReq");

			if (vect == null || vect.isEmpty()) // no prereqs
				continue;

			// An entry without '|' makes substring throw. Because the catch is outside the inner
			// loop, this drops the remaining prereqs of this package only.
			try
			{
				//// Filter out the "ciXX" items - the "cicatrsq" packages
				//// will not be overwritten, but any additional agents/pkgs
				//// will be installed.
				for (int x=0; x<vect.size(); x++)
				{
					fileName = (String)vect.elementAt(x);
					// For an entry "kxaix|..." the name kept is "kxaix".
					fileName = fileName.substring(0,fileName.indexOf('|'));

					if (fileName.startsWith("ci"))
						continue;

					//// Only add to the #needPkgs vector the prereqs
					//// that are installed in this candlehome.
					if (this.curVerFiles.containsKey(fileName))
					{
						if (!needPkgs.contains(fileName))
							needPkgs.addElement(fileName);
					}
				}
			} catch (Exception e) { }
		}

		////
		//// See which packages to be installed are newer than the
		//// same package name currently installed, including the
		//// appropriate extension (i.e., jar or zip).
		////
		vect = new Vector(30,10);

		// Second pass: a needed prereq survives only if the media has it and checkLevel reports
		// "newer", with case ignored.
		for (int x=0; x<needPkgs.size(); x++)
		{
			fileName = (String)needPkgs.elementAt(x);

			if (this.newVerFiles.containsKey(fileName))
			{
				// For "kxaix" the string passed to checkLevel is "kxaix.jar|ALL|".
				tmpStr = this.checkLevel((new StringBuffer(fileName)).append(".jar|").append("ALL").append('|').toString());

				if (tmpStr.equalsIgnoreCase("newer"))
				{
					if (!vect.contains(fileName))
						vect.addElement(fileName);
				}
			}
		}

		////
		//// Now, create a list of "auto" prereqs (embedded as part
		//// of the current installation being processed), and a separate
		//// list of prereq descriptions.
		////
		needPkgs  = vect;

		// Third pass: turns each surviving name into a readable description and records it as an
		// auto prereq. A name that cannot be described is skipped, so installPreReqs never
		// installs it.
		for (int x=0; x<needPkgs.size(); x++)
		{
			fileName = (String)needPkgs.elementAt(x);

			try
			{
				//// Break package name into PC and OS.
				pcName = fileName.substring(0,2);
				osName = fileName.substring(2);
			} catch (Exception e) { continue; }

			//// Skip the packages of the root products.
			bOK = false;

			// Product codes listed in rootPCs are left out of both lists.
			for (int y=0; y<rootPCs.length; y++)
			{
				if (pcName.equals(rootPCs[y]))
				{
					bOK = true;
					break;
				}
			}

			if (bOK)
				continue;

			//// Get the product description and OS Name.
			descStr = getProdDescFromPC(pcName);

			if (descStr.equals(pcName)) // no translation?
				continue;

			tmpStr = getOSDescFromOS(osName);

			if (tmpStr.equals(osName)) // no translation?
				continue;

			//// If the ver & rel levels are not properly formatted,
			//// skip this package.
			verLines = (Vector)this.newVerFiles.get(fileName);

			if (verLines == null || verLines.isEmpty())
				continue;

			verLevel = getIntFromVerFile(verLines,"ver");
			relLevel = getIntFromVerFile(verLines,"rel");

			if (verLevel < 0 || relLevel < 0) // invalid values
				continue;

			// Example: description "D", version 6, release 2 and OS description "O" give "D V6R2 @
			// O".
			buf = (new StringBuffer(descStr)).append(" ").append("V").append(verLevel).append("R").append(relLevel).append(" @ ").append(tmpStr).toString();

			//// Add this description to a list.
			if (!needDescs.contains(buf))
				needDescs.addElement(buf);

			//// Note that this install has an "auto" prereq.
			if (!this.autoPreReqs.contains(fileName))
				this.autoPreReqs.addElement(fileName);
		}

		rdo.println("Successfully generated the list of prereqs.");
		rdo.fileOff();
		return needDescs;
	}

	/**
	 * This method installs and unzips all of the prereq packages.
	 *
	 * @param iFolder is the install directory.
	 *
	 * @return 0 on successful install, or -1 on error
	 */
	public int installPreReqs(String iFolder)
	{
		String pkgFile = "";
		String libName = "";
		String pkg = "";
		String pkg2 = "";
		String basePkg = "";
		String prodId = "";
		int dotLoc = 0;
		int barLoc = 0;
		String lineFeed = "";

		try
		{
			// If the property cannot be read, console messages start with no leading line break.
			lineFeed = System.getProperty("line.separator");
		} catch (Exception e) { lineFeed = ""; }

		DebugOut iDo = new DebugOut(this.candlehome,"CandleInstall","installPreReqs",this.debugCons);
		iDo.fileOn();

		// Packages are handled in autoPreReqs order, and the first failure returns -1. Later
		// packages are then left uninstalled, and earlier ones stay in place.
		for (int x=0; x<this.autoPreReqs.size(); x++)
		{
			pkg = (String)this.autoPreReqs.elementAt(x);
			basePkg = getBasePkgName2(pkg);

			// An empty base name is fatal for the whole run, not just for this package.
			if (basePkg.length() == 0)
			{
				iDo.println((new StringBuffer("ERROR - could not determine the base package name for \"")).append(pkg).append("\"").toString());
				iDo.fileOff();
				return -1;
			}

			libName = null;
			prodId = "unknown";
			// The base name is split at its first dot, so "cwabc.jar" gives product "cw" and
			// library "abc". With no dot, or a dot at position 2 or earlier, libName stays null
			// and prodId stays "unknown" for the list processing.
			dotLoc = basePkg.indexOf('.');

			if (dotLoc > 2)
			{
				libName = basePkg.substring(2,dotLoc);
				prodId  = basePkg.substring(0,2);
			}
			else
				iDo.println("ERROR - format of base package name is unknown.");

			//// backup files according to process_list.txt
			Utilities.backupByList(processList, prodId, libName, candlehome);

			//// backup cw00 applet html
			if(prodId.equals(new String("cw"))) {
				// Only the "cw" product also gets its applet HTML saved before unpacking.
				backupAppletHtml(candlehome, libName, prodId);
			}
			// pkg2 is the form used by pkgsInstalled and the install helpers, e.g.
			// "cwabc.jar|ALL|".
			pkg2 = (new StringBuffer(basePkg)).append('|').append("ALL").append('|').toString();

			if (!this.pkgsInstalled.contains(pkg2))
			{
				iDo.consoleOn();
				iDo.println((new StringBuffer(lineFeed)).append(" ... installing package \"").append(pkg).append("\"; please wait.").toString());
				iDo.consoleOff();

				boolean bOK = false;

				// A "jr" package is untarred when its file ends in .ctp, and any other package is
				// unzipped when its file ends in .jar. Everything else goes to installProdEle. If
				// no '|' is found past position 0, bOK stays false and the package counts as
				// failed.
				if (pkg2.startsWith("jr"))
				{
					barLoc = pkg2.indexOf('|');

					if (barLoc > 0)
					{
						pkgFile = pkg2.substring(0,barLoc);

						if (pkgFile.endsWith(".ctp"))
							bOK = unTarPkg(pkgFile,iFolder);
						else
							bOK = installProdEle(pkg2,iFolder);
					}
				}
				else
				{
					barLoc = pkg2.indexOf('|');

					if (barLoc > 0)
					{
						pkgFile = pkg2.substring(0,barLoc);

						if (pkgFile.endsWith(".jar"))
							bOK = unzipPkg(pkg2,iFolder);
						else
							bOK = installProdEle(pkg2,iFolder);
					}
				}

				// Second attempt for AIX library packages: installAIXLibs backs up and empties the
				// library directory before unpacking again.
				if (!bOK) // check for AIX libraries
				{
					if (pkgFile.startsWith("axaix"))
						bOK = installAIXLibs(pkgFile,iFolder);
				}

				// If the retry also fails, the user is told to run slibclean as root, and the run
				// stops with -1.
				if (!bOK) // check for AIX libraries
				{
					if (pkgFile.startsWith("axaix"))
					{
						iDo.consoleOn();
						iDo.println((new StringBuffer(lineSep)).append("Could not unzip the AIX library package \"").append(pkgFile).append(".\"  To correct this").toString());
						iDo.println((new StringBuffer("problem, exit this install, and run as root the \"/usr/sbin/slibclean\" command.")).toString());
						iDo.println((new StringBuffer("Then, try the install again.")).append(lineSep).toString());
						iDo.consoleOff();
						iDo.fileOff();
						return -1;
					}
				}

				// Any other failed package ends the run here, before the mergeByList step for that
				// package.
				if (!bOK)
				{
					iDo.println((new StringBuffer("ERROR - unarchive failed for package \"")).append(pkg2).append("\"").toString());
					iDo.fileOff();
					return -1;
				}

				// update files according to process_list.txt
				Utilities.mergeByList(processList, prodId, libName, candlehome);

				iDo.consoleOn();
				iDo.println((new StringBuffer(lineFeed)).append(" => installed package \"").append(pkg).append(".\"").toString());
				iDo.consoleOff();
			}
		}

		// Also reached when autoPreReqs is empty or every package was already in pkgsInstalled.
		iDo.println("All prerequisite packages were successfully installed.");
		iDo.fileOff();
		return 0;
	}

	/**
	 * This method install and unzips the AIX Generic Libraries pkg.
	 *
	 * @param libPkg is the name of the package file.
	 * @param installFolder is the install directory.
	 *
	 * @return true on successful install, or false on error
	 */
	public boolean installAIXLibs(String libPkg, String installFolder)
	{
		String libDir = "";
		String libDir2 = "";
		String libName = "";
		String libExt = "";
		File libDirFile = null;
		File libDirFile2 = null;
		File tmpFile = null;
		String fromPkg = "";
		String fromFile = "";
		String toFile = "";
		String fileList[] = null;
		int dotLoc = 0;
		boolean bOK = false;

		DebugOut iDo = new DebugOut(this.candlehome,"CandleInstall","installAIXLibs",this.debugCons);
		iDo.fileOn();

		////
		//// Parse the pkg name to get the library name, etc.
		////
		try
		{
			// Example: "axaix.jar" gives library "aix" and extension "jar". A name with no dot, or
			// with a dot before position 2, throws and returns false.
			dotLoc  = libPkg.indexOf('.');
			libName = libPkg.substring(2,dotLoc);
			libExt  = libPkg.substring(dotLoc+1, libPkg.length()); // i.e., "jar"
		} catch (Exception e) {
			iDo.println((new StringBuffer("ERROR - could not parse \"")).append(libPkg).append("\"").toString());
			iDo.fileOff();
			return false;
		}

		////
		//// Set the full path names for the lib dir. and the backup dir.
		////
		libDir = (new StringBuffer(this.candlehome)).append(this.pathSep).append(libName).append(this.pathSep).append("lib").toString();
		// For library "aix" the directory is candlehome, pathSep, "aix", pathSep, "lib", and the
		// backup directory is the same path with "_bak" appended.
		libDir2 = (new StringBuffer(libDir)).append("_bak").toString();

		try
		{
			libDirFile = new File(libDir);

			// All four checks must pass, because the directory is read, emptied and refilled
			// below.
			if (!libDirFile.exists() || !libDirFile.isDirectory() || !libDirFile.canRead() || !libDirFile.canWrite())
			{
				iDo.println((new StringBuffer("ERROR - cannot access \"")).append(libDir).append("\"").toString());
				iDo.fileOff();
				return false;
			}
		} catch (Exception e) {
			iDo.println((new StringBuffer("ERROR (2) - cannot access \"")).append(libDir).append("\"").toString());
			iDo.fileOff();
			return false;
		}

		////
		//// Create a backup directory.  Clear out all files if
		//// the directory already exists.
		////
		try
		{
			libDirFile2 = new File(libDir2);

			// Only plain files are removed from an existing backup directory. A plain file with
			// the backup name is deleted, and a missing directory is created. Subdirectories are
			// not touched in any step.
			if (libDirFile2.exists())
			{
				if (libDirFile2.isDirectory())
				{
					fileList = libDirFile2.list();

					for (int x=0; x<fileList.length; x++)
					{
						fromPkg = (new StringBuffer(libDir2)).append(this.pathSep).append(fileList[x]).toString();
						tmpFile = new File(fromPkg);

						if (tmpFile.isFile())
							tmpFile.delete();
					}
				}
				else
					libDirFile2.delete();
			}
			else
				libDirFile2.mkdir();
		} catch (Exception e) {
			iDo.println((new StringBuffer("ERROR - could not create/clear \"")).append(libDir2).append("\"").toString());
			iDo.fileOff();
			return false;
		}

		////
		//// Copy all of the files in the old dir. to the
		//// backup dir.
		////
		try
		{
			// The backup is made before the clear below, so later failures can be undone from
			// libDir2.
			fileList = libDirFile.list();

			for (int x=0; x<fileList.length; x++)
			{
				fromFile = (new StringBuffer(libDir)).append(this.pathSep).append(fileList[x]).toString();
				toFile   = (new StringBuffer(libDir2)).append(this.pathSep).append(fileList[x]).toString();
				tmpFile = new File(fromFile);

				if (tmpFile.isFile()) // check for normal file
					RobUtil.copyFile(fromFile,toFile);
			}
		} catch (Exception e) {
			iDo.println((new StringBuffer("ERROR - could not back up \"")).append(libDir).append("\"").toString());
			iDo.fileOff();

			//// Remove all of the files in the backup directory.
			try
			{
				// Undoes a partial backup by deleting the copies and the backup directory, which
				// leaves libDir untouched.
				fileList = libDirFile2.list();

				for (int x=0; x<fileList.length; x++)
				{
					fromFile = (new StringBuffer(libDir2)).append(this.pathSep).append(fileList[x]).toString();
					tmpFile = new File(fromFile);
					tmpFile.delete();
				}

				libDirFile2.delete();
			} catch (Exception ex) { }

			iDo.fileOff();
			return false;
		}

		////
		//// Clear all of the files in the lib. directory.
		////
		try
		{
			// Plain files in the library directory are deleted before the package is unpacked.
			fileList = libDirFile.list();

			for (int x=0; x<fileList.length; x++)
			{
				fromFile = (new StringBuffer(libDir)).append(this.pathSep).append(fileList[x]).toString();
				tmpFile = new File(fromFile);

				if (tmpFile.isFile())
					tmpFile.delete();
			}
		} catch (Exception e) {
			iDo.println((new StringBuffer("ERROR - could not clear \"")).append(libDir).append("\"").toString());
			iDo.fileOff();

			//// Move all of the backup files back into the original dir.
			try
			{
				// Originals may already be partly deleted at this point, so every backed-up file
				// is renamed back into libDir.
				fileList = libDirFile2.list();

				for (int x=0; x<fileList.length; x++)
				{
					fromFile = (new StringBuffer(libDir2)).append(this.pathSep).append(fileList[x]).toString();
					toFile   = (new StringBuffer(libDir)).append(this.pathSep).append(fileList[x]).toString();
					tmpFile = new File(fromFile);

					if (tmpFile.isFile())
						tmpFile.renameTo(new File(toFile));
				}

				//// Remove the now empty backup directory.
				libDirFile2.delete();
			} catch (Exception ex) {
				iDo.println((new StringBuffer("ERROR - could not restore \"")).append(libDir).append("\"").toString());
				iDo.fileOff();
				return false;
			}

			iDo.fileOff();
			return false;
		}

		////
		//// Install and unpack the new package.  If install fails,
		//// move all of the backup files to the original dir.
		////
		if (libExt.equalsIgnoreCase("jar"))
			bOK = unzipPkg((new StringBuffer(libPkg)).append('|').append("ALL").append('|').toString(),installFolder);
		else
			bOK = installProdEle((new StringBuffer(libPkg)).append('|').append("ALL").append('|').toString(),installFolder);

		// On success the backup is discarded. A failure to remove it is only logged as a warning,
		// and the method still returns true.
		if (bOK)
		{
			iDo.println((new StringBuffer("Installed lib package \"")).append(libPkg).append("\"").toString());

			//// Remove the backup directory.
			try
			{
				fileList = libDirFile2.list();

				for (int x=0; x<fileList.length; x++)
				{
					fromFile = (new StringBuffer(libDir2)).append(this.pathSep).append(fileList[x]).toString();
					tmpFile = new File(fromFile);
					tmpFile.delete();
				}

				libDirFile2.delete();
			} catch (Exception ex) {
				iDo.println((new StringBuffer("WARNING -  could not remove \"")).append(libDir2).append("\"").toString());
				iDo.fileOff();
				return true;
			}

			iDo.fileOff();
			return true;
		}

		iDo.println((new StringBuffer("ERROR - could not install lib package \"")).append(libPkg).append("\"").toString());

		//// Move all of the backup files back into the original dir.
		try
		{
			// On install failure the saved files are renamed back into libDir, and the backup
			// directory is then removed.
			fileList = libDirFile2.list();

			for (int x=0; x<fileList.length; x++)
			{
				fromFile = (new StringBuffer(libDir2)).append(this.pathSep).append(fileList[x]).toString();
				toFile   = (new StringBuffer(libDir)).append(this.pathSep).append(fileList[x]).toString();
				tmpFile = new File(fromFile);

				if (tmpFile.isFile())
					tmpFile.renameTo(new File(toFile));
			}

			//// Remove the now empty backup directory.
			libDirFile2.delete();
		} catch (Exception ex) {
			iDo.println((new StringBuffer("ERROR (2) - could not restore \"")).append(libDir).append("\"").toString());
			iDo.fileOff();
			return false;
		}

		iDo.fileOff();
		return false;
	}

	/**
	 * This method renames the .his persistence file(s).
	 */
	public void renameHisFiles()
	{
		File oFile = null;
		File nFile = null;
		String oldHis = "";
		String newHis = "";
		// Extensions are paired by index: kc3.his becomes kcp.his and kd3.his becomes kdp.his
		// under tables/cicatrsq/ATTRLIB.
		String oldExts[] = new String[]{"c3","d3"};
		String newExts[] = new String[]{"cp","dp"};

		for (int x=0; x<oldExts.length; x++)
		{
			oldHis = (new StringBuffer(this.candlehome)).append("/tables/cicatrsq/ATTRLIB/k").append(oldExts[x]).append(".his").toString();
			oFile = new File(oldHis);

			if (oFile.exists())
			{
				newHis = (new StringBuffer(this.candlehome)).append("/tables/cicatrsq/ATTRLIB/k").append(newExts[x]).append(".his").toString();
				nFile = new File(newHis);

				// An existing file under the new name wins, and the old file is deleted instead of
				// renamed.
				if (nFile.exists())
					oFile.delete();
				else
					oFile.renameTo(nFile);
			}
		}
	}

	/**
	 * This method executes a command and returns a list of the output.
	 * It reads every line of output from the command.
	 *
	 * @param uCMD is the command to execute.
	 *
	 * @return a <code>Vector</code> of the command's output
	 */
	public Vector execUNIXCmd(String uCMD)
	{
		Vector result = new Vector(10,5);
		String buf = null;
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		Process p = null;
		Runtime rt = Runtime.getRuntime();

		try
		{
			// Runs uCMD through Runtime.exec, waits for it to end, then collects each
			// standard-output line in order. Standard error is not read.
			p = rt.exec(uCMD);

			is = p.getInputStream();
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);

			p.waitFor();

			while ((buf = br.readLine()) != null)
				result.addElement(buf);

			br.close();
			isr.close();
			is.close();
		} catch (Exception e) {
			// Any failure, including a failed exec, returns an empty Vector instead of partial
			// output.
			result.removeAllElements();

			try
			{
				br.close();
				isr.close();
				is.close();
			} catch (Exception ex) {
				result.removeAllElements();
			}
		}

		return result;
	}

	/**
	 * This method concatenates the newest .ver file lines to the
	 * history file in the "registry/history" directory of baseDir.
	 *
	 * @param baseDir is the install directory.
	 * @param fName is the name of the file to be concatenated.
	 * @param vect is the list of .ver file lines.
	 *
	 * @return true if concatenation is successful, or false if not
	 */
	public boolean concatVerFiles(String baseDir, String fName, Vector vect)
	{
		File dFile = null;
		String outDir = "";
		String outFile = "";
		// Placed between the old history contents and the newly appended .ver lines, with a blank
		// line before and after it.
		String delim = "#--------------------";
		Vector vect2 = null;
		int exitIt = 0;

		DebugOut wdo = new DebugOut(baseDir,"DNDInstall","concatVerFiles",this.debugCons);
		wdo.fileOn();

		// Example: baseDir B gives B, registry, history and fName joined with pathSep.
		outDir  = (new StringBuffer(baseDir)).append(this.pathSep).append("registry").append(this.pathSep).append("history").toString();
		outFile = (new StringBuffer(outDir)).append(this.pathSep).append(fName).toString();

		////
		//// Create a history folder.
		////
		dFile = new File(outDir);

		try
		{
			if (!dFile.exists())
				dFile.mkdir();

			// On UNIX a nonzero chMod result fails the call, as does a directory that cannot be
			// read or written.
			if (isUNIX())
				exitIt = Utilities.chMod(outDir,755);

			if (!dFile.canRead() || !dFile.canWrite())
				exitIt = -1;
		} catch (Exception e) {
			exitIt = -1;
		}

		if (exitIt != 0)
		{
			wdo.println((new StringBuffer("ERROR - cannot access directory \"")).append(outDir).append("\"").toString());
			wdo.fileOff();
			return false;
		}

		////
		//// If an old history file exists, append the new lines
		//// to it.  Otherwise, create a new history file.
		////
		vect2 = MoreCSI.getBigKFile(outFile);

		// A missing or empty history file is written from vect alone. Otherwise the old lines, the
		// delimiter and vect are all rewritten together.
		if (vect2 == null || vect2.isEmpty())
		{
			outFile = MoreCSI.createBigKFile(outFile,vect);

			// An empty return from createBigKFile is treated as success. Any other text is logged
			// and the method returns false.
			if (outFile.length() == 0)
			{
				wdo.fileOff();
				return true;
			}

			wdo.println(outFile);
			wdo.fileOff();
			return false;
		}

		vect2.addElement("");
		vect2.addElement(delim);
		vect2.addElement("");

		for (int x=0; x<vect.size(); x++)
			vect2.addElement((String)vect.elementAt(x));

		outFile = MoreCSI.createBigKFile(outFile,vect2);

		if (outFile.length() == 0)
		{
			wdo.fileOff();
			return true;
		}

		wdo.println(outFile);
		wdo.fileOff();
		return false;
	}

	/**
	 * This method executes a command using JRexec.
	 *
	 * @param gui is true for the GUI version, or false for command line.
	 * @param uCMD2 is the command to execute.
	 * @param line1 is the user ID prompt.
	 * @param line3 is the password prompt.
	 *
	 * @return 0 on successful execution, or -1 on error
	 */
	public int execJRexec(boolean gui,String uCMD2,String line1,String line3)
	{
		String hostN = "";
		JAuthUserDialog jUD = null;
		DebugOut jdo = new DebugOut(this.candlehome,"CandleInstall","initCandleHome",this.debugCons);

		try
		{
			hostN = Utilities.GetHostName();
		} catch (Exception e) { hostN = ""; }

		// Without a host name, no prompt is shown and -1 is returned.
		if (hostN == null || hostN.length() == 0)
			return -1;

		////
		//// Prompt for user ID and password - only ask for it once.
		////
		if (SPass.equals(""))
		{
			// Loops until validateJRexec accepts the pair or the user declines to retry. The whole
			// prompt is skipped once an earlier call has set SPass.
			while (true)
			{
				String promptUID;
				String promptPW = "";

				if (gui)
				{
					jUD = new JAuthUserDialog(JFrame1.CIC,true,line1);

					// Skipping the GUI dialog fails with -1, unlike the console path, where an
					// empty user ID returns 0.
					if (jUD.getSkip() == true)
						return -1;

					promptUID = jUD.getUser();
					promptPW  = jUD.getPass();
				}
				else
				{
					System.out.println(line1);
					try
					{
						promptUID = Utilities.ReadString();

						//// An empty user ID skips this step.
						if (promptUID == null || promptUID.equals("") )
						{
							skip_mqsi = true;

							return 0;
						}
					}
					catch (IOException e1) {
						// A console read failure also returns 0 without storing credentials.
						return 0;
					}
					System.out.println(line3);
					promptPW = getConsolePW();
				}

				if (validateJRexec(hostN,promptUID,promptPW) == 0)
				{
					SPass = promptPW;
					SUser = promptUID;
					break;
				}
				else
				{
					if (gui)
					{
						if (JOptionPane.showConfirmDialog(null,"Invalid user/password.  Do you want to try again ?","Login failed.",
						JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION)
						{
							return -1;
						}
					}
					else
					{
						if (askYesNo("Invalid user/password. Do you want to try again?","y").equals("n"))
							return -1;
					}
				}
			}
		}

		// Runs with the cached credentials. Only the first output line is checked, and a leading
		// "ERROR" means failure.
		JRexec jR = new JRexec(SUser,hostN,SPass,uCMD2);
		Vector rVect = jR.doit();

		if (((String)rVect.elementAt(0)).startsWith("ERROR"))
			return -1;

		return 0;
	}

	/**
	 * This method checks a user id and password by running a test
	 * command using JRexec.
	 *
	 * @param hostN is the host name.
	 * @param uStr is the user id.
	 * @param pStr is the password.
	 *
	 * @return 0 if the login is valid, or -1 if not
	 */
	public int validateJRexec(String hostN,String uStr,String pStr)
	{
		JRexec jR = null;
		Vector rVect = null;
		// The pair is tested by running /usr/bin/ls remotely. A null or empty result, or a first
		// line starting with ERROR in any case, marks it invalid.
		String test = "/usr/bin/ls";
		int rc = 0;

		jR = new JRexec(uStr,hostN,pStr,test);
		rVect = jR.doit();

		if (rVect == null || rVect.isEmpty())
			rc = -1;

		if (rc == 0 && ((String)rVect.elementAt(0)).trim().toUpperCase().startsWith("ERROR"))
			rc = -1;

		if (rc != 0)
		{
			// After a failure, a second run of /bin/ls is made as "root" with the same password.
			test = "/bin/ls";
			jR = new JRexec("root",hostN,pStr,test);
			rVect = jR.doit();

			if (rVect == null || rVect.isEmpty())
				rc = -1;
		}

		if (rc == 0 && ((String)rVect.elementAt(0)).trim().toUpperCase().startsWith("ERROR"))
			rc = -1;

		return rc;
	}

}
