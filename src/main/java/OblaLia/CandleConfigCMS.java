package OblaLia;

import Exceptions.CMSNameNotFound;
import Exceptions.ProductNotConfigured;
import Exceptions.ProductNotInstalled;
import Exceptions.UnableToPrompt;

import com.rallanix.kin.mcs.plugin.McsPluginException;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.RobUtil;

/**
*   Responsible for configuring TEMS.
*/
class CandleConfigCMS implements Constants
{
	public static boolean CommandLine=false;
	public static String PlatformCode="";
	public static String ParmFile=null;
	public static boolean ParmFileSpecified=false;

	public static String CandleHome;
	public static String CMSName;
	public static String ProductCode;

	public static int KcfSeeded=0;

	public Hashtable hostDB= null;
	public Vector envRecs = null;
	public static DBUtils DB = null;

	public static String fs = "/";     // file or field separator for Unix

	/**
	 *   Constructor.
	 *   @param  cmsname  Name of TEMS being configured.
	 *   @param  candlehome  Candle_Home directory.
	 *   @param  productcode  Product code.
	 *   @throws  IOException  Unable to perform I/O.
	 *   @throws  SQLException  Error in SQL processing.
	 *   @throws  ClassNotFoundException  Could not instantiate the class.
	 *   @throws CMSNameNotFound   The specified TEMS was not found.
	 */
	public CandleConfigCMS(String cmsname, String candlehome, String productcode) throws IOException, SQLException, ClassNotFoundException, CMSNameNotFound
	{
		CandleHome=candlehome;
		CMSName=cmsname;
		ProductCode=productcode;
		String cfgii_file=CandleHome+"/config/.ConfigData/k"+ProductCode+"env";
		Vector vi = MoreCSI.getBigKFile(cfgii_file);
		if (CommandLine)
		{
			int rc=0;

			DBUtils db=new DBUtils(vi);
			if (!db.FindValue("HostName",CMSName)) throw new CMSNameNotFound();
		}
		hostDB = (new DBUtils(CMSName,vi)).getHostDB();
	}
   /**
	 *   Configure the TEMS
	 *   @param  dumpOnly  If set, only print the configuration settings and exit.
	 *   @throws  IOException  Unable to perform I/O.
	 *   @throws  SQLException  Error in SQL processing.
	 *   @throws  ClassNotFoundException  Could not instantiate the class.
	 *   @throws  ProductNotConfigured  The product is not configured.
	 *   @throws  ProductNotInstalled  The product is not installed.
	 *   @throws  UnableToPrompt  Unable to prompt user for input.
	 */
	public void preConfigureCMS(boolean dumpOnly) throws ProductNotConfigured, IOException, ProductNotInstalled, SQLException, ClassNotFoundException, UnableToPrompt, McsPluginException
	{
		String old = (String) hostDB.get("CELLNAME");
		if (CommandLine)
		{
			if (dumpOnly) {
				envRecs = MoreCSI.getBigKFile(CandleHome+"/config/.ConfigData/k"+ProductCode+"env", false);
				DB = new DBUtils(CMSName,envRecs);
				hostDB=DB.getHostDB();
				System.out.println("# Configuration settings: Product="+ProductCode+" Key="+CMSName);
				String key = "";
				String value = "";
				for (Enumeration e = hostDB.keys(); e.hasMoreElements();) {
				  key  = (String)e.nextElement();
				  value = (String)hostDB.get(key);
				  System.out.println(key+"="+value);
				}

				System.exit(0);
			}

			if ((old==null) || (old.equals(""))) {
				old="PLACEHOLDER";
			}

			String parmfile=null;
			if (ParmFileSpecified) parmfile=ParmFile;
			String candleHome=CandleHome;
			String cmsName=CMSName;
			String productCode="";

			CMSConfig cfgobj=new CMSConfig(CMSName,CandleHome,"ms",hostDB);
			String kdsRunOld=cfgobj.readKBBENV("KDS_RUN");
			KcfSeeded=(kdsRunOld==null) ? -1 : kdsRunOld.indexOf("KCFFEPRB");

			Utilities.PromptForInput(CMSName,CandleHome,ProductCode,PlatformCode,parmfile,false,true);
			// Rename table directory to <cmsName>
			File renameFrom = new File(CandleHome+"/tables/"+old);
			File renameTo = new File(CandleHome+"/tables/"+CMSName);
			renameFrom.renameTo(renameTo);

			// ** If EIF flag is YES, then add (new) or update (existing) the value of
			// ** KDS_RUN variable in kbbenv file.
			String cfgii_file=CandleHome+"/config/.ConfigData/k"+ProductCode+"env";
			envRecs=MoreCSI.getBigKFile(cfgii_file);
			DB = new DBUtils(CMSName,envRecs);
			hostDB=DB.getHostDB();

			CMSConfig cfgobj2=new CMSConfig(CMSName,CandleHome,"ms",hostDB);
			String kdsRun=cfgobj2.readKBBENV("KDS_RUN");
			String eif=(String) hostDB.get("TEC_EIF");
			if (eif==null) eif="NO";

			if ((kdsRun == null) || (kdsRun.length() == 0))
			{
				if (eif.equals("YES"))
				{
					cfgobj2.editKBBENV("KDS_RUN","KFAOMTEC.KFAOTMGR",1,1);
					cfgobj2.editKBBENV("KDS_RUN","KFAOMTEC.KFAOTMGR",1,2);
				}
			}
			else
			{
				StringTokenizer st= new StringTokenizer(kdsRun,";");
				Vector kdsV=new Vector();
				while (st.hasMoreTokens())
				{
					kdsV.add(st.nextToken());
				}
				if (eif.equals("YES"))
				{
					if (!kdsV.contains("KFAOMTEC.KFAOTMGR"))
					{
						kdsV.add("KFAOMTEC.KFAOTMGR");
					}
				}
				else
				{
					kdsV.remove("KFAOMTEC.KFAOTMGR");
				}
				StringBuffer sb=new StringBuffer();
				for (int i=0; i<kdsV.size(); i++)
				{
					if (i > 0) sb.append(";");
					sb.append(kdsV.elementAt(i));
				}
				kdsRun=sb.toString();

				// * Update the kbbenv file
				if (kdsRun.length() > 0)
				{
					cfgobj2.editKBBENV("KDS_RUN","KDS_RUN="+kdsRun,5,1);
					cfgobj2.editKBBENV("KDS_RUN","KDS_RUN="+kdsRun,5,2);
				}
				else
				{
					cfgobj2.editKBBENV("KDS_RUN",kdsRun,2,1);
					cfgobj2.editKBBENV("KDS_RUN",kdsRun,2,2);
				}
			}
			// Add the variable to kbbenv : KMS_OMTEC_INTEGRATION
			if (kbbenvDefined(cfgobj2,"KMS_OMTEC_INTEGRATION"))
			{
				cfgobj2.editKBBENV("KMS_OMTEC_INTEGRATION","KMS_OMTEC_INTEGRATION="+eif,5,1);
				cfgobj2.editKBBENV("KMS_OMTEC_INTEGRATION","KMS_OMTEC_INTEGRATION="+eif,5,2);
			}
			else
			{
				cfgobj2.editKBBENV("KMS_OMTEC_INTEGRATION",eif,4,1);
				cfgobj2.editKBBENV("KMS_OMTEC_INTEGRATION",eif,4,2);
			}

			// ** Update information in tables/<cms>/TECLIB/om_tec.config file
			if (eif.equals("YES"))
			{
				KeyPairUpdate tecConfigUpdater = new KeyPairUpdate(CandleHome+fs+"tables"+fs+CMSName+fs+"TECLIB"+fs+"om_tec.config");
				try
				{
						Hashtable h = new Hashtable();
						h.put("ServerLocation",isNull(hostDB.get("TEC_HOST"),"none"));
						h.put("ServerPort",isNull(hostDB.get("TEC_PORT"),"5529"));
						tecConfigUpdater.update(h);
				}
				catch (Exception ex)
				{
						System.err.println("Exception trying to update "+tecConfigUpdater.getFileName());
						ex.printStackTrace();
				}
			}
			// ** Set KMS_DISABLE_TEC_EMITTER from the WORKFLOW setting
			String workflow=(String) hostDB.get("WORKFLOW");
			if (workflow==null) workflow="NO";

			if (kbbenvDefined(cfgobj2,"KMS_DISABLE_TEC_EMITTER"))
			{
				cfgobj2.editKBBENV("KMS_DISABLE_TEC_EMITTER","KMS_DISABLE_TEC_EMITTER="+workflow,5,1);
				cfgobj2.editKBBENV("KMS_DISABLE_TEC_EMITTER","KMS_DISABLE_TEC_EMITTER="+workflow,5,2);
			}
			else
			{
				cfgobj2.editKBBENV("KMS_DISABLE_TEC_EMITTER",workflow,4,1);
				cfgobj2.editKBBENV("KMS_DISABLE_TEC_EMITTER",workflow,4,2);
			}
		}
		System.out.println (" ... Writing to database file for " + ProductCode + ".");

		if (Utilities.isSoapEnabled() && !ParmFileSpecified)
		{
			RunTimeChecks rtCheck= new RunTimeChecks(CandleHome,PlatformCode,ProductCode);
			String platform=rtCheck.getBinArch();
			String archdir=rtCheck.getLibArch(platform);
			String binXmlDir=CandleHome+fs+archdir+fs+ProductCode+fs+"bin"+fs+"HTML";
			String tableXmlDir=CandleHome+fs+"tables"+fs+CMSName+fs+"HTML";
			String binXmlFile="kshxhubs.xml";
			String binXmlFileName=binXmlDir+fs+binXmlFile;
			String tableXmlFileName=tableXmlDir+fs+binXmlFile;
			String linkShow="";
			String linkTarget="";
			String vtext="";
			boolean linkExists=false;
			boolean fileExists=false;
			boolean isLink=false;
			boolean linkDst=false;
			String cmdStr=null;
			Vector v=null;
			int rc=0;

			File bFile=null;
			File tFile=new File(tableXmlFileName);
			if (tFile.exists())
			{
				fileExists=true;
				cmdStr="ls -l "+tableXmlFileName;
				v=Utilities.execCmd1(cmdStr);
				linkShow="";
				for (int i=0; i<v.size(); i++)
				{
					vtext=(String) v.elementAt(i);
					if (vtext.indexOf(" -> ")<0) continue;
					isLink=true;
					linkShow=vtext.substring(vtext.indexOf(" -> ")+4).trim();
					linkTarget=linkShow;
					File tmpFile=new File(linkShow);
					if (tmpFile.exists())
					{
						linkDst=true;
						bFile=tmpFile;
					}
					break;
				}
				if ((isLink) && (linkDst))
				{
					boolean rename=false;
					if (tFile.delete()) rename=true;
					if (rename)
					{
						if (bFile.renameTo(tFile)) tFile=new File(tableXmlFileName);
					}
					if (!tFile.exists())
					{
						System.out.println("Failed to rename kshxhubs.xml: From "+linkTarget+" to "+tableXmlFileName);
						return;
					}
					isLink=false;
					fileExists=false;
					fileExists=true;
				}
			}
			bFile=new File(binXmlFileName);
			if (bFile.exists() && !fileExists)
			{
				fileExists=true;
				boolean rename=false;
				new File(tableXmlDir).mkdirs();
				if (bFile.renameTo(tFile)) tFile=new File(tableXmlFileName);
				if (!tFile.exists())
				{
					System.out.println("Failed to rename kshxhubs.xml: From "+binXmlFileName+" to "+tableXmlFileName);
					return;
				}

				isLink=false;
				fileExists=true;
			}
			if ((editXmlSH.parseXmlFileSH(tableXmlFileName)) == 2)
			{
				File tableXmlDirFile=new File(tableXmlDir);
				if (!tableXmlDirFile.exists())
				{
					if (!tableXmlDirFile.mkdirs())
					{
						System.out.println("... Failed to create SOAP directory \""+tableXmlDir+"\"");
						return;
					}
				}
				editXmlSH.initXmlFileSH(CMSName);
			}
			if ((editXmlSH.editUserDataSH(CMSName).toLowerCase()).startsWith("save"))
			{
				editXmlSH.writeXmlFileSH(tableXmlFileName);
				File f2=new File(tableXmlFileName);
				if (f2.exists())
				{
					System.out.println("... created SOAP file \""+tableXmlFileName+"\"");
				}
				else
				{
					System.out.println("... Failed to create SOAP file \""+tableXmlFileName+"\"");
					return;
				}
			}
		}
	}
	String isNull(Object tval, String def)
	{
		String notnull;
		notnull=def;
		if (tval==null) notnull=def;
		else notnull=(String) tval;
		return notnull;
	}
	/**
	 *   Configure the TEMS
	 *   @return  "" or error message.
	 */
	public String configCMS()
	{
		String parmFileName=null;
		String msg="";
		String kshxmlFileName=null;
		String prodCode="ms";
		boolean isOld=false;

		// Create a new DBUtils object.
		DBUtils db=new DBUtils(CMSName,envRecs);
		if (!db.dbOK()) return "ERROR - could not create a DBUtils object.";

		// Create the k<pc>env file.
		Vector v=db.createKpcenvRecs(CMSName,hostDB);
		if ((v==null) || (v.isEmpty()))
		{
			return "ERROR - could not create the records for file \"k"+prodCode+"env\"";
		}
		String cfgii_file=CandleHome+fs+"config"+fs+".ConfigData"+fs+"k"+prodCode+"env";
		msg=MoreCSI.createBigKFile(cfgii_file,v);
		if (msg.length() > 0)
		{
			return msg;
		}
		// Configure the CMS to run on this host.
		msg=(new CMSConfig(CMSName,CandleHome,prodCode,hostDB)).configureCMS();
		if (msg.length() > 0)
		{
			return msg;
		}
		Vector v2=MoreCSI.getBigKFile(cfgii_file);
		new DBUtils(CMSName,v2);

		// Set security requirements
		if (((String) db.getHostDB().get("SECURITY")).equalsIgnoreCase("yes"))
		{
			msg=setSecurityReqs(CMSName);
			if (msg.length() > 0)
			{
				return msg;
			}
		}
		return "";
	}
	/**
	 *   Is the given variable defined in the kbbenv file?
	 *   @param  obj  The CMSConfig object for this TEMS.
	 *   @param  key  The variable name to look for.
	 *   @return  <code>true</code> if it is, <code>false</code> if not.
	 */
	boolean kbbenvDefined(CMSConfig obj, String key)
	{
		String tmpstr=obj.readKBBENV(key);
		if ((tmpstr!=null) && (tmpstr.length()>0)) return true;
		return false;
	}
	/**
	 *   Set the requirements to ensure the TEMS can authenticate users
	 *       on this UNIX system.
	 *   Note: If <code>ParmFileSpecified</code> is <code>true</code> and the
	 *       calling program is not root, no password is prompted for and an
	 *       error is returned.
	 *   @param  cmsName  The name of the CMS being configured.
	 *   @return  "" if no failures, else a message.
	 */
	public String setSecurityReqs(String cmsName)
	{
		int rc=0;
		boolean ok=false;
		String fileName=null;
		String os=null;
		String id=null;
		String userName=null;
		File testCmd=null;
		String cmd=null;
		Vector v=null;
		int i=0;
		String hostName=null;
		String pw=null;
		String userArea=null;

		System.out.println ("Info - Checking TEMS User Authentication requirements.");

		// Determine the host name.
		try
		{
			hostName=Utilities.GetHostName();
		}
		catch (Exception e)
		{
			hostName="";
		}
		if ((hostName==null) || (hostName.length()==0))
		{
			return "ERROR - could not determine the host name.";
		}
		// Get the user name of the program invoking this method.
		try
		{
			userName=System.getProperty("user.name");
		}
		catch (Exception e)
		{
			userName="";
		}
		if ((userName==null) || (userName.length()==0))
		{
			return "ERROR - could not determine the User name.";
		}
		ok=true;

		// Locate the user ID program.
		fileName=fs+"bin"+fs+"id";
		try
		{
			testCmd = new File(fileName);
			if (!testCmd.exists()) ok=false;
		}
		catch (Exception e)
		{
			ok=false;
		}
		if (!ok)
		{
			fileName=fs+"usr"+fs+"bin"+fs+"id";
			ok=true;
			try
			{
				testCmd = new File(fileName);
				if (!testCmd.exists()) ok=false;
			}
			catch (Exception e)
			{
				ok=false;
			}
		}
		if (!ok)
		{
			return "ERROR - could not locate ID command.";
		}
		// Run the id command.
		v=Utilities.execCmd1(fileName+" "+userName);

		// If "id command" output shows there is no such user.
		if (v.isEmpty())
		{
			return "ERROR - User "+userName+" not defined on this system.";
		}
		// Extract the User ID value.
		id=(String) v.firstElement();
		if (!id.startsWith("uid="))
		{
			return "ERROR - could not determine the User ID.";
		}
		id=id.substring(4,id.indexOf("("));
		if (id.equals(""))
		{
			return "ERROR - no value returned for the User ID.";
		}
		// Verify the User ID value is reasonable.
		try
		{
			Integer.parseInt(id);
		}
		catch (NumberFormatException nfe)
		{
			return "ERROR - invalid value returned for the User ID.";
		}
		// Run CheckForTEMSSecurity to see what is required.
		fileName=CandleHome+fs+"bin"+fs+"CheckForTEMSSecurity";

		// Verify the script exists.
		ok=false;
		try
		{
			testCmd = new File(fileName);
			if (testCmd.exists()) ok=true;
		}
		catch (Exception e)
		{
		}
		if (!ok)
		{
			return "ERROR - cannot read shell script "+fileName;
		}
		// Build string of command: CheckForTEMSSecurity -h <CandleHome> -t <cmsName> -X <hostName>
		cmd=fileName+" -h "+CandleHome+" -t "+cmsName+" -X "+hostName;

		// Run CheckForTEMSSecurity
		rc=Utilities.execCmd(cmd);

		switch (rc)
		{
		case 0:  // no attempt to change security found required
			System.out.println ("Info - OK, TEMS User Authentication requirements complete.");
			return "";

		case 2:  // error in calling script
			return "ERROR - program failure in \""+cmd+"\"";
		}
		if (!id.equals("0"))
		{
			if (ParmFileSpecified)
			{
				return "ERROR - TEMS User Authentication attempted silently as non-root User.";
			}
			// The program needs to change security but does not have permission to do so, so attempt to get the root password.
			System.out.println ("Info - TEMS User Authentication requirements need to be completed");
			System.out.println ("       before User Authentication will function.  These changes will");
			System.out.println ("       be done automatically if you type the root password below:");
			userName="root";
			ok=false;
			while (!ok)
			{
				pw=Utilities.getConsolePW();
				rc=0;
				rc=validateJRexec(hostName,userName,pw);

				// If login failed or ls -a failed.
				if (rc != 0)
				{
					System.out.println ("ERROR - the password is incorrect.");
					String ans=askYesNo("Do you want to try another password","y");
					// Quit trying if so.
					if (ans.equals("n"))
					{
						return "ERROR - TEMS User Authentication requirements have not been completed.";
					}
					System.out.println ("Please enter the password below:");
				}
				else
				{
					ok=true;
				}
			}
		}
		// Run SetPerm to do required security changes
		ok=false;
		fileName=CandleHome+fs+"bin"+fs+"SetPerm";

		try
		{
			testCmd = new File(fileName);
			if (testCmd.exists()) ok=true;
		}
		catch (Exception e)
		{
		}
		if (!ok)
		{
			return "ERROR - cannot read shell script "+fileName;
		}
		// Build string of command: SetPerm -h <CandleHome> -s <cmsName>
		cmd=fileName+" -h "+CandleHome+" -s "+cmsName;

		if (!id.equals("0"))
		{
			JRexec jobj = new JRexec(userName,hostName,pw,cmd);
			v=jobj.doit();
			System.out.println("Tried to run authorized"+(String) jobj.resvec.firstElement());
		}
		else
		{
			rc=Utilities.execCmd(cmd);
			System.out.println("rc2 after execCmd="+rc);
		}

		// Run CheckForTEMSSecurity to verify if required
		fileName=CandleHome+fs+"bin"+fs+"CheckForTEMSSecurity";

		cmd=fileName+" -h "+CandleHome+" -t "+cmsName+" -X "+hostName;
		rc=Utilities.execCmd(cmd);

		if (rc == 0)
		{
			System.out.println ("Info - OK, TEMS User Authentication requirements completed successfully.");
			return "";
		}
		return "ERROR - TEMS User Authentication requirements have failed.";
	}

