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
package OblaLia;
import com.ibm.tivoli.monitoring.install.utils.FileOperations;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

import utilities.DebugOut;

public class CandleInstall extends ProductDB implements PostProcessing, Constants {
	private Hashtable curVerFiles;
	private Hashtable newVerFiles;
	private String cArch;
	private String candlehome;
	/**
	 * Shared by all instances; null means nothing was selected, and plugin processing then stops
	 * early. This static table, not the instance curVerFiles, is what gets passed to the plugin
	 * call.
	 */
	private static Hashtable globalCurVerFiles = null;
	/**
	 * Reassigned on each plugin call, so the last caller's candlehome decides where later trace
	 * lines go.
	 */
	static String traceFile = "";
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

			String buffer = "", key = "=", key1 = "#";
			int length = 0;

			try {
				while ((buffer = reader.readLine()) != null) {
					String tbuf = buffer.trim();
					// The comment test uses the trimmed line, so an indented "#" line is still
					// skipped.
					if (!tbuf.startsWith(key1)) {
						// Lines with no '=' are dropped; duplicate keys are all kept.
						if ((length = buffer.indexOf(key)) > -1) {
							buffer = buffer.substring(0, length);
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
   	    int returning = InstallComponentPluginCall.executeComponentPluginProcessing( valCallLocation,
   	                                                                                 pkgPath,
   	                                                                                 pkgNames,
   	                                                                                 this.candlehome,
   	                                                                                 this.globalCurVerFiles,
   	                                                                                 this.newVerFiles,
   	                                                                                 this.cArch,
   	                                                                                 installer_scope );

   	    tempDebug( traceFile, "CandleInstall\texecuteComponentPluginProcessing\t" +
   	               "Done calling InstallComponentPluginCall.executeComponentPluginProcessing() - results: " + returning );
   	    
   	    // Zero means the plugin step ran successfully. Any other value is only traced and the
   	    // method returns false.
   	    if ( returning == 0 )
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
   	                    + returning );
   	        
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
    * Copies installDir/productDir/architectureCode/applet.html to the same path with ".preserved"
    * appended. It does this only when the original exists and no preserved copy exists yet, so the
    * first backup is never overwritten.
    */
   public static void backupAppletHtml(
    		String installDir,
    		String productDir,
    		String architectureCode)
    {
    	boolean DEBUG_ON = false;

    	DebugOut DEBUG = new DebugOut(installDir, "CandleInstall", "backupAppletHtml", DEBUG_ON);
    	DEBUG.fileOn();
    	
    	String baseDir   = installDir;
    	String middleDir =  productDir;
    	String leafDir   = architectureCode;

    	String appletFullPathName =
    			baseDir +
    			File.separator +
    			middleDir +
    			File.separator +
    			leafDir +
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
    
}
