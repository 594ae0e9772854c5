/*
 * Shared constants: integer codes for record actions and start/stop requests, kill command
 * prefixes, the message IDs that StartCMS looks for in the server log, log path pieces, and short
 * product codes such as "ms", which CandleServer.main uses as its default product. Codes in
 * different groups reuse values, so AGENT, ADD and START are all 1, and a code is meaningful only
 * within its own group.
 */
package OblaLia;

/*
 *  This class provides constants to the various Java CANDLE classes
 */
public interface Constants {
    public static final int    AGENT                = 1;           //Used for delete record
    public static final int    SERVER               = 2;           //Used for delete record
    /**
     * ManageFiles passes ADD or DELETE on to UpdateRunRecord and calls pidConfirmationAdd only for
     * ADD.
     */
    public static final int    ADD                  = 1;           //Add new record
    public static final int    DELETE               = 2;           //Delete existing record
    public static final int    READ                 = 3;           //Read existing record
    public static final int    APPEND               = 4;           //Add to existing record
    public static final int    REPLACE              = 5;           //Replace record
    public static final int    START                = 1;           //Used for start/stop
    public static final int    STOP                 = 2;           //Used for start/stop
    /**
     * Each kill string ends in a space, so appending a PID forms a full command line, e.g. KILL9 +
     * "1234" gives "kill -9 1234".
     */
    public static final String KILL3                = "kill -3 ";
    public static final String KILL6                = "kill -6 ";
    public static final String KILL9                = "kill -9 ";
    public static final String KILL13               = "kill -13 ";
    public static final String KILL15               = "kill -15 ";
    /**
     * StartCMS treats a log line containing CMSENDMESSAGE as ready; CMWARNMESSAGE only turns a
     * timeout into StartupTimeoutCMS with the PID still recorded.
     */
    public static final String CMSENDMESSAGE        = "KO4SRV032";
    public static final String CMWARNMESSAGE        = "KO4SRV011";
    /**
     * LOGDIR and LOGEXT frame the start log name, CandleHome + "/logs/" + host_product_stamp +
     * ".log".
     */
    public static final String LOGDIR               = "/logs";
    public static final String LOGEXT               = ".log";

    public static final String INSTALL              = "ci";
    public static final String EZAGENT              = "ez";
    public static final String MCAGENT              = "mc";
    public static final String MQAGENT              = "mq";
    public static final String MQSIAGENT            = "qi";
    public static final String NETVIEWADAPTER       = "nv";
    public static final String PSAGENT              = "ps";
    public static final String SAPAGENT             = "sa";
    public static final String TIVOLIAGENT          = "tv";
    public static final String TUXEDOAGENT          = "tx";
    public static final String ULAGENT              = "ul";
    public static final String UNIVERSALDBAGENT     = "ud";
    public static final String UNIVERSALAGENT       = "um";
    public static final String UNIXAGENT            = "ux";
    /**
     * CMS is the default product code in CandleServer.main, selecting its config files and the
     * "ms" bin directory of the cms command.
     */
    public static final String CMS                  = "ms";
    public static final String CTBASE               = "ax";
    public static final String ROMABASE             = "xc";
    /**
     * xc1 through xc3 extend the base code xc with a digit, as bo1 and fx1 extend bo and fx.
     */
    public static final String ROMASEED             = "xc1";
    public static final String ROMAENV              = "xc2";
    public static final String ROMASUBNET           = "xc3";
    public static final String ROMALDAP             = "xs";
    public static final String ROMAAPPMGR           = "bx";
    public static final String ROMAPIPE             = "br";
    public static final String ROMADIRIRA           = "bl";
    public static final String ROMAXML              = "xm";
    public static final String ROMAHTTP             = "ru";
    public static final String ROMAOA               = "bo";
    public static final String ROMAOACND            = "bo1";
    public static final String ROMAFSA              = "sw";
    public static final String ROMAWF               = "wf";
    public static final String MQSECURE             = "mf";
    public static final String GQSECURE             = "m4";
    public static final String ROMAFI               = "fi";
    public static final String ROMAFX               = "fx";
    public static final String ROMAFXCND            = "fx1";
    public static final String MSGEDIT              = "xy";  //MSG Editor
    public static final String LINUXAGENT            = "lz";  //Linux Agent
    
    public static final String SUM_PRUNINGAGENT     = "sy";

}
