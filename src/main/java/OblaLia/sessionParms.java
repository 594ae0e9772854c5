/*
 * Holds session settings as static fields, so one copy is shared program-wide, defaulting to
 * console mode, BasicUM on and an empty CandleHome.
 */
package OblaLia;

import java.io.File;

public class sessionParms
        implements Constants
{
    private static String fs = File.separator;
    private static String ls = System.getProperty("line.separator");
    public static boolean UsingGUI = false;
    public static boolean BasicUM = true;
    public static String CandleHome = "";
    public static String currentArch = "";
    public static boolean ParmFileSpecified = false;
}
