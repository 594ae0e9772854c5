/*
 * Writes trace messages for one component method to a shared, append-mode log file under the home
 * directory's logs folder, and can echo them to standard output. A caller builds an instance,
 * calls fileOn to open the log and write a start banner, sends lines through println, then calls
 * fileOff to write an end banner and close the writers. The static writeAllConsole flag turns on
 * console echo for every instance.
 */
package utilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

  public class DebugOut
  {

    private BufferedWriter bw = null;
    private FileWriter fw = null;

    private String candlehome = "";
    private String fileSep = "";

    private String ident = "";

    private static String logName = "";
    private String logPath = "";
    private String ls = "";

    private String dashes = "------------------------------------------------------------";
    private String stars  = "************************************************************";

    private static boolean writeAllConsole = false;
    private boolean writeConsole = false;
    private boolean writeFile = false;

    private static boolean setLogName = false;

    public DebugOut(
      String candlehome,
      String component,
      String method)
    {
      this.candlehome = candlehome;

      fileSep = File.separator;

      logPath = candlehome + fileSep + "logs";
      ident = component + "::" + method + "()";

      try
      {
        // Falls back to a bare newline if reading the property throws, such as a
        // SecurityException.
        ls = System.getProperty("line.separator");
      }
      catch (Exception e) { ls = "\n"; }

      // The name is static and shared by all instances; a home of /opt/x with separator / gives
      // /opt/x/logs/candle_installation.log.
      this.logName = "candle_installation.log";

      logPath = logPath + fileSep + logName;
     }

    public DebugOut(
      String candlehome,
      String component,
      String method,
      boolean writeAllConsole)
    {
      this.candlehome = candlehome;

      fileSep = File.separator;

      logPath = candlehome + fileSep + "logs";
      ident = component + "::" + method + "()";
      // Setting this static flag changes console echo for every instance, including ones already
      // built.
      this.writeAllConsole = writeAllConsole;

      try
      {
        ls = System.getProperty("line.separator");
      }
      catch (Exception e) { ls = "\n"; }

      this.logName = "candle_installation.log";

      logPath = logPath + fileSep + logName;
     }

    public String getLogName()
    {
      return logName;
    }

    public void consoleOn()
    {
      writeConsole = true;
    }

    public void consoleOff()
    {
      writeConsole = false;
    }

    public void fileOn()
    {
      try
      {
        fw = new FileWriter(logPath, true);
        bw = new BufferedWriter(fw);
        bw.write(ls + stars);
        bw.write(ls + "Begin " + ident + " on " + new Date().toString());
        bw.write(ls + "CANDLEHOME = \"" + candlehome + "\"");
        bw.write(ls + dashes);
      }
      catch (Exception e)
      {
        System.out.println(ls + "WARNING - could not open log file \"" + logName + "\"");
      }

      // Set even when opening failed; println then skips the file because bw stays null, while
      // console output still works.
      writeFile = true;
    }

    public void println(String message)
    {
      if(writeFile)
      {
        if(bw != null)
        {
          try
          {
            bw.write(ls + message);
          }
          catch(Exception e)
          { System.out.println(ls+"WARNING - could not write to log file \""+logName+"\"");
          }
        }
      }
      // Console echo does not depend on file output, so println works before fileOn.
      if(writeConsole || writeAllConsole)
      {
        System.out.println(message);
      }
    }

    public void fileOff()
    {
      try
      {
        // If fileOn was never called, bw is null and the exception falls into the catch below.
        bw.write(ls + dashes);
        bw.write(ls + "End " + ident + " on " + new Date().toString());
        bw.write(ls + stars + ls);
        bw.close();
        fw.close();
      }
      catch(Exception e)
      {
        System.out.println(ls +
          "WARNING - I/O error closing log file " + logName);
      }
      writeFile = false;
    }
  }
