/*
 * Turns product selections into a properties file of plugin arguments, then passes that file's
 * path to PluginProcessing.process and returns its result. The install entry point reads product
 * keys from the current and new version-file tables and from the selected jar names. It removes
 * duplicates and works out each selected product's operation, old and new VRMF and binary arch
 * before it writes the file under the plugin temp directory's logs folder. The config entry point
 * writes the same kind of file for one product from values the caller passes in. Both entry points
 * set the shared static traceFile first, because tempDebug and fixArchForLinux write their trace
 * lines to it.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.plugin.PluginProcessing;
import com.ibm.tivoli.monitoring.install.utils.DateUtil;
import com.ibm.tivoli.monitoring.install.utils.FileOperations;
import com.ibm.tivoli.monitoring.install.utils.GeneralUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import utilities.DebugOut;

/**
 * All members are static and there are no instance fields, so callers use the class without
 * creating one.
 */
public class InstallComponentPluginCall
{

    /**
     * Written as the first tab-separated column of every trace line, ahead of the method name and
     * the message.
     */
    private static final String className = "InstallComponentPluginCall";

    /**
     * Splits key from value in version-file lines read by localGetStrgFromVerFile;
     * getKeyValueFromVerFile searches for a literal "=" instead, which is the same character.
     */
    public static final char assignSep = '=';

    /**
     * Shared by every method that traces. It stays empty until one of the two entry points sets
     * it, and opening an empty name fails, so tempDebug drops those lines. As a result,
     * fixArchForLinux writes no trace if it is called before either entry point.
     */
    private static String traceFile = "";

