package OblaLia;
import com.rallanix.kin.mcs.plugin.McsPlugin;
import com.rallanix.kin.mcs.plugin.McsPluginException;
import com.rallanix.kin.mcs.plugin.McsPluginFactory;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import utilities.DebugOut;

public class jmanage_agents1 extends JFrame implements Constants
{

    String fs = System.getProperty("file.separator");

    static jconfig_agent config_agentcms1 = null;

    /**  the top level frame
     */
    public static jmanage_agents1 manage_agents1;

    String[] selectedServices;
    String[] selectedOS;
    boolean doUpdate = true;

    int numSelected;

    int idx2;
    InstalledProducts ip;

    /**
     * Architecture for WebLogic being configured if any
     */
    static String wlBinArch = "";

    public void doBasicConfig()
    {
        int status = 0;
        int numserv = 0;

        Dimension frmdm = this.getToolkit().getScreenSize();
        Rectangle frmrect = this.getBounds();

        int x = (frmdm.width - frmrect.width) / 2 + 5;
        int y = (frmdm.height - frmrect.height) / 2 + 100;
        int w = (frmrect.width) / 6 - 5;
        int h = 25;

        String UserDir = null;
        String ShellDir = null;
        String HomeDir = null;
        String umdir = null;
        String ubHome = null;
        Object cw = null;
        String osname = null;
        boolean multConf = false;


        // checks to make sure something is selected
        if (numSelected == 0)
        {
            return;
        }

        WriteMessage("Starting configuration ...");

        String idx3 = ip.getPCFromDesc(selectedServices[0]);
        ip.getProdType(idx3);

        // setup debug output
        DebugOut debug = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doBasicConfig");
        debug.fileOn();
        debug.println("Basic config pc = " + idx3);
        debug.println("numSelected = " + numSelected);

        int nonMSCount = 0;

        // reset the user module selection before configuring
        JFrame1.UMtoConfig = "";
        JFrame1.BasicUM = true;

        // loop thru each selected to do the particular config stuff
        for (int i = 0; i < numSelected; i++)
        {
            String idx = ip.getPCFromDesc(selectedServices[i]);

            if (idx.equals("sa"))
            {
                String s = selectedOS[i];

                if ((idx2 = s.indexOf('/')) > 0)
                {
                    s = s.substring(0, idx2);
                }

                String os = ip.getOSFromDesc(s);
                RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                String pa = tia.getBinArch(true);
                String la = tia.getLibArch(pa);

                boolean query = true;

                DBUtils k00r = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "sa", null);

                String[] list = k00r.ListOfConfiguredSAP(pa);

                if (list[0].startsWith("ERROR"))
                {
                    System.out.println(list[0]);
                    debug.println(list[0]);
                    continue;
                }

                String[] apList = SortUtil.SortIt(list);
                jconfig_R3list guical = new jconfig_R3list(this, apList, query);
                if (!JFrame1.Answer)
                {
                    WriteMessage("Configuration aborted.");
                    WriteMessage("-");
                    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    return;
                }

                manage_agents1.setCursor(Frame.WAIT_CURSOR);

                if (JFrame1.NewSAPConfig)
                {
                    WriteMessage("Creating new R/3 configuration, please wait...");
                    // prepare data
                    s = selectedOS[i];

                    if ((idx2 = s.indexOf('/')) > 0)
                    {
                        s = s.substring(0, idx2);
                    }

                    os = ip.getOSFromDesc(s);
                    tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                    pa = tia.getBinArch(true);
                    la = tia.getLibArch(pa);

                    // configure
                    String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, idx, pa, la,JFrame1.SAPtoConfig, false);
                    System.out.println("... return from DefConfigUtil.configAgent = "+ rcs);
                }
            }

            // TUXEDO
            if (idx.equals("tx"))
            {
                String s = selectedOS[i];

                if ((idx2 = s.indexOf('/')) > 0)
                {
                    s = s.substring(0, idx2);
                }

                String os = ip.getOSFromDesc(s);
                RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                String pa = tia.getBinArch(true);
                String la = tia.getLibArch(pa);

                boolean query = true;

                DBUtils k00r = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "tx", null);

                String[] list = k00r.ListOfConfiguredTX(pa);

                if (list[0].startsWith("ERROR"))
                {
                    System.out.println(list[0]);
                    debug.println(list[0]);
                    continue;
                }

                String[] apList = SortUtil.SortIt(list);
                jconfig_TXlist guical = new jconfig_TXlist(this, apList, query);
                if (!JFrame1.Answer)
                {
                    WriteMessage("Configuration aborted.");
                    WriteMessage("-");
                    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    return;
                }

