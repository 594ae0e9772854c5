/*
 * Superclass of DBUtils. MigrateDBRunFile moves the process ids that an agent started by an outside
 * script wrote into its own run file, CandleHome/tmp/<pc>.pid (the file the generated start scripts
 * write, see Utilities.GetPID), into the RunInfo run records through the subclass's UpdateRunRecord.
 * CandleHome and ProductCode must be set by the subclass.
 */
package OblaLia;

import java.io.File;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;

public abstract class DatabaseUtils
{
	public String CandleHome = null;
	public String ProductCode = null;

	public DatabaseUtils()
	{
	}

	/** Adds (action 1) or removes (action 2) the RunInfo record of one process. */
	public abstract void UpdateRunRecord(String pid, String instance, String binArch, int action)
			throws SQLException;

	/**
	 * Moves the process ids of CandleHome/tmp/<ProductCode>.pid into RunInfo.
	 * Constants.ADD: records each running pid (instance None, platform binArch) with its process
	 * description and deletes the pid file. Constants.DELETE: removes the records of those pids.
	 */
	public void MigrateDBRunFile(String binArch, int action)
	{
		if (!Utilities.isDefined(CandleHome) || !Utilities.isDefined(ProductCode))
			return;
		DebugOut d = new DebugOut(CandleHome, "DatabaseUtils", "MigrateDBRunFile", false);
		d.fileOn();

		String runFile = CandleHome + File.separator + "tmp" + File.separator + ProductCode + ".pid";
		Vector recs = MoreCSI.getBigKFile(runFile);
		if (recs == null || recs.isEmpty())
		{
			d.println("no run file " + runFile);
			d.fileOff();
			return;
		}

		for (int i = 0; i < recs.size(); i++)
		{
			StringTokenizer st = new StringTokenizer((String) recs.elementAt(i));
			while (st.hasMoreTokens())
			{
				String pid = st.nextToken();
				if (!pid.matches("[0-9]+"))
					continue;
				try
				{
					if (action == Constants.ADD)
					{
						if (!Utilities.VerifyPID(pid))
						{
							d.println("pid " + pid + " of " + ProductCode + " is not running");
							continue;
						}
						UpdateRunRecord(pid, null, binArch, action);
						DBUtils.pidConfirmationAdd(CandleHome, pid, binArch);
					}
					else
					{
						UpdateRunRecord(pid, null, binArch, action);
					}
					d.println("run record of " + ProductCode + " pid " + pid + " action " + action);
				}
				catch (Exception e)
				{
					d.println("could not update the run record of pid " + pid + ": " + e.getMessage());
				}
			}
		}
		if (action == Constants.ADD)
			new File(runFile).delete();
		d.fileOff();
	}
}
