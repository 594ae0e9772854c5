package OblaLia;

import Exceptions.UnabletoKillProcess;

import com.ibm.tivoli.monitoring.install.utils.GeneralUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;

public class DBUtils extends DatabaseUtils implements Constants
{
	private Hashtable hostDB;
	private MoreCSI mcsi = null;
	private String candlehome = "";
	private String envFile = "";
	private static String fldSep = "";
	private static String fs = File.separator;
	private String index = "";
	private String prodCode = "";

	private Vector envRecs = null;  //Vector of kpcenv strings for a single prodCode

	private int option = 1;         //option to pass to appropriate function that builds the
									//configuration records - 1 = run record, 2 = CANDLE_HOME/config/prodCode.cfg

	private int rcGFS = 0;
	private int rcLDB = 0;

	// Product codes whose sub-node agent RunInfo entries may be cleaned out
	private Vector subnodeAgentCleanList = new Vector();

	private static String operationalPID = "";

	/**
	* Class Constructor.
	*/
	public DBUtils()
	{
		super();
	}

	/**
	* Class Constructor for use when working on the TEMS kpcenv
	* in batch scenarios.
	*
	* @param envRecs Vector of kpcenv strings for a TEMS
	*/
	public DBUtils(Vector envRecs)
	{
		super();
		this.envRecs = envRecs;
		rcGFS  = getFieldSep();
	}

	/**
	* Class Constructor for use when working on all but the TEMS kpcenv
	* in batch scenarios.
	*
	* @param index Instance name
	* @param envRecs Vector of kpcenv strings for a particular product
	*/
	public DBUtils(String index, Vector envRecs)
	{
		super();
		this.index = index;
		this.envRecs = envRecs;
		rcGFS  = getFieldSep();
		if (rcGFS == 0)
		{
			rcLDB  = loadHostDB();
		}
	}

	/**
	* Class Constructor for use when working on all but the TEMS kpcenv
	* in an interactive scenario
	*
	* @param index product code and instance combination
	*/
	public DBUtils(String index, String candlehome, String prodCode, MoreCSI mcsi)
	{
		super();
		this.index      = index;
		this.candlehome = candlehome;
		this.prodCode   = prodCode;
		this.mcsi       = mcsi;
		CandleHome = candlehome; ProductCode = prodCode;
		subnodeAgentCleanList.add("um");
	}

	/**
	*
	* @return the Vector containg the Environment file records
	*/
	public Vector getEnvRecs()
	{
		if (envRecs != null)
			return envRecs;
		return new Vector();
	} //getEnvRecs

	/**
	*
	* @return the hostDB
	*/
	public Hashtable getHostDB()
	{
		if (hostDB != null)
			return hostDB;
		return new Hashtable();
	} //getHostDB

	/**
	* Does nothing.
 	*/
	public void CloseDBHandles() {
	}

	/**
	* Is the database OK to use?
	*
	* @return true if rcGFS and rcLDB are both 0
	*
	*/
	public boolean dbOK()
	{
		if ((rcGFS == 0) && (rcLDB == 0))
			return true;

		// If cannot get field sep or load hostDB then remove contents
		// from the environment vector record and the hostDB.

		if (envRecs != null)
			envRecs.removeAllElements();
		if (hostDB != null)
		{
			for (Enumeration en = hostDB.keys() ; en.hasMoreElements() ;) {
				hostDB.remove(en.nextElement());
			}
		}
		return false;
	} //dbOK

	/**
	* Set the record field separator for this instance.
	*
	* @return 0 if OK
	*		  -1 if error
	* Also sets the field separator defined as global to the class.
	*
	*/
	public int getFieldSep() {
		String rec = "";
		String fs = "";
		int rc = 0;
		int start = 0;
		int end = 0;

		// Parse the vector to find the field separator ie "FIELDSEP = |"

		fldSep = "";
		for (int i=0;i<envRecs.size();i++)
		{
			rec = (String)envRecs.elementAt(i);
			rec = rec.trim();
			if (!rec.startsWith("FIELDSEP"))
				continue;

			try
			{
				start = rec.indexOf("=");
				fs = rec.substring(start+1);
				fs = fs.trim();
				fldSep = fs;
			}
			catch (Exception e)
			{
				return -1;
			}
			break;
		} //for

		if (fldSep.length() > 0)
			return 0;
		else
			return -1;
	}

	/**
	* Set the record field separator for this record vector.
	*
	* @param rec is the Vector
	*
	* @return fs - field separator
	*
	*/
	public String getFieldSep(Vector rec) {
		String tmpRec = "";
		String fs = "";
		int rc = 0;
		int start = 0;
		int end = 0;

		// Parse the vector to find the field separator ie "FIELDSEP = |"

		for (int i=0;i<rec.size();i++)
		{
			tmpRec = (String)rec.elementAt(i);
			tmpRec = tmpRec.trim();
			if (!tmpRec.startsWith("FIELDSEP"))
				continue;

			try
			{
				start = tmpRec.indexOf("=");
				fs = tmpRec.substring(start+1);
				fs = fs.trim();
			}
			catch (Exception e)
			{
				return ("ERROR - could not determine the field separator.");
			}
			break;
		} //for

		if (fs.length() > 0)
			return fs;
		else
			return ("ERROR - no field separator defined.");
	}

	/**
	* Loads all managed endpoints associated with a product into hash table
	*
	* @return 0 if OK,
	*		  -1 if error
	*
	*/
	public int loadHostDB() {
		String rec = "";
		String hostname = "";
		String instance = "";
		String key = "";
		int cnt = 0;

		hostDB = new Hashtable();
		for (int i=0;i<envRecs.size();i++)
		{
			rec = (String)envRecs.elementAt(i);
			String match = this.index;

			// Parse the vector to find all managed systems
			// ie HOSTNAME = ibm1000 etc

			StringTokenizer t = new StringTokenizer(rec, fldSep);
			try
			{
				if ((t.hasMoreTokens()) && (t.nextToken().equals(match)))
				{
					if (t.hasMoreTokens())
						hostname = t.nextToken().trim();
					instance = "";
					if (t.hasMoreTokens())
						instance = t.nextToken().trim();
					if (!hostDB.containsKey(hostname))
						hostDB.put(hostname, instance);
				}
			}
			catch (Exception e)
			{
				return -1;
			}
		} //for

		// Fall back to the "default" records if no record matched the index
		if (hostDB.isEmpty()) {
			for (int i=0;i<envRecs.size();i++)
			{
				rec = (String)envRecs.elementAt(i);

				// Parse the vector to find all managed systems
				// ie HOSTNAME = ibm1000 etc

				StringTokenizer t = new StringTokenizer(rec, fldSep);
				try
				{
					if ((t.hasMoreTokens()) && (t.nextToken().equalsIgnoreCase("default")))
					{
						if (t.hasMoreTokens())
							hostname = t.nextToken().trim();
						instance = "";
						if (t.hasMoreTokens())
							instance = t.nextToken().trim();
						if (!hostDB.containsKey(hostname))
							hostDB.put(hostname, instance);

					}
				}
				catch (Exception e)
				{
					return -1;
				}
			} //for
		}

		if (hostDB.size() > 0)
		{
			return 0;
		}
		else
			return -1;
	}

	/**
	* Search environment file for a particular value.
	*
	* @param name (field) to search for
	* @param value to find
	*
	* @return true if value is found else return false
	*
	*/
	public boolean FindValue(String name, String value)
	{
		String rec = "";
		String key = "";
		int i = 0;
		int j=0;
		int field = 0;
		int start = 0;
		int end = 0;
		String tokenstr = "";

		// If they are searching for Hostname then set the field we would expect it in
		if (name.equalsIgnoreCase("HostName"))
			field = 0;

		for (i=0;i<envRecs.size();i++)
		{
			rec = (String)envRecs.elementAt(i);

			// Check if an empty record
			if (rec == null || rec.length()==0 ||
				rec.indexOf(fldSep)<0)
				continue;

			StringTokenizer t = new StringTokenizer(rec, fldSep);
			try
			{
				for (j=0;j<=field;j++)

					// Parse the rec to see if find key/value pair
					tokenstr = t.nextToken();

				if (tokenstr.equals(value))
					return true;
			}
			catch (Exception e)
			{
				return false;
			}
		} //for
		return false;
	}

	/**
	* Read the environment file for a particular value
	* which is based on parm name passed.
	*
	* @param name (field) to read
	*
	* @return value
	*
	*/
	public String ReadValue(String name)
	{
		if (hostDB.containsKey(name))
			return (String)hostDB.get(name);
		else
			return "";
	}

	/**
	* Write a value to the environment file
	*
	* @param name (field)to write value to
	* @param value to write to name
	*
	*/
	public void WriteValue(String name, String value)
	{
		try
		{
			hostDB.put(name, value);
		}
		catch (Exception e)
		{
		}
	}

	/**
	* Write a String of values to an environment file
	*
	* @param names (fields) to write values to
	* @param values to write to names
	*
	*/
	public void WriteValue(String[] names, String[] values)
	{
		int l = names.length;
		int i;
		for (i=0;i<l;i++)
			WriteValue(names[i], values[i]);
	}

	/**
	* Write a Vector of values to an environment file
	*
	* @param names (fields) to write values to
	* @param values to write to names
	*
	*/
	public void WriteValue(Vector names, Vector values)
	{
		int l = names.size();
		int i;
		String name = "";
		String value = "";
		for (i=0;i<l;i++)
		{
			name = (String)names.elementAt(i);
			value = (String)values.elementAt(i);
			WriteValue(name, value);
		}
	}

