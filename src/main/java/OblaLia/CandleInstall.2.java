/*
 * Decides which prerequisite packages a product package needs and installs them before the
 * product, either on the console or with a progress dialog. checkPreReqLevels reads the new
 * package's version-file lines from newVerFiles. It compares each required version and release
 * with the levels in curVerFiles and newVerFiles and returns the unmet ones as text. installProd
 * and installProdGUI parse a "name|component|..." spec, skip it if pkgsInstalled already lists it,
 * and ask getPreReqPkgs for its prerequisites. They queue those that checkLevel reports as
 * "Newer", then unpack each one and finally the product, stopping at the first failure. The two
 * version-file maps, pkgsInstalled, the static UsingGUI flag and the EPack counters are shared by
 * all these calls.
 */
package OblaLia;

import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Vector;

import utilities.DebugOut;

public class CandleInstall extends ProductDB implements PostProcessing, Constants
{

  /**
   * Keyed by package code; each value is a Vector of version-file lines for the installed level,
   * read through getIntFromVerFile for "ver" and "rel". A code with no key here counts as level
   * 0/0, meaning not installed.
   */
  private Hashtable  curVerFiles;
  /**
   * Same shape as curVerFiles but for the levels being installed; installProd only calls
   * checkLevel for prerequisites whose name is a key here.
   */
  private Hashtable  newVerFiles;
  /**
   * Passed to every DebugOut created below as its base location.
   */
  private String             candlehome;
  /**
   * Placed before and after the console message about AIX libraries.
   */
  private String             lineSep;
  /**
   * Specs already handled; a spec found here is skipped, except "ms" packages in installProd.
   */
  private Vector             pkgsInstalled;
  /**
   * Passed to each DebugOut as its console flag.
   */
  private boolean            debugCons = false;
  /**
   * Static, so every instance shares it; installProd sets it false and installProdGUI sets it
   * true, each time together with sessionParms.UsingGUI.
   */
  static boolean             UsingGUI;
  /**
   * Static counters that installProdGUI zeroes before every prerequisite and again before the
   * product, so each package starts from zero; installProd never touches them.
   */
  static int                 EPackNum = 0;
  static int                 EPackTot = 0;