	/**
	 * Test execution of the super user root on the UNIX/Linux platforms
	 * @param  hostName      host name.
	 * @param  user          user name.
	 * @param  password      user password.
	 * @return  error code - 0 - success, else error
	 */
	public int validateJRexec(String hostName,String user, String password)
	{
		System.out.println("entering validateJRexec");
		String fn2;
		Vector v=null;
		String cmd;
		boolean ok=true;
		String fileName = null;
		int rc = 0;
				// Verify that /usr/bin/ls or /bin/ls exists
		fileName=fs+"usr"+fs+"bin"+fs+"ls";
		ok=false;
		try
		{
				File testCmd=new File(fileName);
				if (testCmd.exists()) ok=true;
		}
		catch (Exception e)
		{
		}
		if (!ok)
		{
			fileName=fs+"bin"+fs+"ls";
			ok=false;
			try
			{
					File testCmd=new File(fileName);
					if (testCmd.exists()) ok=true;
			}
			catch (Exception e)
			{
			}
		}
		if (!ok)
		{
			rc = -1;
		}
		if (rc == 0)
		{
			fileName=fileName+" -a";
			cmd=fileName;
			JRexec jobj = new JRexec(user,hostName,password,cmd);
			v=jobj.doit();
			if ((v == null) || (v.isEmpty()))
			{
				rc = -1;
			}
		}
		if ((rc == 0) && (((String) v.elementAt(0)).trim().toUpperCase().startsWith("ERROR")))
		{
			rc = -1;
		}
		return rc;
	}
	public String askYesNo(String ask,String defaultAnswer)
	{
		String yn="";
		boolean done=false;
		while (!done)
		{
			System.out.print(ask+" [ y or n; \""+defaultAnswer+"\" is default ]? ");
			System.out.flush();
			yn=RobUtil.readString().trim();
			if (yn.length()==0)
			{
				done=true;
				yn=defaultAnswer;
			}
			else if (yn.startsWith("y") || yn.startsWith("Y"))
			{
				done=true;
				yn="y";
			}
			else if (yn.startsWith("n") || yn.startsWith("N"))
			{
				done=true;
				yn="n";
			}
			else
			{
				System.out.println("");
				System.out.println("Please enter either \"y\" or \"n\"");
			}
		}
		return yn;
	}
	/**
	 *   Configure a CMS from the command line.
	 */
	public static void main(String argv[])
	{
		String cmsName="CANDLE";
		String productCode="ms";
		String candleHome=System.getProperty("user.dir");
		boolean gFlag = false;

		CommandLine=true;
		for (int i=0; i<argv.length; i++)
		{
			if (argv[i].compareTo("-ch")==0)
			{
				candleHome=argv[i+1];
			}
			else if (argv[i].compareTo("-t")==0)
			{
				cmsName=argv[i+1];
			}
			else if (argv[i].compareTo("-x")==0)
			{
				CommandLine=false;
			}
			else if (argv[i].compareTo("-a")==0)
			{
				PlatformCode=argv[i+1];
			}
			else if (argv[i].compareTo("-p")==0)
			{
				ParmFile=argv[i+1];
				ParmFileSpecified=true;
			}
			else if (argv[i].compareTo("-g")==0)
			{
				gFlag=true;
			}
		}
	//	Change user directory(jre) to bin directory so Plugins take current bin directory
		Properties p= System.getProperties();
		p.put("user.dir",candleHome+"/bin");
		System.setProperties(p);
		try
		{
			System.out.println("Configuring TEMS...");
			CandleConfigCMS cccms = new CandleConfigCMS(cmsName,candleHome,productCode);
			cccms.preConfigureCMS(gFlag);
			String msg=cccms.configCMS();
			if (msg.length() > 0)
			{
				System.out.println(msg);
			}
			else
			{
				System.out.println("TEMS configuration completed...");
			}
			System.exit(0);
		}
		catch (CMSNameNotFound e) 
		{
			System.out.println("Specified TEMS is not installed...");
			System.exit(-1);
		}
		catch (ProductNotInstalled pni2)
		{
			System.out.println("Specified product is not installed...");
			System.exit(-1);
		}
		catch (SQLException se)
		{
			System.out.println("Error in SQL processing : "+se.toString());
			System.exit(-1);
		}
		catch (ProductNotConfigured pnc)
		{
			System.out.println("Specified product is not configured...");
			System.exit(-1);
		}
		catch (IOException ioe)
		{
			System.out.println("Unable to perform I/O due to system error, unknown path or file not existing : "+ioe.toString());
			System.exit(-1);
		}
		catch (ClassNotFoundException cnfe)
		{
			System.out.println("CLASSPATH is not set...");
			System.exit(-1);
		}
		catch (UnableToPrompt unable)
		{
			System.out.println("Unable to prompt for input...");
			System.exit(-1);
		}
		catch (McsPluginException mcse)
		{
			System.out.println("Plugin exception...");
			System.exit(-1);
		}
	}
}
