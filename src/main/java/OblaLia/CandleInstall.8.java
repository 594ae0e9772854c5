/*
 * Holds install-time helpers that work on the package registry. Two Hashtables map package names
 * to the lines of their .ver files: curVerFiles for what is already installed and newVerFiles for
 * what is being installed. The getCODProdDesc methods turn these tables into product description
 * strings, and copyAVerFile writes a package or fix .ver file into the registry directory under
 * candlehome. askYesNo asks the user a y/n question on the console, and the getBasePkgName methods
 * find a package's file in prodPath.
 */
package OblaLia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;
import utilities.RobUtil;

public class CandleInstall extends ProductDB implements PostProcessing, Constants
{
  /**
   * Maps a package name (String) to the Vector of lines of its .ver file; read by the
   * getCODProdDesc methods, copyAVerFile and getBasePkgName.
   */
  private Hashtable curVerFiles;
  /**
   * Same layout as curVerFiles; copyAVerFile requires the package being copied to have an entry
   * here.
   */
  private Hashtable newVerFiles;
  /**
   * Root directory; the registry .ver files live in candlehome + pathSep + "registry", and
   * DebugOut output is opened against it.
   */
  private String candlehome;
  private String pathSep;
  /**
   * Directory listed by getBasePkgName and getBasePkgName2 when looking for package files.
   */
  private String prodPath;
  private boolean debugCons = false;

  /**
   * Returns "y", "n" or the default di; the default is returned as given, without checking it.
   */
  public String askYesNo(String q, String di)
  {
    String newline = "";
    String temp = "";
    // Get the running JVM runtime object
    //    so we can exit if any error occurs.
    Runtime r = Runtime.getRuntime();
    // Without the line separator the prompt cannot be built, so the JVM exits with status 1 after
    // logging to both the console and the file.
    try
    {
      // Get the line.separator JVM system property
      newline = System.getProperty("line.separator");
    }
    catch (SecurityException e)
    {
      DebugOut out = new DebugOut(candlehome, "CandleInstall", "askYesNo", debugCons);
      out.consoleOn();
      out.fileOn();

      out.println("ERROR:  " + e);
      out.consoleOff();
      out.fileOff();
      r.exit(1);
    }

    // Loops until there is a usable reply, so a bad answer never falls through to a return value.
    while (true)
    {
      // Get the user's response - either "y" or "n" or (ENTER)
      System.out.print(newline + q + " [ y or n; \"" + di + "\" is default ]? ");
      System.out.flush();
      String val = RobUtil.readString().trim();
      // A blank or all-whitespace reply takes the default, because the input is trimmed first.
      if (val.length() == 0) return (di);
      // Only the first character is checked, so "yes" and "Yellow" both give "y".
      if ((val.startsWith("y")) || (val.startsWith("Y")))
      {
        return ("y");
      }
      if ((val.startsWith("n")) || (val.startsWith("N")))
      {
        return ("n");
      }
      // If none of the above, tell the user to enter "y" or "n"
      // Loop again until a "y" or "n" (or just ENTER) is entered.
      System.out.println(newline + "Please enter either \"y\" or \"n\"");
    }
  }

