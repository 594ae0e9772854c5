/*
 * Installs product packages under candlehome and reads their prerequisites from the parsed
 * version-file lines held in newVerFiles. Jar packages go through unzipPkg, which builds a fresh
 * unjarPackage for each call; unjarPackage2 then runs its steps in a fixed order: parse the
 * "name.ver|comp|" entry, pick a portal destination, check the version data, set existing INI
 * files aside, unzip, then merge or restore the INI files. Tar packages are handed to an external
 * untarpkg script. Both paths copy the package's .ver file and record the entry in pkgsInstalled.
 * chMod applies permissions through find and chmod, using the group reported by id.
 */
package OblaLia;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

import utilities.DebugOut;
import utilities.RobUtil;
import utilities.Unzip;

public class CandleInstall extends ProductDB implements PostProcessing, Constants {
  /**
   * Maps a package base name such as "ax1ts" to the lines of its version file; getPreReqPkgs looks
   * it up by spkg, and prechecks looks it up by pkgName.
   */
  private Hashtable newVerFiles;
  private String cArch;
  private String candlehome;
  private String pathSep;
  private String prodPath;
  /**
   * Entries of installed packages: unzip records the whole "pkg|comp|" entry and untar records
   * "pkg|ALL|"; both skip an entry that is already present.
   */
  private Vector pkgsInstalled;
  private boolean debugCons = false;
  private boolean isUNIX;
  /**
   * This is needed to determine whether the interface in use is a GUI interface, or else purely command
   * line
   */
  static boolean UsingGUI;
  /**
   * Wait time handed to Unzip.unzip when a whole package is unzipped without the GUI.
   */
  public long waitTime = 0L;
  /**
   * Path of the find command used by both chMod overloads; it is static and must be set before
   * chMod runs.
   */
  static String cmd_find;

/**
 * Returns prerequisites as "name|comp|" strings, the single element "none" when the version file
 * says so, or an empty vector when there is no version data, no usable entry, or any name fails to
 * resolve.
 */
public Vector getPreReqPkgs(String spkg, String comp)
  {
    String s = "";
    String s1 = "cienv";
    Vector vector = null;
    Vector vector1 = null;
    int i = 0;
    int j = 0;
    Vector vector2 = new Vector(6, 2);
    vector = (Vector)newVerFiles.get(spkg);
    if(vector == null)
      return vector2;
    vector1 = getVectorFromVerFile(vector, "preReq");
    if(vector1 == null)
      return vector2;
    // A generic "preReq" list that is present but empty falls back to a component key, e.g. comp
    // "sh1" reads "preReqsh1".
    if(vector1.isEmpty())
    {
      vector1 = getVectorFromVerFile(vector, (new StringBuffer()).append("preReq").append(comp).toString());
      if(vector1 == null || vector1.isEmpty())
        return vector2;
    }
    if(vector1.contains("none"))
    {
      vector2.addElement("none");
      vector2.trimToSize();
      return vector2;
    }
    // The comp parameter is reused as a scratch variable here, so each entry gets its own
    // component and the caller's value is not used after this point.
    for(int k = 0; k < vector1.size(); k++)
    {
      String s2 = (String)vector1.elementAt(k);
      StringTokenizer stringtokenizer = new StringTokenizer(s2, "|");
      String s4 = stringtokenizer.nextToken();
      // The count is taken after the name token has been consumed: for "n|a|b|c" three tokens
      // remain, and the empty loop leaves comp as "c". Any other shape gets "ALL".
      if(stringtokenizer.countTokens() == 3)
      {
        for(; stringtokenizer.hasMoreTokens(); comp = stringtokenizer.nextToken());
      } else
      {
        comp = "ALL";
      }
      String s5;
      // Names that start with "cienv" become tar archives, e.g. "cienv1" gives "cienv1.tar|ALL|";
      // every other name is resolved through getBasePkgName.
      if(s4.startsWith(s1))
      {
        s5 = (new StringBuffer()).append(s4).append(".tar").toString();
      } else
      {
        s5 = getBasePkgName(s4);
        // A single name that cannot be resolved discards every entry already collected, so the
        // caller gets an empty vector, not a partial list.
        if(s5.length() == 0)
        {
          vector2.removeAllElements();
          return vector2;
        }
      }
      vector2.addElement((new StringBuffer()).append(s5).append("|").append(comp).append("|").toString());
    }
    vector2.trimToSize();
    return vector2;
  }

/**
 * Holds the state for one package installation; its helper methods communicate only through these
 * fields, which is why each must run in the order unjarPackage2 calls them.
 */
private class unjarPackage
{
  String comp = "";
  String pkg = "";
  String pkgName = "";
  String prodDir = "";
  String rec = "";
  Vector vFile = null;
  boolean OK = false;
  boolean found = false;
  int i = 0;
  int idx1 = 0;
  int idx2 = 0;
  int rc = 0;
  String fs = File.separator;
  String productcode="";
  DebugOut dbo;
  boolean portal;
  String portalLocation;
  String portalCode;
  String pkgCode;
  String[] thisProd = null;
  boolean mergeINI[] = null;
  File fileCurrentINI[] = null;
  File fileTempINI[] = null;
  
