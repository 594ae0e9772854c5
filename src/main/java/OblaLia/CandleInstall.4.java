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
package OblaLia;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import utilities.DebugOut;
import utilities.RobUtil;

/**
 * Gets the registry path, chMod and sortStringArray from ProductDB; the link and merge steps also
 * call execCmd, getProdType and checkVRMF without qualification.
 */
public class CandleInstall extends ProductDB implements PostProcessing, Constants {
   
   /**
    * Both map a product name such as "cienv" to a Vector that checkVRMF compares, once for the
    * current install and once for the incoming one.
    */
   private Hashtable curVerFiles, newVerFiles;
   private String candlehome;
   /**
    * pathSep joins every path built here, and updateATbl searches a table path for its last
    * occurrence to split off the directory and file name.
    */
   private String pathSep, prodPath;
   /**
    * Package name strings; createLinks reads the first two characters for the product type and,
    * for names starting with "ax", the text before the first dot.
    */
   private Vector pkgsInstalled;
   /**
    * Passed to every DebugOut created here.
    */
   private boolean debugCons = false;
   /**
    * Only when true are table permissions changed with chMod; otherwise the permission result
    * stays 0 and counts as success.
    */
   private boolean isUNIX;
   
   /**
    * Start of the command line that createLinks builds as cmd_ln + " -sf <target> <link>".
    */
   static String  cmd_ln = null;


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
                        boolean successful = joinProductDescriptionTables( absKPPPath, absIntPath );
                        if( !successful ) return false;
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
    * slave entries, and the result is written to the master file.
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
            boolean foundLtn = false;
            Enumeration enumeraoter  = masterEntries.elements();
            while(enumeraoter.hasMoreElements()) {
                
                oneDesLine = (String)enumeraoter.nextElement();
                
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
                
                    foundLtn = false;
                
                    Enumeration lookerupper = slaveEntries.elements();
                    while(lookerupper.hasMoreElements()) {
                        String oneToCompare = (String)lookerupper.nextElement();
                        if(oneToCompare.startsWith(lookFor)) {
                            foundLtn = true;
                            break;
                        }
                    }
                
                
                    // Only master lines whose code and description pair is absent from the slave
                    // are added, at the end of the slave entries.
                    if(!foundLtn) {
                        dbgo.println( "Appending this entry from existing file [" + oneDesLine + "]" );
                        // the entry is missing from the slave entries, so add it.
                        slaveEntries.add(oneDesLine);
                    }
                }
            }
        }
        
        // save the file
        
        if (! Utilities.writeFileFromVector(masterFileName, slaveEntries) ) {
            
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

      Vector currentKPPs = new Vector( 100, 100 );
      Vector currentKpps = new Vector( 100, 100 );
      Vector newKPPs = new Vector( 100, 100 );
      Vector newKpps = new Vector( 100, 100 );
      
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
      // newKpps receives bigTbl's contents and currentKpps receives littleTbl's; the loops below
      // treat each element as one table line.
      retval = loadTbl( bigTbl, newKpps );
      if( !retval ) {
         dbgo.fileOff();
         return false;
      }
      retval = loadTbl( littleTbl, currentKpps );
      if( !retval ) {
         dbgo.fileOff();
         return false;
      }

      // Collect the key (first field) of every line of both tables.
      for ( index = 0; index < newKpps.size(); index++ ) {
         String lineVal = (String) newKpps.elementAt( index );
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

                  currentKPPs.addElement( tmpKpp.trim() );
            }
            catch ( Exception badSub ) {
               dbgo.fileOff();
               return false;
            }
         }
      }

      // Keys from littleTbl go into newKPPs, extracted by the same rule.
      for ( index = 0; index < currentKpps.size(); index++ ) {
         String lineVal = (String) currentKpps.elementAt( index );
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

                  newKPPs.addElement( tmpKpp.trim() );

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
      Vector mergedKPPs = (Vector) newKPPs.clone();

      boolean noUpdate = true;

      for ( int j = 0; j < currentKPPs.size(); j++ ) {
         String tmpKPP = (String) currentKPPs.elementAt( j );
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
             for ( int m = 0; m < currentKpps.size(); m++ ) {
               lineVal = (String) currentKpps.elementAt( m );
               if ( lineVal.startsWith( tmpStr ) ) {
                  bw.write(lineVal, 0, lineVal.length());
                  bw.newLine();
                  kDone = true;
                  break;
               }
            }
            
             // Otherwise find the line in the bigTbl lines and write it out to the temp file.
            if ( !kDone ) {
                for ( int q = 0; q < newKpps.size(); q++ ) {
                  lineVal = (String) newKpps.elementAt( q );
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
}
