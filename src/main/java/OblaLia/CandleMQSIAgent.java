/*
 * Starts and stops the WMQi agent process and writes its XML config file from the kqi.xml
 * template. StartAgent first drops RunDB entries whose PIDs are no longer alive and refuses to
 * start an instance that is already live. It then picks or builds a config file, launches Command
 * with it through Utilities.LogStarter, and records the PID from strap[0] under the trimmed
 * instance name or "None". StopAgent looks up that recorded name to find which PID to signal, then
 * closes that PID's logs.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.NoMQSIConfigFile;
import Exceptions.NoRunningProcess;
import Exceptions.UnabletoKillProcess;
import Exceptions.UnabletoStartAgent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;

/**
 * The CandleMQSIAgent provides support for starting and stopping the WMQi
 * agent and creating its config file.
 * 
 */

public class CandleMQSIAgent extends CandleAgent {

	// construct the agent for use.
	public CandleMQSIAgent(String candleHome, String productCode) throws Exception {
		super(candleHome, productCode);
	}

	public CandleMQSIAgent(String candleHome, String productCode, String managerName) throws Exception {
		super(candleHome, productCode, managerName);
	}

	/**
	 * Write the config file for WMQi - KQI_MONITOR_CFG=env1_qt_qm.xml
	 * 
	 * @param configFile
	 *            config file to create
	 * @param monitorBroker
	 *            broker name
	 * @param agentId
	 *            agent name
	 */

	public void CreateCFGFile(String configFile, String monitorBroker,String agentId) throws IOException, SQLException {
		String line;
		RandomAccessFile lf;
		RandomAccessFile temp;
		int lineCounter;

		String cpFile = CandleHome + "/config/kqi.xml";
			
		File lcf = new File(configFile);
		if (!lcf.exists()) { // create it if it does not exist

			temp = new RandomAccessFile(cpFile, "r");
			lf = null;
			try {
			lf = new RandomAccessFile(configFile, "rw");
			lineCounter = 1;
			while ((line = temp.readLine()) != null) {

				// lineCounter is one more than the number of lines already read, so this fires
				// once, just before the second template line is handled.
				if(lineCounter == 2){
					lf.writeBytes("          agentId=\"" + agentId + "\"" + ls);
				}
								
				if (line.indexOf("MonitorBroker") > 0) {
					lineCounter ++;
					//skip this line
				} else if (line.indexOf("/KqiAgent>") > 0) {
					if(monitorBroker != null && !monitorBroker.equals("")){
						lf.writeBytes("     <MonitorBroker name=\"" + monitorBroker + "\">" + ls);
						lf.writeBytes("     </MonitorBroker>" + ls);
					}
									
					lf.writeBytes(line + ls);
					lineCounter ++;
				} else {
					lf.writeBytes(line + ls);
					lineCounter ++;
				}
			}

			// Closing and clearing lf marks success, so the finally block only closes the
			// template. If anything throws earlier, lf is still set, and the partial file is
			// closed and deleted.
			lf.close();
			lf = null;
			} finally {
				temp.close();
				if (lf != null) {
					lf.close();
					lcf.delete();
				}
			}
		}

	}

	/**
	 * StartAgent - start the WebSphere MQ Integrator (WMQi) Agent kqi
	 * 
	 * 
	 */