  /**
   * Splits an entry like "ax1ts.538|sh1|" into pkg "ax1ts.538", comp "sh1", pkgName "ax1ts" and
   * productcode "ax". A missing '|' or '.', or a name shorter than two characters, throws inside
   * the try, and the method returns false.
   */
  private boolean determinePackageAndComponentToInstall(String thisPkg) {
		try {
			idx1 = thisPkg.indexOf( '|' );
			idx2 = thisPkg.indexOf( '|', idx1 + 1 );
			pkg = thisPkg.substring( 0, idx1 );
			comp = thisPkg.substring( idx1 + 1, idx2 );
			// for an entry like "ax1ts.538|sh1|" there is now "ax1ts.538" in "pkg",
			// and "sh1" in "comp"
			// determine the product component identifier from the package name
			idx1 = thisPkg.indexOf( '.' );
			pkgName = thisPkg.substring( 0, idx1 );
			productcode = pkgName.substring(0,2);
			// should now have something like "ax1ts" in "pkgName"
		}
		catch( Exception e ) {
			dbo.println((new StringBuffer()).append("ERROR - could not determine the package name or component of ").append(thisPkg).toString());
			dbo.fileOff();
			return false;
		}
		return true;
	}
 
  /**
   * Clears the portal fields, then sets them from the pkgName suffix tps, tpw or tpd. A portal
   * package unpacks into candlehome plus the bin architecture directory from RunTimeChecks, not
   * into candlehome itself. Needs pkgName, so it runs after the entry is parsed.
   */
  private void handleTivoliPortal() {
		// Tivoli Portal requires special handling
		portal = false;
		portalLocation = candlehome;
		portalCode = "";
		pkgCode = "";
		if( pkgName.endsWith( "tps" ) ) {
			portal = true;  portalCode = "cq";  pkgCode = "tps";
		} else if( pkgName.endsWith( "tpw" ) ) {
			portal = true;  portalCode = "cw";  pkgCode = "tpw";
		} else if( pkgName.endsWith( "tpd" ) ) {
			portal = true;  portalCode = "cj";  pkgCode = "tpd";
		}
		if( portal ) {
			RunTimeChecks checkPsarch = new RunTimeChecks(candlehome, cArch, portalCode);
			String binArch = checkPsarch.getBinArch();
			portalLocation = (new StringBuffer()).append(candlehome).append(fs).append(binArch).toString();
		}
	}

