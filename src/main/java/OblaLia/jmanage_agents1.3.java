package OblaLia;
import java.awt.Color;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import utilities.DebugOut;

public class jmanage_agents1 extends javax.swing.JFrame implements Constants 
{

  private static javax.swing.JScrollPane jScrollPane2 = null;
  private static javax.swing.JTextArea jMessageArea = null;
  
  JButton[] JStatBut;
  ImageIcon imageIconConfigured = null;  //Check mark
  ImageIcon imageIconStopped = null; // Stop Sign
  ImageIcon imageIconRunning = null; //Blue Ball


  EmptyBorder emptyBorder1 = new EmptyBorder(0,0,0,0);

  public static jmanage_agents1 manage_agents1;

  String[] tableString;
  String[] prevTableString = null;
  String[] servicesNames;
  String[] servicesVersions;
  String[] servicesConfigured;
  String[] servicesStatus;		
  String[] servicesOS;
  int numServices = 0;
          
  InstalledProducts ip;  
  
	public boolean SetupTable()
	{
		DBUtils utils;
		DebugOut out;

		String[] pids,results;
		String prodDesc = null;
		String OSDesc = null;
		String instance = null;
		String binArch = null;
		String productCode = null;
		String[] cmsList = null;
		boolean bRet ;
		Vector vConfig;
		int num;
		int i;
    String prodDescFromPC = null;


		out = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "SetupTable");
		
		out.fileOn();

		ip = new InstalledProducts(JFrame1.CandleHome);
		if (! ip.isProdInfoAvailable())
		{
			out.println("ERROR : No product data available !");
			out.fileOff();
			return (false);
		}

		utils = new DBUtils (JFrame1.CurrentHost, JFrame1.CandleHome, null, null);
		pids = utils.GetRunPIDs();

	

		if (pids[0].startsWith("ERROR"))
		{
			System.out.println(pids[0]);
			out.println(pids[0]);
			return(false);
		}

		if (!pids[0].equals("")) 
		{
			for (int l = 0; l < pids.length; l++)
			{
				boolean b = true;

				instance = utils.GetInstance1(pids[l]);
				binArch = utils.GetBinarch(pids[l]); 
				productCode = utils.GetProductCode(pids[l]);
				
				try
				{
					b =  Utilities.VerifyPID(pids[l]);
				} catch (IOException e){}

				if (! b)
				{
					out.println(pids[l] + " is not running");
					prodDesc = ip.getProdDescFromPC(productCode);
					OSDesc = ip.getOSDescFromOS(binArch);
					jmanage_agents1.WriteMessage(prodDesc+" for "+ OSDesc + " (pid="+pids[l]+") terminated abnormally!");
					jmanage_agents1.WriteMessage("** Please check log file ! **");
					jmanage_agents1.WriteMessage("-");
					try
					{
						utils.UpdateRunRecord1(pids[l], instance, binArch, productCode, 2);
					} catch (SQLException e){}
				}
			}
		}

		DBUtils cmsUtils = new DBUtils (JFrame1.CurrentHost, JFrame1.CandleHome, "ms", null);
		cmsList = cmsUtils.ListOfRunningCMS();
		if (cmsList[0].startsWith("ERROR"))
		{
			System.out.println(cmsList[0]);
			out.println(cmsList[0]);
			return(false);
		}
		JFrame1.CurrentCMS = cmsList[0];
		vConfig = ip.getAllProdInfo();

		// CONFIGURE_BY_GUI in the .ini file, where set, overrides the product list below
			Vector vConfig2 = (Vector) vConfig.clone();
			vConfig2.removeAllElements();
			
