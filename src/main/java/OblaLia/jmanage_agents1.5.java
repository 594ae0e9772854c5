package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.FileOperations;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.JFrame;

import utilities.DebugOut;

public class jmanage_agents1 extends javax.swing.JFrame implements Constants {

    String fs = System.getProperty("file.separator");
    static  jconfig_agent         config_agentcms1 = null;

    public static jmanage_agents1 manage_agents1;

    String selectedOS[], selectedServices[];
    updateGUI UG = null;

    boolean doUpdate=true;
    int     numSelected;
    int     idx2;
    InstalledProducts ip;
    static class updateGUI extends Thread  {
        private final jmanage_agents1        owner;

        public updateGUI(jmanage_agents1 o, String name) {
            super(name);
            owner = o;
        }
        /**
         * the run method
         */
        public void run()
        {
            /* wait 60 seconds between table refreshes */
            long start = 0;

            while (true) {
            	try {
                    this.sleep(60000);
                } catch(InterruptedException ex) {}
                if (manage_agents1.doUpdate) {

                    Date date = new Date();
                    String timeStamp =
                        DateFormat.getTimeInstance(DateFormat.LONG).format(date) +
                        " "  + DateFormat.getDateInstance(DateFormat.LONG).format(date);

                    // Throw out your garbage and fill the table again
                    System.gc();

                    if (!manage_agents1.SetupTable()) continue;
                    Graphics g = owner.getJTable1().getGraphics();
                    owner.getJTable1().paint(g);
                }
            }
        }
    }