	public void StartAgent(String broker, String instance) throws Exception, NoMQSIConfigFile, UnabletoStartAgent {
		String mqsiCommand;
		String[] strap = { null, null };
		String[] pids;
		String runInstance;
		// check to see if we've started it already
		pids = RunDB.GetRunPID();
		for (int j = 0; j < pids.length; j++) {
			if (Utilities.isDefined(pids[j])) {
				runInstance = RunDB.GetInstance(pids[j]);
				if (!Utilities.VerifyPID(pids[j]))
				{
					ManageFiles(pids[j], null, DELETE);
				} else if (runInstance.equals(instance) || (runInstance.equals("None") && (instance==null || instance.equalsIgnoreCase("")))) {
					if (instance == null || instance.equalsIgnoreCase("")) {
						System.out.println("Instance None already running.");
					} else {
						System.out.println("Instance " + instance + " already running.");
					}
					throw new AlreadyStarted();
				}
			}
		}
		// the config file does not exist - create one and connect with
		// default broker
		String hostName = Utilities.GetHostName();
		String brokerTrim = broker.trim();
		String instanceTrim = (instance == null) ? "" : instance.trim();
		String monitoredBroker = "";
		// Example: broker B1, instance i1, host h and product qi give config/h_qi_B1_##_i1.xml,
		// created with MonitorBroker B1 and agentId i1.
		if(!broker.equals(""))
		{
			String tempConfig = CandleHome + "/config/" + hostName + "_" + ProductCode + "_" + brokerTrim + "_##_" + instanceTrim + ".xml";				
			mqsiCommand = Command + " " + tempConfig;	  
			CreateCFGFile(tempConfig, broker, instance);
		}else if (!instanceTrim.equals(""))
		{
			// With no broker, the newest config already written for this instance under any broker
			// name is reused. If none matches, a broker-less name is used, which CreateCFGFile
			// creates without a MonitorBroker element.
			String fileNameWCards = "^" + hostName + "_" + ProductCode + "_" + "\\w+" + "_##_" + instanceTrim + ".xml";
			String mostRecentFile = "";
			long recent = 0;
			File dir = new File(CandleHome + "/config");
	        File[] files = dir.listFiles(); 
	        for(int i = 0; i < files.length; i++){
				if(files[i].getName().matches(fileNameWCards))
					if(files[i].lastModified() > recent){
						mostRecentFile = CandleHome + "/config/"+ files[i].getName(); //full file name
						recent = files[i].lastModified();
					}
							
			}	
			
			if(mostRecentFile.equals(""))
			{
				mostRecentFile = CandleHome + "/config/" + hostName + "_" + ProductCode + "_" + instanceTrim + ".xml";					
			}
			
			mqsiCommand = Command + " " + mostRecentFile;			
			CreateCFGFile(mostRecentFile, "" , instance);
		}else
		{
			 // With neither a broker nor an instance, the shared template itself is passed and no
			 // file is created.
			 mqsiCommand = Command + " " + CandleHome + "/config/kqi.xml" ;
		}
		
		/*
		 * Start the process via the launcher thread and update the
		 * inventory of running tasks.
		 * 
		 */
		Utilities.LogStarter(mqsiCommand, CandleHome, hostName, ProductCode, env, strap, null);
		// LogStarter fills strap[0] with the PID of the launched process.
		String pid = strap[0];
		if(instanceTrim.equals(""))
		{
			ManageFiles(pid, "None", ADD);
		}else
		{
			ManageFiles(pid, instanceTrim, ADD);
		}		
	}

	
	/**
	 * stop the WMQi agent - kqi
	 * 
	 */
	
	public void StopAgent(String broker, String instance) throws Exception, NoRunningProcess, UnabletoKillProcess {
		String command;
		String name;
		String[] pids = RunDB.GetRunPID();

		// A blank instance maps to None, the name StartAgent records for runs without an instance.
		if (instance.equals("")) {
			instance = "None";
		}

		boolean instanceMatched = false;

		if (!Utilities.isDefined(pids[0])) {
			throw new NoRunningProcess();
		}

		// Every record with a matching name is signalled. The first matching record whose PID is
		// dead throws NoRunningProcess, which can happen after earlier matches were already
		// killed.
		for (int j = 0; j < pids.length; j++) {
			name = RunDB.GetInstance(pids[j]);
			if (name.equals(instance)) {
				if (Utilities.VerifyPID(pids[j]) == false) {
					throw new NoRunningProcess();
				}
				instanceMatched = true;
				command = "kill -6 " + pids[j];
				// retryKill is given 1800 here, where the MQ agent passes 120.
				retryKill(pids[j], name, command, 1800, 1, true);

				/*
				 * Close the logs.
				 * 
				 * 
				 */
				String delFlag = "keep";
				if (DeleteLog == true) {
					delFlag = "delete";
				}
				Utilities.LogClose(delFlag, CandleHome, HostName, ProductCode, pids[j]);
			}
		}

		// At least one match is required, so entries that belong only to other instances still end
		// in NoRunningProcess.
		if (instanceMatched == false) {
			throw new NoRunningProcess();
		}

	}
	
}