	/**
	* Write a matrix of values to an environment file
	*
	* @param k1 matrix of key/value pairs for writing
	*
	*/
	public void WriteValue(String[][] k1)
	{
		int l = k1[0].length;
		int i;
		for (i=0;i<l;i++)  // First tier is names
			if (k1[0][i] != null)
				WriteValue(k1[0][i], k1[1][i]);
	}

	/**
	* Delete all of the records whose first field is this instance's index.
	*
	*/
	public void DeleteAllValues()
	{
		String src = "";
		String Host = "";
		String val = "";
		int k = 0;
		String S = "";
		Vector lst =  (Vector)envRecs.clone();  // avoids ConcurrentModificationException

		for (int i=0;i<lst.size();i++)
		{
			src = (String)lst.elementAt(i);
			k = src.indexOf(fldSep);
			if (k <= 0)
				continue;
			S = src.substring(0,k).trim();
			if (!S.equals(index))
				continue;

			// Remove record from Vector
			envRecs.removeElement(src);
		}
	}

	/**
	* Write a new set of values for a particular product to the
	* environment file.
	* Existing values are removed and new values are inserted.
	*
	* @param prod Product we are writing values to
	* @param ht Hashtable of key/value pairs for writing
	*
	* @return Vector environment records
	*
	*/
	public Vector createKpcenvRecs(String prod, Hashtable ht)
	{
		String rec = "";
		Object value = null;
		String key = "";
		String find = "";
		String newVal = "";
		String prefix = "";
		int j = 0;
		String newrec = "";

		Vector newRecs = new Vector(100,40);
		Vector keyList = new Vector(40,20);

		// Need a list of keys so can access value
		for ( Enumeration e = ht.keys() ; e.hasMoreElements() ;)
		{
			key = (String)e.nextElement();

			// Check if key exists
			if (!keyList.contains(key))
				// If no key, add to List
				keyList.addElement(key);
		}

		// Make sure the product keys are in sorted order.
		ProductDB.sortStringVector(keyList);

		for (int x=0;x<envRecs.size();x++)
		{
			rec = (String)envRecs.elementAt(x);

			// Need to totally remove previous values for prd (since keys may
			// disappear).
			prefix = prod + fldSep;
			if (!rec.startsWith(prefix))
			{
				// Check if this record exists
				if (!newRecs.contains(rec))
					newRecs.addElement(rec);
			}
		} // envRecs

		// Rebuild rec from secondary collections we've read.
		for (int i=0;i<keyList.size();i++)
		{
			key = (String)keyList.elementAt(i);
			newVal = (String)ht.get(key);

			if (newVal.length() > 0)
				newrec = prod + fldSep + key + fldSep + newVal + fldSep;
			else
				newrec = prod + fldSep + key + fldSep;

			// Check if this record already exists in Vector
			if (!newRecs.contains(newrec))
				newRecs.addElement(newrec);

		} //for (int i=0;i<keyList.size();i++)

		envRecs = newRecs;
		return newRecs;

	} //CreateKpcenvRecs

	/**
	* Write a new configuration file for a product.
	*
	* @param ht Hashtable of key/value pairs for writing
	* @param tmpl uninstalled, uncompiled template rec Vector
	* @param opt 1 = produce kpcenv entry records, 2 = produce configuration records
	*
	* @return Vector with proper records in it
	*
	*/
	public Vector createConfigRecs(Hashtable ht, Vector tmpl, int opt)
	{
		Vector res = null;

		this.option = opt;

		res = createConfigRecs(ht, tmpl);
		if (res == null)
			res = new Vector(10,5);

		return res;
	} //createConfigRecs

