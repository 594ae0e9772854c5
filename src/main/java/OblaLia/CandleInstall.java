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
import com.ibm.tivoli.monitoring.install.utils.DateUtil;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import utilities.DebugOut;

public class CandleInstall extends ProductDB implements PostProcessing, Constants {
	private static final String className = "CandleInstall";

	private static final String PRIVATE_DE_KEY_LITTLE = "AABA-AAAA-ACDI-AFgA";
	private static final String PRIVATE_DE_KEY_BIG = "AAAC-AAAA-AATI-ADIA";

	private static String SUser = "";
	private static String SPass = "";
	private static boolean skip_mqsi = false;

	private boolean debugCons = false;
	private String candlehome;
	private String cArch;
	/**
	 * Installed version files keyed by package or product name, each a Vector of key=value lines;
	 * filled by isRegAccessible and replaced by setCurVerFiles.
	 */
	private Hashtable curVerFiles;
	/**
	 * Incoming packages' version files, keyed by package name with any extension stripped, which
	 * is how checkLevel looks them up.
	 */
	private Hashtable newVerFiles;
	private File regDir;
	private String prodPath;
	private String lineSep;
	private String pathSep;
	private Vector autoPreReqs;
	private Vector replacePkgs;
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
	private static Hashtable globalCurVerFiles = null;
	private boolean isRoma = false;
	private boolean isUNIX;

	private static boolean unSet = false;

	static boolean UsingGUI;

	boolean UnzipAX;

	static int EPackNum = 0;
	static int EPackTot = 0;

	static boolean MQInstall = false;
	static boolean MsgEditInstall = false;
	static boolean CASPInstall = false;
	static boolean silentMode = false;
	static String subSet = null;
	public static boolean safeMode = false;
	public long waitTime = 0;
	static Vector selectedProds = null;

	private boolean isGrouped = false;

	/**
	 * Command locations resolved by each constructor call; being static, the latest instance's
	 * lookups win.
	 */
	static String cmd_chmod = null;
	static String cmd_find = null;
	static String cmd_ln = null;
	static String cmd_su = null;
	static String cmd_rm = null;

	// home directory of the Candle product
	static String CandleHome;

	static boolean preconfirmRunOnce = false;

	static String savedExistingCQLIJarFile = "";

	static String traceFile = "";

	static boolean isSUSE9 = false;

	private boolean debug = false;

	// date-time stamp identifying this session
	private String uniqSessionIDStamp = "";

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
		String inValue = "";
		int i = 0;

		for (i = 0; i < (lines.size()); i++) {
			// Lines are trimmed and split at the first '=', so "VRMF = 06230100" yields key VRMF
			// and value 06230100, and "a=b=c" yields value b=c; later lines with the same key are
			// never reached.
			Line = ((String) lines.elementAt(i)).trim();
			try {
				index = Line.indexOf('=');
				if (index >= 0) {
					inKey = Line.substring(0, index).trim();
					if (key.equals(inKey)) {
						inValue = Line.substring(index + 1).trim();
						return inValue;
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
			return (new String("Error - current product VRMF is malformed - length: "
					+ curVrmf)).toString();
		}

		curVer = curVrmf.substring(0, 2);
		curRel = curVrmf.substring(2, 4);
		curMod = curVrmf.substring(4, 6);
		// Fix takes every character after the sixth, so a ten-character value such as 0623010005
		// gives fix 5.
		curFix = curVrmf.substring(6, curLength);

		newLength = newVrmf.length();
		if (newLength < 8) {
			return (new String("Error - new product VRMF is malformed - wrong length: "
					+ newVrmf)).toString();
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
			return (new String("Error - could not get version info for \"" + pkgName + "\"")
					.toString());
		}

		// Any type other than prodPkg or CODPkg is handled as a fix pack that must name its base
		// product through the prodPkg key.
		pkgType = whatAmI(pkgName, pkgVerFile); // verFile

		if (pkgType.length() == 0) {
			return (new String("Error - could not determine the package type of \"" + pkgName + "\"")
					.toString());
		}

		if (pkgType.equalsIgnoreCase("prodPkg") || pkgType.equalsIgnoreCase("CODPkg")) {
			isProd = 1;
		} else {
			isProd = 0;
			prodName = getStrgFromVerFile(pkgVerFile, "prodPkg");
			if (prodName.length() == 0) {
				return (new String("Error - could not convert \"" + pkgName + "\" to a product name.")
						.toString());
			}
		}

		if (isProd == 0) { // it's not prod or COD
			pkgPreReqs = getVectorFromVerFile(pkgVerFile, "preReq");
			if (pkgPreReqs == null) {
				return (new String("Error (1) - could not get prereq info for fixpack " + pkgName)
						.toString());
			}
			if (pkgPreReqs.contains("none")) {
				foundPreReq = 0;
			}

			if (pkgPreReqs.isEmpty()) { // fall back to the component-specific prereqs
				pkgPreReqs = getVectorFromVerFile(pkgVerFile, "preReq" + compName);
				if ((pkgPreReqs == null) || (pkgPreReqs.isEmpty())) {
					return (new String("Error (2) - could not get prereq info for fixpack " + pkgName)
							.toString());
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
					return (new String("Error - could not determine the description for fixpack \""
							+ pkgName + "\"").toString());
				}
				if (!curVerFiles.containsKey(prodName)) {
					return (new String("Error - the base product for \"" + prodDesc + "\" is not installed.")
							.toString());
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
				return (new String("Error - could not get version info for " + pkgName).toString());
			} else {
				return (new String("Error - could not get version info for " + prodName).toString());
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



} // end of class CandleInstall