  /**
   * Returns an empty Vector unless a package with a listed two-letter prefix is installed or in
   * pkgList. Otherwise it builds one description per suitable new package, without duplicates, in
   * Hashtable enumeration order.
   */
  public Vector getCODProdDesc(CandleProducts prodHdl, String dirType, Vector pkgList)
  {
    String str0 = "", str1 = "", str2 = "", str3 = "";

    Enumeration pkgs;
    String pkg, prefix, prodDesc;
    String runArch;
    int ver, rel;

    int dummy = 0, found = 0;

    Vector res = new Vector(20, 5);
    Vector codPrefixes = new Vector(6, 6);

    // Only these two-letter prefixes trigger the description list; the comparison is
    // case-sensitive.
    codPrefixes.addElement("ho");
    codPrefixes.addElement("ma");
    codPrefixes.addElement("ms");
    codPrefixes.addElement("vi");
    codPrefixes.addElement("vt");
    codPrefixes.addElement("ih");

    // See if any of the current packages are CND packages
    pkgs = curVerFiles.keys();
    // Stops at the first installed package with a listed prefix; pkgList is scanned only if none
    // is found.
    while (pkgs.hasMoreElements())
    {
      pkg = (String) pkgs.nextElement();

      // The first two characters of the package name
      //    match the prefix of a collect packge or
      //    are product codes of distributed products
      //    for the new collect packages.
      try {
        // Names shorter than two characters throw here and are skipped.
        prefix = pkg.substring(0,2);
      } catch (Exception e1) {
        continue;
      }

      if (codPrefixes.contains(prefix))
      {
        found = 1;
        break;
      }
    }

    // If the current system doesn't have a CND package
    //    then check if pkgList contains a CND package.
    if (found == 0)
    {
      for (int i=0; i < pkgList.size(); i++)
      {
        pkg = (String) pkgList.elementAt(i);
        try {
          prefix = pkg.substring(0,2);
        } catch (Exception e1) {
          continue;
        }
        if (codPrefixes.contains(prefix))
        {
          found = 1;
          break;
        }
      }
    }
    // Neither the installed packages nor pkgList had a listed prefix.
    if (found == 0) return(res);

    pkgs = newVerFiles.keys();
    while (pkgs.hasMoreElements())
    {
      pkg = (String) pkgs.nextElement();
      // The packages to be installed are the keys in the
      //    hash table.
      Vector presentProdInfo = (Vector) newVerFiles.get(pkg);
      // Packages without .ver lines cannot supply runArch, ver or rel.
      if (presentProdInfo == null || presentProdInfo.isEmpty()) continue;

      str0 = whatAmI(pkg, presentProdInfo);
      // Keeps only the types named in this test that match dirType: for example, in a "prod"
      // directory a CODPkg is kept and a CODFix is skipped, and an empty type, prodPkg and prodFix
      // are always skipped.
      if (str0.length() == 0 || str0.equalsIgnoreCase("prodPkg") || str0.equalsIgnoreCase("prodFix") ||
          (dirType.equals("prod") && str0.equalsIgnoreCase("CODFix")) ||
          (dirType.equals("fix") && str0.equalsIgnoreCase("CODPkg"))) continue;

      // The first two characters of the package name
      //    match the prefix of a collect packge or
      //    are product codes of distributed products
      //    for the new collect packages.
      try {
        prefix = pkg.substring(0,2);
      } catch (Exception e1) {
        continue;
      }
      // Process the package's .ver file to get the product
      //    description and include it as a CND product.
      prodDesc = prodHdl.getProdDescFromPC(prefix);
      // A description equal to the prefix itself is taken as an unknown product code, so the
      // package is skipped.
      if (prodDesc.equals(prefix)) continue;
      runArch   = getStrgFromVerFile(presentProdInfo, "runArch");
      if (runArch == null || runArch.length() == 0) continue;
      ver   = getIntFromVerFile(presentProdInfo, "ver");
      rel   = getIntFromVerFile(presentProdInfo, "rel");
      // A negative ver or rel is treated as missing and drops the package.
      if (ver < 0 || rel < 0) continue;
      // For example, runArch "aix" with ver 3 and rel 1 gives "AIX <description> V3R1".
      prodDesc = runArch.toUpperCase() + " " + prodDesc + " V" + ver + "R" + rel;
      if (!res.contains(prodDesc)) res.addElement(prodDesc);
    }
    res.trimToSize();
    return(res);
  }


  /**
   * Like the three-argument version, but it reads only installed packages, skips those isUNIXPkg
   * accepts, uses this object's getProdDescFromPC, and has no prefix gate or type filter.
   */
  public Vector getCODProdDesc()
  {
    String str1 = "", str2 = "", str3 = "";

    Enumeration pkgs;
    String pkg, prefix, prodDesc;
    String runArch;
    int ver, rel;

    int dummy = 0;

    Vector res = new Vector(20, 5);

    pkgs = curVerFiles.keys();
    while (pkgs.hasMoreElements())
    {
      pkg = (String) pkgs.nextElement();
      // These packages are excluded before their prefix is looked at.
      if (isUNIXPkg(pkg)) continue;
      // The first two characters of the package name
      //    match the prefix of a collect packge or
      //    are product codes of distributed products
      //    for the new collect packages.
      try {
        prefix = pkg.substring(0,2);
      } catch (Exception e1) {
        continue;
      }
      // Process the package's .ver file to get the product
      //    description and include it as a CND product.
      prodDesc = getProdDescFromPC(prefix);
      // A description equal to the prefix means the product code is unknown.
      if (prodDesc.equals(prefix)) continue;
      Vector presentProdInfo = (Vector) curVerFiles.get(pkg);
      if (presentProdInfo == null || presentProdInfo.isEmpty()) continue;
      runArch   = getStrgFromVerFile(presentProdInfo, "runArch");
      if (runArch == null || runArch.length() == 0) continue;
      ver   = getIntFromVerFile(presentProdInfo, "ver");
      rel   = getIntFromVerFile(presentProdInfo, "rel");
      if (ver < 0 || rel < 0) continue;
      prodDesc = runArch.toUpperCase() + " " + prodDesc + " V" + ver + "R" + rel;
      if (!res.contains(prodDesc)) res.addElement(prodDesc);
    }
    res.trimToSize();
    return(res);
  }