	/**
	* Write a new configuration file for a product, using the current option.
	*
	* @param ht Hashtable of key/value pairs for writing
	* @param tmpl uninstalled, uncompiled template rec Vector
	*
	* @return Vector with proper records in it, or null when a template record fails
	*
	*/
	public Vector createConfigRecs(Hashtable ht, Vector tmpl)
	{
		Vector resRecs = new Vector(60,20);
		Vector cfgRecs = new Vector(60,20);
		String rec = "";
		int lineno = 0;
		String newRec = "";
		String s = "";
		String pc = "";		  // Product code
		String rsprec = "";
		String binarch = "";
		String candlehome = "";
		String kfile = "";
		int l = 0;
		int k = 0;
		int rc = 0;
		String newkey = "";
		int addKdir = 1;

		if (ht.containsKey("BINARCH"))
			binarch = (String)ht.get("BINARCH");
		if (ht.containsKey("CANDLEHOME"))
			candlehome = (String)ht.get("CANDLEHOME");
		if (ht.containsKey("PRODUCTCODE"))
			pc = (String)ht.get("PRODUCTCODE");

		try
		{
			for (int i=0;i<tmpl.size();i++)
			{
				rec = (String)tmpl.elementAt(i);

				// Build the CT_CMSLIST record from the protocol settings
  			    if (rec.indexOf("CT_CMSLIST")>=0)
				{
					String nodeName = "";
					String m_BackupIP1 = "";
					String m_BackupIP2 = "";
					String m_backupIP = "";
					String m_lu62name = "";
					String m_logModein = "";
					String m_NetName = "";
					String m_NetProto = "";
					String m_BK1NP = "";
					String m_BK2NP = "";
					String m_lu62nameHS = "";
					String m_logModeinHS = "";
					String m_NetNameHS = "";
					String m_NetProtoHS = "";
					String m_BK1NPHS = "";
					String m_BK2NPHS = "";
					int numIT = 6;
					String cmsList = "export CT_CMSLIST=";

					if (ht.containsKey("HOSTNAME"))
						nodeName = (String)ht.get("HOSTNAME");
 					if (ht.containsKey("FTO"))
						m_BackupIP1 = (String)ht.get("FTO");
 					if (ht.containsKey("MIRROR"))
						m_BackupIP2 = (String)ht.get("MIRROR");
 					if (ht.containsKey("NETWORKPROTOCOL"))
						m_NetProto = (String)ht.get("NETWORKPROTOCOL");
 					if (ht.containsKey("BK1NETWORKPROTOCOL"))
						m_BK1NP = (String)ht.get("BK1NETWORKPROTOCOL");
 					if (ht.containsKey("BK2NETWORKPROTOCOL"))
						m_BK2NP = (String)ht.get("BK2NETWORKPROTOCOL");
 					if (ht.containsKey("LUNAME"))
						m_lu62name = (String)ht.get("LUNAME");
 					if (ht.containsKey("LOGMODE"))
						m_logModein = (String)ht.get("LOGMODE");
 					if (ht.containsKey("NETNAME"))
						m_NetName = (String)ht.get("NETNAME");

 					if (ht.containsKey("HSNETWORKPROTOCOL"))
						m_NetProtoHS = (String)ht.get("HSNETWORKPROTOCOL");
 					if (ht.containsKey("BK1HSNETWORKPROTOCOL"))
						m_BK1NPHS = (String)ht.get("BK1HSNETWORKPROTOCOL");
 					if (ht.containsKey("BK2HSNETWORKPROTOCOL"))
						m_BK2NPHS = (String)ht.get("BK2HSNETWORKPROTOCOL");
 					if (ht.containsKey("HSLUNAME"))
						m_lu62nameHS = (String)ht.get("HSLUNAME");
 					if (ht.containsKey("HSLOGMODE"))
						m_logModeinHS = (String)ht.get("HSLOGMODE");
 					if (ht.containsKey("HSNETNAME"))
						m_NetNameHS = (String)ht.get("HSNETNAME");

					// If value ends with a colon, strip it off.
					if (((l = m_NetProtoHS.length()) > 0) && (m_NetProtoHS.endsWith(":")))
						m_NetProtoHS = m_NetProtoHS.substring(0, l-1);

					if (((l = m_BK1NPHS.length()) > 0) && (m_BK1NPHS.endsWith(":")))
						m_BK1NPHS = m_BK1NPHS.substring(0, l-1);

					if (((l = m_BK2NPHS.length()) > 0) && (m_BK2NPHS.endsWith(":")))
						m_BK2NPHS = m_BK2NPHS.substring(0, l-1);

					if (m_BK1NP.equalsIgnoreCase("none"))
						m_BK2NP = "none";
					if (m_BK1NPHS.equalsIgnoreCase("none"))
						m_BK2NPHS = "none";

					// Check if FTO
					if (m_BackupIP1.equalsIgnoreCase("NO"))
						numIT = 3;

					for (int m=0;m<numIT;m++)
					{
						String protocol = m_NetProto;
						if (m == 1) protocol = m_BK1NP;
						if (m == 2) protocol = m_BK2NP;
						if (m == 3) protocol = m_NetProtoHS;
						if (m == 4) protocol = m_BK1NPHS;
						if (m == 5) protocol = m_BK2NPHS;

						if ((protocol.equals("ip")) || (protocol.equals("ip.pipe")) || (protocol.equals("ip.spipe")))
						{
							// Primary IP
							if (m < 3)
							{
								if (Utilities.testIP(nodeName) != 0)
									cmsList += protocol + ":" + nodeName + ";";
								else
									cmsList += protocol + ":" + "#" + nodeName + ";";
							} else {
								// Backup
								if (Utilities.testIP(m_BackupIP2) != 0)
									cmsList += protocol + ":" + m_BackupIP2 + ";";
								else
									cmsList += protocol + ":" + "#" + m_BackupIP2 + ";";
							}
						}

						// VTAM
						if (protocol.equals("sna"))
						{
							// Primary IP
							if (m < 3)
								cmsList += protocol + ":" + m_NetName + "." + m_lu62name + "." + m_logModein + ".SNASOCKETS;";
							else
								// Backup
								cmsList += protocol + ":" + m_NetNameHS + "." + m_lu62nameHS + "." + m_logModeinHS + ".SNASOCKETS;";
						}
					} //for (int m=0;m<numIT;m++)

					// Remove last semicolon
					newRec = cmsList.substring(0, cmsList.length()-1);

				} else if (rec.indexOf("KDE_TRANSPORT") >= 0)
				{
					// Skipped
					continue;
				} else if (rec.indexOf("KDC_PORTS") >= 0)
				{
					// Skipped
					continue;

				} else if (rec.indexOf("KDC_FAMILIES") >= 0 && !pc.equals("ru"))
				{
					// Special handling needed for KDC_FAMILIES.
					newRec = getKDC_Families(pc, ht, rec);
				} else if (rec.indexOf("KDS_KCF_DB2_NAME=") >= 0) {
					if (!( Utilities.isDefined((String)ht.get("KDS_KCF_DB2_NAME"))))
						continue;
					newRec = "KDS_KCF_DB2_NAME=RKCFAPLT";  // fixed value whenever one is defined
				} else if (rec.indexOf("KDS_RUN") >= 0)
				{
					String message = "";
					String mom = "";
					if (ht.containsKey("BINARCH"))
						binarch = (String)ht.get("BINARCH");
					String cmsType = "";
					if (ht.containsKey("CMSTYPE"))
						cmsType = (String)ht.get("CMSTYPE");

					newRec = rec;
					if ((Utilities.isSoapEnabled()) && (rec.indexOf("KSHCMS.WEBSQL") == -1))
					{
						newRec = rec + ";KSHCMS.WEBSQL";
					}

					if (cmsType.equalsIgnoreCase("*REMOTE"))
					{
						// Strip any KSHCMS.WEBSQL from the remote HUB
						newRec = Utilities.textRemove(newRec, ";KSHCMS.WEBSQL");
					}
				} else if (rec.indexOf("COMMAND=ktxagent") >= 0 && (pc.equals("tx")))
				{
					// Allow for TX agents to be version 6.x/7.x
					String tl = "";
					if (ht.containsKey("TXLEVEL"))
						tl = (String)ht.get("TXLEVEL");
					if (tl.length() == 0)
						tl = "6.5";  // fallback
					newRec = rec;
					if (tl.equalsIgnoreCase("7.X"))
						newRec = "COMMAND=ktxagent7x";
				} else if (rec.indexOf("KSH_DIRECTORY=") >= 0) {
					// If we find KSH_DIRECTORY in the list already we will not add it again
					addKdir = 0;
					newRec = rec;
				} else {
					// Substitute in any appropriate values from the hash table to this new record
					newRec = replaceDelimitedString(rec, ht);
				}

				// Add to resulting record Vector
				resRecs.addElement(newRec);
			}

			if (Utilities.isSoapEnabled() && (addKdir != 0))
			{
				String cellname = "";
				if (ht.containsKey("CELLNAME"))
					cellname = (String)ht.get("CELLNAME");
				resRecs.addElement("KSH_DIRECTORY=" + candlehome + fs + "tables" + fs + cellname + fs + "HTML");
			}
		}
		catch (Exception fe) {
			fe.printStackTrace();
			return null;
		}

		// Replace any KDCB0_HOSTNAME record with the PRIMARYIP value, if there is one.
		// The MS agent is left out.

		if (!pc.equals("ms"))
		{
			String primaryIP = "";
			if (ht.containsKey("PRIMARYIP"))
				primaryIP = (String)ht.get("PRIMARYIP");

			if (primaryIP.equalsIgnoreCase("none"))
				primaryIP = "";

			// Remove any KDCB0_HOSTNAME line we have added so far in the list
			for (int j=0; j<resRecs.size(); j++) {
				s = (String)resRecs.elementAt(j);
				if (s.startsWith("KDCB0_HOSTNAME")) {
					resRecs.removeElementAt(j);
					break;
				}
			}

			if (primaryIP.length() > 0)
				resRecs.addElement("KDCB0_HOSTNAME=" + primaryIP);
		}

		if (option == 1)
		{
			if (!pc.equals("mf") && !pc.equals("m4"))
				resRecs.insertElementAt("#!/bin/ksh",0);
		}

		// Quote the values and transfer to the cfgRecs Vector.

		for (int i=0;i<resRecs.size();i++)
		{
			s = (String)resRecs.elementAt(i);

			if (option == 1)
			{
				k = s.indexOf("=");
				if (k > -1 && !pc.equals("mf") && !pc.equals("m4"))
					rec = s.substring(0,k) + "=" + "\'" + s.substring(k+1) + "\'";
				else
					rec = s;
			}
			else
				rec = s;
			cfgRecs.addElement(rec);
		}

		if (pc.equals("hd"))
		{
			String classPath = "CLASSPATH=" + candlehome + "/" + binarch + "/bin/jdbc.jar" + ":" +
								candlehome + "/" + binarch + "/bin/khdxprtj.jar" + ":${CLASSPATH}";

			for (int k1 = 0; k1 < cfgRecs.size(); k1++)
			{
				rec = (String)cfgRecs.elementAt(k1);
				if (rec.startsWith("CLASSPATH="))
				{
					cfgRecs.removeElementAt(k1); //Explicit changes to CLASSPATH go to end of file.
					cfgRecs.addElement(classPath);
					break;
				}
			}
		}

		return cfgRecs;

	} //createConfigRecs

	public String getKDC_Families(String prodCode, Hashtable hdb, String rec)
	{
		String nodeName  = "";
		String m_BackupIP1 = "";
		String m_BackupIP2 = "";
		String m_backupIP = "";
		String tmp = "";
		String newRec = "export KDC_FAMILIES=";
		String ports  = "";
		String primaryProtocol = "";
		String bk1Protocol = "";
		String bk2Protocol = "";
		String portStatus = "";
		String ipPipePort  = "";
		String ipSpipePort  = "";
		String snaPort  = "135";
		String tempStr = "";

		if (hdb.containsKey("NETWORKPROTOCOL"))
			primaryProtocol = (String)hdb.get("NETWORKPROTOCOL");
		if (hdb.containsKey("BK1NETWORKPROTOCOL"))
			bk1Protocol = (String)hdb.get("BK1NETWORKPROTOCOL");
		if (hdb.containsKey("BK2NETWORKPROTOCOL"))
			bk2Protocol = (String)hdb.get("BK2NETWORKPROTOCOL");

		if (hdb.containsKey("PORTNUMBER"))
		{
			ports = (String)hdb.get("PORTNUMBER");
			portStatus = Utilities.editPortSpec(ports, true);
			if (portStatus.startsWith("ERROR"))
			{
				System.out.println(portStatus);
				// The value is still used as is
			}
		}

		if (hdb.containsKey("IPPIPEPORTNUMBER"))
			ipPipePort = (String)hdb.get("IPPIPEPORTNUMBER");
		if (hdb.containsKey("IPSPIPEPORTNUMBER"))
			ipSpipePort = (String)hdb.get("IPSPIPEPORTNUMBER");

		if ((rec.indexOf("DEFAULT_PROTOCOL_SETTINGS") >= 0) || (rec.equals("KDC_FAMILIES=$NETWORKPROTOCOL$")))
		{
			// Special handling
			tmp = "";
			boolean ipIncluded = false;
			boolean pipeIncluded = false;
			boolean spipeIncluded = false;
			boolean snaIncluded = false;

			for (int i=0;i<3;i++)
			{
				String pr = primaryProtocol;
				if (i == 1) pr = bk1Protocol;
				if (i == 2) pr = bk2Protocol;

				// Port or protocol?
				if (pr.equals("ip"))
				{
					tmp = tmp + portStatus + " ";
					ipIncluded = true;
				} else if (pr.equals("ip.pipe"))
				{
					tmp = tmp + "ip.pipe port:" + ipPipePort + " ";
					pipeIncluded = true;
				} else if (pr.equals("ip.spipe"))
				{
					tmp = tmp + "ip.spipe port:" + ipSpipePort + " ";
					spipeIncluded = true;
				} else if (pr.equals("sna"))
				{
					tmp = tmp + "sna port:" + snaPort + " ";
					snaIncluded = true;
				} else
					break;
			}

			if (!ipIncluded) tmp = tmp + "ip use:n ";
			if (!pipeIncluded) tmp = tmp + "ip.pipe use:n ";
			if (!spipeIncluded) tmp = tmp + "ip.spipe use:n ";
			if (!snaIncluded) tmp = tmp + "sna use:n ";
			tmp = tmp.trim();
			newRec = "export KDC_FAMILIES=" + tmp;
		} else
		{
			// Substitute the protocol and port values into the record as it is
			return Utilities.textReplace(Utilities.textReplace(Utilities.textReplace(rec, "$NETWORKPROTOCOL$", primaryProtocol),
					"$IPPIPEPORTNUMBER$", ipPipePort), "$PORTNUMBER$", portStatus);
		}

		if (!prodCode.equals("br"))
		{
			if (Utilities.isSoapEnabled())
				newRec += " HTTP:1920";
		} else
			newRec = "export KDC_FAMILIES=HTTP:1922 " + tmp;

		return newRec;
	}