                manage_agents1.setCursor(Frame.WAIT_CURSOR);

                if (JFrame1.NewTXConfig)
                {
                    WriteMessage("Creating new Tuxedo configuration, please wait...");
                    // prepare data
                    s = selectedOS[i];

                    if ((idx2 = s.indexOf('/')) > 0)
                    {
                        s = s.substring(0, idx2);
                    }

                    os = ip.getOSFromDesc(s);
                    tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                    pa = tia.getBinArch(true);
                    la = tia.getLibArch(pa);

                    // configure
                    String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, idx, pa, la,JFrame1.TXtoConfig, false);
                    System.out.println("... return from DefConfigUtil.configAgent = "+ rcs);
                }
            }

            // PeopleSoft
            if (idx.equals("ps"))
            {
                String s = selectedOS[i];

                if ((idx2 = s.indexOf('/')) > 0)
                {
                    s = s.substring(0, idx2);
                }

                String os = ip.getOSFromDesc(s);
                RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                String pa = tia.getBinArch(true);
                String la = tia.getLibArch(pa);

                boolean query = true;

                DBUtils k00r = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "ps", null);

                String[] list = k00r.ListOfConfiguredPS(pa);

                if (list[0].startsWith("ERROR"))
                {
                    System.out.println(list[0]);
                    debug.println(list[0]);
                    continue;
                }

                String[] apList = SortUtil.SortIt(list);
                jconfig_PSlist guical = new jconfig_PSlist(this, apList, query);
                if (!JFrame1.Answer)
                {
                    WriteMessage("Configuration aborted.");
                    WriteMessage("-");
                    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    return;
                }

                manage_agents1.setCursor(Frame.WAIT_CURSOR);

                if (JFrame1.NewPSConfig)
                {
                    WriteMessage("Creating new PeopleSoft configuration, please wait...");
                    // prepare data
                    s = selectedOS[i];

                    if ((idx2 = s.indexOf('/')) > 0)
                    {
                        s = s.substring(0, idx2);
                    }

                    os = ip.getOSFromDesc(s);
                    tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                    pa = tia.getBinArch(true);
                    la = tia.getLibArch(pa);

                    // configure
                    String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, idx, pa, la,JFrame1.PStoConfig, false);
                    System.out.println("... return from DefConfigUtil.configAgent = "+ rcs);
                }
            }

            if (idx.equals("wl"))
            {
                String s = selectedOS[i];
                if ((idx2 = s.indexOf('/')) > 0)
                {
                    s = s.substring(0, idx2);
                }
                String osnamecode = ip.getOSFromDesc(s);
                RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, osnamecode, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                wlBinArch = tia.getBinArch(true);
            }

            if (!idx.equals("ms")) nonMSCount++; // track those that are not the CMS
        }

        Hashtable kknvData = null;
        String kkfenv = null;
        DBUtils k00r = null;

        if (nonMSCount > 0)
        {
            // realize that the CMS may be first item, let's ensure that we don't take that one
            int cmsIndex = 0;
            String idx = ip.getPCFromDesc(selectedServices[cmsIndex]);
            if (!idx.equals("ms"))
                cmsIndex = 0;
            else
                cmsIndex = 1;
            idx = ip.getPCFromDesc(selectedServices[cmsIndex]);
            boolean isCmsConfigured = true;
            manage_agents1.setCursor(Frame.WAIT_CURSOR);

            // Get correct OS in Tripcord Code
            String s = selectedOS[cmsIndex];
            if ((idx2 = s.indexOf('/')) > 0)
                s = s.substring(0, idx2);
            String os = ip.getOSFromDesc(s);

            // based on selected OS., get ba and la
            RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[cmsIndex] + " @ "
                    + selectedOS[cmsIndex]), JFrame1.debug_con);
            String pa = tia.getBinArch(true);
            String la = tia.getLibArch(pa);

            String instance = null;
            multConf = false; //default to off

            // set title bar, pass 1st selected service for right name
            if (nonMSCount > 1) multConf = true;
            String title = "Configure " + selectedServices[cmsIndex] + " on " + selectedOS[cmsIndex];

            String envfile =
                JFrame1.CandleHome + fs +
                "config" + fs + ".ConfigData" + fs + "k" + idx + "env";

            Vector configData = MoreCSI.getBigKFile(envfile);
            DBUtils k00_ = new DBUtils(pa, configData);
            Hashtable iptable = k00_.getHostDB();

            /**
             * Let the plugin configure the agent; if it reports no instance,
             * remove the 'bogus' named-instance entries from the env file.
             */
            McsPlugin plugin;
            try {
                plugin = McsPluginFactory.createPlugin(JFrame1.CandleHome, idx, os, iptable, null);
                if (plugin != null ) {
                    plugin.guiConfig(this);
                    instance = plugin.getInstance();
                    // if there are no instance stuff then remove 'bogus' entries
                    if (instance == null) {
                        DBUtils k00r_ = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, idx, null);
                        int errorFlag = 0;

                          String SECTION_NEUTRAL = "default";
                          String[] list = k00r_.ListOfConfiguredPC(pa, idx);
                          debug.println("number of configured " + idx + " = " + list.length);

                          for (int r = 0; r < list.length; r++)
                          {
                              String instName = list[r]; // name of the instance

                              // used for creating path to write file to
                              String s1 = JFrame1.CandleHome + "/config/.ConfigData/";
                              String ConfPC = idx;

                              String cfg = JFrame1.CandleHome + "/config/" + JFrame1.CurrentHost + "_" + ConfPC + "_" + instName + ".cfg";

                              if (!instName.equals(pa) && !instName.equals(SECTION_NEUTRAL))
                              {
                                  File known = new File(cfg);
                                  if (!known.exists())
                                  {
                                      debug.println("Remove instance " + instName + " from k" + idx + "env");
                                      try
                                      {
                                          MoreCSI.removeInstanceFromEnv(instName, s1, idx);
                                      }
                                      catch (FileNotFoundException fnf) {}
                                      catch (IOException io) {}
                                  }
                              }
                          }
                    }
                }
            } catch (McsPluginException e1) {
                e1.printStackTrace(System.out);
            }

            if (idx.equals("qv") ||
                idx.equals("ub") ||
                idx.equals("gb") ||
                idx.equals("ph") ||
                Utilities.isMultiInstanceBP(idx) ||
                Utilities.isMultiInstanceAgent(idx))
            {
                if (instance != null && instance.length() > 0)
                {
                   config_agentcms1 = new jconfig_agent(this,null,idx,title,isCmsConfigured,instance,multConf,0);
                   Vector configData1 = MoreCSI.getBigKFile(envfile);
                   k00_ = new DBUtils(instance, configData1);
                   iptable = k00_.getHostDB();
                   iptable.put("INSTANCE", instance);
                   iptable.put("INSTANCE_ARG", "$RUNNINGHOSTNAME$_$INSTANCE$");
                   // copy 'ICCRTE_DIR' from the architecture section into the instance
                  iptable.put("ICCRTE_DIR", new DBUtils(pa, configData1).getHostDB().get("ICCRTE_DIR").toString());
                  Utilities.writeDB(envfile, instance, k00_, iptable);
                  String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, idx, pa, la, instance,false);
                  System.out.println("... return from DefConfigUtil.configAgent = " + rcs);
                }
                else
                {
                   config_agentcms1 = new jconfig_agent(this,null,idx,title,isCmsConfigured,pa,multConf,0);
                   String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, idx, pa, la,"", false);
                   System.out.println("... return from DefConfigUtil.configAgent = "+ rcs);
                }
            }
            else
            {
                /**
                 * For the KF/Helpsvr agent, we need to ask the user for a port number.
                 */
                if (idx.equals("kf"))
                {
                    kkfenv = JFrame1.CandleHome + fs +
                             "config"+ fs + ".ConfigData" + fs + "kkfenv";
                    Vector k40v = MoreCSI.getBigKFile(kkfenv);
                    k00r = new DBUtils(pa, k40v);
                    Hashtable portData = k00r.getHostDB();
                    String port = (String)portData.get("HELPSVR_PORT");
                    // default
                    if (port == null) port = "9999";
                    port = JOptionPane.showInputDialog(this, "Specify port number for ITM Eclipse Help Server", port);
                    // key store port value
                    if (port != null)
                    {
                        portData.put("HELPSVR_PORT", port);
                        kknvData = portData;
                    }
                }
                else // standard kpc
                {
                    if (idx.equals("sa"))
                    {
                        String title_sap = title + " : " + JFrame1.SAPtoConfig;
                        config_agentcms1 = new jconfig_agent(this,null,idx,title_sap,isCmsConfigured,pa,multConf,0);
                    }
                    else if (idx.equals("tx"))
                    {
                        String title_tx = title + " : " + JFrame1.TXtoConfig;
                        config_agentcms1 = new jconfig_agent(this,null,idx,title_tx,isCmsConfigured,pa,multConf,0);
                    }
                    else if (idx.equals("ps"))
                    {
                        String title_ps = title + " : " + JFrame1.PStoConfig;
                        config_agentcms1 = new jconfig_agent(this,null,idx,title_ps,isCmsConfigured,pa,multConf,0);
                    }
                    else
                    {
                        config_agentcms1 = new jconfig_agent(this,null,idx,title,isCmsConfigured,pa,multConf,0);
                    }
                    if (!JFrame1.Answer)
                    {
                        WriteMessage("Configuration aborted.");
                        WriteMessage("-");
                        debug.fileOff();
                        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                        return;
                    }
                }
            }
        }

        doUpdate = false;

        manage_agents1.setCursor(Frame.WAIT_CURSOR);
        // loop thru each selected to do the particular config stuff
        for (int i = 0; i < numSelected; i++)
        {
            debug.println(" i = " + i);
            debug.println("numSelected = " + numSelected);

            String s = selectedOS[i];
            if ((idx2 = s.indexOf('/')) > 0)
            {
                s = s.substring(0, idx2);
            }

            String os = ip.getOSFromDesc(s);
            RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
            String pa = tia.getBinArch(true);
            String la = tia.getLibArch(pa);

            debug.println(" after runtime checks ba = " + pa);
            debug.println(" after runtime checks la = " + la);

            String instance = pa;
            String host = null;

            if (JFrame1.UseConfigureHost)
            {
                host = JFrame1.ConfigureHost;
            }
            else
            {
                host = JFrame1.CurrentHost;
            }


            WriteMessage("Configuring " + selectedServices[i] + " for " + selectedOS[i] + "...");

            String pc = ip.getPCFromDesc(selectedServices[i]);
            String ConfPC = pc;

            String title = "Configure " + selectedServices[i];

            if (ConfPC.equals("ms"))
            {
                String[] cms = null;
                boolean doGotoCMS = true;
                boolean doCompOnly = false;
                DBUtils k00r1 = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "ms", null);

                cms = k00r1.ListOfAllConfiguredCMS();

                if (cms[0].startsWith("ERROR"))
                {
                    System.out.println(cms[0]);
                    debug.println(cms[0]);
                    continue;
                }

                for (int t = 0; t < cms.length; t++)
                {
                    debug.println("Configured CMSs = " + cms[t]);
                }

                jconfig_cms ca = new jconfig_cms(this, title, cms[0], doGotoCMS, doCompOnly);
                if (!JFrame1.Answer)
                {
                    WriteMessage("Configuration aborted.");
                    WriteMessage("-");
                    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    continue;
                }
                manage_agents1.setCursor(Frame.WAIT_CURSOR);
            }
            else if (ConfPC.equals("kf"))
            {
                if (kknvData != null)
                {
                    boolean errorFlag = false;
                    Vector kf = k00r.createKpcenvRecs(pa, kknvData);
                    String rc = null;
                    if (kf == null || kf.isEmpty())
                    {
                        errorFlag = true;
                    }
                    else
                    {
                        rc = MoreCSI.createBigKFile(kkfenv, kf);
                        if (rc.length() > 0)
                        {
                            errorFlag = true;
                        }
                        else
                        {
                            AgentConfig.configureAgent(JFrame1.CandleHome,"kf", kknvData, pa);
                        }
                    }
                    if (errorFlag)
                    {
                        WriteMessage("ERROR - could not create the records for file \"kkfenv\"");
                    }
                }
            }
            else
            {
                if (multConf)
                {
                    // create jconfig_agent object to make use of multConfig
                    config_agentcms1 = new jconfig_agent(this, ConfPC, pa, la);

                    config_agentcms1.multConfig(ConfPC);
                }
            }
            // status = 0 - success
            // status = -1 - write failure
            // status = -2 - config file not written
            if (status == 0)
                WriteMessage(selectedServices[i] + " for " + selectedOS[i] + " configured.");
            else if (status == -1)
                WriteMessage("Can't write config file.");
            else if (status == -2)
                WriteMessage("Could not update file.");

            WriteMessage("-");
        }

        if (multConf)
        {
            config_agentcms1.dispose();
        }
        String os = System.getProperty("os.name");

        if (!os.startsWith("Windows"))
        {
            String msg = null;
            String cmd = "chmod -R 777 " + JFrame1.CandleHome + "/config";
            try
            {
                Process pid = Runtime.getRuntime().exec(cmd);
                try
                {
                    pid.waitFor();
                }
                catch (InterruptedException ee)
                {};
            }
            catch (IOException eie)
            {
                debug.println(" Cannot chmod777");
            }
        }

        debug.fileOff();
        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);

        SetupTable();
        Graphics g = (getJTable1().getGraphics());
        getJTable1().paint(g);
        getJTable1().clearSelection();
        getJTable1().removeRowSelectionInterval(0,0);
        doUpdate=true;
    }

}
