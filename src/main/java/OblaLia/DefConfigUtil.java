package OblaLia;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

public class DefConfigUtil implements Constants
{
  private static String fs = File.separator;
  private static String ls = System.getProperty("line.separator");

  /**
   * Initializes the default configuration for a product.  The default
   * configuration is taken from the k&lt;pc&gt;env file in the
   * config/.ConfigData directory.  If the configuration could
   * not be initialized a non-empty value will be returned containing a
   * message as to why.
   */
  public static String configAgent(String candleHome,
                                   String hn,
                                   String pc,
                                   String plat,
                                   String archD,
                                   String ID,
                                   boolean only_hostname)
  {
    Hashtable          envHashtable     = null;
    Vector             bigKFile         = null;
    String             envFile          = "";
    Vector             newKVariables    = null;
    String             javaArch         = "";
    String             javaHome         = "";
    String             rval             = "";
    String             userval          = "";
    String             subsysD          = "";
    String subpc = null;

    // by default, subsysD is set to the hostname.
    if( ID == null )
      subsysD = hn;

    // However if ID is set, use it.
    if( ID != null && ID.length() > 0 )
      subsysD = ID;

    //get the configuration for the agent
    envFile = candleHome + fs+"config"+fs+".ConfigData"+fs+"k"+pc+"env";

    // get the username
    try
    {
      userval = System.getProperty("user.name");
    }
    catch (Exception e)
    {
      userval = "sampleuser";
    }

    //get the records from the env file for this agent
    bigKFile = MoreCSI.getBigKFile(envFile);
    if (bigKFile != null && !bigKFile.isEmpty())
    {
      // set the default values for dbUtils
      if( only_hostname )
      {
        // user wants to configure with hostname; we use hn
        subpc=hn;
      }
      else
      {
        if (pc.equals("mf") || pc.equals("xs"))
          subpc=hn;
        else
        {
          if (pc.equals("ps") ||
              pc.equals("sa") ||
              pc.equals("tx") ||
              (pc.equals("um") && !sessionParms.BasicUM) ||
              // if multi instance, and subsysD set, use subsysD
              ((pc.equals("qv") ||
                pc.equals("ub") ||
                pc.equals("gb") ||
                pc.equals("ph") ||
                Utilities.isMultiInstanceBP(pc) ||
                Utilities.isMultiInstanceAgent(pc)) && subsysD.length() > 0) )
            subpc=subsysD;
          else
            subpc=plat;
        }
      }
      DBUtils dbUtils = new DBUtils(subpc,bigKFile);
      if (dbUtils != null && dbUtils.dbOK())
      {
        envHashtable = dbUtils.getHostDB();
        if (envHashtable != null && !envHashtable.isEmpty())
        {
          // set the default values that can be gotten from this module
          envHashtable.put("ARCHITECTURE",  archD);
          envHashtable.put("BINARCH",       plat);

          if (plat.startsWith("aix"))
            envHashtable.put("SO", "a");
          else if (plat.startsWith("hp"))
            envHashtable.put("SO", "sl");
          else
            envHashtable.put("SO", "so");

          // set JAVAHOME
          javaHome = "";
          javaArch = getJavaArch(candleHome, pc, plat);

          try
          {
            javaHome = Utilities.envValueGet("JAVA_HOME");
          }
          catch (IOException e)
          {
            System.out.println("ERROR - method \"Utilities.envValueGet\" failed for \"JAVA_HOME\".");
          }

          //check if JAVA_HOME contains the correct subdirectory
          //and add the subdirectory if it doesn't
          if (javaHome != null && javaArch != null && javaHome.indexOf(javaArch) == -1)
          {
            int jrePos = javaHome.indexOf("JRE");
            String jhome = (jrePos == -1) ? javaHome : javaHome.substring(0, (jrePos+3));
            javaHome = jhome+File.separator+javaArch;
          }

          envHashtable.put("JAVAHOME", javaHome == null ? "" : javaHome);

          envHashtable.put("CANDLEHOME",    candleHome);

          //except for mf, default HOSTNAME to hn when it is not defined yet
          if (!pc.equals("mf"))
          {
            String tmsHost = (String)envHashtable.get("HOSTNAME");
            if (!Utilities.isDefined(tmsHost))
              envHashtable.put("HOSTNAME",    hn);
          }
          envHashtable.put("PRODUCTCODE",   pc);
          //put the host name of machine where agent is running
          //so the advanced configure can prefill that value.
          try {
            envHashtable.put("RUNNINGHOSTNAME", Utilities.GetHostName() );
          }
          catch( UnknownHostException e ) {
            System.out.println("Unable to get hostname");
          }

          //handle the special cases for prefilled fields
          if( pc.equals("ez") )
            envHashtable.put("ETEHOME", candleHome+fs+"ETEHOME");

          if( pc.equals("hd") )
            envHashtable.put("HDHOSTNAME", hn);

          if( pc.equals("ma") )
          {
            envHashtable.put("MASERVER",hn);
            envHashtable.put("UID",userval);
          }

          if( pc.equals("ps") )
            envHashtable.put("CTIRA_SUBSYSTEM_ID", subsysD);

          if( pc.equals("sa") )
          {
            // set other sa defaults as required
            envHashtable.put("SAPGATEWAY",hn);
            envHashtable.put("SAPHOST",hn);
            envHashtable.put("SAPSYSTEMNAME",subsysD);
          }
          if( pc.equals("tx") )
            envHashtable.put("CTIRA_SUBSYSTEM_ID", subsysD);

          if( pc.equals("um") )
          {
            if( sessionParms.BasicUM == false )
            {
              envHashtable.put("INSTANCE","_"+subsysD);
            }
          }

          // Create the records for the new kpc env file using the default values
          // from the dbUtils Hashtable object.
          newKVariables = dbUtils.createKpcenvRecs(subpc, envHashtable);
          if (newKVariables != null && !newKVariables.isEmpty())
          {
            // Now create the new env file for this pc using the new variables that were
            // just created in dbUtils.createKpcenvRecs method.
            rval = MoreCSI.createBigKFile(envFile, newKVariables);
            if( rval.length() > 0 )
            {
              return( rval );
            }
            else
            {
              if( pc.equals("pl") )
                return( rval );
              else
              {
                 // configure the agent using these values
                 rval = AgentConfig.configureAgent(candleHome, pc,
                                                   envHashtable, plat);
                 return( rval );
              }
            }
          }
          else
            return("ERROR - could not create the records for env file "+"\""+envFile+"\"");
        }
        else
          return("ERROR - could not get the specified configuration.");
      }
      else
        return("ERROR - could not create DBUtils object.");
    }
    else
      return("ERROR - could not read file "+"\""+envFile+"\"");
  }

