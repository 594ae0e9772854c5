/*
 * Starts agent instances for one product code and records each step in a trace file under the
 * install's logs directory. The constructor stores the product code, the list of instance entries
 * and the install root, and run then chooses a branch by product code. Failures for a single
 * instance are logged and the loop moves on. run returns 100 when an outer failure occurs in the
 * "mq" or "qi" branch or when any generic start fails, and 0 otherwise.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.NoMQConfigFile;
import Exceptions.NoMQSIConfigFile;
import Exceptions.ProductNotConfigured;
import Exceptions.ProductNotInstalled;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

public class CreateInstances {

  private static String fs = File.separator;
  private String pc = "";
  private Vector startInstances = null;
  private String candleHome = "";

  public CreateInstances(String productCode, Vector startInstances, String candleHome) {
    this.pc = productCode;
    this.startInstances = startInstances;
    this.candleHome = candleHome;
  }

  /**
   Appends a line to the given trace file.
  */
  public static void tempDebug(String fileName, String msg) {
    PrintWriter p = null;
    try {
      // The stream opens in append mode with auto-flush, so each call adds one line to the end of
      // the file.
      p = new PrintWriter(new FileOutputStream(fileName, true), true);
    } catch (Exception e) {
    }
    // If the file cannot be opened, the exception is swallowed and the message is dropped without
    // any error.
    if (p == null) {
      return;
    }
    p.println(msg);
    p.flush();
    p.close();
  }

  public int run() {

    // For example, candleHome "/opt/x" on a Unix system gives
    // "/opt/x/logs/discovery_plugin_trace.log".
    String logFile = candleHome+fs+"logs"+fs+"discovery_plugin_trace.log";
    String className = "CreateInstances";
    String methodName = "run";
    int retCode = 0;

    tempDebug(logFile, className+"\t"+methodName+"\t"+"Entry");

    // The match ignores case, so "MQ" also takes this branch.
    if (pc.equalsIgnoreCase("mq")) {
      try {
        for (int i = 0; i < startInstances.size(); i++) {
          // The agent is built outside the inner try, so an exception here skips the remaining
          // instances and reaches the outer catch, which sets 100.
          CandleMQAgent cmqAgent = new CandleMQAgent(candleHome, "mq", (String)startInstances.get(i));

          try {
            tempDebug(logFile, className+"\t"+methodName+"\t"+"Creating instance "+startInstances.get(i));
            cmqAgent.StartAgent((String)startInstances.get(i));
          }

          catch (NoMQConfigFile e) {
            tempDebug(logFile, className+"\t"+methodName+"\t"+"No MQ configuration exists in "+candleHome+"/config directory.");
          }

          catch (AlreadyStarted e) {
            tempDebug(logFile, className+"\t"+methodName+"\t"+"instance "+startInstances.get(i) + " already started");
          }

          catch (Exception e) {
            tempDebug(logFile, className+"\t"+methodName+"\t"+"instance "+startInstances.get(i)+ " Exception:"+e.getMessage());
          }
        }

      }

      catch (Exception e) {
        tempDebug(logFile, className+"\t"+methodName+"\t"+e.getMessage());
        retCode = 100;
      }

    }

    else if (pc.equalsIgnoreCase("qi")) {
      try {
        // One agent object serves every entry, so if its constructor throws, no entry is started.
        CandleMQSIAgent ag = new CandleMQSIAgent(candleHome,"qi");
        String agentInstance = "";
        String broker = "";
        for (int i = 0; i < startInstances.size(); i++) {
          try {
            String entry = (String)startInstances.get(i);
            // For "BRK1*%*inst2", sepIndex is 4, which gives broker "BRK1" and agentInstance
            // "inst2". Entries with no separator, or with one at position 0, start nothing.
            int sepIndex = ((String)startInstances.get(i)).indexOf("*%*");
            if(sepIndex > 0){
              broker = entry.substring(0,sepIndex);
              agentInstance = entry.substring(sepIndex+3);
              tempDebug(logFile, className+"\t"+methodName+"\t"+"Starting kqi with "+broker+" "+agentInstance+", please wait ...");
              ag.StartAgent(broker,agentInstance);
            }
          }

          catch (NoMQSIConfigFile e) {
            tempDebug(logFile, className+"\t"+methodName+"\t"+
                "No MQSI XML file exists in "+candleHome+"/config directory.");
            // Continuing here skips the "started" trace line below for the failed entry.
            continue;
          }
          catch (Exception e) {
            tempDebug(logFile, className+"\t"+methodName+"\t"+
                "Could not start kqi with "+broker+" "+agentInstance+": "+e.toString());
            continue;
          }
          tempDebug(logFile, className+"\t"+methodName+"\t"+" kqi with "+broker+" "+agentInstance+" started.");
        }
      }

      catch (Exception e) {
        tempDebug(logFile, className+"\t"+methodName+"\t"+" kqi new CandleMQSIAgent() error: "+e.getMessage());
        retCode = 100;
      }
    }

    //run generic agents

    else if (pc.compareTo("sa") == 0 || pc.compareTo("tx") == 0 || pc.compareTo("ps") == 0 || pc.compareTo("ud") == 0  )
    {
      // Unlike the branches above, these codes are matched case-sensitively. A code that matches
      // no branch only logs entry and exit, then returns 0.
      for (int i = 0; i < startInstances.size(); i++) {
        try {
          CandleAgent ag = new CandleAgent(candleHome,pc,(String)startInstances.get(i));
          ag.StartAgent();
        }

        catch (ProductNotConfigured e) {
          tempDebug(logFile, className+"\t"+methodName+"\t"+pc+e.getMessage());
          retCode = 100;
        }

        catch (ProductNotInstalled e) {
          tempDebug(logFile, className+"\t"+methodName+"\t"+pc+e.getMessage());
          retCode = 100;
        }

        catch (Exception e) {
          tempDebug(logFile, className+"\t"+methodName+"\t"+pc+e.getMessage());
          // The loop keeps going after a failure, so a single failed instance is enough to make
          // run return 100.
          retCode = 100;
        }
      }
    }

    tempDebug(logFile, className+"\t"+methodName+"\t"+"Exit");
    return retCode;
  }
}
