/*
 * Decides whether packages being installed under a home directory are newer, older or the same as
 * what its registry records, building on the registry and table access inherited from ProductDB.
 * Each construction records the home directory and command locations in static fields shared by
 * every instance. initCandleHome then checks the registry, loading each readable and writable
 * version file into curVerFiles, and refreshes the description tables. checkLevel looks up the
 * incoming package in newVerFiles, finds the installed version file it is measured against, and
 * compares VRMF strings through checkVRMF or, failing that, the ver and rel keys.
 */
package OblaLia;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import javax.swing.JOptionPane;
import Exceptions.NoRunningProcess;
import Exceptions.ProductNotInstalled;
import Exceptions.UnableToPrompt;
import Exceptions.UnabletoAddObject;
import Exceptions.UnabletoStartLDAP;
import com.ibm.tivoli.monitoring.install.utils.DateUtil;
import com.ibm.tivoli.monitoring.install.utils.FileOperations;
import com.rallanix.kin.mcs.plugin.McsPluginException;
import utilities.DebugOut;
import utilities.RobUtil;
import utilities.Unzip;

@SuppressWarnings("unchecked")
public class CandleInstall extends ProductDB implements PostProcessing, Constants {
	private static final String className = "CandleInstall";

	private static final String PRIVATE_DE_KEY_LITTLE = "AABA-AAAA-ACDI-AFgA";
	private static final String PRIVATE_DE_KEY_BIG = "AAAC-AAAA-AATI-ADIA";

	/**
	 * Credentials kept across calls and instances. execJRexec prompts only while SPass is still
	 * empty, and stores both values only after validateJRexec accepts them.
	 */
	private static String SUser = "";
	private static String SPass = "";
	/**
	 * Static, so once set true it stays set for later calls in the same JVM; while true,
	 * console-mode retries through execJRexec are not attempted.
	 */
	/**
	 * Set when a console user answers the user ID prompt with nothing, which execJRexec treats as
	 * a successful skip.
	 */
	private static boolean skip_mqsi = false;

  /**
   * Passed to each DebugOut as its console flag.
   */
   /**
    * Passed to every DebugOut created here.
    */
   /** Whether debug output also goes to the console.<br> */
	/**
	 * Passed as the console flag to every DebugOut created here.
	 */
	private boolean debugCons = false;
  /**
   * Passed to every DebugOut created below as its base location.
   */
   /** Candle home directory.<br> */
	/**
	 * Root of the install tree; every source path and the DebugOut log location are built from it.
	 */
  /**
   * Root directory; the registry .ver files live in candlehome + pathSep + "registry", and
   * DebugOut output is opened against it.
   */
    /**
     * Root directory for the d4 directory and for the logs directory used by the merge trace file.
     */
	private String candlehome;
   /** Candle architecture.<br> */
	private String cArch;
	/**
	 * Installed version files keyed by package or product name, each a Vector of key=value lines;
	 * filled by isRegAccessible and replaced by setCurVerFiles.
	 */
  /**
   * Keyed by package code; each value is a Vector of version-file lines for the installed level,
   * read through getIntFromVerFile for "ver" and "rel". A code with no key here counts as level
   * 0/0, meaning not installed.
   */
   
   /**
    * Both map a product name such as "cienv" to a Vector that checkVRMF compares, once for the
    * current install and once for the incoming one.
    */
  /**
   * Maps a package name (String) to the Vector of lines of its .ver file; read by the
   * getCODProdDesc methods, copyAVerFile and getBasePkgName.
   */
  /**
   * Keyed by package base name, the text before the first dot. unSetRoot treats a present key as
   * an installed product, and an empty table skips the root check entirely.
   */
	/**
	 * Describes what is already installed under candlehome; used both to find prereqs and to
	 * confirm that a prereq is installed here.
	 */
	private Hashtable curVerFiles;
	/**
	 * Incoming packages' version files, keyed by package name with any extension stripped, which
	 * is how checkLevel looks them up.
	 */
  /**
   * Same shape as curVerFiles but for the levels being installed; installProd only calls
   * checkLevel for prerequisites whose name is a key here.
   */
  /**
   * Maps a package base name such as "ax1ts" to the lines of its version file; getPreReqPkgs looks
   * it up by spkg, and prechecks looks it up by pkgName.
   */
   /** .ver file contents, keyed by package name.<br> */
	/**
	 * Maps a package name (the text before '.') to a Vector of that package's .ver entries; a
	 * missing or empty entry for a qi package makes copyMQSIFiles return -1.
	 */
	/**
	 * Keyed by package name (the text before the first '.' of an entry); each value is a Vector of
	 * .ver file contents that whatAmI and getStrgFromVerFile read. A missing or empty Vector for a
	 * found package aborts the calling method with -1.
	 */
  /**
   * Same layout as curVerFiles; copyAVerFile requires the package being copied to have an entry
   * here.
   */
  /**
   * Parsed .ver contents keyed by base name, or by base name plus an element suffix such as p1j01.
   * Each value is a Vector read through getIntFromVerFile.
   */
	/**
	 * Describes what the current install offers; only prereqs with an entry here can become auto
	 * prereqs.
	 */
   
    /**
     * Maps a package code (the text before the first '.' of a pkgsInstalled entry) to a Vector
     * holding that package's .ver file contents, which copyD4Files hands to whatAmI and
     * getStrgFromVerFile.
     */
	private Hashtable newVerFiles;
	private File regDir;
  /**
   * Directory listed by getBasePkgName and getBasePkgName2 when looking for package files.
   */
	private String prodPath;
  /**
   * Placed before and after the console message about AIX libraries.
   */
	private String lineSep;
   /**
    * pathSep joins every path built here, and updateATbl searches a table path for its last
    * occurrence to split off the directory and file name.
    */
   /** Path separator.<br> */
    /**
     * Separator used to build every d4 path, including the target path under "etc" at the file
     * system root.
     */
	private String pathSep;
	/**
	 * Filled by listNeedPreReqs and read by installPreReqs, so the list must be built before
	 * installing. Its entries are keys of curVerFiles.
	 */
	private Vector autoPreReqs;
  /**
   * Cleared and refilled by every unSetRoot call that passes the early checks; it ends up holding
   * the new packages whose base name already appears in curVerFiles.
   */
	private Vector replacePkgs;
  /**
   * Specs already handled; a spec found here is skipped, except "ms" packages in installProd.
   */
  /**
   * Entries of installed packages: unzip records the whole "pkg|comp|" entry and untar records
   * "pkg|ALL|"; both skip an entry that is already present.
   */
   /**
    * Package name strings; createLinks reads the first two characters for the product type and,
    * for names starting with "ax", the text before the first dot.
    */
   /** Vector containing the install image descriptions of the packages we installed, or tried to.<br> */
	/**
	 * Each entry is parsed as "<pkg>.<ext>|<code>|...", and only entries starting with "qi" are
	 * examined.
	 */
	/**
	 * String entries whose layout the parsers below rely on: a two-letter prefix plus architecture
	 * up to the first '.', then '|'-separated fields. For example "umab.jar|0500|x" gives pkgName
	 * "umab", archName "ab", fileName "umab.jar" and second field "0500".
	 */
  /**
   * Entries have the form name|platform|, and contains is checked first so each entry is added
   * once.
   */
	/**
	 * Holds entries in the "base|ALL|" form built by installPreReqs; a package already listed here
	 * is not installed again.
	 */
    /**
     * Package spec strings; copyD4Files reads the text before the first '.' and the field between
     * the first and second '|'.
     */
	private Vector pkgsInstalled;
	private Vector pkgsToInstall;
	private Vector verFileNames;
	private Vector vFilesToCopy;
	private Vector vFilesToMerge;
	/**
	 * VRMF of the installed package with short name ms, recorded by checkLevel: the registered
	 * value, an empty string when none is registered, and null until such a package has been
	 * checked; shared by all instances.
	 */
	private static String TEMScurVRMF = null;
	private static Vector globalPkgNames = null;
	private static String globalPkgPath = "";
	/**
	 * Shared by all instances; null means nothing was selected, and plugin processing then stops
	 * early. This static table, not the instance curVerFiles, is what gets passed to the plugin
	 * call.
	 */
	private static Hashtable globalCurVerFiles = null;
	private boolean isRoma = false;
   /**
    * Only when true are table permissions changed with chMod; otherwise the permission result
    * stays 0 and counts as success.
    */
	private boolean isUNIX;

  /**
   * Static, so after one successful ownership change every later unSetRoot call, on any instance,
   * returns 0 at once. Failure paths reset it to false, so the next call runs the whole check
   * again.
   */
	private static boolean unSet = false;

  /**
   * Static, so every instance shares it; installProd sets it false and installProdGUI sets it
   * true, each time together with sessionParms.UsingGUI.
   */
  /**
   * This is needed to determine whether the interface in use is a GUI interface, or else purely command
   * line
   */
	/**
	 * Chooses between jinstall_agents.WriteMessage with a GUI prompt and the debug log with a
	 * console prompt.
	 */
  	/**
  	 * When true, progress and error messages are also shown through jinstall_agents.WriteMessage;
  	 * the log file gets them regardless.
  	 */
	
	/**
	 * When true, errors and progress also go through jinstall_agents.WriteMessage, and the
	 * fallback copy in copyD4Files passes true as the first argument of execJRexec.
	 */
	static boolean UsingGUI;

	boolean UnzipAX;

  /**
   * Static counters that installProdGUI zeroes before every prerequisite and again before the
   * product, so each package starts from zero; installProd never touches them.
   */
  /**
   * EPackNum and EPackTot hold the current and total package counts while installProdEle runs.
   */
	static int EPackNum = 0;
	static int EPackTot = 0;

	static boolean MQInstall = false;
	static boolean MsgEditInstall = false;
	static boolean CASPInstall = false;
	/**
	 * With a console install, a failed lil link in silent mode prints a warning and sets skip_mqsi
	 * instead of prompting.
	 */
	static boolean silentMode = false;
	static String subSet = null;
	public static boolean safeMode = false;
  /**
   * Wait time handed to Unzip.unzip when a whole package is unzipped without the GUI.
   */
  /**
   * Passed to Unzip.unzip only on the console path that extracts a whole archive.
   */
	public long waitTime = 0;
	static Vector selectedProds = null;

   /** Whether this is a grouped install, which selects without prompting.<br> */
	private boolean isGrouped = false;

	/**
	 * Command locations resolved by each constructor call; being static, the latest instance's
	 * lookups win.
	 */
	/**
	 * Command prefix used to make the post-install script executable; it is read only in
	 * runPostInstallScript and is assigned nowhere in this class.
	 */
	static String cmd_chmod = null;
  /**
   * Path of the find command used by both chMod overloads; it is static and must be set before
   * chMod runs.
   */
	static String cmd_find = null;
   
   /**
    * Start of the command line that createLinks builds as cmd_ln + " -sf <target> <link>".
    */
	/**
	 * Link command; " -sf <from> <to>" is appended, so it must be set before copyMQSIFiles runs.
	 */
	static String cmd_ln = null;
	static String cmd_su = null;
	static String cmd_rm = null;

	// home directory of the Candle product
	static String CandleHome;

	static boolean preconfirmRunOnce = false;

	static String savedExistingCQLIJarFile = "";

	/**
	 * Reassigned on each plugin call, so the last caller's candlehome decides where later trace
	 * lines go.
	 */
	static String traceFile = "";

	static boolean isSUSE9 = false;

	private boolean debug = false;

	// date-time stamp identifying this session
	/**
	 * Inserted between "_ini_" and ".trc" in the merge trace file name, so separate sessions can
	 * write separate trace files.
	 */
	private String uniqSessionIDStamp = "";

	//// Process backup/copy/delete/restore files
	static final String processList = "config/.ConfigData/.upgrade" + File.separator + "process_list.txt";

	// constructor
	public CandleInstall(String candlehome, String prodPath, String cArch,
			Hashtable newVerFiles, boolean debugCons, boolean isRoma) {

		super(candlehome);
		this.candlehome = candlehome;
		// The static CandleHome and the sessionParms copy are overwritten on every construction,
		// so the most recently built instance defines the home seen by static code.
		CandleHome = candlehome;
		this.prodPath = prodPath;
		this.cArch = cArch;
		lineSep = System.getProperty("line.separator");
		pathSep = File.separator;

		cmd_chmod = Utilities.whereIsCmd("chmod");
		cmd_find = Utilities.whereIsCmd("find");
		cmd_ln = Utilities.whereIsCmd("ln");
		cmd_su = Utilities.whereIsCmd("su");
		cmd_rm = Utilities.whereIsCmd("rm");

		curVerFiles = new Hashtable();
		this.newVerFiles = new Hashtable();
		autoPreReqs = new Vector(30, 10);
		verFileNames = new Vector(50, 10);
		pkgsToInstall = new Vector(50, 10);
		pkgsInstalled = new Vector(50, 10);
		replacePkgs = new Vector(10, 5);
		vFilesToCopy = new Vector(50, 10);
		vFilesToMerge = new Vector(50, 10);
		// Replaces the empty table made just above with the caller's own table, so entries the
		// caller adds later stay visible to checkLevel.
		this.newVerFiles = newVerFiles;
		this.debugCons = debugCons;

		// only used in "safe" mode
		if (safeMode) {
			// safeMode is static and read only here, so it must be set before construction for
			// this instance to get a waitTime of 2.
			waitTime = 2L;
		}

		this.isRoma = isRoma;
		if (isRoma) {
			// isGrouped is set only when isRoma is true and otherwise stays false.
			isGrouped = true;
		}

		isUNIX = isUNIX();
		sessionParms.CandleHome = candlehome; // save it

		try {
			// A missing suse_version property makes Integer.valueOf throw NumberFormatException,
			// which leaves isSUSE9 false; any value other than 9 also leaves it unset.
			Integer iver = Integer.valueOf(System.getProperty("suse_version"));
			if (iver.intValue() == 9) {
				isSUSE9 = true;
			}
		} catch (NumberFormatException f) {
			isSUSE9 = false;
		} catch (Exception e) {
		}

		// Seconds since the epoch are formatted by DateUtil into the stamp that identifies this
		// session.
		uniqSessionIDStamp = DateUtil.convertSecondsToDate(System.currentTimeMillis() / 1000L, true, 1);
	} // end of constructor

	/**
	 * Returns the packages installed.
	 * 
	 * @return - a Vector containing installed packages (clone)
	 */
	public Vector getPkgsInstalled() { // accessor for pkgsInstalled
		// Vector.clone copies the list but not its elements, so callers can change the list
		// without touching this instance while sharing the entries.
		return ((Vector) (pkgsInstalled.clone()));
	}

	/**
	 * Returns the packages which were installed as replacements for other packages.
	 * 
	 * @return - a Vector containing packages replaced (clone)
	 */
	public Vector getReplacePkgs() { // accessor for replacePkgs
		return ((Vector) (replacePkgs.clone()));
	}

	/**
	 * Returns a hashtable representation of the current version files that exist.
	 * 
	 * @return - current version files
	 */
	public Hashtable getCurVerFiles() {
		return ((Hashtable) (curVerFiles.clone()));
	}

	/**
	 * Sets the hashtable representation of the current version files and sets curVerFiles to that value.
	 */
	public void setCurVerFiles(Hashtable newHash) {
		curVerFiles.clear();
		// The stored table is a shallow copy, so later puts on newHash do not reach curVerFiles.
		curVerFiles = (Hashtable) newHash.clone();
	}

	public void setNewVerFiles(Hashtable newHash) {
		// clear() empties the table held until now, which after construction is the caller's own
		// table, before a copy of newHash takes its place.
		newVerFiles.clear();
		newVerFiles = (Hashtable) newHash.clone();
	}

	/**
	 * Initializes CandleHome.
	 * <p>
	 * Checks the registry and, unless only the registry is requested, updates and reloads the description tables.
	 * 
	 * @param tblsPath - the location of the tables
	 * @param regOnly - if true, only the registry is checked
	 * @return - success or failure
	 */
	public boolean initCandleHome(String tblsPath, boolean regOnly) {
		DebugOut debugOut = new DebugOut(candlehome, className, "initCandleHome", debugCons);
		// File logging stays on for the whole call and every return path turns it off; the console
		// is enabled only around error lines.
		debugOut.fileOn();

		if (!isRegAccessible()) {
			debugOut.consoleOn();
			debugOut.println("ERROR - could not access the registry");
			debugOut.consoleOff();
			debugOut.fileOff();
			return false;
		}

		// With regOnly the description tables are neither checked nor updated.
		if (regOnly) {
			debugOut.fileOff();
			return (true);
		}

		if (!areTblsAccessible()) {
			debugOut.consoleOn();
			debugOut.println("ERROR - could not access the description tables");
			debugOut.consoleOff();
			debugOut.fileOff();
			return false;
		}

		// force the loads here
		if (updateTbls(tblsPath)) {
			debugOut.println(" => description tables updated.");
		} else {
			debugOut.consoleOn();
			debugOut.println("ERROR - could not update the description tables.");
			debugOut.consoleOff();
			debugOut.fileOff();
			return false;
		}

		// Dropping the cached tables and re-running the accessibility check forces the updated
		// tables to be reread; a failed reload fails the whole initialization.
		clearTables();
		if (!areTblsAccessible()) {
			debugOut.consoleOn();
			debugOut.println("ERROR - could not reload the description tables");
			debugOut.consoleOff();
			debugOut.fileOff();
			return false;
		}

		debugOut.fileOff();

		return (true);
	} // end of method initCandleHome

	public boolean isRegAccessible() {

		int i = 0;
		// Each check fails fast: an unreadable registry, a read-only registry directory, or any
		// version file that is not both readable and writable returns false before anything is
		// loaded.
		if (!super.canReadReg()) {
			return false;
		}
		regDir = super.getRegDir();

		if (!regDir.canWrite()) {
			return false;
		}

		verFileNames = super.getVerFileNames(); // load version file names into Vector verFileNames

		if (verFileNames.isEmpty()) {
			return true;
		} // this state is acceptable, but there is nothing to load

		for (i = 0; i < verFileNames.size(); i++) {
			File vFile = new File(regDir, (String) verFileNames.elementAt(i));
			if (!vFile.canRead()) {
				return false;
			}
			if (!vFile.canWrite()) {
				return false;
			}
		} // end of for

		verFileNames.trimToSize();
		// curVerFiles is replaced only after every listed file passed the access checks; an empty
		// result despite a non-empty name list counts as failure.
		curVerFiles = super.loadVerFiles(super.getRegPath(), verFileNames);
		if (curVerFiles.isEmpty()) {
			return false;
		}

		return true;

	} // end of method isRegAccessible

