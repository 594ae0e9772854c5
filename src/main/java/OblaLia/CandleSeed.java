package OblaLia;

import Exceptions.NoRunningProcess;
import Exceptions.SeedingNotAllowed;
import Exceptions.SqlFileNotFound;
import Exceptions.UnabletoStartSeeding;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import utilities.DebugOut;

/*
 * 
 * The CandleSeed class provides a set of methods supporting seeding (insertion of product
 * schema and definition information) into the Candle Management Server.
 * 
 */

public class CandleSeed implements Constants {
	public String CandleHome = null;
	public String CMSName = null;
	public String HostName = null;
	public String PlatformCode = null;
	public String ProductCode = null;
	public String Command = null;
	public boolean skipKDSTSNS=false;
	public boolean prevCatAtr=false;
	public DBUtils RunDB;
	public DBUtils DB;
	public String[] env;
	

	public static Hashtable hostDB = null;
	public static Vector recs = null;
	
	// Creates the seeder without skipping the kdstsns run.
	public CandleSeed(String cms, String home, String product) throws Exception {

		this(cms, home, product, false);
	}


	/* This method creates the seeder for a
	 * CMS or TEMS whose product tables are to be seeded.
	 * 
	 * @param cms - the Candle Management server
	 * @param home - CANDLEHOME for the current installation
	 * @param product - the CandleProduct (agent) using this utility
	 * @param isMan - is this a manual run
	 */
	public CandleSeed(String cms, String home, String product, boolean isMan)
			throws Exception {
		CandleHome = home;
		CMSName = cms;
		ProductCode = product;
		skipKDSTSNS = isMan;
		HostName = Utilities.GetHostName();
		RunDB = new DBUtils(HostName, CandleHome, "ms", null);
		// create DBUtils to the keyfile
		Vector recs = MoreCSI.getBigKFile(CandleHome + "/config/.ConfigData/kmsenv");
		hostDB = new DBUtils(CMSName, recs).getHostDB();
		PlatformCode = (String) hostDB.get("BINARCH");
		Vector env_v = MoreCSI.envSettings(CandleHome, "ms", CMSName);
		env = new String[env_v.size()];
		env_v.copyInto(env);
		
		Command = CandleHome + "/" + PlatformCode + "/" + "ms"
				+ "/bin/kdstsns ";

	}

	/**
	 * This method seeds the product tables for the ProductCode
	 * 
	 * @throws NoRunningProcess
	 * @throws UnabletoStartSeeding
	 * @throws SQLException
	 * @throws IOException
	 * @throws InterruptedException
	 * @throws SqlFileNotFound
	 * @throws SeedingNotAllowed
	 * @throws Exception
	 */
	