  // ***
  // *** check the prereq levels a new package needs against the current and new levels
  // ***
  public Vector checkPreReqLevels(String pkgSpec, String NTsCand)
  {
    String getInfo    = "";
    String needPkg    = "";
    String needCode   = "";
    String needPD     = "";
    String pc1        = "";
    String pkgName    = "";
    String pc          = "";
    String archDesc   = "";
    String prereqs    = "";
    String curVerRel2Str = "";
    String prereq2Str    = "";
    String reqPlatform   = "";

    Vector     prereqName = null;
    Hashtable  prereqItem =  null;
    int curVer      = 0;
    int curRel      = 0;               // current, release
    int reqVer      = 0;
    int reqRel      = 0;               // requires, release
    int tmpI        = 0;
    int idx         = 0;
    int comma       = 0;
    int startidx    = 0;
    int field       = 0;

    Vector outputInfo = new Vector(20,4);
    String compName = "";

    try
    {
    // The spec is expected as "name.ext|component|...": the component lies between the first and
    // second bar, and pc is the name with its first two characters dropped. A missing bar or dot
    // throws and is caught here, and the result is a single error entry.
    int bar1 = pkgSpec.indexOf('|');
    compName = pkgSpec.substring(bar1 + 1, pkgSpec.indexOf('|', bar1 + 1));
    pkgName = pkgSpec.substring(0, pkgSpec.indexOf('.'));
    pc = pkgName.substring(2);

    }

    catch (Exception e)
    {
        outputInfo.addElement("Error - could not determine the component name");
        return outputInfo;
    }

    // From here on, every failure returns a Vector holding one message that starts with "Error".
    // An empty Vector means every prerequisite is met.
    Vector newVerRelInfo = (Vector) newVerFiles.get(pkgName);
    if ( (newVerRelInfo == null) || (newVerRelInfo.isEmpty()) )
    {
      outputInfo.addElement("Error - could not read the .ver file for new package " + pkgName);
      return outputInfo;
    }

    // *** get the OS (from the ver file 'prodPkg' entry if prod fix)
    String packageType = whatAmI(pkgName, newVerRelInfo);
    // An empty type from whatAmI is treated as unknown, and the check stops here.
    if (packageType.length() == 0)
    {
      outputInfo.addElement("Error - could not determine the package type of \"" + pkgName + "\"");
      return outputInfo;
    }


    // For fix packages the OS code comes from the "prodPkg" entry instead of the file name. An
    // entry shorter than three characters leaves nothing after dropping two characters, so it is
    // rejected.
    if ( packageType.equalsIgnoreCase("prodFix") ||
            packageType.equalsIgnoreCase("CODFix") )
    {
      String tempPc = getStrgFromVerFile(newVerRelInfo,"prodPkg");
      if ( (tempPc.length() == 0) || (tempPc.length() < 3) )
      {
       outputInfo.addElement("Error - could not determine the OS name from package \"" + pkgName + "\"");
       return outputInfo;
      }
      else
       pc = tempPc.substring(2);
    }

    // getOSDescFromOS returning its argument unchanged counts as a failed lookup; the same test is
    // used for getProdDescFromPC below.
    String osName = getOSDescFromOS(pc);
    if ( osName.equals(pc) )
    {
      outputInfo.addElement("Error - could not get the arch description for " + pc);
      return outputInfo;
    }

    // A null list is an error and a "none" entry means no prerequisites, giving an empty result.
    // An empty list falls back to a component key, e.g. "preReq" + "XYZ" for component XYZ, with
    // the same checks.
    prereqName = getVectorFromVerFile(newVerRelInfo,"preReq");
    if ( ( prereqName == null) )
    {
      outputInfo.addElement("Error - could not get prereq info for new package " + pkgName);
      return outputInfo;
    }
    else if ( prereqName.contains("none") )
    {
        return outputInfo;
    }
    else if (prereqName.isEmpty())
    {
      prereqName = getVectorFromVerFile(newVerRelInfo,"preReq" + compName);
      if ( (prereqName == null) || (prereqName.isEmpty()) )
      {
        outputInfo.addElement("Error - could not get prereq info for new package " + pkgName);
        return outputInfo;
      }
      else
        if (prereqName.contains("none"))
        {
          return outputInfo;
        }
    }

    for (idx = 0; idx < prereqName.size(); idx++)
    {
      // Each entry is "code|ver|rel" with an optional "|platform". Codes starting with "ci" are
      // looked up whole, all others by their first two characters.
      needPkg = (String) prereqName.elementAt(idx);
      try
      {
        tmpI = needPkg.indexOf('|');
        needCode = needPkg.substring(0,tmpI);
        if (needCode.startsWith("ci"))
          pc1 = needCode;
        else
          pc1 = needCode.substring(0,2);
        needPD = getProdDescFromPC(pc1);
        if  ( needPD.equals(pc1) )
        {
          outputInfo.removeAllElements();
          outputInfo.addElement("Error - could not get the product description for need prereq " + pc1);
          return outputInfo;
        }

        // *** prereq entry format: code|ver|rel[|platform]

        comma = needPkg.indexOf('|',tmpI + 1);
        curVerRel2Str = needPkg.substring(tmpI + 1,comma);
        startidx = comma + 1;
        comma = needPkg.indexOf('|',startidx);
        // With a third bar, the release sits between the second and third bars. Without one, the
        // rest of the entry is the release and the platform is "ALL". The platform takes no part
        // in the level comparison.
        if (comma > 0)
        {
          prereq2Str = needPkg.substring(startidx,comma);
          startidx = comma + 1;
          comma = needPkg.indexOf('|',startidx);
          if (comma > 0)
            reqPlatform = needPkg.substring(startidx,comma);
        }
        else
        {
          prereq2Str = needPkg.substring(startidx);
          reqPlatform = "ALL";
        }

        reqPlatform = reqPlatform.trim();
        // A negative strToInt result is treated as unparsable. Example: "ab|3|5" gives reqVer 3
        // and reqRel 5.
        reqVer = strToInt(curVerRel2Str);
        reqRel = strToInt(prereq2Str);
        if ( (reqVer < 0)  || (reqRel < 0) )
        {
          outputInfo.removeAllElements();
          outputInfo.addElement("Error - could not determine the version and release of need prereq " + needCode);
          return outputInfo;
        }
      }
      catch (Exception e)
      {
        outputInfo.removeAllElements();
        outputInfo.addElement("Error - could not version need prereq " + needCode);
        return outputInfo;
      }


      // The levels are reset for each entry, so a prerequisite with no key in curVerFiles counts
      // as 0/0, which the test below treats as not installed.
      startidx = 0;
      curVer = 0;
      curRel = 0;
      if ( curVerFiles.containsKey(needCode) )
      {
        Vector curVerInfo = (Vector) curVerFiles.get(needCode);
        if ( (curVerInfo == null) || (curVerInfo.isEmpty()) )
        {
          outputInfo.removeAllElements();
          outputInfo.addElement("Error - could not read the .ver file for current prereq " + needCode);
          return outputInfo;
        }
        else
        {
          curVer = getIntFromVerFile(curVerInfo, "ver");
          curRel = getIntFromVerFile(curVerInfo, "rel");
          if ( (curVer < 0)  || (curRel  < 0) )
          {
            outputInfo.removeAllElements();
            outputInfo.addElement("Error - could not determine the version and release of current prereq " + needCode);
            return outputInfo;
          }
        }
      }

      int newVerVal = 0;
      int newRelVal = 0;
      if ( newVerFiles.containsKey(needCode) )
      {
        Vector newVerInfo = (Vector) newVerFiles.get(needCode);
        if ( (newVerInfo == null) || (newVerInfo.isEmpty()) )
        {
          outputInfo.removeAllElements();
          outputInfo.addElement("Error - could not read the .ver file for new prereq " + needCode);
          return outputInfo;
        }
        else
        {
          newVerVal = getIntFromVerFile(newVerInfo, "ver");
          newRelVal = getIntFromVerFile(newVerInfo, "rel");
          if ((newVerVal < 0) || (newRelVal < 0))
          {
            outputInfo.removeAllElements();
            outputInfo.addElement("Error - could not determine the version and release of new prereq " + needCode);
            return outputInfo;
          }
        }
      }

      // A level meets the need when its version is higher, or equal with a release at least as
      // high; both numbers must be positive to count. Example: need V3R5, installed 3/4 fails, so
      // the new level is tried; new 3/6 passes and nothing is reported.
      boolean ppInstOK = false;
      // check installed prereqs
      if ((curVer > 0) && (curRel > 0))
      {
        if (curVer > reqVer)
          ppInstOK = true;
        else if (curVer < reqVer)
          ppInstOK = false;
        else if (curRel >= reqRel)
          ppInstOK = true;
        else
          ppInstOK = false;
      }

      if (!ppInstOK)
      {
          ppInstOK = false;
          // check new prereqs
          if ( (newVerVal > 0) && (newRelVal > 0))
          {
            if (newVerVal > reqVer)
              ppInstOK = true;
            else if (newVerVal < reqVer)
              ppInstOK = false;
            else if (newRelVal >= reqRel)
              ppInstOK = true;
            else
              ppInstOK = false;
          }

          if (!ppInstOK)
          {
            // Unmet prerequisites are collected instead of returned at once, so the caller gets
            // every missing level, e.g. "<OS description> <product description> V3R5".
            outputInfo.addElement(osName + " " + needPD + " V" + reqVer + "R" + reqRel);
          }
      }
    }
    return outputInfo;
  }