		for (i=0; i< vConfig.size(); i++) { 
		String prod = (String) vConfig.elementAt(i);
			int index = prod.indexOf("@");
			String tempVal = prod.substring(0,index - 1);
			int iTemp = tempVal.lastIndexOf(" V");
			String os = prod.substring(index);
			prodDescFromPC = tempVal.substring(0,iTemp);
			String prodDesc2 = ip.getPCFromDesc(prodDescFromPC);

			// If configure_by_gui is specified, include or exclude the product accordingly
			if (Utilities.isConfigurableByGUI(prodDesc2) != null) {
					if (!Utilities.isConfigurableByGUI(prodDesc2).booleanValue()) {
							out.println("INFO: Product Code ["+prodDesc2+"] excluded from GUI configuration due to CONFIGURE_BY_GUI=FALSE in .ini file");
					} else {
						if (Utilities.isConfigurableByGUI(prodDesc2).booleanValue()) {
							out.println("INFO: Product Code ["+prodDesc2+"] included in GUI configuration due to CONFIGURE_BY_GUI=TRUE in .ini file");
							vConfig2.addElement(vConfig.elementAt(i) ); 
						}
				}
			} else {
					// Without a CONFIGURE_BY_GUI setting, the product codes below and support entries are excluded
				if (    !(prodDesc2.equals("bf")) 
					&& !(prodDesc2.equals("bo")) 
					&& !(prodDesc2.equals("bs")) 
					&& !(prodDesc2.equals("bx")) 
					&& !(prodDesc2.equals("c3"))
					&& !(prodDesc2.equals("cf")) 
					&& !(prodDesc2.equals("cp")) 
					&& !(prodDesc2.equals("cw")) 
					&& !(prodDesc2.equals("dd")) 
					&& !(prodDesc2.equals("dp")) 
					&& !(prodDesc2.equals("fi"))
					&& !(prodDesc2.equals("fx")) 
					&& !(prodDesc2.equals("hl"))
					&& !(prodDesc2.equals("ip")) 
					&& !(prodDesc2.equals("iw")) 
					&& !(prodDesc2.equals("m4")) 
					&& !(prodDesc2.equals("m5")) 
					&& !(prodDesc2.equals("md")) 
					&& !(prodDesc2.equals("mf")) 
					&& !(prodDesc2.equals("os"))
					&& !(prodDesc2.equals("ro")) 
					&& !(prodDesc2.equals("rq")) 
					&& !(prodDesc2.equals("sh")) 
					&& !(prodDesc2.equals("sj")) 
					&& !(prodDesc2.equals("tm"))
					&& !(prodDesc2.equals("uc"))
					&& !(prodDesc2.equals("ui")) 
					&& !(prodDesc2.equals("wf")) 
					&& !(prodDesc2.equals("xb")) 
					&& !(prodDesc2.equals("xc")) 
					&& !(prodDesc2.equals("xe")) 
					&& !(prodDesc2.equals("xo")) 					
					&& !(prodDesc2.equals("x2"))
					&& !(prodDesc2.equals("x3"))
					&& !(prodDesc2.equals("x4"))
					&& !(prodDesc2.equals("x5"))
					&& !(prodDesc2.equals("x6"))
					&& !(prodDesc2.equals("xm"))
					&& !(os.endsWith("support"))
				) {
						vConfig2.addElement(vConfig.elementAt(i) ); 
				} else {
						out.println("INFO: Product Code ["+prodDesc2+"] excluded from GUI configuration due to IF STATEMENT, consider updating .ini file with CONFIGURE_BY_GUI=FALSE");
				}
			}
		} 
		// ReCalculate length of vConfig
			num = vConfig2.size();

			if (num == 0) 
			{
				System.out.println("No Products to manage.");
				if (! JFrame1.ManageOnly)
				{
					JFrame1.CIC.setVisible(true);
					manage_agents1.dispose();
					return (false);
				}
				else
				{
					try
					{
						Thread.sleep(3000);  
					} catch (InterruptedException ignore) {}
					System.exit(0);
				}
			}
			vConfig = vConfig2;
			String[] prodList = new String[num];
			servicesNames = new String[num];
			servicesVersions = new String[num];
			servicesConfigured = new String[num];
			servicesStatus = new String[num];
			servicesOS = new String[num];

			// Clear previous buttons, to enable multiple iterations of this method to work
			if(numServices > 0) {
					for(int jb = 0; jb < numServices; jb++) {
						if (JStatBut[jb] != null) {
								JStatBut[jb].setVisible(false);
								getJStatusPanel().remove(JStatBut[jb]);
						}					
					}
			}				
			JStatBut = new JButton[num];

			numServices = num;
						
			for (i = 0; i < num; i++)
			{
				JStatBut[i] = new JButton();
				JStatBut[i].setBorder(emptyBorder1);
				getJStatusPanel().add(JStatBut[i]);
				JStatBut[i].setBackground(Color.white);
				JStatBut[i].setBounds(0, (i*17)-1,16,16); 
				int hg = 336;
				int my = i*17+15;
				hg = Math.min(hg,my);
				getJStatusPanel().setSize(20,hg );		
				prodList[i] = (String) vConfig.elementAt(i);
			}

			pids = utils.ListOfConfiguredAgents();
			if (pids[0].startsWith("ERROR"))
			{
				System.out.println(pids[0]);
				out.println(pids[0]);
				return(false);
			}

			int k = 0;
			for (i=0; i < pids.length; i++)
			{
				if (!pids[i].equals("")) k++;
			}

			results = new String[k];
			for (i = 0; i < k; i++)
			{
				results[i] = ip.getProdDescFromPC(pids[i]);
				if(Utilities.isDefined(pids[i])){
					if(pids[i].equals("ms")){
				  	prodDescFromPC=ip.getProdDescFromPC(pids[i]);
				  }
				}
			}


