/*
 * The CandleUniversalAgent extends the CandleAgent class for the universal agent (um). An agent
 * instance is named by CandleAgent.UMInstance (the -p value; none = the default instance, run record
 * instance "None"). Starting checks only this instance's run records, starts the agent and then its
 * daemons kumstrap and kumsnetd (when installed next to it, run records "<daemon>_<instance>").
 * Stopping is the inherited StopAgent, which already handles the instance and the daemons.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.UnabletoStartAgent;

import java.io.File;

public class CandleUniversalAgent extends CandleAgent
{
	static final String[] DAEMONS = { "kumstrap", "kumsnetd" };

	/**
	 * @param CH   the install home
	 * @param pc   the product code ("um")
	 * @param inst the data provider given with -o, or null; it is passed to the agent in its
	 *             environment as DATAPROVIDER
	 */
	public CandleUniversalAgent(String CH, String pc, String inst) throws Exception
	{
		super(CH, pc, umInstance());

		if (Utilities.isDefined(inst) && !inst.startsWith("-") && env != null)
		{
			String[] e = new String[env.length + 1];
			System.arraycopy(env, 0, e, 0, env.length);
			e[env.length] = "DATAPROVIDER=" + inst;
			env = e;
		}
	}

	/**
	 * The um instance as CandleAgent.main takes it from -p: none when empty or starting with "-".
	 */
	private static String umInstance()
	{
		if (UMInstance != null && (UMInstance.trim().length() == 0 || UMInstance.startsWith("-")
				|| UMInstance.equals("None")))
			UMInstance = null;
		return UMInstance;
	}

	public void StartAgent() throws Exception, AlreadyStarted, UnabletoStartAgent
	{
		String key = (UMInstance == null) ? "None" : UMInstance;
		boolean[] daemonRunning = new boolean[DAEMONS.length];

		// Clean up the records of this instance whose processes are gone and stop if the
		// instance is already running. Records of other instances are left alone.
		String[] pids = RunDB.GetRunPID();
		for (int j = 0; j < pids.length; j++)
		{
			if (!Utilities.isDefined(pids[j]))
				continue;
			String runInstance = RunDB.GetInstance(pids[j]);
			if (runInstance == null)
				continue;
			int daemon = -1;
			for (int d = 0; d < DAEMONS.length; d++)
			{
				if (runInstance.equals(DAEMONS[d] + "_" + key))
					daemon = d;
			}
			if (!runInstance.equals(key) && daemon < 0)
				continue;

			if (!Utilities.VerifyPID(pids[j]))
			{
				ManageFiles(pids[j], runInstance, DELETE);
			}
			else if (daemon >= 0)
			{
				daemonRunning[daemon] = true;
			}
			else
			{
				System.out.println("Universal Agent instance " + key + " already running.");
				throw new AlreadyStarted();
			}
		}

		// Start the agent
		String[] keys = { null, null };
		UMDaemon = false;
		Utilities.LogStarter(Command, CandleHome, HostName, ProductCode, env, keys, null);
		ManageFiles(keys[0], Instance, ADD); // Instance is the um instance (null = None)

		// Start the daemons of this instance
		for (int d = 0; d < DAEMONS.length; d++)
		{
			File exe = new File(exePath, DAEMONS[d]);
			if (daemonRunning[d] || !exe.isFile())
				continue;
			String log = CandleHome + "/logs/" + HostName + "_" + ProductCode + "_" + DAEMONS[d] + "_"
					+ key + ".log";
			String[] dkeys = { null, null };
			UMDaemon = true;
			try
			{
				Utilities.LogStarter(exe.getPath() + " >> " + log + " 2>&1", CandleHome, HostName,
						ProductCode, env, dkeys, null);
			}
			catch (UnabletoStartAgent e)
			{
				System.out.println("Note: Universal agent process " + DAEMONS[d] + " did not start.");
				dkeys[0] = null;
			}
			finally
			{
				UMDaemon = false;
			}
			// GetPID answers "fail" when the daemon ended right away
			if (dkeys[0] != null && dkeys[0].matches("[0-9]+"))
				ManageFiles(dkeys[0], DAEMONS[d] + "_" + key, ADD);
		}
	}
}
