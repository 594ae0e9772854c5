/*
 * Starts and stops the server named by CMSName under a home directory and tracks its PID in a run
 * database. The constructor reads the product's ini and env config files, builds host and run
 * DBUtils databases, takes the platform from the host DB's BINARCH entry and composes the base cms
 * command. StartCMS and StopCMS append "start" or "stop" to that command; StartCMS launches the
 * server and polls its log for a readiness message before adding a run record, while StopCMS
 * removes the record and waits for the PID to exit. main parses arguments, drives these calls and
 * maps each exception to a message and exit code.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.NoRunningProcess;
import Exceptions.SqlFileNotFound;
import Exceptions.StartupTimeoutCMS;
import Exceptions.UnabletoChmod;
import Exceptions.UnabletoKillProcess;
import Exceptions.UnabletoStartCMS;
import Exceptions.UnabletoStartSeeding;
import Exceptions.UnabletoStopCMS;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import utilities.DebugOut;

public class CandleServer implements Constants {
    public String  CandleHome    = null; //ITM path
    public String  CMSName       = null; //TEMS name
    public String  Command       = null; //Command to start TEMS
    /**
     * Static, so shared by every instance; main sets it true before parsing arguments.
     */
    public static boolean   CommandLine  = false; //Started from command line?
    public DBUtils DB;                           //DBUtils object
    /**
     * Read by StopCMS, which closes the log with "delete" instead of "keep" when it is true; main
     * sets it from the -l argument.
     */
    public static boolean   DeleteLog    = false; //Delete shutdown log?
    public String[]env;                          //Environment variables array
    public String  HostName      = null; //Host name
    public String  PlatformCode  = null; //Platform
    public String  ProductCode   = null; //Product Code
    public DBUtils RunDB;				   //DBUtils object
    public String  TempOutputLog = null; //Name of generated log file
    /**
     * These static tables are overwritten by each constructor call, so all instances see the
     * values loaded by the most recent one.
     */
    public static Hashtable hostDB       = null; //Host DB table
    public static Vector    recs           = null; //k<product>env file contents
    public static Vector    iniRecs        = null; //<product>.ini file contents
    /**
     * Set by the -n argument and passed to checkPIDDescriptionsMatch in StopCMS.
     */
    public static boolean   NOPIDCHECK     = false;

    //Constructor
    public CandleServer(String cms, String home, String productCode) throws Exception 
    {
        CandleHome    = home;
        CMSName       = cms;
        ProductCode   = productCode;
        // HostName keys the run DB and forms part of the log file name that StartCMS waits for.
        HostName      = Utilities.GetHostName();
        // Get <product>.ini settings
        iniRecs      = MoreCSI.getBigKFile(CandleHome + "/config/"
                + ProductCode + ".ini");
        // Get k<product> env settings
        recs = MoreCSI.getBigKFile(CandleHome + 
                "/config/.ConfigData/k" + ProductCode + "env");
        // Create Host DB
        DB = new DBUtils(CMSName, recs);
        // If the host DB cannot be built the constructor returns early, leaving RunDB,
        // PlatformCode, env and Command null.
        if (!DB.dbOK()) {
            System.out.println("Error: dbOK failed after getBigKFile");
            return;
        }
        hostDB = DB.getHostDB();
        //Create Run DB
        RunDB = new DBUtils(HostName, CandleHome, ProductCode, null);
        // With home "/h", BINARCH "arch" and product "ms", the command built below is
        // "/h/arch/ms/bin/cms ", whose trailing space lets the start and stop methods append their
        // verb.
        PlatformCode  = (String)hostDB.get("BINARCH"); //Platform type
        // The settings are copied into the String array that the launch helpers receive.
        Vector e = MoreCSI.envSettings(CandleHome, ProductCode, CMSName);
        env = new String[e.size()];
        e.copyInto(env);

        //Setup Command
        Command = CandleHome + "/" +
                  PlatformCode +
                  "/" + ProductCode + "/bin/cms ";

        //Clean orphaned PIDs
        DBUtils.pidConfirmationCleanOrphanedPIDs(CandleHome);
    }

    //Start CMS
    public void StartCMS() throws Exception,
                                  AlreadyStarted,
                                  UnabletoStartCMS,
                                  UnabletoStartSeeding,
                                  StartupTimeoutCMS 
    {
        //Refuse to start if only one of kdsmain / "cms start" is still running
        Vector kdsPattern = new Vector();
        Vector cmsPattern = new Vector();
        kdsPattern.add(" " + CandleHome + File.separator + PlatformCode
    			+ File.separator + "ms/bin/kdsmain");
        cmsPattern.add(" " + CandleHome + File.separator + PlatformCode
	    		+ File.separator + "ms/bin/cms start");
        // System.getProperty returns null when itm.carch is unset, and that value is passed on to
        // the ps matcher as is.
        String carch = System.getProperty("itm.carch");
        Vector kdsprocess = Utilities.getMatchingRowsFromPS(kdsPattern, carch);
        Vector cmsprocess = Utilities.getMatchingRowsFromPS(cmsPattern, carch);
    	// When exactly one pattern has matches, the matching rows go to the console and debug log
    	// and startup is refused; when both or neither match, the recorded PID decides.
    	if( (kdsprocess.size()>0 && cmsprocess.size()==0 ) || (kdsprocess.size()==0 && cmsprocess.size()>0) ) {        	
    		DebugOut dout = new DebugOut(CandleHome, "CandleServer", "StartCMS");        	
        	dout.fileOn();
        	String msg = "TEMs cannot be restarted due to the following processes still running";
        	System.out.println(msg);
        	dout.println(msg);
        	for(int i=0; i<kdsprocess.size();i++){
        		System.out.println(kdsprocess.get(i));
        		dout.println((String)kdsprocess.get(i));        		
        	}
        	for(int i=0; i<cmsprocess.size();i++){
        		System.out.println(cmsprocess.get(i));
        		dout.println((String)cmsprocess.get(i));        		
        	} 
        	dout.fileOff();
         	throw new UnabletoStartCMS();        		
        }else {       
	        // A recorded PID whose process is alive means the server is already up; a dead one is
	        // a stale record and is deleted so startup can proceed.
	        String pid = RunDB.GetCMSPID(CMSName);
	        //Check if TEMS is already running
	        if( Utilities.isDefined(pid) ) {
	            boolean alive = Utilities.VerifyPID(pid);
	            if (alive) {
	            	throw new AlreadyStarted();   
	            } else {
	            	ManageFiles(pid, DELETE);
	            }
	        }
        }
        // Any core file left in the tables directory is renamed to core.old before launch.
        String core = CandleHome + "/tables/" + CMSName + "/core.old";
        File file = new File(core);
        core = CandleHome + "/tables/" + CMSName + "/core";
        File gcore = new File(core);
        if( gcore.exists() ) {
           	gcore.renameTo(file);
        }
        // Command is a field, so the verb is appended once per instance; main creates a new
        // instance for every start or stop.
        Command += "start";
        //Now run command
        String[] starter_results = new String[2];
        starter_results[0] = null;
        starter_results[1] = null;

        Utilities.LogStarter(Command, CandleHome, HostName, ProductCode, env, starter_results, null);

        // After LogStarter returns, slot 0 is read as the new PID and slot 1 as the timestamp that
        // names the log.
        String pid = starter_results[0];
        String startStamp = starter_results[1];
        
        // For host "h1", product "ms" and stamp "s" this gives CandleHome + "/logs/h1_ms_s.log".
        String logName = CandleHome   + LOGDIR +
                         "/" + HostName + "_" +
                         ProductCode  + "_" +
                         startStamp + LOGEXT;
        File f = new File(logName);
        //Wait up to two minutes for log to appear
        for( int wait = 40; !f.exists(); wait-- ) {
            if( wait == 0 ) throw new UnabletoStartCMS();
            Thread.sleep(3000);
        }
        RandomAccessFile scanf = new RandomAccessFile(logName, "rw");
        String scanrec = null;
        boolean found = false;
        // Twenty-four passes five seconds apart bound the wait to about 120 seconds; each pass
        // rescans the log from offset 0 because the server keeps appending to it.
        int count     = 24;
        boolean warningfound = false;
        //Wait up to two minutes for KO4SRV032 message
        while( !found) {
                scanf.seek(0);
            while( (scanrec = scanf.readLine()) != null) {
                if( scanrec.indexOf(Constants.CMSENDMESSAGE) > 0 ) {
                    found = true;
                    break;
                }
                // The warning message does not end the scan; it only decides which exception a
                // timeout raises.
                if( scanrec.indexOf(Constants.CMWARNMESSAGE) > 0 ) {
                    warningfound = true;
                }
            } //End inner while
            // If the warning was seen, the PID is still recorded before StartupTimeoutCMS is
            // thrown; otherwise UnabletoStartCMS leaves no record.
            if( !found && count == 0 ) {
                if( warningfound == true ) {
                	ManageFiles(pid, ADD);
                    throw new StartupTimeoutCMS();
                }
                else
                    throw new UnabletoStartCMS();
            }
            Thread.sleep(5000);
            count--;
        } //End outer while
        scanf.close();

        // On success the run record and PID confirmation are added only once the ready message has
        // been found.
        ManageFiles(pid, ADD);
    }

    //Stop CMS
    public void StopCMS() throws Exception,
                                 NoRunningProcess 
    {
        DebugOut dout = new DebugOut(CandleHome, "CandleServer", "StopCMS", false);        	
    	dout.fileOn();
    	// With no recorded PID there is nothing to stop, so NoRunningProcess is raised before any
    	// other check.
    	String pid = RunDB.GetCMSPID(CMSName);
        if( !Utilities.isDefined(pid))
            throw new NoRunningProcess();

        dout.println("Calling checkPIDDescriptionsMatch - CandleHome: " + CandleHome);        
    	dout.println("Calling checkPIDDescriptionsMatch - ProductCode: " + ProductCode);
    	dout.println("Calling checkPIDDescriptionsMatch - PID: " + pid);
    	dout.println("Calling checkPIDDescriptionsMatch - NOPIDCHECK: " + NOPIDCHECK);        
    	RunDB.checkPIDDescriptionsMatch(CandleHome, ProductCode, pid, PlatformCode, NOPIDCHECK);
        // The run record is removed before the liveness check, so a dead PID leaves no record
        // behind when NoRunningProcess is thrown.
        ManageFiles(pid, DELETE);

        //See if CMS is running
        boolean alive = Utilities.VerifyPID(pid);
        if( !alive ) throw new NoRunningProcess();

        Command += "stop";
        //Now run command
        if( Utilities.GetPID(Command, CandleHome, ProductCode, env) == null ) throw new UnabletoStopCMS();
        // Polls every two seconds with no upper bound until the PID no longer verifies.
        while( alive ) {
            Thread.sleep(2000);
            //See if CMS is still running
            alive = Utilities.VerifyPID(pid);
        }

        // Check stop delay
        String msini = CandleHome + "/config/ms.ini";
        int niceval=0;
        String delaySeconds = "";
        String line = null;
        // Opening ms.ini in read mode throws FileNotFoundException if the file is absent, which
        // main reports through its IOException handler.
        RandomAccessFile msCFG = new RandomAccessFile(msini, "r");
        while( (line = msCFG.readLine()) != null) {
            // "DELAY_STOP=10" yields delaySeconds "10" and a 10000 ms sleep; a non-numeric value
            // prints a message and skips the delay, and the break keeps only the first such line.
            if( line.startsWith("DELAY_STOP=") ) {
                // Found it
                delaySeconds=line.substring(line.indexOf("=")+1,line.length());
                try {
                    Thread.sleep(Integer.parseInt(delaySeconds) * 1000);
                } catch (NumberFormatException nfe) {
                    System.out.println(" NumberFormatException exception for TEMS stop delay.");
                } catch (InterruptedException ie) {
                    System.out.println(" InterruptedException exception for TEMS stop delay.");
                }
                break;
            }
        }
        msCFG.close();

        String opt = "keep";
        if( DeleteLog == true ) opt = "delete";

        Utilities.LogClose(opt, CandleHome, HostName, ProductCode, pid);
        dout.println("Calling pidConfirmationCleanOrphanedPIDs - CandleHome: " + CandleHome);                
        // The orphaned-PID cleanup runs again after the log is closed, as it does in the
        // constructor.
        DBUtils.pidConfirmationCleanOrphanedPIDs(CandleHome);
    }

    //Update/Delete Runrec from Run DB
    public void ManageFiles(String pid, int action) throws Exception 
    {
        // StartCMS calls this with ADD after a ready or warned start and with DELETE for a stale
        // PID; StopCMS calls it with DELETE.
        DebugOut dout = new DebugOut(CandleHome, "CandleServer", "ManageFiles", false);
        dout.fileOn();
        RunDB.UpdateRunRecord(pid, CMSName, PlatformCode, action);
        //If adding new record
        if (action==ADD) {
	        // Only ADD also registers the PID through pidConfirmationAdd; DELETE just updates the
	        // run record.
	        dout.println("Action is [ADD] = Calling pidConfirmationAdd - PID: " + pid);
	        DBUtils.pidConfirmationAdd(CandleHome, pid, PlatformCode);
        }
    }

    //Check if the TEMS has a recorded PID
    public boolean IsCMSRunning() throws Exception  {
        // Only checks that a PID is recorded; unlike StartCMS it does not verify the process is
        // alive, so a stale record still returns true.
        boolean alive = false;
        String pid = RunDB.GetCMSPID(CMSName);
        if (Utilities.isDefined(pid))
            alive = true;
        return alive;
    }

    //Main Method
    public static void main(String[] arg) {
        // Defaults: home is the working directory, server name "CANDLE" and product the CMS code
        // "ms".
        String cand = System.getProperty("user.dir");
        String tems="CANDLE";
        String  product = CMS;
        boolean startit = false;
        boolean stopit  = false;

           try {
            CommandLine = true;
            //Parse args
            for(int i=0;i<arg.length;i++) {
                // "-ch" takes the next argument as the home; if it is the last argument, arg[++i]
                // throws ArrayIndexOutOfBoundsException, which the final Exception handler
                // reports. With several unrecognized words, the last one becomes the server name.
                if( arg[i].compareTo("-ch")  == 0 ) cand = arg[++i];
                else if( arg[i].compareTo("-l") == 0 ) DeleteLog = true;
                else if( arg[i].compareTo("-n") == 0 ) NOPIDCHECK = true;
                else if( arg[i].compareTo("stop") == 0 ) stopit  = true;
                else if( arg[i].compareTo("start") == 0 ) startit = true;
                // any other argument is the name of the TEMS to process
                else tems=arg[i];
            }

            // user.dir is reset to the home's bin directory for the rest of the run; its original
            // value only served as the default home.
            Properties pr = System.getProperties();
            pr.put("user.dir", cand + "/bin");
            System.setProperties(pr);

            String defwseed;
            String kcpdefw;
            String kpcdefwdb;

            // Start and stop may both be given; start runs first, then stop.
            if( startit == true ) {
                System.out.println("Starting TEMS...");
                new CandleServer(tems, cand, product).StartCMS();

                defwseed = cand + "/tables/" + tems + "/.defwseed";
                kcpdefw = cand + "/tables/cicatrsq/SQLLIB/kcp_defw.sql";
                kpcdefwdb = cand + "/tables/" + tems + "/RKCPDEFW.DB" ;

                File f1 = new File(defwseed);
                File f2 = new File(kcpdefw);
                File f3 = new File(kpcdefwdb);

                // Seeding runs only when the .defwseed marker, kcp_defw.sql and RKCPDEFW.DB all
                // exist; the server is then restarted with fresh instances and the marker deleted,
                // so later starts skip seeding.
                if ( f1.exists() && f2.exists() && f3.exists() ) {
                    System.out.println("Performing initial seeding...");
                    new CandleSeed(tems, cand, "cp_defw").SeedProduct();

                    new CandleServer(tems, cand, product).StopCMS();
                    new CandleServer(tems, cand, product).StartCMS();
                    f1.delete();
                }

                System.out.println("TEMS started...");
            }
            if( stopit == true ) {
                System.out.println("Stopping TEMS...");
                new CandleServer(tems, cand, product).StopCMS();
                System.out.println("TEMS stopped...");
            }
            // Success exits 0; every handled exception prints a message and exits -1.
            System.exit(0);
        } catch (AlreadyStarted e) {
            System.out.println("TEMS already started...");
            System.exit(-1);
        } catch (NoRunningProcess e) {
          //Clean orphaned PIDs when TEMS is not running
          DBUtils.pidConfirmationCleanOrphanedPIDs(cand);
          System.out.println("TEMS is not running...");
          System.exit(-1);
        } catch (StartupTimeoutCMS e) {
            System.out.println("Timeout waiting for TEMS to become ready...");
            System.exit(-1);
        } catch (UnabletoStartCMS e) {
            System.out.println("Could not start TEMS...");
            System.exit(-1);
        } catch (UnabletoStopCMS e) {
            System.out.println("Could not stop TEMS...");
            System.exit(-1);
        } catch (UnabletoKillProcess e) {
            System.out.println("Could not stop TEMS: " + e.toString());
            System.exit(-1);
        } catch (UnabletoChmod e) {
            System.out.println("Unable to change permissions...");
            System.exit(-1);
        } catch (UnabletoStartSeeding e) {
            System.out.println("Unable to perform initial seeding...");
            System.exit(-1);
        } catch (IOException ioe) { 
    	    System.out.println("Unable to perform I/O due to system error, unknown path or file not existing : " + ioe.toString());
            System.exit(-1);
        } catch (SqlFileNotFound e) {
        	System.out.println("SqlFileNotFound : " + e.getMessage());
        	System.exit(-1);
        } catch (Exception e) {
            System.out.println("General TEMS error : " + e.toString());
            System.exit(-1);
        }
    }
}