	/**
	* Look through a String and substitute for any hash values found
	*
	* @param ht hashtable of key/values
	* @param src String to look for matches
	*
	*/
	public String replaceDelimitedString(String src, Hashtable ht)
	{
		return replaceDelimitedString(src, '$', ht);
	} //replaceDelimitedString

	/**
	* Look through a String and substitute for any hash values found
	*
	* @param ht hashtable of key/values
	* @param src String to look for matches
	* @param delim string will do substitution for
	*
	*/
	public String replaceDelimitedString(String src, char delim, Hashtable ht)
	{
		String newSrc = "";
		String result = "";
		String key = "";
		int  start = 0;
		int limit = 0;
		String val = "";

		String temp = src;
		start = temp.indexOf(delim);

		if (start != -1)
			limit = temp.indexOf(delim, start+1);
		if (limit == -1)
			start = -1;

		while (start != -1)
		{
			key = temp.substring(start+1, limit);

			if (ht.containsKey(key))
				val = (String)ht.get(key);
			else
				val = "";

			// Check value not $key$
			if (val.equals(delim + key + delim))
				val = "";

			// If SAP Password lets scramble it
			if (key.equals("SAPPASSWORD") && (val.length() > 0))
				val = Utilities.scramble(val.trim());

			if (start != 0)
				result = temp.substring(0, start) + val + temp.substring(limit+1);
			else
				result = val + temp.substring(limit+1);

			temp = result;
			start = temp.indexOf(delim);
			if (start != -1) {
				limit = temp.indexOf(delim, start+1);
				if (limit == -1)
					start = -1;
				else
					start = temp.indexOf(delim);
			} else
				limit = -1;

			// If we found the SAP Password then just jump out since Substitute already carried out
			if (key.equals("SAPPASSWORD"))
				break;
		}

		if (result.length() == 0)
			result = temp;

		return result;
	} //replaceDelimitedString

	public String GetBinarch(String pid)
	{
		return (getFromRunInfo(this.index, "?", pid, "?", "!"));
	}
	public String GetCMSPID(String ins)
	{
		return (getFromRunInfo(this.index, "ms", "!", ins, "?"));
	}
	public String GetInstance(String pid)
	{
		return (getFromRunInfo(this.index, this.prodCode, pid, "!", "?"));
	}
	public String[] GetRunningInstances(String ins)
	{
		return (getFromRunInfo2("!", this.prodCode, "?", ins, "?"));
	}
	public String GetInstance1(String pid)
	{
		return (getFromRunInfo(this.index, "?", pid, "!", "?"));
	}
	public String GetProductCode(String pid)
	{
		return (getFromRunInfo(this.index, "!", pid, "?", "?"));
	}
	public String[] GetRunPID()
	{
		return (getFromRunInfo2(this.index, this.prodCode, "!", "?", "?"));
	}
	public String[] GetRunPIDs()
	{
		return (getFromRunInfo2(this.index, "?", "!", "?", "?"));
	}

	public String getFromRunInfo(String host, String productCode, String pid, String instance, String binArch)
	{
		String fileName = "";
		String fileContents = "";
		String fieldSep = "";
		String field1 = "";
		String field2 = "";
		String field3 = "";
		String field4 = "";
		String field5 = "";
		String param1 = "";
		String param2 = "";
		String param3 = "";
		String param4 = "";
		String param5 = "";
		String newRunRec = "";
		Vector tempRec = null;
		String valOf = "";
		String result = "";
		String rec = "";
		boolean foundRec = false;
		int startPos = 0;
		int endPos = 0;

		//read file into a vector so records can be accessed
		fileName = candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo";
		tempRec = MoreCSI.getBigKFile(fileName);

		if (tempRec == null)
		{
			return "ERROR - could not get the contents of \"" + fileName + "\"";
		}

		// Check for empty file
		if (tempRec.isEmpty())
			return "";

		// Get the field separator in effect for this product code

		fieldSep = getFieldSep(tempRec);
		if (fieldSep.startsWith("ERROR"))
		  return fieldSep;

		field1 = host.trim();
		field2 = productCode.trim();
		field3 = pid.trim();
		field4 = instance.trim();
		field5 = binArch.trim();

		valOf = "";

		for (int k=0;k<tempRec.size();k++)
		{
			// First check if the record has anything todo with our input

			rec = ((String)tempRec.elementAt(k)).trim();
			if (rec.startsWith("FIELDSEP"))
				continue;

			if (rec.indexOf(fieldSep) < 0)
				continue;

			StringTokenizer tzr = new StringTokenizer(rec, fieldSep);

			if (tzr.countTokens() != 5)
				continue;

			param1 = tzr.nextToken();  //host
			param1 = param1.trim();

			param2 = tzr.nextToken();  //product code
			param2 = param2.trim();

			param3 = tzr.nextToken();  //pid
			param3 = param3.trim();

			param4 = tzr.nextToken();  //instance
			param4 = param4.trim();

			param5 = tzr.nextToken();  //binary architecture
			param5 = param5.trim();

			// "?" matches any value, "!" matches any value and selects it as
			// the return value, anything else must match exactly
			if (field1.equals("!"))
				valOf = param1;
			else if (!field1.equals("?"))
				param1 = field1;

			if (field2.equals("!"))
				valOf = param2;
			else if (!field2.equals("?"))
				param2 = field2;

			if (field3.equals("!"))
				valOf = param3;
			else if (!field3.equals("?"))
				param3 = field3;

			if (field4.equals("!"))
				valOf = param4;
			else if (!field4.equals("?"))
				param4 = field4;

			if (field5.equals("!"))
				valOf = param5;
			else if (!field5.equals("?"))
				param5 = field5;

			newRunRec = param1 + fieldSep +
						param2 + fieldSep +
						param3 + fieldSep +
						param4 + fieldSep +
						param5 + fieldSep;

			// The last matching record wins
			if (newRunRec.equals(rec))
			{
				foundRec = true;
				result = valOf;
			}

		} //for (int k=0;k<tempRec.size();k++)

		// Fill in the result set data

		if (foundRec)
			return result;
		else
			return ("");
	} //getFromRunInfo

	public String[] getFromRunInfo2(String param1, String param2, String param3, String param4, String param5)
	{
		String fileName = "";
		String fileContents = "";
		String fieldSep = "";
		String field1 = "";
		String field2 = "";
		String field3 = "";
		String field4 = "";
		String field5 = "";
		String param11 = "";
		String param12 = "";
		String param13 = "";
		String param14 = "";
		String param15 = "";
		String newRunRec = "";
		Vector tempRec = null;
		String valOf = "";
		String rec = "";
		String[] S = new String[1];
		int startPos = 0;
		int endPos = 0;
		Vector cList = new Vector(10,10);  //Vector of items to return

		//read file into a vector so records can be accessed
		fileName = candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo";
		tempRec = MoreCSI.getBigKFile(fileName);

		if (tempRec == null)
		{
			S[0] = "ERROR - could not get the contents of \"" + fileName + "\"";
			return S;
		}

		// Check for empty file
		if (tempRec.isEmpty())
		{
			S[0] = "";
			return S;
		}

		// Get the field separator in effect for this product code

		fieldSep = getFieldSep(tempRec);
		if (fieldSep.startsWith("ERROR")) {
			S[0] = fieldSep;
			return S;
		}

		field1 = param1.trim();
		field2 = param2.trim();
		field3 = param3.trim();
		field4 = param4.trim();
		field5 = param5.trim();

		valOf   = "";

		for (int k=0;k<tempRec.size();k++)
		{
			// First check if the record has anything todo with our input

			rec = ((String)tempRec.elementAt(k)).trim();
			if (rec.startsWith("FIELDSEP"))
				continue;
			if (rec.indexOf(fieldSep) < 0)
				continue;

			StringTokenizer tzr = new StringTokenizer(rec, fieldSep);

			if (tzr.countTokens() != 5)
				continue;

			param11 = tzr.nextToken();  //host
			param11 = param11.trim();

			param12 = tzr.nextToken();  //product code
			param12 = param12.trim();

			param13 = tzr.nextToken();  //pid
			param13 = param13.trim();

			param14 = tzr.nextToken();  //instance
			param14 = param14.trim();

			param15 = tzr.nextToken();  //binary architecture
			param15 = param15.trim();

			// "?" matches any value, "!" matches any value and selects it as
			// the value to collect, anything else must match exactly
			if (field1.equals("!"))
				valOf = param11;
			else if (!field1.equals("?"))
				param11 = field1;

			if (field2.equals("!"))
				valOf = param12;
			else if (!field2.equals("?"))
				param12 = field2;

			if (field3.equals("!"))
				valOf = param13;
			else if (!field3.equals("?"))
				param13 = field3;

			if (field4.equals("!"))
				valOf = param14;
			else if (!field4.equals("?"))
				param14 = field4;

			if (field5.equals("!"))
				valOf = param15;
			else if (!field5.equals("?"))
				param15 = field5;

			newRunRec = param11 + fieldSep +
						param12 + fieldSep +
						param13 + fieldSep +
						param14 + fieldSep +
						param15 + fieldSep;

			if (newRunRec.equals(rec))
			{
				if (!cList.contains(valOf))
					cList.addElement(valOf);
			}
		} //for (int k=0;k<tempRec.size();k++)

		// Fill in the result set data

		if (cList.size() > 0)
		{
			ProductDB.sortStringVector(cList);
			String[] resStr = new String[cList.size()];
			cList.copyInto(resStr);
			return resStr;
		} else {
			S[0] = "";
			return S;
		}
	} //getFromRunInfo2