  /**
   * Returns a result with three outcomes: TRUE means stop and report success, which happens when
   * an "ax" package has no version data; FALSE means stop with failure; null means go on
   * installing. The debug log is closed only on the non-null paths.
   */
  private Boolean prechecks() {
		if( newVerFiles.containsKey( pkgName ) ) {
			vFile = (Vector) newVerFiles.get( pkgName );
			if( vFile == null || vFile.isEmpty() ) {
				if (pkg.startsWith("ax")) {
					dbo.println("Prereq AX not needed");
					dbo.fileOff();
					return new Boolean( true );
				} else {
					dbo.println((new StringBuffer()).append("ERROR - could not read the version file for ").append(pkgName).toString());
					dbo.fileOff();
					return new Boolean( false );
				}
			}
		}
		else {
			if (pkg.startsWith("ax")) {
				dbo.println("Prereq AX not needed");
				dbo.fileOff();
				return new Boolean( true );
			} else {
				dbo.println((new StringBuffer()).append("ERROR - could not find the version file for ").append(pkgName).toString());
				dbo.fileOff();
				return new Boolean( false );
			}
		}
		// we don't need to return anything in this case
		return null;
	}

  /**
   * Moves each existing, writable INI file to a hidden ".name.ini" copy before the unzip, so the
   * archive can write a fresh file. For example, productcode "ux" renames candlehome/config/ux.ini
   * to candlehome/config/.ux.ini. Product "ms" handles two files, and "ax" handles the "bs" file,
   * which lives under tmaitm6/config.
   */
  private void prepareMergeINI() {
		if (productcode.equals("ms")) {
			thisProd = new String[] {productcode, "kbb" + "env"};
			mergeINI = new boolean[] {false, false};
		} else if (productcode.equals("ax")) {
			thisProd = new String[] {"b" + "s"};
			mergeINI = new boolean[] {false};
		} else {
			thisProd = new String[] {productcode};
			mergeINI = new boolean[] {false};
		}
		fileCurrentINI = new File[thisProd.length];
		fileTempINI = new File[thisProd.length];
		for (int i = 0; i < thisProd.length; i++) {
			if (thisProd[i].equals("bs")) {
				fileCurrentINI[i] = new File((new StringBuffer()).append(candlehome).append(fs).append("tmaitm6").append(fs).append("config").append(fs).append(thisProd[i]).append(".ini").toString());
				fileTempINI[i] = new File((new StringBuffer()).append(candlehome).append(fs).append("tmaitm6").append(fs).append("config").append(fs).append(".").append(thisProd[i]).append(".ini").toString());
			} else {
				fileCurrentINI[i] = new File((new StringBuffer()).append(candlehome).append(fs).append("config").append(fs).append(thisProd[i]).append(".ini").toString());
				fileTempINI[i] = new File((new StringBuffer()).append(candlehome).append(fs).append("config").append(fs).append(".").append(thisProd[i]).append(".ini").toString());
			}
			// The mergeINI flag records which files were set aside; finishMergeINI acts only on
			// flagged entries.
			if (fileCurrentINI[i].isFile() && fileCurrentINI[i].getParentFile().canWrite()) {
				fileCurrentINI[i].renameTo(fileTempINI[i]);
				mergeINI[i] = true;
			}
		}
	}

  /**
   * Must run after the unzip has set OK. On failure it renames the saved copies back, so the
   * previous INI files stay in place. On success it merges each saved copy into the newly unpacked
   * file. Each flag is cleared before the file is handled.
   */
  private boolean finishMergeINI() {
		if( !OK ) {
			for (int i = 0; i < thisProd.length; i++) {
				if (mergeINI[i]) {
					fileTempINI[i].renameTo(fileCurrentINI[i]);
					mergeINI[i] = false;
				}
			}
			dbo.println((new StringBuffer()).append("ERROR - could not unzip ").append(comp).append(" of ").append(prodDir).append(pkg).append(" to ").append(candlehome).toString());
			dbo.fileOff();
			return false;
		}
		for (int i = 0; i < thisProd.length; i++) {
			if (mergeINI[i]) {
				mergeINI[i] = false;
				mergeINIfiles (fileTempINI[i], fileCurrentINI[i]);
			}
		}
		return true;
	}

