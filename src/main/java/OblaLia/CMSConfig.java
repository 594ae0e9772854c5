package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.DateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

import utilities.DebugOut;

/**
 * This class is used to configure the Configuration Management Server
 * used by the infrastructure.  It sets the configuration values passed
 * in through the <Hashtable> newVals: it builds the CMS config file,
 * glb_site.txt and KBBENV from the default .ini files found under the
 * candlehome config directory, and provides helpers to read and edit
 * the KBBENV file.
 */


public class CMSConfig implements Constants
{

    private Hashtable newVals = null;
    private String candlehome = "";
    private String cmsName = "";
    private String prodCode = "";
    private String rsCon = "";
    private boolean debugCons = false;

    private static String fs = File.separator;
    private static String ls = System.getProperty("line.separator");



    /**
    * CMSConfig constructor
    * @param cms - name of the CMS
    * @param home - path where the CMS is installed
    * @param prod - product code used while installing the CMS
    * @param newV - the contents of values - to be placed in
    *               .config file
    */
    public CMSConfig(String cms, String home, String prod, Hashtable newV)
    {

        cmsName = cms;
        candlehome = home;
        prodCode = prod;
        newVals = newV;

    } // end of CMSConfig constructor


// ------------------------------------------------------------------------//

    /**
    * <public String constructOK> method
    *
    * Return String from the constructor method
    *
    */

     public String constructOK()
     {

        return rsCon;

     }  // end of constructOK method



// ------------------------------------------------------------------------//

     /**
     * <public String configureCMS> method
     *
     * This method configures the CMS by creating the following:
     *    - CMS config file (built from the default data file
     *          - candlehome\config\<prodCode>.ini)
     *    - glb_site.txt
     *    - KBBENV (built from the default data file
     *          - candlehome\config\kbbenv.ini, then moved to the
     *          tables directory of the CMS)
     *
     * Returns an empty string on success, otherwise an error message.
     */