	public String[] ListOfAllConfiguredCMS()
	{
		String host = "";
		String tstr = "";
		int start = 0;
		int limit = 0;
		String key = "";
		String dta = "";
		String rec = null;
		String fieldSep = "";
		Vector cList = new Vector(10,10);
		String[] S = new String[1];
		int i = 0;
		String fileName = candlehome + fs + "config" + fs + ".ConfigData" + fs + "k" + "ms" + "env";
		Vector tempRec = MoreCSI.getBigKFile(fileName);

		if (tempRec == null || tempRec.isEmpty())
		{
			S[0] = "ERROR - could not get the contents of \"" + fileName + "\"";
			return S;
		}

		// Get the field separator in effect for this product code

		fieldSep = getFieldSep(tempRec);
		if (fieldSep.startsWith("ERROR")) {
			S[0] = fieldSep;
			return S;
		}

		int k = 0;

		for (int j=0;j<tempRec.size();j++)
		{
			rec = ((String)tempRec.elementAt(j)).trim();
			if (rec.startsWith("FIELDSEP"))
				continue;

			try
			{
				k = rec.indexOf(fieldSep);
				if (k < 0)
					continue;
				host = rec.substring(0, k).trim();
				if (host.equalsIgnoreCase("default"))
					continue;
				start = k + 1;
				limit = rec.indexOf(fieldSep, start);

				key = rec.substring(start, limit).trim();
				if (key.equals("CELLNAME"))
				{
					start = limit + 1;
					limit = rec.indexOf(fieldSep, start);
					if (limit < 0)
						continue;
					else
					{
						dta = rec.substring(start, limit).trim();
						if (!cList.contains(dta))
							cList.addElement(dta);
					}
				}
			}
			catch (Exception e)
			{
				S[0] = "ERROR - could not parse record \"" + rec + "\"";
				return S;
			}
		} //for (int j=0;j<tempRec.size();j++)

		// Fill in the result set data
		if (cList.size() > 0)
		{
			ProductDB.sortStringVector(cList);
			String[] resStr = new String[cList.size()];
			cList.copyInto(resStr);
			return resStr;
		} else {
			S[0] = "";
			return S;
		}
	}

	public String[][] ListOfAllRunningAgents()
	{
		Vector cList = null;  //Vector of items to return
		Vector dList = null;  //Vector of items to return
		Vector eList = null;  //Vector of items to return
		String[][] mdArray = new String[1][];

		String fileName = "";
		String pid = "";
		String fileContents = "";
		String fieldSep = "";
		int j = 0;
		Vector tempRec = null;
		String rec = "";
		String[] S = new String[1];

		cList = new Vector(10,10);
		dList = new Vector(10,10);
		eList = new Vector(10,10);

		//read file into a vector so records can be accessed
		fileName = candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo";
		tempRec = MoreCSI.getBigKFile(fileName);

		if (tempRec == null)
		{
			S[0] = "ERROR - could not get the contents of \"" + fileName + "\"";
			mdArray[0] = S;
			return mdArray;
		}

		if (tempRec.isEmpty())
		{
			S[0] = "";
			mdArray[0] = S;
			return mdArray;
		}

		// Get the field separator in effect for this product code
		fieldSep = getFieldSep(tempRec);
		if (fieldSep.startsWith("ERROR")) {
			S[0] = fieldSep;
			mdArray[0] = S;
			return mdArray;
		}

		for (int k=0;k<tempRec.size();k++)
		{
			// First check if the record has anything todo with our input

			rec = ((String)tempRec.elementAt(k)).trim();
			if (rec.startsWith("FIELDSEP"))
				continue;
			if (rec.indexOf(fieldSep) < 0)
				continue;

			String item = "";
			StringTokenizer tzr = new StringTokenizer(rec, fieldSep);
			for (j=0;tzr.hasMoreTokens();j++)
			{
				if (j == 0)
					cList.addElement(tzr.nextToken().trim()); // List of Instances
				else if (j == 1)
					dList.addElement(tzr.nextToken().trim()); // List of Product Codes
				else if (j == 4)
					eList.addElement(tzr.nextToken().trim()); // List of Binary Interface
				else
					item = tzr.nextToken();
			} //for (j=0;tzr.hasMoreTokens();j++)
		} //for (int k=0;k<tempRec.size();k++)

		// Fill in the result set data

		if ((cList.size() > 0) && (dList.size() > 0)  && (eList.size() > 0))
		{
			mdArray = new String[3][];

			// Binary Interface
			mdArray[0] = new String[eList.size()];
			eList.copyInto(mdArray[0]);

			// ProductCode
			mdArray[1] = new String[dList.size()];
			dList.copyInto(mdArray[1]);

			// Instance
			mdArray[2] = new String[cList.size()];
			cList.copyInto(mdArray[2]);
		} else {
			S[0] = "";
			mdArray[0] = S;
			return mdArray;
		}

		return mdArray;
	} //ListOfAllRunningAgents

	public String[] ListOfConfiguredAgents()
	{
		String host = "";
		String tstr = "";
		int start = 0;
		int limit = 0;
		String key = "";
		String rec = null;
		Vector cList = new Vector(10,10);
		String[] S = new String[1];
		int i = 0;
		String fieldSep = "|";
		String fileContents = "";
		Vector tempRec = null;

		String fileName = candlehome + fs + "config" + fs + ".ConfigData" +
						  fs + "ConfigInfo";
		tempRec = MoreCSI.getBigKFile(fileName);

		if (tempRec == null)
		{
			S[0] = "ERROR - could not get the contents of \"" + fileName + "\"";
			return S;
		}

		if (tempRec.isEmpty())
		{
			S[0] = "";
			return S;
		}

		for (int j=0;j<tempRec.size();j++)
		{
			rec = ((String)tempRec.elementAt(j)).trim();
			if (rec.startsWith("FIELDSEP"))
				continue;

			try
			{
				i = rec.indexOf(fieldSep);
				if (i < 0)
					continue;
				host = rec.substring(0, i).trim();
				if (!cList.contains(host))
					cList.addElement(host);
			}
			catch (Exception e)
			{
				S[0] = "ERROR - could not parse record \"" + rec + "\"";
				return S;
			}
		} //for (int j=0;j<tempRec.size();j++)

		// Fill in the result set data
		if (cList.size() > 0)
		{
			ProductDB.sortStringVector(cList);
			String[] resStr = new String[cList.size()];
			cList.copyInto(resStr);
			return resStr;
		} else {
			S[0] = "";
			return S;
		}
	}

	public String[] ListOfConfiguredCMS(String hostName)
	{
		return listFromKpcenv("ms", "HOSTNAME", hostName);
	}

	public String[] ListOfConfiguredPS(String binArch)
	{
		return listFromKpcenv("ps", "BINARCH", binArch);
	}

	public String[] ListOfConfiguredSAP(String binArch)
	{
		return listFromKpcenv("sa", "BINARCH", binArch);
	}
	public String[] ListOfConfiguredTX(String binArch)
	{
		return listFromKpcenv("tx", "BINARCH", binArch);
	}
	public String[] ListOfConfiguredPC(String binArch, String prd)
	{
		String[] tmpStr = listFromKpcenv(prd, "BINARCH", binArch);
		Vector cList = new Vector(tmpStr.length);
		String[] resStr;

		for (int i=0;i<tmpStr.length;i++)
			if (!tmpStr[i].equals(""))
				cList.addElement(tmpStr[i]);

		if (cList.size() > 0)
		{
			resStr = new String[cList.size()];
			for (int i=0;i<cList.size();i++)
				resStr[i] = (String)cList.elementAt(i);
		} else {
			resStr = new String[1];
			resStr[0] = "";
		}
		return resStr;
	}

	public String[] ListOfConfiguredUM(String binArch)
	{
		int i = 0;

		String[] tmpStr = listFromKpcenv("um", "BINARCH", binArch);
		Vector cList = new Vector(tmpStr.length);
		String[] resStr;

		for (i=0;i<tmpStr.length;i++)
		{
			// Get the managed systems
			String instanceSuffix = "_" + tmpStr[i];
			String[] mStr = listFromKpcenv("um", "INSTANCE", instanceSuffix);
			int k = 0;
			if (!mStr[0].equals(""))
				cList.addElement(tmpStr[i]);
		}

		if (cList.size() > 0)
		{
			resStr = new String[cList.size()];
			for (int k=0;k<cList.size();k++)
				resStr[k] = (String)cList.elementAt(k);
			return resStr;
		} else {
			resStr = new String[1];
			resStr[0] = "";
			return resStr;
		}
	}

	public String[] ListOfHostNames(String binArch)
	{
		return listFromKpcenv(prodCode, "BINARCH", binArch);
	}

	public String[] ListOfInstances()
	{
		return getFromRunInfo2(this.index, this.prodCode, "?", "!", "?");
	}

	public String[] ListOfRunningAgents()
	{
		return getFromRunInfo2(this.index, "!", "?", "?", "?");
	}

	// Returns the instances of the CMSs running on this host.
	public String[] ListOfRunningCMS()
	{
		return getFromRunInfo2(this.index, "ms", "?", "!", "?");
	}

	public String[] ListOfRunningWE()
	{
		return getFromRunInfo2(this.index, "we", "?", "!", "?");
	}