  /**
   * Runs only for portalCode "cw". It copies three files into the classes subdirectory when they
   * exist; a copy error only prints a warning, so the install still counts as successful.
   */
  private void handlePortalBrowserClient() {
		// special handling for Tivoli Portal browser client
		try {
			String bcDir = (new StringBuffer()).append(portalLocation).append(fs).append(portalCode).append(fs).toString();
			String ccDir = (new StringBuffer()).append(bcDir).append(fs).append("classes").append(fs).toString();
			String jksName = "jcf.jks";
			String jsafeName = "jsafe.zip";
			String chartName = "jcchart362j-classes.zip";
			if (new File((new StringBuffer()).append(bcDir).append(jksName).toString()).exists()) {
				Utilities.CopyFile((new StringBuffer()).append(bcDir).append(jksName).toString(), (new StringBuffer()).append(ccDir).append(jksName).toString());
			}
			if (new File((new StringBuffer()).append(bcDir).append(jsafeName).toString()).exists()) {
				Utilities.CopyFile((new StringBuffer()).append(bcDir).append(jsafeName).toString(), (new StringBuffer()).append(ccDir).append(jsafeName).toString());
			}
			if (new File((new StringBuffer()).append(bcDir).append(chartName).toString()).exists()) {
				Utilities.CopyFile((new StringBuffer()).append(bcDir).append(chartName).toString(), (new StringBuffer()).append(ccDir).append(chartName).toString());
			}
		} catch (IOException e) {
			System.out.println("WARNING - unable to copy browser client files");
		}
		// special handling for eclipse plugin

		// eclipse plugin information
		String plugSrc;
		String plugDest;
		// prepare direcory of target of eclipse plug in
		RunTimeChecks chkforkf = new RunTimeChecks(candlehome,cArch,"kf");
		String binArch = chkforkf.getBinArch();
		// The plugin target directory under kf/eclipse/plugins is created even when there is no
		// source directory to move from.
		plugDest = (new StringBuffer()).append(candlehome).append(fs).append(binArch).append(fs).append("kf").append(fs).append("eclipse").append(fs).append("plugins").append(fs).toString();
		File pluginDir = new File(plugDest);
		pluginDir.mkdirs();
		// The source path embeds "k" plus productcode, e.g. productcode "ax" gives
		// .../iehs/kax/eclipse/plugins/.
		plugSrc =  (new StringBuffer()).append(portalLocation).append(fs).append(portalCode).append(fs).append("iehs").append(fs).append("k").append(productcode).append(fs).append("eclipse").append(fs).append("plugins").append(fs).toString();
		File plugSrcFile = new File(plugSrc);
		// process only if source directory exists
		if (plugSrcFile.isDirectory()) {
			File[] plugInFiles = plugSrcFile.listFiles();		

			// move all files of source directory to target directory
			int ok = 0;
			for(int i=0;i<plugInFiles.length;i++) {
				File oldf = plugInFiles[i];
				File newf  = new File(pluginDir,oldf.getName());
				// Files are moved by rename, not copied; one that cannot be moved is reported, and
				// the loop continues with the rest.
				if (!oldf.renameTo(newf)) {
					System.out.println((new StringBuffer()).append("WARNING - unable to copy eclipse agent plugin file ").append(oldf).toString());
				}
			}
		}
	}