  // **************************************************
  // *** install prereqs
  // **************************************************

  public boolean installProd(String pkg, String msTsCand)
  {
    // Both the shared flag and the session flag are reset, so any code reading either one sees
    // console mode for this install.
    UsingGUI =false;
    sessionParms.UsingGUI = false;
    String methodName  = "installProd";
    String pkgName     = "";
    String compName    = "";
    String pkgExt      = "";
    String pkgLoc      = "";
    String addnlParms  = "";
    String ciPrefix    = "cienv";
    String jrPrefix    = "jr";
    String prodPC      = null;

    boolean installResult = false;

    int index     = 0;
    int idx       = 0;
    int bar1      = 0;
    int bar2      = 0;

    Vector prereqs = new Vector(6,2);
    // Every return path below calls fileOff on this logger, so any new exit must do the same.
    DebugOut dbO = new DebugOut( candlehome , "CandleInstall", "installProd", debugCons);
    dbO.fileOn();

    try
    {
        // The name is the text before the first bar and the component the text between the first
        // and second bar. The dot is searched in the whole spec, so it must fall inside the name
        // part; otherwise the substring throws and false is returned.
        bar1 = pkg.indexOf('|');
        bar2 = pkg.indexOf('|',bar1 + 1);
        pkgName = pkg.substring(0, bar1);
        compName = pkg.substring(bar1 + 1, bar2);
        index = pkg.indexOf('.');
        if (index > 0)
           pkgName = pkgName.substring(0, index);
    }
    catch (Exception e)
    {
        dbO.println("ERROR - could not determine the package name or component of " + pkg);
        dbO.fileOff();
        return false;
    }

    // An already listed package succeeds at once, but "ms" packages are always processed again.
    if ((pkgsInstalled.contains(pkg)) && (!pkg.startsWith("ms")))
    {
       dbO.fileOff();
       return true;
    }

    // *** get prereqs
    Vector prereqPkgs = getPreReqPkgs(pkgName, compName);
    // getPreReqPkgs must return at least one entry; a package with no prerequisites is expected to
    // hold "none".
    if ( (prereqPkgs == null) || (prereqPkgs.isEmpty()) )
    {
      dbO.println("ERROR - could not determine the prereq packages for package " + pkgName + " and component " + compName);
      dbO.fileOff();
      return false;
    }

    // *** *** for each prereq, check level, if needed, install.
    String prereq = null;
    String prereqName = null;
    String operSystem = System.getProperty("os.name");

    if (!prereqPkgs.contains("none"))
    {
      for (idx = 0; idx < prereqPkgs.size(); idx++)
      {
        prereq = (String) prereqPkgs.elementAt(idx);
        prereqName = prereq.substring(0, prereq.indexOf('.'));
        // On Windows only the "sh" prerequisites of an "ms" package are queued, and they skip the
        // level check. On other systems an uninstalled prerequisite is queued when checkLevel
        // reports "Newer".
        if ( ((!pkgsInstalled.contains(prereq)) && (!operSystem.startsWith("Windows")))
             || ((pkg.startsWith("ms")) && (prereq.startsWith("sh"))) )
        {
          if ((pkg.startsWith("ms")) && (prereq.startsWith("sh")))
          {
            prereqs.addElement(prereq);
          }
          else
          {
            String tempSts = "";
            // A prerequisite with no entry in newVerFiles is treated as "Same" and not queued. A
            // result starting with "Error" stops the whole install.
            if (newVerFiles.containsKey(prereqName))
              tempSts = checkLevel(prereq);
            else
              tempSts = "Same";
            tempSts = tempSts.trim();
            if  ( tempSts.startsWith("Error") )
            {
              dbO.println("checkLevel(" + prereq + ") failed with message " + tempSts);
              dbO.fileOff();
              return false;
            }
            else if (tempSts.equals("Newer"))
             prereqs.addElement(prereq);
          }
        }
      }
    }

    // Note: ciPrefix item will be in format - cienv
    boolean allOk = true;

    // allOk is cleared for each package, so a spec without a bar, which calls no installer, counts
    // as failed.
    for (idx = 0; idx < prereqs.size(); idx++)
    {
      allOk = false;
      prereq = (String) prereqs.elementAt(idx);
      dbO.println("installing prerequisite package " + prereq);
      // The dispatch goes by prefix and file type: "cienv" specs always fail, and "jr" .ctp
      // archives go to unTarPkg with only the location. .jar archives go to unzipPkg with the full
      // spec, and everything else goes to installProdEle.
      if (prereq.startsWith(ciPrefix))
      {
          dbO.println("ERROR - \" + pc1 + \" at wrong level.");
          dbO.fileOff();
          return false;
      }
      else if (prereq.startsWith(jrPrefix))
      {
          index = prereq.indexOf('|');
          if (index > 0)
          {
            pkgLoc = prereq.substring(0,index);
            if (pkgLoc.endsWith(".ctp"))
            {
               allOk = unTarPkg(pkgLoc, msTsCand);
            }
            else
            {
              allOk = installProdEle(prereq, msTsCand);
            }
          }
      }
      else
      {
          index = prereq.indexOf('|');
          if (index > 0)
          {
            pkgLoc = prereq.substring(0,index);
            if (pkgLoc.endsWith(".jar"))
            {
               allOk = unzipPkg(prereq, msTsCand);
            }
            else
            {
              allOk = installProdEle(prereq, msTsCand);
            }
          }
     }

      // A failed "axaix" package gets one more try through installAIXLibs before the install
      // stops.
      if (!allOk)
      {
        if (pkgLoc.startsWith("axaix"))
           allOk = installAIXLibs(pkgLoc, msTsCand);
      }

      if (!allOk)
      {
        // special for AIX libs
        if (pkgLoc.startsWith("axaix"))
        {
         // The console is switched on only for this message, so the user sees the slibclean
         // advice, then switched off again before returning.
         dbO.consoleOn();
         dbO.println(lineSep + "Could not unzip the AIX library package \"" + pkgLoc + ".\"  To correct this");
         dbO.println("problem, exit this install, and run as root the \"/usr/sbin/slibclean\" command.");
         dbO.println("Then, try the install again." + lineSep);
         dbO.consoleOff();
         dbO.fileOff();
         return false;
        }

        dbO.println("ERROR - unarchive failed for prerequisite package " + prereq);
        dbO.fileOff();
        return false;
      }
    }

    // finally, install the product

    idx = 0;
    // The product goes through the same dispatch as its prerequisites, and only after every queued
    // prerequisite has succeeded.
    prereq = pkg;
    dbO.println("installing product package " + prereq);
    if (prereq.startsWith(ciPrefix))
    {
        dbO.println("ERROR - \" + pc1 + \" at wrong level.");
        dbO.fileOff();
        return false;
    }
    else if (prereq.startsWith(jrPrefix))
    {
        index = prereq.indexOf('|');
        if (index > 0)
        {
          pkgLoc = prereq.substring(0,index);
          if (pkgLoc.endsWith(".ctp"))
          {
             installResult = unTarPkg(pkgLoc, msTsCand);
          }
          else
          {
            installResult = installProdEle(prereq, msTsCand);
          }
        }
    }
    else
    {
        index = prereq.indexOf('|');
        if (index > 0)
        {
          pkgLoc = prereq.substring(0,index);
          if (pkgLoc.endsWith(".jar"))
          {
             installResult = unzipPkg(prereq, msTsCand);
          }
          else
          {
            installResult = installProdEle(prereq, msTsCand);
          }
        }
   }

    if (installResult)
    {
      dbO.fileOff();
      return true;
    }
    else
    {
      dbO.println("ERROR - unarchive failed for product package " + prereq);
      dbO.fileOff();
      return false;
    }
  }