			// Portal Server base agent counts as configured when its env file exists
			int bPLEnvEx = 0;
			prodDescFromPC = ip.getProdDescFromPC("pl");
			File testEnvFile = new File(JFrame1.CandleHome + "/config" +"/" + "kplenv");
			if(testEnvFile.exists()){
				bPLEnvEx = 1;
			}

			String[][] otherPids = utils.ListOfAllRunningAgents();
			String[] runCodes = null;
			String[] ThisOS = null;

			if (otherPids[0][0].startsWith("ERROR"))
			{
				System.out.println(otherPids[0][0]);
				out.println(otherPids[0][0]);
				return(false);
			}

			boolean bOtherPids = (!otherPids[0][0].equals("")) ;
			if (bOtherPids)
			{
				runCodes = new String[otherPids[0].length];
				ThisOS = new String[otherPids[0].length];
			}
			
			if (bOtherPids)
			{
				for (int ii = 0; ii < otherPids[0].length; ii++) 
				{
					runCodes[ii] = ip.getProdDescFromPC(otherPids[1][ii]);
					ThisOS[ii] = ip.getOSDescFromOS(otherPids[0][ii]);
				}
			}


			String[] CompiledGrid = SortUtil.SortIt(prodList);

			for (i = 0; i < num; i++)
			{

				int cgIndex = CompiledGrid[i].indexOf("@");
				String cgTempVal = CompiledGrid[i].substring(0,cgIndex - 1);
				int cgiTemp = cgTempVal.lastIndexOf(" V");
				servicesNames[i] = cgTempVal.substring(0,cgiTemp);
				servicesVersions[i] = cgTempVal.substring(cgiTemp + 1);
				servicesOS[i] = CompiledGrid[i].substring(cgIndex + 2);
				servicesConfigured[i] = "No";
				servicesStatus[i] = " ";

				prodDesc = ip.getPCFromDesc(servicesNames[i]);
				
				// Set Icon as a stop sign, as default
				if (!prodDesc.equals("cz")) JStatBut[i].setIcon(imageIconStopped);

				for (k=0; k < results.length; k++)
				{
					if (results[k] != null)
					{
						if (servicesNames[i].startsWith(results[k]))
						{
							servicesConfigured[i] = "Yes";
						
							// Set Icon as a configured tick, as default
							if (!prodDesc.equals("cz")) JStatBut[i].setIcon(imageIconConfigured);
							servicesStatus[i] = "Stopped";
							if(prodDesc.equals("cz")) {  
								servicesStatus[i] = "N/A";
							}  

						}

						// Portal Server support
						if ( (servicesNames[i].equals(prodDescFromPC)) && (bPLEnvEx == 1))
						{        
							servicesConfigured[i]="Yes";							
							JStatBut[i].setIcon(imageIconConfigured);
							servicesStatus[i] = "Stopped";
						}
					}
				}

				if (bOtherPids)
				{
					for (int t = 0; t < runCodes.length; t++) 
					{
						if (servicesOS[i].indexOf('/') < 0) 
						{
							if ((servicesNames[i].equals(runCodes[t])) && (servicesOS[i].equals(ThisOS[t])))
							{
								JStatBut[i].setIcon(imageIconRunning);
								servicesStatus[i] = "Started";
							}
						}
						else
						{
							if ((servicesNames[i].equals(runCodes[t])) && (servicesOS[i].startsWith(ThisOS[t])))
							{
								JStatBut[i].setIcon(imageIconRunning);
								servicesStatus[i] = "Started";
							}
						}
					}
				}
			}

			// Now determine whether Real-Time TEP agent has been configured....
			doRealTEPConfigCheck();

			// Now determine whether Real-Time TEPS has been configured
			doRealTEPSConfigCheck();

			out.fileOff();
			bRet = FillTable(servicesNames, servicesVersions, servicesOS, servicesConfigured, servicesStatus);
			if (!bRet) return(bRet);
			getJTable1().clearSelection();
			getJTable1().addRowSelectionInterval(0,0);
			getJTable1().removeRowSelectionInterval(0,0);
			Graphics g = getJTable1().getGraphics();
                        try {
				getJTable1().getColumnModel().getColumn(0).setPreferredWidth(200);
				} catch (Exception ignore1) {}
			getJTable1().paint(g);
				