  // Update the target product and fixes registry .ver files
  public boolean copyAVerFile(String pkgFile, String pkgDir)
  {
    // Returns false after logging at the first failure; each return path calls out.fileOff()
    // first. Packages replace the registry .ver file, while fixes are merged into the .ver file of
    // their product package.
    DebugOut out = null;
    String pkg = "", prod = "", str = "";
    String newVerFile  = "", prodVerFile = "";
    String newFixDesc = "", prodFixDesc = "";
    String installDate = "";
    // The registry file is always named after the product package, never after the fix, so a fix
    // updates its product's file.
    String workDirReg = candlehome + pathSep + "registry" + pathSep;
    String workDirPkg = pkgDir + pathSep;
    Vector newPkg      = null;
    Vector prodInfo    = null;
    Vector existingReg = null;
    int ln;
    String cmdkey = "copyAVerFile";

    // libDate is a String containing the name of the owner of
    //    the registry .ver file
    String libDate = "";
    long libDLong = 0;
    long currentTime = 0;
    String cmd = "";

    out = new DebugOut(candlehome, "CandleInstall", cmdkey, debugCons);
    out.fileOn();

    // The path of ls is needed later to read the owner of the registry file when no installDate
    // exists.
    String cmdName = Utilities.whereIsCmd("ls");
    String cfgUID = System.getProperty("user.name");
    // Milliseconds since the epoch; used as the time field of new installDate and fixID records.
    long tmpLong = new Date().getTime();

    String delim = "|";

    // pkgFile is the name of the package or fix
    //    so the name minus the extension starts
    //    the fixID and the prodPkg field.
    // Determine where in the package file
    //    name to cut to get the package
    //    name (without extension).
    int dotAt = -1;
    try {
      // The package name is everything before the first dot: "abc12.jar" gives "abc12". With no
      // dot, indexOf gives -1, substring throws, and the method fails.
      dotAt = pkgFile.indexOf('.');
    } catch (Exception e) {}
    try {
      pkg = pkgFile.substring(0, dotAt);
    } catch (Exception e) {
      out.println("ERROR - could not determine the package name for \"" + pkgFile + "\"");
      out.fileOff();
      return(false);
    }

    // Read in the pkg .ver file
    newPkg = (Vector) newVerFiles.get(pkg);
    // Both the type check and the version fields need the new .ver lines, so there is nothing to
    // do without them.
    if (newPkg == null || newPkg.isEmpty())
    {
      out.println("ERROR - could not read the new .ver file for package \"" + pkg + "\"");
      out.fileOff();
      return(false);
    }

    // Determine if the package is a prodPkg, prodFix, CODPkg, or CODFix
    //    Remember, the package in the prodPkg field is the package
    //    to merge the fix with.  The P/N of the package IS NOT a
    //    variable in the .ver file.  The package name is based on
    //    the .ver file name minus the .ver extension.

    String pkgType = whatAmI(pkg, newPkg);
    // An empty type from whatAmI means the package cannot be classed, so it is refused.
    if (pkgType.length() == 0) {
      out.println("ERROR - could not determine the package type of \"" + pkg + "\"");
      out.fileOff();
      return(false);
    }

    boolean isPackage = false;
    // prodPkg and CODPkg are packages; every other type is handled as a fix.
    if (pkgType.equalsIgnoreCase("prodPkg") || pkgType.equalsIgnoreCase("CODPkg"))
      isPackage = true;
    else
      isPackage = false;

    // Determine the name of the prodPkg package
    //    that this package goes into
    if (isPackage) {
      // A package is its own product; a fix names its product in its prodPkg key.
      prod = pkg;
    } else {
      prod = getStrgFromVerFile(newPkg, "prodPkg");
      if (prod.length() == 0) {
        out.println("ERROR - could not determine the product name from the fixpack name \"" + pkg + "\"");
        out.fileOff();
        return(false);
      }
    }

    // Names of the new package .ver file and the
    //    product .ver file in the registry.
    str = "";
    // pkg.ver is read from pkgDir and prod.ver is written in the registry.
    newVerFile = pkg + ".ver";
    prodVerFile = prod + ".ver";

    // If a package - get the existing .ver file, if it exists
    //    in the registry
    if (isPackage)
    {
      prodInfo = null;
      // The old registry contents are read before they are overwritten, so earlier keys can be
      // added back later.
      String tmpFileName = workDirReg + prodVerFile;
      prodInfo = MoreCSI.getBigKFile(tmpFileName);
    }

    if (isPackage)
    {
      // Set installDate to the current user and
      //     time of the installation
      str = "installDate = " + cfgUID + delim + tmpLong + delim;
      // An empty bigKStatus means the write succeeded; "ERROR" or any other text selects the
      // plain-copy fallback.
      String bigKStatus = "";
      Vector tmpProdInfo = null;
      tmpProdInfo = MoreCSI.getBigKFile(workDirPkg + newVerFile);
      // An unreadable or empty package .ver file skips the write and goes straight to the plain
      // copy, which has no installDate record.
      if (tmpProdInfo == null || tmpProdInfo.isEmpty())
      {
        tmpProdInfo = new Vector();
        bigKStatus = "ERROR";
      }

      // Write pkg.ver plus the installDate record
      //    to prod.ver of the registry dir.
      // Only do this if there is some data to write.
      if (tmpProdInfo.size() > 0)
      {
        // A blank line and then the installDate record, for example "installDate = user|1000|",
        // follow the package's own lines.
        tmpProdInfo.addElement("");
        tmpProdInfo.addElement(str);
        bigKStatus = MoreCSI.createBigKFile(workDirReg + prodVerFile, tmpProdInfo);
      }

      // If that failed, copy pkg.ver from the install dir to the
      //    prod.ver of the registry dir
      if (bigKStatus.length() == 0)
        out.println("updated file \"" + workDirReg + prodVerFile + "\"");
      else
      {
        // Fallback: copy the package file byte for byte; a failure here is the only error on the
        // package path.
        try
        {
          RobUtil.copyFile(workDirPkg + newVerFile, workDirReg + prodVerFile);
        }
        catch (Exception e)
        {
          out.println("ERROR - could not copy " + workDirPkg + newVerFile + " to " +
                         workDirReg + prodVerFile);
          out.fileOff();
          return(false);
        }
        out.println("copied " + workDirPkg + newVerFile + " to " +
                       workDirReg + prodVerFile);
      }
      // With no earlier registry file there is nothing to keep; otherwise concatVerFiles is called
      // with the old contents before success is returned.
      if (prodInfo == null || prodInfo.size() == 0)
      {
        out.fileOff();
        return(true);
      }

      // Include additional registry keys that were
      //    already in the file.
      concatVerFiles(candlehome, newVerFile, prodInfo);

      // Close the debug output file
      out.fileOff();

      // Return success to the calling program
      return(true);
    }

    existingReg = null;
    // A fix can only be merged into a product that already has a .ver entry among the installed
    // packages.
    if (curVerFiles.containsKey(prod))
    {
      existingReg = (Vector) curVerFiles.get(prod);
    }

    // The fix can only be merged into an existing .ver file
    //    for the prodPkg package.
    if (existingReg == null || existingReg.isEmpty())
    {
      // Fixes never create the product's registry file.
      out.println("ERROR - could not read the product .ver file for \"" + prodVerFile + "\"");
      out.fileOff();
      return(false);
    }

    // Get the value of installDate from the existing prod.ver file.
    str = getStrgFromVerFile(existingReg, "installDate");

    // The existing installDate value is kept unchanged, so the product's original installer and
    // time survive each fix.
    out.println("... existing installDate record from " + prodVerFile + ":  " + str);

    // Set the installDate where there wasn't one
    if (str.length() > 0) {
      // The value already contains the user|time| fields, so only the key is added.
      installDate = "installDate = " + str;
    }
    else if (str.length() == 0)
    {
      // Get the ownership - will need it again.
      libDate = cfgUID;
      // The owner falls back to the current user if ls gives no output or fewer than three tokens.
      cmd = cmdName + " -l " + workDirReg + prodVerFile;
      // Only the first line of output is parsed.
      Vector calCmdRes = execUNIXCmd(cmd);
      // If ls gives no output, installDate stays empty and the current user and time are used
      // below.
      if (calCmdRes.size() > 0)
      {
        str = (String) calCmdRes.elementAt(0);
        StringTokenizer st1 = new StringTokenizer(str);
        String st1Str;
        // Tokens count from zero, so index 2 is the third field of an ls -l line, the owner, after
        // the permissions and the link count.
        ln = 0;
        while (st1.hasMoreTokens())
        {
          st1Str = st1.nextToken();
          // Field #2 - contains the owner in the output of ls -l
          if (ln++ == 2)
          {
            libDate = st1Str;
            break;
          }
        }

        // Use the last modification time of the registry .ver file
        try
        {
          str = workDirReg + prodVerFile;
          File f = new File(str);
          // File.lastModified gives 0 if the file does not exist, so the time field can be 0 here.
          currentTime = f.lastModified();
        }
        // On error use the time of the fix installation
        catch (Exception e) { currentTime = tmpLong; }

        // For example, owner "root" and modified time 5000 give "installDate = root|5000|".
        installDate = "installDate = " + libDate + delim + currentTime + delim;
        out.println("... installDate from file info for " + prodVerFile + ":  " + installDate);
      }
    }

    // If we get this far and installDate is still empty, it's not in
    //    the existing .ver file for the package.
    //    We need to add the installDate.
    if (installDate.length() == 0)
    {
      // Reached only when the registry had no installDate and ls gave no output.
      installDate = "installDate = " + cfgUID + delim + tmpLong + delim;
      out.println("... new installDate for " + prodVerFile + ":  " + installDate);
    }

    BufferedReader src_inStream = null;
    BufferedWriter src_outStream = null;
    FileReader src_inFile = null;
    FileWriter src_outFile = null;

    String buf = "";
    String tmpBuf = "";
    String oldBuf = "";

    // Process the pkg.ver file in the package
    //    install directory and merge it into the prod.ver
    //    file in the candlehome registry directory.
    // Only the first size record is kept.
    boolean fndSize = false;

    buf = "";

    // Size of the product in the registry, if available
    String product_size = "";
    String product_size_all = "";
    String size_str = "";

    String prodVer = "";
    String prodRel = "";
    String pkgVer = "";
    String pkgRel = "";

    // The fix is identified in its fixID record by its package name alone.
    newFixDesc = pkg;
    // size_str always starts with a key, so the first size-like line of the fix is always replaced
    // with the product's size or sizeALL value, even if that value is empty.
    str = getStrgFromVerFile(existingReg, "size");
    if (str.length() > 0)
      size_str = "size = " + str;
    else
    {
      str = getStrgFromVerFile(existingReg, "sizeALL");
      size_str = "sizeALL = " + str;
    }
    // Get the version and release for both the
    //    existing and new packages
    prodVer = getStrgFromVerFile(existingReg, "ver");
    prodRel = getStrgFromVerFile(existingReg, "rel");
    // A "?" marks an unknown version or release, so the fixID record keeps its field positions.
    if (prodVer.length() == 0) prodVer = "?";
    if (prodRel.length() == 0) prodRel = "?";
    // Each field falls back to "?" on its own, so a missing rel does not hide a known ver.
    pkgVer = getStrgFromVerFile(newPkg, "ver");
    if (pkgVer.length() == 0) pkgVer = "?";
    pkgRel = getStrgFromVerFile(newPkg, "rel");
    if (pkgRel.length() == 0) pkgRel = "?";

    // The new fix description has the form -
    //         fixID = pkg|pkgVer|pkgRel|prodVer|prodRel|user|time|
    try
    {
      // The merged file is built from the fix's own .ver lines, not from the registry file. Of the
      // registry's old contents, only size, installDate and fixID values are carried into it.
      src_inFile = new FileReader(workDirPkg + newVerFile);
      src_inStream = new BufferedReader(src_inFile);

      // Create a temp file in the install directory
      //    that has the merged text from the old and new .ver files.
      tmpBuf = workDirPkg + "tmp440-6";
      // Written in pkgDir and copied over the registry file only after it is complete, so a failed
      // merge leaves the registry file as it was.
      src_outFile = new FileWriter(tmpBuf);
      src_outStream = new BufferedWriter(src_outFile);

      // Each line is trimmed before it is tested and written.
      while ((buf = src_inStream.readLine()) != null)
      {
        // Because && binds more tightly than ||, prodPkg lines are always dropped, while preReq or
        // preReqALL lines are dropped only if they contain the product name.
        buf = buf.trim();
        // Skip the prodPkg key and the preReq keys
        //    that name the product.
        if (buf.startsWith("prodPkg") ||
            (buf.startsWith("preReq") || buf.startsWith("preReqALL")) && buf.indexOf(prod) >= 0) continue;
        // startsWith("size") also matches sizeALL lines; after the first match, all later size,
        // sizeALL and fixSize lines are dropped.
        if (buf.startsWith("size") || buf.startsWith("fixSize"))
        {
          if (fndSize) continue;
          if (size_str.length() > 0) buf = size_str;
          fndSize = true;
        }
        src_outStream.write(buf, 0, buf.length());
        src_outStream.newLine();
      }
      // Add an installDate record and an blank line
      src_outStream.newLine();
      // A blank line, the installDate record and two more blank lines separate the fix's keys from
      // the fixID history.
      src_outStream.write(installDate, 0, installDate.length());
      src_outStream.newLine();
      src_outStream.newLine();

      // Include all existing fixID fields from the existing
      //    package .ver file first.
      Vector vals = getVectorFromVerFile(existingReg, "fixID");
      // Earlier fixIDs are written first, so the records stay in install order with the new fix
      // last.
      if (vals != null && vals.size() > 0)
      {
        for (int i=0; i < vals.size(); i++)
        {
          buf = "fixID = " + ((String) vals.elementAt(i));
          src_outStream.write(buf, 0, buf.length());
          src_outStream.newLine();
        }
      }
      // For example, fix "f1" at 3.2 on product 3.1, installed by user "u" at time 1000, gives
      // "fixID = f1|3|2|3|1|u|1000|".
      buf = "fixID = " + newFixDesc + delim + pkgVer + delim + pkgRel + delim + prodVer +
            delim + prodRel;
      str = buf + delim + cfgUID + delim + tmpLong + delim;
      src_outStream.write(str, 0, str.length());
      src_outStream.newLine();

      // Close streams
      src_outStream.close();
      // The writer must be closed so all buffered lines reach the temp file before it is copied
      // into the registry.
      src_outFile.close();
      src_inStream.close();
      src_inFile.close();

      // Copy the merged temp file to the
      //    prod.ver file of the registry dir
      RobUtil.copyFile(workDirPkg + "tmp440-6", workDirReg + prodVerFile);
    } // end try for pkgDir/pkg.ver and workDirReg/prod.ver
    catch (Exception e)
    {
      // Close streams and ignore any errors
      try {
        // On any failure the streams are closed, the temp file is removed and false is returned; a
        // close that throws skips the steps after it.
        src_outStream.close();
        src_outFile.close();
        src_inStream.close();
        src_inFile.close();
        File f = new File(workDirPkg + "tmp440-6");
        f.delete();
      } catch (Exception e1) {}
      out.println("ERROR - could not merge " + workDirPkg + newVerFile + " with " +
                     workDirReg + prodVerFile);
      out.fileOff();
      return(false);
    }

    // Remove tmp440-6 file - ignore errors
    File f = new File(workDirPkg + "tmp440-6");
    // A temp file that cannot be deleted does not change the result.
    try {
      f.delete();
    } catch (Exception e1) {}

    out.println("merged " + workDirPkg + newVerFile + " with " +
                   workDirReg + prodVerFile);

    // Close the debug output file
    out.fileOff();

    // Return success to the calling program
    return(true);
  }