    public String configureCMS()
    {

        DBUtils db = new DBUtils();
        String binArch = "";
        String binArchCode = "";
        String CMSType = "";
        String hostName = "";
        String CELLName = "";
        String db2Type = "";
        Vector newCIRecs = null;

        /****************************************/
        /*    verify that we can find the       */
        /* default Configuration Values file   */
        /****************************************/

        String iniFile = candlehome + fs + "config" + fs + prodCode + ".ini";
        Vector defRecs = MoreCSI.getBigKFile(iniFile);

        if(defRecs == null || defRecs.isEmpty())
            return "ERROR - could not read file \"" + iniFile + "\"";

        /*****************************************/
        /*   Create records for the CMS config   */
        /*****************************************/

        Vector ciRecs = db.createConfigRecs(newVals, defRecs);
            if (ciRecs == null || ciRecs.isEmpty())
                return "ERROR - could not create config records from ini file \"" +
                                                          iniFile + "\"";

        /*********************************/
        /* extract needed data from      */
        /*     newVals Hashtable    */
        /*********************************/

        if(newVals.containsKey("CELLNAME"))
            CELLName = (String)newVals.get("CELLNAME");

        if(newVals.containsKey("CMSTYPE"))
            CMSType = (String)newVals.get("CMSTYPE");

        if(CMSType.compareTo("*REMOTE") == 0)
        {
            hostName = MoreCSI.getHostName();

            if(hostName.startsWith("ERROR"))
                return hostName;

        } // end of CMSType check
        else if(newVals.containsKey("HOSTNAME"))
            hostName = (String)newVals.get("HOSTNAME");

        String libpath = "export LIBPATH LD_LIBRARY_PATH SHLIB_PATH";

        if(!ciRecs.contains(libpath))
            ciRecs.add(libpath);

        String cfgFile = candlehome + fs + "config" + fs + hostName + "_" +
                                         prodCode + "_" + CELLName + ".config";

        System.out.println("... creating config file \"" + cfgFile + "\"");

        String retStg = MoreCSI.createBigKFile(cfgFile, ciRecs);

        if (retStg.length() > 0)
            return retStg;

        /**************************************/
        /*  Create records for glb_site.txt   */
        /**************************************/

        System.out.println("... creating file \"" + candlehome + fs + "tables" +
                fs + cmsName + fs + "glb_site.txt.\"");

        retStg = createGLBSite();

        if (retStg.length() > 0)
            return retStg;

        /*******************************/
        /* Create records for KBBENV   */
        /*******************************/

        iniFile = candlehome + fs + "config" + fs + "kbbenv.ini";
        defRecs = MoreCSI.getBigKFile(iniFile);

        if(defRecs == null || defRecs.isEmpty())
            return "ERROR - could not read file \"" + iniFile + "\"";

        newCIRecs = db.createConfigRecs(newVals, defRecs, 2);

        if (newCIRecs == null || newCIRecs.isEmpty())
            return "ERROR - could not create kbbenv records from ini file \"" +
                                                          iniFile + "\"";

  //****************************************************************
  //   For newer ms versions, set up the DB2 library of the CMS
  // according to the DB2TYPE value found in kmsenv
  //****************************************************************

    Vector kms_varsVec = MoreCSI.getBigKFile(candlehome + "/config/.ConfigData/kmsenv");
    Hashtable ht = new DBUtils(cmsName, kms_varsVec).getHostDB();
    binArchCode = (String) ht.get("BINARCH");

    int binVersion = 0;
    int binRelease = 0;

    binVersion = Utilities.GetVersionFromVerFile(candlehome + "/registry/" +
              "ms" + binArchCode + ".ver", "ver");
    binRelease = Utilities.GetVersionFromVerFile(candlehome + "/registry/" +
              "ms" + binArchCode + ".ver", "rel");

    if ((binVersion > 350) || ((binVersion == 350) && (binRelease > 256))) {
      binArch = new RunTimeChecks(candlehome, binArchCode, "ms" ).getBinArch();

      db2Type = (String) ht.get("DB2TYPE");
      String libArch = "";
      String libArchDummy = "";
      String libArch1 = "";

      if(binArch.startsWith("aix"))
      {
      libArch = candlehome + fs + binArch +
                                          fs + "ms" + fs + "lib" +fs+"libdb2.a";

       libArchDummy = candlehome + fs + binArch +
                                          fs + "ms" + fs + "lib" +fs+"libkcfdummydb2.a";
      }

      else if(binArch.startsWith("hp"))
      {
        libArch = candlehome + fs + binArch +
                                          fs + "ms" + fs + "lib" +fs+"libdb2.sl";

        libArchDummy = candlehome + fs + binArch +
                                         fs + "ms" + fs + "lib" +fs+"libkcfdummydb2.sl";

      }
      else
      {
        libArch = candlehome + fs + binArch +
                                          fs + "ms" + fs + "lib" +fs+"libdb2.so";

        libArch1 = candlehome + fs + binArch +
                                          fs + "ms" + fs + "lib" +fs+"libdb2.so.1";

        libArchDummy = candlehome + fs + binArch +
                                          fs + "ms" + fs + "lib" +fs+"libkcfdummydb2.so";
      }

       //read the KDS_RUN variable
       String kbbDbRun = "";
       for (int k = 0; k < newCIRecs.size(); k++)
       {
         String rec = (String)newCIRecs.elementAt(k);
         int eq = rec.indexOf('=');
         if (eq > 0 && rec.substring(0, eq).trim().equals("KDS_RUN"))
           kbbDbRun = rec.substring(eq + 1);
       }
       int ifKCFFEPRB = kbbDbRun.indexOf("KCFFEPRB");
       File file = new File (libArch);
       File file1 = new File (libArch1);

       if (Utilities.isDefined(db2Type) && (db2Type.equals("DB2")))
       {
         System.out.println("Going to delete   " + libArch);

         if(file.exists())
           file.delete();

         if(file1.exists())
           file1.delete();
       }
       else if (Utilities.isDefined(db2Type) && (db2Type.equals("INTERNAL")))
       {

         DebugOut outTrace = new DebugOut(candlehome,
                                           "CandleInstall",
                                           "initCandleHome",
                                           debugCons);
         file = new File(libArchDummy);
         if(file.exists())
         {
           if(new File(libArch).exists())
             new File(libArch).delete();

           String lnCmd = Utilities.whereIsCmd("ln");
           if(Utilities.execCmd(lnCmd + " -sf " + file + " " + libArch)
                                                             == 0)
             outTrace.println("created link " + libArchDummy + " -> " + libArch);
           else
           {
             outTrace.consoleOn();
             outTrace.println("\nError creating link " + libArchDummy
                               + " -> " + libArch);
             outTrace.consoleOff();
           }

         }
         else  if(ifKCFFEPRB !=-1)
           System.out.println("\nError " + libArchDummy+" doesn't exist");

       }
     }

        /**********************************/
        /* Update KBBENV file itself      */
        /**********************************/

        String kbbenvFile = candlehome + fs + "config" + fs + "kbbenv";

        System.out.println("... updating \"" + kbbenvFile + "\"");

        retStg = MoreCSI.createBigKFile(kbbenvFile, newCIRecs);

        if (retStg.length() > 0)
            return retStg;

        /**********************************/
        /*  move the cfg file to tables   */
        /**********************************/

        retStg = MoreCSI.renameFile(kbbenvFile, candlehome + fs + "tables" + fs +
                                               cmsName + fs + "KBBENV");
        if(retStg.length() > 0)
            return retStg;

        /*************************************************/
        /* Verify that the FTO is properly configured    */
        /*   only modify KBBENV (in tables directory)    */
        /*************************************************/

        //  PRIMARYIP is used for KDCB0_HOSTNAME (removed if blank);
        //  if FTO == "YES" on a *LOCAL CMS make sure KQMM.KARM is added
        //  to KDS_RUN, otherwise MHM:MIRROR_SITE is removed

        System.out.println("... verifying Hot Standby.");


        retStg = verifyFTO();

        if(retStg.length() > 0)
            return retStg;

        /*******************************/
        /* update database info        */
        /*******************************/

        retStg = MoreCSI.updateConfigInfo(prodCode, cfgFile);

        if(retStg.length() > 0)
            return retStg;

        return "";

    } // end of configureCMS

//----------------------------------------------------------------------//


