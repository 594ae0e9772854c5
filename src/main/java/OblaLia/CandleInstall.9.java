/*
 * Installs product packages into the candlehome tree and, when needed, hands root-owned files over
 * to the installing user before products are replaced. installProdEle parses a package descriptor
 * and looks up its parsed .ver contents in newVerFiles. When a product spans several element
 * packages, it checks each element's ver and rel against the base, extracts the elements in order
 * and extracts the base package last. Each successful element extraction is recorded in
 * pkgsInstalled. unSetRoot acts only when a new package with a listed two-letter prefix replaces a
 * product already in curVerFiles; it runs CheckForRoot and then an xterm (GUI) or a console
 * root-password prompt, and the static unSet flag keeps a successful change from being repeated.
 */
package OblaLia;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import utilities.DebugOut;
import utilities.Unzip;

public class CandleInstall
  extends ProductDB
  implements PostProcessing, Constants
{

  /**
   * Keyed by package base name, the text before the first dot. unSetRoot treats a present key as
   * an installed product, and an empty table skips the root check entirely.
   */
  private Hashtable curVerFiles;
  /**
   * Parsed .ver contents keyed by base name, or by base name plus an element suffix such as p1j01.
   * Each value is a Vector read through getIntFromVerFile.
   */
  private Hashtable newVerFiles;
  private String candlehome;
  private String pathSep;
  private String prodPath;
  /**
   * Cleared and refilled by every unSetRoot call that passes the early checks; it ends up holding
   * the new packages whose base name already appears in curVerFiles.
   */
  private Vector replacePkgs;
  /**
   * Entries have the form name|platform|, and contains is checked first so each entry is added
   * once.
   */
  private Vector pkgsInstalled;
  private boolean debugCons = false;
  /**
   * Static, so after one successful ownership change every later unSetRoot call, on any instance,
   * returns 0 at once. Failure paths reset it to false, so the next call runs the whole check
   * again.
   */
  private static boolean unSet = false;
  static boolean UsingGUI;
  /**
   * EPackNum and EPackTot hold the current and total package counts while installProdEle runs.
   */
  static int EPackNum = 0;
  static int EPackTot = 0;
  /**
   * Passed to Unzip.unzip only on the console path that extracts a whole archive.
   */
  public long waitTime = 0;

  /**
   * Expects pkgName shaped like p1.ext|7|...: this gives strVer p1.ext, pkgNumber 7 and baseName
   * p1. Returns false on any parse, version or extraction failure.
   */
  public boolean installProdEle(String pkgName, String prodName)
  {
    String pkgNumber = "";
    String strVer = "";
    String strRel = "";
    String pkgVer = "";
    String pkgRel = "";
    String eleName = "";
    String baseName = "";
    Object verContent = null;
    int nPacks = 0;
    int iver = 0;
    int irel = 0;
    int iPack = 0;
    int peVer = 0;
    int peRel = 0;

    Vector elementPkgs = new Vector(10, 5);
    DebugOut debug = new DebugOut(this.candlehome, "CandleInstall", "installProdEle", this.debugCons);
    debug.fileOn();

    try
    {
      // earlyDot holds the first '|' position. If either '|' is missing, or strVer has no dot,
      // indexOf returns -1 and substring throws; the catch turns that into false.
      int earlyDot = pkgName.indexOf('|');
      strVer = pkgName.substring(0, earlyDot);
      
      pkgNumber = pkgName.substring(earlyDot + 1, pkgName.indexOf('|', earlyDot + 1));
      baseName = strVer.substring(0, strVer.lastIndexOf('.'));
    }
    catch (Exception ex)
    {
      debug.println("ERROR - could not parse string \"" + pkgName + "\"");
      debug.fileOff();
      return false;
    }

    Vector verFile = (Vector)this.newVerFiles.get(baseName);
    if ((verFile == null) || (verFile.isEmpty())) {
      debug.println("ERROR - could not get the .ver file contents for \"" + strVer + "\"");
      debug.fileOff();
      return false;
    }

    // A negative result from getIntFromVerFile is treated as a missing or unreadable field.
    nPacks = getIntFromVerFile(verFile, "numElements");
    iver = getIntFromVerFile(verFile, "ver");
    irel = getIntFromVerFile(verFile, "rel");
    if ((nPacks < 0) || (iver < 0) || (irel < 0)) {
      debug.println("ERROR - could not version \"" + strVer + "\"");
      debug.fileOff();
      return false;
    }

    // A single-package product has no elements. Names starting with jr are untarred using strVer,
    // and all others are unzipped using the full descriptor.
    if (nPacks == 1) {
      if (pkgName.startsWith("jr"))
      {
        boolean bool = unTarPkg(strVer, prodName);
        debug.fileOff();
        return bool;
      }

      boolean bool = unzipPkg(pkgName, prodName);
      debug.fileOff();
      return bool;
    }

    // Element keys are baseName plus z (for jr packages) or j, followed by a number. numElements
    // counts the base too, so elements run from 1 to nPacks-1. For example, baseName p1 with
    // nPacks 3 gives keys p1j01 and p1j02 and package names p1.j01 and p1.j02.
    String elePrefix = "";
    if (pkgName.startsWith("jr"))
    {
      elePrefix = "z";
    }
    else
    {
      elePrefix = "j";
    }
    for (int ix = 1; ix < nPacks; ix++) {
      String eleNum = "";
      // Numbers below 10 are zero-padded to two digits; 10 and above are used as they are, giving
      // j10.
      if (ix < 10) {
        eleNum = elePrefix + "0" + ix;
      }
      else
      {
        eleNum = elePrefix + ix;
      }

      eleName = baseName + eleNum;
      Vector eleVerFile = (Vector)this.newVerFiles.get(eleName);
      if ((eleVerFile == null) || (eleVerFile.isEmpty())) {
        debug.println("ERROR - could not get the .ver file contents for \"" + eleName + "\"");
        debug.fileOff();
        return false;
      }

      peVer = getIntFromVerFile(eleVerFile, "ver");
      peRel = getIntFromVerFile(eleVerFile, "rel");
      if ((peVer < 0) || (peRel < 0)) {
        debug.println("ERROR - could not determine the release level of \"" + eleName + "\"");
        debug.fileOff();
        return false;
      }

      // Every element must match the base's ver and rel exactly. This loop runs before any
      // extraction, so a mismatch leaves nothing unpacked.
      if ((iver != peVer) || (irel != peRel)) {
        debug.println("ERROR - element package \"" + baseName + "." + eleNum + "\" at different level than base package.");
        debug.fileOff();
        return false;
      }

      elementPkgs.addElement(baseName + "." + eleNum);
    }

    // Reached when nPacks is 0, because the loop then adds nothing.
    if (elementPkgs.isEmpty()) {
      debug.println("ERROR - element Vector is empty.");
      debug.fileOff();
      return false;
    }

    // The total counts the elements plus the base. With two elements, EPackNum goes 1, 2 in the
    // loop and is set to 3 before the base is extracted.
    EPackTot = elementPkgs.size() + 1;
    for (int ix = 0; ix < elementPkgs.size(); ix++) {
      boolean bool = true;
      String currPkg = (String)elementPkgs.elementAt(ix);
      EPackNum = ix + 1;
      // Element names start with baseName, so this test follows the base package's prefix. The
      // loop stops at the first failure, and elements already extracted stay in place.
      if (currPkg.startsWith("jr"))
      {
        bool = unTarElePkg(currPkg);
      }
      else
      {
        bool = unZipElePkg(currPkg);
      }
      if (!bool) {
        debug.println("ERROR - could not unarchive element package \"" + currPkg + "\"");

        debug.fileOff();
        return false;
      }
    }

    EPackNum = EPackTot;

    // The base package is extracted only after all its elements have succeeded.
    boolean success = false;
    if (pkgName.startsWith("jr"))
      success = unTarPkg(strVer, prodName);
    else
    {
      success = unzipPkg(pkgName, prodName);
    }

    if (success) {
      debug.fileOff();
      return true;
    }
    debug.println("ERROR - could not unarchive base package \"" + strVer + "\"");

    debug.fileOff();
    return false;
  }

  /**
   * Runs the untarpkg script from candlehome/bin. Only the script's existence is checked
   * beforehand. A nonzero exit status prints a console warning, but the package is still recorded
   * and true is returned.
   */
  private boolean unTarElePkg(String pkgName)
  {
    Object verInfo = null;
    String ver = "";
    String level = "";
    String ship = "";
    String pubSlash = "";
    String pubChar = "";
    String platform = "ALL";
    String latFile = "";
    String jrpwdchar = "";
    String backup = "";
    String prodPath = this.prodPath + this.pathSep;

    DebugOut debug = new DebugOut(this.candlehome, "CandleInstall", "unTarElePkg", this.debugCons);
    debug.fileOn();

    debug.println("untarring element package " + pkgName);
    String untar = this.candlehome + this.pathSep + "bin" + this.pathSep + "untarpkg";
    try {
      File chk = new File(untar);
      if (!chk.exists()) {
        debug.println("ERROR - cannot execute shell script \"" + untar + "\"");
        debug.fileOff();
        return false;
      }
    } catch (Exception ex) {
      debug.println("ERROR - cannot execute shell script \"" + untar + "\"");
      debug.fileOff();
      return false;
    }

    // Passes the field this.prodPath, not the local copy that carries a trailing separator; the
    // local copy appears only in messages.
    String untarCmd = untar + " -h " + this.candlehome + " -d " + this.prodPath + " " + pkgName;

    int result = execCmd(untarCmd);
    if (result != 0) {
      debug.consoleOn();
      debug.println("WARNING - unarchive of \"" + prodPath + pkgName + "\" may have failed.");

      debug.consoleOff();
    }

    // platform is always ALL here, so each entry reads name|ALL|.
    String instPkg = pkgName + "|" + platform + "|";
    if (this.pkgsInstalled.contains(instPkg) == false) {
      this.pkgsInstalled.addElement(instPkg);
    }
    debug.fileOff();
    return true;
  }

  /**
   * baseName is the text before the first dot, so p1.j01 gives p1. The lookup therefore uses the
   * base product's .ver entry, not the element's. A missing or empty entry is an error, except for
   * names starting with ax, which return true without extracting.
   */
  public boolean unZipElePkg(String pkgName)
  {
    String baseName = "";
    String usePlat = "";
    Object verInfo = null;
    String platform = "ALL";
    String prodPath = this.prodPath + this.pathSep;

    DebugOut debug = new DebugOut(this.candlehome, "CandleInstall", "unZipElePkg", this.debugCons);
    debug.fileOn();
    try {
      int sep = pkgName.indexOf('.');
      baseName = pkgName.substring(0, sep);
    } catch (Exception ex) {
      debug.println("ERROR - could not determine the package name from \"" + pkgName + "\"");

      debug.fileOff();
      return false;
    }

    if (!this.newVerFiles.containsKey(baseName)) {
      if (pkgName.startsWith("ax") != true) {
        debug.println("ERROR - could not find the version file for " + baseName);

        debug.fileOff();
        return false;
      }
      debug.println("Prereq AX not needed");
      debug.fileOff();
      return true;
    }

    Vector verInfoEle = (Vector)this.newVerFiles.get(baseName);
    if ((verInfoEle == null) || (verInfoEle.isEmpty())) {
      if (pkgName.startsWith("ax") != true) {
        debug.println("ERROR - could not read the version file for " + baseName);

        debug.fileOff();
        return false;
      }
      debug.println("Prereq AX not needed");
      debug.fileOff();
      return true;
    }

    debug.println("unzipping " + platform + " of " + prodPath + pkgName + " to " + this.candlehome);

    boolean success = false;
    // platform is fixed at ALL in this method, so only the whole-archive calls run. UsingGUI
    // chooses between UnzipGUI and Unzip.
    if (UsingGUI) {
      if (platform.equals("ALL"))
      {
        success = UnzipGUI.unzip(prodPath + pkgName, this.candlehome);
      }
      else
      {
        success = UnzipGUI.unzip(prodPath + pkgName, this.candlehome, platform);
      }
    }
    else if (platform.equals("ALL"))
    {
      success = Unzip.unzip(prodPath + pkgName, this.candlehome, this.waitTime);
    }
    else
    {
      success = Unzip.unzip(prodPath + pkgName, this.candlehome, platform);
    }

    if (!success) {
      debug.println("ERROR - could not unzip " + platform + " of " + prodPath + pkgName + " to " + this.candlehome);

      debug.fileOff();
      return false;
    }
    String instPkg = pkgName + "|" + platform + "|";
    if (this.pkgsInstalled.contains(instPkg) == false) {
      this.pkgsInstalled.addElement(instPkg);
    }
    debug.fileOff();
    return true;
  }

  /**
   * Returns 0 when nothing blocks the install or ownership was changed, and -1 on any failure. It
   * keeps products whose first two characters are in rootPCs and whose base name is in
   * curVerFiles, then runs CheckForRoot and UnSetRoot with candlehome and idir.
   */
  public int unSetRoot(String idir, Vector productsToInstall, boolean isGUI) {
    Object loPkgFiles = null;
    String shlCmd = "";
    String JCpwd = "";
    String lowpkg = "";
    String backup = "";
    String jucOLD = "";
    int shlstatus = 0;
    int testStat = 0;
    int jOK = 0;
    int jEx = 0;
    if (unSet) {
      return 0;
    }

    Vector pc = new Vector(10, 5);
    Vector xpc = new Vector(10, 5);

    String lineSep = "";
    // If the property lookup throws, lineSep stays empty and messages run together.
    try
    {
      lineSep = System.getProperty("line.separator");
    } catch (Exception ex) {
    }
    DebugOut ldebug = new DebugOut(this.candlehome, "CandleInstall", "unSetRoot", this.debugCons);
    ldebug.fileOn();

    for (int ix = 0; ix < rootPCs.length; ix++) {
      xpc.addElement(rootPCs[ix]);
    }

    for (int ix = 0; ix < productsToInstall.size(); ix++) {
      String product = (String)productsToInstall.elementAt(ix);
      String packPrefix = "";
      try {
        // Names shorter than two characters throw here and are skipped.
        packPrefix = product.substring(0, 2);
      }
      catch (Exception e) {
        continue;
      }
      if (xpc.contains(packPrefix)) {
        pc.addElement(product);
      }
    }
    if (pc.isEmpty()) {
      ldebug.println("Info - OK, no new packages requiring root-owned files.");

      ldebug.fileOff();
      return 0;
    }
    if (this.curVerFiles.isEmpty()) {
      ldebug.println("Info - OK, no products are currently installed");

      ldebug.fileOff();
      return 0;
    }

    this.replacePkgs.removeAllElements();
    for (int ix = 0; ix < pc.size(); ix++) {
      String newProd = (String)pc.elementAt(ix);
      String baseName = "";
      try {
        // Names without a dot are skipped, so they never count as replacements.
        baseName = newProd.substring(0, newProd.indexOf('.'));
      } catch (Exception ex) {
        continue;
      }
      if (this.curVerFiles.containsKey(baseName)) {
        this.replacePkgs.addElement(newProd);
      }
    }
    if (this.replacePkgs.isEmpty()) {
      ldebug.println("Info - OK, no current products with root-owned files will be replaced.");

      ldebug.fileOff();
      return 0;
    }

    shlCmd = this.candlehome + this.pathSep + "bin" + this.pathSep + "CheckForRoot";
    try {
      File chkEx = new File(shlCmd);
      if (!chkEx.exists()) {
        ldebug.println("ERROR - cannot read shell script " + shlCmd);

        ldebug.fileOff();
        return -1;
      }
    } catch (Exception ex) {
      ldebug.println("ERROR - cannot read shell script " + shlCmd);

      ldebug.fileOff();
      return -1;
    }
    shlCmd = shlCmd + " -h " + this.candlehome;

    // Exit status 0 means no root-owned files and 2 means the script failed. Any other value is
    // taken to mean root-owned files are present, and the method continues.
    int shlreturn = execCmd(shlCmd);
    if (shlreturn == 0) {
      ldebug.println("Info - OK, no files are currently owned by root.");

      ldebug.fileOff();
      return 0;
    }
    if (shlreturn == 2) {
      ldebug.println("ERROR - program failure in \"" + shlCmd + "\"");

      ldebug.fileOff();
      return -1;
    }

    shlCmd = this.candlehome + this.pathSep + "bin" + this.pathSep + "UnSetRoot";
    try {
      File chkEx = new File(shlCmd);
      if (!chkEx.exists()) {
        ldebug.println("ERROR - cannot read shell script " + shlCmd);

        ldebug.fileOff();
        return -1;
      }
    } catch (Exception ex) {
      ldebug.println("ERROR - cannot read shell script " + shlCmd);

      ldebug.fileOff();
      return -1;
    }
    shlCmd = shlCmd + " -h " + this.candlehome + " " + idir;
    ldebug.println("... shlCmd = " + shlCmd);
    if (isGUI) {
      ldebug.consoleOn();
    }
    // In GUI mode, shlCmd is rebuilt as a canxterm.sh command that carries the window size and
    // position from jinstall_agents. On Windows nothing is launched.
    if (UsingGUI)
    {
      JErrorBoxWrap jbox = new JErrorBoxWrap(JFrame1.CIC, "Root-owned Files Detected!", "Root-owned files have been found.  Before continuing with this installation, the owner of these files should be changed to \"" + idir + ".\" " + "This change will be done automatically if you type the root password " + "in the next window.", true);

      jbox.dispose();

      shlCmd = JFrame1.CandleHome + "/bin/canxterm.sh unsetroot " + jinstall_agents.charw + " " + jinstall_agents.charh + " " + jinstall_agents.xloc + " " + jinstall_agents.yloc + " " + JFrame1.CandleHome + " " + idir;

      ldebug.println(" xterm command = (" + shlCmd + ")");

      String platform = System.getProperty("os.name");
      jOK = 1;
      Process jProc = null;
      if (!platform.startsWith("Windows")) {
        try
        {
          jinstall_agents.WriteMessage("Executing UnSetRoot script.");
          jProc = Runtime.getRuntime().exec(shlCmd);
        } catch (IOException ex) {
          jinstall_agents.WriteMessage("Cannot execute UnSetRoot script.");
          jOK = 0;
        }

        // Waiting here makes sure the recheck below sees the script's effect.
        if (jOK == 1) {
          try {
            jProc.waitFor();
          } catch (InterruptedException ex) {
            ldebug.println(" cannot waitfor");
          }
          jinstall_agents.WriteMessage("UnSetRoot script finished.");
          jinstall_agents.WriteMessage("-");
        }
      }

      // Success is decided by rerunning CheckForRoot, not by the xterm's exit status.
      shlCmd = this.candlehome + this.pathSep + "bin" + this.pathSep + "CheckForRoot";
      shlCmd = shlCmd + " -h " + this.candlehome;
      shlreturn = execCmd(shlCmd);
      if (shlreturn == 0) {
        jinstall_agents.WriteMessage("File ownership successfully changed.");
        ldebug.println("Info - OK, no files are currently owned by root.");

        ldebug.fileOff();
        unSet = true;
        return 0;
      }
      ldebug.println("Change ownership failed.");

      ldebug.fileOff();
      unSet = false;
      return -1;
    }

    String verInfo = null;
    String hn = "";
    String uc = "";
    String tmpjpwd = "";
    Object rand = null;
    ldebug.consoleOff();
    // A host name is required because it is passed, along with root and the typed password, to
    // validateJRexec and JRexec.
    try {
      hn = Utilities.GetHostName();
    }
    catch (Exception ex)
    {
      hn = "";
    }
    if ((hn == null) || (hn.length() == 0)) {
      ldebug.println(lineSep + "ERROR - could not determine the host name.");

      ldebug.fileOff();
      unSet = false;
      return -1;
    }
    ldebug.consoleOn();

    ldebug.println(lineSep + "Root-owned files have been found.  Before continuing with this installation,");
    ldebug.println("the owner of these files should be changed to \"" + idir + ".\"  This change will be");
    ldebug.println("done automatically if you type the root password below:" + lineSep);

    String yesOrNon;
    // Repeats until a password validates, meaning validateJRexec returns 0, or the user answers n.
    // Any other answer prompts again.
    do {
      JCpwd = getConsolePW();

      if (validateJRexec(hn, "root", JCpwd) == 0) {
        String unSetExec = shlCmd;

        ldebug.consoleOff();
        // unSetExec is the UnSetRoot command built earlier, with -h candlehome and idir appended.
        JRexec jrunSetRootExec = new JRexec("root", hn, JCpwd, unSetExec);
        jrunSetRootExec.doit();

        // As in the GUI path, the CheckForRoot recheck alone decides whether ownership changed.
        shlCmd = this.candlehome + this.pathSep + "bin" + this.pathSep + "CheckForRoot";
        shlCmd = shlCmd + " -h " + this.candlehome;
        shlreturn = execCmd(shlCmd);

        if (shlreturn == 0) {
          ldebug.println(lineSep + "File ownership successfully changed." + lineSep);

          ldebug.fileOff();

          unSet = true;
          return 0;
        }

        ldebug.println("ERROR - UnSetRoot failed to change file ownership.");

        ldebug.fileOff();
        unSet = false;
        return -1;
      }
      ldebug.println(lineSep + "ERROR - the password is incorrect.");

      ldebug.consoleOff();

      yesOrNon = "Do you want to try another password";
      ldebug.println(lineSep + yesOrNon + "?");
      yesOrNon = askYesNo(yesOrNon, "y");
      ldebug.println("You entered \"" + yesOrNon + "\"");
    } while (!yesOrNon.equals("n"));

    ldebug.fileOff();
    unSet = false;
    return -1;
  }

  /**
   * Reads System.in one byte at a time, casting each byte to char, until a newline or carriage
   * return, which is not kept. A read exception returns an empty string. The masking thread is
   * started before reading, and its stop flag is set after each read.
   */
  public String getConsolePW()
  {
    String pw = "";
    PasswordMaskingThread mt = new PasswordMaskingThread(this);
    mt.setPriority(5);
    mt.start();
    char c = ' ';
    for (;;) {
      try {
        c = (char)System.in.read();
      }
      catch (Exception ex)
      {
        pw = "";
        mt.stop = true;
        return pw;
      }
      mt.stop = true;
      if ((c == '\n') || (c == '\r'))
      {
        return pw;
      }
      pw = pw + c;
    }
  }

  /**
   * Prints a Password: prompt, then every 5 ms prints a backspace and an asterisk until stop is
   * set. stop is volatile, so the reading thread's write reaches this loop.
   */
  static class PasswordMaskingThread extends Thread
  {
    private final CandleInstall p;
    public volatile boolean stop;

    PasswordMaskingThread(CandleInstall p)
    {
      this.p = p;
      this.stop = false;
    }

    public void run() {
      int priority = Thread.currentThread().getPriority();
      // Priority is raised to 10 while masking and restored in the finally block, even if printing
      // throws.
      Thread.currentThread().setPriority(10);
      System.out.print("Password: ");
      try
      {
        while (!this.stop) {
          try {
            sleep(5L);
          }
          catch (InterruptedException ie) {
          }
          finally {
            // overwrite the echoed character with '*'
            if (!this.stop)
              System.out.print("\b*");
          }
          // Flushing is needed because print without a newline may otherwise stay buffered and
          // never show.
          System.out.flush();
        }
      }
      finally
      {
        Thread.currentThread().setPriority(priority);
      }
    }
  }
}