	/**
	 * Returns the first value of a key search within a vector.
	 * 
	 * @param lines a vector of line separated string names
	 * @param key a string name of a key
	 * @return A string value of a particular key contained within the set of lines.
	 */
	public String getStringFromVerFile(Vector lines, String key) {
		int index = 0;
		String Line = "";
		String inKey = "";
		int i = 0;

		for (i = 0; lines != null && i < (lines.size()); i++) {
			// Lines are trimmed and split at the first '=', so "VRMF = 06230100" yields key VRMF
			// and value 06230100, and "a=b=c" yields value b=c; later lines with the same key are
			// never reached.
			Line = ((String) lines.elementAt(i)).trim();
			try {
				index = Line.indexOf('=');
				if (index >= 0) {
					inKey = Line.substring(0, index).trim();
					if (key.equals(inKey)) {
						return Line.substring(index + 1).trim();
					}
				} // end of if index
			} catch (Exception e) {
				return null;
			}
		} // end of for

		return null;
	} // end of method getStringFromVerFile

	/**
	 * Method to return a corresponding vrmf status <br>
	 * It is possible that the current descriptor vrmf is malformed
	 * 
	 * @param curVerFile Vector of the current product's version file
	 * @param newVerFile Vector of the new package's version file
	 * @return A status of the vrmf check, or null if either VRMF is missing
	 * @see #checkLevel(String)
	 */
	private String checkVRMF(Vector curVerFile, Vector newVerFile) {
		int curLength = 0, newLength = 0;
		String curVrmf = "";
		String newVrmf = "";
		String curVer = "";
		String curRel = "";
		String curMod = "";
		String curFix = "";
		String newVer = "";
		String newRel = "";
		String newMod = "";
		String newFix = "";
		int curVerNum = 0;
		int curRelNum = 0;
		int curModNum = 0;
		int curFixNum = 0;
		int newVerNum = 0;
		int newRelNum = 0;
		int newModNum = 0;
		int newFixNum = 0;

		curVrmf = getStringFromVerFile(curVerFile, "VRMF");
		newVrmf = getStringFromVerFile(newVerFile, "VRMF");

		// Null means the two sides cannot be compared by VRMF, so checkLevel falls back to ver and
		// rel.
		if ((curVrmf == null) || (newVrmf == null)) {
			return null; // VRMF not in use
		}

		if (curVrmf.equals(newVrmf)) {
			return "Same";
		}

		// A VRMF needs at least eight characters: two each for version, release and modification,
		// and the rest for the fix level.
		curLength = curVrmf.length();
		if (curLength < 8) {
			return "Error - current product VRMF is malformed - length: "
					+ curVrmf;
		}

		curVer = curVrmf.substring(0, 2);
		curRel = curVrmf.substring(2, 4);
		curMod = curVrmf.substring(4, 6);
		// Fix takes every character after the sixth, so a ten-character value such as 0623010005
		// gives fix 5.
		curFix = curVrmf.substring(6, curLength);

		newLength = newVrmf.length();
		if (newLength < 8) {
			return "Error - new product VRMF is malformed - wrong length: "
					+ newVrmf;
		}

		newVer = newVrmf.substring(0, 2);
		newRel = newVrmf.substring(2, 4);
		newMod = newVrmf.substring(4, 6);
		newFix = newVrmf.substring(6, newLength);

		// Each slice must be decimal digits or new Integer throws NumberFormatException; parsing
		// numerically lets strings that differed above still be Same, as 0623010005 and 062301005
		// both give fix 5.
		curVerNum = (new Integer(curVer)).intValue();
		curRelNum = (new Integer(curRel)).intValue();
		curModNum = (new Integer(curMod)).intValue();
		curFixNum = (new Integer(curFix)).intValue();

		newVerNum = (new Integer(newVer)).intValue();
		newRelNum = (new Integer(newRel)).intValue();
		newModNum = (new Integer(newMod)).intValue();
		newFixNum = (new Integer(newFix)).intValue();

		if ((newVerNum == curVerNum) && (newRelNum == curRelNum)
				&& (newModNum == curModNum) && (newFixNum == curFixNum)) {
			return "Same";
		}

		// Fields are compared from most to least significant and the first difference decides:
		// current 06230100 against new 06230200 matches version 6 and release 23, then returns
		// Newer on modification 2 over 1.
		if (newVerNum < curVerNum) {
			return "Older";
		}

		if (newVerNum > curVerNum) {
			return "Newer";
		}

		if (newRelNum > curRelNum) {
			return "Newer";
		}
		if (newRelNum < curRelNum) {
			return "Older";
		}

		if (newModNum > curModNum) {
			return "Newer";
		}
		if (newModNum < curModNum) {
			return "Older";
		}

		if (newFixNum > curFixNum) {
			return "Newer";
		}
		if (newFixNum < curFixNum) {
			return "Older";
		}

		return "Same";
	} // end of method checkVRMF

	public String checkLevel(String levelstring) {

		int index = 0;
		int index2 = 0;
		int i = 0;
		String prodShrtName = "";
		String pkgName = null;
		String compName = null;
		String prodName = "";
		Vector pkgVerFile = null;
		Vector curVerFile = null;
		Vector pkgPreReqs = null;
		String pkgPrereq = "";
		String prodDesc = "";
		int pos = 0;
		int curVer = 0;
		int curRel = 0;
		int newVer = 0;
		int newRel = 0;
		String vrmfStatus = "";
		int foundPreReq = 0;
		String pkgType = "";
		int isProd = 0;

		// parse off the product prefix and the pkgName and component portions
		try {
			// The level string needs at least two '|' characters: the first two characters give
			// the short name, the text before the first '|' the package, and the text between the
			// first two the component. For kb_abc.tar|KB|x this gives kb, kb_abc and KB; a missing
			// second '|' makes substring throw and returns the error string.
			prodShrtName = levelstring.substring(0, 2);
			index = levelstring.indexOf('|');
			pkgName = levelstring.substring(0, index);
			index2 = levelstring.indexOf('|', (index + 1));
			compName = levelstring.substring((index + 1), index2);
			pos = pkgName.indexOf('.');
			// Only an extension after a non-leading dot is removed.
			if (pos > 0) {
				pkgName = pkgName.substring(0, pos);
			}
		} catch (Exception e) {
			return ("Error - could not determine the package or component name.");
		}

		pkgVerFile = (Vector) newVerFiles.get(pkgName);
		if ((pkgVerFile == null) || (pkgVerFile.isEmpty())) {
			return "Error - could not get version info for \"" + pkgName + "\"";
		}

		// Any type other than prodPkg or CODPkg is handled as a fix pack that must name its base
		// product through the prodPkg key.
		pkgType = whatAmI(pkgName, pkgVerFile); // verFile

		if (pkgType.length() == 0) {
			return "Error - could not determine the package type of \"" + pkgName + "\"";
		}

		if (pkgType.equalsIgnoreCase("prodPkg") || pkgType.equalsIgnoreCase("CODPkg")) {
			isProd = 1;
		} else {
			isProd = 0;
			prodName = getStrgFromVerFile(pkgVerFile, "prodPkg");
			if (prodName.length() == 0) {
				return "Error - could not convert \"" + pkgName + "\" to a product name.";
			}
		}

		if (isProd == 0) { // it's not prod or COD
			pkgPreReqs = getVectorFromVerFile(pkgVerFile, "preReq");
			if (pkgPreReqs == null) {
				return "Error (1) - could not get prereq info for fixpack " + pkgName;
			}
			if (pkgPreReqs.contains("none")) {
				foundPreReq = 0;
			}

			if (pkgPreReqs.isEmpty()) { // fall back to the component-specific prereqs
				pkgPreReqs = getVectorFromVerFile(pkgVerFile, "preReq" + compName);
				if ((pkgPreReqs == null) || (pkgPreReqs.isEmpty())) {
					return "Error (2) - could not get prereq info for fixpack " + pkgName;
				}
				if (pkgPreReqs.contains("none")) {
					foundPreReq = 0;
				}
			}

			// A prerequisite entry starting with the product name and '|' means the package may be
			// installed together with its base product.
			for (i = 0; i < pkgPreReqs.size(); i++) {
				pkgPrereq = ((String) pkgPreReqs.elementAt(i));
				if (pkgPrereq.startsWith(prodName + "|")) {
					foundPreReq = 1;
					break;
				}
			} // end of for

			// In that case an unregistered base product is accepted and the package is Newer;
			// without such an entry the base must already be registered. A registered base goes on
			// to the version comparison below.
			if (foundPreReq == 1) {

				if (!curVerFiles.containsKey(prodName)) {
					return ("Newer");
				}
			} else {

				// getProdDescFromPC returning the short name unchanged is taken as no description
				// found.
				prodDesc = getProdDescFromPC(prodShrtName);
				if (prodDesc.equals(prodShrtName)) {
					return "Error - could not determine the description for fixpack \""
							+ pkgName + "\"";
				}
				if (!curVerFiles.containsKey(prodName)) {
					return "Error - the base product for \"" + prodDesc + "\" is not installed.";
				}
			} // end of else
		} // end of initial if isProd - processing fix pack/interim fix

		else { // either COD or prod package
			if (!curVerFiles.containsKey(pkgName)) {
				// a TEMS that is not registered has no current VRMF
				if (prodShrtName.equals("ms")) {
					TEMScurVRMF = "";
				}
				// An unregistered product or COD package is always Newer.
				return ("Newer");
			}
		}

		if (isProd != 0) { // it's either prod or COD
			// For ms packages TEMScurVRMF is overwritten with the registered VRMF, or null if that
			// file has no VRMF key.
			curVerFile = (Vector) curVerFiles.get(pkgName);
			if (prodShrtName.equals("ms")) {
				// remember the current TEMS VRMF
				TEMScurVRMF = getStringFromVerFile(curVerFile, "VRMF");
			}
		} else { // not prod or COD
			// A fix pack is measured against its base product's version file, not its own.
			curVerFile = (Vector) curVerFiles.get(prodName);
		}

		if ((curVerFile == null) || (curVerFile.isEmpty())) {
			if (isProd != 0) {
				return "Error - could not get version info for " + pkgName;
			} else {
				return "Error - could not get version info for " + prodName;
			}
		}

		// a VRMF setting takes precedence over VER/REL
		vrmfStatus = checkVRMF(curVerFile, pkgVerFile);

		// Any non-null status from checkVRMF is returned as is, including its Error strings.
		if (vrmfStatus != null) {
			return vrmfStatus;
		}
		// end of VRMF

		newVer = getIntFromVerFile(pkgVerFile, "ver");
		// getIntFromVerFile results below zero are treated as a missing or unreadable key.
		newRel = getIntFromVerFile(pkgVerFile, "rel");
		curVer = getIntFromVerFile(curVerFile, "ver");
		curRel = getIntFromVerFile(curVerFile, "rel");

		if ((newVer < 0) || (curVer < 0)) {
			return ("Error - could not determine the version number.");
		}

		if ((newRel < 0) || (curRel < 0)) {
			return ("Error - could not determine the release number.");
		}

		if (newVer < curVer) {
			return ("Older");
		}
		if (newVer > curVer) {
			return ("Newer");
		}

		// With equal versions, release alone decides: new ver 6 rel 3 against current ver 6 rel 2
		// falls through to Newer, and equal releases are Same.
		if (newRel < curRel) {
			return ("Older");
		}
		if (newRel == curRel) {
			return ("Same");
		}

		return ("Newer");

	} // end of method checkLevel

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
    String reqVerStr = "";
    String reqRelStr    = "";
    String reqPlatform   = "";

    Vector     prereqList = null;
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
    prereqList = getVectorFromVerFile(newVerRelInfo,"preReq");
    if ( ( prereqList == null) )
    {
      outputInfo.addElement("Error - could not get prereq info for new package " + pkgName);
      return outputInfo;
    }
    else if ( prereqList.contains("none") )
    {
        return outputInfo;
    }
    else if (prereqList.isEmpty())
    {
      prereqList = getVectorFromVerFile(newVerRelInfo,"preReq" + compName);
      if ( (prereqList == null) || (prereqList.isEmpty()) )
      {
        outputInfo.addElement("Error - could not get prereq info for new package " + pkgName);
        return outputInfo;
      }
      else
        if (prereqList.contains("none"))
        {
          return outputInfo;
        }
    }