    /**
    * <public String createGLBSite> method
    *
    * This method creates glb_site.txt for the CMS, backing up and
    * merging the records of an existing file.  Returns an empty
    * string on success, otherwise an error message.
    */

    public String createGLBSite()
    {
        String primHost = "";
        String mirrHost = "";
        String cmsType = "";
        String fto = "";
        String primLUNAME = "";
        String primMODE = "";
        String netName = "";
        String hsLuname = "";
        String hsMode = "";
        String hsMirrName = "";
        String priProto = "";
        String bk1PriProto = "";
        String bk2PriProto = "";
        String hsPriProto = "";
        String bk1HsPriProto = "";
        String bk2HsPriProto = "";

        int i;

        Vector glbRecs = new Vector(10, 5);
        Vector onlyIP = new Vector();
        Vector preExisting = new Vector();

        DebugOut outTrace = new DebugOut(candlehome,
                                           "CMSConfig",
                                           "createGLBSite",
                                           debugCons);

        String currDate = DateUtil.convertSecondsToDate(
                                DateUtil.getCurrentTime() / 1000, true,
                                1);

        // handle existing file, if any
        String out_name = candlehome + fs + "tables" + fs + cmsName + fs +
                                                           "glb_site.txt";
        String backupFileName = candlehome + fs + "tables" + fs + cmsName +
                                      fs + currDate + "_glb_site.bak";

        File glbSiteFile = new File(out_name);
        if(glbSiteFile.exists())
	{
              RandomAccessFile glbrafile = null;
              try
              {
	         glbrafile = new RandomAccessFile(glbSiteFile, "r");
                 String line = null;
                 while( (line = glbrafile.readLine()) != null)
                     preExisting.addElement(line);
              }
              catch(FileNotFoundException e)
              {
                  outTrace.println(" Info: file" + out_name + " does not exists yet." );
	      }
              catch(IOException ie)
              {
                  outTrace.println(" Error: could not parse " + out_name + " file." );

              }
              finally
              {
                  if (glbrafile != null)
                      try { glbrafile.close(); } catch (IOException ce) { }
              }

              try {
	           Utilities.CopyFile(out_name, backupFileName);
              }
              catch(IOException ioe)
	      {
                   System.out.println("WARNING - could not backup " + out_name);
              }
	}

        /**********************************/
        /* extract needed data from the   */
        /*   newVals Hashtable */
        /**********************************/

        //for all
        if(newVals.containsKey("HOSTNAME"))
            primHost = (String)newVals.get("HOSTNAME");

        if(newVals.containsKey("CMSTYPE"))
            cmsType = (String)newVals.get("CMSTYPE");

        //uses FTO
        if(newVals.containsKey("FTO"))
            fto = (String)newVals.get("FTO");

        //for primary
        if(newVals.containsKey("LUNAME"))
            primLUNAME = (String)newVals.get("LUNAME");

        if(newVals.containsKey("LOGMODE"))
            primMODE = (String)newVals.get("LOGMODE");

        if(newVals.containsKey("MIRROR"))
            mirrHost = (String)newVals.get("MIRROR");

        if(newVals.containsKey("NETNAME"))
            netName = (String)newVals.get("NETNAME");

        if(newVals.containsKey("NETWORKPROTOCOL"))
            priProto = (String)newVals.get("NETWORKPROTOCOL");

        if(newVals.containsKey("BK1NETWORKPROTOCOL"))
            bk1PriProto = (String)newVals.get("BK1NETWORKPROTOCOL");

        if(newVals.containsKey("BK2NETWORKPROTOCOL"))
            bk2PriProto = (String)newVals.get("BK2NETWORKPROTOCOL");

        if(fto.equalsIgnoreCase("YES"))
        {
            //for backup
            if(newVals.containsKey("HSLUNAME"))
                hsLuname = (String)newVals.get("HSLUNAME");

            if(newVals.containsKey("HSLOGMODE"))
                hsMode = (String)newVals.get("HSLOGMODE");

           //for backup
           if(newVals.containsKey("HSNETNAME"))
               hsMirrName = (String)newVals.get("HSNETNAME");

           if(newVals.containsKey("HSNETWORKPROTOCOL"))
               hsPriProto = (String)newVals.get("HSNETWORKPROTOCOL");

           if(newVals.containsKey("BK1HSNETWORKPROTOCOL"))
               bk1HsPriProto = (String)newVals.get("BK1HSNETWORKPROTOCOL");

           if(newVals.containsKey("BK2HSNETWORKPROTOCOL"))
               bk2HsPriProto = (String)newVals.get("BK2HSNETWORKPROTOCOL");
        }

        // strip a trailing colon from the hot standby protocols

        int hsPriProtoLength;
        int bk1HsPriProtoLength;
        int bk2HsPriProtoLength;

        if (( hsPriProtoLength = hsPriProto.length()) > 0 && hsPriProto.endsWith(":"))
        {
           hsPriProto =  hsPriProto.substring(0,hsPriProtoLength-1 );
        }
        if (( bk1HsPriProtoLength = bk1HsPriProto.length()) > 0 && bk1HsPriProto.endsWith(":"))
        {
           bk1HsPriProto =  bk1HsPriProto.substring(0,bk1HsPriProtoLength-1);
        }
        if (( bk2HsPriProtoLength = bk2HsPriProto.length()) > 0 && bk2HsPriProto.endsWith(":"))
        {
           bk2HsPriProto =  bk2HsPriProto.substring(0,bk2HsPriProtoLength-1);
        }

        // second and final backups depend on the non-existence of first backups.
        if (bk1PriProto.equalsIgnoreCase("none")) {
           bk2PriProto = "none";
        }
        if (bk1HsPriProto.equalsIgnoreCase("none")) {
           bk2HsPriProto = "none";
        }

        /*****************************************************/
        /*            Evaluate CMS Environment               */
        /*                                                   */
        /*   Determine whether we are using ip, ip.pipe,     */
        /*  ip.spipe or SNA for each protocol and create     */
        /*  appropriate data for the glb_site.txt            */
        /*****************************************************/

        int numbOfNetProto = 6;
        //only primary for old style
        if (cmsType.equals("*LOCAL"))
        {
            numbOfNetProto = 3;
        }


        for(i = 0; i < numbOfNetProto; i++)
        {
            // prepare the data to work on.
            String tempVal = priProto;
            if(i ==1)
            {
               tempVal = bk1PriProto;
            }
            if(i ==2)
            {
               tempVal = bk2PriProto;
            }
            if(i ==3)
            {
               tempVal = hsPriProto;
            }
            if(i ==4)
            {
               tempVal = bk1HsPriProto;
            }
            if(i ==5)
            {
               tempVal = bk2HsPriProto;
            }


            if (tempVal.equals("ip")||tempVal.equals("ip.pipe")||tempVal.equals("ip.spipe"))
            {
                if (i<3)
                {
                   if (Utilities.testIP(primHost) == 0)
                   {
                      glbRecs.addElement(tempVal + ":#" + primHost);
                    }
                    else
                    {
                      glbRecs.addElement(tempVal + ":" + primHost);
                    }
                }
                else   // would be mirror host entry
                {
                   if (Utilities.testIP(mirrHost) == 0){
                      glbRecs.addElement(tempVal + ":#" + mirrHost);
                    } else {
                      glbRecs.addElement(tempVal + ":" + mirrHost);
                    }
                }
            }
            else if(tempVal.equals("sna"))
            {
               if (i<3)
                  glbRecs.addElement(tempVal + ":" + netName + "." + primLUNAME +
                               "." + primMODE+".SNASOCKETS");
               else
                 glbRecs.addElement(tempVal + ":" + hsMirrName + "." + hsLuname +
                               "." + hsMode+".SNASOCKETS");
            }
        } // end of for

        if(glbRecs.isEmpty())
           return "ERROR - could not create the records for file \"" +
                                         out_name + "\"";

       /**************************************/
      /*   Keep the pre-existing records    */
     /*  whose host is not already listed  */
    /**************************************/

     // Assuming that the hostname are unique keys for CMS.
     for(i=0; i < glbRecs.size(); i++)
     {
          String mline = (String)glbRecs.elementAt(i);
          int mpoint = mline.indexOf(":") + 1;
          String mHost = mline.substring(mpoint);
          onlyIP.addElement(mHost);
     }

     for(i=0; i < preExisting.size(); i++)
     {
          String line = (String)preExisting.elementAt(i);
          int point = line.indexOf(":") + 1;
          String ip = line.substring(point);

          if( ! onlyIP.contains(ip) )
              glbRecs.addElement(preExisting.elementAt(i));
     }

     //
     // remove the records that refer to this host on a remote CMS
     checkGlbRec(cmsType, glbRecs, candlehome);

     return MoreCSI.createBigKFile(out_name, glbRecs);
    } // end of createGLBSite