    /**
    * Writes the plugin arguments file for the selected products and runs
    * the install plugin processing
    */
    public static int executeComponentPluginProcessing( String valCallLocation ,
            String pkgPath ,
            Vector pkgNames , String CANDLEHOME ,
            Hashtable curVerFiles , Hashtable newVerFiles , String cArch ,
            String onlyPC )
    {
        // Example: a CANDLEHOME of /opt/x gives /opt/x/logs/install_plugin_trace.log. This is set
        // before any tempDebug call so that every line of this run, including those from
        // fixArchForLinux, goes to the same log.
        traceFile = CANDLEHOME + File.separatorChar + "logs"
                    + File.separatorChar + "install_plugin_trace.log";
        // Creates a DebugOut for this method and turns its file output on; the method's own trace
        // lines are still written through tempDebug.
        DebugOut initDbgOut = new DebugOut( CANDLEHOME , className ,
                "executeComponentPluginProcessing" , false );
        initDbgOut.fileOn();
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	" + "Entry" );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "valCallLocation: " + valCallLocation );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	" + "pkgPath: "
                  + pkgPath );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	" + "pkgNames: "
                  + pkgNames );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	" + "CANDLEHOME: "
                  + CANDLEHOME );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "curVerFiles.size(): " + curVerFiles.size() );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "newVerFiles.size(): " + newVerFiles.size() );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	" + "cArch: " + cArch );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	onlyPC: " + onlyPC );
        // getCurrentTime is divided by 1000 before conversion, so the stamp has whole-second
        // precision.
        String temp_csTimeStamp = DateUtil.convertSecondsToDate( (long) ( DateUtil.getCurrentTime() / (long) 1000 ) , true , 1 );
        // The stamp names the call location and the time, and its trailing row of equals signs
        // marks where each run begins in the version-files log.
        String temp_curStampString = "STAMP: install-" + valCallLocation + "-"
                                     + temp_csTimeStamp
                                     + "=====================================================";
        String temp_verFilesLogName = CANDLEHOME + File.separatorChar + "logs"
                                      + File.separatorChar
                                      + "install_plugin_trace" + "_"
                                      + "verfiles.log";
        // Every write appends, so earlier runs stay in the file. Each run adds blank lines, then
        // the stamp, then the toString of the current table and then of the new table, so a
        // maintainer can see exactly which inputs a run was given.
        FileOperations.writeLineToFile( "\n\n\n\n" , temp_verFilesLogName , true );
        FileOperations.writeLineToFile( temp_curStampString ,
                temp_verFilesLogName , true );
        FileOperations.writeLineToFile( "\n" , temp_verFilesLogName , true );
        FileOperations.writeLineToFile( "CURRENT VER FILES:" ,
                temp_verFilesLogName , true );
        FileOperations.writeLineToFile( curVerFiles.toString() ,
                temp_verFilesLogName , true );
        FileOperations.writeLineToFile( "\n" , temp_verFilesLogName , true );
        FileOperations.writeLineToFile( "NEW VER FILES:" ,
                temp_verFilesLogName , true );
        FileOperations.writeLineToFile( newVerFiles.toString() ,
                temp_verFilesLogName , true );
        String valInstallMediaRoot = "";
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "pkgPath we are about to examine: " + pkgPath );
        // pkgPath must end in unix
        String suPlatForm = "";
        // The last five characters are removed: the four letters of unix and the character before
        // it, which is expected to be a separator. Example: "/media/unix" becomes "/media" and
        // then "/media/InstallITM".
        if ( pkgPath.endsWith( "unix" ) )
        {
            suPlatForm = "unix";
            pkgPath = pkgPath.substring( 0 , pkgPath.length() - 5 );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "installMedia after we're done taking off [/"
                      + suPlatForm + "]: [" + pkgPath + "]" );
            // build up the rest of the install_media_root path
            valInstallMediaRoot = pkgPath + File.separatorChar + "InstallITM";
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "installMedia after we're done trimming and adding: "
                      + valInstallMediaRoot );
            // The result of this existence check is only logged. Processing goes on whether or not
            // the directory is there, and INSTALL_MEDIA_ROOT is set to the path either way.
            File tDir = new File( valInstallMediaRoot );
            if ( tDir.exists() )
            {
                tempDebug( traceFile , className
                          + "	executeComponentPluginProcessing	"
                          + "we checked and the dir installMedia does exist: "
                          + valInstallMediaRoot );
            }
            else
            {
                tempDebug( traceFile , className
                          + "	executeComponentPluginProcessing	"
                          + "we checked and the dir installMedia does NOT exist: "
                          + valInstallMediaRoot );
            }
        }
        else
        {
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "Install plugin processing: An error has occurred - Reason: pkgPath doesn't end in \"unix\"" );
            System.out.println( "Install plugin processing: An error has occurred - Reason: pkgPath doesn't end in \"unix\"" );
            System.out.println( "Install plugin processing: No way we can continue. Exiting..." );
            // This ends the whole JVM with status -1, so the method never returns to its caller
            // when pkgPath lacks the unix suffix.
            System.exit( -1 );
        }
        // getPluginTempDir also ends the JVM if no temp directory can be found, so from here on
        // valTempDir is never empty.
        String valTempDir = getPluginTempDir();
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "curVerFiles before we get the currentInstalledList: "
                  + pkgNames );
        // Each entry has the form "pc:key", where pc is the first two characters of a table key.
        // The order follows the Hashtable's enumeration, not the order in which entries were
        // inserted.
        Vector currentInstalledList = getProductCodesFromHash( curVerFiles );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "currentInstalledList: " + currentInstalledList );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "newVerFiles before we get the currentAvailableList: "
                  + pkgNames );
        Vector currentAvailableList = getProductCodesFromHash( newVerFiles );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "currentAvailableList: " + currentAvailableList );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "pkgNames before we get the currentSelectedList: "
                  + pkgNames );
        // Selected entries come from jar names, as "pc:base", where base is the name up to ".jar";
        // they are not taken from the version tables.
        Vector currentSelectedList = getProductCodesFromVector( pkgNames );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "currentSelectedList: " + currentSelectedList );
        // Both directories are created before the properties file is written into logs. Example: a
        // call location of post gives logs/install_plugin_args_install-post.properties in the
        // plugin temp directory.
        FileOperations.mkDir( valTempDir );
        String logsDir = valTempDir + File.separatorChar + "logs";
        FileOperations.mkDir( logsDir );
        String valPropertiesFile = logsDir + File.separatorChar
                                   + "install_plugin_args_" + "install-"
                                   + valCallLocation + ".properties";
        Properties p = new Properties();
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	" + "tempDir: "
                  + valTempDir );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	" + "propsFile: "
                  + valPropertiesFile );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "installMedia: " + valInstallMediaRoot );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	" + "cArch: "
                  + cArch );
        // These five global properties are set before any product is processed. The per-product
        // properties and the product lists are added later in the same Properties object.
        String valINSTALL_TYPE = "install";
        String valItmHome = CANDLEHOME;
        String valInstalledProducts = "";
        String valAvailableProducts = "";
        String valUninstallProducts = "";
        String valSelectedProducts = "";
        p.setProperty( "ITM_HOME" , valItmHome );
        p.setProperty( "INSTALL_MEDIA_ROOT" , valInstallMediaRoot );
        p.setProperty( "INSTALL_TYPE" , valINSTALL_TYPE );
        p.setProperty( "CALLPOINT_LOCATION" , valCallLocation );
        p.setProperty( "COMP_ARCH" , cArch );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "Processing this list - currentInstalledList: "
                  + currentInstalledList );
        // Builds a comma-joined list of distinct installed keys, each followed by a comma.
        // Example: entries "ab:ab1", "ab:ab1" and "cd:cd2" give "ab1,cd2,". The trailing comma is
        // removed only later, and only when some product is selected.
        Vector val_INSTALLED_PRODUCTS = new Vector();
        if ( currentInstalledList != null )
        {
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "Processing this list - currentInstalledList - not null" );
            for ( int i = 0; i < currentInstalledList.size(); i++ )
            {
                String curProdCode = (String) currentInstalledList.elementAt( i );
                // 58 is the character code of ':'. The split is at the first colon, which is
                // always the one that getProductCodesFromHash placed after the two-character
                // prefix, so any colon inside the key stays in bigKey.
                String smallKey = curProdCode.substring( 0 ,
                        curProdCode.indexOf( 58 ) );
                String bigKey = curProdCode.substring(
                        curProdCode.indexOf( 58 ) + 1 , curProdCode.length() );
                if ( !val_INSTALLED_PRODUCTS.contains( bigKey ) )
                {
                    tempDebug( traceFile , className
                              + "	executeComponentPluginProcessing	"
                              + "Keeping this PC we found: " + bigKey );
                    valInstalledProducts += bigKey + ",";
                    val_INSTALLED_PRODUCTS.add( bigKey );
                }
            }
        }
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "valINSTALLED_PRODUCTS after processing: "
                  + valInstalledProducts );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "Processing this list - currentAvailableList: "
                  + currentAvailableList );
        // Same deduplicating pass as for installed products, applied to the new version table, and
        // it produces valAvailableProducts with a trailing comma.
        Vector val_AVAILABLE_PRODUCTS = new Vector();
        if ( currentAvailableList != null )
        {
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "Processing this list - currentAvailableList - not null" );
            for ( int i = 0; i < currentAvailableList.size(); i++ )
            {
                String curProdCode = (String) currentAvailableList.elementAt( i );
                String smallKey = curProdCode.substring( 0 ,
                        curProdCode.indexOf( 58 ) );
                String bigKey = curProdCode.substring(
                        curProdCode.indexOf( 58 ) + 1 , curProdCode.length() );
                if ( !val_AVAILABLE_PRODUCTS.contains( bigKey ) )
                {
                    tempDebug( traceFile , className
                              + "	executeComponentPluginProcessing	"
                              + "Keeping this PC we found: " + bigKey );
                    valAvailableProducts += bigKey + ",";
                    val_AVAILABLE_PRODUCTS.add( bigKey );
                }
            }
        }
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "valAVAILABLE_PRODUCTS after processing: "
                  + valAvailableProducts );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "Processing this list - currentSelectedList: "
                  + currentSelectedList );
        // Only selected products get per-product properties: INSTALL_OPERATION, VRMF_NEW,
        // VRMF_EXISTING and BIN_ARCH, each prefixed by the jar base name.
        Vector val_SELECTED_PRODUCTS = new Vector();
        if ( currentSelectedList != null )
        {
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "Processing this list - currentSelectedList - not null" );
            for ( int i = 0; i < currentSelectedList.size(); i++ )
            {
                String curProdCode = (String) currentSelectedList.elementAt( i );
                String smallKey = curProdCode.substring( 0 ,
                        curProdCode.indexOf( 58 ) );
                String bigKey = curProdCode.substring(
                        curProdCode.indexOf( 58 ) + 1 , curProdCode.length() );
                tempDebug( traceFile , className
                          + "	executeComponentPluginProcessing	"
                          + "product code bigKey: " + bigKey );
                // A null onlyPC keeps every entry. Otherwise only entries whose two-character
                // prefix equals onlyPC exactly are kept. Skipped entries get no properties and are
                // left out of SELECTED_PRODUCTS.
                if ( onlyPC != null && !smallKey.equals( onlyPC ) )
                {
                    tempDebug( traceFile , className
                              + "	executeComponentPluginProcessing	"
                              + "skipping this product code - the onlyPC value is set ]"
                              + onlyPC
                              + " and it doesn't match the smallKey: "
                              + smallKey );
                }
                else
                {
                    tempDebug( traceFile , className
                              + "	executeComponentPluginProcessing	"
                              + "let's see if we already have the PC: "
                              + bigKey );
                    // A repeated jar base name is processed only once, so its four properties are
                    // written a single time.
                    if ( !val_SELECTED_PRODUCTS.contains( bigKey ) )
                    {
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "Keeping this PC we found: " + bigKey );
                        valSelectedProducts += bigKey + ",";
                        val_SELECTED_PRODUCTS.add( bigKey );
                        // The property keys and the SELECTED_PRODUCTS entry are built from bigKey
                        // before the rewrite below. They therefore keep the jar base name even
                        // when the table lookups use a different key.
                        String keyINSTALL_OPERATION = bigKey
                                                      + ".INSTALL_OPERATION";
                        String keyVRMF_NEW = bigKey + ".VRMF_NEW";
                        String keyVRMF_EXISTING = bigKey + ".VRMF_EXISTING";
                        String keyBIN_ARCH = bigKey + ".BIN_ARCH";
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "keyINSTALL_OPERATION: "
                                  + keyINSTALL_OPERATION );
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "keyVRMF_NEW: " + keyVRMF_NEW );
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "keyVRMF_EXISTING: " + keyVRMF_EXISTING );
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "keyBIN_ARCH: " + keyBIN_ARCH );
                        String valINSTALL_OPERATION = "";
                        String valVRMF_NEW = "";
                        String valVRMF_EXISTING = "";
                        String valBIN_ARCH = "";
                        Vector priorVerFile = null;
                        // When the current table is empty, no rewrite or lookup happens,
                        // priorVerFile stays null and the product is treated as a fresh install.
                        if ( !curVerFiles.isEmpty() )
                        {
                            tempDebug( traceFile , className
                                      + "	executeComponentPluginProcessing	"
                                      + "bigKey we are examining for cq linux fix: "
                                      + bigKey );
                            // For names starting with cqli or cjli, the lookup key becomes the
                            // two-character prefix plus the arch chosen by fixArchForLinux.
                            // Example: "cq" with "li6263" gives "cqli6263", so the version tables
                            // are searched under the name that matches the release file on this
                            // host.
                            if ( bigKey.startsWith( "cqli" ) )
                            {
                                tempDebug( traceFile , className
                                          + "	executeComponentPluginProcessing	"
                                          + "bigKey is cqli - we need to see if we need to modify it: "
                                          + bigKey );
                                bigKey = smallKey + fixArchForLinux();
                                tempDebug( traceFile , className
                                          + "	executeComponentPluginProcessing	"
                                          + "modified bigKey: " + bigKey );
                            }
                            else if ( bigKey.startsWith( "cjli" ) )
                            {
                                tempDebug( traceFile , className
                                          + "	executeComponentPluginProcessing	"
                                          + "bigKey is cjli - we need to see if we need to modify it: "
                                          + bigKey );
                                bigKey = smallKey + fixArchForLinux();
                                tempDebug( traceFile , className
                                          + "	executeComponentPluginProcessing	"
                                          + "modified bigKey: " + bigKey );
                            }
                            else
                            {
                                tempDebug( traceFile , className
                                          + "	executeComponentPluginProcessing	"
                                          + "Not linux or not cq or cj - no need to fix linux jar ver thing - existing bigKey: "
                                          + bigKey );
                            }
                            tempDebug( traceFile , className
                                      + "	executeComponentPluginProcessing	"
                                      + "final bigKey we are setting: "
                                      + bigKey );
                            // A key missing from the current table gives null here, which leads to
                            // the fresh branch below.
                            priorVerFile = (Vector) curVerFiles.get( bigKey );
                        }
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "installedProduct: " + priorVerFile );
                        // fresh means nothing is installed under this key. upgrade reads the
                        // installed VRMF, so VRMF_EXISTING stays "" for fresh installs.
                        if ( priorVerFile == null )
                        {
                            valINSTALL_OPERATION = "fresh";
                        }
                        else
                        {
                            valINSTALL_OPERATION = "upgrade";
                            valVRMF_EXISTING = localGetStrgFromVerFile( priorVerFile ,
                                    "VRMF" );
                        }
                        // Uses the same key, which may have been rewritten. If the new table has
                        // no entry, localGetStrgFromVerFile gets null and both VRMF_NEW and
                        // BIN_ARCH become "".
                        Vector newVerFile = (Vector) newVerFiles.get( bigKey );
                        valVRMF_NEW = localGetStrgFromVerFile( newVerFile , "VRMF" );
                        valBIN_ARCH = localGetStrgFromVerFile( newVerFile ,
                                "runArch" );
                        // application support takes the runArch of the installed component it supports
                        String myTarg = "";
                        // Four runArch values mark application support. They map to target
                        // prefixes as follows: tpd to cj, tpw to cw, tps to cq and tms to ms. The
                        // binary arch is then taken from the first installed product with that
                        // prefix. Example: runArch tps and installed "ab1,cqli6243" give target
                        // cq, and the runArch is read from the current entry for cqli6243.
                        if ( valBIN_ARCH.equalsIgnoreCase( "tpd" )
                                || valBIN_ARCH.equalsIgnoreCase( "tpw" )
                                || valBIN_ARCH.equalsIgnoreCase( "tps" )
                                || valBIN_ARCH.equalsIgnoreCase( "tms" ) )
                        {
                            tempDebug( traceFile , className
                                      + "	executeComponentPluginProcessing	"
                                      + "An application support is being installed" );
                            // The installed list is looked at only when it is not empty, and its
                            // trailing comma is removed before the split, so no empty element is
                            // produced.
                            if ( valInstalledProducts.length() > 0 )
                            {
                                Vector todValInstalledProducts = GeneralUtil.splitVector( ',' ,
                                        valInstalledProducts.substring( 0 ,
                                                valInstalledProducts.length() - 1 ) );
                                String curTodProd = "";
                                String targPC = "";
                                boolean todComp = false;
                                if ( valBIN_ARCH.equalsIgnoreCase( "tpd" ) )
                                {
                                    targPC = "cj";
                                }
                                if ( valBIN_ARCH.equalsIgnoreCase( "tpw" ) )
                                {
                                    targPC = "cw";
                                }
                                if ( valBIN_ARCH.equalsIgnoreCase( "tps" ) )
                                {
                                    targPC = "cq";
                                }
                                if ( valBIN_ARCH.equalsIgnoreCase( "tms" ) )
                                {
                                    targPC = "ms";
                                }
                                tempDebug( traceFile , className
                                         + "	executeComponentPluginProcessing	"
                                         + "target =" + targPC );
                                // Installed keys are always at least two characters long, because
                                // getProductCodesFromHash takes substring(0,2) of each. This
                                // substring therefore cannot go out of range. The loop stops at
                                // the first match in list order.
                                for ( int todIndex = 0; todIndex < todValInstalledProducts.size(); todIndex++ )
                                {
                                    curTodProd = (String) todValInstalledProducts.elementAt( todIndex );
                                    if ( curTodProd.substring( 0 , 2 ).equalsIgnoreCase( targPC ) )
                                    {
                                        todComp = true;
                                        myTarg = curTodProd;
                                        break;
                                    }
                                }
                                // myTarg came from the keys of curVerFiles, so this lookup finds a
                                // vector. If nothing matched, valBIN_ARCH keeps the runArch from
                                // the new version file.
                                if ( todComp == true )
                                {
                                    valBIN_ARCH = localGetStrgFromVerFile( (Vector) curVerFiles.get( myTarg ) ,
                                            "runArch" );
                                    tempDebug( traceFile , className
                                              + "	executeComponentPluginProcessing	"
                                              + "found new runArch: "
                                              + valBIN_ARCH );
                                }
                            }
                        }
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "newProduct: " + newVerFile );
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "newProduct VRMF: " + valVRMF_NEW );
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "valINSTALL_OPERATION: "
                                  + valINSTALL_OPERATION );
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "valVRMF_NEW: " + valVRMF_NEW );
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "valVRMF_EXISTING: " + valVRMF_EXISTING );
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "valBIN_ARCH: " + valBIN_ARCH );
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "valBIN_ARCH we are examining for cq/cj linux fix: "
                                  + valBIN_ARCH );
                        // Only the exact prefixes cq and cj are affected. A BIN_ARCH that begins
                        // with li is replaced as a whole by the arch that fixArchForLinux picks,
                        // for example li6243 becoming li6263 on a host whose release file reports
                        // version 9.
                        if ( smallKey.equals( "cq" ) || smallKey.equals( "cj" ) )
                        {
                            tempDebug( traceFile , className
                                      + "	executeComponentPluginProcessing	"
                                      + "valBIN_ARCH is cq/cj - need to check for valBIN_ARCH we are examining for cq/cj linux fix: "
                                      + valBIN_ARCH );
                            if ( valBIN_ARCH.startsWith( "li" ) )
                            {
                                valBIN_ARCH = fixArchForLinux();
                                tempDebug( traceFile , className
                                          + "	executeComponentPluginProcessing	"
                                          + "modified valBIN_ARCH: "
                                          + valBIN_ARCH );
                            }
                            else
                            {
                                tempDebug( traceFile , className
                                          + "	executeComponentPluginProcessing	"
                                          + "Not linux - no need to fix linux jar ver thing - existing valBIN_ARCH: "
                                          + valBIN_ARCH );
                            }
                        }
                        else
                        {
                            tempDebug( traceFile , className
                                      + "	executeComponentPluginProcessing	"
                                      + "Not cq/cj - existing valBIN_ARCH: "
                                      + valBIN_ARCH );
                        }
                        tempDebug( traceFile , className
                                  + "	executeComponentPluginProcessing	"
                                  + "final valBIN_ARCH value: "
                                  + valBIN_ARCH );
                        // These keys use the jar base name captured before any rewrite, while the
                        // values come from lookups that may have used the rewritten key.
                        p.setProperty( keyINSTALL_OPERATION , valINSTALL_OPERATION );
                        p.setProperty( keyVRMF_NEW , valVRMF_NEW );
                        p.setProperty( keyVRMF_EXISTING , valVRMF_EXISTING );
                        p.setProperty( keyBIN_ARCH , valBIN_ARCH );
                    }
                }
            }
        }
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "Check if type cleanup: " + valCallLocation );
        // A cleanup call replaces the whole selected list with the single entry xx. This makes the
        // length test below pass, so the plugin runs even when nothing was selected. Per-product
        // properties already set stay in p.
        if ( valCallLocation.equals( "cleanup" ) )
        {
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "valCallLocation is cleanup - fix this up" );
            valSelectedProducts = "xx,";
        }
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "OK, that's done, resulting list: " );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "	valSELECTED_PRODUCTS: " + valSelectedProducts );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "	valINSTALLED_PRODUCTS: " + valInstalledProducts );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessing	"
                  + "	valAVAILABLE_PRODUCTS: " + valAvailableProducts );
        // Nothing selected and no cleanup call means the properties file is not written, the
        // plugin is not called, and -1 is returned.
        if ( valSelectedProducts.length() > 0 )
        {
            valSelectedProducts = valSelectedProducts.substring( 0 ,
                    valSelectedProducts.length() - 1 );
            // Each list is trimmed only when it is not empty, because calling substring on "" with
            // length minus one would throw.
            if ( valInstalledProducts.length() > 0 )
                valInstalledProducts = valInstalledProducts.substring( 0 ,
                        valInstalledProducts.length() - 1 );
            if ( valAvailableProducts.length() > 0 )
                valAvailableProducts = valAvailableProducts.substring( 0 ,
                        valAvailableProducts.length() - 1 );
            p.setProperty( "INSTALLED_PRODUCTS" , valInstalledProducts );
            p.setProperty( "AVAILABLE_PRODUCTS" , valAvailableProducts );
            // The install path never fills the uninstall list, so UNINSTALL_PRODUCTS is always
            // written as an empty value.
            p.setProperty( "UNINSTALL_PRODUCTS" , valUninstallProducts );
            p.setProperty( "SELECTED_PRODUCTS" , valSelectedProducts );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "valINSTALLED_PRODUCTS: " + valInstalledProducts );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "valAVAILABLE_PRODUCTS: " + valAvailableProducts );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "valUNINSTALL_PRODUCTS: " + valUninstallProducts );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "valSELECTED_PRODUCTS: " + valSelectedProducts );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	" + "props: "
                      + p.toString() );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "props file: " + valPropertiesFile );
            // The file must exist before process() runs, because its path is the only argument. If
            // writing fails, outputPropertiesFile only prints the error, and process() is still
            // called.
            outputPropertiesFile( valPropertiesFile , p );
            // make the call now
            String[] args = new String[ 1 ];
            args[ 0 ] = valPropertiesFile;
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "calling PluginProcessing.process()" );
            // The plugin's return code is passed back unchanged; this method adds no meaning of
            // its own to it.
            int result = PluginProcessing.process( args );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "Done calling PluginProcessing.process(): " + result );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "Done calling process()" );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	" + "result: "
                      + result );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "valCallType: " + valCallLocation );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	" + "Exit" );
            return result;
        }
        else
        {
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessing	"
                      + "	valSELECTED_PRODUCTS is not greater than 0 - no products selected to be installed - skip running the plugin code" );
            return -1;
        }
    }

    /**
    * Builds "pc:key" entries from the keys of the given table
    */
    private static Vector getProductCodesFromHash( Hashtable pkgNames )
    {
        Vector pList = new Vector();
        String temp_smallKey = "";
        if ( pkgNames != null )
        {
            Enumeration packageList = pkgNames.keys();
            while ( packageList.hasMoreElements() )
            {
                String thisName = (String) packageList.nextElement();
                // A key shorter than two characters makes substring throw. A null table gives an
                // empty vector, and so does an empty one.
                temp_smallKey = thisName.substring( 0 , 2 );
                pList.add( temp_smallKey + ":" + thisName );
            }
        }
        return pList;
    }

    /**
    * Builds "pc:name" entries from the given jar file names
    */
    private static Vector getProductCodesFromVector( Vector pkgNames )
    {
        Vector pList = new Vector();
        String temp_smallKey = "";
        if ( pkgNames != null )
        {
            for ( int i = 0; i < pkgNames.size(); i++ )
            {
                String tName = (String) pkgNames.elementAt( i );
                // The base name is the text before the first ".jar". Example: "ab1234.jar" gives
                // "ab:ab1234". A name without ".jar" makes indexOf return -1, and substring then
                // throws.
                String baseName = tName.substring( 0 , tName.indexOf( ".jar" ) );
                temp_smallKey = tName.substring( 0 , 2 );
                pList.add( temp_smallKey + ":" + baseName );
            }
        }
        return pList;
    }

    /**
     * Tries to get a temporary directory we can use for processing
     */
    public static String getPluginTempDir()
    {
        String tempDir = "";
        String tempDirProp = "";
        // A non-empty system property wins. Example: -DPLUGIN_TMP_OVERRIDE_DIR=/var/tmp gives
        // /var/tmp/plugin_tmp. An empty value counts as unset, and the FileOperations default is
        // used instead.
        String override = System.getProperty( "PLUGIN_TMP_OVERRIDE_DIR" );
        if ( override != null && !override.equals( "" ) )
            tempDir = override + File.separatorChar + "plugin_tmp";
        else
            tempDir = FileOperations.getTempDir( "plugin_tmp" );
        // The directory is not created here; callers call mkDir. A null or empty result ends the
        // JVM, so callers never receive an empty path.
        if ( tempDir == null || tempDir.equals( "" ) )
        {
            System.out.println( "Install plugin processing: An error has occurred - Reason: Could not get temporary directory" );
            System.out.println( "Install plugin processing: No way we can continue. Exiting..." );
            System.exit( -1 );
        }
        return tempDir;
    }

    /**
     * Stores the properties in the given file
     */
    public static void outputPropertiesFile( String propFilename ,
            Properties props )
    {
        FileOutputStream fos = null;
        try
        {
            // Opening the stream replaces any existing file of that name, so each run writes a
            // fresh arguments file. Properties.store writes the comment line, a date line, then
            // the escaped key=value pairs.
            fos = new FileOutputStream( propFilename );
            props.store( fos , "" );
        }
        catch ( FileNotFoundException he )
        {
            // Errors are printed and not rethrown, so callers cannot tell that the file is missing
            // or incomplete.
            System.out.println( "Exception: " + he.getMessage() );
            he.printStackTrace();
        }
        catch ( IOException ie )
        {
            System.out.println( "Exception: " + ie.getMessage() );
            ie.printStackTrace();
        }
        finally
        {
            // The stream is closed in finally so that it is released even when store fails; a
            // failure to close is only printed.
            if ( fos != null )
            {
                try
                {
                    fos.close();
                }
                catch ( IOException ce )
                {
                    System.out.println( "Exception: " + ce.getMessage() );
                }
            }
        }
    }

    /**
     * Gets a String value from a versions file. Components that have files in
     * Version file format may use this method to get String values out of those
     * files.
     */
    public static String localGetStrgFromVerFile( Vector verFile ,
            String keyStr )
    {
        String value = "";
        String nullValue = "";
        String vLine = "";
        String varString = "";
        String varVal = "";
        int len = 0;
        int idx = 0;
        // A null or empty vector gives "", the same result as a key that is not found, so callers
        // cannot tell these cases apart.
        if ( verFile == null || verFile.isEmpty() )
        {
            return nullValue;
        }
        int index = keyStr.length();
        if ( index == 0 )
        {
            return nullValue;
        }
        // Lines are scanned in order and the first match wins. Each line is trimmed and split at
        // its first '='. The key must match exactly, including case. Lines with no '=' are
        // skipped. Example: "  VRMF = 1.2 " with key VRMF returns "1.2".
        for ( int i = 0; i < verFile.size(); i++ )
        {
            vLine = (String) verFile.elementAt( i );
            vLine = vLine.trim();
            try
            {
                idx = vLine.indexOf( assignSep );
                if ( idx >= 0 )
                {
                    varString = vLine.substring( 0 , idx );
                    varString = varString.trim();
                    if ( keyStr.equals( varString ) )
                    {
                        varVal = vLine.substring( idx + 1 );
                        varVal = varVal.trim();
                        return varVal;
                    }
                }
            }
            catch ( Exception e5 )
            {
                // Any exception while parsing a line ends the search and returns "" instead of
                // moving on to the next line.
                return nullValue;
            }
        }
        return nullValue;
    }

    /**
    * Writes the plugin arguments file for a single product's configuration
    * and runs the plugin processing
    */
    public static int executeComponentPluginProcessingConfig( String valCallLocation ,
            String CANDLEHOME ,
            String productCode , String cArch , String binArch , String vrmf )
    {
        String valPropertiesFile = "";
        traceFile = CANDLEHOME + File.separatorChar + "logs"
                    + File.separatorChar + "install_plugin_trace.log";
        DebugOut initDbgOut = new DebugOut( CANDLEHOME , className ,
                "executeComponentPluginProcessingConfig" , false );
        initDbgOut.fileOn();
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	" + "Entry" );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valCallLocation: " + valCallLocation );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "CANDLEHOME: " + CANDLEHOME );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "productCode: " + productCode );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	" + "cArch: "
                  + cArch );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	" + "binArch: "
                  + binArch );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	" + "vrmf: "
                  + vrmf );
        // take the component arch from the saved existing cq linux jar file name, if any
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "Fix incorrect config case cArch - linux only" );
        // When a jar file name was saved, the component arch is replaced by the characters from
        // index 2 up to the first '.'. Example: "cqli6243.jar" gives "li6243". This value
        // overrides whatever cArch the caller passed.
        if ( !CandleInstall.savedExistingCQLIJarFile.equals( "" ) )
        {
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessingConfig	"
                      + "CandleInstall.savedExistingCQLIJarFile not null: "
                      + CandleInstall.savedExistingCQLIJarFile );
            int lPer = CandleInstall.savedExistingCQLIJarFile.indexOf( '.' );
            String newCArch = CandleInstall.savedExistingCQLIJarFile.substring( 2 ,
                    lPer );
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessingConfig	"
                      + "newCArch: " + newCArch );
            cArch = newCArch;
        }
        String valTempDir = getPluginTempDir();
        // Unlike the install path, the media root here is always CANDLEHOME/InstallITM and does
        // not depend on any package path.
        String valInstallMediaRoot = CANDLEHOME + File.separatorChar
                                     + "InstallITM";
        FileOperations.mkDir( valTempDir );
        String logsDir = valTempDir + File.separatorChar + "logs";
        FileOperations.mkDir( logsDir );
        // The config- prefix keeps this file apart from the install arguments file for the same
        // call location, so neither overwrites the other.
        valPropertiesFile = logsDir + File.separatorChar + "install_plugin_args_"
                            + "config-" + valCallLocation + ".properties";
        Properties p = new Properties();
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	" + "tempDir: "
                  + valTempDir );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "propsFile: " + valPropertiesFile );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "installMedia: " + valInstallMediaRoot );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	" + "cArch: "
                  + cArch );
        String valINSTALL_TYPE = "config";
        String valItmHome = CANDLEHOME;
        String valInstalledProducts = "";
        String valAvailableProducts = "";
        String valUninstallProducts = "";
        String valSelectedProducts = "";
        p.setProperty( "ITM_HOME" , valItmHome );
        p.setProperty( "INSTALL_MEDIA_ROOT" , valInstallMediaRoot );
        p.setProperty( "INSTALL_TYPE" , valINSTALL_TYPE );
        p.setProperty( "CALLPOINT_LOCATION" , valCallLocation );
        p.setProperty( "COMP_ARCH" , cArch );
        valSelectedProducts = productCode;
        String valINSTALL_OPERATION = "";
        String valVRMF_NEW = vrmf;
        String valVRMF_EXISTING = "";
        String valBIN_ARCH = binArch;
        // The config call performs no install, so the operation is NA and both VRMF values are the
        // single vrmf passed in.
        valINSTALL_OPERATION = "NA";
        String keyINSTALL_OPERATION = productCode + ".INSTALL_OPERATION";
        valVRMF_EXISTING = vrmf;
        String keyVRMF_EXISTING = productCode + ".VRMF_EXISTING";
        String keyVRMF_NEW = productCode + ".VRMF_NEW";
        String keyBIN_ARCH = productCode + ".BIN_ARCH";
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "keyINSTALL_OPERATION: " + keyINSTALL_OPERATION );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "keyVRMF_NEW: " + keyVRMF_NEW );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "keyVRMF_EXISTING: " + keyVRMF_EXISTING );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "keyBIN_ARCH: " + keyBIN_ARCH );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valINSTALL_OPERATION: " + valINSTALL_OPERATION );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valVRMF_NEW: " + valVRMF_NEW );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valVRMF_EXISTING: " + valVRMF_EXISTING );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valBIN_ARCH: " + valBIN_ARCH );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valBIN_ARCH we are examining for cq/cj linux fix: "
                  + valBIN_ARCH );
        // Here the exact productCode must be cq or cj, because the property keys are built from
        // productCode itself and not from a jar name.
        if ( productCode.equals( "cq" ) || productCode.equals( "cj" ) )
        {
            tempDebug( traceFile , className
                      + "	executeComponentPluginProcessingConfig	"
                      + "product code is cq/cj - need to check for valBIN_ARCH we are examining for cq/cj linux fix: "
                      + valBIN_ARCH );
            if ( valBIN_ARCH.startsWith( "li" ) )
            {
                valBIN_ARCH = fixArchForLinux();
                tempDebug( traceFile , className
                          + "	executeComponentPluginProcessingConfig	"
                          + "modified valBIN_ARCH: " + valBIN_ARCH );
            }
            else
            {
                tempDebug( traceFile , className
                          + "	executeComponentPluginProcessingConfig	"
                          + "Not linux - no need to fix linux jar ver thing - existing valBIN_ARCH: "
                          + valBIN_ARCH );
            }
        }
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "final valBIN_ARCH value: " + valBIN_ARCH );
        p.setProperty( keyINSTALL_OPERATION , valINSTALL_OPERATION );
        p.setProperty( keyVRMF_NEW , valVRMF_NEW );
        p.setProperty( keyVRMF_EXISTING , valVRMF_EXISTING );
        p.setProperty( keyBIN_ARCH , valBIN_ARCH );
        // The product lists stay empty except SELECTED_PRODUCTS, which holds just productCode.
        p.setProperty( "INSTALLED_PRODUCTS" , valInstalledProducts );
        p.setProperty( "AVAILABLE_PRODUCTS" , valAvailableProducts );
        p.setProperty( "UNINSTALL_PRODUCTS" , valUninstallProducts );
        p.setProperty( "SELECTED_PRODUCTS" , valSelectedProducts );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valINSTALLED_PRODUCTS: " + valInstalledProducts );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valAVAILABLE_PRODUCTS: " + valAvailableProducts );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valUNINSTALL_PRODUCTS: " + valUninstallProducts );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valSELECTED_PRODUCTS: " + valSelectedProducts );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	" + "props: "
                  + p.toString() );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "props file: " + valPropertiesFile );
        outputPropertiesFile( valPropertiesFile , p );
        // make the call now
        String[] args = new String[ 1 ];
        args[ 0 ] = valPropertiesFile;
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "calling PluginProcessing.process()" );
        // Unlike the install path, there is no check for an empty selection: the file is always
        // written and the plugin is always called.
        int result = PluginProcessing.process( args );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "Done calling PluginProcessing.process(): " + result );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "Done calling process()" );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	" + "result: "
                  + result );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	"
                  + "valCallType: " + valCallLocation );
        tempDebug( traceFile , className
                  + "	executeComponentPluginProcessingConfig	" + "Exit" );
        return result;
    }

    /**
     * Reads the named file line by line and returns the trimmed value of the first line whose
     * trimmed text before its first '=' equals keyName. It returns "" if no line matches, if the
     * file cannot be opened or read (a message is printed in that case), or if a line throws while
     * being parsed. The file is closed in finally in every case.
     */
    public static String getKeyValueFromVerFile( String fName , String keyName )
    {
        RandomAccessFile fRAF = null;
        try
        {
            fRAF = new RandomAccessFile( fName , "r" );
            String aLine = "";
            int len = 0;
            String varString = "";
            String varVal = "";
            // RandomAccessFile.readLine turns each byte into one char, so multi-byte characters in
            // the file are not decoded.
            while ( ( aLine = fRAF.readLine() ) != null )
            {
                aLine = aLine.trim();
                try
                {
                    int idx = aLine.indexOf( "=" );
                    if ( idx >= 0 && keyName.equals( aLine.substring( 0 , idx ).trim() ) )
                    {
                        return aLine.substring( idx + 1 ).trim();
                    }
                }
                catch ( Exception ve5 )
                {
                    return "";
                }
            }
        }
        catch ( IOException ie )
        {
            System.out.println( "Error reading prior ver file " + ie.toString() );
            return "";
        }
        finally
        {
            if ( fRAF != null )
            {
                try
                {
                    fRAF.close();
                }
                catch ( IOException ce )
                {
                }
            }
        }
        return "";
    }

    /**
     * Appends a line of debug information to the given log file.
     */
    public static void tempDebug( String fileName , String txt )
    {
        PrintWriter fPrintWriter = null;
        try
        {
            // The file is opened in append mode with autoflush and closed after one line, so each
            // call stands alone and lines from earlier runs are kept. If the open fails, for
            // example because the logs directory is missing or the name is empty, the line is
            // dropped silently.
            fPrintWriter = new PrintWriter( new FileOutputStream( fileName ,
                    true ) , true );
        }
        catch ( Exception e )
        {
        }
        if ( fPrintWriter == null )
        {
            return;
        }
        fPrintWriter.println( txt );
        fPrintWriter.flush();
        fPrintWriter.close();
    }

    /**
     * Picks the Linux binary arch. The default is li6243, and li6263 is returned only when the
     * release file at the fixed path below exists and its VERSION property, once trimmed, equals
     * 9.
     */
    protected static String fixArchForLinux()
    {
        String debugCN = "InstallComponentPluginCall";
        String debugMN = "fixArchForLinux";
        String lastBin = "li6243";
        tempDebug( traceFile , debugCN + "	" + debugMN + "	" + "Enter" );
        String fileName = "/etc/SuSE-release";
        File fl = new File( fileName );
        tempDebug( traceFile , debugCN + "	" + debugMN + "	" + "fileName: "
                  + fileName );
        try
        {
            if ( fl.exists() )
            {
                tempDebug( traceFile , debugCN + "	" + debugMN + "	"
                          + "file exists" );
                // The release file is parsed as a Java properties file, so a line such as "VERSION
                // = 9" is read as key VERSION and value 9.
                Properties sysProp = readProperties( fileName );
                String val = sysProp.getProperty( "VERSION" );
                tempDebug( traceFile , debugCN + "	" + debugMN + "	"
                          + "versionProp - preTrim: [" + val + "]" );
                // A missing VERSION property makes val null, and a failed read makes sysProp null.
                // Either way the NullPointerException is caught below, and the default arch is
                // returned.
                val = val.trim();
                tempDebug( traceFile , debugCN + "	" + debugMN + "	"
                          + "versionProp - postTrim: [" + val + "]" );
                if ( val.equals( "9" ) )
                {
                    tempDebug( traceFile , debugCN + "	" + debugMN + "	"
                              + "versionProp does equal 9" );
                    lastBin = "li6263";
                    tempDebug( traceFile , debugCN + "	" + debugMN + "	"
                              + "return " + lastBin );
                    return lastBin;
                }
            }
        }
        catch ( Exception ep1 )
        {
            tempDebug( traceFile , debugCN + "	" + debugMN + "	"
                      + "caught exception - problem - assume not SUSE9: "
                      + ep1.getMessage() );
        }
        tempDebug( traceFile , debugCN + "	" + debugMN + "	" + "return "
                  + lastBin + " - either file doesn't exist or version isn't 9" );
        return lastBin;
    }

    /**
     * Returns the loaded properties, or null when the file cannot be opened or parsed; the stack
     * trace is printed and nothing is thrown to the caller.
     */
    public static Properties readProperties( String propertyFileNameString )
    {
        File propertyFileName = new File( propertyFileNameString );
        InputStream is;
        Properties props = null;
        try
        {
            is = new FileInputStream( propertyFileNameString );
            props = new Properties();
            props.load( is );
            is.close();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return props;
    }
}
