package OblaLia;
import Exceptions.NoMQConfigFile;
import Exceptions.NoMQSIConfigFile;
import Exceptions.NoRunningProcess;
import Exceptions.UnabletoKillProcess;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import utilities.DebugOut;

/**
 * Management of agents.
 */

public class jmanage_agents1 extends JFrame implements Constants
{
  String fs = System.getProperty("file.separator");
  public static jmanage_agents1 manage_agents1;
  
  String[] selectedServices;
  String [] selectedOS;
  boolean doUpdate = true;
  int numSelected;
  InstalledProducts ip;

  /**
   * Stop selected agents/products
   */

  public void doStopService()
  {
    Process p = null;
    int indx;
    int wlver = -1;
    CandleMQAgent cmq;
    CandleMQSIAgent cmqsi;
    DBUtils db;
    
    if (numSelected == 0)  return;
    
    // disable updateTable

    doUpdate = false;

    DebugOut debug_out = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doStopService");
    debug_out.fileOn();

    for (int i = 0; i < numSelected; i++)
    {
      String pc = ip.getPCFromDesc(selectedServices[i]);

      /**
       * The stop message is written here for all agents except the
       * mq and qi product codes, which write their own per instance
       */

      boolean separateWindow = true;
      if (pc.equals("mq") || pc.equals("qi"))
      {
        separateWindow = false;
      }

      if (separateWindow)
        WriteMessage("Stopping " + selectedServices[i] + ", please wait ...");

      // do a runtime check of this agent

      String agent = null;

      RunTimeChecks rtc = new RunTimeChecks
                          (JFrame1.CandleHome, JFrame1.CandleArch, selectedServices[i] + " @ " + selectedOS[i], JFrame1.debug_con);

      String barch = rtc.getBinArch(true);

      String larch = rtc.getLibArch(barch);

      ///////////////////////////////////////////////////////////////
      // Save the version of WebLogic we're working on.
      ///////////////////////////////////////////////////////////////

      if (pc.equals("wl"))
      {
        String wlverkey = "ver";
        String wlvername = JFrame1.CandleHome + fs + "registry" + fs + "wl" + barch  + ".ver";
        wlver = Utilities.GetVersionFromVerFile(wlvername,wlverkey);
      }

      try
      {
        manage_agents1.setCursor(Cursor.WAIT_CURSOR);
        
        debug_out.println(" Stopping pc = " + pc);

        if (pc.equals("ms"))
        {
            try {
                if ((indx = StopCMSService(selectedServices[i])) < 0)   continue;
            } catch (UnabletoKillProcess up) {
                // for MS components
                showPIDConfirmationWarning(pc);
                WriteMessage("");
                WriteMessage("Could not stop " + selectedServices[i] + " : " + up.toString());
            }

            JFrame1.CurrentCMS = null;

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("we"))
          {
            DBUtils dbu = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "we", null);
            String [] agent_list = dbu.ListOfRunningWE();

            if (agent_list[0].startsWith("ERROR"))
            {
              debug_out.println(agent_list[0]);
              continue;
            }

            if (agent_list.length == 1)
            {
              JFrame1.WEs = new String[1];
              JFrame1.WEs[0] = agent_list[0];
              JFrame1.Answer = true;
            }
            else
            {
              // there is more than one WebSphere agent configuration
              new jstop_WEagent(this, agent_list, true);
            }

            if (!JFrame1.Answer)
            {
              WriteMessage("Stop WebSphere agent aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);

            for (int x = 0; x < JFrame1.WEs.length; x++)
            {
              WriteMessage("Stopping WebSphere Agent with " + JFrame1.WEs[x] + " configuration.");
                try
                {
                   new CandleAgent (JFrame1.CandleHome, "we", JFrame1.WEs[x]).StopAgent();
                }
                catch (Exception ex)
                {
                   WriteMessage("Could not stop WebSphere Agent with " + JFrame1.WEs[x] + " configuration : " + ex.toString());
                   continue;
                }

                WriteMessage("WebSphere Agent stopped.");
              }
          }
          /**
           * These components are multi-instance agents
           */
          else if (pc.equals("qv") || pc.equals("ub") || pc.equals("gb") ||
                   pc.equals("ph") || Utilities.isMultiInstanceBP(pc) || Utilities.isMultiInstanceAgent(pc))
          {
            indx = 0;
            String ProdDesc = ip.getProdDescFromPC(pc);
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, pc, null);
            String instance_list[] = db.ListOfConfiguredPC(barch, pc);

            debug_out.println("number of configured " + pc + " = " + instance_list.length);
            for (int len = 0; len < instance_list.length; len++)
                 debug_out.println("\tinstance[" + len + "] = " + instance_list[len]);

            // get the list of running instances for product
            String [] rlist = db.ListOfInstances();
            debug_out.println("number of running " + pc + " = " + rlist.length);
            for (int len = 0; len < rlist.length; len++)
                 debug_out.println("\trunning_instance[" + len + "] = " + rlist[len]);

            boolean defaultInstanceRunning = false;
            for (int len = 0; len < rlist.length; len++)
                 if (rlist[len].equals("None"))
                 {
                   defaultInstanceRunning = true;
                   break;
                 }

            if (instance_list[0].startsWith("ERROR"))
            {
              System.out.println(instance_list[0]);
              debug_out.println(instance_list[0]);
              continue;
            }

            if(!instance_list[0].equals(""))
            {
              String options[] = new String[instance_list.length+1];
              boolean match = false;

              if (defaultInstanceRunning)
              {
                 // the default instance is running
                 options[0] = "Default";
                 indx = 1;
              }
              else
                 // the default instance is not running, reset the list accordingly before calling
                 // running instance picker
                 indx = 0;

              for (int i2 = 0; i2 < instance_list.length; i2++)
              {
                 match = false;
                 if (!instance_list[i2].equals(barch))
                 {
                   // before we add an instance to the option menu, we want to make
                   // sure it is being used by a running instance. If it is not in
                   // the rlist array, then we don't add it here, otherwise, it
                   // sets up a zombie.

                   for (int i3 = 0; i3 < rlist.length; i3++)
                   {
                     if (rlist[i3].equals("None"))  continue;
                     if (instance_list[i2].equals(rlist[i3]))
                     {
                       match = true;
                       break;
                     }
                   }

                   if (match)
                     options[indx++] = instance_list [i2];
                 }
              }

              // if the defaultInstanceRunning was false, then the options instance menu
              // will not have showed them "Default" as a default instance choice, so the
              // choice will come back as the last running instance
              new InstanceDialog(this, options, ProdDesc, "Stop");
            }
            else
            {
              String interested_instances[] = new String[1];
              interested_instances[0] = "Default";
              JFrame1.instances = interested_instances;
              JFrame1.Answer = true;
            }

            if (!JFrame1.Answer)
            {
              WriteMessage("Stop " + ProdDesc + " aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            // we have the instances to stop...lets stop them
            for (int x = 0; x < JFrame1.instances.length; x++)
            {
              p = null;
              String command;

              String instance = null;
              if (!JFrame1.instances[x].equals("Default"))
                 instance = JFrame1.instances[x];

              if (instance == null)
              {
                WriteMessage("Stopping " + ProdDesc + " default instance");
                command = JFrame1.CandleHome + "/bin/cannoxterm.sh stopinstance " + JFrame1.CandleHome + " " + pc;
              }
              else
              {
                WriteMessage("Stopping " + ProdDesc + " instance: " + JFrame1.instances[x] + ".");
                command = JFrame1.CandleHome + "/bin/cannoxterm.sh stopinstance " + JFrame1.CandleHome + " " + pc + " " + instance;
              }

              debug_out.println("STOP COMMAND = " + command);

              try
              {
                p = Runtime.getRuntime().exec(command);
              }
              catch(IOException e)
              {
                  WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
                  continue;
              }

              try
              {
                p.waitFor();
              }
              catch (InterruptedException e)
              {
              }//end of catch

              WriteMessage(ProdDesc + " instance: " + JFrame1.instances[x] + " stop script finished.");
            }// end of for
          }// end of else if
          /**
           * The Universal Agent is a multi-instance agent
           */
          else if (pc.equals("um"))
          {
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "um", null);
            String instance_list[] = db.ListOfConfiguredUM(barch);
            String [] rlist = db.ListOfRunningUM();

            indx = 0;
            boolean defaultInstanceRunning = false;
            for (int len = 0; len < rlist.length; len++)
            {
              if (rlist[len].equals("None"))
                {
                  defaultInstanceRunning = true;
                  break;
                }
            }

            if (instance_list[0].startsWith("ERROR"))
            {
              System.out.println(instance_list[0]);
              debug_out.println(instance_list[0]);
              continue;
            }

            debug_out.println("um_list length = " + instance_list.length);
            for (int kj = 0; kj < instance_list.length; kj++)
               debug_out.println("um_list = " + instance_list[kj]);

            if (!instance_list[0].equals(""))
            {
               String options[] = new String[instance_list.length +1];
               indx = 0;
               if (defaultInstanceRunning)
               {
                 // the default instance is running
                 options[0] = "Default";
                 indx = 1;
               }
               boolean match = false;

               // in order to properly identify the PID numbers, we must only add the
               // running instances to the options list
               for (int i2 = 0; i2 < instance_list.length; i2++)
               {
                 match = false;

                 // before we add an instance to the option menu, we want to make
                 // sure it is being used by a running instance. If it is not in
                 // the rlist array, then we don't add it here, otherwise, it
                 // sets up a zombie.

                 for (int i3 = 0; i3 < rlist.length; i3++)
                 {
                   if (rlist[i3].equals("None"))  continue;
                   if (instance_list[i2].equals(rlist[i3]))
                   {
                     match = true;
                     break;
                   }
                 }

                 if (match)
                   options[indx++] = instance_list[i2];

              }

              // if the defaultInstanceRunning was false, then the options instance menu
              // will not have shown them "Default" as a default instance choice, so the
              // choice will come back as the last running instance
              new jstop_UMagent(this, options, true);
            }
            else
            {
              String [] default_instance = new String[1];
              default_instance[0] = "Default";
              JFrame1.UMs = default_instance;
              JFrame1.Answer = true;
            }

            if (!JFrame1.Answer)
            {
              WriteMessage("Stop Universal Agent aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            for (int x = 0; x < JFrame1.UMs.length; x++)
            {
              WriteMessage("Stopping Universal Agent instance: " + JFrame1.UMs[x] + ".");
              String parm_command = "";

              // For the default instance no -p option is passed to the stop script

              if (!JFrame1.UMs[x].equals("Default"))
                 parm_command = "-p " + JFrame1.UMs[x];

              String umInstance = JFrame1.UMs[x];

              String command = JFrame1.CandleHome + "/bin/cannoxterm.sh umstop " + JFrame1.CandleHome + " " + parm_command;

              debug_out.println("UM COMMAND = " + command);

              try
              {
                String _tmp_pid = "";
                DBUtils dbu = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,pc,null);

                if (umInstance.equals("Default"))
                {
                  umInstance = "None";
                }

                // check the UM daemons for PID reuse
                if (dbu.checkUMPIDDaemonsForPIDReuse(JFrame1.CandleHome, pc, umInstance, JFrame1.CandleArch, false))
                {
                  // messages already shown
                  debug_out.println("At least one of the UM daemons couldn't be stopped - a message was already printed");
                  throw new UnabletoKillProcess("Unable to stop one or more of the Universal Agent sub-processes.");
                }
                else
                {
                  // no issue was found, so find the PID of this instance
                  String [] pid_list = dbu.GetRunPID();
                  // we want to check all PIDs associated with this product since there may be
                  // multiple UM instances running on this node

                  for (int xx = 0; xx < pid_list.length; xx++)
                  {
                    String instance_text = dbu.GetInstance(pid_list[xx]);

                    if  ((umInstance != null) &&
                         (!umInstance.equals("")) &&
                         (umInstance.equals("Default") &&
                         (instance_text.equals("None"))))
                    {
                      _tmp_pid = pid_list[xx];
                      break;
                    }
                    else
                      if ((!Utilities.isDefined(umInstance) && !umInstance.equals("None")) ||
                         (instance_text.compareTo(umInstance) == 0))
                      {
                        _tmp_pid = pid_list[xx];
                        break;
                      }
                  }

                  debug_out.println("Calling checkPIDDescriptionsMatch - CandleHome: "+JFrame1.CandleHome);
                  debug_out.println("Calling checkPIDDescriptionsMatch - ProductCode: "+pc);
                  debug_out.println("Calling checkPIDDescriptionsMatch - PID: "+_tmp_pid);
                      dbu.checkPIDDescriptionsMatch(JFrame1.CandleHome, pc, _tmp_pid, JFrame1.CandleArch, false);

                  p = Runtime.getRuntime().exec(command);

                  dbu.cleanOutStoppedSubNodeAgentRunInfoEntries(pc);
                }
              }
              catch (UnabletoKillProcess uk)
              {
                showPIDConfirmationWarning(pc);
                WriteMessage("");
              }
              catch(IOException e)
              {
                WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
                continue;
              }

              try
              {
                p.waitFor();
              }
              catch (InterruptedException e)
              {
              }//end of catch

              WriteMessage("Universal Agent instance: " + JFrame1.UMs[x] + " stop script finished.");
            }// end of for
          }
          else if (pc.equals("ud"))
          {
            InputDB2Instance id2 = new InputDB2Instance(this, true);
            id2.setVisible(true);

            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              p = null;
              String command = JFrame1.CandleHome + "/bin/cannoxterm.sh udstop " + JFrame1.CandleHome + " " + JFrame1.DB2Instance;
              p = Runtime.getRuntime().exec(command);
              Thread.sleep(5000);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("wl") && wlver == 100)
          {
            // new multi-instance agents
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,"wl", null);
            String instance_list[] = db.ListOfInstances();

            if ( instance_list[0].startsWith("ERROR") )
               {
                 System.out.println(instance_list[0]);
                 debug_out.println(instance_list[0]);
                 continue;
               }

            if(!instance_list.equals(""))
            {
              for (int x = 0; x < instance_list.length; x++)
              {
                WriteMessage("..." + " instance " + instance_list[x] +" currently running.");
              }
            }
            String options[];
            options = new String[2];
            options[0] = "Collector";
            options[1] = "kwlagent";

            int n = JOptionPane.showOptionDialog(null,"Choose an instance","Agent instance selection",
                               JOptionPane.YES_NO_OPTION,
                               JOptionPane.PLAIN_MESSAGE,
                               null,
                               options,
                               options[0]);

            if (n >= 0)
            {
              String instance = options[n];

              try
              {
                WriteMessage("Executing " + selectedServices[i] + " stop script.");
                p = null;
                String command = JFrame1.CandleHome + "/bin/cannoxterm.sh wlstop " + JFrame1.CandleHome + " "+instance;
                p = Runtime.getRuntime().exec(command);
                Thread.sleep(5000);
              }
              catch(IOException e)
              {
                WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
                continue;
              }

              try
              {
                p.waitFor();
              }
              catch (InterruptedException e)
              {
              }//end of catch

              WriteMessage(selectedServices[i] + " stop script finished.");
            }
          }
          else if (pc.equals("cz"))
          {
            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              String command = JFrame1.CandleHome + "/bin/stopCCP.sh " + JFrame1.CandleHome + " " + barch + " " + larch;
              debug_out.println(" Stop CCP command = " + command);

              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("sa"))
          {
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,"sa", null);
            String instance_list[] = db.ListOfInstances();
            if (instance_list[0].startsWith("ERROR"))
             {
               debug_out.println(instance_list[0]);
               continue;
             }

            if (instance_list.length == 1)
            {
              JFrame1.R3s = new String[1];
              JFrame1.R3s[0] = instance_list[0];
              JFrame1.Answer = true;
            }
            else
            {
              // there is more than one R/3 agent configuration
              new jstop_R3agent(this, instance_list, true);
            }

            if (!JFrame1.Answer)
            {
               WriteMessage("Stop R/3 agent aborted.");
               WriteMessage("-");
               manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
                continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            for (int x = 0; x < JFrame1.R3s.length; x++)
               {
                WriteMessage("Stopping R/3 Agent with " + JFrame1.R3s[x] + " configuration.");
                try
                {
                  new CandleAgent (JFrame1.CandleHome, "sa", JFrame1.R3s[x]).StopAgent();
                }
                catch (Exception ex)
                {
                  WriteMessage("Could not stop R/3 Agent with " + JFrame1.R3s[x] + " configuration : " + ex.toString());
                  continue;
                }
                WriteMessage("R/3 Agent stopped.");
               }
          }
          else if (pc.equals("tx"))
          {
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,"tx", null);
            String instance_list[] = db.ListOfInstances();
            if (instance_list[0].startsWith("ERROR"))
             {
               debug_out.println(instance_list[0]);
               continue;
             }

            if (instance_list.length == 1)
            {
              JFrame1.TXs = new String[1];
              JFrame1.TXs[0] = instance_list[0];
              JFrame1.Answer = true;
            }
            else
            {
              // there is more than one Tuxedo agent configuration
              new jstop_TXagent(this, instance_list, true);
            }

            if (!JFrame1.Answer)
            {
               WriteMessage("Stop Tuxedo agent aborted.");
               WriteMessage("-");
               manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
                continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            for (int x = 0; x < JFrame1.TXs.length; x++)
               {
                WriteMessage("Stopping Tuxedo Agent with " + JFrame1.TXs[x] + " configuration.");
                try
                {
                  new CandleAgent (JFrame1.CandleHome, "tx", JFrame1.TXs[x]).StopAgent();
                }
                catch (Exception ex)
                {
                  WriteMessage("Could not stop Tuxedo Agent with " + JFrame1.TXs[x] + " configuration : " + ex.toString());
                  continue;
                }
                WriteMessage("Tuxdeo Agent stopped.");
               }
          }
          else if (pc.equals("ps"))
          {
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,"ps", null);
            String instance_list[] = db.ListOfInstances();
            if (instance_list[0].startsWith("ERROR"))
             {
               debug_out.println(instance_list[0]);
               continue;
             }

            if (instance_list.length == 1)
            {
              JFrame1.PSs = new String[1];
              JFrame1.PSs[0] = instance_list[0];
              JFrame1.Answer = true;
            }
            else
            {
              // there is more than one PeopleSoft agent configuration
              new jstop_PSagent(this, instance_list, true);
            }

            if (!JFrame1.Answer)
            {
               WriteMessage("Stop PeopleSoft agent aborted.");
               WriteMessage("-");
               manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
                continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            for (int x = 0; x < JFrame1.PSs.length; x++)
               {
                WriteMessage("Stopping PeopleSoft Agent with " + JFrame1.PSs[x] + " configuration.");
                try
                {
                  new CandleAgent (JFrame1.CandleHome, "ps", JFrame1.PSs[x]).StopAgent();
                }
                catch (Exception ex)
                {
                  WriteMessage("Could not stop PeopleSoft Agent with " + JFrame1.PSs[x] + " configuration : " + ex.toString());
                  continue;
                }
                WriteMessage("PeopleSoft Agent stopped.");
               }
          }
          else if (pc.equals("ux"))
          {
            try
            {
              debug_out.println("Calling checkPIDDescriptionsMatch - CandleHome: "+JFrame1.CandleHome);
              debug_out.println("Calling checkPIDDescriptionsMatch - ProductCode: "+pc);
              String pid = Utilities.GetPIDFromPS(JFrame1.CandleHome,"kuxagent");

              debug_out.println("Calling checkPIDDescriptionsMatch - PID: "+pid);
              new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,pc,null).checkPIDDescriptionsMatch(JFrame1.CandleHome, pc, pid, JFrame1.CandleArch, false);

              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              p = null;
              String command = JFrame1.CandleHome + "/bin/cannoxterm.sh uxstop " + JFrame1.CandleHome;

              debug_out.println("ux stop command = " + command);

              p = Runtime.getRuntime().exec(command);
              Thread.sleep(5000);
            }
            catch (UnabletoKillProcess uk)
            {
              showPIDConfirmationWarning(pc);
              WriteMessage("");
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("ul"))
          {
            try
            {
              debug_out.println("Calling checkPIDDescriptionsMatch - CandleHome: "+JFrame1.CandleHome);
              debug_out.println("Calling checkPIDDescriptionsMatch - ProductCode: "+pc);
              String pid = Utilities.GetPIDFromPS(JFrame1.CandleHome,"kulagent");

              debug_out.println("Calling checkPIDDescriptionsMatch - PID: "+pid);
              new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,pc,null).checkPIDDescriptionsMatch(JFrame1.CandleHome, pc, pid, JFrame1.CandleArch, false);

              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              p = null;
              String command = JFrame1.CandleHome + "/bin/cannoxterm.sh ulstop " + JFrame1.CandleHome;

              debug_out.println(" ul stop command = " + command);

              p = Runtime.getRuntime().exec(command);
              Thread.sleep(5000);
            }
            catch (UnabletoKillProcess uk)
            {
              showPIDConfirmationWarning(pc);
              WriteMessage("");
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("mq"))
          {
            new JQManagers(this, false, true);
            if (!JFrame1.Answer)
            {
              WriteMessage("Stop " + selectedServices[i] + " aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            if (JFrame1.numq_managers.equals("None"))
            {
                WriteMessage("Stopping " + selectedServices[i] + ", please wait ...");
                cmq = new CandleMQAgent(JFrame1.CandleHome, "mq");
                try
                {
                  cmq.StopAgent(null);
                }
                catch (NoMQConfigFile ex)
                {
                  WriteMessage("No MQ configuration exists in " + JFrame1.CandleHome + "/config directory.");
                  continue;
                }

                WriteMessage(selectedServices[i] + " stopped.");
            }
            else
            {
              for (int x = 0; x < 8; x++)
              {
                if (!JFrame1.q_managers[x].equals(""))
                {
                    WriteMessage("Stopping " + selectedServices[i] + " with " + JFrame1.q_managers[x] + ", please wait ...");
                    cmq = new CandleMQAgent(JFrame1.CandleHome, "mq", JFrame1.q_managers[x]);
                    try
                    {
                      cmq.StopAgent(JFrame1.q_managers[x]);
                    }
                    catch (NoMQConfigFile ex)
                    {
                      WriteMessage("No MQ configuration exists in " + JFrame1.CandleHome + "/config directory.");
                      continue;
                    }
                    WriteMessage(selectedServices[i] + " with " + JFrame1.q_managers[x] + " stopped.");
                }
              }
            }
          }
          else if (pc.equals("qi"))
          {
            String broker_name = "";
            String exec_group = "";

            new JMQSIBrokers(this, false, true);
            if (!JFrame1.Answer)
            {
              WriteMessage("Stop " + selectedServices[i] + " aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            if (JFrame1.nummqsi_brokers.equals("None"))
            {
                WriteMessage("Stopping " + selectedServices[i] + ", please wait ...");
                cmqsi = new CandleMQSIAgent(JFrame1.CandleHome, "qi");
                try
                {
                  cmqsi.StopAgent("", "");
                }
                catch (NoMQSIConfigFile ex)
                {
                  WriteMessage("No MQSI XML file exists in " + JFrame1.CandleHome + "/config directory.");
                  continue;
                }
                catch (NoRunningProcess rp)
                {
                  WriteMessage(selectedServices[i] + " with " + broker_name + " " + exec_group + " not running.");
                  continue;
                }

                WriteMessage(selectedServices[i] + " stopped.");
            }
            else
            {
                for (int x = 0; x < 6; x++)
                {
                    if (!JFrame1.mqsi_brokers[x].equals(""))
                    {
                        cmqsi = new CandleMQSIAgent(JFrame1.CandleHome, "qi");
                        try
                        {
                          // entries are stored as broker*%*execution group
                          int currentPosition = JFrame1.mqsi_brokers[x].indexOf("*%*");
                          if (currentPosition > 0)
                            {
                              broker_name = JFrame1.mqsi_brokers[x].substring(0, currentPosition);
                              exec_group = JFrame1.mqsi_brokers[x].substring(currentPosition + 3);
                              cmqsi = new CandleMQSIAgent(JFrame1.CandleHome, "qi", exec_group);
                              WriteMessage("Stopping " + selectedServices[i] + " with " + broker_name + " " + exec_group + ", please wait ...");
                              cmqsi.StopAgent(broker_name, exec_group);
                            }
                        }
                        catch (NoMQSIConfigFile ex)
                        {
                          WriteMessage("No MQSI XML file exists in " + JFrame1.CandleHome + "/config directory.");
                          continue;
                        }
                        catch (NoRunningProcess rp)
                        {
                          WriteMessage(selectedServices[i] + " with " + broker_name + " " + exec_group + " not running.");
                          continue;
                        }
                        catch (Exception ex)
                        {
                          WriteMessage("Could not stop " + selectedServices[i] + " with " + broker_name + " " + exec_group + ": " + ex.toString());
                          continue;
                        }

                        WriteMessage(selectedServices[i] + " with " + broker_name + " " + exec_group + " stopped.");
                    }
                }
            }
          }
          else if (pc.equals("or"))
          {
            Dimension d = getToolkit().getScreenSize();
            Rectangle r = getBounds();
            int centerScreenX = (d.width - r.width)/2;
            int centerScreenY = (d.height - r.height)/2;


            int xpos = centerScreenX + 5;
            int ypos = centerScreenY + 100;
            int width = (r.width / 6) - 5;
            int height = 25;

            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              String command = JFrame1.CandleHome + "/bin/canxterm.sh orstop " +
                                             width + " " + height + " " +
                                             xpos + " " + ypos + " " + JFrame1.CandleHome;

              debug_out.println(" xterm command = " + command);
              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("ox"))
          {
            Dimension d = getToolkit().getScreenSize();
            Rectangle r = getBounds();
            int centerScreenX = (d.width - r.width)/2;
            int centerScreenY = (d.height - r.height)/2;


            int xpos = centerScreenX + 5;
            int ypos = centerScreenY + 100;
            int width = (r.width / 6) - 5;
            int height = 25;

            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              String command = JFrame1.CandleHome + "/bin/canxterm.sh oxstop " +
                                             width + " " + height + " " +
                                             xpos + " " + ypos + " " + JFrame1.CandleHome;

              debug_out.println(" xterm command = " + command);
              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("oy"))
          {
            Dimension d = getToolkit().getScreenSize();
            Rectangle r = getBounds();
            int centerScreenX = (d.width - r.width)/2;
            int centerScreenY = (d.height - r.height)/2;


            int xpos = centerScreenX + 5;
            int ypos = centerScreenY + 100;
            int width = (r.width / 6) - 5;
            int height = 25;

            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              String command = JFrame1.CandleHome + "/bin/canxterm.sh oystop " +
                                             width + " " + height + " " +
                                             xpos + " " + ypos + " " + JFrame1.CandleHome;

              debug_out.println(" xterm command = " + command);
              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("pl"))
          {
            debug_out.println("Candle Light");

            Dimension d = getToolkit().getScreenSize();
            Rectangle r = getBounds();
            int centerScreenX = (d.width - r.width)/2;
            int centerScreenY = (d.height - r.height)/2;


            int xpos = centerScreenX + 5;
            int ypos = centerScreenY + 100;
            int width = (r.width / 6) - 5;
            int height = 25;

            try
            {
              WriteMessage("Executing CandleLight stop script.");
              String command = JFrame1.CandleHome + "/bin/canxterm.sh plstop " +
                                             width + " " + height + " " +
                                             xpos + " " + ypos + " " + JFrame1.CandleHome;

              debug_out.println(" xterm command = " + command);
              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute CandleLight stop script.");
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage("CandleLight stop script finished.");
          }
          else
          {
            new CandleAgent (JFrame1.CandleHome, pc, null).StopAgent();
          }

          manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
        } // end of try
        catch (NoRunningProcess rp)
        {
          WriteMessage(selectedServices[i] + " not running.");
          continue;
        }
        catch (UnabletoKillProcess uk)
        {
          showPIDConfirmationWarning(pc);
          WriteMessage("");
          WriteMessage("Could not stop " + selectedServices[i] + " : " + uk.toString());
          continue;
        }
        catch (Exception ex)
        {
          WriteMessage("Could not stop " + selectedServices[i] + " : " + ex.toString());
          continue;
        }

        if (pc.equals("we") || pc.equals("ms") || pc.equals("cz") || pc.equals("sa") || pc.equals("um") ||
            pc.equals("or") || pc.equals("ud") || pc.equals("ux") || pc.equals("ox") || pc.equals("oy") || pc.equals("ul") || pc.equals("tx") ||
            pc.equals("ps") || pc.equals("mq") || pc.equals("qi")|| (pc.equals("wl") && wlver == 100))
        {
          // no additional message required
        }
        else
        {
          WriteMessage(selectedServices[i] + " stopped.");
        }

        WriteMessage("-");
    }

    if ( !( System.getProperty("os.name").startsWith("Windows") ) )
    {
         Process p_chmod = null;
         String cmd_chmod = "chmod -R 775 " + JFrame1.CandleHome + "/config";
         try
         {
            p_chmod =  Runtime.getRuntime().exec(cmd_chmod);
         }
         catch(IOException e) {
         }

         try
         {
            p_chmod.waitFor();
         }
         catch (InterruptedException e)
         {
         }//end of catch
    }
    // Allow table to be updated

    doUpdate = true;

    debug_out.fileOff();
    SetupTable();
    Graphics graphics = getJTable1().getGraphics();
    getJTable1().paint(graphics);
    manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
  }

}