    private void checkGlbRec(String cmsType, Vector glbRecs, String candlehome)
    {
        DebugOut outTrace = new DebugOut(candlehome,
                                         "Utilities",
                                         "getAllLocalHostnameAndIP",
                                          false);
        outTrace.fileOn();

        if ("*REMOTE".equals(cmsType))
        {
             outTrace.println("It is configured as a Remote TEMS -> Remove all records that refer to localhost");

             Vector allLocalHostnameAndIP = null;
             allLocalHostnameAndIP =  Utilities.getAllLocalHostnameAndIP(candlehome);
             int i = 0;

             // the index only advances when no record was removed
             while (i < glbRecs.size())
             {

                   String aline = (String) glbRecs.get(i);
                   outTrace.println("original glb record -> " + aline);

                   String systemId = aline;
                   int pos = aline.indexOf(':');
                   if (pos > 0)
                   {
                       systemId = aline.substring(pos+1);
                   }
                   if (systemId.startsWith("#"))
                   {
                       systemId = systemId.substring(1);
                   }
                   outTrace.println("hostname/ipaddress from glb record -> " + systemId);
                   boolean removed = false;
                   int sz = allLocalHostnameAndIP.size();

                   for (int j = 0; j < sz; j++) {

                           if (isLocalId(systemId, (String)allLocalHostnameAndIP.get(j)))
                           {
                               glbRecs.remove(i);
                               removed = true;
                               outTrace.println("\"" + aline + "\" removed!");
                               break;
                           }
                   }
                   // move on only if the entry was not removed.
                   if (!removed)
                       i++;
             }
        }
    }