    /**
     * advanced configuration
     */
    public void doAdvancedConfig() {
        if (numSelected == 0) return;
        // suspend the periodic table refresh while configuring
        doUpdate = false;
        DebugOut disp = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doAdvancedConfig");
        disp.fileOn();

        Process rs = null;
    	int x,y,xTerm,yTerm,cnt;
    	String instance[];
        for (int i=0; i< numSelected ; i++) {
            RunTimeChecks rtc;
            String os = selectedOS[i];

            // strip everything after "/" from the OS description
            if( (idx2=os.indexOf('/')) > 0) os = os.substring(0,idx2);
            String commonOS = ip.getOSFromDesc(os);

            rtc = new RunTimeChecks(JFrame1.CandleHome, commonOS,selectedServices[i]+ " @ " +selectedOS[i] , JFrame1.debug_con);
            String CandleArch = rtc.getBinArch(true);
            String LibArch = rtc.getLibArch(CandleArch);

        // determine which pc code
            String pc = ip.getPCFromDesc(selectedServices[i]);
            Dimension screen = getToolkit().getScreenSize();
            Rectangle bounds = getBounds();
            x = ((screen.width - bounds.width) / 2) + 5;
            y = ((screen.height - bounds.height) / 2) + 100;
            xTerm = (bounds.width / 6) - 5; // Number of Columns
            yTerm = 25; // Number of Rows
            DBUtils dbi = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, pc, null);
            instance = dbi.ListOfHostNames(CandleArch);
            if (instance[0].startsWith("ERROR")) {
                System.out.println(instance[0]);
                disp.println(instance[0]);
                continue;
            } else
                if (instance.length == 1)
                    JFrame1.ConfigureHost = instance[0];
                else
                    if (instance.length == 2) {
                        if (!instance[0].equals(CandleArch))
                            JFrame1.ConfigureHost = instance[0];
                        else
                            JFrame1.ConfigureHost = instance[1];
                    } else {
                        boolean abort = false;
                        for (cnt = 0; cnt < instance.length; cnt++) {
                            if (instance[cnt].equals(JFrame1.ConfigureHost)) {
                                JFrame1.ConfigureHost = instance[cnt];
                                abort = true;
                                break;
                            }
                        }
                        if (!abort) {
                            for (cnt = 0; cnt < instance.length; cnt++) {
                                 if (instance[cnt].equals(JFrame1.CurrentHost)) {
                                     JFrame1.ConfigureHost = instance[cnt];
                                     abort = true;
                                     break;
                                 }
                             }
                        }
                        // no matching host name: fall back to the architecture
                        if (!abort) {
                            JFrame1.ConfigureHost = CandleArch;
                        }
                    }
        /* now get the configuration class code */
            String j_class_name = "Configure " + selectedServices[i];
            disp.println("advanced config: "+selectedServices[i]);
            try {
                manage_agents1.setCursor(Frame.WAIT_CURSOR);

                if (pc.equals("or")) {
                        WriteMessage("Starting "+selectedServices[i]+" configuration script.");
                        String cmd = JFrame1.CandleHome + "/bin/canxterm.sh orconfig "+xTerm+" "+yTerm+" "+x+" "+y+" "+JFrame1.CandleHome;
                        disp.println(" xterm command = "+cmd);
                        rs  = Runtime.getRuntime().exec(cmd);
                        rs.waitFor();
                } else if (pc.equals("ox")) {
                        WriteMessage("Starting "+selectedServices[i]+" configuration script.");
                        String cmd = JFrame1.CandleHome + "/bin/canxterm.sh oxconfig "+xTerm+" "+yTerm+" "+x+" "+y+" "+JFrame1.CandleHome;
                        disp.println(" xterm command = "+cmd);
                        rs  = Runtime.getRuntime().exec(cmd);
                        rs.waitFor();
                } else if (pc.equals("oy")) {
                        WriteMessage("Starting "+selectedServices[i]+" configuration script.");
                        String cmd = JFrame1.CandleHome + "/bin/canxterm.sh oyconfig "+xTerm+" "+yTerm+" "+x+" "+y+" "+JFrame1.CandleHome;
                        disp.println(" xterm command = "+cmd);
                        rs  = Runtime.getRuntime().exec(cmd);
                        rs.waitFor();
                }

                if (pc.equals("um")) {
                    WriteMessage("Starting "+selectedServices[i]+" configuration.");
                    JFrame1.BasicUM = false; // Clear this flag
                    String[] list = null;
                    String[] SortedList = null;

                    String osd = selectedOS[i];
                    if( (idx2=osd.indexOf('/')) > 0) osd = osd.substring(0,idx2);
                    String ocode = ip.getOSFromDesc(osd);

                    RunTimeChecks rtcx = new RunTimeChecks(JFrame1.CandleHome, ocode,selectedServices[i] + " @ " + selectedOS[i] , JFrame1.debug_con);
                    String CandleArch2 = rtcx.getBinArch(true);
                    String LibArch2 = rtcx.getLibArch(CandleArch2);
                    // List of configured UM Agents
                    DBUtils dbc = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "um", null);
                    list = dbc.ListOfConfiguredUM(CandleArch2);
                    if (list[0].startsWith("ERROR")) {  // No UM agents found
                        System.out.println(list[0]);
                        disp.println(list[0]);
                        continue;  // go on with the next selection
                    }
                    SortedList = SortUtil.SortIt(list);
                    new jconfig_UMlist(this, SortedList,true);

                    if (JFrame1.Answer==false) { // User chose "Cancel"
                        WriteMessage("Configuration aborted.");
                        WriteMessage("-");
                        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                        return;
                    }

                    if (JFrame1.NewUMConfig) {
                        WriteMessage("Creating new Universal Agent configuration, please wait...");
                        osd = selectedOS[i];
                        if( (idx2=osd.indexOf('/')) > 0) osd = osd.substring(0,idx2);
                        ocode = ip.getOSFromDesc(osd);
                        rtcx = new RunTimeChecks(JFrame1.CandleHome, ocode,selectedServices[i] + " @ " + selectedOS[i] , JFrame1.debug_con);
                        CandleArch2 = rtcx.getBinArch(true);
                        LibArch2 = rtcx.getLibArch(CandleArch2);

                        String ret = DefConfigUtil.configAgent( JFrame1.CandleHome, JFrame1.CurrentHost, pc, CandleArch2, LibArch2, JFrame1.UMtoConfig, false );
                        System.out.println("... return from DefConfigUtil.configAgent = "+ret);
                    }

                    j_class_name = "Configure " + selectedServices[i] +" on "+selectedOS[i]+ " : " + JFrame1.UMtoConfig;
                    config_agentcms1 = new jconfig_agent(this,null,pc,j_class_name,true,CandleArch2,false, 0);

                } else if (!pc.equals("or") && !pc.equals("ox") && !pc.equals("oy")) {
                    WriteMessage("Advanced configuration for "+selectedServices[i]+" not available.");
                    continue;
                }

            } catch (IOException  e) {
                WriteMessage( "Cannot execute " + selectedServices[i] + " configuration script.");
                continue;
            } catch (InterruptedException  e) {
                continue;
            }