  /**
   * Initializes the default configuration for the CMS. The default
   * configuration is taken from the k&lt;pc&gt;env file in the
   * config/.ConfigData directory.  If the configuration could
   * not be initialized a non-empty value will be returned containing a
   * message as to why.
   */
  public static String configCMS(String candleHome,
                                 String hn,
                                 String pc,
                                 String plat,
                                 String archD)
  {
    Hashtable          envHashtable  = null;
    Vector             bigKFile      = null;
    String             envFile       = "";
    Vector             newKVariables = null;
    String             javaArch      = "";
    String             javaHome      = "";
    String             rval          = "";
    String             subpc         = "PLACEHOLDER";

    //get the configuration for the agent
    envFile = candleHome + fs+"config"+fs+".ConfigData"+fs+"k"+pc+"env";

    //get the records from the env file for this agent
    bigKFile = MoreCSI.getBigKFile(envFile);
    if (bigKFile != null && !bigKFile.isEmpty())
    {
      // set the default values for dbUtils
      DBUtils dbUtils = new DBUtils(subpc,bigKFile);
      if (dbUtils != null && dbUtils.dbOK())
      {
        envHashtable = dbUtils.getHostDB();
        if (envHashtable != null && !envHashtable.isEmpty())
        {
          // set the default values that can be gotten from this module
          envHashtable.put("ARCHITECTURE",  archD);
          envHashtable.put("BINARCH",       plat);
          envHashtable.put("CANDLEHOME",    candleHome);
          envHashtable.put("HOSTNAME",      hn);
          envHashtable.put("PRODUCTCODE",   pc);

          // set JAVAHOME
          javaHome = "";
          javaArch = getJavaArch(candleHome, pc, plat);

          try
          {
            javaHome = Utilities.envValueGet("JAVA_HOME");
          }
          catch (IOException e)
          {
            System.out.println("ERROR - method \"Utilities.envValueGet\" failed for \"JAVA_HOME\".");
          }

          //check if JAVA_HOME contains the correct subdirectory
          //and add the subdirectory if it doesn't
          if (javaHome != null && javaArch != null && javaHome.indexOf(javaArch) == -1)
          {
            int jrePos = javaHome.indexOf("JRE");
            String jhome = (jrePos == -1) ? javaHome : javaHome.substring(0, (jrePos+3));
            javaHome = jhome+File.separator+javaArch;
          }

          envHashtable.put("JAVAHOME", javaHome == null ? "" : javaHome);

          // Create the records for the new kpc env file using the default values
          // from the dbUtils Hashtable object.
          newKVariables = dbUtils.createKpcenvRecs(subpc, envHashtable);
          if (newKVariables != null && !newKVariables.isEmpty())
          {
            // Now create the new env file for this pc using the new variables that were
            // just created in dbUtils.createKpcenvRecs method.
            rval = MoreCSI.createBigKFile(envFile, newKVariables);
            return(rval);
          }
          else
            return("ERROR - could not create the records for env file "+"\""+envFile+"\"");
        }
        else
          return("ERROR - could not get the default configuration.");
      }
      else
        return("ERROR - could not create DBUtils object.");
    }
    else
      return("ERROR - could not read file "+"\""+envFile+"\"");
  }