	public String[] ListOfRunningUM()
	{
		return getFromRunInfo2(this.index, "um", "?", "!", "?");
	}

	public String[] ListOfStartableCMS(String binArch)
	{
		return listFromKpcenv("ms", "BINARCH", binArch);
	}

	public String[] listFromKpcenv(String manCode, String ofKey, String ofVal)
	{
		String host = "";
		String tstr = "";
		int start = 0;
		int limit = 0;
		String key = "";
		String dta = "";
		String rec = null;
		String fieldSep = "";
		Vector cList = new Vector(10,10);
		String[] S = new String[1];
		int i = 0;
		String fileContents = "";
		Vector tempRec = null;
		String fileName = candlehome + fs + "config" + fs + ".ConfigData" +
						  fs + "k" + manCode + "env";

		tempRec = MoreCSI.getBigKFile(fileName);

		if (tempRec == null || tempRec.isEmpty())
		{
			S[0] = "ERROR - could not get the contents of \"" + fileName + "\"";
			return S;
		}

		// Get the field separator in effect for this product code

		fieldSep = getFieldSep(tempRec);
		if (fieldSep.startsWith("ERROR"))
		{
			S[0] = fieldSep;
			return S;
		}

		int k = 0;

		for (int j=0;j<tempRec.size();j++)
		{
			rec = ((String)tempRec.elementAt(j)).trim();
			if (rec.startsWith("FIELDSEP"))
				continue;

			try
			{
				k = rec.indexOf(fieldSep);
				if (k < 0)
					continue;
				host = rec.substring(0, k).trim();
				if (host.equalsIgnoreCase("default"))
					continue;
				start = k + 1;
				limit = rec.indexOf(fieldSep, start);

				key = rec.substring(start, limit).trim();
				if (key.equals(ofKey))
				{
					start = limit + 1;
					limit = rec.indexOf(fieldSep, start);
					if (limit < 0)
						continue;
					else
					{
						dta = rec.substring(start, limit).trim();
						if ((dta.equals(ofVal)) && !cList.contains(host))
							cList.addElement(host);
					}
				}
			}
			catch (Exception e)
			{
				S[0] = "ERROR - could not parse record \"" + rec + "\"";
				return S;
			}
		} //for (int j=0;j<tempRec.size();j++)

		// Fill in the result set data
		if (cList.size() > 0)
		{
			ProductDB.sortStringVector(cList);
			String[] resStr = new String[cList.size()];
			cList.copyInto(resStr);
			return resStr;
		} else {
			S[0] = "";
			return S;
		}
	}

	public void UpdateRunRecord(String pid, String instance, String binArch, int action)
					throws SQLException {
		String rc = "";
		// Use "None" when no value is passed
		if (instance == null)
			instance = "None";
		rc = updateRunInfo(this.index, this.prodCode, pid, instance, binArch, action);
		if (rc.length() > 0)
			throw new SQLException(rc);
	}

	public void UpdateRunRecord1(String pid, String instance, String binArch, String prd, int action)
					throws SQLException {
		String rc = "";
		// Use "None" when no value is passed
		if (instance == null)
			instance = "None";
		rc = updateRunInfo(this.index, prd, pid, instance, binArch, action);
		if (rc.length() > 0)
			throw new SQLException(rc);
	}

	public String updateRunInfo(String host, String productCode, String pid, String instance, String binArch,
							   int cmd) {
		String fileName = "";
		String fileContents = "";
		String fieldSep = "";
		String field1 = "";
		String field2 = "";
		String field3 = "";
		String field4 = "";
		String field5 = "";
		String param1 = "";
		String param2 = "";
		String param3 = "";
		String param4 = "";
		String param5 = "";
		String newRec = "";
		Vector tempRec = null;
		String rec = "";
		boolean foundRec = false;
		int startPos = 0;
		int endPos = 0;

		//read file into a vector so records can be accessed
		fileName = candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo";
		tempRec = MoreCSI.getBigKFile(fileName);

		if (tempRec == null)
		{
			return "ERROR - could not get the contents of \"" + fileName + "\"";
		}

		// Check for empty file
		if (tempRec.isEmpty())
			return "";

		// Get the field separator in effect for this product code
		fieldSep = getFieldSep(tempRec);
		if (fieldSep.startsWith("ERROR"))
		  return fieldSep;

		field1 = host.trim();
		field2 = productCode.trim();
		field3 = pid.trim();
		field4 = instance.trim();
		field5 = binArch.trim();

		newRec = field1 + fieldSep + field2 + fieldSep +
				field3 + fieldSep + field4 + fieldSep + field5 + fieldSep;

		// Actually update (add or delete) record
		Vector tr = (Vector)tempRec.clone();

		switch (cmd) {
			case ADD: {
				// Add record
				for (int k=0;k<tempRec.size();k++)
				{
					rec = ((String)tempRec.elementAt(k)).trim();
					// Check if record already exists
					if (newRec.equals(rec))
					{
					  foundRec = true;
					  break;
					}
				}
				if (!foundRec)
				  tr.addElement(newRec);
				break;
			}
			case 2:
			{
				// Loop around trying to remove record
				for (int k=0;k<tempRec.size();k++)
				{
					rec = ((String)tempRec.elementAt(k)).trim();
					if (newRec.equals(rec))
						tr.removeElement(rec);
				}
				break;
			}
			default: {
				return "";
			}
		} //switch

		return (MoreCSI.createBigKFile(fileName, tr));
	} //updateRunInfo

	public void cleanOutStoppedSubNodeAgentRunInfoEntries(String myProductCode){
	//Removes the RunInfo entries of sub-node agents whose PIDs are no longer running
		String prfStr = "";
		String fieldContents = "";
		Object osPID;
		String fileName = candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo";
		DebugOut d = new DebugOut(candlehome, "DBUtils", "cleanOutOrphanedRunInfoEntries", false);
		d.fileOn();
		d.println("fileName: " + fileName);

		if(!subnodeAgentCleanList.contains(myProductCode)){
			return;
		}

		Vector tempRecs = MoreCSI.getBigKFile(fileName);
		if (tempRecs == null)
			return;
		Vector newRecs = (Vector) tempRecs.clone();
		d.println("newRecs when we start: " + newRecs);

		boolean fixed = false;

		String runSep = getFieldSep(tempRecs);
		if (runSep.startsWith("ERROR")) {
		  return;
		} else {
		  for (int i=0; i<tempRecs.size(); i++) {
			  try {
				  String rec = (String)tempRecs.elementAt(i);
				  rec = rec.trim();
				  d.println("\trecord line: " + rec);
				  Vector recsV = GeneralUtil.splitVector(runSep.charAt(0), rec);

				  if(recsV.size() > 2){
					  String pid = (String)recsV.elementAt(2);
					  String testPC = (String)recsV.elementAt(1);
					  pid = pid.trim();
					  testPC = testPC.trim();
					  d.println("\tpid found in record line: " + pid);
					  d.println("\ttestPC found in record line: " + testPC);
					  int maxWaits = 4; //four times, two seconds each
					  int sleepMillis = 2000; //two seconds
					  boolean cleanItUp = false;

					  boolean VP = Utilities.VerifyPID(pid);
					  d.println("\tPID running initial check: " + VP);

					  for(int j=0; j<maxWaits && !cleanItUp && subnodeAgentCleanList.contains(testPC); j++){
						  d.println("\tPID running: " + VP);
						  if(!VP){
							  cleanItUp = true;
							  d.println("Found a PID we were looking for in RunInfo that isn't currently running - gonna remove it from RunInfo: " + pid);
							  newRecs.removeElement(rec);
							  fixed = true;
						  }else{
							  d.println("the PC PID we are waiting to die is still running - sleeping and looping");
							  try{
								  Thread.sleep(sleepMillis);
							  }catch(Exception e){}
						  }

						  VP = Utilities.VerifyPID(pid);
					  }
				  }
			  }catch(Exception e){
				  e.printStackTrace();
			  }
		  }

		  if(fixed){ //we removed a PID that was no longer running - let's write the remaining valid entries
			 d.println("We removed a PID that was no longer running - let's write the remaining valid entries: " + newRecs.toString());
			 MoreCSI.createBigKFile(fileName, newRecs);
		  }
		}
	}