	public void SeedProduct() throws NoRunningProcess,
										UnabletoStartSeeding,
										SQLException, IOException,
										InterruptedException, SqlFileNotFound,SeedingNotAllowed, Exception {

		String sqlName;
		String sUP;
		boolean upg;
		String fname;
		String fname2;
		
		InstalledProducts instProd = new InstalledProducts(CandleHome);
		String cmd1 = Command;
		/**
		 * Check if the product seeding is allowed for the given product.
		 */
		if ((ProductCode.equals("cp") && (new File(CandleHome+"/registry/"+ProductCode+"mvs.ver").exists())
				&& (Utilities.GetVersionFromVerFile(CandleHome+"/registry/"+ProductCode+"mvs.ver", "ver") < 220))) {
			throw new SeedingNotAllowed();
		}
		/**
		 * Avoid seeding tables for a subnode also when it's main node is 
		 * already installed i.e. don't seed tables for os agent if m3 is installed and 
		 * for product.
		 */
		
		
		if( (ProductCode.equals("c3") && instProd.prodSeeded(CMSName,"cp",false)) || 
				(ProductCode.equals("d3") && instProd.prodSeeded(CMSName,"dp",false)) ||
				(ProductCode.equals("m3") && instProd.prodSeeded(CMSName,"os",false)) ){
			throw new SeedingNotAllowed();
		
		}else{
			//Keep track of the subnode agents which are installed for the product having main node and subnode agents. 
			/**
			 * The following code is added to catch the scenario where the main node agent is installed at later 
			 * point of time. We mark the table as not seeded, so that the next support install will cause
			 * reseeding of table for the main node.  
			 */
			if(ProductCode.equals("cp")){
				instProd.prodSeeded(CMSName,"c3",true);
			}
			if(ProductCode.equals("os")){
				instProd.prodSeeded(CMSName,"m3",true);
			}
			if(ProductCode.equals("dp")){
				instProd.prodSeeded(CMSName,"d3",true);
			}	
		}
		
		RunDB = new DBUtils(HostName, CandleHome, "ms", null);
		
		String pid = RunDB.GetCMSPID(CMSName);
		RunDB.CloseDBHandles();

		if (!Utilities.isDefined(pid)) {
			throw new NoRunningProcess();
		}
		boolean retval = Utilities.VerifyPID(pid);

		if (retval == false) {
			throw new NoRunningProcess();
		}
		
		
		// check if we can just update

		String attr = CandleHome + "/tables/" + "cicatrsq" + "/"+ "ATTRLIB"+"/";
		String sql = CandleHome + "/tables/" + "cicatrsq" + "/" + "SQLLIB"+"/";
		
		String queryFile = "SeedQuery.sql";
		sqlName = "k"+ ProductCode + ".sql";
		sUP = "k"+ ProductCode + "_upg"+".sql";
		fname2 = "";
		fname = sql + queryFile;
		String fname3 = sql + sqlName;
		String fname4 = sql + sUP;
		File fp;
		StringBuffer b ;
		String affinity;

		if (!ProductCode.equalsIgnoreCase("cp_defw")) {
			upg = true;
			String cmd4 = CandleHome +"/bin/AttrList.sh "+ sql;
			
     		Vector tResult = Utilities.execCmd1(cmd4);
            if (tResult.size() > 0) {
            	 affinity = "";
            	 String sName= "";
   	          for(int i2 = 0; i2 < tResult.size(); i2++) {
     	          sName = (String)tResult.elementAt(i2);
     	          if (sName.startsWith("k"+ ProductCode)) {
     	        	  affinity = sName.substring(sName.indexOf(" ")).trim()+"*";
     	        	  break;
     	          }
    	          }
    	          int k;
    	          fp = new File(fname);
	    		  try {
		    		  FileWriter fr = new FileWriter(fp, false);
		    		  BufferedWriter r = new BufferedWriter(fr);
		    		  b =new StringBuffer();
		    		  b.append("SELECT COUNT(AFFINITIES) FROM O4SRV.TSITDESC\n");
		    		  b.append("  WHERE AFFINITIES LIKE \""+affinity+"\";\n");
		    		    
		    		  r.write(b.toString()); 
		    		  r.close();
		    		  fr.close();
		    			
		    		  } catch (IOException qq) {
		    			  System.out.println("BufferedWriter Error - " + fname);
		    		  }
	    		  cmd1 = cmd1 + queryFile + " " + CMSName;
	    		  b = new StringBuffer();
	    		  b.append(CandleHome);
	    		  b.append("/logs");
	    		  b.append("/");
	    		  b.append(HostName);
	    		  b.append("_");
	    		  b.append("ci_query_");
	    		  b.append(pid);
	    		  b.append(".log");
	    		  fname = b.toString();
	    		  cmd1 = cmd1 + " > " + fname;
	    		  String queryPid = Utilities.GetPID(cmd1, CandleHome, ProductCode, env);
	    			
		    	  if (queryPid == null) {
		    		  throw new UnabletoStartSeeding();
		    	  }
		    		
		    	  retval = true;
		    	  while (retval == true)  { // Wait for the query to finish
	             	 retval = Utilities.VerifyPID(queryPid);
	             	 Thread.sleep(1000);
		    	  }
		    	  
		    	  upg = false;
		    	  fp = new File(fname);
		    	  try {
		    		  FileReader fr = new FileReader(fp);
		    		  BufferedReader r = new BufferedReader(fr);
		    		  String rct =""; 
		    		  while ((rct = r.readLine()) != null) {
			    		 if (!rct.startsWith("Row Count")) {
			    			 continue;
			    		 }
			    		 k = 0;
			    		 try {
			    			 k = new Integer(rct.substring(10).trim()).intValue();
		    			 } catch (NumberFormatException b1) {
		    			   k = 0;
		    			 }
		    			 upg = (k != 0);
		    			 break;
		    		  }
		    		  r.close();
		    		  fr.close();
		    			
		    		  } catch (IOException qq) {
		    			  System.out.println("BufferedReader Error - " + fp);
		    		  }
            }
            else {
            	upg = false;
            	System.out.println("Warning: No Affinities found");
            }
		} else {
			upg =false;
		}
	    //If there is no upgrade SQL file for this piece of code, then no reason to do a TSNS at
	    // all.
		skipKDSTSNS = skipKDSTSNS || (upg && !((new File(fname4)).exists()));
		if (!skipKDSTSNS) {
			if (upg) {
				fname2 = fname4; 
				Command = Command + sUP + " ";
			} else {
				fname2 = fname3; 
				Command = Command + sqlName + " ";
			}
			System.out.println("Info: Seeding with " + fname2);
			if (! (new File(fname2)).exists()) {
				throw new SqlFileNotFound(fname2);
			}
			Command += CMSName; 
		
			b = new StringBuffer();
			b.append(CandleHome);
			b.append("/logs");
			b.append("/");
			b.append(HostName);
			b.append("_");
			b.append("ci_");
			b.append(pid);
			b.append(".log");
			fname = b.toString();
	   		pid = Utilities.GetPID(Command + " >> " + fname, CandleHome, ProductCode, env);
				if (pid == null) {
					throw new UnabletoStartSeeding();
				}
	
				retval = true;
				while (retval == true) { // Wait for the seeding to finish
					retval = Utilities.VerifyPID(pid);
					Thread.sleep(1000);
				}
		
		}
		if (ProductCode.equals("cf")) {
			CMSConfig cc = new CMSConfig(CMSName, CandleHome, "ms", hostDB);
			String sSystem= "";
			sUP = cc.readKBBENV("*KDS_KCF_AUDIT");
			if (!sUP.equals("")) {
				cc.editKBBENV("*KDS_KCF_AUDIT", "KDS_KCF_AUDIT="+sUP, 5 , 1);
				cc.editKBBENV("*KDS_KCF_AUDIT", "KDS_KCF_AUDIT="+sUP, 5 , 2);
			}
			sUP = cc.readKBBENV("KDS_RUN");
			if (!sUP.equals("") && (sUP.indexOf("KCFFEPRB.KCFCCTII") < 0)) {
				sUP = sUP + ";" + "KCFFEPRB.KCFCCTII";
				cc.editKBBENV("KDS_RUN", "KDS_RUN="+sUP, 5 , 1);
				cc.editKBBENV("KDS_RUN", "KDS_RUN="+sUP, 5 , 2);
			}
		}
    }
		