  // **************************************************
  // invoke prereq install with GUI
  // **************************************************

  public boolean installProdGUI(String pkg, String msTsCand)
  {
    UsingGUI = true;
    sessionParms.UsingGUI = true;
    String pkgName     = "";
    String compName    = "";
    String pkgExt      = "";
    String pkgLoc      = "";
    String addnlParms  = "";
    String ciPrefix    = "cienv";
    String jrPrefix    = "jr";
    String prodPC      = null;

    boolean installResult = false;

    int index     = 0;
    int idx       = 0;
    int bar1      = 0;
    int bar2      = 0;
    int modNum    = 0;
    int totCnt    = 0;
    // Zeroed here so the counts for this install do not carry over from an earlier call.
    EPackNum = 0;
    EPackTot = 0;

    Vector prereqs = new Vector(6,2);
    DebugOut dbO = new DebugOut( candlehome , "CandleInstall", "installProdGUI", debugCons);
    dbO.fileOn();

    try
    {
        bar1 = pkg.indexOf('|');
        bar2 = pkg.indexOf('|',bar1 + 1);
        pkgName = pkg.substring(0, bar1);
        compName = pkg.substring(bar1 + 1, bar2);
        index = pkg.indexOf('.');
        if (index > 0)
           pkgName = pkgName.substring(0, index);
    }
    catch (Exception e)
    {
        dbO.println("ERROR - could not determine the package name or component of " + pkg);
        dbO.fileOff();
        return false;
    }

    // Unlike installProd, "ms" packages are also skipped when already listed, and no "sh"
    // prerequisite is forced. On Windows this leaves the prerequisite queue empty.
    if (pkgsInstalled.contains(pkg))
    {
       dbO.fileOff();
       return true;
    }

    // *** get prereqs
    Vector prereqPkgs = getPreReqPkgs(pkgName, compName);
    if ( (prereqPkgs == null) || (prereqPkgs.isEmpty()) )
    {
      dbO.println("ERROR - could not determine the prereq packages for package " + pkgName + " and component " + compName);
      dbO.fileOff();
      return false;
    }

    // *** *** for each prereq, check level, if needed, install.
    String prereq = null;
    String prereqName = null;
    String operSystem = System.getProperty("os.name");

    if (!prereqPkgs.contains("none"))
    {
      for (idx = 0; idx < prereqPkgs.size(); idx++)
      {
        prereq = (String) prereqPkgs.elementAt(idx);
        prereqName = prereq.substring(0, prereq.indexOf('.'));
        if ( (!pkgsInstalled.contains(prereq)) && (!operSystem.startsWith("Windows")))
        {
            String tempSts = "";
            if (newVerFiles.containsKey(prereqName))
              tempSts = checkLevel(prereq);
            else
              tempSts = "Same";
            tempSts = tempSts.trim();
            if  ( tempSts.startsWith("Error") )
            {
              dbO.println("checkLevel(" + prereq + ") failed with message " + tempSts);
              dbO.fileOff();
              return false;
            }
            else if (tempSts.equals("Newer"))
             prereqs.addElement(prereq);
        }
      }
    }

    // Note: ciPrefix item will be in format - cienv
    modNum = prereqs.size();
    totCnt = 0;
    // The dialog is drawn and repainted at once, so it shows before the long unpack calls begin.
    JProgressDialog2 installDialog2 = new JProgressDialog2(JFrame1.CIC ,"");
    installDialog2.setVisible(true);
    Graphics g2 = installDialog2.getGraphics();
    installDialog2.update(g2);
    installDialog2.paint(g2);
    installDialog2.repaint();
    boolean allOk = true;

    for (idx = 0; idx < prereqs.size(); idx++)
    {
        // The counters are reset before each prerequisite, and totCnt drives the "(n of m)" title,
        // e.g. "(2 of 3)".
        EPackNum = 0;
        EPackTot = 0;
        totCnt++;

        allOk = false;
        prereq = (String) prereqs.elementAt(idx);
        dbO.println("installing prerequisite package " + prereq);
        installDialog2.setTitle("Installing Prereq Packages ... (" + totCnt + " of " + modNum + ")");
        // A "cienv" prerequisite fails with no log line of its own; the error box below reports
        // every failure as "Not found.".
        if (prereq.startsWith(ciPrefix))
        {
            allOk = false;
        }
        else if (prereq.startsWith(jrPrefix))
        {
            index = prereq.indexOf('|');
            if (index > 0)
            {
              pkgLoc = prereq.substring(0,index);
              if (pkgLoc.endsWith(".ctp"))
              {
                 allOk = unTarPkg(pkgLoc, msTsCand);
              }
              else
              {
                allOk = installProdEle(prereq, msTsCand);
              }
            }
        }
        else
        {
            index = prereq.indexOf('|');
            if (index > 0)
            {
              pkgLoc = prereq.substring(0,index);
              if (pkgLoc.endsWith(".jar"))
              {
                 allOk = unzipPkg(prereq, msTsCand);
              }
              else
              {
                allOk = installProdEle(prereq, msTsCand);
              }
            }
       }

        // The progress dialog is closed and disposed before the error box appears, and the method
        // returns false.
        if (!allOk)
        {
          installDialog2.setVisible(false);
          installDialog2.dispose();

          JErrorBox errBox = new JErrorBox(JFrame1.CIC,"Installation Error", "Prerequisite package " + prereq, "Not found." , true);
          errBox.setVisible(true);
          dbO.println("ERROR - unarchive failed for prerequisite package " + prereq);
          dbO.fileOff();
          return false;
        }
    }

    // finally, install the product
    // get the product code from the package spec

    index = pkg.indexOf('|');
    // Without a bar, prodPC becomes three spaces, so the two-character substring below cannot
    // throw.
    if (index > 0)
      prodPC = pkg.substring(0,index);
    else
      prodPC = "   ";
    EPackNum = 0;
    EPackTot = 0;

    // Non-UNIX packages get "SQL for " before the product description in the dialog title.
    boolean isItUnixPkg = isUNIXPkg(pkg);
    String cpFlg = "";
    if (!isItUnixPkg)
      cpFlg = "SQL for " + jinstall_agents.cp.getProdDescFromPC(prodPC.substring(0,2));
    else
      cpFlg = jinstall_agents.cp.getProdDescFromPC(prodPC.substring(0,2));
    installDialog2.setTitle("Installing " + cpFlg + " ...");

    if (pkg.startsWith(ciPrefix))
        installResult = false;
    else if (pkg.startsWith(jrPrefix))
    {
        index = pkg.indexOf('|');
        if (index > 0)
        {
          pkgLoc = pkg.substring(0,index);
          if (pkgLoc.endsWith(".ctp"))
          {
             installResult = unTarPkg(pkgLoc, msTsCand);
          }
          else
          {
            installResult = installProdEle(pkg, msTsCand);
          }
        }
    }
    else
    {
        index = pkg.indexOf('|');
        if (index > 0)
        {
          pkgLoc = pkg.substring(0,index);
          if (pkgLoc.endsWith(".jar"))
          {
             installResult = unzipPkg(pkg, msTsCand);
          }
          else
          {
            installResult = installProdEle(pkg, msTsCand);
          }
        }
   }

    // close the progress dialog and refresh the agents panel
    installDialog2.setVisible(false);
    // The dialog is closed and the agents panel refreshed whether or not the product install
    // succeeded.
    installDialog2.dispose();
    jinstall_agents.install_agents1.invalidate();
    jinstall_agents.install_agents1.repaint();



    if (installResult)
    {
      dbO.fileOff();
      return true;
    }
    else
    {
      dbO.println("ERROR - unarchive failed for product package " + pkg);
      dbO.fileOff();
      return false;
    }
  }

}
