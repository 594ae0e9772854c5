/*
 * Provides install-time helpers: a depot migration from an "_old" sibling directory, reading one
 * property from a file, a console notice when "cq" or "cj" packages are listed, patching and
 * copying the d4 base-directory properties file, and merging an existing INI file into a newly
 * delivered one. The instance methods share the fields candlehome, pathSep, pkgsInstalled,
 * newVerFiles and uniqSessionIDStamp, so these must be filled before copyD4Files or mergeINIfiles
 * runs. mergeINIfiles reads the new file first and then the original, because the second pass
 * depends on the keys collected in the first.
 */
package OblaLia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;
import utilities.RobUtil;

/**
 * The raw Vector and Hashtable types used throughout need unchecked casts, so the warnings are
 * suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public class CandleInstall extends ProductDB implements PostProcessing, Constants
{
	private boolean debugCons = false;
	
	/**
	 * When true, errors and progress also go through jinstall_agents.WriteMessage, and the
	 * fallback copy in copyD4Files passes true as the first argument of execJRexec.
	 */
	static boolean UsingGUI = false;
	/**
	 * Inserted between "_ini_" and ".trc" in the merge trace file name, so separate sessions can
	 * write separate trace files.
	 */
	private String uniqSessionIDStamp = "";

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
     * Maps a package code (the text before the first '.' of a pkgsInstalled entry) to a Vector
     * holding that package's .ver file contents, which copyD4Files hands to whatAmI and
     * getStrgFromVerFile.
     */
    private Hashtable newVerFiles;
    /**
     * Root directory for the d4 directory and for the logs directory used by the merge trace file.
     */
    private String candlehome;
    /**
     * Separator used to build every d4 path, including the target path under "etc" at the file
     * system root.
     */
    private String pathSep; 
    /**
     * Package spec strings; copyD4Files reads the text before the first '.' and the field between
     * the first and second '|'.
     */
    private Vector pkgsInstalled;
    /**
     * Returns 0 when no d4 product package or fixpack is listed, when INSTALLDIR is already set to
     * a real value, or when the update and copy succeed, and -1 on any failure. With candlehome
     * "/opt/c", arch "ax" and pathSep "/", the file
     * "/opt/c/ax/d4/KD4/config/KD4BaseDirConfig.properties" gets INSTALLDIR=/opt/c/ax/d4 and is
     * then copied to "/etc/KD4BaseDirConfig.properties".
     */
    public int copyD4Files(String arch){
    	String version = "";
    	String vrmf = "";
    	String pkg="";
    	String tmpVrmf = "";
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
	    			version = pkgSpec.substring(2,periodIdx);
		    		//Parsing pkgSpec    			
	                int i1 = pkgSpec.indexOf('|');
	                tmpVrmf = pkgSpec.substring(i1+1,pkgSpec.indexOf('|', i1+1));
	                if (tmpVrmf.equals("CMS")) continue;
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
	            	      // characters, which are the "d4" prefix plus at least one more; vrmf
	            	      // keeps the text after those first two characters.
	            	      if (prodPackage.length() > 2) {
	            	      vrmf = prodPackage.substring(2);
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
				    
					String slicer = temp;
					
					int cutPos = slicer.indexOf("=");
					// The key is the raw text before the first '=', with no trimming, so "A =1"
					// and "A=1" count as different keys.
					String keyPart = slicer.substring( 0, cutPos );
					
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
}