	/*
	 * Main routine to invoke the methods represented above. Retrieves
	 * parameters from the command line arguments
	 */

	public static void main(String[] args) {
		String tablesCandle = "CANDLE";
		String prodCode = null;
		String candleHome = System.getProperty("user.dir");
		File v1;
		File v2;
		CandleSeed cd;
		boolean isMan = false;
		boolean prevExist = false;
		
		try {
			// Logic to process command line arguments
			for (int i = 0; i < args.length; i++) {
				if (args[i].compareTo("-ch") == 0) {
					candleHome = args[++i];
				} else if (args[i].compareTo("-t") == 0) {
					tablesCandle = args[++i];
				} else if (args[i].compareTo("-m") == 0) {
					isMan = true;
				} else {
					prodCode = args[i];
				}
			}
			
	
			String prodStatus = Utilities.ProductStatus(prodCode.substring(0,2), candleHome);
			if (prodStatus == "unknown") {
				System.out.println("Product support installation aborted, unknown product...");
				System.exit(-1);
			} 
			System.out.println("Copying cat and attr data...");
			
			String pf1 = candleHome + "/tables/" + tablesCandle+"/ATTRLIB/k"+prodCode+".atr";
			String pf2 = candleHome + "/tables/" + tablesCandle+"/RKDSCATL/k"+prodCode+".cat";
			v1 = new File(pf1);
			v2 = new File(pf2);
			if (v1.exists() && v2.exists()) {
				prevExist = true;
			
			} 
			CandleConfigAgent.CandleHome = candleHome; // copies new cat and attr
																							// files to install dir
			try {
				CandleConfigAgent.CopyCatData(tablesCandle, prodCode);
				String srcTeclib = candleHome + "/tables/cicatrsq/TECLIB/";
				String destTeclib = candleHome + "/tables/" + tablesCandle+"/TECLIB/";
				Utilities.CopyFilesOnSuffix(srcTeclib, destTeclib, "baroc");
				Utilities.CopyFilesOnSuffix(srcTeclib, destTeclib, "map");
				
				if (prodCode.equals("cp")) {
					MoreCSI.copyCPFiles(candleHome, tablesCandle);
				}
			} catch (IOException e) {
				System.out.println("could not copy cat or attr for " + prodCode);
			}
			System.out.println("Product support installation started...");
		
			cd = new CandleSeed(tablesCandle, candleHome, prodCode, isMan);
			cd.prevCatAtr = prevExist;
			cd.SeedProduct();
			
			System.out.println("Product support installation completed...");
			System.exit(0);
		} catch (NoRunningProcess nrp) {
			System.out.println("TEMS is not running...");
			System.exit(-1);
		} catch (UnabletoStartSeeding uss) {
			System.out.println("Could not start product support installation...");
			System.exit(-1);
		} catch (SeedingNotAllowed sna) {
			System.out.println("Product support installation for this product is not allowed...");
			System.exit(-1);
		} catch (SQLException e) {
			System.out.println("Error in SQL processing : " + e.toString());
			System.exit(-1);
		} catch (IOException ie) {
			System.out.println("Syntax error in .config file..." + ie.toString());
			System.exit(-1);
		} catch (SqlFileNotFound snf) {
			DebugOut dbo = new DebugOut(candleHome, "CandleSeed", "main", false);
			dbo.fileOn();
			dbo.println("NOTE - SQL file was not found for product: " + prodCode);
			dbo.fileOff();
			System.exit(-1);
		} catch (Exception e) {
			System.out.println("Could not start CandleSeed...");
			System.out.println(e.getMessage());
			e.printStackTrace(System.out);
			System.exit(-1);
		}

	}

}