  /**
   * For each non-directory jar entry that fully matches a pattern in from_files_regexes,
   * overwrites the already installed files in the same directory whose names match the pattern at
   * the same index in to_files_regexes. It must run after the unzip, so the copy source is the
   * freshly unpacked file.
   */
  private void CopyMultiInstanceSiblingFiles( String pkg )
    throws IOException
  {
    String from_files_regexes[]={
      ".*/um/bin/kuma610",
    };

    String to_files_regexes[]={
      "kuma610_.*",
    };

    JarFile jf = new JarFile( pkg );

    Enumeration enum1=jf.entries();

    while (enum1.hasMoreElements())
    {
      JarEntry je=((JarEntry)enum1.nextElement());

      if ( ! je.isDirectory() )
      {
        String candidate=je.getName();

        for (int i=0;i<from_files_regexes.length;i++)
        {
          String from_file_regex=from_files_regexes[i];
          String to_files_regex=to_files_regexes[i];

          if ( Pattern.matches( from_file_regex, candidate) )
          {
            dbo.println( "CopyMultiInstanceSiblingFiles, jarEntry: "+candidate+" candidate to have siblings" );

            // Example: the entry "a/um/bin/kuma610" gives rel_basedir "a/um/bin" and rel_filename
            // "kuma610"; then a file such as candlehome/a/um/bin/kuma610_x is overwritten with
            // candlehome/a/um/bin/kuma610.
            String rel_basedir=new File(  je.getName()  ).getParent();
            String rel_filename=je.getName().substring( rel_basedir.length()+1, je.getName().length() );
            String basedir=candlehome+fs+rel_basedir;

            // listFiles returns null when basedir is not a directory; the loop then throws, and
            // the generic handler in unjarPackage2 reports failure.
            File [] sibling_files = new File( basedir ).listFiles ( new FilenameFilter() {
              public boolean accept(File dir, String name) {
                return name.matches(to_files_regex);
              }
            } );

            for (int j=0;j<sibling_files.length;j++)
            {
              String from_file= basedir+fs+rel_filename;
              String to_file= basedir+fs+sibling_files[j].getName();
              dbo.println( "CopyMultiInstanceSiblingFiles, going to upgrade sibling, from "+from_file+" to "+to_file );
              Utilities.CopyFile( from_file, to_file );
            }
          }
        }

      }
    }
  }