    private static boolean isLocalId(String systemId, String local)
    {
        if (!systemId.startsWith(local))
            return false;
        if (systemId.length() == local.length())
            return true;
        char c = systemId.charAt(local.length());
        return !Character.isLetterOrDigit(c) && c != '-' && c != '_';
    }


//--------------------------------------------------------------------//

/**
 * <public String createPartitionFile> method
 *
 * Copies the partition file to KDC_PARTITIONFILE when ip.pipe is used.
 */
    public String createPartitionFile()
    {

        String netProto = "";
        String bk1NetProto = "";
        String hsNetProto = "";
        String bk1HsNetProto = "";
        String bk2NetProto = "";
        String bk2HsNetProto = "";
        String partitionFile = "";
        boolean anyIpPipe = false;

        if(newVals.containsKey("NETWORKPROTOCOL"))
            netProto = (String)newVals.get("NETWORKPROTOCOL");

        if(newVals.containsKey("BK1NETWORKPROTOCOL"))
            bk1NetProto = (String)newVals.get("BK1NETWORKPROTOCOL");

        if(newVals.containsKey("HSNETWORKPROTOCOL"))
            hsNetProto = (String)newVals.get("HSNETWORKPROTOCOL");

        if(newVals.containsKey("BK1HSNETWORKPROTOCOL"))
            bk1HsNetProto = (String)newVals.get("BK1HSNETWORKPROTOCOL");

        anyIpPipe = anyIpPipe | netProto.equals("ip.pipe") |
               bk1NetProto.equals("ip.pipe") | hsNetProto.equals("ip.pipe") |
               bk1HsNetProto.equals("ip.pipe");

        // bk2proto shoud not exist without the presence of bk1 proto.
        if (anyIpPipe)
        {
            // ip.pipe already found: bk2proto is not checked.
        }
        else
        {
            if(!bk1NetProto.equals("none") && newVals.containsKey("BK2NETWORKPROTOCOL"))
                bk2NetProto = (String)newVals.get("BK2NETWORKPROTOCOL");

            if(!bk1HsNetProto.equals("none") && newVals.containsKey("BK2HSNETWORKPROTOCOL"))
                bk2HsNetProto = (String)newVals.get("BK2HSNETWORKPROTOCOL");

             anyIpPipe = anyIpPipe |
                         bk2NetProto.equals("ip.pipe") |
              bk2HsNetProto.equals("ip.pipe");
        }

       // file need only be created if ip.pipe selected
       if(!anyIpPipe)
            return "";

        String inFile = candlehome + fs + "config" + fs + ".partition.txt";

        if(newVals.containsKey("KDC_PARTITIONFILE"))
            partitionFile = (String)newVals.get("KDC_PARTITIONFILE");

        // file need only be created if a name is selected
       if(partitionFile.length() == 0)
            return "";

        return MoreCSI.copyFile(inFile, partitionFile, false);

    } // end of createPartitionFile method

//----------------------------------------------------------------------//