    for (idx = 0; idx < prereqList.size(); idx++)
    {
      // Each entry is "code|ver|rel" with an optional "|platform". Codes starting with "ci" are
      // looked up whole, all others by their first two characters.
      needPkg = (String) prereqList.elementAt(idx);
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
        reqVerStr = needPkg.substring(tmpI + 1,comma);
        startidx = comma + 1;
        comma = needPkg.indexOf('|',startidx);
        // With a third bar, the release sits between the second and third bars. Without one, the
        // rest of the entry is the release and the platform is "ALL". The platform takes no part
        // in the level comparison.
        if (comma > 0)
        {
          reqRelStr = needPkg.substring(startidx,comma);
          startidx = comma + 1;
          comma = needPkg.indexOf('|',startidx);
          if (comma > 0)
            reqPlatform = needPkg.substring(startidx,comma);
        }
        else
        {
          reqRelStr = needPkg.substring(startidx);
          reqPlatform = "ALL";
        }

        reqPlatform = reqPlatform.trim();
        // A negative strToInt result is treated as unparsable. Example: "ab|3|5" gives reqVer 3
        // and reqRel 5.
        reqVer = strToInt(reqVerStr);
        reqRel = strToInt(reqRelStr);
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
    String prodTitle = "";
    if (!isItUnixPkg)
      prodTitle = "SQL for " + jinstall_agents.cp.getProdDescFromPC(prodPC.substring(0,2));
    else
      prodTitle = jinstall_agents.cp.getProdDescFromPC(prodPC.substring(0,2));
    installDialog2.setTitle("Installing " + prodTitle + " ...");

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

  /*
   * Installs product packages under candlehome and reads their prerequisites from the parsed
   * version-file lines held in newVerFiles. Jar packages go through unzipPkg, which builds a fresh
   * unjarPackage for each call; unjarPackage2 then runs its steps in a fixed order: parse the
   * "name.ver|comp|" entry, pick a portal destination, check the version data, set existing INI
   * files aside, unzip, then merge or restore the INI files. Tar packages are handed to an external
   * untarpkg script. Both paths copy the package's .ver file and record the entry in pkgsInstalled.
   * chMod applies permissions through find and chmod, using the group reported by id.
   */

/**
 * Returns prerequisites as "name|comp|" strings, the single element "none" when the version file
 * says so, or an empty vector when there is no version data, no usable entry, or any name fails to
 * resolve.
 */
public Vector getPreReqPkgs(String spkg, String comp)
  {
    String s = "";
    String cienvPrefix = "cienv";
    Vector verLines = null;
    Vector preReqList = null;
    int i = 0;
    int j = 0;
    Vector result = new Vector(6, 2);
    verLines = (Vector)newVerFiles.get(spkg);
    if(verLines == null)
      return result;
    preReqList = getVectorFromVerFile(verLines, "preReq");
    if(preReqList == null)
      return result;
    // A generic "preReq" list that is present but empty falls back to a component key, e.g. comp
    // "sh1" reads "preReqsh1".
    if(preReqList.isEmpty())
    {
      preReqList = getVectorFromVerFile(verLines, (new StringBuffer()).append("preReq").append(comp).toString());
      if(preReqList == null || preReqList.isEmpty())
        return result;
    }
    if(preReqList.contains("none"))
    {
      result.addElement("none");
      result.trimToSize();
      return result;
    }
    // The comp parameter is reused as a scratch variable here, so each entry gets its own
    // component and the caller's value is not used after this point.
    for(int k = 0; k < preReqList.size(); k++)
    {
      String preReqEntry = (String)preReqList.elementAt(k);
      StringTokenizer fields = new StringTokenizer(preReqEntry, "|");
      String reqName = fields.nextToken();
      // The count is taken after the name token has been consumed: for "n|a|b|c" three tokens
      // remain, and the empty loop leaves comp as "c". Any other shape gets "ALL".
      if(fields.countTokens() == 3)
      {
        for(; fields.hasMoreTokens(); comp = fields.nextToken());
      } else
      {
        comp = "ALL";
      }
      String pkgFile;
      // Names that start with "cienv" become tar archives, e.g. "cienv1" gives "cienv1.tar|ALL|";
      // every other name is resolved through getBasePkgName.
      if(reqName.startsWith(cienvPrefix))
      {
        pkgFile = (new StringBuffer()).append(reqName).append(".tar").toString();
      } else
      {
        pkgFile = getBasePkgName(reqName);
        // A single name that cannot be resolved discards every entry already collected, so the
        // caller gets an empty vector, not a partial list.
        if(pkgFile.length() == 0)
        {
          result.removeAllElements();
          return result;
        }
      }
      result.addElement((new StringBuffer()).append(pkgFile).append("|").append(comp).append("|").toString());
    }
    result.trimToSize();
    return result;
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
	// The version file is named after the part before the dot, e.g. "cienv1.ver", and is copied
	// from srcPath into candlehome/registry.
	String verFile = (new StringBuffer()).append(thisProd).append(".ver").toString();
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
		Vector result = Utilities.execCmd1("id");
		if ((result !=null) && (result.size()>0)) 
		{
			// the group name is the fourth field when the "id" output is split at parentheses
			String idFields[] = ((String)result.elementAt(0)).split("[\\(\\)]");
			if (idFields.length>=4)
			{
				igrp = idFields[3];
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

  /*
   * Runs post-install steps for installed packages: createLinks makes symbolic links for packages
   * whose names start with "ax", and the updateTbls methods merge a product's archdsc.tbl and
   * proddsc.tbl description tables into the registry copies. updateTbls(String) sends proddsc.tbl to
   * joinProductDescriptionTables, which picks a master file from the cienv version comparison; other
   * tables go to updateATbl, which merges lines by their first field and rewrites the registry table
   * through a temporary file. All methods share candlehome, pathSep, isUNIX and debugCons;
   * pkgsInstalled, curVerFiles, newVerFiles, prodPath and cmd_ln are read here but set elsewhere.
   * Each method logs through a DebugOut that it switches on at entry.
   */
  /**
   * Gets the registry path, chMod and sortStringArray from ProductDB; the link and merge steps also
   * call execCmd, getProdType and checkVRMF without qualification.
   */


   /* (non-Javadoc)
    * @see OblaLia.PostProcessing#createLinks()
    */
   public int createLinks() {
      String requestedKPP = "", requestedVRMF = "";
      String installedKPP = "", installedVRMF = "";
      String kppType = "", otherKPP = "";
      String targetPath = "", linkPath = "";
      int installedVersion = 0;
      int linkTargetFound = 1;
      int openOSagent = 0;
      int errCount = 0;
      int warnCount = 0;

      // Links are only needed when an installed package has the product type "ccc".

      for (int pkgIdx = 0; pkgIdx < pkgsInstalled.size(); pkgIdx++) {

         // Package names shorter than two characters make substring throw, and such packages are
         // skipped.
         otherKPP = (String) pkgsInstalled.elementAt(pkgIdx);

         String pkgHead = "";

         try {
            pkgHead = otherKPP.substring(0, 2);
         } catch (Exception badSub) {
            continue;
         }

         // "ax" and "jr" packages never decide whether links are needed; "ax" packages are the
         // link sources in the second loop.
         if (pkgHead.equals("ax") || pkgHead.equals("jr") ) continue;

         String comPrefix = getProdType(pkgHead);

         if (comPrefix == null) continue;

         // The type must differ from the two-character head; a package whose head is itself "ccc"
         // does not trigger links. One match is enough, so the scan stops at the first one.
         if (!comPrefix.equals(pkgHead) && comPrefix.equals("ccc")) {
            openOSagent = 1;
            break;
         }
      }
      
      // When no package qualifies, no debug log is opened and the result is success (0).
      if ( openOSagent == 0 ) return 0;
      
      DebugOut dbg = new DebugOut(candlehome, "CandleInstall", "createLinks",
                                   debugCons);
                   dbg.fileOn();
                   dbg.println("creating soft links");
      
      // Handles each "ax" package on its own and returns -1 at the first link that fails, so later
      // packages get no links.
      for (int pkgIdx = 0; pkgIdx < pkgsInstalled.size(); pkgIdx++) {
         linkTargetFound = 1;

         otherKPP = (String) pkgsInstalled.elementAt(pkgIdx);

         if( otherKPP.startsWith( "ax" ) ) {
            // The link name is the package name between the "ax" prefix and the first dot.
      
         int tempDotIndex = otherKPP.indexOf( '.' );
         String tempKPP = "";

         if ( tempDotIndex >= 0 ) {

            try {
               // For "axlnx.ver" the text before the dot is "axlnx", and dropping the first two
               // characters leaves "lnx". A name with no dot is skipped entirely.
               tempKPP = otherKPP.substring( 0, tempDotIndex );
               tempKPP = tempKPP.substring( 2 );
            }
            catch ( Exception badSub ) {
               continue;
            }

            // With the example above, the target is candlehome/lnx/lib and the link is
            // candlehome/lnx/lib/lnx, a link inside the directory that points back to it.
            String absKPPPath = candlehome + pathSep
                        + tempKPP + pathSep + "lib";

            File targetDir = new File(absKPPPath);

            if( targetDir == null ) linkTargetFound = 0;

            try {
               // The target must be an existing directory that can be both read and written; a
               // SecurityException from these checks also counts as not found.
               if( linkTargetFound != 0
                            && ( !targetDir.exists() || !targetDir.isDirectory()
                                        || !targetDir.canRead()
                                        || !targetDir.canWrite() ) )
               linkTargetFound = 0;
            }
            catch ( Exception secEx ) {
               linkTargetFound = 0;
            }

            linkPath = absKPPPath + pathSep + tempKPP;
            
            if( linkTargetFound != 0 ) {
               File linkExists = new File( linkPath );

               if( linkExists == null ) linkTargetFound = 0;

               // An existing entry at the link path is left alone and counts as done, whatever it
               // points to.
               if( linkExists.exists() )
                  continue;

            }
            // A missing or unusable target stops the whole method with -1, after the error is
            // shown on the console as well as logged.
            if( linkTargetFound == 0 ) {

               dbg.consoleOn();
               dbg.println("ERROR - could NOT create link " + linkPath + " -> " + absKPPPath );
               dbg.consoleOff();
               
               dbg.fileOff();
               return -1;
            }

            // The -f flag replaces anything already at the link path; any non-zero result is
            // treated as failure.
            int lnRresult = execCmd( cmd_ln + " -sf " + absKPPPath + " " + linkPath );
            
            
            if ( lnRresult != 0 ) {

               dbg.consoleOn();
               dbg.println("WARNING - could NOT create link " + linkPath + " -> " + absKPPPath );
               dbg.consoleOff();
               
               dbg.fileOff();
               return -1;
            }
            
            dbg.println("created link " + linkPath + " -> " + absKPPPath );
            
         } 
      }

      }
      
      dbg.fileOff();
      
      return 0;
   }

   /**
    * Merges the product's own archdsc.tbl, then proddsc.tbl, from prodPath/registry into the
    * registry directory. Both use updateATbl, and it stops at the first failure, so proddsc.tbl is
    * not touched if archdsc.tbl fails.
    */
   public boolean updateTbls() {

      String requestedKPP = "", currentKPP = "";
      String requestedVRMF = "", currentVRMF = "";
      String regDir = "";
      String absKPPPath = "";
      String absIntPath = "";

      
      // Read and store the registry directory for now, since it will be used extensively
      
       regDir = super.getRegPath();
      
      // Create strings with the absolute paths for both product and source
      // files.

      absKPPPath = regDir + pathSep + "archdsc.tbl";

      // The first argument to updateATbl is the registry table being updated; the second is the
      // product's copy that is merged in.
      absIntPath = prodPath + pathSep + "registry" + pathSep + "archdsc.tbl";

      if( !updateATbl( absKPPPath, absIntPath ) ) return false;

      
      // Now do same thing for product description table
      
      absKPPPath = regDir + pathSep + "proddsc.tbl";
      absIntPath = prodPath + pathSep + "registry" + pathSep + "proddsc.tbl";
      
      if( !updateATbl( absKPPPath, absIntPath ) ) return false;
      
      return true;

   }
   
   /**
    * Same merge, but the source tables come from toDir and each is processed only if it exists
    * there as a readable file, so a missing table is not an error. proddsc.tbl is merged by
    * joinProductDescriptionTables instead of updateATbl.
    */
   public boolean updateTbls(String toDir){
      
       Vector entries = null;
       String requestedKPP = "", currentKPP = "";
       String requestedVRMF = "", currentVRMF = "";
       String regDir = "";
       String absKPPPath = "";
       String absIntPath = "";
       
       String[] tblNames = { "archdsc.tbl", "proddsc.tbl" };
       
       
       // Read and store the registry directory for now, since it will be used extensively
       
        regDir = super.getRegPath();
           
        for( int x = 0; x < tblNames.length; x++ ){
           // Create strings with the absolute paths for both product and source
           // files.

            absKPPPath = regDir + pathSep + tblNames[x];
            absIntPath = toDir + pathSep + tblNames[x];
            
            // Check if it exists before trying to update it.
            File f = new File(absIntPath);
            
            try {
                // A SecurityException from these checks, or any exception from the merge calls,
                // ends the method with false.
                if( f.exists() && f.isFile() && f.canRead()){
                   
                    if(tblNames[x].equals("proddsc.tbl")){
                        if( !joinProductDescriptionTables( absKPPPath, absIntPath ) ) return false;
                    } else {
                    if( !updateATbl( absKPPPath, absIntPath ) ) return false;
                    }
                }
            } catch ( Exception secEx ) {
                return false;
             }
        }
        
        return true;
      
   }

   /*
    * Merges the product description table curProdDesTable with NewProdDesTable.
    * The cienv version information decides which of the two files is the master;
    * entries of the master that are missing from the slave are appended to the
    * slave entries, and the result is written to the current table.
    */
    public boolean joinProductDescriptionTables(String curProdDesTable, String NewProdDesTable ) {

        // 0x7c is the '|' character, the same field separator that updateATbl searches for.
        final char DELIM = 0x7c;
        boolean successful = true;
        final String CIENV = "cienv";
        final String NEWER = "Newer";
        final String SAME = "Same";
        
        DebugOut dbgo = new DebugOut( candlehome, "CandleInstall",
        "joinProductDescriptionTables", debugCons );
        
        dbgo.fileOn();
        dbgo.println( "Entry [" + curProdDesTable + "] [" + NewProdDesTable + "]" );
        
        // determine which one is more up to date than the other.
        
        String whichIsNewer = null;
        
        // Only a result of "Newer" or "Same" keeps the current table as master; any other value,
        // including null, makes the new table the master.
        whichIsNewer = checkVRMF((Vector) this.curVerFiles.get(CIENV), (Vector) this.newVerFiles.get(CIENV));
        dbgo.println( "CheckVRMF [" + curProdDesTable + "] [" + NewProdDesTable + "] returned [" + whichIsNewer + "]");
                
        Vector masterEntries;
        Vector slaveEntries;
        
        String masterFileName;
        String slaveFileName;
        
        if ((whichIsNewer != null && whichIsNewer.equals(NEWER)) ||
        	(whichIsNewer != null && whichIsNewer.equals(SAME))) {
            
            // the new table is the same or newer, so its entries are the slave entries that get written back
            dbgo.println( "Entry [" + NewProdDesTable + "] is the same or newer than [" + curProdDesTable + "] using [" + NewProdDesTable + "] as the master table" );
            // Master and slave are named by file; the slave's entries are what finally get written
            // into the master file.
            masterFileName = curProdDesTable;
            slaveFileName = NewProdDesTable;
            
        } else {
            
            // assume older 
            dbgo.println( "Entry [" + NewProdDesTable + "] is older than [" + curProdDesTable + "] using [" + curProdDesTable + "] as the master table" );
            masterFileName = NewProdDesTable;
            slaveFileName = curProdDesTable;
        }
        
        // If either read returns null, successful becomes false, but the method still continues to
        // the write step.
        masterEntries = Utilities.readFileIntoVector(masterFileName); 
        slaveEntries = Utilities.readFileIntoVector(slaveFileName);
        
        // some safety code 
        if(slaveEntries == null) {
            dbgo.println( "Could not read file: " + slaveFileName );
            successful = false;
        } else {
            dbgo.println( slaveFileName + " has " + slaveEntries.size() + " entries" );
        }
        
        if(masterEntries == null) {
            dbgo.println( "Could not read file: " + masterFileName );
            successful = false;
        } else {
            dbgo.println( masterFileName + " has " + masterEntries.size() + " entries" );
        }
        
        // sanity check done
        
        // get a full list of product codes and descriptions of the installed products
        Hashtable prodCds = null;
        String oneDesLine = null;
        InstalledProducts ips = new InstalledProducts(this.candlehome);
        if(ips.isProdInfoAvailable()) {
            // Each installed product becomes a line such as "KUX|Unix agent|ccc|". It is added to
            // the master entries only when no identical line is there, so a line for the same code
            // with a different description still gets a second line.
            prodCds = ips.getPcDescriptionMap();
            
            // Add an entry for every installed product whose description line is missing from the master entries.
            Enumeration keys = prodCds.keys();
            while (keys.hasMoreElements()) {
                String prodKey = (String) keys.nextElement();
                String foundDescription = (String)prodCds.get(prodKey);
                
                // Build the table line for the product code and its description
                oneDesLine = prodKey + DELIM + foundDescription + DELIM + "ccc" + DELIM;  
             
                if(!masterEntries.contains(oneDesLine)) {
                    masterEntries.add(oneDesLine);
                    dbgo.println( "Description in .ver file does not match proddsc.tbl, adding existing entry [" + oneDesLine + "] for product code [" + prodKey + "]" );
                }
            }
        }
         
        
        // append the master entries to the slave entries,
        // if and only if their first two fields are not in there
        
        if(masterEntries != null && slaveEntries !=null) {
        	int index = 0;
            String lookFor = null;
            boolean foundInSlave = false;
            Enumeration masterEnum  = masterEntries.elements();
            while(masterEnum.hasMoreElements()) {
                
                oneDesLine = (String)masterEnum.nextElement();
                
                // Empty lines and lines starting with "*", "#", a space or a tab are treated as
                // comments and never copied across.
                if((oneDesLine.length() == 0) || 
                        (oneDesLine.startsWith("*")) ||
                        (oneDesLine.startsWith("#")) ||
                        (oneDesLine.startsWith(" ")) ||
                        (oneDesLine.startsWith("\t")
                        )) {
                    continue;
                }
                
                // Finds the second '|'; lines with fewer than two delimiters are skipped because
                // index stays at -1 or 0 fails the test below.
                index = oneDesLine.indexOf(DELIM);

                if (index > -1) {
                    index = oneDesLine.indexOf(DELIM, index + 1);
                }

                if (index > 0) {
                    // The prefix keeps the delimiter, so "KUX|Unix agent|ccc|" looks for "KUX|Unix
                    // agent|". A slave line with the same code and description counts as present
                    // whatever follows.
                    lookFor = oneDesLine.substring(0, index + 1);                                   
                
                    foundInSlave = false;
                
                    Enumeration lookerupper = slaveEntries.elements();
                    while(lookerupper.hasMoreElements()) {
                        String oneToCompare = (String)lookerupper.nextElement();
                        if(oneToCompare.startsWith(lookFor)) {
                            foundInSlave = true;
                            break;
                        }
                    }
                
                
                    // Only master lines whose code and description pair is absent from the slave
                    // are added, at the end of the slave entries.
                    if(!foundInSlave) {
                        dbgo.println( "Appending this entry from existing file [" + oneDesLine + "]" );
                        // the entry is missing from the slave entries, so add it.
                        slaveEntries.add(oneDesLine);
                    }
                }
            }
        }
        
        // save the file
        
        if (! Utilities.writeFileFromVector(curProdDesTable, slaveEntries) ) {
            
            dbgo.println( "Problem writing updated table [" + masterFileName + "]" );
            successful = false;
        }
        
        dbgo.println( "Exit - Finished Updating product description table" + masterFileName );
        dbgo.fileOff();
       
        return successful;
    }
   
   /**
    * Merges littleTbl into bigTbl by the key before each line's first '|'. When littleTbl already
    * has every key that bigTbl has, bigTbl is simply replaced by a copy of littleTbl. Otherwise
    * the table is rebuilt in sorted key order, and littleTbl's line wins for keys found in both.
    * Returns false on any failure, with bigTbl possibly already deleted if the final rename fails.
    */
   public boolean updateATbl(String bigTbl, String littleTbl){

      String curStrValue = "";
      String tempProdName = "", tempProdVer = "";
      String tempProdRel = "", tempProdModLev = "";
      String tempProdFixLev = "";
      String tmpDirPath = "";

      int sepIdx = 0;
      int envIdx = 0;
      int vrmfIdx = 0;
      int fileExists = 0;
      int vrmfFlag = 0;
      int tIdx = 0;
      int index = 0;

      Vector bigTblKeys = new Vector( 100, 100 );
      Vector littleTblLines = new Vector( 100, 100 );
      Vector littleTblKeys = new Vector( 100, 100 );
      Vector bigTblLines = new Vector( 100, 100 );
      
      DebugOut dbgo = new DebugOut( candlehome, "CandleInstall",
                                  "updateATbl", debugCons );

      dbgo.fileOn();
      dbgo.println( "updating description table " + bigTbl );
      // first get the directory pathname and filename we need to use later
      // with chMod
      sepIdx = bigTbl.lastIndexOf( pathSep );

      // Without a separator the directory and file name that chMod needs cannot be found, so the
      // merge is refused.
      if ( sepIdx < 0 ) {
         dbgo.consoleOn();
         dbgo.println( "ERROR - could NOT find a file separator in "
                        + bigTbl );
         dbgo.consoleOff();
         dbgo.fileOff();
         return false;
      }

      String filePath = "", fileName = "";

      try {
         filePath = bigTbl.substring( 0, sepIdx );
         fileName = bigTbl.substring( sepIdx + 1 );
      }
      catch ( Exception badSub ) {
         dbgo.consoleOn();
         dbgo.println( "ERROR - could NOT determine the directory or file name." );
         dbgo.consoleOff();
         dbgo.fileOff();
         return false;
      }

      int ret;

      ret = 0;
      File bigTbl_File = new File(bigTbl);

      // If no big description table exists, create it.
      if(!bigTbl_File.exists()) {
         try{
            RobUtil.copyFile( littleTbl, bigTbl );
            if( isUNIX )
               ret = super.chMod( filePath, fileName, 755 );
            if( ret == 0 ) {
               dbgo.fileOff();
               return true;
            } else {
               dbgo.consoleOn();
               dbgo.println( "ERROR - could NOT change access permissions on " + filePath + pathSep + fileName );
               dbgo.consoleOff();
               dbgo.fileOff();
               return false;
            }
         }
         catch ( Exception cpEx2 ) {
            dbgo.fileOff();
            return false;
         }
      }

      // Set the file permissions to 755 (RWX for user, RX for group and other).
      ret = 0;
      // Permissions are set before the table is read, and this also runs on every later rewrite.
      if( isUNIX )
         ret = super.chMod( filePath, fileName, 755 );
      if( ret != 0 ) {
         dbgo.consoleOn();
         dbgo.println( "ERROR - could NOT change access permissions on " + filePath + pathSep + fileName );
         dbgo.consoleOff();
         dbgo.fileOff();
         return false;
      }
      
      boolean retval;
      // The loops below treat each element of the line lists as one table line.
      retval = loadTbl( bigTbl, bigTblLines );
      if( !retval ) {
         dbgo.fileOff();
         return false;
      }
      retval = loadTbl( littleTbl, littleTblLines );
      if( !retval ) {
         dbgo.fileOff();
         return false;
      }

      // Collect the key (first field) of every line of both tables.
      for ( index = 0; index < bigTblLines.size(); index++ ) {
         String lineVal = (String) bigTblLines.elementAt( index );
         lineVal = lineVal.trim();
         int delimIdx = lineVal.indexOf( '|' );

         if ( delimIdx >= 0 ) {
            try {
               String tmpKpp;

               // For a line that starts with '|', the key runs from that '|' up to the next one,
               // so "|abc|x|" gives "|abc". With no second '|', substring throws and the whole
               // merge returns false.
               if ( delimIdx == 0 )
                  tmpKpp = lineVal.substring( delimIdx, lineVal
                              .indexOf( '|', delimIdx + 1 ) );
               else
                  tmpKpp = lineVal.substring( 0, delimIdx );

                  bigTblKeys.addElement( tmpKpp.trim() );
            }
            catch ( Exception badSub ) {
               dbgo.fileOff();
               return false;
            }
         }
      }

      // Keys from littleTbl go into littleTblKeys, extracted by the same rule.
      for ( index = 0; index < littleTblLines.size(); index++ ) {
         String lineVal = (String) littleTblLines.elementAt( index );
         lineVal = lineVal.trim();
         int delimIdx = lineVal.indexOf( '|' );
         if ( delimIdx >= 0 ) {
            try {
               String tmpKpp;

               if ( delimIdx == 0 )
                  tmpKpp = lineVal.substring( delimIdx, lineVal
                  .indexOf( '|', delimIdx + 1 ) );
               else
                  tmpKpp = lineVal.substring( 0, delimIdx );

                  littleTblKeys.addElement( tmpKpp.trim() );

            }
            catch ( Exception badSub ) {
               dbgo.fileOff();
               return false;
            }
         }
      }

      // Starts from littleTbl's keys and adds bigTbl keys that littleTbl lacks. For example, big
      // {A,D} and little {A,C} give {A,C,D}, while big {A,B} and little {A,B,C} leave noUpdate
      // true.
      Vector mergedKPPs = (Vector) littleTblKeys.clone();

      boolean noUpdate = true;

      for ( int j = 0; j < bigTblKeys.size(); j++ ) {
         String tmpKPP = (String) bigTblKeys.elementAt( j );
         if ( !mergedKPPs.contains( tmpKPP ) ) {
            mergedKPPs.addElement( tmpKPP );
            noUpdate = false;
         }
      }

      if ( noUpdate ) {
         // if the bigTbl didn't need to be updated, just over-write it with the copy from the littleTbl.
         try {
            RobUtil.copyFile( littleTbl, bigTbl );
            ret = 0;
            if( isUNIX )
               ret = super.chMod( filePath, fileName, 755 );
            if( ret == 0 ) {
               dbgo.fileOff();
               return true;
            } else {
               dbgo.consoleOn();
               dbgo.println( "ERROR - could NOT change access permissions on " + filePath + pathSep + fileName );
               dbgo.consoleOff();
               dbgo.fileOff();
               return false;
            }
         }
         catch ( Exception cpEx ) {
            return false;
         }
      }
   
      
      // Copying into an array sized from the Vector needs the exact size; sortStringArray then
      // orders the keys for output.
      mergedKPPs.trimToSize();

      String sortedKPPs[] = new String[ mergedKPPs.size() ];
      
      try {
         mergedKPPs.copyInto( sortedKPPs );
         ProductDB.sortStringArray( sortedKPPs );
      }
      catch ( Exception cpiEx ) {
         dbgo.fileOff();
         return false;
      }

      // Write the merged table to a temporary file in the registry directory
      String regPath = super.getRegPath();
      
      // The temporary file sits in the registry directory under a fixed name, so two merges
      // running at once would write to the same file.
      String tempFName = regPath + pathSep + "tmp440-6";   
      
      try{
         FileWriter fw = new FileWriter(tempFName);
         BufferedWriter bw = new BufferedWriter(fw);
         
         FileReader fr = new FileReader(littleTbl);
         BufferedReader br = new BufferedReader(fr);
         
         String lineVal = "";
         
         // Only littleTbl's comment lines ('#', after trimming) are kept as the header; bigTbl's
         // comment lines are dropped. A blank line follows them.
         while ((lineVal = br.readLine()) != null) {
            
            lineVal = lineVal.trim();
            
            if (lineVal.startsWith("#")) {
               bw.write(lineVal, 0, lineVal.length());
               bw.newLine();
            }
         }
         bw.newLine();
         
         br.close();
         fr.close();
         
         // Each sorted key takes the first line from littleTbl, then from bigTbl, that begins with
         // the key text. A key therefore also matches a longer key that starts with it, so "KU"
         // would take a "KUX|..." line if that comes first.
         for ( int k = 0; k < sortedKPPs.length; k++ ) {
             String tmpStr = sortedKPPs[k];
             boolean kDone = false;
             
             // Find the line for the key in the littleTbl lines, and if it exists
             // write it out to tempFile.
             for ( int m = 0; m < littleTblLines.size(); m++ ) {
               lineVal = (String) littleTblLines.elementAt( m );
               if ( lineVal.startsWith( tmpStr ) ) {
                  bw.write(lineVal, 0, lineVal.length());
                  bw.newLine();
                  kDone = true;
                  break;
               }
            }
            
             // Otherwise find the line in the bigTbl lines and write it out to the temp file.
            if ( !kDone ) {
                for ( int q = 0; q < bigTblLines.size(); q++ ) {
                  lineVal = (String) bigTblLines.elementAt( q );
                  if ( lineVal.startsWith( tmpStr ) ) {
                     bw.write(lineVal, 0, lineVal.length());
                     bw.newLine();
                     break;
                  }
               }
            }
            
         }
         bw.close();
         fw.close();

         File tempFile = new File(tempFName);

         // Remove bigTbl

         boolean delRet = bigTbl_File.delete();

         if ( !delRet ) {
            tempFile.delete();
            dbgo.fileOff();
            return false;
         } // bigTbl deleted and tempFile exists.

         // On success the renamed file gets the same permissions as a freshly copied table, on
         // UNIX only.
         if ( tempFile.renameTo( bigTbl_File ) ) {
            ret = 0;
            if( isUNIX )
               ret = super.chMod( filePath, fileName, 755 );
            if( ret == 0 ) {
               dbgo.fileOff();
               return true;
            } else {
               dbgo.consoleOn();
               dbgo.println( "ERROR - could NOT change access permissions on " + filePath + pathSep + fileName );
               dbgo.consoleOff();
               dbgo.fileOff();
               return false;
            }
         } else {
            // tempFile could not be renamed to bigTbl_File, which has already been deleted.
            dbgo.fileOff();
            return false;
         }
        
      }catch (Exception ex){
         // Any I/O failure after the temporary file was opened removes it; bigTbl may already have
         // been deleted by that point.
         File tempFile = new File(tempFName);
         tempFile.delete();
         dbgo.fileOff();
         return false;
      }
   }

  /*
   * Drives the console dialogue of an installer and one post-install copy step. The selection
   * methods print numbered menus, read replies through RobUtil.readString, and loop until the user
   * confirms a choice or quits. When isGrouped is set they skip every prompt and return the default
   * OS or every product at once. All methods share cArch, candlehome and pathSep, which none of them
   * assign. copySpecFiles runs after installation: it reads pkgsInstalled and newVerFiles to find an
   * installed mq package, then copies that package's sample file into the config directory once.
   */
  /**
   * Holds the install state that the menu and copy methods read. Parsing and sorting helpers such as
   * sortStringArray, askYesNo and whatAmI are called on this object, not defined in it.
   */

   /**
    * Lets the user pick an operating system or component support category.
    *
    * @return the chosen entry, or "" if the user quit the selection
    */
   public String selectOSDescFromList(Runtime runObj, String s,
                                      Vector choices)
   {
      // defOsNdx and choiceNdx are 1-based menu numbers; a defOsNdx of 0 means no entry matches
      // the running architecture.
      int                  i, defOsNdx, choiceNdx;
      boolean              validChoice;
      String                oss[], selectedOsStr, choiceStr, defOsStr;
      String                shownOsStr, supportStr1, supportStr2;
      DebugOut             debugFile;

      defOsStr     = "";
      shownOsStr     = "";
      supportStr1  = "";
      supportStr2  = "";
      selectedOsStr   = "";
      defOsNdx        = 0;
      choiceNdx       = 0;
      i               = 0;

      // The debug file is opened here and is only closed on the exception path below.
      debugFile       = new DebugOut(candlehome, "CandleInstall", "selectOSDescFromList", debugCons);
      debugFile.fileOn();

      /*
       * On ls and aix architectures the desktop client support
       * is not offered.
       */

      if ((cArch.startsWith("ls")) || (cArch.startsWith("aix")))
      {
         // The entry is removed from the caller's own vector, so the caller sees the shorter list
         // after this method returns.
         if (choices.contains("Tivoli Enterprise Portal Desktop Client support"))
         {
            choices.remove("Tivoli Enterprise Portal Desktop Client support");
         }
      }

      // The array is sized after the removal above, so it never has a slot for the dropped desktop
      // client entry.
      oss = new String[choices.size()];

      try
      {
         // Raw OS codes are rewritten in the copied array only; the caller's vector keeps the bare
         // names such as "MVS".
         choices.copyInto(oss);

         for (i = 0; i < oss.length; i++)
         {
            if (
                (oss[i].equals("MVS"))
                || (oss[i].equals("WINNT"))
                || (oss[i].equals("OS2"))
                || (oss[i].equals("OS/400")))
            {
               // The "_CMS support for products running on " prefix is a marker that the display
               // and confirmation code below test for and replace with a "TEMS support" label. For
               // example, "WINNT" becomes "_CMS support for products running on WINNT" and is
               // shown as "TEMS support for products running on WINNT".
               oss[i] = new StringBuffer().append("_CMS support for products running on ").append(oss[i]).toString();
            }
            else if (oss[i].equals("TMS"))
            {
               oss[i] = new StringBuffer().append("_Install support data for ").append(oss[i]).toString();
            }
         }

         // Menu numbers are positions in this sorted array, so every index read later refers to
         // the sorted order, not to the order of choices.
         sortStringArray(oss);
      }
      catch (Exception e)
      {
         debugFile.consoleOn();
         debugFile.println(new StringBuffer().append("ERROR:  ").append(e).toString());
         debugFile.consoleOff();
         debugFile.fileOff();
         // Any failure while copying or sorting ends the process with status 1 through the Runtime
         // passed in.
         runObj.exit(1);
      }

      /*
       * Use the description of the running architecture as the
       * default choice, if the tables are available.
       */

      if (areTblsAccessible())
      {
         // defOsStr stays empty when the tables cannot be read, and the search below then finds no
         // default.
         defOsStr = getOSDescFromOS(cArch);

         if (defOsStr.equals(cArch))
         {
            // no description found for cArch
            defOsStr = "";
         }
      }

      // The default is matched against the rewritten and sorted entries. If the running
      // architecture's description is the third sorted entry, defOsNdx becomes 3.
      for (i = 0; i < oss.length; i++)
      {
         if (defOsStr.equals(oss[i]))
         {
            // The index is stored 1-based so that it matches the numbers shown in the menu and so
            // that 0 can mean "none".
            defOsNdx  = i + 1;
            break;
         }
      }

      /*
       * A grouped install takes the running OS without asking.
       */
      if (isGrouped)
      {
         // A grouped install cannot ask the user, so having no matching OS ends the process with
         // status -1 instead of showing a menu.
         if (defOsNdx == 0)
         {
            System.out.println("\nThe running operating system level is not supported by the packaged products.");
            System.out.println("Installation terminating...");
            System.exit(-1);
         }
         // Converts the 1-based default back to an array index.
         return oss[defOsNdx - 1];
      }

      // With no default, the user is warned first and may quit before the menu appears; pressing
      // Enter goes on to the full list.
      if (defOsNdx == 0)
      {
         System.out.println(new StringBuffer().append(s).append("Warning: This installation media does not contain any components which can be").toString());
         System.out.println("run on the current system platform architecture. To install components which");
         System.out.println("can run on this system, please locate the installation media containing files");
         // Takes the first four characters of cArch, so this line needs cArch to be at least four
         // characters long.
         System.out.println(new StringBuffer().append("similiar to *").append(cArch.substring(0,4)).append("*.jar. If you are installing application support, continu").toString());
         System.out.println("with the installation to see a list of support files.");
         System.out.println(new StringBuffer().append(s).append("Press Enter to continue or type \"q\" to quit.").toString());
         System.out.flush();
         // supportStr1 is reused here only as a scratch holder for this reply; it is overwritten
         // later for display text.
         supportStr1 = RobUtil.readString().trim();

         // Quitting at this warning exits the process with status -1, unlike quitting at the menu
         // below, which returns "" to the caller.
         if ((supportStr1.startsWith("q")) || (supportStr1.startsWith("Q")))
         {
            selectedOsStr    = "";
            System.out.println(" ");
            System.exit(-1);
         }
      }

      // A grouped install has already returned above, so this loop only ends through a break on
      // quit or on a confirmed choice.
      while (!isGrouped)
      {
         System.out.println(new StringBuffer().append(s).append("Product packages are available for the following operating systems and component support categories: ").append(s).toString());

         for (i = 0; i < oss.length; i++)
         {
            // Single-digit numbers get a leading space so they line up with two-digit ones, for
            // example " 9) " and "10) ".
            if ((i + 1) < 10)
            {
               choiceStr = new StringBuffer().append(" ").append(i + 1).append(") ").toString();
            }
            else
            {
               choiceStr = new StringBuffer().append(i + 1).append(") ").toString();
            }

            // Entries carrying the internal markers are shown with their display labels; every
            // other entry prints as stored.
            if (oss[i].equalsIgnoreCase("_Install support data for TMS"))
            {
                System.out.println(new StringBuffer().append(choiceStr).append("Tivoli Enterprise Monitoring Server support").toString());
            }
            else if (oss[i].startsWith("_CMS support for products running on "))
            {
                supportStr1 = new StringBuffer().append("TEMS support for products running on ").append(oss[i].substring("_CMS support for products running on ".length())).toString();
                System.out.println(new StringBuffer().append(choiceStr).append(supportStr1).toString());
            }
            else
            {
               System.out.println(new StringBuffer().append(choiceStr).append(oss[i]).toString());
            }
         }

         // The "default" hint is only printed when a default exists, because an empty reply is
         // turned into that number below.
         if (defOsNdx == 0)
         {
            System.out.print(new StringBuffer().append(s).append("Type the number for the OS you want, or type \"q\" to quit selection:  ").toString());
            System.out.flush();
         }
         else
         {
            System.out.print(new StringBuffer().append(s).append("Type the number for the OS or component support category you want, or type \"q\" to quit selection").toString());
            System.out.print(new StringBuffer().append(s).append("[ number \"").append(defOsNdx).append("\" or \"").append(defOsStr).append("\" is default ]:  ").toString());
            System.out.flush();
         }

         // The reply is trimmed, so a line of blanks counts as an empty reply and takes the
         // default.
         choiceStr = RobUtil.readString().trim();

         // With defOsNdx of 0, an empty reply becomes "0", which passes parseInt but fails the
         // range check and prints the error.
         if (choiceStr.length() == 0)
         {
            choiceStr = Integer.toString(defOsNdx);
         }

         // Any reply starting with q or Q ends selection with an empty result; the caller receives
         // "".
         if (choiceStr.startsWith("q") || choiceStr.startsWith("Q"))
         {
            selectedOsStr = "";
            break;
         }

         try
         {
            // A reply that is not a number prints the error and redraws the whole menu.
            choiceNdx = Integer.parseInt(choiceStr);
         }
         catch (Exception f)
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter a valid number from 1 to ").append(oss.length).append(", or type \"q\" to quit selection").toString());
            continue;
         }

         validChoice = false;

         // Accepts only 1 through oss.length. With 5 entries, 6 or -1 leave validChoice false.
         for (i = 0; i < oss.length; i++)
         {
            if (choiceNdx == i + 1)
            {
               validChoice = true;
               break;
            }
         }

         if (validChoice)
         {
            // The stored marker string is returned as the result, while shownOsStr holds only the
            // text shown to the user.
            selectedOsStr = oss[choiceNdx - 1];
            shownOsStr   = selectedOsStr;

            if (shownOsStr.equalsIgnoreCase("_Install support data for TMS"))
            {
                shownOsStr = "Tivoli Enterprise Monitoring Server support";
            }
            else if (shownOsStr.startsWith("_CMS support for products running on "))
            {
                // i still holds choiceNdx - 1 from the validation loop's break, so oss[i] is the
                // selected entry.
                shownOsStr = new StringBuffer().append("TEMS support for products running on ").append(oss[i].substring("_CMS support for products running on ".length())).toString();
            }

            System.out.println(new StringBuffer().append(s).append("You selected number \"").append(choiceNdx).append("\" or \"").append(shownOsStr).append("\"").toString());

            // Any answer other than "y" redraws the menu and asks again; selectedOsStr keeps the
            // rejected value until it is replaced.
            supportStr2 = askYesNo("Is the operating system or component support correct", "y");

            if (supportStr2.equals("y"))
            {
               break;
            }
         }
         else
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter a valid number from 1 to ").append(oss.length).append(", or type \"q\" to quit selection").toString());
         }
      }

      // Returns either a confirmed entry from oss or "" after a quit.
      return selectedOsStr;
   }

   /**
    * Lets the user pick the products to install.
    *
    * @return the chosen products, empty if the user quit the selection
    */
   public Vector selectProdDescFromList(Runtime runObj, String s, Vector products)
   {
      // The returned vector holds product strings taken from the sorted array, in the order the
      // user typed their numbers.
      String      prods[];
      String      choiceStr, sortedStr;
      int         numberOfProds, allNdx, i, k, e;
      int         valInt;
      Vector      parse, chosenProds;
      DebugOut    debugFile;

      choiceStr   = "";
      sortedStr   = "";
      numberOfProds = 0;
      i           = 0;
      k           = 0;
      valInt      = 0;

      parse       = new Vector(10, 2);
      chosenProds = new Vector(10, 2);

      // The menu shows numberOfProds products plus one extra "all" entry numbered numberOfProds +
      // 1.
      numberOfProds = products.size();

      prods  = new String[numberOfProds];

      try
      {
         products.copyInto(prods);
         // Sorting defines the menu numbering, exactly as in the OS menu.
         sortStringArray(prods);
      }
      catch (Exception f)
      {
         debugFile = new DebugOut(candlehome, "CandleInstall", "selectProdDescFromList", debugCons);
         debugFile.consoleOn();
         debugFile.fileOn();
         debugFile.println(new StringBuffer().append("ERROR:  ").append(f).toString());
         debugFile.consoleOff();
         debugFile.fileOff();
         // A failed copy or sort ends the process with status 1.
         runObj.exit(1);
      }

      /*
       * A grouped install takes every product without asking.
       */
      if (isGrouped)
      {
         // The grouped path returns every product without asking for confirmation.
         for (k = 0; k < prods.length; k++)
         {
            chosenProds.addElement(prods[k]);
         }

         chosenProds.trimToSize();
         return chosenProds;
      }

      // Runs until the user confirms a selection or quits; a grouped install never reaches here.
      while (! isGrouped)
      {
         System.out.println(new StringBuffer().append(s).append("The following products are available for installation: ").append(s).toString());

         // The bound is <= on purpose: the last pass prints the "all of the above" entry instead
         // of a product.
         for (i = 0; i <= numberOfProds; i++)
         {
            if ((i + 1) < 10)
            {
               choiceStr = new StringBuffer().append(" ").append(i + 1).append(") ").toString();
            }
            else
            {
               choiceStr = new StringBuffer().append(i + 1).append(") ").toString();
            }

            if (i < numberOfProds)
            {
               sortedStr = prods[i];

               if (sortedStr.startsWith("TMS"))
               {
                  // Drops the first four characters, meaning "TMS" and the character that follows
                  // it. Only the display is changed; the stored string keeps its prefix.
                  sortedStr = sortedStr.substring(4);
               }

               System.out.println(new StringBuffer().append(choiceStr).append(sortedStr).toString());
            }
            else
            {
               System.out.println(new StringBuffer().append(choiceStr).append("all of the above").toString());
            }
         }

         // the entry after the last product selects all of them
         allNdx = numberOfProds + 1;

         System.out.println(new StringBuffer().append(s).append("Type the numbers for the products you want to install, or type \"q\" to").toString());
         System.out.println("quit selection.");
         System.out.println("If you enter more than one number, separate the numbers by a comma or");
         System.out.println("a space.");

         System.out.print(new StringBuffer().append(s).append("Type your selections here:  ").toString());
         System.out.flush();

         // An empty reply redraws the menu; unlike the OS menu, there is no default here.
         choiceStr = RobUtil.readString().trim();

         if (choiceStr.length() == 0)
         {
            continue;
         }

         // A q or Q anywhere in the reply quits, not only at its start, and the empty chosenProds
         // is returned.
         if (((e = choiceStr.indexOf('q')) >= 0) || ((e = choiceStr.indexOf('Q')) >= 0))
         {
            break;
         }

         // This is a substring search, so the "all" number anywhere in the reply selects every
         // product. With 2 products, allNdx is 3, and both "3" and "1,3" select all; the word
         // "all" does the same.
         if (((e = choiceStr.indexOf(Integer.toString(allNdx))) >= 0) || (choiceStr.equalsIgnoreCase("all")))
         {
            for (k = 0; k < prods.length; k++)
            {
               chosenProds.addElement(prods[k]);
            }

            // dspProdSel returns true on rejection, so a false result means the user confirmed.
            if (!dspProdSel(s, chosenProds))
            {
               chosenProds.trimToSize();
               return chosenProds;
            }

            // After a rejection the list is cleared so the next round starts empty.
            chosenProds.removeAllElements();
            continue;
         }

         // parseEntry returns an empty vector when any token is not an integer, so "1,x" is
         // reported as invalid as a whole.
         parse = parseEntry(choiceStr);

         if (parse.isEmpty())
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter valid numbers from 1 to ").append(allNdx).append(", or type \"q\" to quit selection").toString());

            continue;
         }

         // Tokens are sorted before use, so the returned order follows sortStringArray rather than
         // the order typed.
         String tmpArr[] = new String[parse.size()];
         parse.copyInto(tmpArr);
         sortStringArray(tmpArr);
         boolean allOK = true;
         for (k = 0; k < tmpArr.length; k++)
         {
            // Cannot throw, because parseEntry has already checked each token with
            // Integer.valueOf.
            valInt = Integer.parseInt(tmpArr[k]);

            // The "all" number is handled above, so here only 1 through numberOfProds is valid.
            // Zero and negative tokens such as "-2" pass parseEntry but are rejected here.
            if ((valInt <= 0)
                    || (valInt > numberOfProds))
            {
               allOK = false;
               break;
            }

            // Duplicate numbers are not filtered out, so "2 2" adds the same product twice.
            chosenProds.addElement(prods[valInt - 1]);
         }
         if (! allOK)
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter valid numbers from 1 to ").append(allNdx).append(", or type \"q\" to quit selection").toString());
            parse.removeAllElements();
            chosenProds.removeAllElements();
            continue;
         }

         // A rejected selection clears both vectors and shows the menu again.
         if (dspProdSel(s, chosenProds))
         {
            parse.removeAllElements();
            chosenProds.removeAllElements();
            continue;
         }

         chosenProds.trimToSize();
         return chosenProds;
      }

      // Reached only through the quit break, so the vector is empty here.
      return chosenProds;
   }

   /**
    * Lets the user pick the products to install, clone ("clone") or package ("remote").
    *
    * @return the chosen products, empty if the user quit the selection
    */
   public Vector selectProdDescFromList(Runtime runObj, String s, Vector products, String productSel)
   {
      // Works the same way as the three-argument version. productSel only changes the wording
      // ("clone", "remote" or anything else for installation) and is passed on to the matching
      // dspProdSel.
      String      prods[];
      String      choiceStr, sortedStr;
      int         numberOfProds, allNdx, i, k, e;
      int         valInt;
      Vector      parse, chosenProds;
      DebugOut    debugFile;

      choiceStr   = "";
      sortedStr   = "";
      numberOfProds = 0;
      i           = 0;
      k           = 0;
      valInt      = 0;

      parse       = new Vector(10, 2);
      chosenProds = new Vector(10, 2);

      numberOfProds = products.size();

      prods  = new String[numberOfProds];

      try
      {
         products.copyInto(prods);
         sortStringArray(prods);
      }
      catch (Exception f)
      {
         debugFile = new DebugOut(candlehome, "CandleInstall", "selectProdDescFromList", debugCons);
         debugFile.consoleOn();
         debugFile.fileOn();
         debugFile.println(new StringBuffer().append("ERROR:  ").append(f).toString());
         debugFile.consoleOff();
         debugFile.fileOff();
         runObj.exit(1);
      }

      /*
       * A grouped install takes every product without asking.
       */
      if (isGrouped)
      {
         for (k = 0; k < prods.length; k++)
         {
            chosenProds.addElement(prods[k]);
         }

         chosenProds.trimToSize();
         return chosenProds;
      }

      while (! isGrouped)
      {
         // The mode is compared without regard to case; any value other than "clone" or "remote"
         // gets the installation wording.
         if (productSel.equalsIgnoreCase("clone"))
         {
             System.out.println(new StringBuffer().append(s).append("The following products are available for cloning: ").append(s).toString());
         }
         else if(productSel.equalsIgnoreCase("remote"))
         {
             System.out.println(new StringBuffer().append(s).append("The following products are available for packaging: ").append(s).toString());
         }else
         {
             System.out.println(new StringBuffer().append(s).append("The following products are available for installation: ").append(s).toString());
         }

         for (i = 0; i <= numberOfProds; i++)
         {
            if ((i + 1) < 10)
            {
               choiceStr = new StringBuffer().append(" ").append(i + 1).append(") ").toString();
            }
            else
            {
               choiceStr = new StringBuffer().append(i + 1).append(") ").toString();
            }

            if (i < numberOfProds)
            {
               sortedStr = prods[i];

               if (sortedStr.startsWith("TMS"))
               {
                  sortedStr = sortedStr.substring(4);
               }

               System.out.println(new StringBuffer().append(choiceStr).append(sortedStr).toString());
            }
            else
            {
               System.out.println(new StringBuffer().append(choiceStr).append("all of the above").toString());
            }
         }

         // the entry after the last product selects all of them
         allNdx = numberOfProds + 1;
         // The prompt verb follows the same three-way mode choice as the heading above.
         if (productSel.equalsIgnoreCase("clone"))
         {
              System.out.println(new StringBuffer().append(s).append("Type the numbers for the products you want to clone, or type \"q\" to").toString());
         }
         else if(productSel.equalsIgnoreCase("remote"))
         {
              System.out.println(new StringBuffer().append(s).append("Type the numbers for the products you want to package, or type \"q\" to").toString());
         }else
         {
              System.out.println(new StringBuffer().append(s).append("Type the numbers for the products you want to install, or type \"q\" to").toString());
         }
         System.out.println("quit selection.");
         System.out.println("If you enter more than one number, separate the numbers by a comma or");
         System.out.println("a space.");

         System.out.print(new StringBuffer().append(s).append("Type your selections here:  ").toString());
         System.out.flush();

         choiceStr = RobUtil.readString().trim();

         if (choiceStr.length() == 0)
         {
            continue;
         }

         if (((e = choiceStr.indexOf('q')) >= 0) || ((e = choiceStr.indexOf('Q')) >= 0))
         {
            break;
         }

         // The same substring test as in the other overload: the "all" number anywhere in the
         // reply selects every product.
         if (((e = choiceStr.indexOf(Integer.toString(allNdx))) >= 0) || (choiceStr.equalsIgnoreCase("all")))
         {
            for (k = 0; k < prods.length; k++)
            {
               chosenProds.addElement(prods[k]);
            }

            // Confirmation uses the mode-aware dspProdSel, so the summary heading matches the
            // chosen mode.
            if (!dspProdSel(s, chosenProds, productSel))
            {
               chosenProds.trimToSize();
               return chosenProds;
            }

            chosenProds.removeAllElements();
            continue;
         }

         parse = parseEntry(choiceStr);

         if (parse.isEmpty())
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter valid numbers from 1 to ").append(allNdx).append(", or type \"q\" to quit selection").toString());

            continue;
         }

         String tmpArr[] = new String[parse.size()];
         parse.copyInto(tmpArr);
         sortStringArray(tmpArr);
         boolean allOK = true;
         for (k = 0; k < tmpArr.length; k++)
         {
            valInt = Integer.parseInt(tmpArr[k]);

            if ((valInt <= 0)
                    || (valInt > numberOfProds))
            {
               allOK = false;
               break;
            }

            chosenProds.addElement(prods[valInt - 1]);
         }
         if (! allOK)
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter valid numbers from 1 to ").append(allNdx).append(", or type \"q\" to quit selection").toString());
            parse.removeAllElements();
            chosenProds.removeAllElements();
            continue;
         }

         // True means rejected: both vectors are cleared and the loop asks again.
         if (dspProdSel(s, chosenProds, productSel))
         {
            parse.removeAllElements();
            chosenProds.removeAllElements();
            continue;
         }

         chosenProds.trimToSize();
         return chosenProds;
      }

      return chosenProds;
   }

   /**
    * Shows the selected products and asks for confirmation.
    *
    * @return true if the user rejects the selection
    */
   public boolean dspProdSel(String s, Vector products)
   {
      // Returns true when the user does not confirm, which is the reverse of what callers might
      // expect, so callers treat true as "ask again".
      String answer;
      String[] prods;

      prods = new String[products.size()];
      products.copyInto(prods);
      // Sorts a copy, so the caller's vector keeps its order.
      sortStringArray(prods);

      System.out.println    (new StringBuffer().append(s).append("The following products will be installed: ").append(s).toString());
      for (int i = 0; i < prods.length; i++)
      {
          String temp = prods[i];
          // Strips "TMS" and one more character for display, the same as in the menus.
          if (temp.startsWith("TMS"))
          {
             temp = temp.substring(4);
          }
          System.out.println(new StringBuffer().append("  ").append(temp).toString());
      }
      answer = askYesNo("Are your selections correct", "y");
      // The default answer is "y", and only an exact "y" from askYesNo counts as confirmation.
      if (answer.equals("y"))
      {
         return false;
      }
      return true;
   }

   /**
    * Shows the selected products for the given mode and asks for confirmation.
    *
    * @return true if the user rejects the selection
    */
   public boolean dspProdSel(String s, Vector products, String ciMode)
   {
      // Same contract as the two-argument version: true means the user rejected the list.
      String answer;
      String[] prods;

      prods = new String[products.size()];
      products.copyInto(prods);
      sortStringArray(prods);

      // Only the heading depends on ciMode; the listing and the confirmation prompt are the same
      // for every mode.
      if (ciMode.equalsIgnoreCase("clone"))
      {
          System.out.println    (new StringBuffer().append(s).append("The following products will be cloned: ").append(s).toString());
      }
      else if(ciMode.equalsIgnoreCase("remote"))
      {
          System.out.println    (new StringBuffer().append(s).append("The following products will be packaged: ").append(s).toString());
      }
      else
      {
          System.out.println    (new StringBuffer().append(s).append("The following products will be installed: ").append(s).toString());
      }

      for (int i = 0; i < prods.length; i++)
      {
          String temp = prods[i];
          if (temp.startsWith("TMS"))
          {
             temp = temp.substring(4);
          }
          System.out.println(new StringBuffer().append("  ").append(temp).toString());
      }
      answer = askYesNo("Are your selections correct", "y");
      if (answer.equals("y"))
      {
         return false;
      }
      return true;
   }

   /**
    * Splits the entry into number strings; returns an empty vector if any
    * token is not a number.
    */
   public Vector parseEntry(String choiceStr)
   {
      // Returns the tokens as strings; callers convert them with Integer.parseInt.
      StringTokenizer st;
      String delims;
      String nextStr;
      Vector choiceNums;

      nextStr  = "";
      // StringTokenizer treats each character of this string as a delimiter, so the apostrophe is
      // a separator as well as space, tab, CR, LF and comma. For example, "1, 3" yields "1" and
      // "3".
      delims   = "' ' '\t' '\r' '\n' ','";

      choiceNums = new Vector(10, 2);

      st = new StringTokenizer(choiceStr, delims);

      while(st.hasMoreElements())
      {
         nextStr = (String)st.nextElement();

         try
         {
            // Used only as a check; the parsed value is discarded and the original token is kept.
            Integer.valueOf(nextStr);
            choiceNums.addElement(nextStr);
         }
         catch (Exception e)
         {
            // A single bad token empties the whole result, so "2 abc" returns an empty vector
            // rather than just "2".
            choiceNums.removeAllElements();
            return choiceNums;
         }
      }

      // An input made only of delimiters also returns an empty vector, which callers report as an
      // error.
      choiceNums.trimToSize();
      return choiceNums;
   }

   public int copySpecFiles()
   {
      // Returns 0 on success; otherwise the first non-zero code from a copy step, and later steps
      // are skipped.
      int rc = 0;

      // pkgsInstalled must be set before this is called; an empty list skips every copy step.
      if (pkgsInstalled.isEmpty())
      {
         // nothing installed so these are no-op
         return 0;
      }

      // Copy MQ files to the .../config directory
      if ((rc = copyMQFiles()) != 0)
      {
         return rc;
      }

      // Runs only after copyMQFiles has returned 0.
      if ((rc = copyUMFiles()) != 0)
      {
         return rc;
      }
      return rc;
   }

   public int copyMQFiles()
   {
      // Finds the first installed mq product package, or mq fix pack, whose type field is not CMS,
      // and works out its architecture from it.
      Vector indisVer = null;
      String  indis = "", pkg = "", mqArch = "", temp = "", temp2 = "", destStr = "",
              pkgType = "", srcStr = "";
      int mqCnt = 0;
      int startPos = 0, endPos = 0;

      DebugOut debugFile = new DebugOut(candlehome, "CandleInstall", "copyMQFiles", debugCons);
      debugFile.fileOn();

      // Entries are install image descriptions with a name before the first '.' and a type field
      // between the first two '|' characters.
      for (int i = 0; i < pkgsInstalled.size(); i++)
      {
         indis = (String)pkgsInstalled.elementAt(i);
         if (indis.startsWith("mq"))
         {
            try
            {
               // get the package name and arch
               startPos = indis.indexOf('.');
               // An entry with no '.' makes startPos -1, so substring throws and the method
               // returns -1.
               pkg      = indis.substring(0, startPos);
               // The architecture is the name without its two-character "mq" prefix. For
               // "mqabc.x|CMS|...", pkg is "mqabc", mqArch is "abc" and temp2 is "CMS", so that
               // entry is skipped.
               mqArch   = indis.substring(2, startPos);
               /*
                * Skip packages whose product type field is "CMS"
                */
               temp2     = "";
               // If there is no second '|', endPos is -1 and substring throws, which is handled as
               // a parse error.
               startPos  = indis.indexOf('|');
               endPos    = indis.indexOf('|', (startPos + 1));
               temp2     = indis.substring((startPos + 1), endPos);
               if (temp2.equals("CMS"))
               {
                  continue;
               }
            }
            catch (Exception e)
            {
               debugFile.println(new StringBuffer().append("ERROR - could not parse string \"").append(indis).append("\"").toString());
               debugFile.fileOff();
               return -1;
            }

            // newVerFiles is keyed by package name and holds the .ver lines as a Vector; a missing
            // or empty entry is fatal here.
            indisVer = (Vector)newVerFiles.get(pkg);
            if ((indisVer == null) || indisVer.isEmpty())
            {
               debugFile.println(new StringBuffer().append("ERROR - could not read the .ver file for package \"").append(pkg).append("\"").toString());
               debugFile.fileOff();
               return -1;
            }

            // must be a prodPkg or prodFix to continue; else continue to
            // next string
            pkgType = whatAmI(pkg, indisVer);
            // Types other than prodPkg and prodFix, when not empty, leave the loop to look at the
            // next entry.
            if (pkgType.length() == 0)
            {
               debugFile.println(new StringBuffer().append("ERROR - could not determine the package type of \"").append(pkg).append("\"").toString());
               debugFile.fileOff();
               return -1;
            }
            // The first product package found decides mqArch, and the loop stops there.
            if (pkgType.equalsIgnoreCase("prodPkg"))
            {
               mqCnt = 1;
               break;
            }
            if (pkgType.equalsIgnoreCase("prodFix"))
            {
               // A fix pack names its product package in the .ver file; that name must be longer
               // than two characters so that something is left after the "mq" prefix.
               temp = getStrgFromVerFile(indisVer, "prodPkg");
               if (temp.length() > 2)
               {
                  // For a prodPkg value of "mqabc", mqArch becomes "abc".
                  mqArch = temp.substring(2);
                  mqCnt = 1;
                  break;
               }
               else
               {
                  debugFile.println(new StringBuffer().append("ERROR - could not determine the architecture name for fixpack ").append(pkg).toString());
                  debugFile.fileOff();
                  return -1;
               }
            }
         } // if (indis.startsWith("mq"))
      } // for (int i = 0; i < pkgsInstalled.size(); i++)

      // No qualifying mq package was found, so there is nothing to copy and this counts as
      // success.
      if (mqCnt == 0)
      {
         debugFile.fileOff();
         return 0;
      }

      // sample source file - copied to config/mq.cfg unless that already exists
      srcStr  = new StringBuffer().append(candlehome).append(pathSep).append(mqArch).append(pathSep).append("mq").append(pathSep).append("files").append(pathSep).append("sample.txt").toString();
      destStr = new StringBuffer().append(candlehome).append(pathSep).append("config").append(pathSep).append("mq.cfg").toString();
      // A missing source file is not an error; the method returns 0 without copying.
      File f = new File(srcStr);
      try
      {
         // File.exists can throw SecurityException, which is reported as -1.
         if (!f.exists())
         {
            debugFile.fileOff();
            return 0;
         }
      }
      catch (Exception e)
      {
         debugFile.println(new StringBuffer().append("ERROR - could not determine the state of ").append(srcStr).toString());
         debugFile.fileOff();
         return -1;
      }
      f = new File(destStr);
      try
      {
         // An existing mq.cfg is never overwritten; in that case the method returns 0 without
         // copying.
         if (!f.exists())
         {
            debugFile.println(new StringBuffer().append("copying ").append(srcStr).append(" to ").append(destStr).toString());
            // Any exception from the copy is logged and turned into -1.
            RobUtil.copyFile(srcStr, destStr);
         }
         else
         {
            debugFile.fileOff();
            return 0;
         }
      }
      catch (Exception e)
      {
         debugFile.println(new StringBuffer().append("ERROR - could not copy ").append(srcStr).append(" to ").append(destStr).toString());
         debugFile.fileOff();
         return -1;
      }

      // Every return path closes the debug file before leaving.
      debugFile.fileOff();
      return 0;
   } // end of copyMQFiles

  /*
   * Configures the qi component after install. copyMQSIFiles scans the installed-package list for a
   * qi package and reads its .ver data from newVerFiles. From that it decides whether the package is
   * a product package or a fixpack, and which architecture directory holds its files. It then copies
   * kqi.xml into the config directory if that copy is absent, creates the lil and messages
   * directories, and symlinks the lil binaries, kqipnode.cfg and CandleMonitorNode.cat into place by
   * running cmd_ln through execCmd. Failed mkdir or link steps are retried through execJRexec with a
   * prompt for an authorized user, in GUI or console form per UsingGUI.
   */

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
		String pkgType = "";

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
				pkgType = whatAmI(pkg, v);
				if (pkgType.length() == 0) {
					ldebug.println("ERROR - could not determine the package type of \""
							+ pkg + "\"");
					ldebug.fileOff();
					return -1;
				}

				else if (pkgType.equalsIgnoreCase("prodPkg")) { // found QI
					needsConfig = true;
					break;
				} else if (pkgType.equalsIgnoreCase("prodFix")) {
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

 	// copyWEFiles
	//--------------------------------------------------------------------------------------
	// this routine copies the WE configuration files into /config when they are not
	// there yet, and copies the WE jars and the setupCandleWAEnabler.sh script
	public int copyWEFiles(String platform) {

		int j, dotIdx;
		String s;
		String archName = "";
		String pkgName = "";
		// Set to 1 only when a usable prodPkg or prodFix "we" entry is found; while it stays 0 the
		// method copies nothing and returns 0.
		int prodOrFixpack = 0;
		String typeField = "";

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
					dotIdx = s.indexOf('.');
					pkgName	= s.substring(0, dotIdx);
					// Drops the two-letter prefix, so "weab.jar|..." yields archName "ab".
					archName = s.substring(2, dotIdx);
					// skip entries whose second '|' separated field is CMS
					int ind1 = s.indexOf('|');
					typeField = s.substring(ind1 + 1, s.indexOf('|', ind1 + 1));
					if (typeField.equals("CMS")) {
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
           		String profLibName = "";
            	String binPath = weServerPath + pathSep + "bin";
            	String rmParms = " ";
            	// The library name depends on the platform: .a for aix, .so for sol or l, .sl for
            	// hp. The command is cmd_rm, a space, then the full path, and execCmd's result is
            	// not checked.
            	if (platform.startsWith("aix")) {
              		profLibName = "libkweprof.a";
            		String cmd = cmd_rm + rmParms + binPath + pathSep + profLibName;
            		MoreCSI.execCmd(cmd);
            	} else {
              		if ((platform.startsWith("sol")) ||
                  		(platform.startsWith("l")))
              		{
                		profLibName = "libkweprof.so";
               			String cmd = cmd_rm + rmParms + binPath + pathSep + profLibName;
                		MoreCSI.execCmd(cmd);
              		} else  {
                		if (platform.startsWith("hp")) {
                  			profLibName = "libkweprof.sl";
                   			String cmd = cmd_rm + rmParms + binPath + pathSep + profLibName;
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
	public int copyWEJars(String fileName, String archName) {

   		String srcPath = "";
   		String destPath = "";

    	DebugOut dout = new DebugOut(candlehome, "CandleInstall", "copyWEJars", debugCons);
		dout.fileOn();

		// Source candlehome/archName/we/classes/fileName is copied to candlehome/classes/fileName,
		// replacing any file already there; a missing source returns 0.
		srcPath = candlehome + pathSep + archName + pathSep + "we" + pathSep + "classes" + pathSep + fileName;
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

		int j, dotIdx;
		String s;
		String typeField = "";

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
					dotIdx = s.indexOf('.');
					pkgName = s.substring(0, dotIdx);
					int ind1 = s.indexOf('|');
					int ind2 = s.indexOf('|', ind1 + 1);
					// fileName is the whole first '|' field, extension included, and is what the
					// jar/j00 filter tests.
					fileName = s.substring(0, ind1);
					// skip entries whose second '|' separated field is CMS
					typeField = s.substring(ind1 + 1, ind2);
					if (typeField.equals("CMS")) {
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
					dotIdx = s.indexOf('.');
					pkgName = s.substring(0, dotIdx);
					archName = s.substring(2, dotIdx);
					int ind1 = s.indexOf('|');
					int ind2 = s.indexOf('|', ind1 + 1);
					fileName = s.substring(0, ind1);
					// skip entries whose second '|' separated field is CMS
					typeField = s.substring(ind1 + 1, ind2);
					if (typeField.equals("CMS")) {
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

		int j, dotIdx;
		String s;
		String archName = "";
		int prodOrFixpack = 0;
		String typeField = "";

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
					dotIdx = s.indexOf('.');
					pkgName = s.substring(0, dotIdx);
					archName = s.substring(2, dotIdx);
					// skip entries whose second '|' separated field is CMS
					int ind1 = s.indexOf('|');
					typeField = s.substring(ind1 + 1, s.indexOf('|', ind1 + 1));
					if (typeField.equals("CMS")) {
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

  /*
   * Holds install-time helpers that work on the package registry. Two Hashtables map package names
   * to the lines of their .ver files: curVerFiles for what is already installed and newVerFiles for
   * what is being installed. The getCODProdDesc methods turn these tables into product description
   * strings, and copyAVerFile writes a package or fix .ver file into the registry directory under
   * candlehome. askYesNo asks the user a y/n question on the console, and the getBasePkgName methods
   * find a package's file in prodPath.
   */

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
    String pkgType = "", str1 = "", str2 = "", str3 = "";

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

      pkgType = whatAmI(pkg, presentProdInfo);
      // Keeps only the types named in this test that match dirType: for example, in a "prod"
      // directory a CODPkg is kept and a CODFix is skipped, and an empty type, prodPkg and prodFix
      // are always skipped.
      if (pkgType.length() == 0 || pkgType.equalsIgnoreCase("prodPkg") || pkgType.equalsIgnoreCase("prodFix") ||
          (dirType.equals("prod") && pkgType.equalsIgnoreCase("CODFix")) ||
          (dirType.equals("fix") && pkgType.equalsIgnoreCase("CODPkg"))) continue;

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

    // regFileOwner is a String containing the name of the owner of
    //    the registry .ver file
    String regFileOwner = "";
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
    long installTime = new Date().getTime();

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
      prodInfo = MoreCSI.getBigKFile(workDirReg + prodVerFile);
    }

    if (isPackage)
    {
      // Set installDate to the current user and
      //     time of the installation
      str = "installDate = " + cfgUID + delim + installTime + delim;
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
      regFileOwner = cfgUID;
      // The owner falls back to the current user if ls gives no output or fewer than three tokens.
      cmd = cmdName + " -l " + workDirReg + prodVerFile;
      // Only the first line of output is parsed.
      Vector lsOutput = execUNIXCmd(cmd);
      // If ls gives no output, installDate stays empty and the current user and time are used
      // below.
      if (lsOutput.size() > 0)
      {
        str = (String) lsOutput.elementAt(0);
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
            regFileOwner = st1Str;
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
        catch (Exception e) { currentTime = installTime; }

        // For example, owner "root" and modified time 5000 give "installDate = root|5000|".
        installDate = "installDate = " + regFileOwner + delim + currentTime + delim;
        out.println("... installDate from file info for " + prodVerFile + ":  " + installDate);
      }
    }

    // If we get this far and installDate is still empty, it's not in
    //    the existing .ver file for the package.
    //    We need to add the installDate.
    if (installDate.length() == 0)
    {
      // Reached only when the registry had no installDate and ls gave no output.
      installDate = "installDate = " + cfgUID + delim + installTime + delim;
      out.println("... new installDate for " + prodVerFile + ":  " + installDate);
    }

    BufferedReader src_inStream = null;
    BufferedWriter src_outStream = null;
    FileReader src_inFile = null;
    FileWriter src_outFile = null;

    String buf = "";
    String tmpVerPath = "";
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
      tmpVerPath = workDirPkg + "tmp440-6";
      // Written in pkgDir and copied over the registry file only after it is complete, so a failed
      // merge leaves the registry file as it was.
      src_outFile = new FileWriter(tmpVerPath);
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
      str = buf + delim + cfgUID + delim + installTime + delim;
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
      // firstBar holds the first '|' position. If either '|' is missing, or strVer has no dot,
      // indexOf returns -1 and substring throws; the catch turns that into false.
      int firstBar = pkgName.indexOf('|');
      strVer = pkgName.substring(0, firstBar);
      
      pkgNumber = pkgName.substring(firstBar + 1, pkgName.indexOf('|', firstBar + 1));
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
        ldebug.consoleOff();
        // shlCmd is the UnSetRoot command built earlier, with -h candlehome and idir appended.
        JRexec jrunSetRootExec = new JRexec("root", hn, JCpwd, shlCmd);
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
			if(prodId.equals("cw")) {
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
						iDo.println("problem, exit this install, and run as root the \"/usr/sbin/slibclean\" command.");
						iDo.println("Then, try the install again." + lineSep);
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
	 * @param userPrompt is the user ID prompt.
	 * @param passwordPrompt is the password prompt.
	 *
	 * @return 0 on successful execution, or -1 on error
	 */
	public int execJRexec(boolean gui,String uCMD2,String userPrompt,String passwordPrompt)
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
					jUD = new JAuthUserDialog(JFrame1.CIC,true,userPrompt);

					// Skipping the GUI dialog fails with -1, unlike the console path, where an
					// empty user ID returns 0.
					if (jUD.getSkip() == true)
						return -1;

					promptUID = jUD.getUser();
					promptPW  = jUD.getPass();
				}
				else
				{
					System.out.println(userPrompt);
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
					System.out.println(passwordPrompt);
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

  /*
   * Runs installer post-processing for a product. It makes a product's post-install shell script
   * executable and runs it, passing versions read from the current and old registries. It rewrites
   * config ini files by writing a temporary copy that then replaces the original. It also decides
   * whether an install may proceed: allowInstall ORs several independent checks, so any one that
   * passes allows the install. The chmod command comes from the static cmd_chmod, which must hold
   * the command before runPostInstallScript runs.
   */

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
	 * rename and I/O outcome is ANDed into result; only when all of them succeeded is the original
	 * replaced, and the method returns whether everything succeeded.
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

		// The original is deleted before the temporary copy takes its name, and only when every
		// step before succeeded.
		return result && cqini.delete() && cqinitmp.renameTo(cqini);
	}

	/**
	 * Rewrites config/<fileName>.ini to set ICCRTE_DIR and to append <iccdir>/lib or lib64 to the
	 * library-path and CSV1_PATH lines. It returns false with nothing changed when the ini is
	 * missing or the platform string does not end in a digit. Otherwise it returns whether every
	 * step succeeded, as enableDE does.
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
		return result && inifile.delete() && tmpinifile.renameTo(inifile);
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

	public static void main(String[] args) {

		UsingGUI = false;

		String alt_choice = "Other";
		String userName = "";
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
			userName = System.getProperty("user.name");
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

			if ((!silentMode) && (!userName.equals("root")) && unix) {
				if (install.unSetRoot(userName, pkgNames, true) != 0) {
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
				if ((silentMode) && (!userName.equals("root")) && unix) {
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
					trace.println("\t" + codProds[i]);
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
				boolean isSupportPkg;
				if (codProdDescs.contains(str3)) {
					pkgOS = "cms";
					isSupportPkg = true;
				} else {
					pkgOS = choosenDesc;
					isSupportPkg = false;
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

				if (!((!isSupportPkg || install_count != 0 || cdType != 0)
						&& (!install.getPkgsInstalled().contains(pkgFileName) || !isSupportPkg)))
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
					if (isSupportPkg) {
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
						if (isSupportPkg) {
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
								trace.println("\t" + chkPkg[j]);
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

				String pkgArch = null;
				int dotPos = pkgFileName.indexOf('.');
				if (dotPos > 2) {
					pkgArch = pkgFileName.substring(2, dotPos);
				}
				if (!isSupportPkg) {
					// TEMS support packages are not backed up
					Utilities.backupByList(processList, pc, pkgArch, CandleHome);
					if (pc.equals("cw"))
						backupAppletHtml(CandleHome, pkgArch, pc);
				}

				globalPkgPath = pathtoprods;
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
				if (!isSupportPkg)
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

				if (!isSupportPkg)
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

				if (!isSupportPkg)
					install_count++;

				if (isSupportPkg)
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

				int dotIdx = pkgFileName.indexOf('.');
				String BaseName = pkgFileName.substring(0, dotIdx);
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
					temp = pkgFileName.substring(2, dotIdx);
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

						Vector weEnvRecs = DBRep1.createKpcenvRecs(temp, hostDB);
						String result2 = MoreCSI.createBigKFile(filePath, weEnvRecs);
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
									String keyName = t.nextToken();
									if (keyName.equals("BPINSTALL")) {
										BPinstall = t.nextToken();
									}
									if (keyName.equals("BPNODE")) {
										NODE = t.nextToken();
									}
									if (keyName.equals("BPDBUSER")) {
										DBusr = t.nextToken();
									}
									if (keyName.equals("BPDBPSWD")) {
										DBpass = t.nextToken();
									}
									if (keyName.equals("BPDB2PROXIMITY")) {
										DB2local = t.nextToken();
									}
									if (keyName.equals("BPDB2PATH")) {
										DB2home = t.nextToken();
									}
									if (keyName.equals("BPPORT")) {
										SOAPport = t.nextToken();
									}
									if (keyName.equals("BPCELL")) {
										WAScell = t.nextToken();
									}
									hostDB.put("BPNODE", NODE);
									hostDB.put("BPDBUSER", DBusr);
									hostDB.put("BPDBPSWD", DBpass);
									hostDB.put("BPDB2PROXIMITY", DB2local);
									hostDB.put("BPDB2PATH", DB2home);
									hostDB.put("BPPORT", SOAPport);
									hostDB.put("BPCELL", WAScell);
									weEnvRecs = DBRep1.createKpcenvRecs(temp, hostDB);
									MoreCSI.createBigKFile(filePath, weEnvRecs);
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
							pkgArch, CandleHome);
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

  /*
   * Provides install-time helpers: a depot migration from an "_old" sibling directory, reading one
   * property from a file, a console notice when "cq" or "cj" packages are listed, patching and
   * copying the d4 base-directory properties file, and merging an existing INI file into a newly
   * delivered one. The instance methods share the fields candlehome, pathSep, pkgsInstalled,
   * newVerFiles and uniqSessionIDStamp, so these must be filled before copyD4Files or mergeINIfiles
   * runs. mergeINIfiles reads the new file first and then the original, because the second pass
   * depends on the keys collected in the first.
   */
  /**
   * The raw Vector and Hashtable types used throughout need unchecked casts, so the warnings are
   * suppressed for the whole class.
   */

    /**
     * Fills depotName from depotName + "_old". For depotName "/x/depot" whose
     * "/x/depot_old/KBBENV" sets DEPOTHOME=data, it copies "/x/depot_old/data" to "/x/depot/data"
     * and "/x/depot_old/partition.txt" to "/x/depot/partition.txt", each only when the target is
     * absent.
     */
    private static void migrateTEMSDepot(String depotName)
    {
    	// A name that already contains "_old" is taken to be a source, which stops the method from
    	// looking for an "_old_old" directory.
    	if (depotName.indexOf("_old") != -1) return;

    	String origDepot = depotName + "_old";

    	String kbbEnvFilename = "KBBENV";
    	String propertyName = "DEPOTHOME";
    	String partitionFileName = "partition.txt";
    	String kbbEnvFullFilename = origDepot + "/" + kbbEnvFilename;
    	// Returns null when KBBENV is missing, unreadable or lacks DEPOTHOME, and that case falls
    	// back to "depot" below.
    	String depotBaseDirPart = getPropertyFromFile(kbbEnvFullFilename, propertyName);

    	if (depotBaseDirPart == null)
    		depotBaseDirPart = "depot";  // default value to assume if we can't find it

    	String origPartitionFilename = origDepot + "/" + partitionFileName;
    	String destPartitionFilename = depotName + "/" + partitionFileName;

    	String srcDirStr = origDepot + "/" + depotBaseDirPart;
    	String destDirStr = depotName + "/" + depotBaseDirPart;
    	// Only the existence of this directory is checked, so an existing destination is never
    	// merged or overwritten.
    	File destDir = new File(destDirStr);  // create file object for depot directory

    	File origPartitionFile = new File(origPartitionFilename);
    	File destPartitionFile = new File(destPartitionFilename);

    	DebugOut out = new DebugOut(Utilities.locateCandleHome(), "CandleInstall", "migrateTEMSDepot");
    	out.fileOn();

    	// if destination depot directory doesn't exist, then we'll need to copy over the whole thing
    	if (!destDir.exists())
    	{
    		out.println("INFO: srcDir = " + srcDirStr + "  destDir = " + destDirStr);

			// A copy failure is only logged, and the partition file step below still runs.
			try {
				Utilities.CopyDirectory(srcDirStr, destDirStr);
			} catch (Exception e) {
				out.println("ERROR: There was an error copying the depot directory.");
			}                        	
    	}

    	// An existing partition.txt in the new depot is left as it is.
    	if (origPartitionFile.exists() && destPartitionFile.exists() == false)
    	{
    		out.println("INFO: Copying [" + partitionFileName + "] from [" + origPartitionFilename + "] to [" + destPartitionFilename + "]");

    		try {
    			Utilities.copyFile(origPartitionFile, destPartitionFile);
            } catch (Exception e) {
            	out.println("ERROR: There was an error copying the [" + partitionFileName + "] file.");
            }
    	}
    	out.fileOff();
    }

   /*
    * This will read any property from the provided file.  Returns null on error or when value is missing.
    */
    private static String getPropertyFromFile(String filename, String propertyName)
    {
    	// Logging goes to a file under the located candle home and is turned off on both the
    	// success and the failure path.
    	DebugOut out = new DebugOut(Utilities.locateCandleHome(), "CandleInstall", "getPropertyFromFile");
    	out.fileOn();
    	
    	Properties props = new Properties();
        FileInputStream props_in;
        String results = null;

        out.println("INFO: Loading properties from " + filename);

        File properties_file = new File(filename);

        try
        {
            // A missing file is only logged here; the FileInputStream constructor then throws, and
            // the catch returns null.
            if (properties_file.exists() == false)
            	out.println("ERROR - file not found: " + filename);

            props_in = new FileInputStream(properties_file);
            props.load(props_in);
            props_in.close();
            out.fileOff();
            // The value comes back exactly as Properties parsed it, and a missing key gives null.
            results = props.getProperty(propertyName);
        } catch (Exception e)
        {
        	out.println("ERROR - could not determine the state of " + filename);
        	out.fileOff();
            return null;
        }

        return results;
    }
    
    /**
     * Prints the support-package notice once when any entry's string form starts with "cq" or
     * "cj". A null or empty list, or a list with no such entry, prints nothing.
     */
    private static void showSupportFilesMessage(Vector inst)
    {
    	boolean foundOne = false;
		
		if (inst != null)
		{
			for (int i = 0; i < inst.size(); i++)
			{
				String pkgSpec = inst.get(i).toString();
	
				if (pkgSpec.startsWith("cq") || pkgSpec.startsWith("cj"))
				{
					foundOne = true;
					break;		// one or more cq or cj (TEP/TEPS support) packages found, so message is needed
				}
			}
		
			if (foundOne)
			{
				System.out.println("If you are installing Tivoli Enterprise Portal Server (TEPS) or Tivoli Enterprise Portal");
				System.out.println("Desktop Client (TEP) for the first time you will probably want to install product support");
				System.out.println("to the TEPS and TEP for the agent products which you plan to use.  This gives you product");
				System.out.println("specific function within the TEP.  To install support packages choose yes below or run the");
				System.out.println("install again at a later time and when prompted to choose an operating system or component");
				System.out.println("support category choose the appropriate support category.");
			}
			}		
    }
    /**
     * Returns 0 when no d4 product package or fixpack is listed, when INSTALLDIR is already set to
     * a real value, or when the update and copy succeed, and -1 on any failure. With candlehome
     * "/opt/c", arch "ax" and pathSep "/", the file
     * "/opt/c/ax/d4/KD4/config/KD4BaseDirConfig.properties" gets INSTALLDIR=/opt/c/ax/d4 and is
     * then copied to "/etc/KD4BaseDirConfig.properties".
     */
    public int copyD4Files(String arch){
    	String pkgArch = "";
    	String prodArch = "";
    	String pkg="";
    	String platformField = "";
    	DebugOut out = new DebugOut(candlehome,"CandleInstall","copyD4Files",debugCons);
    	out.fileOn();
    	boolean foundD4 = false;
    	for (int i = 0; i < pkgsInstalled.size(); i++){
    		String pkgSpec = (String)pkgsInstalled.elementAt(i);
    		if (pkgSpec.startsWith("d4") ) {
    			try {
	    			// For "d4ab.x|CMS|y", pkg becomes "d4ab" and the field between the pipes is
	    			// "CMS", so that entry is skipped. An entry with no '.' or no second '|' makes
	    			// substring throw, and the method then returns -1.
	    			int periodIdx = pkgSpec.indexOf('.');
	    			pkg = pkgSpec.substring(0, periodIdx);
	    			pkgArch = pkgSpec.substring(2,periodIdx);
		    		//Parsing pkgSpec    			
	                int i1 = pkgSpec.indexOf('|');
	                platformField = pkgSpec.substring(i1+1,pkgSpec.indexOf('|', i1+1));
	                if (platformField.equals("CMS")) continue;
				    }
		    	catch (Exception e) {
		    			  out.println("ERROR - could not parse string \"" + pkgSpec + "\"");
		    			  out.fileOff();
		    			  return -1;
						} 
					  // Fetch the .ver file contents of the package
				  Vector contents = (Vector)newVerFiles.get(pkg);
				  if ((contents == null) || (contents.isEmpty())) {
					  out.println("ERROR - could not read the .ver file for package \"" + pkg + "\"");
					  out.fileOff();
	                  return -1;
	              }
	              //Search for product package or product fixpack
	              String packType = whatAmI(pkg,contents);
	              if (packType.length() == 0) {
	            	  out.println("ERROR - could not determine the package type of \"" + pkg + "\"");
	            	  out.fileOff();
	            	  return -1;
	              }	else if (packType.equalsIgnoreCase("prodPkg")) {
	            	  foundD4 = true;
	            	  break;
	               }
	              else if (packType.equalsIgnoreCase("prodFix")) {
	            	      String prodPackage = getStrgFromVerFile(contents,"prodPkg");
	            	      // The fixpack must name its product package with more than two
	            	      // characters, which are the "d4" prefix plus at least one more; prodArch
	            	      // keeps the text after those first two characters.
	            	      if (prodPackage.length() > 2) {
	            	      prodArch = prodPackage.substring(2);
	            	      foundD4 = true;
	            	      break;
	            	      }
	            	      else {
	            	      //Could not determine the product from Fixpack product.
	              		  out.println("ERROR - could not determine the architecture name for fixpack " + pkg);
	              		  out.fileOff();
	              		  return -1;
	            		}
	              } 
    		}         
    	}	
		// Having no d4 product installed is not an error, so nothing is patched or copied.
		if (!foundD4) {
			out.fileOff();
			return 0;
		}

		// The d4 directory sits under the architecture directory of candlehome, and INSTALLDIR is
		// later set to exactly this path.
		String d4Dir = candlehome+pathSep+arch+pathSep+"d4";
		String propFileName = d4Dir+pathSep+"KD4"+pathSep+"config"+pathSep+"KD4BaseDirConfig.properties";   		
		String d4CfgTarget = pathSep + "etc" + pathSep + "KD4BaseDirConfig.properties";
		Properties props = new Properties();
		File d4pf = null;
		FileInputStream props_in = null;
		FileOutputStream props_out = null;

        out.println("INFO: Loading properties from" + propFileName);

        d4pf = new File(propFileName);
        try {
            // The properties file must already exist; a missing file returns -1 before anything is
            // written.
            if (d4pf.exists() == false) {
            	if(UsingGUI) jinstall_agents.WriteMessage("ERROR - file not found: " + propFileName);
            	out.println("ERROR - file not found: " + propFileName);
            	out.fileOff();
            	return -1;
            }
            props_in = new FileInputStream(d4pf);
            props.load(props_in);
            props_in.close();
        } catch (Exception e)
        {
        	if(UsingGUI) jinstall_agents.WriteMessage("ERROR - could not determine the state of " + propFileName);
        	out.println("ERROR - could not determine the state of " + propFileName);
        	out.fileOff();
            return -1;
        }

        out.println("INFO: Substituting key INSTALLDIR");
        String propValue = props.getProperty("INSTALLDIR");
        		
        if (propValue == null) {
                  	if(UsingGUI) jinstall_agents.WriteMessage( "ERROR - INSTALLDIR not found in " + propFileName);
                  	out.println("ERROR - INSTALLDIR not found in " + propFileName);
                  	out.fileOff();
                  	return -1;
        }
              
        // Only the literal placeholder, compared case-insensitively, is replaced. Any other value
        // means the file was configured earlier, so the method returns before saving and before
        // the copy under "etc".
        if (propValue.equalsIgnoreCase("KD4BASEINSTALLDIR"))  {
        	props.put("INSTALLDIR",d4Dir);
        } else {
        	return 0;
        }	 

        try {
            props_out = new FileOutputStream(d4pf);
            // Properties.save rewrites the whole file from the loaded entries, adding a header and
            // a date line. Comments and key order from the original file are not kept.
            props.save(props_out, ""); // save props to file
            props_out.close();
        } catch (Exception e) {
        	if(UsingGUI) jinstall_agents.WriteMessage("ERROR - could not write to " + propFileName);
            out.println("ERROR - could not write to " + propFileName);
            out.fileOff();
            return -1;
        }
        
        String cpCommand, groupPrompt = "You must have permission to perform this operation.\nPlease enter authorized user (Press Enter to bypass): ";
        // An existing target is only logged, because the copy below replaces it.
        File cfgFile = new File(d4CfgTarget);
        try {
           if (cfgFile.exists()) {
           out.println("File: " + d4CfgTarget + " already exists, it will be overwritten");
	   }
           if(UsingGUI) jinstall_agents.WriteMessage("Copying " +  propFileName );
	   out.println("copying " + propFileName + " to " + d4CfgTarget);
           // Any exception from this copy, for example a permission failure, sends control to the
           // fallback in the catch block.
           RobUtil.copyFile(propFileName, d4CfgTarget);

        }
        catch (Exception e) {
            // fall back to copying as an authorized user
            cpCommand = "cp -fp " + 
               propFileName + " " + d4CfgTarget;

            if (UsingGUI)
		{         	
            // In GUI mode the warning text is passed as the prompt and the result is reported
            // through WriteMessage.
            int rc = execJRexec(true, cpCommand,
                       "WARNING: Could not create "+d4CfgTarget+" file."+
                       " You must have permission to perform this operation.  Please enter authorized user.", "");

            if (rc < 0)
            {
            	out.consoleOn();
               	out.println("\nWARNING: Could not create "+d4CfgTarget+" file.");
               	jinstall_agents.WriteMessage("\nERROR: Could not create " + d4CfgTarget + " file."+
                                            "\n" + "You need to manually copy " + propFileName + " to " + d4CfgTarget);
               	return -1;
            }
            else jinstall_agents.WriteMessage("Created "+ d4CfgTarget + " file.");            
		}else {

            out.consoleOn();
            out.println("\nWARNING: Could not create "+d4CfgTarget+" file.");

            // In console mode the warning is printed first and groupPrompt is used as the prompt
            // for the authorized user.
            int rc = execJRexec(false, cpCommand, groupPrompt, "");

            if (rc < 0)
            {
            	out.consoleOn();
               	out.println("\nERROR: Could not create "+d4CfgTarget+" file.");
               	out.println("You need to manually copy " + propFileName + " to " + d4CfgTarget);
              	// Failure here returns -1 and tells the user to copy the properties file manually.
              	return -1;
            }
            else{
            	out.consoleOn();
            	out.println("Created "+ d4CfgTarget + " file.");
            }		
	    
        }

    }
    // Only the successful path reaches this point, so both file and console logging are switched
    // off here.
    out.fileOff();
    out.consoleOff();
    		  	
    return 0;
}

    /**
     * Merges the original INI file into newfile and rewrites newfile. Original "A=1, B=2,
     * CTIRA_HOSTNAME=h1" and new "A=9, C=3, CTIRA_HOSTNAME=h2" give a leading blank line followed
     * by A=9, C=3, B=2, CTIRA_HOSTNAME=h1. New values win except for preserved keys, and keys
     * found only in the original are kept.
     */
    public void mergeINIfiles( File original, File newfile )
	{
		BufferedReader  reader = null;
		FileReader      fr     = null;
		BufferedWriter  writer = null;
		FileWriter      fw     = null;
		Vector          keyVector = new Vector();
        Vector          preserveKeyVector = new Vector();
		String          kdsRunStmt = "";
		Vector	      	newVector  			= new Vector();
		Vector 			notKeepingFromNewFileVector = new Vector();
		Vector 			keepingFromOldFileVector = new Vector();
		
		Vector 			notKeepingFromOldFileVector = new Vector();

		DebugOut out = new DebugOut(candlehome,"CandleInstall","mergeINIfiles",debugCons);
		out.fileOn();
		
		out.println("original filename: " + original.toString());
		out.println("newfile filename: " + newfile.toString());
		
		
		// always keep the CTIRA_HOSTNAME entry of the original file
        preserveKeyVector.addElement("CTIRA_HOSTNAME"); 
		
		
		try {
			// Without an original there is nothing to merge. Without a new file, the original is
			// renamed to take its place and no merge or trace happens.
			if( original.exists() == false ) {
				return;	
			}
			
			if( newfile.exists() == false ) {
				original.renameTo( newfile );
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} 
		
		out.println("uniqSessionIDStamp: " + uniqSessionIDStamp);
		

		// compute debug filenames
		int extPos = 0;

		String newfileFN = newfile.getName();
		
		extPos = newfileFN.indexOf('.');
		// The file name up to its first '.' names the trace file, so "ab.ini" gives
		// candlehome/logs/install_merge_ab_ini_<stamp>.trc.
		String pcFrag = newfileFN.substring( 0, extPos );

		out.println("newfile FileName alone: " + newfileFN );
		out.println("pcFrag: " + pcFrag );
		String mergeRecordFileName = candlehome 			+
									 File.separatorChar		+
									 "logs"					+
									 File.separatorChar		+
									 "install_merge_"		+
									 pcFrag					+
									 "_ini_"                +
                                     uniqSessionIDStamp     +
                                     ".trc";	
                                     
        out.println("mergeRecordFileName: " + mergeRecordFileName );
		
		// Each tempDebug call records one step of the merge in the trace file named above.
		tempDebug( mergeRecordFileName, "This is the merge record for the files [" + original + "] and [" + newfile + "]. It will detail every step of the process" );
		
		
		// read key elements into vector -- from current file (old)
		Vector oldFileKeys = readKeysFromINIFile( original );

		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "We just read in the keys from the original file in order to reference them later:" );
		
		// output debugging
		for (int i = 0; i < oldFileKeys.size(); i++)
		{
		    String s = (String) oldFileKeys.elementAt(i);
		    tempDebug( mergeRecordFileName , "\toldFileKeys element: " + s );
		}
		
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "Now we will read in the new file, and examine it line by line." );
		
	     try {
		    fr = new FileReader( newfile );
		    reader = new BufferedReader( fr );
		    String temp = "";

		    while ( ( temp = reader.readLine() ) != null ) {
                
				tempDebug( mergeRecordFileName , "=> line to examine: " + temp );
				
        		// The checks run in order @preserve, comment, then '='. A commented line
        		// containing '=' is therefore kept as a comment and its key is never recorded, and
        		// lines matching none of the three, such as blank lines, are dropped from the new
        		// file.
        		int indexEqual = temp.indexOf("=");

				// a @preserve line lists the keys whose original values are kept
				if( temp.indexOf("@preserve") > -1 ) {
					
		            boolean record = false;
		            // Whitespace tokens after the token containing "@preserve" are added as keys,
		            // so "# @preserve K1 K2" adds K1 and K2; tokens before it are ignored.
		            StringTokenizer myToken = new StringTokenizer( temp );
		            
		            while ( myToken.hasMoreTokens() ) {
		                String delimitedString = myToken.nextToken();
		                if( delimitedString.indexOf( "@preserve" ) > -1 ) {
		                    record = true;
		                    continue;
		                }
		                if( ( record == true ) ) {
		                    preserveKeyVector.addElement( delimitedString );
		                }
		            }

					tempDebug( mergeRecordFileName , "We got the @preserve line and stored all the keys in the vector preserveKeyVector. The contents of that vector is now: " );
					tempDebug( mergeRecordFileName , "preserveKeyVector vector: " );
					
					for (int x = 0; x < preserveKeyVector.size(); x++)
					{
					    String s = (String) preserveKeyVector.elementAt(x);
					    tempDebug( mergeRecordFileName , "\tpreserveKeyVector element: " + s );
					}      
					
					tempDebug( mergeRecordFileName , "" );
					tempDebug( mergeRecordFileName , "Now we'll add that line to the newVector structure we are keeping as the final file" );
					tempDebug( mergeRecordFileName , "" );

					newVector.addElement( temp );      					
					
				} else 
				if( temp.trim().startsWith( "#" ) ) {
					
					tempDebug( mergeRecordFileName , "\thas # in the first position - it's a comment - keeping it" );
	        		
					// we really can assume the line is okay if it has a comment marker in front of it
					newVector.addElement( temp );
					
				}
                // we have a line read in from the new file, let's analyze it					
                else if( indexEqual > -1 ) {
				    
					int cutPos = temp.indexOf("=");
					// The key is the raw text before the first '=', with no trimming, so "A =1"
					// and "A=1" count as different keys.
					String keyPart = temp.substring( 0, cutPos );
					
					tempDebug( mergeRecordFileName , "\thas = in it - its a proper key - keep going to examine: " + temp );
					
					if( oldFileKeys.contains( keyPart ) == true ) {
						
						tempDebug( mergeRecordFileName , "\t\toldFileKey contains key - now we test if its in the preserve list or not: " + keyPart );

						if( preserveKeyVector.contains( keyPart ) == true ) {
							// the customer's version of this line is taken from the original file
							
							tempDebug( mergeRecordFileName , "\t\t\tpreserveKeyVector contains key - skipping it, we want the customer version: " + keyPart );
							notKeepingFromNewFileVector.addElement( temp );
							
						} else {
							
							tempDebug( mergeRecordFileName , "\t\t\tpreserveKeyVector DOESN'T contain key - adding it, we need to keep it: " + keyPart );
							
							// not preserved, so the new version of this line is kept
							newVector.addElement( temp );
						}									
						
					} else {

						tempDebug( mergeRecordFileName , "\t\toldFileKey DOESN'T contain key - adding it, it's a new key: " + keyPart );
						
						// just add it, we never seen that key before
						newVector.addElement( temp );
						
					}
					
					// Every key in the new file is recorded, whether or not its line was kept, so
					// the second pass can drop the original's lines for those keys.
					keyVector.addElement( keyPart );                                                                                            
				}
				
			}

		    reader.close();
			fr.close();
		} catch ( IOException e ) {
			System.out.println("BufferedReader Error - " + newfile );
		}
		
		keyVector.trimToSize();


		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "This is the notKeepingFromNewFileVector vector - lines we are NOT keeping from the new file - due to preserve keys" );
		
        for (int x = 0; x < notKeepingFromNewFileVector.size(); x++)
		{
			
		    String s = (String) notKeepingFromNewFileVector.elementAt(x);
		    tempDebug( mergeRecordFileName , "\tnotKeepingFromNewFileVector element: " + s );
		}  

		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "This is the newVector list SO FAR - the lines we ARE keeping from the new file - due to not being in preserve keys" );
		

		for (int x = 0; x < newVector.size(); x++)
		{
		    String s = (String) newVector.elementAt(x);
			tempDebug( mergeRecordFileName , "\tnewVector element: " + s );
		}
		
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "Now, we'll read the original file.. and pull out all the keys we were asked to preserve" );
		
        //now read from the older file once more and get the original values
	     try {
		    fr = new FileReader( original );
		    reader = new BufferedReader( fr );
		    String temp = "";
            // Reset before the second pass so that only a KDS_RUN line from the original is passed
            // to updateINI.
            kdsRunStmt = "";
		    while ( ( temp = reader.readLine() ) != null ) {

				tempDebug( mergeRecordFileName , "\t=> line to examine: " + temp );

                if (temp.indexOf('=')>-1) {

                            int cutPos = temp.indexOf("=");
                            String keyPart = temp.substring( 0, cutPos);
                			
                            // a key taken from the new file is dropped here unless it is preserved
            				if( keyVector.contains( keyPart ) && !preserveKeyVector.contains( keyPart ) ) {

                                tempDebug( mergeRecordFileName , "\t\told line - not keeping line - either in the key vector or not in the preserveVector: " + temp );
                                notKeepingFromOldFileVector.addElement( temp );
                				
            				} else {
                                tempDebug( mergeRecordFileName , "\t\told line - keeping that line -  it was not in the key vector or was in the preserve vector: " + temp );
                				keepingFromOldFileVector.addElement( temp );                				
                			}
                			
                			// The KDS_RUN line is recorded whether or not it was kept, and a later
                			// occurrence replaces an earlier one.
                			if( keyPart.equals("KDS_RUN") ) {
                                tempDebug( mergeRecordFileName , "\t\tfound KDS_RUN - we always get the latest for this line"  );
                				kdsRunStmt = temp;
    		                }
                			
            				// Adding the original's own keys means a key repeated in the original
            				// keeps only its first line, unless that key is preserved.
            				keyVector.addElement( keyPart );                           				
                                	
                } else {
                    // found a line that wasn't a key
					if( temp.indexOf("@preserve") > -1 ) {
						
                        tempDebug( mergeRecordFileName , "\t\tfound @preserve line - skipping it, we already have that one from the new file" );
										
					// we found something that isn't a key, but still needs to be preserved
					} else {

                        tempDebug( mergeRecordFileName , "\t\tfound a line that wasn't a key or a @preserve - we should keep it" );
						keepingFromOldFileVector.addElement( temp );
						
					}
				}
			}

		    reader.close();
			fr.close();
		} catch ( IOException e ) {
			System.out.println("BufferedReader Error - " + original );
		}		

		keepingFromOldFileVector.trimToSize();
		notKeepingFromOldFileVector.trimToSize();
		
		
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "Now we're all done merging - let's examine some more lists" );
		
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "This is the keepingFromOldFileVector vector - lines we are keeping from the old file - due to preserve keys" );
		
        for (int x = 0; x < keepingFromOldFileVector.size(); x++)
		{
			
		    String s = (String) keepingFromOldFileVector.elementAt(x);
		    tempDebug( mergeRecordFileName , "\tkeepingFromOldFileVector element: " + s );
		}  
        
        
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "This is the notKeepingFromOldFileVector vector - lines we are NOT keeping from the old file - due to preserve keys" );
		
        for (int x = 0; x < notKeepingFromOldFileVector.size(); x++)
		{
			
		    String s = (String) notKeepingFromOldFileVector.elementAt(x);
		    tempDebug( mergeRecordFileName , "\tnotKeepingFromOldFileVector element: " + s );
		}  
        
		
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "Now loop through and add all the keys from the keepingFromOldFileVector list to the master newVector list" );
        
        
        // Kept original lines are appended after all lines from the new file, so the merged order
        // is new-file lines first.
        for( int j=0; j < keepingFromOldFileVector.size(); j++ ) {		    
			String s = (String) keepingFromOldFileVector.elementAt(j);
			newVector.addElement( s );
        }
        
		newVector.trimToSize();


		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "OK, we're all done.. this is the final newVector list we're going to write as the merged file." );

        for (int x = 0; x < newVector.size(); x++)
		{
			
		    String s = (String) newVector.elementAt(x);
		    tempDebug( mergeRecordFileName , "\tmerged file line: " + s );
		}  
        

		try{
		    // When nothing was collected, newfile is left untouched; otherwise it is overwritten,
		    // beginning with an empty line.
		    if (newVector.size()> 0 ) {
			// always re-open
			fw              = new FileWriter( newfile );
			writer          = new BufferedWriter( fw );
			writer.newLine();


			for ( int j = 0; j < newVector.size(); j++ ) {
		            
			    writer.write( (String) newVector.elementAt(j) );
			    writer.newLine();

			}

			writer.close();
			fw.close();
		    }		    
		} catch ( IOException e ) {
			System.out.println("BufferedWriter Error - " + newfile );
		} 
		
        // Runs even when writing failed, and receives an empty string when the original had no
        // KDS_RUN line.
        updateINI(newfile,kdsRunStmt);

		tempDebug( mergeRecordFileName , "" );
		tempDebug( mergeRecordFileName , "File written, all done!" );
		
		
	} // end of mergeINIfiles method

  /*
   * Reads keys from INI-style files, rewrites the KDS_RUN line of a kbbenv file, runs sub-component
   * install plugins and shows their results, and backs up an applet.html. Plugin processing uses the
   * static globalCurVerFiles plus the instance newVerFiles, cArch and candlehome, so these must be
   * set before executeComponentPluginProcessing is called. That method logs through tempDebug to
   * candlehome/logs/install_plugin_trace.log, calls InstallComponentPluginCall, and on a zero result
   * hands off to displayPluginReturnValues. That method prints the results file from the plugin temp
   * directory. The static traceFile is shared by every instance and is reassigned by both plugin
   * methods.
   */
	/**
	 * Returns the text before the first '=' of every line that does not start with '#' once
	 * trimmed, in file order. The key keeps its original spacing: "  KDS_RUN = x" yields "
	 * KDS_RUN ". On any error the stack trace is printed and the keys read so far are returned.
	 */
	public Vector readKeysFromINIFile(File tFile) {

		Vector fileVec = new Vector();

		try {
			FileReader iStream = new FileReader(tFile);
			BufferedReader reader = new BufferedReader(iStream);

			String buffer = "", keySep = "=", commentMark = "#";
			int eqPos = 0;

			try {
				while ((buffer = reader.readLine()) != null) {
					String tbuf = buffer.trim();
					// The comment test uses the trimmed line, so an indented "#" line is still
					// skipped.
					if (!tbuf.startsWith(commentMark)) {
						// Lines with no '=' are dropped; duplicate keys are all kept.
						if ((eqPos = buffer.indexOf(keySep)) > -1) {
							buffer = buffer.substring(0, eqPos);
							fileVec.addElement(buffer);
						}
					}
				}
				
			reader.close();
			iStream.close();
			iStream = null;
			reader = null;
				
			}

			catch (IOException e) {
				e.printStackTrace();
			}

		}

		catch (Exception ne) {
			ne.printStackTrace();
		}
		// Shrinks capacity to the element count; an empty file gives an empty vector, never null.
		fileVec.trimToSize();
		return fileVec;
	}

	/**
	 * Acts only when the path contains "kbbenv". It copies the file line by line to a sibling with
	 * "1" appended, for example kbbenv.ini to kbbenv.ini1. Each line starting with KDS_RUN is
	 * replaced by kds_line. The copy is then renamed over the original.
	 */
	public void updateINI(File tFile, String kds_line) {
		RandomAccessFile iStream = null, oStream = null;
		String InFileName = tFile.getPath();
		// The temporary output sits beside the input, so the later rename stays in the same
		// directory.
		String OutFileName = InFileName + "1";
		String buffer = "";
		if (InFileName.indexOf("kbbenv") == -1)
			return;
		else {
			try {
				iStream = new RandomAccessFile(InFileName, "rw");
				oStream = new RandomAccessFile(OutFileName, "rw");

				// RandomAccessFile.readLine reads one byte per char and writeBytes writes only
				// each char's low byte, so bytes pass through unchanged. Every output line ends in
				// "\n" whatever the input used.
				while ((buffer = iStream.readLine()) != null) {
					// Matches only at column 0; an indented KDS_RUN line is copied unchanged, and
					// several KDS_RUN lines are each replaced.
					if (buffer.startsWith("KDS_RUN"))
						oStream.writeBytes(kds_line + "\n");
					else
						oStream.writeBytes(buffer + "\n");
				}

				iStream.close();
				oStream.close();

				iStream = null;
				oStream = null;

			} catch (Exception e) {
				System.out
						.println("Unable to find or open kbbenv.ini file");
			}

			// Replaces the original file with the rewritten copy.
			MoreCSI.renameFile(OutFileName, InFileName);
		}

	}
	
	/**
	 * Returns true only when the plugin call returns 0 and a results file for valCallLocation
	 * existed and was printed. In every other case it returns false.
	 */
	private boolean executeComponentPluginProcessing(String valCallLocation, String pkgPath, Vector pkgNames, boolean isInstall, String installer_scope )
	{
	    boolean returnValue = false;

	    // initialize the plugin util trace file - do this right away since we are going to write to it
	    
	    traceFile = this.candlehome + File.separatorChar + "logs" + File.separatorChar + "install_plugin_trace.log";

	    // check the static version first - if null when we have been called, we can't do anything
	    
	    if (CandleInstall.globalCurVerFiles == null) 
	    {
	        // no subComponents selected for install, and therefore, <nothing> happened, so just return
	        tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	                   "globalCurVerFiles is null, nothign ever selected - not proceeding with plugin processing" );
	        return false;
	    }
	    
	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" );

	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	               "valCallLocation: " + valCallLocation );

	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	               "pkgPath: " + pkgPath );

	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	               "pkgNames: " + pkgNames );

	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	               "this.candlehome: " + this.candlehome );  

	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	               "this.globalCurVerFiles: " + this.globalCurVerFiles );  
	    
	    if ( CandleInstall.globalCurVerFiles == null ) 
	    {
	        // no subComponents selected for install, and therefore, <nothing> happened, so just return
	        tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	                   "globalCurVerFiles is null, nothing ever selected - not proceeding with plugin processing" );
	        return false;
	    }
	    else
	    {
	        tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
       	                       "this.globalCurVerFiles.size(): " + this.globalCurVerFiles.size() );
	    }

	    // the static copy is what gets passed on; the instance table is only logged
	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	               "this.curVerFile size we didn't send, since we made a copy: " + this.curVerFiles.size() );
	    
	    // Without the new-version table the plugin call cannot run, so this returns false without
	    // calling it.
	    if ( this.newVerFiles == null ) 
	    {
	        tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	                   "newVerFiles is null, that's not good - not proceeding with plugin processing" );
	        return false;
	    }
	    else
	    {
	        tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	               "newVerFiles.size(): " + this.newVerFiles.size() ); 
	    }

	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	               "this.cArch: " + this.cArch );

	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
	               "calling InstallComponentPluginCall.executeComponentPluginProcessing()" );
	    
   	    // Passes the static current-version table alongside this instance's new-version table,
   	    // architecture and home directory. The int result decides whether results are shown.
   	    int pluginRc = InstallComponentPluginCall.executeComponentPluginProcessing( valCallLocation,
   	                                                                                 pkgPath,
   	                                                                                 pkgNames,
   	                                                                                 this.candlehome,
   	                                                                                 this.globalCurVerFiles,
   	                                                                                 this.newVerFiles,
   	                                                                                 this.cArch,
   	                                                                                 installer_scope );

   	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
   	               "Done calling InstallComponentPluginCall.executeComponentPluginProcessing() - results: " + pluginRc );
   	    
   	    // Zero means the plugin step ran successfully. Any other value is only traced and the
   	    // method returns false.
   	    if ( pluginRc == 0 )
   	    {
			tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
					"calling displayPluginReturnValues(): " +
					valCallLocation );
			
   	        // get back did we "display" any data
   	        returnValue = displayPluginReturnValues( valCallLocation, "install", this.candlehome );

			tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
					"Done calling displayPluginReturnValues() - did we have data displayed: " +
					returnValue );
   	        
   	    }
   	    else
   	    {
   	        // a problem happened or plugin was never executed if we see this message
   	        tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
   	                   "result in call to executeComponentPluginProcessing not equal 0 - a problem ocurred or it never ran: "
   	                    + pluginRc );
   	        
   	    }
   	    
   	    return returnValue;
   	    
	}

    // Shows the plugin results file for the given call location, if one was written.
    // Returns whether anything was displayed.
    
   private static boolean displayPluginReturnValues( String valCallLocation, String valInstallType, String homedir ) 
   {
       
       // Kept false, so DebugOut is built with debugging off even though file output is switched
       // on next.
       final boolean DEBUG_ON = false;
       DebugOut DEBUG = new DebugOut( homedir, "CandleInstall", "displayReturnStatus", DEBUG_ON );
       DEBUG.fileOn();

       boolean returnValue = false;
       String masterReturnFile = "";
      
       // Installers File.separatorChar  instead of "/" for windows
      
       String tmpDir = InstallComponentPluginCall.getPluginTempDir();
    
       // The name combines install type and call location. With type "install" and location "X" it
       // becomes tmpDir/logs/plugin_results_install-X.out.
       masterReturnFile = tmpDir + File.separatorChar + "logs" + File.separatorChar +
                          "plugin_results_" + valInstallType + "-" + valCallLocation + ".out";

       // initialize the plugin util trace file - do this right away since we are going to write to it
       
       traceFile = homedir + File.separatorChar + "logs" + File.separatorChar + "install_plugin_trace.log";
       // This trace goes to homedir/logs, which can differ from the plugin temp directory that
       // holds the results file.
       tempDebug( traceFile, "CandleInstall\tdisplayPluginReturnValues\t" +
               "masterReturnFile: " + masterReturnFile );

       File tempReturnFile = new File(masterReturnFile);
      
       // With no results file nothing is printed and false is returned. The result says whether
       // the user saw output, not whether the plugins succeeded.
       if (tempReturnFile.exists()) 
       {
           // Now read in the file and display it to the user
           returnValue = true;
          
           // The whole file is read into one string and printed between banner lines so it stands
           // out from other console output.
           String outputFromInstallerPlugin = FileOperations.readFileToString(masterReturnFile);
    
           // place some white space above and below the info so it's easy to distinquish
           // from random/novel output
           
           System.out.println( "" );
           System.out.println( "" );
           System.out.println( "Install Plugin Processing ======================================================" );
           System.out.println( "" );
           System.out.println( "One or more ITM sub-components have some information for you to review" );
           System.out.println( "concerning their install. Depending on this info, you may or may not" );
           System.out.println( "wish to continue the install." );
           System.out.println( "" );
           System.out.println( outputFromInstallerPlugin );
           System.out.println( "" );
           System.out.println( "================================================================================" );
           System.out.println( "" );
           System.out.println( "" );

           }
     
       return returnValue;
   }
   
   /**
    * Copies installDir/archDir/productCode/applet.html to the same path with ".preserved"
    * appended. It does this only when the original exists and no preserved copy exists yet, so the
    * first backup is never overwritten.
    */
   public static void backupAppletHtml(
    		String installDir,
    		String archDir,
    		String productCode)
    {
    	boolean DEBUG_ON = false;

    	DebugOut DEBUG = new DebugOut(installDir, "CandleInstall", "backupAppletHtml", DEBUG_ON);
    	DEBUG.fileOn();

    	String appletFullPathName =
    			installDir +
    			File.separator +
    			archDir +
    			File.separator +
    			productCode +
    			File.separator +
    			"applet.html";
    	
    	String appletPreservePathName = appletFullPathName + ".preserved";
    	File originalApplet = new File(appletFullPathName);
    	File preservedApplet = new File(appletPreservePathName);
    	
    	// Both checks always run, so each failing condition gets its own warning before the copy
    	// is skipped.
    	boolean go = true;
    	if ( !originalApplet.exists())
    	{
    		DEBUG.println("WARNING: Original applet.html ["+originalApplet.getAbsolutePath()+"] doesn't exist, so cannot backup");
    		go = false;
    	}
    	if ( preservedApplet.exists())
    	{
    		DEBUG.println("WARNING: Already have a preserved applet.html ["+preservedApplet.getAbsolutePath()+"] so will not cannot backup");
    		go = false;
    	}
    	if ( go )
		{
    		DEBUG.println("Attempting to backup ["+originalApplet.getAbsolutePath()+"] to ["+preservedApplet.getAbsolutePath()+"]");
    		try
			{
    		    // A failed copy is only logged; callers get no exception and no status.
    		    Utilities.CopyFile(originalApplet.getAbsolutePath(), preservedApplet.getAbsolutePath());
    		}
    		catch (IOException S)
			{
    		    DEBUG.println("ERROR - Failed to copy ["+originalApplet.getAbsolutePath()+"] to ["+preservedApplet.getAbsolutePath()+"]");
    		}
    	    
		}
    	// Turns off the file output switched on at the start of this method.
    	DEBUG.fileOff();
    	return;
    }
   
    
    /**
     * Delegates to InstallComponentPluginCall.tempDebug, so the plugin calls write their trace
     * lines through the same routine.
     */
    public static void tempDebug( String traceFile, String message ) {
        InstallComponentPluginCall.tempDebug( traceFile, message );
    }
} // end of class CandleInstall
