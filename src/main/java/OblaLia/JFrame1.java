/*
 * Values shared by the service manager window and its dialogs, as static fields: the install
 * home, host and architecture the window works on, its message buffer, and the choices the
 * dialogs hand back (Answer is true when a dialog ended with OK).
 */
package OblaLia;

import javax.swing.JFrame;

public class JFrame1
{
	public static String CandleHome;
	public static String CurrentHost;
	public static String CandleArch;
	public static String CurrentCMS;
	public static String CMSBinArch;
	public static String ConfigureHost;
	public static boolean UseConfigureHost = false;
	public static boolean debug_con = false;
	public static StringBuffer InstallerMessages;
	public static JFrame CIC;
	public static boolean ManageOnly = false;
	public static boolean TivoliInstall = false;
	public static boolean RomaInstall = false;
	public static boolean MQInstall = false;

	public static boolean Answer = false;
	public static boolean NewSAPConfig = false;
	public static boolean NewTXConfig = false;
	public static boolean NewPSConfig = false;
	public static boolean NewUMConfig = false;
	public static String SAPtoConfig;
	public static String TXtoConfig;
	public static String PStoConfig;
	public static String UMtoConfig;
	public static String[] instances;
	public static String[] UMs;
	public static String[] TXs;
	public static String[] PSs;
	public static String[] R3s;
	public static String[] WEs;
	public static boolean StartUM = false;
	public static boolean StartCI = false;
	public static String DB2Instance;
	public static String numq_managers;
	public static String[] q_managers;
	public static String nummqsi_brokers;
	public static String[] mqsi_brokers;
	public static String CLAffinity;
	public static String[] seed_list;
}