    /**
    * <public String readKBBENV> method
    *
    * Returns the value of <key> in the KBBENV file of the CMS,
    * without surrounding single quotes.
    */

    public String readKBBENV(String key)
    {
        int idx = 0;
        String entryKey;
        String stg = "";
        String retStg = "";
        String path = "";
        Vector db_recs = null;

        /********************************/
        /* Get trimmed KBBENV records   */
        /********************************/

        path = candlehome + fs + "tables" + fs + cmsName +
                                                 fs + "KBBENV";

        db_recs = MoreCSI.getBigKFile(path);

        if(db_recs == null || db_recs.isEmpty())
            return "ERROR - could not get the contents of \"" + path +
                                                               "\"";

        // Loop thru Vector
        int eqPos = 0;
        for(idx = 0; idx < db_recs.size(); idx++)
        {
            stg = (String)db_recs.elementAt(idx);

            if((eqPos = stg.indexOf('=')) > 0)
            {
                entryKey = stg.substring(0, eqPos).trim();

                if(entryKey.equals(key))
                {

                    retStg = stg.substring(eqPos + 1).trim();

                    try
                    {
                        //must remove leading single quote if present
                        int firstQuote = retStg.indexOf('\'');

                        if(firstQuote == 0)
                            retStg = retStg.substring(firstQuote + 1).trim();

                        //must remove trailing single quote if present
                        int lastQuote = retStg.lastIndexOf('\'');

                        // quote not present, just return stg
                        if(lastQuote < 0)
                            return retStg;

                        // leftover was quote, so return empty stg
                        if(lastQuote == 0)
                            return "";

                        // quote present, so remove & return
                        if(lastQuote > 0)
                            return retStg.substring(0, lastQuote).trim();

                    } // end of try
                    catch(Exception e)
                    {
                        // on any failure return empty stg
                        return "";

                    } // end of catch Exception

                } // end of entryKey.equals

            } // end of if((eqPos

        } // end of for

        // list entry never found, just return
        // empty stg
        return retStg;

    } // end of readKBBENV method


 //----------------------------------------------------------------------//

    /**
    * <public String editKBBENV> method
    *
    * NOTE:  every entry whose name equals <key> is affected.
    *
    * NOTE: <int mode> current modes include:  1 - replace the value
    * of <key> with newstg, 2 - remove <key>, 4 - append key=newstg,
    * 5 - replace the whole line of <key> with newstg.
    *
    * <int dbfile> 1 edits the KBBENV file in the tables directory,
    * any other value edits config\kbbenv.ini.
    */