            if (!pc.equals("um")) {
                WriteMessage( selectedServices[i] + " configuration script finished.");
                WriteMessage("-");
            } else { // Normal exit
                WriteMessage(  selectedServices[i] + " for " +  selectedOS[i]+ " configured."  );
                WriteMessage("-");
            }
        } // end of for loop

        // Ensure CandleHome/config directory permission
        if (!System.getProperty("os.name").startsWith("Windows")) {
            Process process = null;
            String cmd = "chmod -R 777 " + JFrame1.CandleHome + "/config";
            try {
                process = Runtime.getRuntime().exec(cmd);
            } catch (IOException  e) {
            }
            try {
                process.waitFor();
            } catch (InterruptedException  e) {
            }
        }
        doUpdate = true;
        disp.fileOff();
        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
        SetupTable();
        Graphics g = getJTable1().getGraphics();
        getJTable1().paint(g);
    }

    public void doCreateMultiInstances() {
        int x,y,xTerm,yTerm;
        int instanceNum = -1;
        String className = "jmanage_agents1";

        if (numSelected == 0) return;
        DebugOut disp = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doCreateMultiInstances");
        disp.fileOn();
        Dimension screen = getToolkit().getScreenSize();
        Rectangle bounds = getBounds();
        x = ((screen.width - bounds.width) / 2) + 5;
        y = ((screen.height - bounds.height) / 2) + 100;
        xTerm = (bounds.width / 6) - 5; // Number of Columns
        yTerm = 25; // Number of Rows

        UG.stop(); // Stop the update thread
        UG = null;
        for (int i=0; i< numSelected ; i++) {
            // determine which pc code
            String pc = ip.getPCFromDesc(selectedServices[i]);
            // Version release code
            String velCode = null;

            RunTimeChecks rtc = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch,
                selectedServices[i]+ " @ " +selectedOS[i] , JFrame1.debug_con);
            String CandleArch = rtc.getBinArch(true);
            String LibArch = rtc.getLibArch(CandleArch);

            if (pc.equals("wl")) {
                velCode = Utilities.GetVersionFromVerFile(JFrame1.CandleHome+fs+"registry"+fs+"wl"+CandleArch+".ver", "ver");
            }

            String os = System.getProperty("os.name");
            if (CandleArch.equals("None") || LibArch.equals("None")) {
                WriteMessage(selectedServices[i] + " for " + selectedOS[i] + " will not run on this system.");
            } else {
                String tempFile = JFrame1.CandleHome + fs + "config" + fs +
                    ".ConfigData" + fs + "k" + pc + "env";
                Vector envRecs = MoreCSI.getBigKFile(tempFile);
                if ((envRecs == null) || envRecs.isEmpty()) {
                    System.out.println("ERROR 1 - envRecs is Empty.");
                    return;
                }
                DBUtils dbi = new DBUtils(envRecs);
                boolean found = dbi.FindValue("HostName", JFrame1.CurrentHost);
                if (found) {
                    DBUtils dbi2 = new DBUtils(JFrame1.CurrentHost, envRecs);
                } else {
                    DBUtils dbi2 = new DBUtils(CandleArch, envRecs);
                }

                String traceLog = JFrame1.CandleHome+File.separatorChar+"logs"+File.separatorChar+"install_plugin_trace.log";

                String methodName = "doCreateMultiInstances";
                try {
                    manage_agents1.setCursor(Frame.WAIT_CURSOR);
                    disp.println(" **** STARTING " + pc);
                    if (!pc.equals("mq") && !pc.equals("qi")) {
                        WriteMessage("Starting "+selectedServices[i]+", please wait ...");
                    }
                    RunTimeChecks rtc2 = new RunTimeChecks(JFrame1.CandleHome, CandleArch, pc);
                    String platCode = rtc2.getBinArch();
                    String verFile = JFrame1.CandleHome+fs+"registry"+fs+pc+platCode+".ver";
                    velCode = Utilities.GetVersionFromVerFile(verFile, "ver");
                    String relCode = Utilities.GetVersionFromVerFile(verFile, "rel");
                    String cmdline = "";
                    String config = "";
                    String classpath = "";
                    String x_val = "";

                    String CandleConfig = JFrame1.CandleHome + fs + "config";
                    String iniCfgFile = CandleConfig + fs + pc + ".ini";

                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"");
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"");
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"Starting discovery session...");
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"");

                    /* Launch PluginImpl --> Default = Discovery phase */
                    String valCallLocation = "discovery";
                    String valCandlehome = JFrame1.CandleHome;
                    String valPC = pc;
                    String valCArch = CandleArch;
                    String valBArch = platCode;
                    String valVerFile = verFile;

                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"Install plugin value check: ");
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tcandlehome: " +valCandlehome);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tpc: " +valPC);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tArchitecture: "+valCArch);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tPlatformCode: "+valBArch);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tverPath: "+valVerFile);

                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"Calling executeComponentPluginProcessing - discovery");
                    boolean fileWrit = executeComponentPluginProcessing(valCallLocation, valCandlehome, valPC, valCArch, valBArch, valVerFile);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"Done calling executeComponentPluginProcessing - discovery");

                    new JMultiInstanceDialog(this, true, pc);
                    if (JFrame1.Answer == false) {
                        WriteMessage ("Creating Multi-Instances Aborted.");
                        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    }
                    else {
                        WriteMessage ("Multi-Instances for the agent created.");
                    }

                } catch (Exception e) {
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"ERROR:" +e.getMessage());
                }
            }
        } // end of for loop
        disp.fileOff();
        SetupTable();
        Graphics g = getJTable1().getGraphics();
        getJTable1().paint(g);
        UG = new updateGUI(this, "updater");
        UG.start(); // Restart update thread
        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
    } // End of multi-instances routine.

    /*****************************************************************
     * executeComponentPluginProcessing
     *
     * Runs the component configuration plugin for the given call
     * location and shows any results the plugin left behind.
     * Returns whether anything was displayed.
     ***************************************************************************/
    private static boolean executeComponentPluginProcessing(String valCallLocation, String valCandlehome, String valPC
                                                        , String valCArch, String valBArch, String valVerFile) {
        String className = "jmanage_agents1";
        DebugOut disp = new DebugOut(valCandlehome, className, "executeComponentPluginProcessing", false);
        disp.fileOn();

        boolean writtenSomething = false;
        String traceLog = valCandlehome+File.separatorChar+"logs"+File.separatorChar+"install_plugin_trace.log";

        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"Enter");
        int retResults = 0;

        ///////////////////////////////////////////////////////////
        // Get RunArch and VRMF values from VerFile
        ///////////////////////////////////////////////////////////

        String valBinArch = InstallComponentPluginCall.getKeyValueFromVerFile(valVerFile, "runArch");
        String valVrmf = InstallComponentPluginCall.getKeyValueFromVerFile(valVerFile, "VRMF");

        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"valCallLocation: " +valCallLocation);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"candlehome: " +valCandlehome);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"pc: " +valPC);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"cArch: "+valCArch);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"binArch: "+valBinArch);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"vrmf: "+valVrmf);

        ///////////////////////////////////////////////////////////
        // Launch the Plugin
        ///////////////////////////////////////////////////////////
        // Call the static method

        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"calling InstallComponentPluginCall.executeComponentPluginProcessingConfig()");
        InstallComponentPluginCall.executeComponentPluginProcessingConfig(valCallLocation, valCandlehome, valPC, valCArch, valBinArch, valVrmf);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"Done calling InstallComponentPluginCall.executeComponentPluginProcessingConfig()");

        ///////////////////////////////////////////////////////////
        // Display Results of Plugin Run - to GUI Msg window and console
        ///////////////////////////////////////////////////////////
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"calling displayPluginReturnValues(): " +valCallLocation);
        boolean messWritten = displayPluginReturnValues(valCandlehome, valCallLocation, "discovery", valCandlehome);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"Done calling displayPluginReturnValues() - did we have data displayed: "+messWritten);
        writtenSomething = messWritten;

        return writtenSomething;

    } // End of method executeComponentPluginProcessing()

    private static boolean displayPluginReturnValues(String candlehome, String pc, String instance, String installDirPlugin) {

        String className = "jmanage_agents1";
        DebugOut disp = new DebugOut(installDirPlugin, className, "displayPluginReturnValues", false);
        disp.fileOn();

        boolean writtenSomething = false;
    	String traceLog = candlehome+File.separatorChar+"logs"+File.separatorChar+"install_plugin_trace.log";

        AgentConfig.tempDebug(traceLog, className+"\t"+"displayPluginReturnValues"+"\t"+"Enter");

        String masterReturnFile = InstallComponentPluginCall.getPluginTempDir() + File.separatorChar + "logs" + File.separatorChar
            + "plugin_results" + "_" + instance + "-" + pc + ".out";

        AgentConfig.tempDebug(traceLog, className+"\t"+"displayPluginReturnValues"+"\t"+"masterReturnFile: "+masterReturnFile);

        // The results file is optional and may not exist
        if ( (new File(masterReturnFile)).exists() ) {
            AgentConfig.tempDebug(traceLog, className+"\t"+"displayPluginReturnValues"+"\t"+"Test file exists: "+masterReturnFile);

            // contents = underlying component provided message
            writtenSomething = true;
            String messageText = FileOperations.readFileToString(masterReturnFile);

            if (JFrame1.InstallerMessages != null) {
                WriteMessage("");
                WriteMessage("Important note from this component regarding its configuraton: " + pc);
                WriteMessage("");

                WriteMessage(messageText);

                WriteMessage("");
            } else {
                System.out.println("");
                System.out.println("");
                System.out.println("Configuratiom Plugin Processing - " + pc + " ==============================");
                System.out.println("");
                System.out.println("This ITM sub-component has some important information for you to review below");
                System.out.println("concerning their configuration. Please check for errors or problems.");
                System.out.println("");

                System.out.println(messageText);

                System.out.println("");
                System.out.println("================================================================================");
                System.out.println("");
                System.out.println("");
            }
        } else {
            AgentConfig.tempDebug(traceLog, className+"\t"+"displayPluginReturnValues"+"\t"+"Test file DOESN'T exist - skip displaying anything"+masterReturnFile);
        }

        return writtenSomething;
    } // End of method displayPluginReturnValues
} // end of class