  /**
   * Returns the name of the package file in prodPath, or, if none is there, a name guessed from
   * the installed .ver entry. Returns "" if the directory can't be listed or neither source
   * applies.
   */
  public String getBasePkgName(String pkgName)
  {
    String exePkg = "";
    String zipPkg = "";
    Vector vect = null;
    int i = 0;
    int nextjar = 0;

    String[] installList;

    // prodPath must be an existing, readable directory; otherwise "" is returned at once.
    File libDirHandler = new File(prodPath);

    // Get a list of the files and subdirectories
    try
    {
      if (!libDirHandler.exists() || !libDirHandler.isDirectory() || !libDirHandler.canRead())
        return("");
      installList = libDirHandler.list();
    }
    catch (Exception e)
    {
      return("");
    }

    // Look for a package file with the same name as the package
    if (pkgName.startsWith("jr"))
    {
      // Packages starting with "jr" use .z00/.ctp files; all others use .j00/.jar.
      for (i=0; i < installList.length; i++)
      {
        // If both file kinds exist, the .z00 or .j00 file wins, because it is checked before the
        // .ctp or .jar file.
        if (installList[i].equals(pkgName + ".z00")) exePkg = installList[i];
        if (installList[i].equals(pkgName + ".ctp")) zipPkg = installList[i];
      }
    }
    else
    {
      for (i=0; i < installList.length; i++)
      {
        if (installList[i].equals(pkgName + ".j00")) exePkg = installList[i];
        if (installList[i].equals(pkgName + ".jar")) zipPkg = installList[i];
      }
    }

    // Did we find a regular file?
    if (exePkg.length() > 0)
    {
      return(exePkg);
    }
    if (zipPkg.length() > 0)
    {
      return(zipPkg);
    }

    // Next check if the package has a current .ver file
    if (!curVerFiles.containsKey(pkgName)) return("");


    // Get the base name from the package's .ver file
    vect = (Vector) curVerFiles.get(pkgName);
    // Without installed .ver lines there is no numElements value to guess a name from.
    if (vect == null || vect.isEmpty()) return("");

    // numElements decides which of the two extensions the guessed name gets.
    int numElements = getIntFromVerFile(vect, "numElements");

    // Packages starting with "jr" use .z00 or .ctp,
    //    all others use .j00 or .jar.
    if (pkgName.startsWith("jr"))
    {
      // For "jr" packages only a negative count gives .ctp; 0 or more gives .z00.
      if (numElements < 0)
        exePkg = pkgName + ".ctp";
      else
        exePkg = pkgName + ".z00";
    }
    else
    {
      // For other packages a count above 1 gives .j00; 1, 0 or a negative count gives .jar.
      if (numElements > 1)
        exePkg = pkgName + ".j00";
      else
        exePkg = pkgName + ".jar";
    }

    return(exePkg);
  }