    public String editKBBENV(String key, String newstg, int mode,
                             int dbfile)
    {
        int idx = 0;                  // loop counter
        String stg = "";
        String cfgFile = "";
        String entryKey = "";
        Vector db_recs = new Vector(20, 10);

        /********************************/
        /* Get trimmed KBBENV records   */
        /********************************/

        if(dbfile == 1)
            cfgFile = candlehome + fs + "tables" +
                fs + cmsName + fs + "KBBENV";
        else
            cfgFile = candlehome + fs + "config" +
                fs + "kbbenv.ini";

        Vector olddb_recs = MoreCSI.getBigKFile(cfgFile);

        if(olddb_recs == null || olddb_recs.isEmpty())
            return "ERROR - could not get the contents of \"" + cfgFile +
                                                                "\"";

        int posit = 0;

        for(idx = 0; idx < olddb_recs.size(); idx++)
        {
            stg = (String)olddb_recs.elementAt(idx);

            // make sure we have entry with = sign
            if((posit = stg.indexOf('=')) > 0)
            {
                entryKey = stg.substring(0, posit).trim();

                if(mode == 1) // modify an entry
                {

                    if(entryKey.equals(key))
                        db_recs.addElement(key + "=" + newstg);
                    else // not dup list entry
                        db_recs.addElement(stg);

                }
                else if(mode == 2) // remove entry
                {

                    if(!entryKey.equals(key))
                        db_recs.addElement(stg);
                }
                else if(mode == 4) // add entry
                {
                    db_recs.addElement(stg);
                }
                else if(mode == 5) // substitute line
                {
                   if(entryKey.equals(key))
                        db_recs.addElement(newstg);
                   else // not dup list entry
                        db_recs.addElement(stg);
                }
            }

        } // end of for idx loop

        if(mode == 4)
            db_recs.addElement(key + "=" + newstg + "\n");

        if(db_recs == null || db_recs.isEmpty())
            return "ERROR - could not create the records for file \"" +
                                                        cfgFile + "\"";

        db_recs.trimToSize();
        return MoreCSI.createBigKFile(cfgFile, db_recs);

    } // end of editKBBENV method

//------------------------------------------------------------------------//

   /**
    * <public String verifyFTO> method
    *
    * Updates KBBENV (in the tables directory) for the Hot Standby
    * settings: KDCB0_HOSTNAME, KDS_RUN and MHM:MIRROR_SITE.
    */

     public String verifyFTO()
     {
         String cmsType = "";
         String fto = "";
         String primaryHostname = "";
         String retStg = "";

        /**********************************/
        /* extract needed data from   */
        /*   newVals Hashtable */
        /**********************************/

        if(newVals.containsKey("CMSTYPE"))
            cmsType = (String)newVals.get("CMSTYPE");

        if(newVals.containsKey("FTO"))
            fto = (String)newVals.get("FTO");

        if(newVals.containsKey("PRIMARYIP"))
            primaryHostname = (String)newVals.get("PRIMARYIP");

        if(primaryHostname.equalsIgnoreCase("none"))
            primaryHostname = "";

        // no primary address -> remove KDCB0_HOSTNAME
        if (primaryHostname.length() == 0)
        {
            retStg = editKBBENV("KDCB0_HOSTNAME", "",
                                 2, 1);
            if(retStg.startsWith("ERROR"))
                return retStg;
        }
        else  // put the primary address in KDCB0_HOSTNAME
        {
            retStg = editKBBENV("KDCB0_HOSTNAME", primaryHostname,
                                                    1, 1);
             if(retStg.startsWith("ERROR"))
                 return retStg;
        }

        /**********************************/
        /*    Configure for mirror if YES */
        /**********************************/

        if(fto.compareTo("YES") == 0)
        {
            if(cmsType.compareTo("*LOCAL") == 0)
            {
                    String kbbRun = readKBBENV("KDS_RUN");

                    if(kbbRun.startsWith("ERROR"))
                        return kbbRun;

                    if(kbbRun.indexOf("KQMM.KARM") == -1)
                        kbbRun += ";KQMM.KARM";

                    retStg = editKBBENV("KDS_RUN", kbbRun,
                                                    1, 1);
                    if(retStg.startsWith("ERROR"))
                        return retStg;
            }
            else  // remote TEMS -> remove the mirror site
            {
                retStg = editKBBENV("MHM:MIRROR_SITE", "",
                                                    2, 1);
                if(retStg.startsWith("ERROR"))
                      return retStg;
            }

        }
        else
        {
            editKBBENV("MHM:MIRROR_SITE", "",
                                                    2, 1);
        }

        return "";

    } // end of verifyFTO method


//----------------------------------------------------------------------//

   /**
    * <public String renamePlaceHolderCMS> method
    *
    * This method will be used to rename the PLACEHOLDER folder
    * in the tables directory to the CMS name.
    *
    */