		return(bRet);
	}

	private void doRealTEPConfigCheck() {
		// Now determine whether Real-Time TEP agent has been configured....
		String KCJEnv = "kcjenv";
		int serviceIndex = -1;	

		try{

		// Figure out the product name of a KCJ agent
		String prodDesc = ip.getProdDescFromPC("cj");

		// Find the table row of this product
		for(int ii=0; ii<servicesNames.length; ii++) {		
			if(servicesNames[ii].equals(prodDesc)) {
					serviceIndex = ii;
					break;
			}
		}

		// Product not listed, so no point in performing further checks
		if(serviceIndex < 0) {
			return;
		}
		
		String envPath = JFrame1.CandleHome+"/config/.ConfigData/"+KCJEnv;
		File testEnvFile = new File(envPath);
		if(testEnvFile.exists()){
			RunTimeChecks rtc = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch, "cj");
			String bin = rtc.getBinArch();
			Vector envData = MoreCSI.getBigKFile(envPath);
			String comp = bin + "|CNPSERVERNAME|";
			String val = "";
			boolean foundLine = false;
				// Configured when the server name entry carries a value
				for(int x=0; x<envData.size(); x++) {
						val = ((String)envData.get(x)).trim();
						if(val.startsWith(comp)) {
							foundLine = !val.equals(comp);
							break;
						}
					}
				if(foundLine == true)
				{  
					// Real-Time TEP is currently configured, hence update the table to reflect this.
					servicesConfigured[serviceIndex] = "Yes";					
				} else {
					servicesConfigured[serviceIndex] = "No";
				} // foundLine
		} 
	} catch (Exception ex44) {
			ex44.printStackTrace();
	} 
	}

	private void doRealTEPSConfigCheck() {
			// Now determine whether Real-Time TEPS BASE portal server is CONFIGURED....
		String KCQEnv = "kcqenv";
		int serviceIndex = -1;	

		try{
		// Figure out the product name of a KCQ agent
		String prodDesc = ip.getProdDescFromPC("cq");

		// Find the table row of this product
		for(int ii=0; ii<servicesNames.length; ii++) {
			if(servicesNames[ii].equals(prodDesc)) {
						serviceIndex = ii;
						break;
			}
		}

		// Product not listed, so no point in performing further checks
		if(serviceIndex < 0) {  
			return;
		}

		String envPath = JFrame1.CandleHome+"/config/.ConfigData/"+KCQEnv;
		File testEnvFile = new File(envPath);

		if(testEnvFile.exists()){

			RunTimeChecks rtc = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch, "cq");
			String bin = rtc.getBinArch();
			Vector envData = MoreCSI.getBigKFile(envPath);

			String comp = bin + "|DB2ID|";
			String val = "";
			boolean foundLine = false;
			// Configured when the DB2 id entry carries a value
			for(int x=0; x<envData.size(); x++) {
						val = ((String)envData.get(x)).trim();
						if(val.startsWith(comp)) {
							foundLine = !val.equals(comp);
							break;
						}
			}
			if(foundLine == true)
			{
				servicesConfigured[serviceIndex] = "Yes";
			} else {
				servicesConfigured[serviceIndex] = "No";
			}

		}

	} catch (Exception ex44) 
	{
		ex44.printStackTrace();
	}
	}

	public boolean FillTable(String[] name, String[] versions, String[] os, String[] configured, String[] status){
		int i;
		int cSize;
		boolean bRefresh=false;
		cSize = name.length;
		int cSize1=0;
		tableString = new String[cSize];

		for(i=0; i<cSize; i++){
			tableString[i]=name[i] + ",  " + versions[i] + ",  " + os[i] + ",  " + configured[i] + ",  " +status[i];
		}
		if (prevTableString == null)
			cSize1=0;
		else
			cSize1=prevTableString.length; 
		
		if(cSize != cSize1) {
			prevTableString = new String[cSize];
			for(i=0; i<cSize; i++) {
					prevTableString[i] = tableString[i];
			}
			bRefresh = true;
		}
	
		if(!bRefresh) {
			for(i=0; i<cSize; i++) {
				if(!tableString[i].equals(prevTableString[i])) {
					bRefresh = true;

					for(int x=0; x<cSize; x++) {
						prevTableString[x] = tableString[x];
					}
					break;
				}
			}			
		}

		if(bRefresh) {
			getStringTableModel1().setItems(tableString);

			for(i=0; i<cSize; i++) {
				getStringTableModel1().setCellEditable(i,0,false);
				getStringTableModel1().setCellEditable(i,1,false);
				getStringTableModel1().setCellEditable(i,2,false);
				getStringTableModel1().setCellEditable(i,3,false);
				getStringTableModel1().setCellEditable(i,4,false);				
			}
		} // end of if bRefresh
		
		return bRefresh;
	}

  public static void WriteMessage(String Message){
    JFrame1.InstallerMessages.append(Message + "\n");
    jMessageArea.append(Message + "\n");		
		// Vertical scrollbar is always maximum
 		int a = jScrollPane2.getVerticalScrollBar().getMaximum();
 		jScrollPane2.getVerticalScrollBar().setValue(a);		
		// Update Graphic
		Graphics g = manage_agents1.getJContentPane().getGraphics();
		manage_agents1.getContentPane().paintAll(g);
  }
  

}