  // Return the name of the package file found in prodPath.
  public String getBasePkgName2(String pkgName)
  {
    // Same directory search as getBasePkgName, but with no guess from the .ver file: the name is
    // returned only if the file is actually present in prodPath.
    String exePkg = "";
    String zipPkg = "";
    Vector vect = null;
    int i = 0, nextjar = 0;

    String[] installList;

    File libDirHandler = new File(prodPath);

    // Get a list of the files and subdirectories
    try
    {
      if (!libDirHandler.exists() || !libDirHandler.isDirectory() || !libDirHandler.canRead())
        return("");
      installList = libDirHandler.list();
    }
    catch (Exception e)
    {
      return("");
    }

    // Look for a package file with the same name as the package
    if (pkgName.startsWith("jr"))
    {
      for (i=0; i < installList.length; i++)
      {
        if (installList[i].equals(pkgName + ".z00")) exePkg = installList[i];
        if (installList[i].equals(pkgName + ".ctp")) zipPkg = installList[i];
      }
    }
    else
    {
      for (i=0; i < installList.length; i++)
      {
        if (installList[i].equals(pkgName + ".j00")) exePkg = installList[i];
        if (installList[i].equals(pkgName + ".jar")) zipPkg = installList[i];
      }
    }

    // Did we find a regular file?
    if (exePkg.length() > 0)
    {
      return(exePkg);
    }
    if (zipPkg.length() > 0)
    {
      return(zipPkg);
    }

    // Neither file kind was found in prodPath.
    return("");
  }
}