    public String renamePlaceHolderCMS(String newName)
    {

        String oldPath =  candlehome + fs + "tables" + fs + "PLACEHOLDER";
        String newPath = candlehome + fs + "tables" + fs + newName;

        return MoreCSI.renameDir(oldPath, newPath);

    } // end of renamePlaceHolderCMS method


//----------------------------------------------------------------------//


    public String changeCMSName(String oldCMSName, String newCMSName,
                                                     String save)
    {

        String retStg = "";
        String hostName = "";
        String config_dir = candlehome + fs + "config";
        String tables_dir = candlehome + fs + "tables";

        String CMSType = "";

        if(newVals.containsKey("CMSTYPE"))
            CMSType = (String)newVals.get("CMSTYPE");

        if(CMSType.compareTo("*REMOTE") == 0)
        {
            hostName = MoreCSI.getHostName();

            if(hostName.startsWith("ERROR"))
                return hostName;
        } // end of CMSType check
        else if(newVals.containsKey("HOSTNAME"))
            hostName = (String)newVals.get("HOSTNAME");

        String configFile = hostName + "_" + prodCode + "_" +
                                     oldCMSName + ".config";


        retStg = MoreCSI.changeCMSName(candlehome, oldCMSName,
               newCMSName, configFile, save);

        if(retStg.length() > 0)
            return retStg;

        // reset local var to newCMSName
        cmsName = newCMSName;

        // set new CMS_NODEID
        retStg = editKBBENV("CMS_NODEID", newCMSName, 1, 1);

        return retStg;

    } // end of changeCMSName method


 //-------------------------------------------------------------------//


    public static void main(String[] args)
    {

        CMSConfig c = null;
        DBUtils dbUtil = null;
        String errStg = "";
        String eol = System.getProperty("line.separator");
        Hashtable ht = null;
        int which = 4;

        Vector temp = MoreCSI.getBigKFile(
                            "c:\\itmhome\\config\\.ConfigData\\kmsenv");
         if(temp == null || temp.isEmpty())
         {
            System.out.println("ERROR - MoreCSI.getBigKFile(...) failed" + eol);
             System.exit(0);
         }


        dbUtil = new DBUtils("CMSHub", temp);

        if(! dbUtil.dbOK())
        {
            System.out.println("ERROR - could not create DBUtils object" + eol);
            System.exit(0);
        }

        ht = dbUtil.getHostDB();

        c = new CMSConfig("CMSHub", "c:\\itmhome", "ms", ht);

        // test createGLBSite method
        if(which == 0)
        {
            errStg = c.createGLBSite();

            if(errStg.length() == 0)
	        System.out.println("CMSConfig.createGLBSite() was successful." + eol);
            else
                System.out.println(errStg);
        }

        // test createPartitionFile method
        if(which == 1)
        {
            errStg = c.createPartitionFile();

            if(errStg.length() == 0)
	        System.out.println("CMSConfig.createPartitionFile() was successful." + eol);
            else
                System.out.println(errStg);
        }

        // test configureCMS method
        if(which == 2)
        {
            errStg = c.configureCMS();

            if(errStg.length() == 0)
	        System.out.println("CMSConfig.configureCMS() was successful." + eol);
            else
                System.out.println(errStg);
        }

        // test readKBBENV() method
        if(which == 3)
        {
            String val = c.readKBBENV("KDS_RUN");
            System.out.println("... return value from CMSConfig.readKKBENV() = " +
                 val + eol);
        }

        // test editKBBENV() method
        if(which == 4)
        {
            String val = c.editKBBENV("KDS_HUB", "*REMOTE", 1, 1);
            System.out.println("... return value from CMSConfig.editKKBENV() = " +
                 val + eol);
        }

        // test verifyFTO() method
        if(which == 5)
        {
            String val = c.verifyFTO();
            System.out.println("... return value from CMSConfig.verifyFTO() = " +
                 val + eol);
        }

        // test renamePlaceHolderCMS() method
        if(which == 6)
        {
            String val = c.renamePlaceHolderCMS("NewCMS");
            System.out.println("... return value from CMSConfig.renamePlaceHolderCMS() = "
                   + val + eol);
        }

        // test changeCMSName() method
        if(which == 7)
        {
            String val = c.changeCMSName("CMSOld", "CMSHub", "xxxx");
            System.out.println("... return value from CMSConfig.changeCMSName() = "
                   + val + eol);
        }

        System.exit(0);

     } //end of main method

} // end of CMSConfig class definition