  //
  // get the platform-specific Java arch from the .ver file, so JAVA_HOME can
  // be properly set when using a sub-directory under the Java directory
  //
  private static String getJavaArch(String candleHome,
                                    String pc,
                                    String binarch)
  {
    String                   javaArch = null;
    Vector                   verFileNames;
    Vector                   preReqVector = new Vector();

    verFileNames = new Vector();
    verFileNames.addElement(pc+binarch+".ver");

    ProductDB productDb = new ProductDB(candleHome);
    String registryDir  = candleHome+File.separator+"registry";
    Hashtable verTable  = productDb.loadVerFiles(registryDir, verFileNames);

    String pkgBase = pc+binarch;
    preReqVector = productDb.getVectorFromVerFile((Vector)verTable.get(pkgBase), "preReqALL");

    if (preReqVector != null && !preReqVector.isEmpty() && !preReqVector.contains("none"))
    {
      for (int i = 0; i < preReqVector.size(); i++)
      {
        String test_str = (String)preReqVector.elementAt(i);
        if (test_str.startsWith("jr"))
        {
          int pos = test_str.indexOf('|');
          if (pos > -1)
          {
            //drop the leading "jr" and everything from the '|' on
            test_str = test_str.substring(2, pos);
          }
          javaArch = test_str;
          break;
        }
      }
    }

    return(javaArch);
  }



  /**
    * Test driver
    */
  public static void main(String args[])
  {
    String prodCode    = "";
    String candleHome  = "";
    String candleHost  = "";
    String binaryArch  = "";
    String prodArch    = "";
    String ls          = System.getProperty("line.separator");
    String msg         = "";

    // create agent defaults

    candleHome = "c:\\sampleuser";

    // create a SA config
    candleHost = "hostOne";
    prodCode   = "sa";
    binaryArch = "aix42";
    prodArch   = "aix42";

    msg = configAgent(candleHome, candleHost, prodCode, binaryArch,
                      prodArch,"sapsys",false);
    if (msg.length() > 0)
      System.out.println(msg+ls);
    else
      System.out.println(ls+"DefConfigUtil.configAgent successfully configured "+prodCode+ls);


        // create a UM config
    candleHost = "hostTwo";
    prodCode   = "um";
    binaryArch = "sol26";
    prodArch   = "sol26";

    msg = configAgent(candleHome, candleHost, prodCode, binaryArch,
                      prodArch,"",false);
    if (msg.length() > 0)
      System.out.println(msg+ls);
    else
      System.out.println(ls+"DefConfigUtil.configAgent successfully configured "+prodCode+ls);

    //create CMS defaults
    candleHost = "CMSHost";
    prodCode   = "ms";
    binaryArch = "aix42";
    prodArch   = "aix42";

    msg = configCMS(candleHome, candleHost, prodCode, binaryArch, prodArch);
    if (msg.length() > 0)
      System.out.println(msg+ls);
    else
      System.out.println(ls+"DefConfigUtil.configCMS was successful."+ls);

    System.exit(0);
  }

}
