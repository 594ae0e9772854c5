package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.NoMQConfigFile;
import Exceptions.NoRunningProcess;
import Exceptions.UnabletoKillProcess;
import Exceptions.UnabletoStartAgent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;

/*
 * The CandleMQAgent extends the CandleAgent class with methods specific
 * to managing an MQ agent.
 * 
 * It contains methods to:
 * --- Start the agent 
 * --- Stop the agent
 * --- Create the configuration file for a queue manager
 */

public class CandleMQAgent extends CandleAgent {

	/*
	 * Two forms of the constructor are provided.
	 */

	public CandleMQAgent(String candleHome, String productCode) throws Exception {
		super(candleHome, productCode);
	}

	public CandleMQAgent(String candleHome, String productCode, String managerName) throws Exception {
		super(candleHome, productCode, managerName);
	}

	/*
	 * Given the manager name, create a configuration file for a agent that will be
	 * monitoring the object for the manager.  
	 * 
	 */

	
	public void CreateCFGFile(String managerName) throws IOException, SQLException {
		String line;
		String buffer;
		String newmgrname;
		int idx1;
		String front;
		String mesg;
		RandomAccessFile lf;
		RandomAccessFile temp;
		String safeManagerName = managerName;

		//Replacing all slashes in manager name with '&'.
		if (managerName != null && managerName.indexOf('/') > -1) 
			safeManagerName = safeManagerName.replace('/', '&');
		
		String cfgName = CandleHome + "/config/" + Utilities.GetHostName() + "_" + ProductCode + "_" + safeManagerName + ".cfg";
		String cpFile = CandleHome + "/config/" + ProductCode + ".cfg";
		newmgrname = managerName;
		File lcf = new File(cfgName);
		if (!lcf.exists()) {
			temp = new RandomAccessFile(cpFile, "r");
			lf = null;
			boolean done = false;
			try {
			lf = new RandomAccessFile(cfgName, "rw");
			while ((line = temp.readLine()) != null) {
				buffer = "";
				if (line.indexOf("SET MANAGER NAME(") >= 0)
				{
					front = "SET MANAGER NAME(" + managerName + ")";
					mesg = front;
					lf.writeBytes(mesg + "\n");
				} else if (line.indexOf("MGRNAME(") >= 0)
				{
					idx1 = line.indexOf("MGRNAME(");
					if (idx1 > 0)
						front = line.substring(0, idx1);
					else
						front = "";
					buffer = line.substring(idx1);
					buffer = buffer.substring(buffer.indexOf(")"));
					mesg = front + "MGRNAME(" + newmgrname + buffer;
					lf.writeBytes(mesg + "\n");
				} else {
					lf.writeBytes(line + "\n");
				}
			}
			done = true;
			} finally {
				if (lf != null)
					lf.close();
				temp.close();
				if (!done)
					lcf.delete();
			}
		}
	}

	/*
	 * Start the MQ agent.  
	 */
    public void StartAgent(String managerName) throws Exception, AlreadyStarted, NoMQConfigFile, UnabletoStartAgent
	{
		String cfgFile;
		String localCFG;
		String[] pids;
		String runInstance;
		String mqcommand;
		String[] strap = { null, null };

		/*
		 * Make a copy of the manager name to use for instance purposes.  
		 * Replace slashes with '&' 
		 * 
		 */
		String instance = managerName;
		if (managerName != null && managerName.indexOf('/') > -1)
			instance = instance.replace('/', '&');
		
		/*
		 *  Clean up the entries of processes that are no longer running and
		 *  stop if the requested instance is already running.  
		 *      
		 */
		
		pids = RunDB.GetRunPID();
		for (int j = 0; j < pids.length; j++)
		{
			if (Utilities.isDefined(pids[j])) {
				runInstance = RunDB.GetInstance(pids[j]);
				if (!Utilities.VerifyPID(pids[j]))
				{
					ManageFiles(pids[j], null, DELETE);
				} else if (runInstance.equals(managerName) || (runInstance.equals("None") && managerName == null)) {
					if (managerName == null)
						System.out.println("Instance None already running.");
					else
						System.out.println("Instance " + managerName + " already running.");
					throw new AlreadyStarted();
				}
			}
		}

		
		/*
		 * Determine if a configuration file exists and determine if we should
		 * make one for the manager name specified.
		 */
		cfgFile = CandleHome + "/config/" + HostName + "_" + ProductCode + ".cfg";
		File lcf = new File(cfgFile); // host specific config file
		localCFG = cfgFile;
		cfgFile = CandleHome + "/config/" + ProductCode + ".cfg";
		File cpf = new File(cfgFile); // default config file
		if (Utilities.isDefined(managerName)) {
			mqcommand = Command;
			mqcommand += "  \"" + CandleHome + "/config/" + HostName + "_" + ProductCode + "_" + instance + ".cfg" + "\"";
			CreateCFGFile(managerName);
		} else if (lcf.exists() == true) {
			mqcommand = Command + " " + localCFG;
		} else if (cpf.exists() == true) {
			mqcommand = Command + " " + cfgFile;
		} else {
			throw new NoMQConfigFile();
		}
		
		/*
		 * Start the process via the launcher thread and update the
		 * inventory of running tasks.
		 *      
		 */
		
		Utilities.LogStarter(mqcommand, CandleHome, HostName, ProductCode, env, strap, null);
		ManageFiles(strap[0], managerName, ADD);
	}

	/*
	 * Stop the MQ agent for a given manager. 
	 * 
	 */
	
         public void StopAgent(String managerName) throws Exception, NoRunningProcess, UnabletoKillProcess {

		/*
		 * Load the pids of the running processes into the array.
		 * 
		 */
		String name;
		String[] pids = RunDB.GetRunPID();
		String instance;
		String dumpCommand;
		
		if (!Utilities.isDefined(managerName)) {
			instance = "None";
		} else {
			instance = managerName;
		}

		if (!Utilities.isDefined(pids[0])) {
			throw new NoRunningProcess();
		}
		

		/*
		 * Match the instance against the instances of the running
		 * processes to find the right process.  
		 *      
		 */
		for (int j = 0; j < pids.length; j++) {
			name = RunDB.GetInstance(pids[j]);
			if (name.compareTo(instance) == 0 && Utilities.VerifyPID(pids[j])) {
				if (PlatformCode.compareTo("hp102") == 0) {	
					dumpCommand = "kill -3 " + pids[j]; // some hp platforms
				} else {
					dumpCommand = "kill -6 " + pids[j]; // what everyone else wants
				}
					
				/*
				 * Retry the kill signal for a timeout period to ensure that
				 * the process really goes away. 
				 *      
				 */
				
				retryKill(pids[j], name, dumpCommand, 120, 1, true);

				/*
				 *  Close the logs. 
				 *      
				 */
				String delFlag = "keep";
				if (DeleteLog == true) {
					delFlag = "delete";
				}
				Utilities.LogClose(delFlag, CandleHome, HostName, ProductCode, pids[j]);
			}
		}
	}
}