  /**
   * The parameter pkg is the whole entry string, while this.pkg is the archive name parsed from
   * it; the archive path is prodDir plus this.pkg.
   */
  protected boolean unjarPackage2(String pkg, String srcPath)
  {
    prodDir = (new StringBuffer()).append(prodPath).append(pathSep).toString();
    dbo = new DebugOut(candlehome, "CandleInstall", "unzipPkg", debugCons);
    dbo.fileOn();
    dbo.println((new StringBuffer()).append("unjarPackage: ").append(pkg).append(" ; ").append(srcPath).toString());
    if (!determinePackageAndComponentToInstall(pkg)) {
      return false;
    }
    handleTivoliPortal();
    // A non-null result ends the install here, because prechecks has already logged and closed the
    // debug output.
    Boolean preCheckResult = prechecks();
    if (preCheckResult != null) {
      return preCheckResult.booleanValue();
    }
    dbo.println((new StringBuffer()).append("unzipping ").append(comp).append(" of ").append(prodDir).append(this.pkg).append(" to ").append(candlehome).toString());
    String dest = candlehome;
    if (portal) {
      dest = portalLocation;
    }
    // Must come before the unzip, so existing INI files are out of the way, and before
    // finishMergeINI, which relies on the arrays it fills.
    prepareMergeINI();
    if (UsingGUI) {
      // "ALL" unpacks the whole archive; any other comp unpacks only that component. waitTime is
      // passed only for a whole-archive unzip without the GUI.
      if (comp.equals("ALL")) {
				OK = UnzipGUI.unzip((new StringBuffer()).append(prodDir).append(this.pkg).toString(), dest);
      } else {
				OK = UnzipGUI.unzip((new StringBuffer()).append(prodDir).append(this.pkg).toString(), dest, comp);
      }
    } else if (comp.equals("ALL")) {
			OK = Unzip.unzip((new StringBuffer()).append(prodDir).append(this.pkg).toString(), dest, waitTime);
    } else {
      OK = Unzip.unzip((new StringBuffer()).append(prodDir).append(this.pkg).toString(), dest, comp);
    }
    if (!finishMergeINI()) {
      return false;
    }
    // Receives the whole entry string, not the parsed archive name.
    if (!copyAVerFile(pkg, srcPath)) {
      dbo.println((new StringBuffer()).append("ERROR - could not copy .ver file for \"").append(pkg).append("\"").toString());
      dbo.fileOff();
      return false;
    }
    String pa_file_name = this.pkg;
    if (pa_file_name.indexOf('.') != -1) {
      pa_file_name = pa_file_name.substring(0, pa_file_name.indexOf('.'));
    }
    pa_file_name.substring(0, 2);
    pa_file_name.substring(2);
    if (portalCode.equals("cw")) {
			handlePortalBrowserClient();
    }
    try {
      CopyMultiInstanceSiblingFiles((new StringBuffer()).append(prodDir).append(this.pkg).toString());
    } catch (IOException ex) {
      dbo.println((new StringBuffer()).append("ERROR - IO exception within CopyMultiInstanceSiblingFiles when processing").append(pkg).toString());
      dbo.println(ex.toString());
      dbo.fileOff();
      return false;
    } catch (Exception ex) {
      dbo.println((new StringBuffer()).append("ERROR - exception within CopyMultiInstanceSiblingFiles when processing").append(pkg).toString());
      dbo.println(ex.toString());
      dbo.fileOff();
      return false;
    }
    // Records the whole entry, e.g. "ax1ts.538|sh1|", so the same archive installed with different
    // components gives separate entries.
    if (!pkgsInstalled.contains(pkg)) {
      pkgsInstalled.addElement(pkg);
    }
    dbo.fileOff();
    return true;
  }
}

/**
 * Builds a new unjarPackage for every call, so no parsed names, portal settings or INI flags carry
 * over from one package to the next.
 */
public boolean unzipPkg(String pkg, String srcPath)
{
  unjarPackage a_instance=new unjarPackage();
  return a_instance.unjarPackage2(pkg,srcPath);
}

// ----------------------------------------------------------------------------
private boolean unTarPkg(String pkg, String srcPath) {
	String fs = File.separator;
	String thisProd = "";
	String thisComp = "";
	String thisPkg = "";
	String prodSrcDir = "";
	String workingSrcDir = "";
	String directory = "";
	DebugOut dbo = null;
	boolean OK = false;
	int statusCode = 0;
	int index = 0;
	Vector vFile = null;
	int rc = 0;

	// 46 is the '.' character; a name with no dot, or one starting with a dot, is rejected. For
	// example, "cienv1.tar" gives thisProd "cienv1".
	if ((index = pkg.indexOf(46)) <= 0)
		return false;
	thisProd = pkg.substring(0, index);
	prodSrcDir = (new StringBuffer()).append(prodPath).append(pathSep).toString();
	workingSrcDir = (new StringBuffer()).append(srcPath).append(pathSep).toString();
	directory = (new StringBuffer()).append(candlehome).append(pathSep).append("registry").toString();
	dbo = new DebugOut(candlehome, "CandleInstall", "unTarPkg", debugCons);
	dbo.fileOn();
	dbo.println((new StringBuffer()).append("untarring package ").append(pkg).toString());
	String command = (new StringBuffer()).append(candlehome).append(pathSep).append("bin" ).append(pathSep).append("untarpkg" ).toString();
	try {
		File fTest = new File(command);
		// Fails before running anything when candlehome/bin/untarpkg does not exist.
		if (!fTest.exists()) {
			dbo.consoleOn();
			dbo.println((new StringBuffer()).append("ERROR - cannot read shell script ").append(command).toString());
			dbo.consoleOff();
			dbo.fileOff();
			return false;
		}
	}
	catch (Exception ioe) {
		dbo.fileOff();
		return false;
	}
	// Runs the script as "untarpkg -h candlehome -d prodPath pkg".
	command = (new StringBuffer()).append(command).append(" -h ").append(candlehome).append(" -d ").append(prodPath).append(" ").append(pkg).toString();
	statusCode = execCmd(command);
	// A non-zero exit only warns; the .ver copy and the recording still go ahead.
	if (statusCode != 0) {
		dbo.consoleOn();
		dbo.println((new StringBuffer()).append("WARNING - unarchive of \"").append(prodSrcDir).append(pkg).append("\" may have failed.").toString());
		dbo.consoleOff();
	}
	String verPart = thisProd;
	// The version file is named after the part before the dot, e.g. "cienv1.ver", and is copied
	// from srcPath into candlehome/registry.
	String verFile = (new StringBuffer()).append(verPart).append(".ver").toString();
	try {
		RobUtil.copyFile((new StringBuffer()).append(workingSrcDir).append(verFile).toString(), (new StringBuffer()).append(directory).append(pathSep).append(verFile).toString());
	}
	catch (Exception ios) {
		dbo.fileOff();
		return false;
	}
	dbo.println((new StringBuffer()).append("copied ").append(workingSrcDir).append(verFile).append(" to ").append(directory).append(pathSep).append(verFile).toString());
	if (isUNIX) {
		// Runs only on UNIX; a non-zero result aborts before the package is recorded.
		rc = chMod(directory, verFile, 755);
		if (rc != 0) {
			dbo.consoleOn();
			dbo.println((new StringBuffer()).append("ERROR - could NOT change access permissions on ").append(directory).append(pathSep).append(verFile).toString());
			dbo.consoleOff();
			dbo.fileOff();
			return false;
		}
	}
	// Tar packages are always whole archives, so they are recorded with component "ALL".
	thisPkg = (new StringBuffer()).append(pkg).append("|").append("ALL").append("|").toString();
	if (!pkgsInstalled.contains(thisPkg))
		pkgsInstalled.addElement(thisPkg);
	dbo.fileOff();
	return true;
}

// ----------------------------------------------------------------------------
public String getGroup() {
		DebugOut dbo = new DebugOut(candlehome, "CandleInstall","getGroup",debugCons);
		dbo.fileOn();
		String igrp = "";
		String usr = System.getProperty("user.name");
		String env_cmd= "id";
		Vector result = Utilities.execCmd1(env_cmd);
		if ((result !=null) && (result.size()>0)) 
		{
			// the group name is the fourth field when the "id" output is split at parentheses
			String env_array2[] = ((String)result.elementAt(0)).split("[\\(\\)]");
			if (env_array2.length>=4)
			{
				igrp = env_array2[3];
			}
		}
		dbo.fileOff();
		return igrp;	
	}

/**
 * Runs find on dir and chmods every entry except those that have the set-group-id bit and belong
 * to a group other than the user's; for those the parenthesised test is true, so -o skips the
 * -exec. The int mode is printed in decimal digits, so 755 reaches chmod as "755". Returns find's
 * exit status on failure, otherwise 0.
 */
public int chMod(String dir, int mode) {
		String sCmd = "";
		int stat = 0;
		DebugOut dbo = new DebugOut(candlehome, "CandleInstall","chMod",debugCons);
		dbo.fileOn();
		dbo.println("Changing access permissions via find and chmod to " + mode + " on " + dir);
		String igrp = getGroup();
		sCmd = cmd_find + " " + dir + " ( -perm -g+s -a ! -group " + igrp + " ) -o -exec chmod " + mode + " {} \u003b";
		dbo.println("--> " + sCmd);
		if ((stat = execCmd(sCmd)) != 0) {
			dbo.consoleOn();
			dbo.println("ERROR - could NOT change access permissions to " + mode + " on " + dir);
			dbo.consoleOff();
			dbo.fileOff();
			return stat;
		}

		dbo.fileOff();
		return 0;
	}

/**
 * Same find and chmod sequence as the int overload, but the mode is passed through as text, so a
 * symbolic value such as "u+x" works as well as "755".
 */
public int chMod(String dir, String mode) {
		String sCmd = "";
		int stat = 0;
		DebugOut dbo = new DebugOut(candlehome, "CandleInstall","chMod",debugCons);
		dbo.fileOn();
		dbo.println("Changing access permissions via find and chmod to " + mode + " on " + dir);
		String igrp = getGroup();
		sCmd = cmd_find + " " + dir + " ( -perm -g+s -a ! -group " + igrp + " ) -o -exec chmod " + mode + " {} \u003b";
		dbo.println("--> " + sCmd);
		if ((stat = execCmd(sCmd)) != 0) {
			dbo.consoleOn();
			dbo.println("ERROR - could NOT change access permissions to " + mode +
			" on " + dir);
			dbo.consoleOff();
			dbo.fileOff();
			return stat;
		}

		dbo.fileOff();
		return 0;
	}

}