	/**
	* Returns the product code of the last RunInfo record.
	*
	*/
	public String getPCFromRunInfo(String prfStr){
		String fieldContents = "";
		String pcTemp = "";				  // will contain the product code we are testing
		DebugOut d = new DebugOut(candlehome, "DBUtils", "getPCFromRunInfo", false);
		d.fileOn();
		Vector tempRecs = MoreCSI.getBigKFile(candlehome + fs + "config" + fs + ".ConfigData" + fs + "RunInfo");
		if (tempRecs == null) return "";

		Vector temp = new Vector();
		String runSep = getFieldSep(tempRecs);
			if (runSep.startsWith("ERROR")) return "";

		char fieldSepC = runSep.charAt(0);

		for(int i=0; i<tempRecs.size(); i++){
			try{
				fieldContents = ((String)tempRecs.elementAt(i)).trim();
				temp = GeneralUtil.splitVector(fieldSepC, fieldContents);
				if(temp.size() > 2){
					pcTemp = ((String)temp.elementAt(1)).trim();
					}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		d.println("pc: " + pcTemp);

		return pcTemp;
	
	}
	
	/**
	* Easy way to parent classes info.
	*
	*/
	public Object getParentField(Object subclass, String fieldName)
	{
		Object value = null;
		try
		{
			Class sc = subclass.getClass();
			Field pFld = sc.getField(fieldName);
			value = pFld.get(subclass);
		}
		catch (Exception e)
		{
		}
		return value;
	} //getParentField

	/**
	* Easy way to set parents class info.
	*
	*/
	public boolean setParentField(Object subclass, String fieldName, Object value)
	{
		try
		{
			Class sc = subclass.getClass();
			Field pFld = sc.getField(fieldName);
			pFld.set(subclass, value);
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	} //setParentField

	public static void checkPIDPrintWarning(String operationalPID, String prodCode,
			String storedPIDDesc, String runningPIDDesc) {

		System.out.println("");
		System.out.println("The saved PID description [" + storedPIDDesc + "] does not match the current running process "
				+ "description [" + runningPIDDesc + "] for PID [" + operationalPID
				+ "] for application product code [" + prodCode + "]. "
				+ "This means that unless you use the [-n] flag (CLI mode only), it will not be stopped. "
				+ "This is to prevent re-used PIDs from being killed and unintentionally stopping non-ITM processes.");
		System.out.println("");
	}

	public void checkPIDDescriptionsMatch(String candleHome,
			String prodCode, String operationalPID,
			String ps, boolean NOPIDCHECK) throws UnabletoKillProcess {
		checkPIDDescriptionsMatch(candleHome, prodCode, operationalPID, ps, NOPIDCHECK, false);
	}

	public void checkPIDDescriptionsMatch(String candleHome,
			String prodCode, String operationalPID,
			String ps, boolean NOPIDCHECK, boolean keepStoredDescription) throws UnabletoKillProcess {

		DebugOut d = new DebugOut(candleHome, "DBUtils", "checkPIDDescriptionsMatch", false);
		d.fileOn();

		d.println("Checking if the stored and running PID descriptions match - CandleHome: " + candleHome
				+ " - ProductCode: " + prodCode + " - PID: " + operationalPID + " - NOPIDCHECK: "
				+ NOPIDCHECK);

		String saveStoredPIDDescValue = "";
		String runningPIDDesc = "";

		DBUtils.operationalPID = operationalPID;	// so we have it for logging reasons
		try {
			saveStoredPIDDescValue = pidConfirmationGetStoredPIDDescription(candleHome, operationalPID);
			runningPIDDesc = DBUtils.pidConfirmationGetCurrentRunningPIDDescription(operationalPID, ps);
		} catch(Exception e) {}

		d.println("saveStoredPIDDescValue: " + saveStoredPIDDescValue);
		d.println("savePIDDesc: " + runningPIDDesc);

		boolean status = DBUtils.pidConfirmationRemove(candleHome, prodCode, operationalPID, ps, NOPIDCHECK, keepStoredDescription);
		d.println("status after pidConfirmationRemove: " + status);

		// Throw an exception at the end if descriptions are different (and NOPIDCHECK is false)
		d.println("NOPIDCHECK value: " + NOPIDCHECK);
		if (! status) // If the PID descriptions do NOT match
		{
			DBUtils.checkPIDPrintWarning(operationalPID, prodCode,
					DBUtils.pidConfirmationGetStoredPIDDescription(candleHome, operationalPID),
					DBUtils.pidConfirmationGetCurrentRunningPIDDescription(operationalPID, ps));
			throw new UnabletoKillProcess("Running and saved PID descriptions don't match. Not continuing with the stop command.");
		} else if (NOPIDCHECK) { // -n was given, warn if the descriptions differ
			String saveStoredPIDDescValue2 = pidConfirmationGetStoredPIDDescription(candleHome, operationalPID);
			String runningPIDDesc2 = pidConfirmationGetCurrentRunningPIDDescription(operationalPID, ps);

			d.println("saveStoredPIDDescValue: " + saveStoredPIDDescValue2);
			d.println("savePIDDesc: " + runningPIDDesc2);

			if (saveStoredPIDDescValue != null && runningPIDDesc != null) {
				if(! saveStoredPIDDescValue.equals(runningPIDDesc))
				{
					// The "-n" value over-rides the setting - but inform the user that is is!
					d.println("over-ride requested");
					DBUtils.checkPIDPrintWarning(operationalPID, prodCode, saveStoredPIDDescValue, runningPIDDesc);
					System.out.println("However, you've asked to use the force value (-n), so we will stop the PID, even though the descriptions do not match");
					System.out.println("");
				}
			}
		}
	}

	/**
	* Check if a PID description has been saved and if it is so, then
	* then verify that the description of the PID we are about to kill
	* is the same as the stored description
	*
	* @param candleHome	 - CandleHome directory
	* @param pid		 - PID to check
	* @param operatingSystem - OS
	*
	* @return true if truly confirmed as same pid else return false
	*
	*/
	public static boolean pidConfirmationCheck(String candleHome, String pid, String operatingSystem) {
		boolean status = false;

		DebugOut d = new DebugOut(candleHome, "DBUtils", "pidConfirmationCheck");
		d.fileOn();

		d.println("var-ch: " + candleHome);
		d.println("var-pid: " + pid);

		String storedPIDDescValue = null;
		storedPIDDescValue = pidConfirmationGetStoredPIDDescription(candleHome, pid);

		d.println("storedPIDDescValue: " + storedPIDDescValue);
		if (storedPIDDescValue == null || storedPIDDescValue.equals("")) {
			d.println("no stored pid description for this pid");
			status = true; // If no PID description record - nothing to match-up.
		}

		String pidDesc = "";
		if (! status) {
			pidDesc = pidConfirmationGetCurrentRunningPIDDescription(pid, operatingSystem);
			d.println("pidDesc: " + pidDesc);
			if (pidDesc == null || pidDesc.equals("")) {
				d.println("pidDesc is null or empty - returning true");
				status = true;
			}
		}
		if (! status) {
			if (pidDesc.equals(storedPIDDescValue) || storedPIDDescValue.equals(null)) {
				d.println("pidDesc equals storedPIDDescValue or storedPIDDescValue is null");
				status = true;
			}
		}

		d.println("returning result: " + status);
		return status;
	}

	public static String pidConfirmationGetStoredPIDDescription(String candleHome, String pid) {
		DebugOut d = new DebugOut(candleHome, "DBUtils", "pidConfirmationGetStoredPIDDescription");
		d.fileOn();

		d.println("var-ch: " + candleHome);
		d.println("var-pid: " + pid);

		String pidCheckFileName = "";
		pidCheckFileName = candleHome + File.separatorChar + "config" + File.separatorChar +
				".ConfigData" + File.separatorChar + "RunInfo_Description";
		d.println("pidCheckFileName: " + pidCheckFileName);

		Properties props = null;
		String storedPIDRetrieveKey = "";
		storedPIDRetrieveKey = null;

		// Passing true so that empty properties are returned if the file can't be read.
		props = readPropertiesFile(pidCheckFileName, true);

		d.println("props: " + props);

		// Get the description for this PID
		storedPIDRetrieveKey = pid + ".description";
		d.println("storedPIDRetrieveKey: " + storedPIDRetrieveKey);

		String storedPIDDescValue = null;	// description for this PID
		storedPIDDescValue		  = null;

		storedPIDDescValue = props.getProperty(storedPIDRetrieveKey);
		d.println("storedPIDDescValue: " + storedPIDDescValue);

		return storedPIDDescValue;
	}

	public static String pidConfirmationGetCurrentRunningPIDDescription(String pid,
			String operatingSystem) {
		String pidDesc = "";
		try
		{
			 pidDesc = Utilities.GetPIDDescriptionFromPS(pid, operatingSystem);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		return pidDesc;
	}

	/**
	* Saves the description of the running process:
	*
	* 		PID  : RunInfo PID Description
	*
	* @param candleHome = CandleHome directory
	* @param pid  = PID whose description is saved
	*
	*/

	public static void pidConfirmationAdd(String candleHome, String pid,
			String operatingSystem) {

		DebugOut d = new DebugOut(candleHome, "DBUtils", "pidConfirmationAdd");
		d.fileOn();

		d.println("var-ch: " + candleHome);
		d.println("var-pid: " + pid);

		String pidCheckFileName = "";
		pidCheckFileName = candleHome + File.separatorChar + "config" + File.separatorChar +
				".ConfigData" + File.separatorChar + "RunInfo_Description";
		d.println("pidCheckFileName: " + pidCheckFileName);

		Properties props = null;
		props = readPropertiesFile(pidCheckFileName, true);

		d.println("props: " + props);

		String key = "";
		key = pid + ".description";
		d.println("key: " + key);

		String pidDesc = "";
		pidDesc = pidConfirmationGetCurrentRunningPIDDescription(pid, operatingSystem);
		d.println("pidDesc: " + pidDesc);

		props.put(key, pidDesc);

		writePropertiesFile(pidCheckFileName, props);
	}

	/**
	* Remove any PID description previously added by pidConfirmationAdd().
	*
	* @param candleHome	  - CandleHome directory
	* @param productCode - Agent ProductCode (not Instance!)
	* @param pid		 - PID that has been stopped
	*
	*/

	public static boolean pidConfirmationRemove(String candleHome, String productCode,
			String pid, String operatingSystem, boolean prfForceStop, boolean keepStoredDescription) {
		boolean status = false;
		DebugOut d = new DebugOut(candleHome, "DBUtils", "pidConfirmationRemove");
		d.fileOn();

		d.println("var-ch: " + candleHome);
		d.println("var-pc: " + productCode);
		d.println("var-pid: " + pid);
		d.println("var-force: " + prfForceStop);

		String pidCheckFileName = "";
		pidCheckFileName = candleHome + File.separatorChar + "config" + File.separatorChar +
						   ".ConfigData" + File.separatorChar + "RunInfo_Description";

		d.println("pidCheckFileName: " + pidCheckFileName);

		boolean status2 = pidConfirmationCheck(candleHome, pid, operatingSystem);

		d.println("pidConfirmationCheck result: " + status2);

		if ((prfForceStop == true) || (status2 == true))
		{
			if (keepStoredDescription == false)
			{
				Properties props = null;
				props = readPropertiesFile(pidCheckFileName, true);
				d.println("props: " + props);

				String key = "";
				key = pid + ".description";
				d.println("key: " + key);
				props.remove(key);
				writePropertiesFile(pidCheckFileName, props);
			}
			status = true;
		}

		return status;
	}

	public static boolean pidConfirmationCleanOrphanedPIDs(String candleHome) {
		boolean status = false;
		DebugOut d = new DebugOut(candleHome, "DBUtils", "pidConfirmationCleanOrphanedPIDs");
		d.fileOn();

		d.println("var-ch: " + candleHome);
		String pidCheckFileName = "";
		pidCheckFileName = candleHome + File.separatorChar + "config" + File.separatorChar +
				".ConfigData" + File.separatorChar + "RunInfo_Description";
		d.println("pidCheckFileName: " + pidCheckFileName);

		Properties props = null;
		props = readPropertiesFile(pidCheckFileName, true);

		d.println("props: " + props);

		String key = "";
		boolean Written = false;
		String value = "";
		String keyPID = "";
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();)
		{
			key = (String)e.nextElement();
			int i = key.indexOf('.');
			keyPID = key.substring(0, i);

			boolean VerifyPIDStatus = false;

			try
			{
				VerifyPIDStatus = Utilities.VerifyPID(keyPID);
				if (! VerifyPIDStatus)
				{
					d.println("found one not running - removing it: " + key);
					props.remove(key);  // remove any PID that is NOT running

					// If we have removed at least one record then we have to write file
					Written = true;
				} // VerifyPIDStatus == false
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}

		if (Written)
		{
			// We have removed at least one - need to save it back
			d.println("we have written at least one - need to save it back");
			writePropertiesFile(pidCheckFileName, props);
		}

			status = true;

		return status;
	}

	/**
	* Check the UM daemons (kumstrap and kumsnetd) of an instance for PID reuse.
	*
	* @param candleHome  - CandleHome directory
	* @param productCode - Agent ProductCode (not Instance!)
	* @param instance	 - Agent Instance
	* @param operatingSystem OS
	* @param NOPIDCHECK	 - force value (-n)
	*
	* @return true if PID mismatch (PID reuse) detected
	*
	*/
	public boolean checkUMPIDDaemonsForPIDReuse(String candleHome, String productCode, String instance,
			String operatingSystem, boolean NOPIDCHECK)	{
		boolean fail = false;

		String[] daemonNames = { "kumstrap", "kumsnetd" };

		int k = 0;
		String daemon = "";

		String prfInstance   = instance;

		String savePIDKill = "";

		while (k < daemonNames.length) {
			daemon = daemonNames[k];
			String[] runningPIDs = GetRunPID();
			for (int m = 0; m < runningPIDs.length; m++) {
				String pid = runningPIDs[m];
				String instl = GetInstance(pid);
				if (!Utilities.isDefined(instl))
					continue;
				if (instl.compareTo(daemon + "_" + prfInstance) == 0) {
					savePIDKill = pid;
					break;
				}
			}

			// Check the PID description for reuse
			try {
				checkPIDDescriptionsMatch(
					candleHome, productCode, savePIDKill,
					operatingSystem, NOPIDCHECK, true);
				k++;
			} catch (UnabletoKillProcess possibleReusedPID) {
				DBUtils.operationalPID = savePIDKill;	  // so we have it for logging reasons
				return true;
			}
		}

		return fail;
	}


	static Properties readPropertiesFile(String fileName, boolean createFileIfDoesNotHaveOne) {

		Properties props = null;
		InputStream is = null;

		try {
			is = new FileInputStream(fileName);
			props = new Properties();
			props.load(is);

			is.close();
		} catch (Exception e) {
			if (createFileIfDoesNotHaveOne) {
				props = new Properties();
			} else
				e.printStackTrace();
		} finally {
			if (is != null) {
				try { is.close(); } catch (IOException ce) {}
			}
		}


		return props;

	} // readPropertiesFile


	public static void writePropertiesFile(String fileName, Properties props) {

		OutputStream os = null;
		try {
			os = new FileOutputStream(fileName);
			props.store(os, "");

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try { os.close(); } catch (IOException ce) {}
			}
		}
	} // writePropertiesFile



	public static void main(String[] args) {
		String val = null;
		String[][] lst = null;
		String S = "";
		Object subClass = null;
		int len = 0;
		int start=0;

		int testI = 21;

		DBUtils db = new DBUtils("hosta.example", "c:\\itmtest", "ms", null);

		// ListOfAllConfiguredCMS
		if (testI == 0)
		{
			String[] resI = db.ListOfAllConfiguredCMS();
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfAllRunningAgents
		if (testI == 1)
		{
			String[][] retVal = db.ListOfAllRunningAgents();
			len = retVal.length;
			System.out.println("... size of mdArray = " + len);
			for (int i=0;i<len;i++)
			{
				String[] tmp = retVal[i];
				int lenb = tmp.length;
				System.out.println("... size of element array " + i + " = " + lenb);
				for (int j=0;j<lenb;j++)
					System.out.println("... element " + i + ", " + j + " = " + tmp[j]);
			}
		}

		// ListOfConfiguredAgents
		if (testI == 2)
		{
			String[] resI = db.ListOfConfiguredAgents();
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfConfiguredCMS
		if (testI == 3)
		{
			String[] resI = db.ListOfConfiguredCMS("CMSHost");
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfConfiguredPS
		if (testI == 4)
		{
			String[] resI = db.ListOfConfiguredPS("aix42");
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfConfiguredSAP
		if (testI == 5)
		{
			String[] resI = db.ListOfConfiguredSAP("hp11");
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfConfiguredTX
		if (testI == 6)
		{
			String[] resI = db.ListOfConfiguredTX("sol26");
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfHostNames
		if (testI == 7)
		{
			String[] resI = db.ListOfHostNames("aix42");
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfInstances
		if (testI == 8)
		{
			String[] resI = db.ListOfInstances();
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfRunningAgents
		if (testI == 9)
		{
			String[] resI = db.ListOfRunningAgents();
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfRunningCMS
		if (testI == 10)
		{
			String[] resI = db.ListOfRunningCMS();
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// ListOfStartableCMS
		if (testI == 11)
		{
			String[] resI = db.ListOfStartableCMS("sol273");
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		db = new DBUtils("hostb.example", "c:\\itmtest", "ud", null);

		// GetBinarch
		if (testI == 12)
		{
			System.out.println("... return value = " + db.GetBinarch("85560"));
		}

		// GetCMSPID
		if (testI == 13)
		{
			System.out.println("... return value = " + db.GetCMSPID("candlehub1"));
		}
		// GetInstance
		if (testI == 14)
		{
			System.out.println("... return value = " + db.GetInstance("91666"));
		}

		// GetInstance1
		if (testI == 15)
		{
			System.out.println("... return value = " + db.GetInstance1("91666"));
		}

		// GetProductCode
		if (testI == 16)
		{
			System.out.println("... return value = " + db.GetProductCode("85560"));
		}

		// GetRunPID
		if (testI == 17)
		{
			String[] resI = db.GetRunPID();
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		// GetRunPIDs
		if (testI == 18)
		{
			String[] resI = db.GetRunPIDs();
			for (int i=0;i<resI.length;i++)
				System.out.println("... element " + i + " = " + resI[i]);
		}

		db = new DBUtils("hosta.example", "c:\\itmtest", "ud", null);

		// UpdateRunRecord
		if (testI == 19)
		{
			try
			{
				db.UpdateRunRecord("85292", "CMSTestA", "hp11", 2);
				System.out.println("... UpdateRunRecord was successful.");
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
			}

		}

		// UpdateRunRecord1
		if (testI == 20)
		{
			try
			{
				db.UpdateRunRecord1("91662", "CMSTestB", "aix42", "ms", 1);
				System.out.println("... UpdateRunRecord1 was successful.");
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
			}

		}

		// getParentField / setParentField
		if (testI == 21)
		{
			String key = "BRC";

			val = (String)db.getParentField(db, "CandleHome");
			if (val == null)
				System.out.println("... works with null");

			// Update ProductCode
			if (db.setParentField(db, "ProductCode", val))
				System.out.println("... set ProductCode to " + val);
			else
				System.out.println("... setParentField FAILED.");

			// Test if can source the parent
			val = null;
			if (db.setParentField(db, "CandleHome", db.getParentField(db, "ProductCode")))
				val = (String)db.getParentField(db, "CandleHome");
			if (val != null)
				System.out.println("... CandleHome is set to " + val);
			else
				System.out.println("... Could not set CandleHome.");

		}  //getParentField

		System.exit(0);
	}

	public String getOperationalPID() {
		return operationalPID;
	}
}
