/*
 * Shows a window that lists installed products by name, version, platform, configured flag and
 * status, and runs configure, start, stop, multi-instance and support-install actions on the
 * selected rows. SetupTable rebuilds the row-parallel services* arrays and the JStatBut icons, and
 * FillTable pushes the rows into the table model only when a row string changed. The setSelected*
 * methods copy the chosen rows into numSelected and the selected* arrays, which the do* actions
 * read, and on their normal path the configure, start, stop, multi-instance and seed actions end
 * with another SetupTable. An updateGUI thread repeats that refresh every 60 seconds while
 * doUpdate is true, and progress text flows through the static WriteMessage into the message area.
 */
package OblaLia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import Exceptions.AlreadyStarted;
import Exceptions.NoMQConfigFile;
import Exceptions.NoMQSIConfigFile;
import Exceptions.NoRunningProcess;
import Exceptions.UnabletoKillProcess;
import Exceptions.UnabletoStartAgent;
import Exceptions.UnabletoStartCMS;
import Exceptions.UnabletoStartSeeding;
import com.ibm.tivoli.monitoring.install.utils.FileOperations;
import com.rallanix.StringTableModel;
import com.rallanix.kin.mcs.plugin.McsPlugin;
import com.rallanix.kin.mcs.plugin.McsPluginException;
import com.rallanix.kin.mcs.plugin.McsPluginFactory;
import utilities.DebugOut;

public class jmanage_agents1 extends JFrame implements Constants
{

    private static final String HELPSVR_PORT = "HELPSVR_PORT";
    private JPanel jContentPane = null;
    private JMenuBar jMenuBar1 = null;
    private JMenu jActionMenu = null;
    private JMenuItem jConfigureBasicMenuItem = null;
    private JMenuItem jConfigureAdvancedMenuItem = null;
    private JMenuItem jMultiInstanceMenuItem = null;
    private JMenuItem jStartServiceMenuItem = null;
    private JMenuItem jStopServiceMenuItem = null;
    private JMenuItem jFtpCatAttrMenuItem = null;
    private JMenu jSeedMenu = null;
    private JMenuItem jQuickSeedMenuItem = null;
    private JMenuItem jAdvancedSeedMenuItem = null;
    private JMenuItem jExitMenuItem = null;
    private JMenu jOptionMenu = null;
    private JMenuItem jManageLogsMenuItem = null;
    private JMenuItem jSetPermMenuItem = null;
    private JMenu jViewMenu = null;
    private JMenuItem jRefreshMenuItem = null;
    private JMenu jHelpMenu = null;
    private JPopupMenu jPopupMenu = null;
    private JMenuItem jPopupConfigureBasicMenuItem = null;
    private JMenuItem jPopupConfigureAdvancedMenuItem = null;
    private JMenuItem jPopupStartServiceMenuItem = null;
    private JMenuItem jPopupMultiInstanceMenuItem = null;
    private JMenuItem jPopupStopServiceMenuItem = null;
    private JMenuItem jPopupFtpCatAttrMenuItem = null;
    private JMenuItem jPopupQuickSeedMenuItem = null;
    private JMenuItem jPopupAdvancedSeedMenuItem = null;
    private JMenu jPopupSeedMenu = null;
    private JPanel jStatusPanel = null;
    /**
     * Static so that the static WriteMessage can reach the message area and its scroll pane.
     * getJContentPane creates both while the frame is being initialized, so WriteMessage can only
     * be called once a frame has been built; before that both fields are null.
     */
    private static JScrollPane jScrollPane2 = null;
    private static JTextArea jMessageArea = null;
    private JLabel jLabel1 = null;
    private JToolBar jToolBar1 = null;
    private JPanel jPanel1 = null;
    private JButton jButton1 = null;
    private JButton jButton2 = null;
    private JButton jButton3 = null;
    private JButton jButton4 = null;
    private JButton jButton5 = null;
    private JScrollPane jScrollPane1 = null;
    private JTableP jTable1 = null;
    private StringTableModel stringTableModel1 = null;
 
    /**
     * One status button per table row, rebuilt by SetupTable. IconifiedRenderer takes the icon for
     * column 0 from JStatBut[row], so the array's length and order must match the rows that
     * FillTable put into the model.
     */
    JButton[] JStatBut;

    // OblaLia images
    ImageIcon imageIcon1 = null;
    ImageIcon imageIcon2 = null;
    ImageIcon imageIcon3 = null;
    ImageIcon imageIcon4 = null;
    ImageIcon imageIcon5 = null;
    /**
     * Status icons picked by SetupTable: stopped by default, configured once the row matches a
     * configured product, and running once a matching running agent is found. Rows whose product
     * code is cz do not get the stopped or configured icon.
     */
    ImageIcon imageIconConfigured = null;
    ImageIcon imageIconStopped = null;
    ImageIcon imageIconRunning = null;
    
    /**
     * Shared by the status buttons so their 16-pixel icons sit in the button with no border around
     * them.
     */
    EmptyBorder emptyBorder1 = new EmptyBorder(0, 0, 0, 0);

    String fs = System.getProperty("file.separator"); // File Separator
                                                  // "\" or "/"
  
    static jconfig_agent config_agentcms1 = null;
    /**  the top level frame
     */
    public static jmanage_agents1 manage_agents1 = null; // this

    int OldLen = -1;
    
    /**
     * Current rows in comma-joined form, rebuilt by FillTable on each refresh from the five
     * services* arrays.
     */
    String[] tableString;
    /**
     * Copy of the rows last pushed into the table model. FillTable compares against it to decide
     * whether to refresh, and setVisible treats null as "no table was ever shown".
     */
    String[] prevTableString = null;
    
    /**
     * The five services* arrays run parallel in table order: SetupTable fills them from the sorted
     * product list, so index i describes the same row in each, and the setSelected* methods index
     * them with selected row numbers.
     */
    String[] servicesNames;
    String[] servicesVersions;      // version of the product
    String[] servicesConfigured;
    String[] servicesStatus;
    String[] servicesOS;

    /**
     * Values of the selected rows, copied by setSelectedMenu, setSelectedPopup or
     * setSelectedIcons. The do* actions read entries 0 to numSelected-1 and do not look at the
     * table themselves.
     */
    String[] selectedServices;
    String[] selectedOS;
    String[] selectedConfigured;
    String[] selectedStatus;
    
    /**
     * Background refresher, null while stopped. Exit, doCreateMultiInstances and doStartService
     * stop it and drop the reference; setVisible starts one when none exists, and doStartService
     * and doCreateMultiInstances start a fresh one at their end.
     */
    updateGUI UG = null;
    /**
     * Product codes for which Configure Advanced stays enabled; the setSelected* methods disable
     * it as soon as one selected row uses a code outside this list.
     */
    String[] advancedAvail = {"or", "ox", "oy", "um"};
    /**
     * Product codes that may be started again while their row already shows Started. The
     * setSelected* methods also accept codes that Utilities.isMultiInstanceBP or
     * Utilities.isMultiInstanceAgent report.
     */
    String[] multipleAllowed = {"mq", "sa", "tx", "ps", "ea", "ud", "qi", "um", "we", "wl", "qv", "ub", "gb", "ph"};
    /**
     * Product codes for which the Create MultiInstance items stay enabled; with one entry, only
     * rows of that code keep the item on.
     */
    String[] multipleInstancePC = {"mq"};
    
    /**
     * Gate for the updater thread. Actions clear it while they run so the table and the services*
     * arrays are not rebuilt in the middle of their work, and the menu handlers set it back to
     * true once the action returns.
     */
    boolean doUpdate = true;
    /**
     * Set by setSelectedMenu or setSelectedPopup when a selected um row is Started; doStartService
     * hands it to JStartUM.
     */
    boolean um_running;
    public static final char verSep = '/';
    /**
     * Number of selected rows at the last setSelected* call. The configure, start, stop and
     * multi-instance actions return at once when it is 0.
     */
    int numSelected;
    /**
     * Count of status buttons made by the last SetupTable, so the next call knows how many old
     * buttons to take off the status panel.
     */
    int numServices = 0;    
    /**
     * Scratch index of the '/' in an OS description, written by several methods instead of a local
     * variable.
     */
    int idx2;
    int[] selectedIndices;
    /**
     * Null until SetupTable, doSeed or doSeed1 assigns a fresh InstalledProducts; the selection
     * and action methods read whichever instance was assigned last.
     */
    InstalledProducts ip;
    /**
     * True only when the frame was started through main.
     */
    static boolean standAlone = false;
    /**
     * Architecture for WebLogic being configured if any
     */
    static String wlBinArch = "";   

    /**
     * Thread that wakes every 60 seconds and queues a table refresh on the event thread; it keeps
     * the frame only to repaint its table.
     */
    static class updateGUI extends Thread {

        /**
         * The frame whose table is repainted after a refresh.
         */
        private final jmanage_agents1 frame;
        public updateGUI(jmanage_agents1 frame, String name) {
            super(name);
            this.frame = frame;
        }    
        public void run() {
            long counter = 0;
            // The loop has no exit condition: the thread runs until Thread.stop is called on it,
            // and an interrupt only cuts the current sleep short before the next refresh is
            // queued.
            for(;;) {
                try {
                    /* sleep 60 seconds */
                    sleep(60000);
                }
                catch (InterruptedException ie) { }  
                // the table is rebuilt on the event thread, as the window's own actions do
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Reads the flag through the static manage_agents1 rather than frame,
                        // which is the same object while one frame exists. When the flag is false
                        // this refresh is skipped, not postponed, so the next attempt comes a
                        // minute later.
                        if (manage_agents1.doUpdate) {
                            Date currTime = new Date();
                            // format the Time and Date based on the system Locale
                            String formattedTime = DateFormat.getTimeInstance(DateFormat.LONG).format(currTime) + " " + 
                            DateFormat.getDateInstance(DateFormat.LONG).format(currTime); 
                            System.gc();
                            // refresh Status every n seconds
                            if (!manage_agents1.SetupTable())
                                return;                                                            
                            // Reached only when SetupTable returned true, which it does only when
                            // FillTable changed the model; lookup failures and unchanged rows both
                            // return false and skip this repaint. The table is painted straight
                            // through its Graphics instead of waiting for a repaint request.
                            Graphics g = frame.getJTable1().getGraphics();
                            frame.getJTable1().paint(g);
                        }
                    }
                });
            }
        }                    
    }   

    
    /**
     * This method initializes jMenuBar1
     * 
     * @return javax.swing.JMenuBar
     */
    private JMenuBar getJMenuBar1()
    {
        // Built on the first call and cached, like the other get* component methods, so repeated
        // calls return the same items with their current enabled state. The order of adds gives
        // the menu order Actions, Options, View, Help.
        if (jMenuBar1 == null)
        {
            jMenuBar1 = new JMenuBar();
            jMenuBar1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            jMenuBar1.add(getJActionMenu());
            jMenuBar1.add(getJOptionMenu());
            jMenuBar1.add(getJViewMenu());
            jMenuBar1.add(getJHelpMenu());
        }
        return jMenuBar1;
    }

    /**
     * This method initializes jActionMenu
     * 
     * @return javax.swing.JMenu
     */
    private JMenu getJActionMenu()
    {
        if (jActionMenu == null)
        {
            jActionMenu = new JMenu();
            jActionMenu.setText("Actions");
            // Separators split the menu into configure, start/stop, multi-instance, FTP,
            // support-install and exit groups.
            jActionMenu.add(getJConfigureBasicMenuItem());
            jActionMenu.add(getJConfigureAdvancedMenuItem());
            jActionMenu.addSeparator();        	      	
            jActionMenu.add(getJStartServiceMenuItem());
            jActionMenu.add(getJStopServiceMenuItem());
            jActionMenu.addSeparator();        	
            jActionMenu.add(getJMultiInstanceMenuItem()); 
            jActionMenu.addSeparator();        	      	
            jActionMenu.add(getJFtpCatAttrMenuItem());
            jActionMenu.addSeparator();        
            jActionMenu.add(getJSeedMenu());
            jActionMenu.addSeparator();
            jActionMenu.add(getJExitMenuItem());
             
            jActionMenu.addMouseListener(new JmanageAgents1Closure(this));
        }
        return jActionMenu;
    }

    /**
     * This method initializes jMultiInstanceMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJMultiInstanceMenuItem()
    {
        if (jMultiInstanceMenuItem == null)
        {
            jMultiInstanceMenuItem = new JMenuItem();
            jMultiInstanceMenuItem.setText("Create MultiInstance...");
            jMultiInstanceMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // Whatever the action did with doUpdate, it is true again once the action
                    // returns, even after an early return inside it, so the updater resumes; the
                    // other action items below follow the same pattern.
                    doCreateMultiInstances();
                    doUpdate = true;
                }
            });
        }
        return jMultiInstanceMenuItem;
    }
   
    /**
     * This method initializes jConfigureBasicMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJConfigureBasicMenuItem()
    {
        if (jConfigureBasicMenuItem == null)
        {
            jConfigureBasicMenuItem = new JMenuItem();
            getJConfigureAdvancedMenuItem().setBounds(36, 22, 39, 10);
            jConfigureBasicMenuItem.setText("Configure");
            jConfigureBasicMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    doBasicConfig();
                    doUpdate = true;
                }
            });
        }
        return jConfigureBasicMenuItem;
    }

    /**
     * This method initializes jConfigureAdvancedMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJConfigureAdvancedMenuItem()
    {
        if (jConfigureAdvancedMenuItem == null)
        {
            jConfigureAdvancedMenuItem = new JMenuItem();
            jConfigureAdvancedMenuItem.setBounds(73, 34, 125, 10);
            jConfigureAdvancedMenuItem.setText("Configure Advanced");
            jConfigureAdvancedMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    doAdvancedConfig();
                    doUpdate = true;
                }
            });
        }
        return jConfigureAdvancedMenuItem;
    }

    /**
     * This method initializes jStartServiceMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJStartServiceMenuItem()
    {
        if (jStartServiceMenuItem == null)
        {
            jStartServiceMenuItem = new JMenuItem();
            jStartServiceMenuItem.setBounds(54, 25, 153, 10);
            jStartServiceMenuItem.setText("Start Service");
            jStartServiceMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    doStartService();
                    doUpdate = true;
                }
            });
        }
        return jStartServiceMenuItem;
    }

    /**
     * This method initializes jStopServiceMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJStopServiceMenuItem()
    {
        if (jStopServiceMenuItem == null)
        {
            jStopServiceMenuItem = new JMenuItem();
            jStopServiceMenuItem.setBounds(66, 56, 136, 15);
            jStopServiceMenuItem.setText("Stop Service");
            jStopServiceMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    doStopService();
                    doUpdate = true;
                }
            });
        }
        return jStopServiceMenuItem;
    }

    /**
     * This method initializes jFtpCatAttrMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJFtpCatAttrMenuItem()
    {
        if (jFtpCatAttrMenuItem == null)
        {
            jFtpCatAttrMenuItem = new JMenuItem();
            jFtpCatAttrMenuItem.setText("FTP Catalog and Attribute files...");
            jFtpCatAttrMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    doFtpCatAttrFiles();
                    doUpdate = true;
                }
            });
        }
        return jFtpCatAttrMenuItem;
    }

    /**
     * This method initializes jSeedMenu
     * 
     * @return javax.swing.JMenu
     */
    private JMenu getJSeedMenu() {
        if (jSeedMenu == null) {
            jSeedMenu = new JMenu();
            jSeedMenu.setText("Install Product Support");
            jSeedMenu.add(getJQuickSeedMenuItem());
            jSeedMenu.add(getJAdvancedSeedMenuItem());           
        }
        return jSeedMenu;
    }

    /**
     * This method initializes jQuickSeedMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJQuickSeedMenuItem()
    {
        if (jQuickSeedMenuItem == null)
        {
            jQuickSeedMenuItem = new JMenuItem();
            jQuickSeedMenuItem.setText("Quick (All available support)");
            jQuickSeedMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // The updater stays paused and the wait cursor shows for the whole run,
                    // because doSeed may start and stop the CMS and sleeps between products.
                    doUpdate = false;
                    manage_agents1.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    doSeed();
                    manage_agents1.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    // After support install the table is rebuilt and repainted, the selection is
                    // cleared, and only then is the updater allowed to run again.
                    SetupTable();
                    Graphics g = getJTable1().getGraphics();
                    getJTable1().paint(g);
                    getJTable1().clearSelection();
                    getJTable1().removeRowSelectionInterval(0, 0);
                    doUpdate = true;
                }
            });
        }
        return jQuickSeedMenuItem;
    }

    /**
     * This method initializes jAdvancedSeedMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJAdvancedSeedMenuItem()
    {
        if (jAdvancedSeedMenuItem == null)
        {
            jAdvancedSeedMenuItem = new JMenuItem();
            jAdvancedSeedMenuItem.setText("Advanced... (Select support to install)");
            jAdvancedSeedMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // Same sequence as the quick item, but doSeed1 lets the user choose which
                    // products get support before anything is installed.
                    doUpdate = false;
                    manage_agents1.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    doSeed1();
                    manage_agents1.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    SetupTable();
                    Graphics g = getJTable1().getGraphics();
                    getJTable1().paint(g);
                    getJTable1().clearSelection();
                    getJTable1().removeRowSelectionInterval(0, 0);
                    doUpdate = true;
                }
            });
        }
        return jAdvancedSeedMenuItem;
    }

    /**
     * This method initializes jExitMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJExitMenuItem()
    {
        if (jExitMenuItem == null)
        {
            jExitMenuItem = new JMenuItem();
            jExitMenuItem.setText("Exit");
            jExitMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // Stops the updater and drops the reference, so a later setVisible(true)
                    // starts a new thread instead of finding a stopped one.
                    UG.stop();
                    UG = null;
                    // When embedded (ManageOnly false) this frame is only hidden and JFrame1.CIC
                    // shown again; a standalone run ends the JVM here.
                    if (!JFrame1.ManageOnly)
                    {
                        manage_agents1.setVisible(false);
                        JFrame1.CIC.setVisible(true);
                    }
                    else
                        System.exit(0);
                }
            });
        }
        return jExitMenuItem;
    }

    /**
     * This method initializes jOptionMenu
     * 
     * @return javax.swing.JMenu
     */
    private JMenu getJOptionMenu() {
        if (jOptionMenu == null) {
            jOptionMenu = new JMenu();
            jOptionMenu.setText("Options");
            jOptionMenu.add(getJManageLogsMenuItem());
            jOptionMenu.add(getJSetPermMenuItem());
        }
        return jOptionMenu;
    }    
    
    /**
     * This method initializes jManageLogsMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJManageLogsMenuItem()
    {
        if (jManageLogsMenuItem == null)
        {
            jManageLogsMenuItem = new JMenuItem();
            jManageLogsMenuItem.setText("Manage Log Files");
            jManageLogsMenuItem.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    String[] logFiles;
                    // CandleAudit returns a Vector of log file names, copied element by element
                    // into an array because SortUtil.SortIt takes an array; the sorted names open
                    // JManageLogs owned by this frame. retLogFiles is sized like the list and left
                    // empty.
                    CandleAudit candle_audit = new CandleAudit(JFrame1.CandleHome, JFrame1.debug_con);
                    Vector logFileNames = candle_audit.getLogFileNames();
                    int sizeRet = logFileNames.size();
                    logFiles = new String[sizeRet];
                    String[] retLogFiles = new String[sizeRet];
                    // initialize the array
                    for (int i = 0; i < sizeRet; i++)
                    {
                        logFiles[i] = (String)logFileNames.elementAt(i);
                    }   
                    logFiles = SortUtil.SortIt(logFiles);
                    JManageLogs manage_logs = new JManageLogs(manage_agents1, logFiles);
                }
            });
        }
        return jManageLogsMenuItem;
    }
    
    /**
     * This method initializes jSetPermMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJSetPermMenuItem() {
        if (jSetPermMenuItem == null) {
            jSetPermMenuItem = new JMenuItem();
            jSetPermMenuItem.setText("Set Agent Permissions");
            jSetPermMenuItem.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    Process run_proc = null;
                    boolean okRun = true;
                    String setPermCmd;
                    
                    // Same geometry as the configure and start scripts. For a 1280x1024 screen and
                    // a 760x588 frame: top = (1280-760)/2+5 = 265, left = (1024-588)/2+100 = 318,
                    // width = 760/6-5 = 121 and height 25; they are passed to the script in the
                    // order width, height, top, left.
                    Dimension sSize  = jmanage_agents1.this.getToolkit().getScreenSize();
                    Rectangle Bounds = jmanage_agents1.this.getBounds();                    

                    int top = ((sSize.width - Bounds.width)/2);
                    top += 5;
                    int left  = ((sSize.height - Bounds.height)/2);
                    left +=100;          
                    int width = Bounds.width / 6;
                    int height = 25;
                    width -=5;
                    height -=0;   
                    // The command runs canxterm.sh with the setperm subcommand, the four geometry
                    // values and CandleHome as its last argument.
                    setPermCmd = JFrame1.CandleHome + "/bin/canxterm.sh setperm " + 
                    width + " " + 
                    height + " " + 
                    top + " " +    // "center" window
                    left + " " + JFrame1.CandleHome;                    
                    // Runs only off Windows; on Windows the item does nothing and writes no
                    // message.
                    if (!System.getProperty("os.name").startsWith("Windows")){
                        try {
                            jmanage_agents1.WriteMessage("Executing permissions script.");
                            run_proc = Runtime.getRuntime().exec(setPermCmd);
                        }
                        catch (IOException e1) {
                            jmanage_agents1.WriteMessage("Cannot execute permission script.");
                            okRun = false;
                        }    
                        // okRun stays true only when exec returned, so run_proc is set whenever it
                        // is waited on.
                        if (okRun) {
                            try {
                                // Blocks until the script exits, so the finished message follows
                                // the script's end; an interrupt skips the rest of the wait but
                                // the message is still written.
                                run_proc.waitFor();
                            }
                            catch (InterruptedException e2) { }     
                            jmanage_agents1.WriteMessage("Permission script finished.");
                            jmanage_agents1.WriteMessage("-");
                        }
                    }                    
                }
            });
        }
        return jSetPermMenuItem;
    }
    
    /**
     * This method initializes jViewMenu
     * 
     * @return javax.swing.JMenu
     */
    private JMenu getJViewMenu() {
        if (jViewMenu == null) {
            jViewMenu = new JMenu();
            jViewMenu.setText("View");
            jViewMenu.add(getJRefreshMenuItem());
        }
        return jViewMenu;
    }    
    
    /**
     * This method initializes jRefreshMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJRefreshMenuItem() {
        if (jRefreshMenuItem == null) {
            jRefreshMenuItem = new JMenuItem();
            jRefreshMenuItem.setText("Refresh");
            jRefreshMenuItem.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Forces a rebuild now instead of waiting for the updater. The repaint runs
                    // even when SetupTable reports no change.
                    SetupTable();
                    Graphics g = getJTable1().getGraphics();
                    getJTable1().paint(g);
                    
                }
            });
        }
        return jRefreshMenuItem;
    }

    /**
     * This method initializes jHelpMenu
     * 
     * @return javax.swing.JMenu
     */
    private JMenu getJHelpMenu()
    {
        if (jHelpMenu == null)
        {
            jHelpMenu = new JMenu();
            jHelpMenu.setText("Help");
            jHelpMenu.addMouseListener(new JmanageAgents1Closure14(this));
        }
        return jHelpMenu;
    }

    /**
     * This method initializes jPopupMenu
     * 
     * @return javax.swing.JPopupMenu
     */
    JPopupMenu getJPopupMenu()
    {
        if (jPopupMenu == null)
        {
            // Same actions as the Actions menu but in a different order and without Exit;
            // setSelectedPopup enables and disables these items before the popup is used.
            jPopupMenu = new JPopupMenu();
            jPopupMenu.add(getJPopupConfigureBasicMenuItem());
            jPopupMenu.add(getJPopupConfigureAdvancedMenuItem());
            jPopupMenu.add(getJPopupMultiInstanceMenuItem());
            jPopupMenu.add(getJPopupStartServiceMenuItem());
            jPopupMenu.add(getJPopupStopServiceMenuItem());
            jPopupMenu.add(getJPopupFtpCatAttrMenuItem());
            jPopupMenu.add(getJPopupSeedMenu());
        }
        return jPopupMenu;
    }

    /**
     * This method initializes jPopupConfigureBasicMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJPopupConfigureBasicMenuItem()
    {
        if (jPopupConfigureBasicMenuItem == null)
        {
            jPopupConfigureBasicMenuItem = new JMenuItem();
            jPopupConfigureBasicMenuItem.setText("Configure");
            jPopupConfigureBasicMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // Same steps as the Actions menu's Configure item: the action runs, then
                    // doUpdate is set so the updater resumes.
                    doBasicConfig();
                    doUpdate = true;
                }
            });
        }
        return jPopupConfigureBasicMenuItem;
    }

    /**
     * This method initializes jPopupConfigureAdvancedMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJPopupConfigureAdvancedMenuItem()
    {
        if (jPopupConfigureAdvancedMenuItem == null)
        {
            jPopupConfigureAdvancedMenuItem = new JMenuItem();
            jPopupConfigureAdvancedMenuItem.setText("Configure Advanced");
            jPopupConfigureAdvancedMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    doAdvancedConfig();
                    doUpdate = true;
                }
            });
        }
        return jPopupConfigureAdvancedMenuItem;
    }

    /**
     * This method initializes jPopupStartServiceMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJPopupStartServiceMenuItem()
    {
        if (jPopupStartServiceMenuItem == null)
        {
            jPopupStartServiceMenuItem = new JMenuItem();
            jPopupStartServiceMenuItem.setText("Start Service");
            jPopupStartServiceMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    doStartService();
                    doUpdate = true;
                }
            });
        }
        return jPopupStartServiceMenuItem;
    }

    /**
     * This method initializes jPopupMultiInstanceMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJPopupMultiInstanceMenuItem()
    {
        if (jPopupMultiInstanceMenuItem == null)
        {
            jPopupMultiInstanceMenuItem = new JMenuItem();
            jPopupMultiInstanceMenuItem.setText("Create MultiInstances...");
            jPopupMultiInstanceMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    doCreateMultiInstances();
                    doUpdate = true;
                }
            });
        }
        return jPopupMultiInstanceMenuItem;
    }

    /**
     * This method initializes jPopupStopServiceMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJPopupStopServiceMenuItem()
    {
        if (jPopupStopServiceMenuItem == null)
        {
            jPopupStopServiceMenuItem = new JMenuItem();
            jPopupStopServiceMenuItem.setText("Stop Service");
            jPopupStopServiceMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    doStopService();
                    doUpdate = true;
                }
            });
        }
        return jPopupStopServiceMenuItem;
    }

    /**
     * This method initializes jPopupFtpCatAttrMenuItem
     * 
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJPopupFtpCatAttrMenuItem()
    {
        if (jPopupFtpCatAttrMenuItem == null)
        {
            jPopupFtpCatAttrMenuItem = new JMenuItem();
            jPopupFtpCatAttrMenuItem.setText("FTP Catalog and Attributes files...");
            jPopupFtpCatAttrMenuItem.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                { 
                    doFtpCatAttrFiles();
                    doUpdate = true;
                }
            });
        }
        return jPopupFtpCatAttrMenuItem;
    }
 
   // class IconifiedRenderer 
    public static class IconifiedRenderer extends DefaultTableCellRenderer {
    	/**
    	 * Renderer for the table's String cells: the cell looks like a default label and column 0
    	 * also carries the row's status icon, taken from the frame's JStatBut array.
    	 */
    	private final jmanage_agents1 manage_agents1;
    	public IconifiedRenderer(jmanage_agents1 manage_agents1) {
    		this.manage_agents1 = manage_agents1;
    	}
        /** Use the image for status, the text for info */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            // The superclass call sets the text, colors and selected look, so only the icon is
            // left to set here.
            super.getTableCellRendererComponent(table, value, 
            						isSelected, hasFocus, row, column);
			if (column == 0) {
				// row is the view row; this class sets no row sorter, so it equals the model row
				// SetupTable built JStatBut[row] for. SetupTable has to have run before the table
				// paints, or JStatBut is null.
				setIcon(manage_agents1.JStatBut[row].getIcon());
			}
            else {
                // The renderer is one component reused for every cell, so without clearing the
                // icon the column 0 icon would also appear in the other columns.
                setIcon(null);
            }
            return this;
        }
    }
    
    /**
     * Popup twin of the Actions menu's quick support-install item, with the same pause, seed,
     * refresh and resume steps.
     */
    private javax.swing.JMenuItem getJPopupQuickSeedMenuItem() {
        if(jPopupQuickSeedMenuItem == null) {
            jPopupQuickSeedMenuItem = new javax.swing.JMenuItem();
            jPopupQuickSeedMenuItem.setText("Quick (All available support)");
            jPopupQuickSeedMenuItem.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {
		    doUpdate=false;
		    
		    // The int overload of Frame.setCursor takes a predefined cursor type, here the wait
		    // cursor, later the default cursor.
		    manage_agents1.setCursor(Frame.WAIT_CURSOR);	
                    doSeed();
		    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);			
		    SetupTable();
		    Graphics g=getJTable1().getGraphics();
		    getJTable1().paint(g);
		    getJTable1().clearSelection();
		    getJTable1().removeRowSelectionInterval(0,0);
		    
		    
		    doUpdate=true;
                }
            });
        }
        return jPopupQuickSeedMenuItem;
    }
    /**
     * This method initializes jPopupAdvancedSeedMenuItem
     *
     * @return javax.swing.JMenuItem
     */
    private javax.swing.JMenuItem getJPopupAdvancedSeedMenuItem() {
        if(jPopupAdvancedSeedMenuItem == null) {
            jPopupAdvancedSeedMenuItem = new javax.swing.JMenuItem();
            jPopupAdvancedSeedMenuItem.setText("Advanced... (Select support to install)");
            jPopupAdvancedSeedMenuItem.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {
		    doUpdate=false;
		    
		    manage_agents1.setCursor(Frame.WAIT_CURSOR);	
                    doSeed1();
		    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);			
		    SetupTable();
		    Graphics g=getJTable1().getGraphics();
		    getJTable1().paint(g);
		    getJTable1().clearSelection();
		    getJTable1().removeRowSelectionInterval(0,0);
		    
		    
		    doUpdate=true;
                }
            });
        }
        return jPopupAdvancedSeedMenuItem;
    }
    /**
     * This method initializes jPopupSeedMenu
     *
     * @return javax.swing.JMenu
     */
    private javax.swing.JMenu getJPopupSeedMenu() {
        if(jPopupSeedMenu == null) {
            jPopupSeedMenu = new javax.swing.JMenu();
            jPopupSeedMenu.setText("Install Product Support");
            jPopupSeedMenu.add(getJPopupQuickSeedMenuItem());
            jPopupSeedMenu.add(getJPopupAdvancedSeedMenuItem());
        }
        return jPopupSeedMenu;
    }

  /**
   * This method initializes jStatusPanel 
   *	
   * @return javax.swing.JPanel
   */  
  public JPanel getJStatusPanel() {
    // Null layout: SetupTable places the status buttons by absolute bounds and resizes this panel
    // to fit them, up to 336 pixels high.
    if (jStatusPanel == null) {
	
	jStatusPanel = new JPanel();	
	jStatusPanel.setLayout(null);
	jStatusPanel.setBackground(Color.white);
	jStatusPanel.setSize(20, 336);
	jStatusPanel.setLocation(5, 52);
    }
    return jStatusPanel;
  }

  /**
   * This method initializes jScrollPane2	
   * 	
   * @return javax.swing.JScrollPane	
   */
    private JScrollPane getJScrollPane2() {
	if (jScrollPane2 == null) {
	    jScrollPane2 = new JScrollPane();
	    // No horizontal scroll bar and no line wrap on the area, so long messages are cut at the
	    // right edge instead of scrolling sideways.
	    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	    jScrollPane2.setViewportView(getJMessageArea());
	}
	return jScrollPane2;
    }


    private javax.swing.JTextArea getJMessageArea() {
	// Read-only for the user; WriteMessage is the way text gets in. The 10 rows set its preferred
	// height in the south panel.
	if (jMessageArea == null) {
	   jMessageArea = new javax.swing.JTextArea();
	   jMessageArea.setForeground(new Color(102,102,153));
	   jMessageArea.setEditable(false);
	   jMessageArea.setRows(10);
	}
    return jMessageArea;
    }

  /**
   * Buttons 1 to 4 sit in a left panel and button 5 in a right panel; BorderLayout leaves the
   * space between WEST and EAST empty.
   */
  private javax.swing.JToolBar getJToolBar1() {
    if(jToolBar1 == null) {
      jToolBar1 = new javax.swing.JToolBar();
        jToolBar1.setLayout(new BorderLayout());
	JPanel westPanel=new JPanel(new FlowLayout());
	westPanel.add(getJButton1(),null);
	westPanel.add(getJButton2(),null);
	westPanel.add(getJButton3(),null);
	westPanel.add(getJButton4(),null);
	JPanel eastPanel=new JPanel(new FlowLayout());
	eastPanel.add(getJButton5(),null);
      jToolBar1.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
      jToolBar1.add(westPanel, BorderLayout.WEST);
      jToolBar1.add(eastPanel, BorderLayout.EAST);
    }
    return jToolBar1;
  }

/**
   * This method initializes jPanel	
   * 	
   * @return javax.swing.JPanel	
   */
    private javax.swing.JPanel getJPanel1() {
	// A Swing component has only one parent, so calling this after getJToolBar1 would move the
	// five buttons out of the toolbar panels.
	if (jPanel1 == null) {
	    jPanel1 = new javax.swing.JPanel();
	    jPanel1.setLayout(new java.awt.GridLayout(1,5));
	    jPanel1.add(getJButton1(), null);
	    jPanel1.add(getJButton2(), null);
	    jPanel1.add(getJButton3(), null);
	    jPanel1.add(getJButton4(), null);
	    jPanel1.add(getJButton5(), null);
	}
	return jPanel1;
    }

  /**
   * This method initializes jButton1	
   * 	
   * @return javax.swing.JButton	
   */    
  private javax.swing.JButton getJButton1() {
    if (jButton1 == null) {
      jButton1 = new javax.swing.JButton();
      // imageIcon1 has to be loaded before the first call; initialize loads the icons before
      // setContentPane builds the toolbar, so the button gets a real icon.
      jButton1.setIcon(imageIcon1);
      jButton1.setSize(22, 23);
	jButton1.setToolTipText("Start service");
	jButton1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      jButton1.addMouseListener(new JmanageAgents1Closure23(this));
    }
    return jButton1;
  }

  /**
   * This method initializes jButton2	
   * 	
   * @return javax.swing.JButton	
   */    
  private javax.swing.JButton getJButton2() {
    if (jButton2 == null) {
      jButton2 = new javax.swing.JButton();
      jButton2.setIcon(imageIcon2);
      jButton2.setSize(22, 23);
      jButton2.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
	jButton2.setToolTipText("Stop service");
      jButton2.addMouseListener(new JmanageAgents1Closure24(this));
    }
    return jButton2;
  }

  /**
   * This method initializes jButton3	
   * 	
   * @return javax.swing.JButton	
   */    
  private javax.swing.JButton getJButton3() {
    if (jButton3 == null) {
      jButton3 = new javax.swing.JButton();
      jButton3.setIcon(imageIcon3);
      jButton3.setSize(22, 23);
      // Disabled here and also hidden by initialize, so the button takes no clicks.
      jButton3.setEnabled(false);
      jButton3.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
    }
    
    return jButton3;
  }

  /**
   * This method initializes jButton4	
   * 	
   * @return javax.swing.JButton	
   */    
  private javax.swing.JButton getJButton4() {
    if (jButton4 == null) {
      jButton4 = new javax.swing.JButton();
      jButton4.setIcon(imageIcon4);
      jButton4.setSize(22, 23);
      jButton4.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      jButton4.setEnabled(false);
    }
    return jButton4;
  }

  /**
   * This method initializes jButton5	
   * 	
   * @return javax.swing.JButton	
   */    
  private javax.swing.JButton getJButton5() {
      if (jButton5 == null) {
	  jButton5 = new javax.swing.JButton();
	  jButton5.setIcon(imageIcon5);
	  jButton5.setSize(22, 23);
	  jButton5.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
	  jButton5.setToolTipText("Close dialog");
	  jButton5.addMouseListener(new JmanageAgents1Closure25(this));
      }
      return jButton5;
  }


    private javax.swing.JScrollPane getJScrollPane1() {
	if (jScrollPane1 == null) {
	    // Arguments are the vertical policy first and the horizontal policy second, both shown
	    // only when needed.
	    jScrollPane1 = new javax.swing.JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    jScrollPane1.setViewportView(getJTable1());
	}
	return jScrollPane1;
    }

    JTableP getJTable1() {
	if (jTable1 == null) {
	    jTable1 = new JTableP();
	    jTable1.setShowHorizontalLines(true);
	    jTable1.setShowVerticalLines(true);
	    jTable1.setAutoscrolls(false);
	    jTable1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
	    jTable1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	    jTable1.setModel(getStringTableModel1());

                // Row height 17 matches the 17-pixel step SetupTable uses between status buttons.
                jTable1.setRowHeight(17);
	    
		// Registered for String.class, so it applies to the columns whose model reports String as
		// their class.
		jTable1.setDefaultRenderer(String.class,new IconifiedRenderer(this));
	    
	    jTable1.addMouseListener(new JmanageAgents1Closure26(this));
	    
	}
	return jTable1;
    }
    
   /** 
    * This method initializes stringTableModel1	
    * 	
    * @return com.rallanix.StringTableModel	
    */    
    private StringTableModel getStringTableModel1() {
	// Starts with four blank rows so the table shows its five columns before SetupTable runs. The
	// header and the rows use the same comma-separated form that FillTable produces.
	if (stringTableModel1 == null) {
	    stringTableModel1 = new StringTableModel();
	    String[] si=new String [4];
	    si[0]=" , , , ,  ";
	    si[1]=",,,,";
	    si[2]=",,,,";
	    si[3]=",,,,";
	    stringTableModel1.setItems(si);
	    stringTableModel1.setColumnHeaders("Service,Version,Platform,Configured,Status");
	}
	return stringTableModel1;
    }
    public static void main(String args[])
    {
	    // Marks a standalone run before the frame is built; nothing else in this class writes
	    // standAlone.
	    standAlone=true;
	    // "-ch" must be the first argument with the path second: args {"-ch", "/opt/home"} gives
	    // /opt/home, and anything else falls back to the working directory. The value goes into
	    // both JFrame1 and sessionParms.
	    JFrame1.CandleHome = sessionParms.CandleHome = (args.length > 1 && args[0].equals("-ch")) ? args[1] : System.getProperty("user.dir");
	    // The architecture comes from the itm.carch system property and is empty when the property
	    // is unset.
	    JFrame1.CandleArch = sessionParms.currentArch = System.getProperty("itm.carch", "");
	    JFrame1.InstallerMessages = new StringBuffer();
	    // ManageOnly makes Exit and an empty product list end the JVM instead of returning to
	    // JFrame1.CIC.
	    JFrame1.ManageOnly = true;
	    // Falls back to "localhost" when the host name cannot be resolved.
	    try { JFrame1.CurrentHost = Utilities.GetHostName(); } catch (java.net.UnknownHostException e) { JFrame1.CurrentHost = "localhost"; }
	    jmanage_agents1 jm= new jmanage_agents1();
	    jm.setVisible(true);    
	    
	}

    public void setVisible(boolean q) {
    	if(q)
	    {
		// Center the dialog.
		Dimension screenSize = getToolkit().getScreenSize();
		Rectangle frameBounds = getBounds();
			
		// Centers the frame: a 760x588 frame on a 1280x1024 screen goes to (260, 218).
		setLocation((screenSize.width - frameBounds.width) / 2,
			 (screenSize.height - frameBounds.height)/2);

		// The table is filled before the frame appears. SetupTable returns false both on failure
		// and when nothing changed, so the frame is dropped only when it fails and no table was
		// ever shown (prevTableString still null).
		if (!SetupTable() && prevTableString == null)
		    {
			dispose();
			return;
		    }
		// Shows everything written so far, including messages written by the rest of the installer
		// before this frame existed.
		getJMessageArea().setText((JFrame1.InstallerMessages.toString()));
		// Scrolling to the bar's maximum puts the last message in view.
		int value1=getJScrollPane2().getVerticalScrollBar().getMaximum();
		getJScrollPane2().getVerticalScrollBar().setValue(value1);
		Graphics g2=getJScrollPane2().getViewport().getGraphics();
		getJScrollPane2().getViewport().paint(g2);
		getJMessageArea().revalidate();
		Graphics g1=manage_agents1.getContentPane().getGraphics();
		// Paints the whole content pane at once instead of waiting for the event queue.
		manage_agents1.getContentPane().paintAll(g1);
		manage_agents1.setCursor(Frame.DEFAULT_CURSOR);

		// Starts the updater only when none is running, so showing the frame twice does not create
		// two threads.
		if (UG == null) {
		UG=new updateGUI(this, "updater");
		UG.start(); }
	    }
	// Hiding (q false) comes straight here and leaves the updater running.
	super.setVisible(q);
		
    }
    
    /**
     * All construction happens in initialize; nothing else runs in the constructor.
     */
    public jmanage_agents1() {
        initialize();
    }
    /**
     * This method initializes this
     */
    private void initialize() {
        // Must come first: the getters, WriteMessage and the handlers reach this frame through the
        // static field.
        manage_agents1=this;
        this.setJMenuBar(getJMenuBar1());
	if (JFrame1.TivoliInstall)
	    this.setTitle("Manage IBM Tivoli OMEGAMON XE Products");
	else
	    this.setTitle("Manage Tivoli Enterprise Monitoring Services");
	
	this.setTitle("Manage Tivoli Enterprise Monitoring Services");
        this.setSize(760, 588);
	
	
	// Images are read from CandleHome/images. ImageIcon does not throw for a missing file; the
	// icon just has no image.
	imageIcon1 = new ImageIcon(JFrame1.CandleHome+"/images/start_service.gif");
	imageIcon2 = new ImageIcon(JFrame1.CandleHome+"/images/stop_service.gif");
	imageIcon3 = new ImageIcon(JFrame1.CandleHome+"/images/question.gif");
	imageIcon4 = new ImageIcon(JFrame1.CandleHome+"/images/question_arrow.gif");
	imageIcon5 = new ImageIcon(JFrame1.CandleHome+"/images/exit.gif");
	
	imageIconConfigured = new ImageIcon(JFrame1.CandleHome+"/images/configured.gif");
	imageIconStopped    = new ImageIcon(JFrame1.CandleHome+"/images/stopped.gif");
	imageIconRunning    = new ImageIcon(JFrame1.CandleHome+"/images/running.gif");

        // Builds the toolbar, table and message area; the icons above must already be loaded
        // because the toolbar buttons take them at creation.
        this.setContentPane(getJContentPane());
	this.addWindowListener(new JmanageAgents1Closure27(this));

	// Buttons 3 and 4 are created but kept out of sight.
	getJButton3().setVisible(false);
	getJButton4().setVisible(false);

	
    }
    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJContentPane() {
        // Toolbar north, product table in the center, and a south panel with the Messages label
        // above the message area. Creating the message area here is what makes WriteMessage
        // usable.
        if(jContentPane == null) {
	    jLabel1 = new JLabel();
            jContentPane = new javax.swing.JPanel();
            jContentPane.setLayout(new java.awt.BorderLayout());
	    jLabel1.setText("Messages");
	    jLabel1.setHorizontalAlignment(JLabel.CENTER);
	    jLabel1.setVerticalAlignment(JLabel.TOP);
	    jLabel1.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
	    JPanel tempPanel=new JPanel(new BorderLayout());
	    tempPanel.add(jLabel1, BorderLayout.NORTH);
	    tempPanel.add(getJScrollPane2(), BorderLayout.CENTER);
	    jContentPane.add(getJToolBar1(), BorderLayout.NORTH);
	    jContentPane.add(getJScrollPane1(), BorderLayout.CENTER);
	    jContentPane.add(tempPanel, BorderLayout.SOUTH);
		
	}
        return jContentPane;
    }

  /**
   * Runs CandleServer -h <CandleHome> start <JFrame1.CurrentCMS> and waits for it; Script only
   * names the server in messages, and JFrame1.CurrentCMS must be set before the call. Returns 0
   * when the command exits with 0, -2 for any other exit code, and -1 when it cannot be launched
   * or the final wait is interrupted.
   */
  int StartCMS(String Script) {
      Process p=null;
	String CMSName=JFrame1.CurrentCMS;

	DebugOut dbgServer=new DebugOut(JFrame1.CandleHome,"jmanage_agents", "StartCMS");
	dbgServer.fileOn();
	dbgServer.println(" STARTING TEMS = "+CMSName);
	dbgServer.fileOff();

	try
	    {
		WriteMessage("Executing "+Script+" startup script.");

		String Command=	JFrame1.CandleHome+"/bin/CandleServer" +
					" -h " +JFrame1.CandleHome + 
					" start "+CMSName;
		// The command string is handed to Runtime.exec, which splits it into arguments at white
		// space.
		p=Runtime.getRuntime().exec(Command);

try {
	// Sleeps 10 seconds after launching before waiting on the process; an interrupt here only ends
	// the sleep early.
	Thread.sleep(10000);
} catch (InterruptedException e) {
}

	    }
	catch(IOException ioe)
	    {
		WriteMessage("Cannot execute "+Script+" startup script.");
		return(-1);
	    }
	try {
	    p.waitFor();
                     
                    // Exit value 0 gives 0; exit value 3, or any other non-zero value, gives -2.
                    int status=p.exitValue();
                    if (status == 0) {
			return (0);
		    }
                    else {
 			return(-2);
                    }
	}
	catch (InterruptedException ie) {
	    return(-1);
	}
	
	
    }

  /**
   * Runs CandleServer -h <CandleHome> stop <JFrame1.CurrentCMS>. Unlike StartCMS the exit value is
   * not read: 0 means only that the command was launched and finished, -1 that it could not be
   * launched or the wait was interrupted.
   */
  int StopCMS(String Script) {
      Process p=null;
      String CMSName=JFrame1.CurrentCMS;
	
	try
	    {
		WriteMessage("Executing "+Script+" stop script.");

		String Command = JFrame1.CandleHome + "/bin/CandleServer" +	
						" -h " +JFrame1.CandleHome  
						+ " stop "+CMSName;
		
		p=Runtime.getRuntime().exec(Command);

	    }
	catch(IOException ioe)
	    {
		WriteMessage("Cannot execute "+Script+" stop script.");
		return(-1);
	    }


	try {
	    p.waitFor();
	}
	catch (InterruptedException ie) {
	    WriteMessage("Cannot waitFor stop script.");
	    return(-1);
	}
	
	return(0);


    }

    /**
    * This method checks the PID description of the Candle Management Server
    * and then runs its stop script.
    */
    int StopCMSService(String Script) throws UnabletoKillProcess {
	DebugOut dbgServer=new DebugOut(JFrame1.CandleHome,"jmanage_agents", "StopCMSService");
	dbgServer.fileOn();
	dbgServer.println("entering StopCMSService");

	String CMSName=JFrame1.CurrentCMS;

	DBUtils dbUtils = new DBUtils(JFrame1.CurrentHost,JFrame1.CandleHome,"ms",null);
		
	String SysPID=dbUtils.GetCMSPID(CMSName);
	dbgServer.println("CMD PID: " + SysPID );

	dbgServer.println("Calling checkPIDDescriptionsMatch-PID: "
			  + SysPID 
			  );
		
	// The stored PID of JFrame1.CurrentCMS is checked against the running process before the stop.
	// An UnabletoKillProcess from these DBUtils calls propagates to doStopService, and StopCMS is
	// then not run.
	dbUtils.checkPIDDescriptionsMatch(JFrame1.CandleHome,"ms",SysPID,JFrame1.CandleArch,false);
		
   	return(StopCMS(Script));
    }
  
	/**
	 * Rebuilds the table: marks dead run records, lists and filters products, derives version,
	 * platform, configured flag and status for each row, and hands the rows to FillTable. Returns
	 * false when product data is missing or a DBUtils list starts with ERROR, otherwise
	 * FillTable's result, which is false when no row changed; callers skip repainting on false. It
	 * also sets JFrame1.CurrentCMS and, with nothing to list, disposes the frame or ends the JVM.
	 */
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

		// A new InstalledProducts on each call, so products installed since the last refresh
		// appear.
		ip = new InstalledProducts(JFrame1.CandleHome);
		if (! ip.isProdInfoAvailable())
		{
			out.println("ERROR : No product data available !");
			out.fileOff();
			return (false);
		}

		utils = new DBUtils (JFrame1.CurrentHost, JFrame1.CandleHome, null, null);
		// DBUtils list results are read the same way throughout: element 0 starting with ERROR
		// means the lookup failed, and element 0 equal to the empty string means an empty list.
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

				// Instance, architecture and product code are read for each PID before the
				// liveness check, because the record update below needs all three.
				instance = utils.GetInstance1(pids[l]);
				binArch = utils.GetBinarch(pids[l]); 
				productCode = utils.GetProductCode(pids[l]);
				
				try
				{
					// When VerifyPID throws, b stays true and the record is left as it is.
					b =  Utilities.VerifyPID(pids[l]);
				} catch (IOException e){}

				// A recorded PID that is no longer running gets a message, and its run record is
				// rewritten through UpdateRunRecord1 with the value 2; an SQLException there is
				// ignored.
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
		// The first running CMS becomes JFrame1.CurrentCMS, which StartCMS and StopCMS later use;
		// element 0 is stored whatever it holds.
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
			// The clone keeps the Vector type; it is emptied at once and refilled only with
			// entries that pass the filter below.
			vConfig2.removeAllElements();
			
		for (i=0; i< vConfig.size(); i++) { 
		String prod = (String) vConfig.elementAt(i);
			// Entries look like "<description> V<version> @ <os>". For "Agent X V01.02 @ Linux":
			// index is the position of '@', tempVal drops the space before it giving "Agent X
			// V01.02", iTemp finds the last " V", so the description is "Agent X" and os is "@
			// Linux". An entry with no '@' or no " V" makes substring throw.
			int index = prod.indexOf("@");
			String tempVal = prod.substring(0,index - 1);
			int iTemp = tempVal.lastIndexOf(" V");
			String os = prod.substring(index);
			prodDescFromPC = tempVal.substring(0,iTemp);
			String prodCode = ip.getPCFromDesc(prodDescFromPC);

			// If configure_by_gui is specified, include or exclude the product accordingly
			if (Utilities.isConfigurableByGUI(prodCode) != null) {
					if (!Utilities.isConfigurableByGUI(prodCode).booleanValue()) {
							out.println("INFO: Product Code ["+prodCode+"] excluded from GUI configuration due to CONFIGURE_BY_GUI=FALSE in .ini file");
					} else {
						if (Utilities.isConfigurableByGUI(prodCode).booleanValue()) {
							out.println("INFO: Product Code ["+prodCode+"] included in GUI configuration due to CONFIGURE_BY_GUI=TRUE in .ini file");
							vConfig2.addElement(vConfig.elementAt(i) ); 
						}
				}
			} else {
					// Without a CONFIGURE_BY_GUI setting, the product codes below and support entries are excluded
				if (    !(prodCode.equals("bf")) 
					&& !(prodCode.equals("bo")) 
					&& !(prodCode.equals("bs")) 
					&& !(prodCode.equals("bx")) 
					&& !(prodCode.equals("c3"))
					&& !(prodCode.equals("cf")) 
					&& !(prodCode.equals("cp")) 
					&& !(prodCode.equals("cw")) 
					&& !(prodCode.equals("dd")) 
					&& !(prodCode.equals("dp")) 
					&& !(prodCode.equals("fi"))
					&& !(prodCode.equals("fx")) 
					&& !(prodCode.equals("hl"))
					&& !(prodCode.equals("ip")) 
					&& !(prodCode.equals("iw")) 
					&& !(prodCode.equals("m4")) 
					&& !(prodCode.equals("m5")) 
					&& !(prodCode.equals("md")) 
					&& !(prodCode.equals("mf")) 
					&& !(prodCode.equals("os"))
					&& !(prodCode.equals("ro")) 
					&& !(prodCode.equals("rq")) 
					&& !(prodCode.equals("sh")) 
					&& !(prodCode.equals("sj")) 
					&& !(prodCode.equals("tm"))
					&& !(prodCode.equals("uc"))
					&& !(prodCode.equals("ui")) 
					&& !(prodCode.equals("wf")) 
					&& !(prodCode.equals("xb")) 
					&& !(prodCode.equals("xc")) 
					&& !(prodCode.equals("xe")) 
					&& !(prodCode.equals("xo")) 					
					&& !(prodCode.equals("x2"))
					&& !(prodCode.equals("x3"))
					&& !(prodCode.equals("x4"))
					&& !(prodCode.equals("x5"))
					&& !(prodCode.equals("x6"))
					&& !(prodCode.equals("xm"))
					&& !(os.endsWith("support"))
				) {
						// Kept entries go into vConfig2 in their original order; sorting happens
						// later.
						vConfig2.addElement(vConfig.elementAt(i) ); 
				} else {
						out.println("INFO: Product Code ["+prodCode+"] excluded from GUI configuration due to IF STATEMENT, consider updating .ini file with CONFIGURE_BY_GUI=FALSE");
				}
			}
		} 
		// ReCalculate length of vConfig
			num = vConfig2.size();

			// With nothing left to list, an embedded frame hands control back to JFrame1.CIC,
			// disposes itself and returns false; a standalone run waits 3 seconds and ends the
			// JVM.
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
			// From here vConfig holds only the filtered entries, and num is their count.
			vConfig = vConfig2;
			String[] prodList = new String[num];
			servicesNames = new String[num];
			servicesVersions = new String[num];
			servicesConfigured = new String[num];
			servicesStatus = new String[num];
			servicesOS = new String[num];

			// Clear previous buttons, to enable multiple iterations of this method to work
			if(numServices > 0) {
					// numServices still holds the previous count here, so exactly the old buttons
					// are hidden and removed before JStatBut is replaced.
					for(int jb = 0; jb < numServices; jb++) {
						if (JStatBut[jb] != null) {
								JStatBut[jb].setVisible(false);
								getJStatusPanel().remove(JStatBut[jb]);
						}					
					}
			}				
			// The new array has one slot per filtered product and is filled in the loop below.
			JStatBut = new JButton[num];

			numServices = num;
						
			for (i = 0; i < num; i++)
			{
				JStatBut[i] = new JButton();
				JStatBut[i].setBorder(emptyBorder1);
				getJStatusPanel().add(JStatBut[i]);
				JStatBut[i].setBackground(Color.white);
				// Buttons are 16x16 and 17 pixels apart at y = i*17-1. The panel height ends as
				// min(336, i*17+15) for the last i: three rows give 2*17+15 = 49, and 20 or more
				// rows stay capped at 336.
				JStatBut[i].setBounds(0, (i*17)-1,16,16); 
				int hg = 336;
				int my = i*17+15;
				hg = Math.min(hg,my);
				getJStatusPanel().setSize(20,hg );		
				prodList[i] = (String) vConfig.elementAt(i);
			}

			// pids is reused for the list of configured product codes.
			pids = utils.ListOfConfiguredAgents();
			if (pids[0].startsWith("ERROR"))
			{
				System.out.println(pids[0]);
				out.println(pids[0]);
				return(false);
			}

			// k counts the non-empty codes and results maps pids[0] to pids[k-1]; for
			// {"ux","ul",""} k is 2 and results gets the descriptions for ux and ul.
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
			// prodDescFromPC now holds the pl description; the row with that name is marked
			// configured below when config/kplenv exists.
			prodDescFromPC = ip.getProdDescFromPC("pl");
			File testEnvFile = new File(JFrame1.CandleHome + "/config" +"/" + "kplenv");
			if(testEnvFile.exists()){
				bPLEnvEx = 1;
			}

			// otherPids[0] holds OS codes and otherPids[1] product codes of running agents; both
			// are turned into descriptions so they can be compared with the table's names and
			// platforms.
			String[][] otherPids = utils.ListOfAllRunningAgents();
			String[] runCodes = null;
			String[] ThisOS = null;

			if (otherPids[0][0].startsWith("ERROR"))
			{
				System.out.println(otherPids[0][0]);
				out.println(otherPids[0][0]);
				return(false);
			}

			// An empty element 0 means nothing is running, and the running-status pass below is
			// skipped.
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


			// Rows appear in SortUtil.SortIt order, and the services* arrays follow that order,
			// which is the order the selection code indexes.
			String[] CompiledGrid = SortUtil.SortIt(prodList);

			for (i = 0; i < num; i++)
			{

				// Same parsing as the filter loop, but the OS skips the "@ " pair: "Agent X V01.02
				// @ Linux" gives name "Agent X", version "V01.02" and OS "Linux".
				int cgIndex = CompiledGrid[i].indexOf("@");
				String cgTempVal = CompiledGrid[i].substring(0,cgIndex - 1);
				int cgiTemp = cgTempVal.lastIndexOf(" V");
				servicesNames[i] = cgTempVal.substring(0,cgiTemp);
				servicesVersions[i] = cgTempVal.substring(cgiTemp + 1);
				servicesOS[i] = CompiledGrid[i].substring(cgIndex + 2);
				// Defaults before matching: not configured, blank status.
				servicesConfigured[i] = "No";
				servicesStatus[i] = " ";

				// prodDesc here holds the product code, not a description; cz rows keep no stopped
				// or configured icon and show N/A instead of Stopped when configured.
				prodDesc = ip.getPCFromDesc(servicesNames[i]);
				
				// Set Icon as a stop sign, as default
				if (!prodDesc.equals("cz")) JStatBut[i].setIcon(imageIconStopped);

				for (k=0; k < results.length; k++)
				{
					if (results[k] != null)
					{
						// Matching is by prefix: a row counts as configured when its name starts
						// with any configured product's description, and its status becomes
						// Stopped until a running match is found.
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
							// This check sits inside the results loop, so the pl row is marked
							// only when at least one non-null configured description exists.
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
						// The platform match is exact for a plain OS description and by prefix
						// when it contains '/': "Linux/x" matches a running agent reported as
						// "Linux", while a plain "Linux" needs equality. A match sets Started even
						// on a row not marked configured.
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

			// The two checks above rewrite only servicesConfigured, after the icons were chosen,
			// so they do not change the icon or status of those rows.
			out.fileOff();
			// FillTable returns false when no row changed; the selection and column width are then
			// left untouched.
			bRet = FillTable(servicesNames, servicesVersions, servicesOS, servicesConfigured, servicesStatus);
			if (!bRet) return(bRet);
			getJTable1().clearSelection();
			// After clearSelection, adding and removing row 0 leaves nothing selected but moves
			// the selection anchor and lead to row 0.
			getJTable1().addRowSelectionInterval(0,0);
			getJTable1().removeRowSelectionInterval(0,0);
			Graphics g = getJTable1().getGraphics();
                        try {
				// Any exception from the width change is ignored.
				getJTable1().getColumnModel().getColumn(0).setPreferredWidth(200);
				} catch (Exception ignore1) {}
			getJTable1().paint(g);
				
		return(bRet);
	}

	/**
	 * Decides whether the cj row counts as configured from config/.ConfigData/kcjenv. With bin
	 * arch ab, a line "ab|CNPSERVERNAME|srv1" gives Yes and "ab|CNPSERVERNAME|" gives No; a file
	 * with no such line also gives No. A missing file or a missing cj row leaves the row as
	 * SetupTable set it. Exceptions are printed and ignored.
	 */
	private void doRealTEPConfigCheck() {
		// Now determine whether Real-Time TEP agent has been configured....
		String KCJEnv = "kcjenv";
		int serviceIndex = -1;	

		try{

		// Figure out the product name of a KCJ agent
		String prodDesc = ip.getProdDescFromPC("cj");

		// Find the table row of this product
		for(int ii=0; ii<servicesNames.length; ii++) {		
			// Only the first row with the cj description is updated.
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
			// Lines are trimmed before comparing, so surrounding blanks do not matter; only the
			// first line with the prefix counts.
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

	/**
	 * Same rule as doRealTEPConfigCheck for the cq row, read from config/.ConfigData/kcqenv: a
	 * value after "<arch>|DB2ID|" means configured, an empty value or no such line means not
	 * configured.
	 */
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

	/**
	 * Joins each row's five values with ",  " and compares them with the previous rows. A
	 * different row count, or the first differing row, copies all rows into prevTableString and
	 * pushes them to the model with read-only cells; otherwise nothing changes. Returns whether
	 * the model was updated: three unchanged rows give false, one changed status gives true.
	 */
	public boolean FillTable(String[] name, String[] versions, String[] os, String[] configured, String[] status){
		int i;
		int cSize;
		boolean bRefresh=false;
		cSize = name.length;
		int cSize1=0;
		tableString = new String[cSize];

		for(i=0; i<cSize; i++){
			// A row reads for example "Agent X,  V01.02,  Linux,  Yes,  Started".
			tableString[i]=name[i] + ",  " + versions[i] + ",  " + os[i] + ",  " + configured[i] + ",  " +status[i];
		}
		if (prevTableString == null)
			cSize1=0;
		else
			cSize1=prevTableString.length; 
		
		// On the first call cSize1 is 0, so any non-empty table refreshes.
		if(cSize != cSize1) {
			prevTableString = new String[cSize];
			for(i=0; i<cSize; i++) {
					prevTableString[i] = tableString[i];
			}
			bRefresh = true;
		}
	
		if(!bRefresh) {
			for(i=0; i<cSize; i++) {
				// One differing row is enough: every row is copied and the scan stops.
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
				// Each of the five columns of each row is marked non-editable after the new items
				// are set.
				getStringTableModel1().setCellEditable(i,0,false);
				getStringTableModel1().setCellEditable(i,1,false);
				getStringTableModel1().setCellEditable(i,2,false);
				getStringTableModel1().setCellEditable(i,3,false);
				getStringTableModel1().setCellEditable(i,4,false);				
			}
		} // end of if bRefresh
		
		return bRefresh;
	}

  /**
   * Appends a line to JFrame1.InstallerMessages, which setVisible shows again in later frames, and
   * to the message area, then scrolls to the end and paints at once so the text shows while an
   * action still runs in the handler. JFrame1.InstallerMessages and the message area must both
   * exist.
   */
  public static void WriteMessage(String Message){
    JFrame1.InstallerMessages.append(Message + "\n");
    jMessageArea.append(Message + "\n");		
		// Vertical scrollbar is always maximum
 		int a = jScrollPane2.getVerticalScrollBar().getMaximum();
 		jScrollPane2.getVerticalScrollBar().setValue(a);		
		// Update Graphic
		Graphics g = manage_agents1.getJContentPane().getGraphics();
		// getJContentPane and getContentPane are the same panel once initialize has installed it.
		manage_agents1.getContentPane().paintAll(g);
  }

    /**
     * Configures the selected rows in three passes. First, sa, tx and ps rows open a list dialog
     * and may create a new named configuration, and wl rows record their architecture. Next the
     * first non-ms row gets its plugin or dialog configuration, with multConf set when several
     * non-ms rows are selected. Last, each row is handled again: ms opens jconfig_cms, kf writes
     * its port, others run multConfig when multConf is set. Permissions and the table are
     * refreshed at the end; a cancelled dialog returns early, skipping that.
     */
    public void doBasicConfig()
    {
        int status = 0;
        int numserv = 0;

        Dimension frmdm = this.getToolkit().getScreenSize();
        Rectangle frmrect = this.getBounds();

        int x = (frmdm.width - frmrect.width) / 2 + 5;
        int y = (frmdm.height - frmrect.height) / 2 + 100;
        int w = (frmrect.width) / 6 - 5;
        int h = 25;

        String UserDir = null;
        String ShellDir = null;
        String HomeDir = null;
        String umdir = null;
        String ubHome = null;
        Object cw = null;
        String osname = null;
        boolean multConf = false;


        // checks to make sure something is selected
        if (numSelected == 0)
        {
            return;
        }

        WriteMessage("Starting configuration ...");

        // Debug output uses the product code of the first selected row.
        String firstPC = ip.getPCFromDesc(selectedServices[0]);
        ip.getProdType(firstPC);

        // setup debug output
        DebugOut debug = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doBasicConfig");
        debug.fileOn();
        debug.println("Basic config pc = " + firstPC);
        debug.println("numSelected = " + numSelected);

        int nonMSCount = 0;

        // reset the user module selection before configuring
        JFrame1.UMtoConfig = "";
        // UMtoConfig is cleared and sessionParms.BasicUM set before any dialog runs;
        // doAdvancedConfig clears BasicUM instead.
        sessionParms.BasicUM = true;

        // loop thru each selected to do the particular config stuff
        for (int i = 0; i < numSelected; i++)
        {
            String prodCode = ip.getPCFromDesc(selectedServices[i]);

            // The sa, tx and ps blocks below share one shape: derive the architecture, list
            // existing configurations, show a list dialog, and create a new configuration when the
            // dialog asks for one.
            if (prodCode.equals("sa"))
            {
                String s = selectedOS[i];

                // Everything from the first '/' on is dropped: "Linux/x86" becomes "Linux" before
                // the OS code lookup.
                if ((idx2 = s.indexOf('/')) > 0)
                {
                    s = s.substring(0, idx2);
                }

                String os = ip.getOSFromDesc(s);
                // The RunTimeChecks label is "<service> @ <OS>", the same form the product list
                // uses.
                RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                String pa = tia.getBinArch(true);
                String la = tia.getLibArch(pa);

                boolean query = true;

                DBUtils envDB = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "sa", null);

                String[] list = envDB.ListOfConfiguredSAP(pa);

                // On an ERROR list the row is skipped with continue, so it is also left out of
                // nonMSCount.
                if (list[0].startsWith("ERROR"))
                {
                    System.out.println(list[0]);
                    debug.println(list[0]);
                    continue;
                }

                String[] apList = SortUtil.SortIt(list);
                // After the dialog the code reads JFrame1.Answer, NewSAPConfig and SAPtoConfig;
                // Answer false ends the whole method with the default cursor.
                jconfig_R3list guical = new jconfig_R3list(this, apList, query);
                if (!JFrame1.Answer)
                {
                    WriteMessage("Configuration aborted.");
                    WriteMessage("-");
                    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    return;
                }

                manage_agents1.setCursor(Frame.WAIT_CURSOR);

                // A new entry named by SAPtoConfig is created through DefConfigUtil.configAgent;
                // the returned string is only printed.
                if (JFrame1.NewSAPConfig)
                {
                    WriteMessage("Creating new R/3 configuration, please wait...");
                    // prepare data
                    s = selectedOS[i];

                    if ((idx2 = s.indexOf('/')) > 0)
                    {
                        s = s.substring(0, idx2);
                    }

                    os = ip.getOSFromDesc(s);
                    tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                    pa = tia.getBinArch(true);
                    la = tia.getLibArch(pa);

                    // configure
                    String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, prodCode, pa, la,JFrame1.SAPtoConfig, false);
                    System.out.println("... return from DefConfigUtil.configAgent = "+ rcs);
                }
            }

            // TUXEDO
            if (prodCode.equals("tx"))
            {
                // Same steps as the sa block, using the tx list, jconfig_TXlist, NewTXConfig and
                // TXtoConfig.
                String s = selectedOS[i];

                if ((idx2 = s.indexOf('/')) > 0)
                {
                    s = s.substring(0, idx2);
                }

                String os = ip.getOSFromDesc(s);
                RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                String pa = tia.getBinArch(true);
                String la = tia.getLibArch(pa);

                boolean query = true;

                DBUtils envDB = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "tx", null);

                String[] list = envDB.ListOfConfiguredTX(pa);

                if (list[0].startsWith("ERROR"))
                {
                    System.out.println(list[0]);
                    debug.println(list[0]);
                    continue;
                }

                String[] apList = SortUtil.SortIt(list);
                jconfig_TXlist guical = new jconfig_TXlist(this, apList, query);
                if (!JFrame1.Answer)
                {
                    WriteMessage("Configuration aborted.");
                    WriteMessage("-");
                    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    return;
                }

                manage_agents1.setCursor(Frame.WAIT_CURSOR);

                if (JFrame1.NewTXConfig)
                {
                    WriteMessage("Creating new Tuxedo configuration, please wait...");
                    // prepare data
                    s = selectedOS[i];

                    if ((idx2 = s.indexOf('/')) > 0)
                    {
                        s = s.substring(0, idx2);
                    }

                    os = ip.getOSFromDesc(s);
                    tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                    pa = tia.getBinArch(true);
                    la = tia.getLibArch(pa);

                    // configure
                    String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, prodCode, pa, la,JFrame1.TXtoConfig, false);
                    System.out.println("... return from DefConfigUtil.configAgent = "+ rcs);
                }
            }

            // PeopleSoft
            if (prodCode.equals("ps"))
            {
                // Same steps as the sa block, using the ps list, jconfig_PSlist, NewPSConfig and
                // PStoConfig.
                String s = selectedOS[i];

                if ((idx2 = s.indexOf('/')) > 0)
                {
                    s = s.substring(0, idx2);
                }

                String os = ip.getOSFromDesc(s);
                RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                String pa = tia.getBinArch(true);
                String la = tia.getLibArch(pa);

                boolean query = true;

                DBUtils envDB = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "ps", null);

                String[] list = envDB.ListOfConfiguredPS(pa);

                if (list[0].startsWith("ERROR"))
                {
                    System.out.println(list[0]);
                    debug.println(list[0]);
                    continue;
                }

                String[] apList = SortUtil.SortIt(list);
                jconfig_PSlist guical = new jconfig_PSlist(this, apList, query);
                if (!JFrame1.Answer)
                {
                    WriteMessage("Configuration aborted.");
                    WriteMessage("-");
                    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    return;
                }

                manage_agents1.setCursor(Frame.WAIT_CURSOR);

                if (JFrame1.NewPSConfig)
                {
                    WriteMessage("Creating new PeopleSoft configuration, please wait...");
                    // prepare data
                    s = selectedOS[i];

                    if ((idx2 = s.indexOf('/')) > 0)
                    {
                        s = s.substring(0, idx2);
                    }

                    os = ip.getOSFromDesc(s);
                    tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                    pa = tia.getBinArch(true);
                    la = tia.getLibArch(pa);

                    // configure
                    String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, prodCode, pa, la,JFrame1.PStoConfig, false);
                    System.out.println("... return from DefConfigUtil.configAgent = "+ rcs);
                }
            }

            if (prodCode.equals("wl"))
            {
                String s = selectedOS[i];
                if ((idx2 = s.indexOf('/')) > 0)
                {
                    s = s.substring(0, idx2);
                }
                String osnamecode = ip.getOSFromDesc(s);
                RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, osnamecode, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
                // For wl only the architecture is kept here, in the static wlBinArch.
                wlBinArch = tia.getBinArch(true);
            }

            if (!prodCode.equals("ms")) nonMSCount++; // track those that are not the CMS
        }

        Hashtable kknvData = null;
        String kkfenv = null;
        DBUtils envDB = null;

        // Only the first non-ms row drives this step. Its index is 1 when the first selected row
        // is ms and 0 otherwise: [ms, ux] gives 1 and [ux, ms] gives 0.
        if (nonMSCount > 0)
        {
            // realize that the CMS may be first item, let's ensure that we don't take that one
            int cmsIndex = 0;
            String prodCode = ip.getPCFromDesc(selectedServices[cmsIndex]);
            if (!prodCode.equals("ms"))
                cmsIndex = 0;
            else
                cmsIndex = 1;
            prodCode = ip.getPCFromDesc(selectedServices[cmsIndex]);
            boolean isCmsConfigured = true;
            manage_agents1.setCursor(Frame.WAIT_CURSOR);

            // Get correct OS in Tripcord Code
            String s = selectedOS[cmsIndex];
            if ((idx2 = s.indexOf('/')) > 0)
                s = s.substring(0, idx2);
            String os = ip.getOSFromDesc(s);

            // based on selected OS., get ba and la
            RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[cmsIndex] + " @ "
                    + selectedOS[cmsIndex]), JFrame1.debug_con);
            String pa = tia.getBinArch(true);
            String la = tia.getLibArch(pa);

            String instance = null;
            multConf = false; //default to off

            // set title bar, pass 1st selected service for right name
            if (nonMSCount > 1) multConf = true;
            // multConf turns on with two or more non-ms rows; the last pass then runs multConfig
            // for each non-ms, non-kf row.
            String title = "Configure " + selectedServices[cmsIndex] + " on " + selectedOS[cmsIndex];

            // For product code ux this is CandleHome/config/.ConfigData/kuxenv.
            String envfile =
                JFrame1.CandleHome + fs +
                "config" + fs + ".ConfigData" + fs + "k" + prodCode + "env";

            Vector configData = MoreCSI.getBigKFile(envfile);
            // iptable is the section of that env file for architecture pa, handed to the plugin.
            DBUtils k00_ = new DBUtils(pa, configData);
            Hashtable iptable = k00_.getHostDB();

            /**
             * Let the plugin configure the agent; if it reports no instance,
             * remove the 'bogus' named-instance entries from the env file.
             */
            McsPlugin plugin;
            try {
                // A plugin is created for the product; when one exists it runs its own GUI and may
                // name an instance. A McsPluginException is printed and the steps below continue
                // with instance null.
                plugin = McsPluginFactory.createPlugin(JFrame1.CandleHome, prodCode, os, iptable, null);
                if (plugin != null ) {
                    plugin.guiConfig(this);
                    instance = plugin.getInstance();
                    // if there are no instance stuff then remove 'bogus' entries
                    if (instance == null) {
                        DBUtils k00r_ = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, prodCode, null);
                        int errorFlag = 0;

                          String SECTION_NEUTRAL = "default";
                          // With no instance, named sections of the env file are removed when
                          // their config/<host>_<pc>_<name>.cfg is missing, sparing the
                          // architecture section and "default". For host h1, code ux and name i1
                          // the file checked is config/h1_ux_i1.cfg; I/O errors during removal are
                          // ignored.
                          String[] list = k00r_.ListOfConfiguredPC(pa, prodCode);
                          debug.println("number of configured " + prodCode + " = " + list.length);

                          for (int r = 0; r < list.length; r++)
                          {
                              String instName = list[r]; // name of the instance

                              // used for creating path to write file to
                              String s1 = JFrame1.CandleHome + "/config/.ConfigData/";
                              String ConfPC = prodCode;

                              String cfg = JFrame1.CandleHome + "/config/" + JFrame1.CurrentHost + "_" + ConfPC + "_" + instName + ".cfg";

                              if (!instName.equals(pa) && !instName.equals(SECTION_NEUTRAL))
                              {
                                  File known = new File(cfg);
                                  if (!known.exists())
                                  {
                                      debug.println("Remove instance " + instName + " from k" + prodCode + "env");
                                      try
                                      {
                                          MoreCSI.removeInstanceFromEnv(instName, s1, prodCode);
                                      }
                                      catch (FileNotFoundException fnf) {}
                                      catch (IOException io) {}
                                  }
                              }
                          }
                    }
                }
            } catch (McsPluginException e1) {
                e1.printStackTrace(System.out);
            }

            // Multi-instance products: with a plugin instance, the instance section is built from
            // the env file and written back; without one the architecture section is configured
            // instead.
            if (prodCode.equals("qv") ||
                prodCode.equals("ub") ||
                prodCode.equals("gb") ||
                prodCode.equals("ph") ||
                Utilities.isMultiInstanceBP(prodCode) ||
                Utilities.isMultiInstanceAgent(prodCode))
            {
                if (instance != null && instance.length() > 0)
                {
                   config_agentcms1 = new jconfig_agent(this,null,prodCode,title,isCmsConfigured,instance,multConf,0);
                   Vector configData1 = MoreCSI.getBigKFile(envfile);
                   k00_ = new DBUtils(instance, configData1);
                   iptable = k00_.getHostDB();
                   // INSTANCE gets the instance name and INSTANCE_ARG the literal text
                   // "$RUNNINGHOSTNAME$_$INSTANCE$", both written into the instance section by
                   // writeDB.
                   iptable.put("INSTANCE", instance);
                   iptable.put("INSTANCE_ARG", "$RUNNINGHOSTNAME$_$INSTANCE$");
                   // copy 'ICCRTE_DIR' from the architecture section into the instance
                  iptable.put("ICCRTE_DIR", new DBUtils(pa, configData1).getHostDB().get("ICCRTE_DIR").toString());
                  // ICCRTE_DIR is copied from the architecture section just before this write;
                  // that section must hold the key, since its value is read with toString.
                  Utilities.writeDB(envfile, instance, k00_, iptable);
                  String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, prodCode, pa, la, instance,false);
                  System.out.println("... return from DefConfigUtil.configAgent = " + rcs);
                }
                else
                {
                   config_agentcms1 = new jconfig_agent(this,null,prodCode,title,isCmsConfigured,pa,multConf,0);
                   String rcs = DefConfigUtil.configAgent(JFrame1.CandleHome, JFrame1.CurrentHost, prodCode, pa, la,"", false);
                   System.out.println("... return from DefConfigUtil.configAgent = "+ rcs);
                }
            }
            else
            {
                /**
                 * For the KF/Helpsvr agent, we need to ask the user for a port number.
                 */
                if (prodCode.equals("kf"))
                {
                    // The kf port is kept in kknvData here and only written in the last pass.
                    kkfenv = JFrame1.CandleHome + fs +
                             "config"+ fs + ".ConfigData" + fs + "kkfenv";
                    Vector kfEnvRecs = MoreCSI.getBigKFile(kkfenv);
                    envDB = new DBUtils(pa, kfEnvRecs);
                    Hashtable portData = envDB.getHostDB();
                    // The port defaults to 9999 when the kf section has none. Cancelling the input
                    // dialog returns null, kknvData stays null, and the last pass writes nothing
                    // for kf.
                    String port = (String)portData.get("HELPSVR_PORT");
                    // default
                    if (port == null) port = "9999";
                    port = JOptionPane.showInputDialog(this, "Specify port number for ITM Eclipse Help Server", port);
                    // key store port value
                    if (port != null)
                    {
                        portData.put("HELPSVR_PORT", port);
                        kknvData = portData;
                    }
                }
                else // standard kpc
                {
                    // sa, tx and ps titles append the configuration chosen in the first pass.
                    if (prodCode.equals("sa"))
                    {
                        String title_sap = title + " : " + JFrame1.SAPtoConfig;
                        config_agentcms1 = new jconfig_agent(this,null,prodCode,title_sap,isCmsConfigured,pa,multConf,0);
                    }
                    else if (prodCode.equals("tx"))
                    {
                        String title_tx = title + " : " + JFrame1.TXtoConfig;
                        config_agentcms1 = new jconfig_agent(this,null,prodCode,title_tx,isCmsConfigured,pa,multConf,0);
                    }
                    else if (prodCode.equals("ps"))
                    {
                        String title_ps = title + " : " + JFrame1.PStoConfig;
                        config_agentcms1 = new jconfig_agent(this,null,prodCode,title_ps,isCmsConfigured,pa,multConf,0);
                    }
                    else
                    {
                        config_agentcms1 = new jconfig_agent(this,null,prodCode,title,isCmsConfigured,pa,multConf,0);
                    }
                    // Only this branch checks Answer after its dialog; cancelling ends the method
                    // before doUpdate is cleared.
                    if (!JFrame1.Answer)
                    {
                        WriteMessage("Configuration aborted.");
                        WriteMessage("-");
                        debug.fileOff();
                        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                        return;
                    }
                }
            }
        }

        // From here the updater is paused until the end of the method.
        doUpdate = false;

        manage_agents1.setCursor(Frame.WAIT_CURSOR);
        // loop thru each selected to do the particular config stuff
        for (int i = 0; i < numSelected; i++)
        {
            // Each selected row is handled again here, ms and kf rows included.
            debug.println(" i = " + i);
            debug.println("numSelected = " + numSelected);

            String s = selectedOS[i];
            if ((idx2 = s.indexOf('/')) > 0)
            {
                s = s.substring(0, idx2);
            }

            String os = ip.getOSFromDesc(s);
            RunTimeChecks tia = new RunTimeChecks(JFrame1.CandleHome, os, (selectedServices[i] + " @ " + selectedOS[i]), JFrame1.debug_con);
            String pa = tia.getBinArch(true);
            String la = tia.getLibArch(pa);

            debug.println(" after runtime checks ba = " + pa);
            debug.println(" after runtime checks la = " + la);

            String instance = pa;
            String host = null;

            // host is chosen from UseConfigureHost, otherwise the current host.
            if (JFrame1.UseConfigureHost)
            {
                host = JFrame1.ConfigureHost;
            }
            else
            {
                host = JFrame1.CurrentHost;
            }


            WriteMessage("Configuring " + selectedServices[i] + " for " + selectedOS[i] + "...");

            String pc = ip.getPCFromDesc(selectedServices[i]);
            String ConfPC = pc;

            String title = "Configure " + selectedServices[i];

            // ms rows open jconfig_cms for the first configured CMS; cancelling skips to the next
            // row instead of ending the method.
            if (ConfPC.equals("ms"))
            {
                String[] cms = null;
                boolean doGotoCMS = true;
                boolean doCompOnly = false;
                DBUtils k00r1 = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "ms", null);

                cms = k00r1.ListOfAllConfiguredCMS();

                if (cms[0].startsWith("ERROR"))
                {
                    System.out.println(cms[0]);
                    debug.println(cms[0]);
                    continue;
                }

                for (int t = 0; t < cms.length; t++)
                {
                    debug.println("Configured CMSs = " + cms[t]);
                }

                jconfig_cms ca = new jconfig_cms(this, title, cms[0], doGotoCMS, doCompOnly);
                if (!JFrame1.Answer)
                {
                    WriteMessage("Configuration aborted.");
                    WriteMessage("-");
                    manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    continue;
                }
                manage_agents1.setCursor(Frame.WAIT_CURSOR);
            }
            else if (ConfPC.equals("kf"))
            {
                // kknvData is set only when the earlier step accepted a port. createBigKFile
                // returns an empty string on success, so any returned text counts as an error, and
                // the agent is configured only after a clean write.
                if (kknvData != null)
                {
                    boolean errorFlag = false;
                    Vector kf = envDB.createKpcenvRecs(pa, kknvData);
                    String rc = null;
                    if (kf == null || kf.isEmpty())
                    {
                        errorFlag = true;
                    }
                    else
                    {
                        rc = MoreCSI.createBigKFile(kkfenv, kf);
                        if (rc.length() > 0)
                        {
                            errorFlag = true;
                        }
                        else
                        {
                            AgentConfig.configureAgent(JFrame1.CandleHome,"kf", kknvData, pa);
                        }
                    }
                    if (errorFlag)
                    {
                        WriteMessage("ERROR - could not create the records for file \"kkfenv\"");
                    }
                }
            }
            else
            {
                // With several rows selected, each non-ms, non-kf row gets its own jconfig_agent
                // and multConfig; with one row the dialog from the earlier step already did the
                // work.
                if (multConf)
                {
                    // create jconfig_agent object to make use of multConfig
                    config_agentcms1 = new jconfig_agent(this, ConfPC, pa, la);

                    config_agentcms1.multConfig(ConfPC);
                }
            }
            // status = 0 - success
            // status = -1 - write failure
            // status = -2 - config file not written
            if (status == 0)
                WriteMessage(selectedServices[i] + " for " + selectedOS[i] + " configured.");
            else if (status == -1)
                WriteMessage("Can't write config file.");
            else if (status == -2)
                WriteMessage("Could not update file.");

            WriteMessage("-");
        }

        if (multConf)
        {
            // Disposes the jconfig_agent left in config_agentcms1, which is the last one created.
            config_agentcms1.dispose();
        }
        String os = System.getProperty("os.name");

        if (!os.startsWith("Windows"))
        {
            String msg = null;
            // chmod -R ug+rwX,o-w: owner and group get read and write, execute only on directories
            // or already executable files, and others lose write. A launch failure is logged, an
            // interrupt ignored.
            String cmd = "chmod -R ug+rwX,o-w " + JFrame1.CandleHome + "/config";
            try
            {
                Process pid = Runtime.getRuntime().exec(cmd);
                try
                {
                    pid.waitFor();
                }
                catch (InterruptedException ee)
                {};
            }
            catch (IOException eie)
            {
                debug.println(" Cannot chmod");
            }
        }

        debug.fileOff();
        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);

        // The table is rebuilt and the selection cleared before doUpdate lets the updater run
        // again.
        SetupTable();
        Graphics g = (getJTable1().getGraphics());
        getJTable1().paint(g);
        getJTable1().clearSelection();
        getJTable1().removeRowSelectionInterval(0,0);
        doUpdate=true;
    }

    /**
     * advanced configuration
     */
    public void doAdvancedConfig() {
        // Runs advanced configuration per selected row: or, ox and oy run their configuration
        // script in a terminal through canxterm.sh and wait for it; um opens the configured-list
        // dialog and then jconfig_agent; other codes get a not-available message. Each row first
        // sets JFrame1.ConfigureHost. A cancelled um dialog returns early; otherwise permissions
        // are reset off Windows and the table rebuilt.
        if (numSelected == 0) return;
        // suspend the periodic table refresh while configuring
        doUpdate = false;
        DebugOut disp = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doAdvancedConfig");
        disp.fileOn();

        Process rs = null;
    	int x,y,xTerm,yTerm,cnt;
    	String instance[];
        for (int i=0; i< numSelected ; i++) {
            RunTimeChecks rtc;
            String os = selectedOS[i];

            // strip everything after "/" from the OS description
            if( (idx2=os.indexOf('/')) > 0) os = os.substring(0,idx2);
            String commonOS = ip.getOSFromDesc(os);

            // The OS code comes from the selected OS text cut at '/', as in doBasicConfig.
            rtc = new RunTimeChecks(JFrame1.CandleHome, commonOS,selectedServices[i]+ " @ " +selectedOS[i] , JFrame1.debug_con);
            String CandleArch = rtc.getBinArch(true);
            String LibArch = rtc.getLibArch(CandleArch);

        // determine which pc code
            String pc = ip.getPCFromDesc(selectedServices[i]);
            Dimension screen = getToolkit().getScreenSize();
            Rectangle bounds = getBounds();
            // Terminal geometry: for a 1280x1024 screen and a 760x588 frame, x = 265, y = 318, 121
            // columns and 25 rows.
            x = ((screen.width - bounds.width) / 2) + 5;
            y = ((screen.height - bounds.height) / 2) + 100;
            xTerm = (bounds.width / 6) - 5; // Number of Columns
            yTerm = 25; // Number of Rows
            DBUtils dbi = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, pc, null);
            instance = dbi.ListOfHostNames(CandleArch);
            // ConfigureHost choice: an ERROR list skips the row; one name is used as is; of two
            // names the one not equal to the architecture wins, so {"ab","h1"} with architecture
            // ab gives h1. With more names the current ConfigureHost is kept when listed, then
            // CurrentHost, and otherwise the architecture itself.
            if (instance[0].startsWith("ERROR")) {
                System.out.println(instance[0]);
                disp.println(instance[0]);
                continue;
            } else
                if (instance.length == 1)
                    JFrame1.ConfigureHost = instance[0];
                else
                    if (instance.length == 2) {
                        if (!instance[0].equals(CandleArch))
                            JFrame1.ConfigureHost = instance[0];
                        else
                            JFrame1.ConfigureHost = instance[1];
                    } else {
                        boolean hostFound = false;
                        for (cnt = 0; cnt < instance.length; cnt++) {
                            if (instance[cnt].equals(JFrame1.ConfigureHost)) {
                                JFrame1.ConfigureHost = instance[cnt];
                                hostFound = true;
                                break;
                            }
                        }
                        if (!hostFound) {
                            for (cnt = 0; cnt < instance.length; cnt++) {
                                 if (instance[cnt].equals(JFrame1.CurrentHost)) {
                                     JFrame1.ConfigureHost = instance[cnt];
                                     hostFound = true;
                                     break;
                                 }
                             }
                        }
                        // no matching host name: fall back to the architecture
                        if (!hostFound) {
                            JFrame1.ConfigureHost = CandleArch;
                        }
                    }
        /* now get the configuration class code */
            String j_class_name = "Configure " + selectedServices[i];
            disp.println("advanced config: "+selectedServices[i]);
            try {
                manage_agents1.setCursor(Frame.WAIT_CURSOR);

                // The three script codes differ only in the canxterm.sh subcommand; waitFor holds
                // until the terminal's script ends.
                if (pc.equals("or")) {
                        WriteMessage("Starting "+selectedServices[i]+" configuration script.");
                        String cmd = JFrame1.CandleHome + "/bin/canxterm.sh orconfig "+xTerm+" "+yTerm+" "+x+" "+y+" "+JFrame1.CandleHome;
                        disp.println(" xterm command = "+cmd);
                        rs  = Runtime.getRuntime().exec(cmd);
                        rs.waitFor();
                } else if (pc.equals("ox")) {
                        WriteMessage("Starting "+selectedServices[i]+" configuration script.");
                        String cmd = JFrame1.CandleHome + "/bin/canxterm.sh oxconfig "+xTerm+" "+yTerm+" "+x+" "+y+" "+JFrame1.CandleHome;
                        disp.println(" xterm command = "+cmd);
                        rs  = Runtime.getRuntime().exec(cmd);
                        rs.waitFor();
                } else if (pc.equals("oy")) {
                        WriteMessage("Starting "+selectedServices[i]+" configuration script.");
                        String cmd = JFrame1.CandleHome + "/bin/canxterm.sh oyconfig "+xTerm+" "+yTerm+" "+x+" "+y+" "+JFrame1.CandleHome;
                        disp.println(" xterm command = "+cmd);
                        rs  = Runtime.getRuntime().exec(cmd);
                        rs.waitFor();
                }

                if (pc.equals("um")) {
                    WriteMessage("Starting "+selectedServices[i]+" configuration.");
                    // Clears BasicUM, which doBasicConfig sets.
                    sessionParms.BasicUM = false; // Clear this flag
                    String[] list = null;
                    String[] SortedList = null;

                    String osd = selectedOS[i];
                    if( (idx2=osd.indexOf('/')) > 0) osd = osd.substring(0,idx2);
                    String ocode = ip.getOSFromDesc(osd);

                    RunTimeChecks rtcx = new RunTimeChecks(JFrame1.CandleHome, ocode,selectedServices[i] + " @ " + selectedOS[i] , JFrame1.debug_con);
                    String CandleArch2 = rtcx.getBinArch(true);
                    String LibArch2 = rtcx.getLibArch(CandleArch2);
                    // List of configured UM Agents
                    DBUtils dbc = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "um", null);
                    // An ERROR list skips this row only; Answer false after the dialog ends the
                    // whole method.
                    list = dbc.ListOfConfiguredUM(CandleArch2);
                    if (list[0].startsWith("ERROR")) {  // No UM agents found
                        System.out.println(list[0]);
                        disp.println(list[0]);
                        continue;  // go on with the next selection
                    }
                    SortedList = SortUtil.SortIt(list);
                    new jconfig_UMlist(this, SortedList,true);

                    if (JFrame1.Answer==false) { // User chose "Cancel"
                        WriteMessage("Configuration aborted.");
                        WriteMessage("-");
                        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                        return;
                    }

                    // A new entry named JFrame1.UMtoConfig is created before jconfig_agent opens
                    // on it.
                    if (JFrame1.NewUMConfig) {
                        WriteMessage("Creating new Universal Agent configuration, please wait...");
                        osd = selectedOS[i];
                        if( (idx2=osd.indexOf('/')) > 0) osd = osd.substring(0,idx2);
                        ocode = ip.getOSFromDesc(osd);
                        rtcx = new RunTimeChecks(JFrame1.CandleHome, ocode,selectedServices[i] + " @ " + selectedOS[i] , JFrame1.debug_con);
                        CandleArch2 = rtcx.getBinArch(true);
                        LibArch2 = rtcx.getLibArch(CandleArch2);

                        String ret = DefConfigUtil.configAgent( JFrame1.CandleHome, JFrame1.CurrentHost, pc, CandleArch2, LibArch2, JFrame1.UMtoConfig, false );
                        System.out.println("... return from DefConfigUtil.configAgent = "+ret);
                    }

                    j_class_name = "Configure " + selectedServices[i] +" on "+selectedOS[i]+ " : " + JFrame1.UMtoConfig;
                    config_agentcms1 = new jconfig_agent(this,null,pc,j_class_name,true,CandleArch2,false, 0);

                } else if (!pc.equals("or") && !pc.equals("ox") && !pc.equals("oy")) {
                    // Codes other than or, ox, oy and um skip the finished messages.
                    WriteMessage("Advanced configuration for "+selectedServices[i]+" not available.");
                    continue;
                }

            } catch (IOException  e) {
                WriteMessage( "Cannot execute " + selectedServices[i] + " configuration script.");
                continue;
            } catch (InterruptedException  e) {
                continue;
            }

            // Script codes report that their script finished; um reports the row as configured.
            if (!pc.equals("um")) {
                WriteMessage( selectedServices[i] + " configuration script finished.");
                WriteMessage("-");
            } else { // Normal exit
                WriteMessage(  selectedServices[i] + " for " +  selectedOS[i]+ " configured."  );
                WriteMessage("-");
            }
        } // end of for loop

        // Ensure CandleHome/config directory permission
        if (!System.getProperty("os.name").startsWith("Windows")) {
            Process process = null;
            // Same permission reset as doBasicConfig, run whatever happened to the rows.
            String cmd = "chmod -R ug+rwX,o-w " + JFrame1.CandleHome + "/config";
            try {
                process = Runtime.getRuntime().exec(cmd);
            } catch (IOException  e) {
            }
            try {
                process.waitFor();
            } catch (InterruptedException  e) {
            }
        }
        doUpdate = true;
        disp.fileOff();
        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
        SetupTable();
        Graphics g = getJTable1().getGraphics();
        getJTable1().paint(g);
    }

    /**
     * Stops the updater, then for each selected row checks the architecture, reads its env file
     * and runs the component plugin's discovery step before JMultiInstanceDialog. A missing or
     * empty env file restarts the updater and returns, skipping the remaining rows and the
     * refresh. Afterwards the table is rebuilt and a new updater started. Errors inside the
     * per-row step go only to install_plugin_trace.log.
     */
    public void doCreateMultiInstances() {
        int x,y,xTerm,yTerm;
        int instanceNum = -1;
        String className = "jmanage_agents1";

        if (numSelected == 0) return;
        DebugOut disp = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doCreateMultiInstances");
        disp.fileOn();
        Dimension screen = getToolkit().getScreenSize();
        Rectangle bounds = getBounds();
        x = ((screen.width - bounds.width) / 2) + 5;
        y = ((screen.height - bounds.height) / 2) + 100;
        xTerm = (bounds.width / 6) - 5; // Number of Columns
        yTerm = 25; // Number of Rows

        // UG must be running on entry, since it is stopped here without a null check.
        UG.stop(); // Stop the update thread
        UG = null;
        for (int i=0; i< numSelected ; i++) {
            // determine which pc code
            String pc = ip.getPCFromDesc(selectedServices[i]);
            // Version release code
            String velCode = null;

            // Uses JFrame1.CandleArch, where doBasicConfig and doAdvancedConfig derive the OS code
            // from the selected OS text.
            RunTimeChecks rtc = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch,
                selectedServices[i]+ " @ " +selectedOS[i] , JFrame1.debug_con);
            String CandleArch = rtc.getBinArch(true);
            String LibArch = rtc.getLibArch(CandleArch);

            if (pc.equals("wl")) {
                velCode = ""+Utilities.GetVersionFromVerFile(JFrame1.CandleHome+fs+"registry"+fs+"wl"+CandleArch+".ver", "ver");
            }

            String os = System.getProperty("os.name");
            // "None" for either architecture reports the row as unable to run on this system and
            // skips it.
            if (CandleArch.equals("None") || LibArch.equals("None")) {
                WriteMessage(selectedServices[i] + " for " + selectedOS[i] + " will not run on this system.");
            } else {
                String tempFile = JFrame1.CandleHome + fs + "config" + fs +
                    ".ConfigData" + fs + "k" + pc + "env";
                Vector envRecs = MoreCSI.getBigKFile(tempFile);
                // A missing or empty env file ends the method after restarting the updater.
                if ((envRecs == null) || envRecs.isEmpty()) {
                    System.out.println("ERROR 1 - envRecs is Empty.");
                    UG = new updateGUI(this, "updater"); UG.start();
                    return;
                }
                DBUtils dbi = new DBUtils(envRecs);
                boolean found = dbi.FindValue("HostName", JFrame1.CurrentHost);
                if (found) {
                    DBUtils dbi2 = new DBUtils(JFrame1.CurrentHost, envRecs);
                } else {
                    DBUtils dbi2 = new DBUtils(CandleArch, envRecs);
                }

                // Trace lines are written to CandleHome/logs/install_plugin_trace.log.
                String traceLog = JFrame1.CandleHome+File.separatorChar+"logs"+File.separatorChar+"install_plugin_trace.log";

                String methodName = "doCreateMultiInstances";
                try {
                    manage_agents1.setCursor(Frame.WAIT_CURSOR);
                    disp.println(" **** STARTING " + pc);
                    if (!pc.equals("mq") && !pc.equals("qi")) {
                        WriteMessage("Starting "+selectedServices[i]+", please wait ...");
                    }
                    RunTimeChecks rtc2 = new RunTimeChecks(JFrame1.CandleHome, CandleArch, pc);
                    String platCode = rtc2.getBinArch();
                    // The version file is registry/<pc><platCode>.ver: for code mq and platform
                    // code ab that is registry/mqab.ver.
                    String verFile = JFrame1.CandleHome+fs+"registry"+fs+pc+platCode+".ver";
                    velCode = ""+Utilities.GetVersionFromVerFile(verFile, "ver");
                    String relCode = ""+Utilities.GetVersionFromVerFile(verFile, "rel");
                    String cmdline = "";
                    String config = "";
                    String classpath = "";
                    String x_val = "";

                    String CandleConfig = JFrame1.CandleHome + fs + "config";
                    String iniCfgFile = CandleConfig + fs + pc + ".ini";

                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"");
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"");
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"Starting discovery session...");
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"");

                    /* Launch PluginImpl --> Default = Discovery phase */
                    String valCallLocation = "discovery";
                    String valCandlehome = JFrame1.CandleHome;
                    String valPC = pc;
                    String valCArch = CandleArch;
                    String valBArch = platCode;
                    String valVerFile = verFile;

                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"Install plugin value check: ");
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tcandlehome: " +valCandlehome);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tpc: " +valPC);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tArchitecture: "+valCArch);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tPlatformCode: "+valBArch);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"\tverPath: "+valVerFile);

                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"Calling executeComponentPluginProcessing - discovery");
                    // The discovery step runs before the dialog; its result only lands in
                    // fileWrit.
                    boolean fileWrit = executeComponentPluginProcessing(valCallLocation, valCandlehome, valPC, valCArch, valBArch, valVerFile);
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"Done calling executeComponentPluginProcessing - discovery");

                    new JMultiInstanceDialog(this, true, pc);
                    // Answer false only writes an aborted message; the loop goes on with the next
                    // row.
                    if (JFrame1.Answer == false) {
                        WriteMessage ("Creating Multi-Instances Aborted.");
                        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
                    }
                    else {
                        WriteMessage ("Multi-Instances for the agent created.");
                    }

                } catch (Exception e) {
                    AgentConfig.tempDebug(traceLog, className+"\t"+methodName+"\t"+"ERROR:" +e.getMessage());
                }
            }
        } // end of for loop
        disp.fileOff();
        SetupTable();
        Graphics g = getJTable1().getGraphics();
        getJTable1().paint(g);
        // A new thread replaces the stopped one, since a stopped Thread cannot be started again.
        UG = new updateGUI(this, "updater");
        UG.start(); // Restart update thread
        manage_agents1.setCursor(Frame.DEFAULT_CURSOR);
    } // End of multi-instances routine.

    /*****************************************************************
     * executeComponentPluginProcessing
     *
     * Runs the component configuration plugin for the given call
     * location and shows any results the plugin left behind.
     * Returns whether anything was displayed.
     ***************************************************************************/
    private static boolean executeComponentPluginProcessing(String valCallLocation, String valCandlehome, String valPC
                                                        , String valCArch, String valBArch, String valVerFile) {
        String className = "jmanage_agents1";
        DebugOut disp = new DebugOut(valCandlehome, className, "executeComponentPluginProcessing", false);
        disp.fileOn();

        String traceLog = valCandlehome+File.separatorChar+"logs"+File.separatorChar+"install_plugin_trace.log";

        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"Enter");
        int retResults = 0;

        ///////////////////////////////////////////////////////////
        // Get RunArch and VRMF values from VerFile
        ///////////////////////////////////////////////////////////

        String valBinArch = InstallComponentPluginCall.getKeyValueFromVerFile(valVerFile, "runArch");
        // runArch and VRMF are read from the version file; the bin arch passed on is this runArch
        // value.
        String valVrmf = InstallComponentPluginCall.getKeyValueFromVerFile(valVerFile, "VRMF");

        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"valCallLocation: " +valCallLocation);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"candlehome: " +valCandlehome);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"pc: " +valPC);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"cArch: "+valCArch);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"binArch: "+valBinArch);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"vrmf: "+valVrmf);

        ///////////////////////////////////////////////////////////
        // Launch the Plugin
        ///////////////////////////////////////////////////////////
        // Call the static method

        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"calling InstallComponentPluginCall.executeComponentPluginProcessingConfig()");
        // The static call does the plugin work; the display step below reads any result it left.
        InstallComponentPluginCall.executeComponentPluginProcessingConfig(valCallLocation, valCandlehome, valPC, valCArch, valBinArch, valVrmf);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"Done calling InstallComponentPluginCall.executeComponentPluginProcessingConfig()");

        ///////////////////////////////////////////////////////////
        // Display Results of Plugin Run - to GUI Msg window and console
        ///////////////////////////////////////////////////////////
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"calling displayPluginReturnValues(): " +valCallLocation);
        // The call location is passed as the pc parameter and "config" as instance, so for
        // discovery the file looked for is <plugin temp
        // dir>/logs/plugin_results_config-discovery.out.
        boolean messWritten = displayPluginReturnValues(valCandlehome, valCallLocation, "config", valCandlehome);
        AgentConfig.tempDebug(traceLog, className+"\t"+"executeComponentPluginProcessing"+"\t"+"Done calling displayPluginReturnValues() - did we have data displayed: "+messWritten);

        return messWritten;

    } // End of method executeComponentPluginProcessing()

    /**
     * Looks for <plugin temp dir>/logs/plugin_results_<instance>-<pc>.out and returns whether it
     * exists. Its text goes to the message area through WriteMessage when
     * JFrame1.InstallerMessages is set, otherwise to standard output between banner lines.
     */
    private static boolean displayPluginReturnValues(String candlehome, String pc, String instance, String installDirPlugin) {

        String className = "jmanage_agents1";
        DebugOut disp = new DebugOut(installDirPlugin, className, "displayPluginReturnValues", false);
        disp.fileOn();

        boolean writtenSomething = false;
    	String traceLog = candlehome+File.separatorChar+"logs"+File.separatorChar+"install_plugin_trace.log";

        AgentConfig.tempDebug(traceLog, className+"\t"+"displayPluginReturnValues"+"\t"+"Enter");

        String masterReturnFile = InstallComponentPluginCall.getPluginTempDir() + File.separatorChar + "logs" + File.separatorChar
            + "plugin_results" + "_" + instance + "-" + pc + ".out";

        AgentConfig.tempDebug(traceLog, className+"\t"+"displayPluginReturnValues"+"\t"+"masterReturnFile: "+masterReturnFile);

        // The results file is optional and may not exist
        if ( (new File(masterReturnFile)).exists() ) {
            AgentConfig.tempDebug(traceLog, className+"\t"+"displayPluginReturnValues"+"\t"+"Test file exists: "+masterReturnFile);

            // contents = underlying component provided message
            writtenSomething = true;
            // The whole file is read into one string and written as a single message.
            String messageText = FileOperations.readFileToString(masterReturnFile);

            // With no InstallerMessages buffer WriteMessage cannot be used, so the text goes to
            // standard output instead.
            if (JFrame1.InstallerMessages != null) {
                WriteMessage("");
                WriteMessage("Important note from this component regarding its configuraton: " + pc);
                WriteMessage("");

                WriteMessage(messageText);

                WriteMessage("");
            } else {
                System.out.println("");
                System.out.println("");
                System.out.println("Configuratiom Plugin Processing - " + pc + " ==============================");
                System.out.println("");
                System.out.println("This ITM sub-component has some important information for you to review below");
                System.out.println("concerning their configuration. Please check for errors or problems.");
                System.out.println("");

                System.out.println(messageText);

                System.out.println("");
                System.out.println("================================================================================");
                System.out.println("");
                System.out.println("");
            }
        } else {
            AgentConfig.tempDebug(traceLog, className+"\t"+"displayPluginReturnValues"+"\t"+"Test file DOESN'T exist - skip displaying anything"+masterReturnFile);
        }

        return writtenSomething;
    } // End of method displayPluginReturnValues


	/**
	 * Starts each selected row by product code: ms through StartCMS, multi-instance codes and um
	 * through instance pickers and cannoxterm.sh, several codes through list dialogs and
	 * CandleAgent, script codes through canxterm.sh, the rest through CandleAgent.StartAgent. The
	 * updater is stopped for the run and restarted at the end. A failure or cancel on one row
	 * writes a message and moves on; only a missing env file ends the method early. Off Windows
	 * the config tree permissions are reset before the table is rebuilt.
	 */
	public void doStartService() {

		Process p = null;
		int RetCode = -1;
		
		if ( numSelected == 0 ) {
			return;
		}		
		
		DebugOut prt = new DebugOut(JFrame1.CandleHome,"jmanage_agents","doStartService");
		prt.fileOn();
		
		// Used in start up of Universal Agent console interface xterm
		// Get dimensions of current host's screen
		Dimension screenSize;
		screenSize = getToolkit().getScreenSize();	
		Rectangle frameBounds;
		frameBounds = getBounds();
		// position screen in center of display
		int x_position = (screenSize.width - frameBounds.width)/2 + 5;
		// Same terminal geometry as doAdvancedConfig: x 265, y 318, 121 columns and 25 rows for a
		// 760x588 frame on a 1280x1024 screen.
		int y_position = (screenSize.height - frameBounds.height)/2 + 100;		
		int width = (frameBounds.width/6) - 5;
		int height = 25;
		
		// stop the table updater while services are started
	 	UG.stop();
	 	// UG must be non-null on entry; it is stopped before any row is started.
	 	UG = null;
	 	
		int wl_version = -1;

		// main processing loop
		for (int i=0; i<numSelected; i++) {
			
			String PC = ip.getPCFromDesc(selectedServices[i]);
			
			RunTimeChecks rn = new RunTimeChecks(JFrame1.CandleHome,
											     JFrame1.CandleArch,
											     selectedServices[i] + 
											     " @ " + selectedOS[i],
											     JFrame1.debug_con);
			
			String BinArch = rn.getBinArch(true);
			String LibArch = rn.getLibArch(BinArch);

			// The wl version is read from registry/wl<arch>.ver; the value 100 selects the wl
			// branch with its two fixed instances.
			if ( PC.equals("wl") ) {
	    		wl_version = Utilities.GetVersionFromVerFile(
	    				JFrame1.CandleHome + fs + "registry" +
	        			fs + PC + BinArch + ".ver","ver");
	    		
			}
			
			System.getProperty("os.name");
			
			if ( BinArch.equals("None") ||
				 LibArch.equals("None") ) {
				WriteMessage(selectedServices[i]+" for "+selectedOS[i]+
							 " will not run on this system.");
				continue;
			}
				
			Vector envRecs = MoreCSI.getBigKFile(JFrame1.CandleHome +
					fs + "config" + fs + ".ConfigData" +
					fs + "k" + PC + "env");
			
			// A missing or empty env file stops all remaining rows, after restarting the updater.
			if ( envRecs == null || envRecs.isEmpty() ) {
				System.out.println("ERROR 1 - envRecs is Empty.");
				UG = new updateGUI(this,"updater"); UG.start();
				return;
			}
			
			DBUtils db = null;
			
			if ( (new DBUtils(envRecs)).FindValue("HostName",JFrame1.CurrentHost) ) {
				db = new DBUtils(JFrame1.CurrentHost,envRecs);
			} else {
				db = new DBUtils(BinArch,envRecs);
			}
			
			// START a particular service
			try {
				
				manage_agents1.setCursor(Cursor.WAIT_CURSOR);
				
				prt.println(" **** STARTING "+PC );
		
				// mq and qi write their own per-manager start messages.
				if ( !PC.equals("mq") &&
					 !PC.equals("qi") ) {
					WriteMessage("Starting "+selectedServices[i]+", please wait ...");
				}
				
				// Begin processing based on monitoring product
				// Multi-Instance TEMS
				if (  PC.equals("ms") ) {

					DBUtils ncms = new DBUtils(JFrame1.CurrentHost,JFrame1.CandleHome,
							"ms",null);
					// Startable servers are listed for JFrame1.CMSBinArch, which the setSelected*
					// methods set for a selected ms row. One name is used directly; several open
					// jstart_CMS, after which Answer and CurrentCMS are read.
					String[] cmslist = ncms.ListOfStartableCMS(JFrame1.CMSBinArch);

					if (cmslist[0].startsWith("ERROR")) {
						System.out.println(cmslist[0]);
						prt.println(cmslist[0]);
						continue;
					}
				
					if (cmslist.length == 1) {
						JFrame1.CurrentCMS = cmslist[0];
					} else {
						new jstart_CMS(this,
								"Start TEMS",
								cmslist,
								"Select TEMS to start:",
								true);
						if (!JFrame1.Answer) {
							WriteMessage("Start TEMS cancelled.");
							manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
							continue;
						}
					}
					manage_agents1.setCursor(Cursor.WAIT_CURSOR);
					RetCode = StartCMS(selectedServices[i]);
					
					// StartCMS gives -1 when launch or wait failed and -2 for a non-zero exit;
					// both count as failure here.
					if (RetCode < 0) {
						WriteMessage(selectedServices[i] + " startup failed!");
						WriteMessage("** Please check log file. **");
						WriteMessage("-");
						continue;
					}
					WriteMessage(selectedServices[i] + " startup script finished.");
				} else if ( PC.equals("qv") ||
						   PC.equals("ub") ||
						   PC.equals("gb") ||
						   PC.equals("ph") ||
						   Utilities.isMultiInstanceBP(PC) ||
						   Utilities.isMultiInstanceAgent(PC) ) {
					// Multi-Instance Agents
					
					String PD = ip.getProdDescFromPC(PC);

					DBUtils nginst = new DBUtils(JFrame1.CurrentHost,
							JFrame1.CandleHome,PC,null);
					
					// Configured instances for this architecture and product, then the instances
					// reported as running.
					String cfg_list[] = nginst.ListOfConfiguredPC(BinArch,PC);
					prt.println("number of configured " + PC + " = " + cfg_list.length);
					for (int j = 0; j < cfg_list.length; j++) {
						prt.println("\tinstance[" + j + "] = " + cfg_list[j]);
					}
					
					String running_instances[] = nginst.ListOfInstances();
					prt.println("number of running " + PC + " = " + running_instances.length);
					for (int j = 0; j < running_instances.length; j++) {
						prt.println("\trunning_instance[" + j + "] = " + running_instances[j]);
					}

					String startableInstances[];
					
					// A running entry "None" sets default_running, which leaves "Default" out of
					// the choices below.
					int default_running = 0;
					for (int j = 0; j < running_instances.length; j++) {
						if ( running_instances[j].equals("None")) {
							default_running = 1;
							break;
						}
					}
					
					if ( !cfg_list[0].equals("") ) {

						int idx = 0;
						// Room for each configured name plus "Default"; unused slots stay null.
						// Configured {ab, i1, i2} with architecture ab and running {None, i1}
						// gives {i2}: the architecture entry is not offered and running instances
						// are left out.
						startableInstances = new String[cfg_list.length + 1];

						if ( default_running == 0 ) {
							startableInstances[idx] = "Default";
							idx++;
						}

						// configured instances that are not running yet
						for ( int k = 0; k < cfg_list.length; k++ ) {
							boolean tmp = false;
							if ( cfg_list[k].equals(BinArch) ) {
								continue;
							}

							// check to see if instance is running
							for (int j = 0; j < running_instances.length; j++) {
								if ( running_instances[j].equals("None")) {
									continue;
								}
								if (  cfg_list[k].equals(running_instances[j]) ) {
									tmp = true;
									break;
								}
							}
							if ( (tmp == false) ) {
								startableInstances[idx] = cfg_list[k];
								idx++;
							}
						}

						// idx 0 means nothing can be started: a warning dialog, a message, and the
						// next row.
						if (idx == 0) {
							JOptionPane.showMessageDialog(
									null,
									"All instances already running.",
									PD,
									JOptionPane.WARNING_MESSAGE);
							WriteMessage("All " + PD + " instances already running.");
							WriteMessage("-");
							manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
							continue;
						}
						
						// The choices come back in JFrame1.instances and JFrame1.Answer, read
						// below.
						new InstanceDialog(this,startableInstances,PD,"Start");

					} else {
						// No configured instances: only the default instance is started, without a
						// dialog.
						JFrame1.instances = new String[1];
						JFrame1.instances[0] = "Default";
						JFrame1.Answer = true;
					}
					
					if ( !JFrame1.Answer ) {
						WriteMessage("Start " + PD + " aborted.");
						WriteMessage("-");
						manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
						continue;
					}
					
					for ( int j=0; j < JFrame1.instances.length; j++ ) {

						String n = null;
						// "Default" starts the instance without a name: startinstance <home> <pc>
						// versus startinstance <home> <pc> <name>.
						if ( !JFrame1.instances[j].equals("Default") ) {
							n = JFrame1.instances[j];
						}
						String cmd = null;
						if ( n == null ) {
							WriteMessage("Starting " + PD +
									" default instance");
							cmd = JFrame1.CandleHome + "/bin/cannoxterm.sh " +
									 "startinstance " + JFrame1.CandleHome + " " + PC;	
						} else {
							WriteMessage("Starting " + PD +
									" instance: " + JFrame1.instances[j] + ".");
							cmd = JFrame1.CandleHome + "/bin/cannoxterm.sh " +
									 "startinstance " + JFrame1.CandleHome + " " + PC + " " + n;
						}
						prt.println("START COMMAND = " + cmd);
						try {
							p = Runtime.getRuntime().exec(cmd);
							// Waits 20 seconds after launch, then for the script to end. An
							// IOException skips just this instance; an interrupt during the sleep
							// is not caught here and ends the row through the outer catch.
							Thread.sleep(20000);
						} catch (IOException e) {
							WriteMessage("Cannot execute " +
										 selectedServices[i] + " startup script.");
							continue;
						}	

						try {
							p.waitFor();
						} catch (InterruptedException e) {
						}
						WriteMessage(PD + " instance: " + JFrame1.instances[j] +
									" start up script finished.");
					}
				} else if ( PC.equals("um") ) {
					
					// JStartUM's choices come back in JFrame1.StartCI and JFrame1.StartUM; either,
					// both or neither may be set.
					new JStartUM(this,um_running,true);

					prt.println("JFrame1.StartUM = "+JFrame1.StartUM);
					prt.println("JFrame1.StartCI = "+JFrame1.StartCI);
	
					manage_agents1.setCursor(Cursor.WAIT_CURSOR);
					
					if (JFrame1.StartCI == true) {
						prt.println(" starting UMConsole");
						// start Universal Agent console interface
						WriteMessage("-");
						try {
							WriteMessage("Executing Universal Agent Console Interface startup script.");
							
							// The console terminal uses the geometry computed at the top of the
							// method.
							String cmd = JFrame1.CandleHome + "/bin/canxterm.sh " +
										 "umconsole " + width + " " + height + " " +
									 	 x_position + " " + y_position + " " + JFrame1.CandleHome;
							prt.println(" xterm command = " + cmd);
							p = Runtime.getRuntime().exec(cmd);
						} catch (IOException e) {
							WriteMessage("Cannot execute Universal Agent Console Interface startup script.");
						}

						try {
							p.waitFor();
						} catch (InterruptedException e) {
						}
					
						WriteMessage("Universal Agent Console Interface startup script finished.");
					}
					
					if ( JFrame1.StartUM ) {

						// Start UM Agent
						String key[] = new String[1];
						String value[] = new String[1];

						DBUtils nd = null;

						// Get list of configured instances from registry
						String um_list[] = null;
						DBUtils num = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,
								"um",null);
						String um_rl[] = num.ListOfConfiguredUM(BinArch);
						String running_list[] = num.ListOfRunningUM();

						// Same startable-list rule as the multi-instance branch, built from the
						// configured and running lists of um, but without skipping an architecture
						// entry.
						boolean def_running = false;
						for (int w = 0; w < running_list.length; w++) {
							if ( running_list[w].equals("None")) {
								def_running = true;
								break;
							}
						}
						
						if (um_rl[0].startsWith("ERROR")) {
							System.out.println(um_rl[0]);
							prt.println(um_rl[0]);
							continue;
						}

						prt.println("um_list length = "+um_rl.length);
						for (int j = 0; j < um_rl.length; j++) {
							prt.println("um_list = "+um_rl[j]);
						}

						// With no configured um instances, only the default instance is started,
						// without a dialog.
						if ( !um_rl[0].equals("") ) {

							int idx = 0;
							um_list = new String[um_rl.length + 1];

							if ( !def_running ) {
								um_list[idx] = "Default";
								idx++;
							}

							//original list of UM agents
							for (int k = 0; k < um_rl.length; k++) {
								boolean tmp = false;

								// check to see if instance is running
								for (int j = 0; j < running_list.length; j++) {
									if ( running_list[j].equals("None")) {
										continue;
									}
									if (  um_rl[k].equals(running_list[j]) ) {
										tmp = true;
										break;
									}
								}
								if ( (tmp == false) ) {
									um_list[idx] = um_rl[k];
									idx++;
								}
							}

							if (idx == 0) {
								JOptionPane.showMessageDialog(
										null,
										"All instances already running.",
										"Universal Agent",
										JOptionPane.WARNING_MESSAGE);
								WriteMessage("All Universal Agent instances already running.");
								WriteMessage("-");						
								manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
								continue;
							}

							new jstart_UMagent(this,um_list,true);

						} else {
							JFrame1.UMs = new String[1];
							JFrame1.UMs[0] = "Default";
							JFrame1.Answer = true;
						}
						
						if ( ! JFrame1.Answer ) {
							WriteMessage("Start Universal Agent aborted.");
							WriteMessage("-");
							manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
							continue;
						}
						
						DBUtils envRecs_UM = null;

						// If instances of UM agent does not exist, start up UM agent
						// This does not change dataprovider of already running instances
						for (int j=0; j < JFrame1.UMs.length; j++) {

							WriteMessage("Starting Universal Agent instance: " + JFrame1.UMs[j] + ".");							
							
							envRecs_UM = null;
							
							// "Default" reads DATAPROVIDER from the host section when the env file
							// has one, else from the architecture section; a named instance reads
							// its own section.
							if ( JFrame1.UMs[j].equals("Default") ) {
								if ( new DBUtils(envRecs).FindValue("HostName", JFrame1.CurrentHost) ) {
									envRecs_UM = new DBUtils(JFrame1.CurrentHost, envRecs);
								} else {
									envRecs_UM = new DBUtils(BinArch, envRecs);
								}
							} else {
								envRecs_UM = new DBUtils(JFrame1.UMs[j], envRecs);
							}
							
							key[0] = "DATAPROVIDER";
							value[0] = envRecs_UM.ReadValue(key[0]);
							
							prt.println(" dataprovider = "+value[0]);

							String instance = null;
							// An empty DATAPROVIDER adds no -o option. A value v with instance u1
							// gives umstart <home> -o v -p u1, and the default instance drops the
							// -p part.
							if ( value[0].equals("") ) {
								instance = null;
							} else {
								instance = "-o " + value[0];
							}
							prt.println("DataProvider  = "+instance);
							
							String ncmd = null;
							String inst = "";
							String DataProvider = null;
							
							if ( !JFrame1.UMs[j].equals("Default") ) {
								inst = "-p " + JFrame1.UMs[j];
							}
							
							if ( instance != null ) {
								DataProvider = "-o " + value[0];		
							}
							
							if ( DataProvider != null ) {
								ncmd = JFrame1.CandleHome + "/bin/cannoxterm.sh " +
										 "umstart " + JFrame1.CandleHome + " " + DataProvider + " " + inst;							
							} else {
								ncmd = JFrame1.CandleHome + "/bin/cannoxterm.sh " +
										 "umstart " + JFrame1.CandleHome + " " + inst;							
							}
							
							prt.println("UM COMMAND = " + ncmd);
							try {
								p = Runtime.getRuntime().exec(ncmd);
								Thread.sleep(20000);
							} catch (IOException e) {
								WriteMessage("Cannot execute " +
											 selectedServices[i] + " startup script.");
								continue;
							}
		
							try {
								p.waitFor();
							} catch (InterruptedException e) {
							}
							WriteMessage("Universal Agent instance: " + JFrame1.UMs[j] +
										" start up script finished.");
						}
					}
					
					// Making neither choice in JStartUM counts as an abort for this row.
					if ( !JFrame1.StartUM && !JFrame1.StartCI ) {
						WriteMessage("Universal Agent startup aborted.");
						WriteMessage("-");
						continue;
					}
				} else if ( PC.equals("ud") ) {
					// Multi-Instance DB2
					boolean not_found = false;
					// ask for the DB2 instance to start
					InputDB2Instance inputDB2Instance = new InputDB2Instance(this,true);
					// The dialog sets JFrame1.DB2Instance. A running entry named <instance>_<host>
					// counts as already running, and the row is skipped with a message.
					inputDB2Instance.setVisible(true);

					DBUtils nud = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,
							"ud",null);
					
					String ud_list[] = nud.ListOfInstances();

					if (ud_list[0].startsWith("ERROR")) {
						System.out.println(ud_list[0]);
						prt.println(ud_list[0]);
						continue;
					}
					
					if ( ud_list.equals("") ) {
						not_found = true;
					}
					
					boolean found = false;
					
					if ( !not_found ) {
						found = false;
						for ( int w = 0; w < ud_list.length; w++) {						
							if ( ud_list[w] != null ) {
								if ( ud_list[w].equals(JFrame1.DB2Instance + "_" + JFrame1.CurrentHost) ) {
									System.out.println("DB2 Universal Database Monitoring Agent for "
														+ JFrame1.DB2Instance + " already running.");
									new JErrorBoxWrap(JFrame1.CIC,
													  "Already Running",
													  "DB2 Universal Database Monitoring Agent for " +
													  JFrame1.DB2Instance + " already running.",
													  true).dispose();
									found = true;
									break;
								}
							}
						}
						
						if ( found ) {
							WriteMessage("DB2 Universal Database Monitoring Agent for " +
									JFrame1.DB2Instance + " already running.");
							WriteMessage("-");
							continue;
						}
					}
										
					try {
						WriteMessage("Executing " + selectedServices[i] +
						" startup script.");
						String udcmd = JFrame1.CandleHome + "/bin/cannoxterm.sh " +
						 "udstart " + JFrame1.CandleHome + " " + JFrame1.DB2Instance;
						p = Runtime.getRuntime().exec(udcmd);
						// Waits 5 seconds after launching, but not for the script to end.
						Thread.sleep(5000);
					} catch (IOException e) {
						WriteMessage("Cannot execute " +
									 selectedServices[i] + " startup script.");
						continue;
					}
					WriteMessage(selectedServices[i] + " startup script finished.");
					
				} else if ( PC.equals("wl") &&
						wl_version == 100 ) {
					// Multi-Instance Weblogic
					boolean not_found = false;

					DBUtils nwl = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,
							"wl",null);
					
					String wl_list[] = nwl.ListOfInstances();

					if (wl_list[0].startsWith("ERROR")) {
						System.out.println(wl_list[0]);
						prt.println(wl_list[0]);
						continue;
					}
					
					if ( Utilities.isDefined(wl_list[0]) ) {
						for ( int w = 0; w < wl_list.length; w++) {						
							WriteMessage("... instance " + wl_list[w] + " currently running.");
						}
					}
					
					// Only these two fixed instance names are offered.
					String instances[] = new String[2];
					
					instances[0] = "Collector";
					instances[1] = "kwlagent";
					
					int j = JOptionPane.showOptionDialog(this,
										 "Choose an instance",
										 "Agent instance selection",
										 JOptionPane.DEFAULT_OPTION,
										 JOptionPane.PLAIN_MESSAGE,
										 null,
										 instances,
										 instances[0]);					
					// A closed dialog returns -1, so nothing is started for this row.
					if ( j >= 0 ) {
					
						String instance = instances[j];

						boolean found = false;

						if ( !not_found ) {
							found = false;
							for ( int w = 0; w < wl_list.length; w++) {						
								if ( wl_list[w] != null ) {
									// Already running when an entry equals <choice>_<host>, for
									// example kwlagent_h1 on host h1.
									if ( wl_list[w].equals(instance + "_" + JFrame1.CurrentHost) ) {
										System.out.println("BEA Weblogic Agent for "
															+ instance + " already running.");
										new JErrorBoxWrap(JFrame1.CIC,
														  "Already Running",
														  "BEA Weblogic Agent for " +
														  instance + " already running.",
														  true).dispose();
										found = true;
										break;
									}
								}
							}
							
							if ( found ) {
								WriteMessage("BEA Weblogic Agent for " +
										instance + " already running.");
								WriteMessage("-");
								continue;
							}
						}
											
						try {
							WriteMessage("Executing " + selectedServices[i] +
							" startup script.");
							String wlcmd = JFrame1.CandleHome + "/bin/cannoxterm.sh " +
							 "wlstart " + JFrame1.CandleHome + " " + instance;
							p = Runtime.getRuntime().exec(wlcmd);
							Thread.sleep(5000);
						} catch (IOException e) {
							WriteMessage("Cannot execute " +
										 selectedServices[i] + " startup script.");
							continue;
						}
						WriteMessage(selectedServices[i] + " startup script finished.");
					}
					
				} else if ( PC.equals("cz") ) {
					// Command and Control
					try { 
						// The CandleAgent for cz is only constructed; a failure is printed and the
						// start script still runs.
						CandleAgent ca_cz = new CandleAgent(JFrame1.CandleHome,"cz");
					} catch (Exception ex) {
						System.out.println(" CandleAgent exception : " + ex.toString());
					}
					try {
						WriteMessage("Executing " + selectedServices[i] +
						" startup script.");
						String cmd = JFrame1.CandleHome + "/bin/startCCP.sh " + JFrame1.CandleHome;

						prt.println(" Start CCP command = "+cmd);
						
						System.out.println(" Start CCP command = "+cmd);
						p = Runtime.getRuntime().exec(cmd);
						Thread.sleep(5000);
					} catch (IOException e) {
						WriteMessage("Cannot execute " +
									 selectedServices[i] + " startup script.");
						continue;
					}
					WriteMessage(selectedServices[i] + " startup script finished.");

				} else if ( PC.equals("tx") ) {
					String Default = null;

					DBUtils ntx = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,
							"tx",null);
					
					String tx_list[] = ntx.ListOfConfiguredTX(BinArch);

					if (tx_list[0].startsWith("ERROR")) {
						System.out.println(tx_list[0]);
						prt.println(tx_list[0]);
						continue;
					}
					
					prt.println("tx_list length = "+tx_list.length);
					for (int j = 0; j < tx_list.length; j++) {
						prt.println("tx_list = "+tx_list[j]);
					}
					
					// One configuration starts without a dialog; otherwise jstart_TXagent fills
					// JFrame1.TXs, and each chosen configuration is started with failures reported
					// per entry.
					if ( tx_list.length == 1 ) {
						JFrame1.TXs = new String[1];
						JFrame1.TXs[0] = tx_list[0];
						JFrame1.Answer = true;
					} else {
						new jstart_TXagent(this,tx_list,true); 
					}
					
					if ( !JFrame1.Answer ) {
						WriteMessage("Start Tuxedo agent aborted.");
						WriteMessage("-");
						manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
						continue;
					}

					manage_agents1.setCursor(Cursor.WAIT_CURSOR);
					
					for (int j=0; j < JFrame1.TXs.length; j++) {
						WriteMessage("Starting Tuxedo Agent with "+JFrame1.TXs[j]+" configuration.");							
						try {
							CandleAgent ca_tx = new CandleAgent(JFrame1.CandleHome,
																"tx",
																JFrame1.TXs[j]);
							ca_tx.StartAgent();
						} catch (Exception ex) {
							WriteMessage("Could not start Tuxedo Agent with "+JFrame1.TXs[j]+" configuration. : "+ex.toString());
							continue;
						}
						WriteMessage("Tuxedo Agent started.");
					}
				} else if ( PC.equals("ps") ) {
					String Default = null;
					DBUtils nps = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,
							"ps",null);
					
					String ps_list[] = nps.ListOfConfiguredPS(BinArch);

					if (ps_list[0].startsWith("ERROR")) {
						System.out.println(ps_list[0]);
						prt.println(ps_list[0]);
						continue;
					}
					
					prt.println("ps_list length = "+ps_list.length);
					for (int j = 0; j < ps_list.length; j++) {
						prt.println("ps_list = "+ps_list[j]);
					}
					
					// Same pattern as the tx branch, with jstart_PSagent and JFrame1.PSs.
					if ( ps_list.length == 1 ) {
						JFrame1.PSs = new String[1];
						JFrame1.PSs[0] = ps_list[0];
						JFrame1.Answer = true;
					} else {
						new jstart_PSagent(this,ps_list,true); 
					}
					
					if ( !JFrame1.Answer ) {
						WriteMessage("Start PeopleSoft agent aborted.");
						WriteMessage("-");
						manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
						continue;
					}

					manage_agents1.setCursor(Cursor.WAIT_CURSOR);
					
					for (int j=0; j < JFrame1.PSs.length; j++) {
						WriteMessage("Starting PeopleSoft Agent with "+JFrame1.PSs[j]+" configuration.");							
						try {
							CandleAgent ca_ps = new CandleAgent(JFrame1.CandleHome,
																"ps",
																JFrame1.PSs[j]);
							ca_ps.StartAgent();
						} catch (Exception exps) {
							WriteMessage("Could not start PeopleSoft Agent with "+JFrame1.PSs[j]+" configuration. : "+exps.toString());
							continue;
						}
						WriteMessage("PeopleSoft Agent started.");
					}				
				} else if ( PC.equals("sa") ) {
					// R/3 Agent
					
					// Get list of configured instances
					DBUtils nsa = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,
							"sa",null);
					
					String sa_list[] = nsa.ListOfConfiguredSAP(BinArch);

					if (sa_list[0].startsWith("ERROR")) {
						System.out.println(sa_list[0]);
						prt.println(sa_list[0]);
						continue;
					}

					prt.println("sap_list length = "+sa_list.length);
					for (int j = 0; j < sa_list.length; j++) {
						prt.println("sap_list = "+sa_list[j]);
					}
	
					// Same pattern as the tx branch, with jstart_R3agent and JFrame1.R3s.
					if ( sa_list.length == 1 ) {
						JFrame1.R3s = new String[1];
						JFrame1.R3s[0] = sa_list[0];
						JFrame1.Answer = true;
					} else {
						new jstart_R3agent(this,sa_list,true); 
					}
					
					if ( !JFrame1.Answer ) {
						WriteMessage("Start R/3 agent aborted.");
						WriteMessage("-");
						manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
						continue;
					}

					manage_agents1.setCursor(Cursor.WAIT_CURSOR);
					
					for (int j=0; j < JFrame1.R3s.length; j++) {
						WriteMessage("Starting R/3 Agent with "+JFrame1.R3s[j]+" configuration.");														
						try {
							CandleAgent ca_sa = new CandleAgent(JFrame1.CandleHome,
																"sa",
																JFrame1.R3s[j]);
							ca_sa.StartAgent();
						} catch (Exception e3) {
							WriteMessage("Could not start R/3 Agent with "+JFrame1.R3s[j]+" configuration. : "+e3.toString());
							continue;
						}
						WriteMessage("R/3 Agent started.");
					}				
				} else if ( PC.equals("cj") ) {
					
					JCJInstance jqi = new JCJInstance(this,true,true);
						
					if ( !JFrame1.Answer ) {
						WriteMessage("Start "+selectedServices[i]+" aborted.");
						WriteMessage("-");
						manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
						continue;
					}

					manage_agents1.setCursor(Cursor.WAIT_CURSOR);

					// "None" in numq_managers starts the agent with no manager name; otherwise
					// only q_managers[0] is used for cj.
					if ( JFrame1.numq_managers.equals("None") ) {
						
						WriteMessage("Starting "+selectedServices[i]+", please wait ...");
						
						prt.println("Default StartAgent = "+PC);							
						CandleAgent cj = new CandleAgent(JFrame1.CandleHome,PC,null);
						cj.StartAgent();

						WriteMessage(selectedServices[i]+" started.");
					} else {
						prt.println("Default StartAgent = "+PC);							
						CandleAgent ca_cj = new CandleAgent(JFrame1.CandleHome,
																PC,
															JFrame1.q_managers[0]);
						ca_cj.StartAgent();
						
						WriteMessage("Starting "+selectedServices[i]+" with "+
								JFrame1.q_managers[0]+", please wait ...");
	
						WriteMessage(selectedServices[i]+" started.");
					}					
				} else if ( PC.equals("mq") ) {
					// WebSphere MQ agent
					
					JQManagers jqi = new JQManagers(this,true,true);
						
					if ( !JFrame1.Answer ) {
						WriteMessage("Start "+selectedServices[i]+" aborted.");
						WriteMessage("-");
						manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
						continue;
					}

					manage_agents1.setCursor(Cursor.WAIT_CURSOR);

					// "None" starts a single agent without a manager; otherwise each non-empty
					// manager slot gets its own agent.
					if ( JFrame1.numq_managers.equals("None") ) {

						WriteMessage("Starting "+selectedServices[i]+", please wait ...");
						
						CandleMQAgent cq = new CandleMQAgent(JFrame1.CandleHome,"mq");
						try {
							cq.StartAgent(null);
						} catch (NoMQConfigFile nomq) {
							WriteMessage("No MQ configuration exists in "+
										 JFrame1.CandleHome+"/config directory.");
							continue;
						}
						WriteMessage(selectedServices[i]+" started.");
					} else {
						
						// Walks eight q_managers slots, skipping empty ones, so q_managers must
						// hold at least eight entries. Per-manager failures are reported and the
						// loop continues.
						for (int k=0; k<8; k++) {							
						
							if ( JFrame1.q_managers[k].equals("") ) {
								continue;
							}
							
							WriteMessage("Starting "+selectedServices[i]+" with "+
									JFrame1.q_managers[k]+", please wait ...");
							
							CandleMQAgent cq = new CandleMQAgent(JFrame1.CandleHome,
															"mq",
															JFrame1.q_managers[k]);
							String s = null;
							try {
								cq.StartAgent(JFrame1.q_managers[k]);
							} catch (NoMQConfigFile nomq) {
								WriteMessage("No MQ configuration exists in "+
											 JFrame1.CandleHome+"/config directory.");
								continue;
							} catch (AlreadyStarted alr) {
								s = selectedServices[i] + " - " + JFrame1.q_managers[k];
								WriteMessage(s + " already started.");
								continue;
							} catch (Exception ex3) {
								s = selectedServices[i] + " - " + JFrame1.q_managers[k];
								WriteMessage(s+" "+ex3.getMessage());
								continue;
							}
							WriteMessage(selectedServices[i]+" with "+
										 JFrame1.q_managers[k]+" started.");
						}
					}
				} else if ( PC.equals("qi") ) {
					// WebsphereMQ Integrator parse string into broker and config manager
					String mqsi_broker = "";	
					String mqsi_config_manager = "";

					JMQSIBrokers jmqi = new JMQSIBrokers(this,true,true);
						
					if ( !JFrame1.Answer ) {
						WriteMessage("Start "+selectedServices[i]+" aborted.");
						WriteMessage("-");
						manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
						continue;
					}

					manage_agents1.setCursor(Cursor.WAIT_CURSOR);

					// "None" starts one agent with empty broker and manager names.
					if ( JFrame1.nummqsi_brokers.equals("None") ) {

						WriteMessage("Starting "+selectedServices[i]+", please wait ...");
						
						CandleMQSIAgent cq = new CandleMQSIAgent(JFrame1.CandleHome,"qi");
						
						try {
							cq.StartAgent("","");
						} catch (NoMQSIConfigFile nomqsi) {
							WriteMessage("No MQSI XML file exists in "+
										 JFrame1.CandleHome+"/config directory.");
							continue;
						}
						WriteMessage(selectedServices[i]+" started.");
					} else {
						// Six mqsi_brokers slots. An entry "b1*%*cm1" splits into broker b1 and
						// configuration manager cm1; a separator at position 0 or no separator
						// starts nothing for that slot.
						for (int k=0; k<6; k++) {
							
							if ( JFrame1.mqsi_brokers[k].equals("") ) {
								continue;
							}
							 
							CandleMQSIAgent cq = new CandleMQSIAgent(JFrame1.CandleHome,
																    "qi");						
							try {
								int pos = -1;
								pos = JFrame1.mqsi_brokers[k].indexOf("*%*");
								if ( pos > 0 ) {
									mqsi_broker = JFrame1.mqsi_brokers[k].substring(0,pos); 
									mqsi_config_manager = JFrame1.mqsi_brokers[k].substring(pos + 3);

									cq = new CandleMQSIAgent(JFrame1.CandleHome,
																"qi",
															mqsi_config_manager);
									
									WriteMessage("Starting "+selectedServices[i]+" with "+
											mqsi_broker+" "+mqsi_config_manager+", please wait ...");

									cq.StartAgent(mqsi_broker,mqsi_config_manager);
								}
							} catch (NoMQSIConfigFile nomqsi) {
								WriteMessage("No MQSI XML file exists in "+
											 JFrame1.CandleHome+"/config directory.");
								continue;
							} catch (Exception ex6) {
								WriteMessage("Could not start "+selectedServices[i]+" with "+
											 mqsi_broker+" "+mqsi_config_manager+": "+
											 ex6.toString());
								continue;
							}
							WriteMessage(selectedServices[i]+" with "+
										 mqsi_broker+" "+mqsi_config_manager+" started.");
						}
					}
				} else if ( PC.equals("we") ) {
					// WebSphere Agent 
					
					// Multiple instances available get names of instances
					String we_list[] = MoreCSI.ListOfWEInstances(JFrame1.CandleHome, JFrame1.CurrentHost);
						
					// Instance names come from MoreCSI rather than DBUtils; one name starts
					// without a dialog.
					for (int j = 0; j < we_list.length; j++) {
						prt.println("we_list = "+we_list[j]);
					}

					if ( we_list.length == 1 ) {
						JFrame1.WEs = new String[1];
						JFrame1.WEs[0] = we_list[0];
						JFrame1.Answer = true;
					} else {
						new jstart_WEagent(this,we_list,true); 
					}
					
					if ( !JFrame1.Answer ) {
						WriteMessage("Start WebSphere agent aborted.");
						WriteMessage("-");
						manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
						continue;
					}

					manage_agents1.setCursor(Cursor.WAIT_CURSOR);
					
					for (int j=0; j < JFrame1.WEs.length; j++) {
						WriteMessage("Starting WebSphere Agent with "+JFrame1.WEs[j]+" configuration.");							
						try {
							CandleAgent ca_we = new CandleAgent(JFrame1.CandleHome,
																"we",
																JFrame1.WEs[j]);
							ca_we.StartAgent();
						} catch (Exception e5) {
							WriteMessage("Could not start WebSphere Agent with "+JFrame1.WEs[j]+" configuration. : "+e5.toString());
							continue;
						}
						WriteMessage("WebSphere Agent started.");
					}	
				} else if ( PC.equals("ux") ) {
					// Unix Agent
					int chk = 0;
					// check the installed perfstat versions
					if ( MoreCSI.execCmd(JFrame1.CandleHome + "/bin/chkPerfstat") != 0 ) {
						WriteMessage(" Unix agents may not start properly because of incorrect perfstat versions.");
					}
					
					try {
						WriteMessage("Executing " + selectedServices[i] +
						" startup script.");
						String uxcmd = JFrame1.CandleHome + "/bin/cannoxterm.sh " +
						 "uxstart " + JFrame1.CandleHome;
						prt.println(" ux start command = "+uxcmd);
						p = Runtime.getRuntime().exec(uxcmd);
					} catch (IOException e4) {
						WriteMessage("Cannot execute " +
									 selectedServices[i] + " startup script.");
						continue;
					}
					
					// The 20-second wait sits outside the inner try, so an interrupt goes to the
					// outer catch.
					Thread.sleep(20000);
					
					WriteMessage(selectedServices[i] + " startup script finished.");
				} else if ( PC.equals("ul") ) {
					// the agent is not started when the installed perfstat
					// update is not compatible with the OS version
					int chk = 0;
					if ( MoreCSI.execCmd(JFrame1.CandleHome + "/bin/chkPerfstat") != 0 ) {
						WriteMessage("Unable to start "+PC+" agent. \n Installed perfstat update is not compatible with OS version.");
						continue;
					}
					
					try {
						WriteMessage("Executing " + selectedServices[i] +
						" startup script.");
						String ulcmd = JFrame1.CandleHome + "/bin/cannoxterm.sh " +
						 "ulstart " + JFrame1.CandleHome;
						prt.println(" ul start command = "+ulcmd);
						p = Runtime.getRuntime().exec(ulcmd);
					} catch (IOException e4) {
						WriteMessage("Cannot execute " +
									 selectedServices[i] + " startup script.");
						continue;
					}
					
					Thread.sleep(20000);
					
					WriteMessage(selectedServices[i] + " startup script finished.");
				} else if ( PC.equals("or") ) {
					try {
						WriteMessage("Executing " + selectedServices[i] +
						" startup script.");
						// or, ox and oy start in a terminal with the method's geometry and are
						// waited on; only the subcommand differs.
						String cmd = JFrame1.CandleHome + "/bin/canxterm.sh " +
						 "orstart " + width + " " + height + " " +
						 x_position + " " + y_position + " " + JFrame1.CandleHome;
						prt.println(" xterm command = "+cmd);
						p = Runtime.getRuntime().exec(cmd);
					} catch (IOException e) {
						WriteMessage("Cannot execute " +
									 selectedServices[i] + " startup script.");
						continue;
					}

					try {
						p.waitFor();
					} catch (InterruptedException e) {
					}
					WriteMessage(selectedServices[i] + " startup script finished.");					
				} else if ( PC.equals("ox") ) {
					try {
						WriteMessage("Executing " + selectedServices[i] +
						" startup script.");
						String cmd = JFrame1.CandleHome + "/bin/canxterm.sh " +
						 "oxstart " + width + " " + height + " " +
						 x_position + " " + y_position + " " + JFrame1.CandleHome;
						prt.println(" xterm command = "+cmd);
						p = Runtime.getRuntime().exec(cmd);
					} catch (IOException e) {
						WriteMessage("Cannot execute " +
									 selectedServices[i] + " startup script.");
						continue;
					}

					try {
						p.waitFor();
					} catch (InterruptedException e) {
					}
					WriteMessage(selectedServices[i] + " startup script finished.");					
				} else if ( PC.equals("oy") ) {
					try {
						WriteMessage("Executing " + selectedServices[i] +
						" startup script.");
						String cmd = JFrame1.CandleHome + "/bin/canxterm.sh " +
						 "oystart " + width + " " + height + " " +
						 x_position + " " + y_position + " " + JFrame1.CandleHome;
						prt.println(" xterm command = "+cmd);
						p = Runtime.getRuntime().exec(cmd);
					} catch (IOException e) {
						WriteMessage("Cannot execute " +
									 selectedServices[i] + " startup script.");
						continue;
					}

					try {
						p.waitFor();
					} catch (InterruptedException e) {
					}
					WriteMessage(selectedServices[i] + " startup script finished.");					
				} else if ( PC.equals("pl") ) {
					// CandleLight
					WriteMessage("Select CandleLight affinity.");

					Vector ProdInfo = ip.getAllProdInfo();
					
					int rowCount = ProdInfo.size();

					// Component entries for pl are sorted and offered in jstart_CandleLight; the
					// choice is then read from JFrame1.CLAffinity.
					Vector vServices = ip.getComponentProdInfo(ProdInfo,PC);

					int listSize = vServices.size();
					String services[] = new String[listSize];
					String packageList[] = new String[listSize];
					
					for (int k=0; k<listSize; k++) {
						services[k] = (String) vServices.elementAt(k);
					}
					// sort the package list
					services = SortUtil.SortIt(services);

					new jstart_CandleLight(this,services,true); 

					if ( !JFrame1.Answer ) {
						WriteMessage("CandleLight not started.");
						continue;
					}
	   				
			    	String PackageName = ip.getPkgNameFromFullDesc(JFrame1.CLAffinity);
	   				int pos = -1;
	   				// CLAffinity has the form "<description> @ <os>": the OS starts two characters
	   				// after '@', and only the first two characters of the package name are passed
	   				// on.
	   				pos = JFrame1.CLAffinity.indexOf("@");
			    	String pkg_os = ip.getOSFromDesc(JFrame1.CLAffinity.substring(pos + 2));
			    	
			    	prt.println(" Start CandleLight package = "+PackageName+"  OS = "+pkg_os);
				
					new CandleLight().StartCandleLight(JFrame1.CandleHome,pkg_os,PackageName.substring(0,2)); 					
				} else {
					// Codes without a branch above start through CandleAgent.StartAgent with no
					// instance.
					prt.println("Default StartAgent = "+PC);							
					CandleAgent ca = new CandleAgent(JFrame1.CandleHome,PC,null);	    				
	    			ca.StartAgent();	
				}
				
				// After a script start of ox, oy or or, the run file is migrated for the
				// architecture with the value 1.
				if ( PC.equals("ox") ||
				     PC.equals("oy") || 
				     PC.equals("or")) {
					(new DBUtils(JFrame1.CurrentHost,JFrame1.CandleHome,
							PC,null)).MigrateDBRunFile(BinArch,1);
				}
				
				manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
				
			} catch (AlreadyStarted xxx) {
				// Each catch writes a message and goes to the next row, skipping the cursor reset
				// and the "-" separator.
				WriteMessage(selectedServices[i] + " already started.");
				continue;
			} catch (UnabletoStartAgent e1) {
				WriteMessage("Unable to start "+selectedServices[i]+".");	
				continue;
			} catch (UnabletoStartCMS ustcms) {
				WriteMessage("Unable to start "+selectedServices[i]+".");					
				continue;
			} catch (Exception e) {	
				WriteMessage("Could not start "+selectedServices[i]+" : "+e.toString());				
				continue;
			}
			
			// Native OS messages OK for these
			if ( !PC.equals("we") &&
				 !PC.equals("cz") &&
				 !PC.equals("sa") && 
				 !PC.equals("ms") &&
				 !PC.equals("um") &&
				 !PC.equals("or") &&
				 !PC.equals("ud") &&
				 !(PC.equals("wl") &&
					wl_version == 100) &&
				 !PC.equals("ux") &&
			     !PC.equals("ox") &&
			     !PC.equals("oy") &&
			     !PC.equals("ul") &&
			     !PC.equals("tx") &&
			     !PC.equals("ps") &&
			     !PC.equals("mq") &&
			     !PC.equals("qi") ) {
				// The codes listed above already wrote their own result lines, so only the others
				// get this generic message.
				WriteMessage(selectedServices[i] + " started.");
			}
			WriteMessage("-");
		}
		
		// Make sure files are writable		
		if ( !System.getProperty("os.name").startsWith("Windows") ) {
			Process p3 = null;
			// Same permission reset as the configure actions; a launch failure is ignored.
			String chmod_config = "chmod -R ug+rwX,o-w "+JFrame1.CandleHome+"/config";
	
			try {
				p3 = Runtime.getRuntime().exec(chmod_config);
			} catch (IOException ex1) {
			}
			try {
				p3.waitFor();
			} catch (InterruptedException e) {
			}
		}
	
		prt.fileOff();
		
		// cleanup 
		SetupTable();
		Graphics g = getJTable1().getGraphics();
		getJTable1().paint(g);
		// A new thread replaces the one stopped at the start.
		UG = new updateGUI(this,"updater");
		UG.start();
		manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
	}    		

  /**
   * Management of agents.
   */

  /**
   * Stop selected agents/products
   */

  public void doStopService()
  {
    // Stops each selected row by product code: instance pickers for multi-instance, um and several
    // list-based codes, stop scripts for script codes, a PID description check before stopping ms,
    // um, ux and ul, and CandleAgent.StopAgent for the rest. Unlike doStartService it pauses the
    // updater through doUpdate instead of stopping the thread. Failures are reported per row; a
    // mismatched PID description shows showPIDConfirmationWarning's explanation. Off Windows the
    // config tree is set to 775 before the table is rebuilt.
    Process p = null;
    int indx;
    int wlver = -1;
    CandleMQAgent cmq;
    CandleMQSIAgent cmqsi;
    DBUtils db;
    
    if (numSelected == 0)  return;
    
    // disable updateTable

    doUpdate = false;

    DebugOut debug_out = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doStopService");
    debug_out.fileOn();

    for (int i = 0; i < numSelected; i++)
    {
      String pc = ip.getPCFromDesc(selectedServices[i]);

      /**
       * The stop message is written here for all agents except the
       * mq and qi product codes, which write their own per instance
       */

      boolean separateWindow = true;
      if (pc.equals("mq") || pc.equals("qi"))
      {
        separateWindow = false;
      }

      if (separateWindow)
        WriteMessage("Stopping " + selectedServices[i] + ", please wait ...");

      // do a runtime check of this agent

      String agent = null;

      RunTimeChecks rtc = new RunTimeChecks
                          (JFrame1.CandleHome, JFrame1.CandleArch, selectedServices[i] + " @ " + selectedOS[i], JFrame1.debug_con);

      String barch = rtc.getBinArch(true);

      String larch = rtc.getLibArch(barch);

      ///////////////////////////////////////////////////////////////
      // Save the version of WebLogic we're working on.
      ///////////////////////////////////////////////////////////////

      if (pc.equals("wl"))
      {
        // The wl version is read from registry/wl<arch>.ver; 100 selects the wl branch with two
        // fixed instances.
        String wlverkey = "ver";
        String wlvername = JFrame1.CandleHome + fs + "registry" + fs + "wl" + barch  + ".ver";
        wlver = Utilities.GetVersionFromVerFile(wlvername,wlverkey);
      }

      try
      {
        manage_agents1.setCursor(Cursor.WAIT_CURSOR);
        
        debug_out.println(" Stopping pc = " + pc);

        if (pc.equals("ms"))
        {
            try {
                // A negative StopCMS result skips the finished message and the separator for this
                // row. An UnabletoKillProcess is reported and the branch goes on, so CurrentCMS is
                // cleared either way.
                if ((indx = StopCMSService(selectedServices[i])) < 0)   continue;
            } catch (UnabletoKillProcess up) {
                // for MS components
                showPIDConfirmationWarning(pc);
                WriteMessage("");
                WriteMessage("Could not stop " + selectedServices[i] + " : " + up.toString());
            }

            JFrame1.CurrentCMS = null;

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("we"))
          {
            DBUtils dbu = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "we", null);
            // Only running configurations are offered; one is stopped without asking, several open
            // jstop_WEagent.
            String [] agent_list = dbu.ListOfRunningWE();

            if (agent_list[0].startsWith("ERROR"))
            {
              debug_out.println(agent_list[0]);
              continue;
            }

            if (agent_list.length == 1)
            {
              JFrame1.WEs = new String[1];
              JFrame1.WEs[0] = agent_list[0];
              JFrame1.Answer = true;
            }
            else
            {
              // there is more than one WebSphere agent configuration
              new jstop_WEagent(this, agent_list, true);
            }

            if (!JFrame1.Answer)
            {
              WriteMessage("Stop WebSphere agent aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);

            for (int x = 0; x < JFrame1.WEs.length; x++)
            {
              WriteMessage("Stopping WebSphere Agent with " + JFrame1.WEs[x] + " configuration.");
                try
                {
                   new CandleAgent (JFrame1.CandleHome, "we", JFrame1.WEs[x]).StopAgent();
                }
                catch (Exception ex)
                {
                   WriteMessage("Could not stop WebSphere Agent with " + JFrame1.WEs[x] + " configuration : " + ex.toString());
                   continue;
                }

                WriteMessage("WebSphere Agent stopped.");
              }
          }
          /**
           * These components are multi-instance agents
           */
          else if (pc.equals("qv") || pc.equals("ub") || pc.equals("gb") ||
                   pc.equals("ph") || Utilities.isMultiInstanceBP(pc) || Utilities.isMultiInstanceAgent(pc))
          {
            indx = 0;
            String ProdDesc = ip.getProdDescFromPC(pc);
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, pc, null);
            // Configured instances for this architecture and product, then the running ones.
            String instance_list[] = db.ListOfConfiguredPC(barch, pc);

            debug_out.println("number of configured " + pc + " = " + instance_list.length);
            for (int len = 0; len < instance_list.length; len++)
                 debug_out.println("\tinstance[" + len + "] = " + instance_list[len]);

            // get the list of running instances for product
            String [] rlist = db.ListOfInstances();
            debug_out.println("number of running " + pc + " = " + rlist.length);
            for (int len = 0; len < rlist.length; len++)
                 debug_out.println("\trunning_instance[" + len + "] = " + rlist[len]);

            boolean defaultInstanceRunning = false;
            for (int len = 0; len < rlist.length; len++)
                 if (rlist[len].equals("None"))
                 {
                   defaultInstanceRunning = true;
                   break;
                 }

            if (instance_list[0].startsWith("ERROR"))
            {
              System.out.println(instance_list[0]);
              debug_out.println(instance_list[0]);
              continue;
            }

            // Options list "Default" when it runs, then configured, non-architecture instances
            // found in the running list. Configured {ab, i1, i2} with architecture ab and running
            // {None, i2} gives {Default, i2} followed by two null slots, which InstanceDialog
            // receives as they are.
            if(!instance_list[0].equals(""))
            {
              String options[] = new String[instance_list.length+1];
              boolean match = false;

              if (defaultInstanceRunning)
              {
                 // the default instance is running
                 options[0] = "Default";
                 indx = 1;
              }
              else
                 // the default instance is not running, reset the list accordingly before calling
                 // running instance picker
                 indx = 0;

              for (int i2 = 0; i2 < instance_list.length; i2++)
              {
                 match = false;
                 if (!instance_list[i2].equals(barch))
                 {
                   // before we add an instance to the option menu, we want to make
                   // sure it is being used by a running instance. If it is not in
                   // the rlist array, then we don't add it here, otherwise, it
                   // sets up a zombie.

                   for (int i3 = 0; i3 < rlist.length; i3++)
                   {
                     if (rlist[i3].equals("None"))  continue;
                     if (instance_list[i2].equals(rlist[i3]))
                     {
                       match = true;
                       break;
                     }
                   }

                   if (match)
                     options[indx++] = instance_list [i2];
                 }
              }

              // if the defaultInstanceRunning was false, then the options instance menu
              // will not have showed them "Default" as a default instance choice, so the
              // choice will come back as the last running instance
              new InstanceDialog(this, options, ProdDesc, "Stop");
            }
            else
            {
              // No configured instances: only the default instance is stopped, without a dialog.
              String interested_instances[] = new String[1];
              interested_instances[0] = "Default";
              JFrame1.instances = interested_instances;
              JFrame1.Answer = true;
            }

            if (!JFrame1.Answer)
            {
              WriteMessage("Stop " + ProdDesc + " aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            // we have the instances to stop...lets stop them
            for (int x = 0; x < JFrame1.instances.length; x++)
            {
              p = null;
              String command;

              // "Default" stops the instance without a name argument; any other choice passes its
              // name.
              String instance = null;
              if (!JFrame1.instances[x].equals("Default"))
                 instance = JFrame1.instances[x];

              if (instance == null)
              {
                WriteMessage("Stopping " + ProdDesc + " default instance");
                command = JFrame1.CandleHome + "/bin/cannoxterm.sh stopinstance " + JFrame1.CandleHome + " " + pc;
              }
              else
              {
                WriteMessage("Stopping " + ProdDesc + " instance: " + JFrame1.instances[x] + ".");
                command = JFrame1.CandleHome + "/bin/cannoxterm.sh stopinstance " + JFrame1.CandleHome + " " + pc + " " + instance;
              }

              debug_out.println("STOP COMMAND = " + command);

              try
              {
                p = Runtime.getRuntime().exec(command);
              }
              catch(IOException e)
              {
                  WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
                  continue;
              }

              try
              {
                p.waitFor();
              }
              catch (InterruptedException e)
              {
              }//end of catch

              // Printed after the wait, whatever the script's exit value.
              WriteMessage(ProdDesc + " instance: " + JFrame1.instances[x] + " stop script finished.");
            }// end of for
          }// end of else if
          /**
           * The Universal Agent is a multi-instance agent
           */
          else if (pc.equals("um"))
          {
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "um", null);
            String instance_list[] = db.ListOfConfiguredUM(barch);
            String [] rlist = db.ListOfRunningUM();

            indx = 0;
            boolean defaultInstanceRunning = false;
            for (int len = 0; len < rlist.length; len++)
            {
              if (rlist[len].equals("None"))
                {
                  defaultInstanceRunning = true;
                  break;
                }
            }

            if (instance_list[0].startsWith("ERROR"))
            {
              System.out.println(instance_list[0]);
              debug_out.println(instance_list[0]);
              continue;
            }

            debug_out.println("um_list length = " + instance_list.length);
            for (int kj = 0; kj < instance_list.length; kj++)
               debug_out.println("um_list = " + instance_list[kj]);

            // Same option rule as the multi-instance branch, from the um lists, without the
            // architecture exclusion.
            if (!instance_list[0].equals(""))
            {
               String options[] = new String[instance_list.length +1];
               indx = 0;
               if (defaultInstanceRunning)
               {
                 // the default instance is running
                 options[0] = "Default";
                 indx = 1;
               }
               boolean match = false;

               // in order to properly identify the PID numbers, we must only add the
               // running instances to the options list
               for (int i2 = 0; i2 < instance_list.length; i2++)
               {
                 match = false;

                 // before we add an instance to the option menu, we want to make
                 // sure it is being used by a running instance. If it is not in
                 // the rlist array, then we don't add it here, otherwise, it
                 // sets up a zombie.

                 for (int i3 = 0; i3 < rlist.length; i3++)
                 {
                   if (rlist[i3].equals("None"))  continue;
                   if (instance_list[i2].equals(rlist[i3]))
                   {
                     match = true;
                     break;
                   }
                 }

                 if (match)
                   options[indx++] = instance_list[i2];

              }

              // if the defaultInstanceRunning was false, then the options instance menu
              // will not have shown them "Default" as a default instance choice, so the
              // choice will come back as the last running instance
              new jstop_UMagent(this, options, true);
            }
            else
            {
              String [] default_instance = new String[1];
              default_instance[0] = "Default";
              JFrame1.UMs = default_instance;
              JFrame1.Answer = true;
            }

            if (!JFrame1.Answer)
            {
              WriteMessage("Stop Universal Agent aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            for (int x = 0; x < JFrame1.UMs.length; x++)
            {
              WriteMessage("Stopping Universal Agent instance: " + JFrame1.UMs[x] + ".");
              // For the default instance no -p option is passed to umstop.
              String parm_command = "";

              // For the default instance no -p option is passed to the stop script

              if (!JFrame1.UMs[x].equals("Default"))
                 parm_command = "-p " + JFrame1.UMs[x];

              String umInstance = JFrame1.UMs[x];

              String command = JFrame1.CandleHome + "/bin/cannoxterm.sh umstop " + JFrame1.CandleHome + " " + parm_command;

              debug_out.println("UM COMMAND = " + command);

              try
              {
                String _tmp_pid = "";
                DBUtils dbu = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,pc,null);

                // For the PID checks the default instance is looked up under the name "None".
                if (umInstance.equals("Default"))
                {
                  umInstance = "None";
                }

                // check the UM daemons for PID reuse
                if (dbu.checkUMPIDDaemonsForPIDReuse(JFrame1.CandleHome, pc, umInstance, JFrame1.CandleArch, false))
                {
                  // messages already shown
                  debug_out.println("At least one of the UM daemons couldn't be stopped - a message was already printed");
                  // If a um daemon fails the PID-reuse check, this exception is caught below and
                  // the stop script is not launched.
                  throw new UnabletoKillProcess("Unable to stop one or more of the Universal Agent sub-processes.");
                }
                else
                {
                  // no issue was found, so find the PID of this instance
                  String [] pid_list = dbu.GetRunPID();
                  // we want to check all PIDs associated with this product since there may be
                  // multiple UM instances running on this node

                  for (int xx = 0; xx < pid_list.length; xx++)
                  {
                    // The PID whose recorded instance equals umInstance is chosen; for the default
                    // that is the record whose instance is "None".
                    String instance_text = dbu.GetInstance(pid_list[xx]);

                    if  ((umInstance != null) &&
                         (!umInstance.equals("")) &&
                         (umInstance.equals("Default") &&
                         (instance_text.equals("None"))))
                    {
                      _tmp_pid = pid_list[xx];
                      break;
                    }
                    else
                      if ((!Utilities.isDefined(umInstance) && !umInstance.equals("None")) ||
                         (instance_text.compareTo(umInstance) == 0))
                      {
                        _tmp_pid = pid_list[xx];
                        break;
                      }
                  }

                  debug_out.println("Calling checkPIDDescriptionsMatch - CandleHome: "+JFrame1.CandleHome);
                  debug_out.println("Calling checkPIDDescriptionsMatch - ProductCode: "+pc);
                  debug_out.println("Calling checkPIDDescriptionsMatch - PID: "+_tmp_pid);
                      // The description check runs before the stop script; a mismatch surfaces as
                      // UnabletoKillProcess, caught below.
                      dbu.checkPIDDescriptionsMatch(JFrame1.CandleHome, pc, _tmp_pid, JFrame1.CandleArch, false);

                  p = Runtime.getRuntime().exec(command);

                  // Run-info entries of stopped sub-node agents are removed after launching the
                  // stop script.
                  dbu.cleanOutStoppedSubNodeAgentRunInfoEntries(pc);
                }
              }
              catch (UnabletoKillProcess uk)
              {
                showPIDConfirmationWarning(pc);
                WriteMessage("");
              }
              catch(IOException e)
              {
                WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
                continue;
              }

              try
              {
                p.waitFor();
              }
              catch (InterruptedException e)
              {
              }//end of catch

              WriteMessage("Universal Agent instance: " + JFrame1.UMs[x] + " stop script finished.");
            }// end of for
          }
          else if (pc.equals("ud"))
          {
            // The instance to stop comes from the InputDB2Instance dialog through
            // JFrame1.DB2Instance and is passed to udstop.
            InputDB2Instance id2 = new InputDB2Instance(this, true);
            id2.setVisible(true);

            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              p = null;
              String command = JFrame1.CandleHome + "/bin/cannoxterm.sh udstop " + JFrame1.CandleHome + " " + JFrame1.DB2Instance;
              p = Runtime.getRuntime().exec(command);
              Thread.sleep(5000);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("wl") && wlver == 100)
          {
            // new multi-instance agents
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,"wl", null);
            String instance_list[] = db.ListOfInstances();

            if ( instance_list[0].startsWith("ERROR") )
               {
                 System.out.println(instance_list[0]);
                 debug_out.println(instance_list[0]);
                 continue;
               }

            if(!instance_list.equals(""))
            {
              for (int x = 0; x < instance_list.length; x++)
              {
                WriteMessage("..." + " instance " + instance_list[x] +" currently running.");
              }
            }
            String options[];
            options = new String[2];
            options[0] = "Collector";
            options[1] = "kwlagent";

            // The two fixed instance names are offered; a closed dialog returns -1 and nothing is
            // stopped.
            int n = JOptionPane.showOptionDialog(null,"Choose an instance","Agent instance selection",
                               JOptionPane.YES_NO_OPTION,
                               JOptionPane.PLAIN_MESSAGE,
                               null,
                               options,
                               options[0]);

            if (n >= 0)
            {
              String instance = options[n];

              try
              {
                WriteMessage("Executing " + selectedServices[i] + " stop script.");
                p = null;
                String command = JFrame1.CandleHome + "/bin/cannoxterm.sh wlstop " + JFrame1.CandleHome + " "+instance;
                p = Runtime.getRuntime().exec(command);
                Thread.sleep(5000);
              }
              catch(IOException e)
              {
                WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
                continue;
              }

              try
              {
                p.waitFor();
              }
              catch (InterruptedException e)
              {
              }//end of catch

              WriteMessage(selectedServices[i] + " stop script finished.");
            }
          }
          else if (pc.equals("cz"))
          {
            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              // stopCCP.sh receives the home, bin architecture and lib architecture.
              String command = JFrame1.CandleHome + "/bin/stopCCP.sh " + JFrame1.CandleHome + " " + barch + " " + larch;
              debug_out.println(" Stop CCP command = " + command);

              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("sa"))
          {
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,"sa", null);
            String instance_list[] = db.ListOfInstances();
            if (instance_list[0].startsWith("ERROR"))
             {
               debug_out.println(instance_list[0]);
               continue;
             }

            // One running configuration is stopped without asking; several open jstop_R3agent.
            if (instance_list.length == 1)
            {
              JFrame1.R3s = new String[1];
              JFrame1.R3s[0] = instance_list[0];
              JFrame1.Answer = true;
            }
            else
            {
              // there is more than one R/3 agent configuration
              new jstop_R3agent(this, instance_list, true);
            }

            if (!JFrame1.Answer)
            {
               WriteMessage("Stop R/3 agent aborted.");
               WriteMessage("-");
               manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
                continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            for (int x = 0; x < JFrame1.R3s.length; x++)
               {
                WriteMessage("Stopping R/3 Agent with " + JFrame1.R3s[x] + " configuration.");
                try
                {
                  new CandleAgent (JFrame1.CandleHome, "sa", JFrame1.R3s[x]).StopAgent();
                }
                catch (Exception ex)
                {
                  WriteMessage("Could not stop R/3 Agent with " + JFrame1.R3s[x] + " configuration : " + ex.toString());
                  continue;
                }
                WriteMessage("R/3 Agent stopped.");
               }
          }
          else if (pc.equals("tx"))
          {
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,"tx", null);
            String instance_list[] = db.ListOfInstances();
            if (instance_list[0].startsWith("ERROR"))
             {
               debug_out.println(instance_list[0]);
               continue;
             }

            // Same pattern as the sa branch, with jstop_TXagent and JFrame1.TXs.
            if (instance_list.length == 1)
            {
              JFrame1.TXs = new String[1];
              JFrame1.TXs[0] = instance_list[0];
              JFrame1.Answer = true;
            }
            else
            {
              // there is more than one Tuxedo agent configuration
              new jstop_TXagent(this, instance_list, true);
            }

            if (!JFrame1.Answer)
            {
               WriteMessage("Stop Tuxedo agent aborted.");
               WriteMessage("-");
               manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
                continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            for (int x = 0; x < JFrame1.TXs.length; x++)
               {
                WriteMessage("Stopping Tuxedo Agent with " + JFrame1.TXs[x] + " configuration.");
                try
                {
                  new CandleAgent (JFrame1.CandleHome, "tx", JFrame1.TXs[x]).StopAgent();
                }
                catch (Exception ex)
                {
                  WriteMessage("Could not stop Tuxedo Agent with " + JFrame1.TXs[x] + " configuration : " + ex.toString());
                  continue;
                }
                WriteMessage("Tuxdeo Agent stopped.");
               }
          }
          else if (pc.equals("ps"))
          {
            db = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,"ps", null);
            String instance_list[] = db.ListOfInstances();
            if (instance_list[0].startsWith("ERROR"))
             {
               debug_out.println(instance_list[0]);
               continue;
             }

            // Same pattern as the sa branch, with jstop_PSagent and JFrame1.PSs.
            if (instance_list.length == 1)
            {
              JFrame1.PSs = new String[1];
              JFrame1.PSs[0] = instance_list[0];
              JFrame1.Answer = true;
            }
            else
            {
              // there is more than one PeopleSoft agent configuration
              new jstop_PSagent(this, instance_list, true);
            }

            if (!JFrame1.Answer)
            {
               WriteMessage("Stop PeopleSoft agent aborted.");
               WriteMessage("-");
               manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
                continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            for (int x = 0; x < JFrame1.PSs.length; x++)
               {
                WriteMessage("Stopping PeopleSoft Agent with " + JFrame1.PSs[x] + " configuration.");
                try
                {
                  new CandleAgent (JFrame1.CandleHome, "ps", JFrame1.PSs[x]).StopAgent();
                }
                catch (Exception ex)
                {
                  WriteMessage("Could not stop PeopleSoft Agent with " + JFrame1.PSs[x] + " configuration : " + ex.toString());
                  continue;
                }
                WriteMessage("PeopleSoft Agent stopped.");
               }
          }
          else if (pc.equals("ux"))
          {
            try
            {
              debug_out.println("Calling checkPIDDescriptionsMatch - CandleHome: "+JFrame1.CandleHome);
              debug_out.println("Calling checkPIDDescriptionsMatch - ProductCode: "+pc);
              // The PID comes from the process list for kuxagent and is checked against its stored
              // description before uxstop runs.
              String pid = Utilities.GetPIDFromPS(JFrame1.CandleHome,"kuxagent");

              debug_out.println("Calling checkPIDDescriptionsMatch - PID: "+pid);
              new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,pc,null).checkPIDDescriptionsMatch(JFrame1.CandleHome, pc, pid, JFrame1.CandleArch, false);

              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              p = null;
              String command = JFrame1.CandleHome + "/bin/cannoxterm.sh uxstop " + JFrame1.CandleHome;

              debug_out.println("ux stop command = " + command);

              p = Runtime.getRuntime().exec(command);
              Thread.sleep(5000);
            }
            catch (UnabletoKillProcess uk)
            {
              showPIDConfirmationWarning(pc);
              WriteMessage("");
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("ul"))
          {
            try
            {
              debug_out.println("Calling checkPIDDescriptionsMatch - CandleHome: "+JFrame1.CandleHome);
              debug_out.println("Calling checkPIDDescriptionsMatch - ProductCode: "+pc);
              // Same check as ux, for the kulagent process, before ulstop runs.
              String pid = Utilities.GetPIDFromPS(JFrame1.CandleHome,"kulagent");

              debug_out.println("Calling checkPIDDescriptionsMatch - PID: "+pid);
              new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,pc,null).checkPIDDescriptionsMatch(JFrame1.CandleHome, pc, pid, JFrame1.CandleArch, false);

              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              p = null;
              String command = JFrame1.CandleHome + "/bin/cannoxterm.sh ulstop " + JFrame1.CandleHome;

              debug_out.println(" ul stop command = " + command);

              p = Runtime.getRuntime().exec(command);
              Thread.sleep(5000);
            }
            catch (UnabletoKillProcess uk)
            {
              showPIDConfirmationWarning(pc);
              WriteMessage("");
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("mq"))
          {
            new JQManagers(this, false, true);
            if (!JFrame1.Answer)
            {
              WriteMessage("Stop " + selectedServices[i] + " aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            // "None" stops a single agent without a manager; otherwise each non-empty slot of the
            // eight is stopped.
            if (JFrame1.numq_managers.equals("None"))
            {
                WriteMessage("Stopping " + selectedServices[i] + ", please wait ...");
                cmq = new CandleMQAgent(JFrame1.CandleHome, "mq");
                try
                {
                  cmq.StopAgent(null);
                }
                catch (NoMQConfigFile ex)
                {
                  WriteMessage("No MQ configuration exists in " + JFrame1.CandleHome + "/config directory.");
                  continue;
                }

                WriteMessage(selectedServices[i] + " stopped.");
            }
            else
            {
              for (int x = 0; x < 8; x++)
              {
                if (!JFrame1.q_managers[x].equals(""))
                {
                    WriteMessage("Stopping " + selectedServices[i] + " with " + JFrame1.q_managers[x] + ", please wait ...");
                    cmq = new CandleMQAgent(JFrame1.CandleHome, "mq", JFrame1.q_managers[x]);
                    try
                    {
                      cmq.StopAgent(JFrame1.q_managers[x]);
                    }
                    catch (NoMQConfigFile ex)
                    {
                      WriteMessage("No MQ configuration exists in " + JFrame1.CandleHome + "/config directory.");
                      continue;
                    }
                    WriteMessage(selectedServices[i] + " with " + JFrame1.q_managers[x] + " stopped.");
                }
              }
            }
          }
          else if (pc.equals("qi"))
          {
            String broker_name = "";
            String exec_group = "";

            new JMQSIBrokers(this, false, true);
            if (!JFrame1.Answer)
            {
              WriteMessage("Stop " + selectedServices[i] + " aborted.");
              WriteMessage("-");
              manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
              continue;
            }

            manage_agents1.setCursor(Cursor.WAIT_CURSOR);
            // "None" stops the agent with empty broker and group names; otherwise the six broker
            // slots are split at "*%*" as in doStartService.
            if (JFrame1.nummqsi_brokers.equals("None"))
            {
                WriteMessage("Stopping " + selectedServices[i] + ", please wait ...");
                cmqsi = new CandleMQSIAgent(JFrame1.CandleHome, "qi");
                try
                {
                  cmqsi.StopAgent("", "");
                }
                catch (NoMQSIConfigFile ex)
                {
                  WriteMessage("No MQSI XML file exists in " + JFrame1.CandleHome + "/config directory.");
                  continue;
                }
                catch (NoRunningProcess rp)
                {
                  WriteMessage(selectedServices[i] + " with " + broker_name + " " + exec_group + " not running.");
                  continue;
                }

                WriteMessage(selectedServices[i] + " stopped.");
            }
            else
            {
                for (int x = 0; x < 6; x++)
                {
                    if (!JFrame1.mqsi_brokers[x].equals(""))
                    {
                        cmqsi = new CandleMQSIAgent(JFrame1.CandleHome, "qi");
                        try
                        {
                          // entries are stored as broker*%*execution group
                          int currentPosition = JFrame1.mqsi_brokers[x].indexOf("*%*");
                          if (currentPosition > 0)
                            {
                              broker_name = JFrame1.mqsi_brokers[x].substring(0, currentPosition);
                              exec_group = JFrame1.mqsi_brokers[x].substring(currentPosition + 3);
                              cmqsi = new CandleMQSIAgent(JFrame1.CandleHome, "qi", exec_group);
                              WriteMessage("Stopping " + selectedServices[i] + " with " + broker_name + " " + exec_group + ", please wait ...");
                              cmqsi.StopAgent(broker_name, exec_group);
                            }
                        }
                        catch (NoMQSIConfigFile ex)
                        {
                          WriteMessage("No MQSI XML file exists in " + JFrame1.CandleHome + "/config directory.");
                          continue;
                        }
                        catch (NoRunningProcess rp)
                        {
                          WriteMessage(selectedServices[i] + " with " + broker_name + " " + exec_group + " not running.");
                          continue;
                        }
                        catch (Exception ex)
                        {
                          WriteMessage("Could not stop " + selectedServices[i] + " with " + broker_name + " " + exec_group + ": " + ex.toString());
                          continue;
                        }

                        WriteMessage(selectedServices[i] + " with " + broker_name + " " + exec_group + " stopped.");
                    }
                }
            }
          }
          else if (pc.equals("or"))
          {
            // or, ox, oy and pl stop in a terminal with the same geometry as the start scripts: x
            // 265, y 318, 121 columns, 25 rows for a 760x588 frame on a 1280x1024 screen.
            Dimension d = getToolkit().getScreenSize();
            Rectangle r = getBounds();
            int centerScreenX = (d.width - r.width)/2;
            int centerScreenY = (d.height - r.height)/2;


            int xpos = centerScreenX + 5;
            int ypos = centerScreenY + 100;
            int width = (r.width / 6) - 5;
            int height = 25;

            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              String command = JFrame1.CandleHome + "/bin/canxterm.sh orstop " +
                                             width + " " + height + " " +
                                             xpos + " " + ypos + " " + JFrame1.CandleHome;

              debug_out.println(" xterm command = " + command);
              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("ox"))
          {
            Dimension d = getToolkit().getScreenSize();
            Rectangle r = getBounds();
            int centerScreenX = (d.width - r.width)/2;
            int centerScreenY = (d.height - r.height)/2;


            int xpos = centerScreenX + 5;
            int ypos = centerScreenY + 100;
            int width = (r.width / 6) - 5;
            int height = 25;

            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              String command = JFrame1.CandleHome + "/bin/canxterm.sh oxstop " +
                                             width + " " + height + " " +
                                             xpos + " " + ypos + " " + JFrame1.CandleHome;

              debug_out.println(" xterm command = " + command);
              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("oy"))
          {
            Dimension d = getToolkit().getScreenSize();
            Rectangle r = getBounds();
            int centerScreenX = (d.width - r.width)/2;
            int centerScreenY = (d.height - r.height)/2;


            int xpos = centerScreenX + 5;
            int ypos = centerScreenY + 100;
            int width = (r.width / 6) - 5;
            int height = 25;

            try
            {
              WriteMessage("Executing " + selectedServices[i] + " stop script.");
              String command = JFrame1.CandleHome + "/bin/canxterm.sh oystop " +
                                             width + " " + height + " " +
                                             xpos + " " + ypos + " " + JFrame1.CandleHome;

              debug_out.println(" xterm command = " + command);
              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute " + selectedServices[i] + " stop script.");
              continue;
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage(selectedServices[i] + " stop script finished.");
          }
          else if (pc.equals("pl"))
          {
            debug_out.println("Candle Light");

            Dimension d = getToolkit().getScreenSize();
            Rectangle r = getBounds();
            int centerScreenX = (d.width - r.width)/2;
            int centerScreenY = (d.height - r.height)/2;


            int xpos = centerScreenX + 5;
            int ypos = centerScreenY + 100;
            int width = (r.width / 6) - 5;
            int height = 25;

            try
            {
              WriteMessage("Executing CandleLight stop script.");
              String command = JFrame1.CandleHome + "/bin/canxterm.sh plstop " +
                                             width + " " + height + " " +
                                             xpos + " " + ypos + " " + JFrame1.CandleHome;

              debug_out.println(" xterm command = " + command);
              p = Runtime.getRuntime().exec(command);
            }
            catch(IOException e)
            {
              WriteMessage("Cannot execute CandleLight stop script.");
            }

            try
            {
              p.waitFor();
            }
            catch (InterruptedException e)
            {
            }//end of catch

            WriteMessage("CandleLight stop script finished.");
          }
          else
          {
            // Codes without a branch above stop through CandleAgent.StopAgent with no instance.
            new CandleAgent (JFrame1.CandleHome, pc, null).StopAgent();
          }

          manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
        } // end of try
        catch (NoRunningProcess rp)
        {
          // Each catch reports and skips to the next row without the separator line.
          WriteMessage(selectedServices[i] + " not running.");
          continue;
        }
        catch (UnabletoKillProcess uk)
        {
          showPIDConfirmationWarning(pc);
          WriteMessage("");
          WriteMessage("Could not stop " + selectedServices[i] + " : " + uk.toString());
          continue;
        }
        catch (Exception ex)
        {
          WriteMessage("Could not stop " + selectedServices[i] + " : " + ex.toString());
          continue;
        }

        // These codes already wrote their own messages, so no generic stopped line is added.
        if (pc.equals("we") || pc.equals("ms") || pc.equals("cz") || pc.equals("sa") || pc.equals("um") ||
            pc.equals("or") || pc.equals("ud") || pc.equals("ux") || pc.equals("ox") || pc.equals("oy") || pc.equals("ul") || pc.equals("tx") ||
            pc.equals("ps") || pc.equals("mq") || pc.equals("qi")|| (pc.equals("wl") && wlver == 100))
        {
          // no additional message required
        }
        else
        {
          WriteMessage(selectedServices[i] + " stopped.");
        }

        WriteMessage("-");
    }

    if ( !( System.getProperty("os.name").startsWith("Windows") ) )
    {
         Process p_chmod = null;
         // chmod -R 775 gives rwxrwxr-x to each file and directory under config, unlike the
         // ug+rwX,o-w used by the other actions.
         String cmd_chmod = "chmod -R 775 " + JFrame1.CandleHome + "/config";
         try
         {
            p_chmod =  Runtime.getRuntime().exec(cmd_chmod);
         }
         catch(IOException e) {
         }

         try
         {
            p_chmod.waitFor();
         }
         catch (InterruptedException e)
         {
         }//end of catch
    }
    // Allow table to be updated

    doUpdate = true;

    // doUpdate was restored just above, before the refresh; the menu handlers set it again
    // afterwards.
    debug_out.fileOff();
    SetupTable();
    Graphics graphics = getJTable1().getGraphics();
    getJTable1().paint(graphics);
    manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
  }

	/**
	 * Writes to the message area why a stop was refused: it looks up the product's operational
	 * PID, the PID description stored for it and the description of the process now running under
	 * that PID, then prints all three with command-line examples that use the -n flag.
	 */
	private static void showPIDConfirmationWarning(String prodcode) {
		String testPID;
		DebugOut out;
		out = new DebugOut(JFrame1.CandleHome, "jmanage_agents",
				"showPIDConfirmationWarning");
		out.fileOn();
		out.println("Unable to kill the process - this is because of the new pid confirmation check");
		testPID = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome,
				prodcode, null).getOperationalPID();
		out.println("testPID: " + testPID);
		String teststoredPIDDescValuePID = DBUtils
				.pidConfirmationGetStoredPIDDescription(JFrame1.CandleHome,
						testPID);
		String pidDesc = DBUtils
				.pidConfirmationGetCurrentRunningPIDDescription(testPID,
						JFrame1.CandleArch);
		out.println("teststoredPIDDescValuePID: "
				+ teststoredPIDDescValuePID);
		out.println("pidDesc: " + pidDesc);
		WriteMessage("");
		WriteMessage("The saved PID description ["
				+ teststoredPIDDescValuePID
				+ "]");
		WriteMessage("does not match the current running process description ["
				+ pidDesc + "]");
		WriteMessage("for PID [" + testPID
				+ "] for application product code ["
				+ prodcode + "]. "
				+ "This means that unless you use the [-n] flag (CLI mode only), ");
		WriteMessage("it will not be stopped. "
				+ "This is to prevent re-used PIDs from being killed "
				+ "and unintentionally stopping non-ITM processes.");
		WriteMessage("Please execute the appropriate itmcmd command and include"
				+ " the -n flag. Examples:");
		WriteMessage("               \"itmcmd agent -n stop "
				+ prodcode + "\"");
		WriteMessage("               \"itmcmd server -n stop TEMSNAME\"");
	}

	/**
	 * Lists .atr names from tables/cicatrsq/ATTRLIB and .cat names from tables/cicatrsq/RKDSCATL
	 * under CandleHome and hands both lists to FtpListBox; a missing directory gives an empty list
	 * instead of an error.
	 */
	public void doFtpCatAttrFiles() {
		String[] catfiles = new String[0];
		String[] attrfiles = new String[0];
		File attrdir = new File(new StringBuffer().append(JFrame1.CandleHome)
				.append("/tables/cicatrsq/ATTRLIB/").toString());
		File catdir = new File(new StringBuffer().append(JFrame1.CandleHome)
				.append("/tables/cicatrsq/RKDSCATL/").toString());
		Utilities.SuffixFileFilter atrsff = new Utilities.SuffixFileFilter(".atr");
		Utilities.SuffixFileFilter catsff = new Utilities.SuffixFileFilter(".cat");
		if (attrdir.isDirectory()) {
			File[] atrf = attrdir.listFiles(atrsff);
			attrfiles = new String[atrf.length];
			for (int i = 0; i < atrf.length; i++) {
				attrfiles[i] = atrf[i].getName();
			}
		}
		if (catdir.isDirectory()) {
			File[] catf = catdir.listFiles(catsff);
			catfiles = new String[catf.length];
			for (int i = 0; i < catf.length; i++) {
				catfiles[i] = catf[i].getName();
			}
		}
		new FtpListBox(this, "FTP Catalog and Attribute Files", attrfiles,
				catfiles, JFrame1.CandleHome).setVisible(true);
	}

	/**
	 * Installs support for the products from getAllSeedProdInfo into the CMS. It makes sure a CMS
	 * runs, picking and starting one when needed, seeds each product code that has an SQL file or
	 * is exempt, copies baroc and map files into the server's tables, then stops the CMS and
	 * starts it again only if it was running before. A cancelled pick or a failed start or stop
	 * returns early; per-product failures only write a message.
	 */
	public void doSeed() {
		DebugOut out = null;
		String already_started_cms_name = null;
		out = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doSeed");
		out.fileOn();
		ip = new InstalledProducts(JFrame1.CandleHome);
		if (!(ip.isProdInfoAvailable())) {
			out.println(" No product data available");
			out.fileOff();
			return;
		}
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// seed list
		Vector s_list = ip.getAllSeedProdInfo();
		out.println("Installed Products = " + s_list);
		int nseed = s_list.size();
		String prodDesc;
		String pcode_cmsSyncPC = "cj";
		int repMSentry = 0;
		int supportcf = 0;
		// room for the two extra codes added below
		String[] seed_product_data = new String[nseed + 2];
		// map descriptions to product codes; qi also needs cj, mc also needs cf
		for (int i = 0; i < nseed; i++) {
			// Two spare slots in seed_product_data leave room for the codes appended below: qi
			// adds cj and mc adds cf.
			prodDesc = (String) s_list.elementAt(i);
			seed_product_data[i] = ip.getPCFromDesc(prodDesc);
			if (seed_product_data[i].equals("qi")) {
				repMSentry = 1;
			}
			if (seed_product_data[i].equals("mc")) {
				supportcf = 1;
			}
		}
		if (repMSentry != 0) {
			seed_product_data[nseed++] = pcode_cmsSyncPC;
		}
		if (supportcf != 0) {
			seed_product_data[nseed++] = "cf";
		}
		String[] sorted_seed_list = SortUtil.SortIt(seed_product_data);
		int nSeedVar = sorted_seed_list.length;
		String binArch = null;
		boolean already_started = false;
		// A defined CurrentCMS is asked whether it runs; an exception leaves already_started
		// false.
		if (Utilities.isDefined(JFrame1.CurrentCMS)) {
			try {
				CandleServer cs = new CandleServer(JFrame1.CurrentCMS,
						JFrame1.CandleHome,
						"ms");
				already_started = cs.IsCMSRunning();
				out.println("JFrame1.currentcms = " + JFrame1.CurrentCMS);
				out.println(" alreadyStarted = " + already_started);
				if (JFrame1.CurrentCMS != null) {
					already_started_cms_name = JFrame1.CurrentCMS;
				}
			}
			catch (Exception e) {
			}
		}
		if (!already_started) {
			// check for temsn before running jstart_CMS
			WriteMessage("Starting TEMS, please wait ...");
			// Same server pick as doStartService, from ListOfStartableCMS for JFrame1.CMSBinArch.
			DBUtils dbu = new DBUtils(JFrame1.CurrentHost,
					JFrame1.CandleHome,
					"ms",
					null);
			String tems[] = dbu.ListOfStartableCMS(JFrame1.CMSBinArch);
			if (tems[0].startsWith("ERROR")) {
				System.out.println(tems[0]);
				out.println(tems[0]);
				return;
			} else if (tems.length == 1) {
				JFrame1.CurrentCMS = tems[0];
			} else {
				new jstart_CMS(this, "Install Product Support", tems, "Select TEMS to install support to:", true);
				if (JFrame1.Answer == false) {
					WriteMessage("Start TEMS cancelled.");
					out.fileOff();
					manage_agents1.setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
			}
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if (JFrame1.CurrentCMS != null) {
				already_started_cms_name = JFrame1.CurrentCMS;
			}
			// The chosen server is started; its name was saved in already_started_cms_name first.
			if (StartCMS("Tivoli Enterprise Monitoring Server") < 0) {
				WriteMessage("TEMS startup failed!");
				WriteMessage("** Please check log file. **");
				WriteMessage("-");
				out.fileOff();
				manage_agents1.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			WriteMessage("TEMS Started.");
			SetupTable();
			JTableP jTable1 = getJTable1();
			jTable1.paint(jTable1.getGraphics());
		}
		int i = 0;
		WriteMessage("-");
		CandleSeed[] sd = new CandleSeed[nSeedVar];
		// see if items in seed_list have kXX.sql in SQLLIB
		for (; i < nSeedVar; i++) {
			String catn = "k" + sorted_seed_list[i] + ".sql";
			File fc = new File(
					JFrame1.CandleHome
							+ "/tables/cicatrsq/SQLLIB/"
							+ catn);
			// A code is skipped when tables/cicatrsq/SQLLIB/k<code>.sql is missing, unless it is
			// fw, cj, cp, dp, ip, oe or os; for ux the file checked is kux.sql.
			if (!fc.exists()
					&& !(sorted_seed_list[i].equals("fw")
					|| sorted_seed_list[i].equals("cj")
					|| sorted_seed_list[i].equals("cp")
					|| sorted_seed_list[i].equals("dp")
					|| sorted_seed_list[i].equals("ip")
					|| sorted_seed_list[i].equals("oe")
					|| sorted_seed_list[i].equals("os")))
				continue;
			WriteMessage("Installing support for "
					+ ip.getProdDescFromPC(sorted_seed_list[i])
					+ ".");
			RunTimeChecks rtc = new RunTimeChecks(JFrame1.CandleHome,
					JFrame1.CandleArch,
					sorted_seed_list[i]);
			binArch = rtc.getBinArch();
			if (Utilities.isDefined(binArch)) {
				Utilities.GetVersionFromVerFile(
						new StringBuffer().append(JFrame1.CandleHome)
								.append(fs)
								.append("registry")
								.append(fs)
								.append(sorted_seed_list[i])
								.append(binArch)
								.append(".ver")
								.toString(),
						"ver");
			}
			// cj and fw pass the filter but are not seeded in this loop.
			if (sorted_seed_list[i].equals("cj") || sorted_seed_list[i].equals("fw")) {
				// pseudo products are not seeded here
			} else {
				try {
					sd[i] = new CandleSeed(JFrame1.CurrentCMS,
							JFrame1.CandleHome,
							sorted_seed_list[i]);
					sd[i].SeedProduct();
					// When the server name is known, catalog data for the product is also copied
					// into that server's tables.
					if (already_started_cms_name != null) {
						CandleConfigAgent.CandleHome = JFrame1.CandleHome;
						CandleConfigAgent.CopyCatData(already_started_cms_name,
								sorted_seed_list[i]);
					}
					try {
						// Waits 10 seconds after each seeded product.
						Thread.sleep(10000);
					} catch (InterruptedException e) {
					}
					;
				} catch (UnabletoStartSeeding xe) {
					WriteMessage("Unable to start support install process for "
							+ ip.getProdDescFromPC(sorted_seed_list[i])
							+ ".");
				} catch (Exception de) {
					WriteMessage("Could not install support for "
							+ ip.getProdDescFromPC(sorted_seed_list[i])
							+ ".");
				}
			}
		}
		// copy baroc and map files to cms.
		if (already_started_cms_name != null) {
			File fil = new File(
					new StringBuffer()
							.append(JFrame1.CandleHome)
							.append("/tables/")
							.append(already_started_cms_name)
							.toString());
			// baroc and map files are copied only when tables/<server> already exists; copy errors
			// are logged and ignored.
			if (fil.exists()) {
				try {
					Utilities.CopyFilesOnSuffix(
							new StringBuffer().append(JFrame1.CandleHome)
									.append("/tables/cicatrsq/TECLIB/")
									.toString(),
							new StringBuffer().append(JFrame1.CandleHome)
									.append("/tables/")
									.append(already_started_cms_name)
									.append("/TECLIB/")
									.toString(),
							"baroc");
				} catch (IOException e) {
					out.println("failure copying TEC baroc files from "
							+ JFrame1.CandleHome
							+ "/tables/cicatrsq/TECLIB/"
							+ " to "
							+ JFrame1.CandleHome
							+ "/tables/"
							+ already_started_cms_name
							+ "/TECLIB/");
				}
				try {
					Utilities.CopyFilesOnSuffix(
							new StringBuffer().append(JFrame1.CandleHome)
									.append("/tables/cicatrsq/TECLIB/")
									.toString(),
							new StringBuffer().append(JFrame1.CandleHome)
									.append("/tables/")
									.append(already_started_cms_name)
									.append("/TECLIB/")
									.toString(),
							"map");
				} catch (IOException e) {
					out.println("failure copying TEC map files from "
							+ JFrame1.CandleHome
							+ "/tables/cicatrsq/TECLIB/"
							+ " to "
							+ JFrame1.CandleHome
							+ "/tables/"
							+ already_started_cms_name
							+ "/TECLIB/");
				}
			}
		}
		// Support installation complete. Turn off Local CMS
		WriteMessage("Installation of product support completed.");
		WriteMessage("-");
		WriteMessage("Stopping TEMS.");
		// SetupTable, run before the restart below, resets JFrame1.CurrentCMS to the first running
		// server, so the name is saved here and put back before StartCMS.
		String cn = JFrame1.CurrentCMS;
		if (StopCMS("Tivoli Enterprise Monitoring Server") < 0) {
			WriteMessage("Could not stop TEMS");
			WriteMessage("-");
			out.fileOff();
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		out.println("already_started = " + already_started);
		// Only a server that was running before is started again, after a 10-second pause.
		if (already_started) {
			SetupTable();
			JTableP jTable1 = getJTable1();
			jTable1.paint(jTable1.getGraphics());
			WriteMessage("Restarting TEMS, please wait ...");
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}
			;
			JFrame1.CurrentCMS = cn;
			if (StartCMS("Tivoli Enterprise Monitoring Server") < 0) {
				WriteMessage("TEMS startup failed!");
				WriteMessage("** Please check log file. **");
				WriteMessage("-");
				out.fileOff();
				manage_agents1.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			WriteMessage("TEMS restarted.");
			WriteMessage("-");
			out.fileOff();
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		WriteMessage("TEMS stopped.");
		WriteMessage("-");
		out.fileOff();
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	} // doSeed

	/**
	 * Like doSeed, but lets the user pick the products in JSeedList1 first.
	 */
	public void doSeed1() {
		// Like doSeed, but the user picks products in JSeedList1, and catalog and attribute files
		// are copied before the server is started. A server is picked only when JFrame1.CurrentCMS
		// is undefined, and whether it runs is checked later. cj and fw entries also seed fw_kfw.
		DebugOut out = null;
		out = new DebugOut(JFrame1.CandleHome, "jmanage_agents", "doSeed1");
		out.fileOn();
		ip = new InstalledProducts(JFrame1.CandleHome);
		if (!(ip.isProdInfoAvailable())) {
			out.println(" No product data available");
			out.fileOff();
			return;
		}
		// check for TEMSN before running JSeedList1
		boolean already_started = true;
		// already_started begins true and turns false when a server has to be picked; it is set
		// again from IsCMSRunning before the start.
		if (!Utilities.isDefined(JFrame1.CurrentCMS)) {
			already_started = false;
			DBUtils dbu = new DBUtils(JFrame1.CurrentHost,
					JFrame1.CandleHome,
					"ms",
					null);
			String tems[] = dbu.ListOfStartableCMS(JFrame1.CMSBinArch);
			if (tems[0].startsWith("ERROR")) {
				System.out.println(tems[0]);
				out.println(tems[0]);
				return;
			} else if (tems.length == 1) {
				JFrame1.CurrentCMS = tems[0];
			} else {
				new jstart_CMS(this, "Install Product Support", tems, "Select TEMS to install support to:", true);
				if (JFrame1.Answer == false) {
					WriteMessage("Start TEMS cancelled.");
					out.fileOff();
					manage_agents1.setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
			}
		}
		Vector s_list = ip.getAllSeedProdInfo();
		int nseed = s_list.size();
		String[] seed_list1 = new String[nseed];
		for (int i = 0; i < nseed; i++) {
			seed_list1[i] = (String) s_list.elementAt(i);
		}
		seed_list1 = SortUtil.SortIt(seed_list1);
		/*
		 * Use JSeedList1 to have user only select products from installed list.
		 */
		new JSeedList1(this, seed_list1);
		// Answer false means nothing was chosen and the method returns with the default cursor.
		if (JFrame1.Answer == false) {
			// nothing to do
			out.fileOff();
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// JSeedList1 leaves the chosen descriptions in JFrame1.seed_list; they are mapped to
		// product codes in the same order.
		int nSeedVar = JFrame1.seed_list.length;
		String[] sorted_seed_list = new String[nSeedVar];
		for (int i = 0; i < nSeedVar; i++) {
			sorted_seed_list[i] = ip.getPCFromDesc(JFrame1.seed_list[i]);
		}
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		WriteMessage("Copying CAT and ATTR files.");
		WriteMessage("-");
		for (int i = 0; i < nSeedVar; i++) {
			if (!sorted_seed_list[i].equals("ms")) // copy .cat and .atr files for all but ms
			{
				CandleConfigAgent.CandleHome = JFrame1.CandleHome;
				try {
					CandleConfigAgent.CopyCatData(JFrame1.CurrentCMS,
							sorted_seed_list[i]);
				} catch (IOException e) {
					out.println("could not copy cat or attr for "
							+ sorted_seed_list[i]);
				}
			}
		}
		// baroc and map files go to tables/<CurrentCMS>/TECLIB here, with no check that the
		// directory exists; errors are only logged.
		try {
			Utilities.CopyFilesOnSuffix(new StringBuffer()
					.append(JFrame1.CandleHome)
					.append("/tables/cicatrsq/TECLIB/")
					.toString(),
					new StringBuffer().append(JFrame1.CandleHome)
							.append("/tables/")
							.append(JFrame1.CurrentCMS)
							.append("/TECLIB/")
							.toString(),
					"baroc");
		} catch (IOException e) {
			out.println("failure copying TEC baroc files from "
					+ JFrame1.CandleHome
					+ "/tables/cicatrsq/TECLIB/"
					+ " to "
					+ JFrame1.CandleHome
					+ "/tables/"
					+ JFrame1.CurrentCMS
					+ "/TECLIB/");
		}
		try {
			Utilities.CopyFilesOnSuffix(new StringBuffer()
					.append(JFrame1.CandleHome)
					.append("/tables/cicatrsq/TECLIB/")
					.toString(),
					new StringBuffer().append(JFrame1.CandleHome)
							.append("/tables/")
							.append(JFrame1.CurrentCMS)
							.append("/TECLIB/")
							.toString(),
					"map");
		} catch (IOException e) {
			out.println("failure copying TEC map files from "
					+ JFrame1.CandleHome
					+ "/tables/cicatrsq/TECLIB/"
					+ " to "
					+ JFrame1.CandleHome
					+ "/tables/"
					+ JFrame1.CurrentCMS
					+ "/TECLIB/");
		}
		if (JFrame1.CurrentCMS != null) {
			try {
				CandleServer cs = new CandleServer(JFrame1.CurrentCMS, JFrame1.CandleHome, "ms");
				// An exception from IsCMSRunning leaves already_started as it was.
				already_started = cs.IsCMSRunning();
			}
			catch (Exception e) {
			}
		}
		out.println(" already started " + already_started);
		if (!already_started) {
			WriteMessage("Starting TEMS, please wait ...");
			if (StartCMS("Tivoli Enterprise Monitoring Server") < 0) {
				WriteMessage("TEMS startup failed!");
				WriteMessage("** Please check log file. **");
				WriteMessage("-");
				out.fileOff();
				manage_agents1.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			WriteMessage("TEMS Started.");
			SetupTable();
			JTableP jTable1 = getJTable1();
			jTable1.paint(jTable1.getGraphics());
		}
		int i = 0;
		WriteMessage("-");
		CandleSeed[] sd = new CandleSeed[nSeedVar];
		for (; i < nSeedVar; i++) {
			out.println(" nseed = " + nSeedVar + " i = " + i);
			boolean found = false;
			String catn = "k" + sorted_seed_list[i] + ".sql";
			File fc = new File(
					JFrame1.CandleHome
							+ "/tables/cicatrsq/SQLLIB/"
							+ catn);
			// Unlike doSeed, only fw and cj are exempt from the SQL file check.
			if (fc.exists()) {
				found = true;
			} else if (sorted_seed_list[i].equals("fw")
					|| sorted_seed_list[i].equals("cj")) {
				found = true;
			}
			if (found) {
				WriteMessage("Installing support for "
						+ ip.getProdDescFromPC(sorted_seed_list[i])
						+ ".");
				RunTimeChecks rtc = new RunTimeChecks(JFrame1.CandleHome,
						JFrame1.CandleArch,
						sorted_seed_list[i]);
				String binArch = rtc.getBinArch();
				if (Utilities.isDefined(binArch)) {
					Utilities.GetVersionFromVerFile(
							new StringBuffer().append(JFrame1.CandleHome)
									.append(fs)
									.append("registry")
									.append(fs)
									.append(sorted_seed_list[i])
									.append(binArch)
									.append(".ver")
									.toString(),
							"ver");
				}
				if (sorted_seed_list[i].equals("cj") || sorted_seed_list[i].equals("fw")) {
					// pseudo pcodes
				} else {
					try {
						sd[i] = new CandleSeed(JFrame1.CurrentCMS,
								JFrame1.CandleHome,
								sorted_seed_list[i]);
						sd[i].SeedProduct();
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
						}
						;
					} catch (UnabletoStartSeeding xe) {
						WriteMessage("Unable to start support install process for "
								+ ip.getProdDescFromPC(sorted_seed_list[i])
								+ ".");
					} catch (Exception de) {
						WriteMessage("Could not install support for "
								+ ip.getProdDescFromPC(sorted_seed_list[i])
								+ ".");
					}
				}
				// For cj or fw, fw_kfw is seeded in addition, so selecting both seeds it twice.
				if (sorted_seed_list[i].equals("cj") || sorted_seed_list[i].equals("fw")) {
					WriteMessage("Installing support for for kfw_kfw.");
					try {
						new CandleSeed(JFrame1.CurrentCMS, JFrame1.CandleHome, "fw_kfw").SeedProduct();
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
						}
						;
					} catch (UnabletoStartSeeding xe) {
						WriteMessage("Unable to start support install process for fw_kfw.");
					} catch (Exception de) {
						WriteMessage("Could not install support for fw_kfw.");
					}
				}
			}
		} // for
		  // Support installation complete. Turn off Local CMS
		WriteMessage("Installation of product support complete.");
		WriteMessage("-");
		WriteMessage("Stopping TEMS.");
		// Saved for the same reason as in doSeed: the SetupTable call below resets
		// JFrame1.CurrentCMS.
		String cn = JFrame1.CurrentCMS;
		if (StopCMS("Tivoli Enterprise Monitoring Server") < 0) {
			WriteMessage("Could not stop TEMS");
			WriteMessage("-");
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		out.println("already_started = " + already_started);
		if (already_started) {
			SetupTable();
			JTableP jTable1 = getJTable1();
			jTable1.paint(jTable1.getGraphics());
			WriteMessage("Restarting TEMS, please wait ...");
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}
			;
			JFrame1.CurrentCMS = cn;
			if (StartCMS("Tivoli Enterprise Monitoring Server") < 0) {
				WriteMessage("TEMS startup failed!");
				WriteMessage("** Please check log file. **");
				WriteMessage("-");
				out.fileOff();
				manage_agents1.setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			WriteMessage("TEMS restarted.");
			WriteMessage("-");
			out.fileOff();
			manage_agents1.setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		WriteMessage("TEMS stopped.");
		WriteMessage("-");
		out.fileOff();
		manage_agents1.setCursor(
				Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	} // doSeed1

	/**
	 * Branches on flags in jinstall_agents. eBPToolkit shows jinstall_agents.RCF instead of this
	 * frame and clears the flag; RomaFileTransfer or RomaWorkFlow print a line and end the JVM.
	 * Otherwise AW false just shows this frame, and AW true first runs canxterm.sh romaoa in a
	 * terminal, waits for it, and then shows this frame.
	 */
	public void RetFromConfig(boolean AW) {
		String xtermCmd = null;
		if (jinstall_agents.eBPToolkit) {
			jinstall_agents.RCF.setVisible(true);
			jinstall_agents.eBPToolkit = false;
			return;
		}
		if (jinstall_agents.RomaFileTransfer
				|| jinstall_agents.RomaWorkFlow) {
			if (jinstall_agents.RomaFileTransfer) {
				System.out.println(" Roma File Transfer installation and configuration complete.\n");
			}
			if (jinstall_agents.RomaWorkFlow) {
				System.out.println(" Roma Work Flow installation and configuration complete.\n");
			}
			System.exit(0);
		}
		if (!AW) {
			manage_agents1.setVisible(true);
		} else {
			int height = 25;
			Process p = null;
			Dimension screenSize = this.getToolkit().getScreenSize();
			Rectangle windowSize = this.getBounds();
			// position and width of the reconfig terminal window
			int x_at = 5 + (screenSize.width - windowSize.width) / 2;
			// Terminal geometry as in the other actions: x 265, y 318, 121 columns and 25 rows for
			// a 760x588 frame on a 1280x1024 screen.
			int y_at = 100 + (screenSize.height - windowSize.height) / 2;
			int width = windowSize.width / 6 - 5;
			String ch_at = JFrame1.CandleHome;
			String aw_at = "romaoa";
			xtermCmd = new StringBuffer().append(ch_at).append("/bin/canxterm.sh ").append(aw_at).append(" ").append(width).append(" ").append(height).append(" ").append(x_at).append(" ").append(y_at).append(" ").append(ch_at).toString();
			try {
				p = Runtime.getRuntime().exec(xtermCmd);
			} catch (IOException ex) {
				System.out.println("Could not start xterm.");
			}
			// p stays null when exec failed, and the frame is shown without waiting.
			if (p != null) {
				try {
					p.waitFor();
				} catch (InterruptedException ex) {
					System.out.println("Could not wait for.");
				}
			}
			manage_agents1.setVisible(true);
		}
	}

	/**
	 * Pauses the updater before recomputing which items are enabled; doUpdate stays false until an
	 * action handler sets it back to true.
	 */
	void setPopupActionItems() {
		doUpdate = false;
		setSelectedPopup();
	}

	/**
	 * Same as setPopupActionItems, for the menu bar items.
	 */
	void setMenuActionItems() {
		doUpdate = false;
		setSelectedMenu();
	}
	/**
	 * Copies the selected rows into the selected* arrays and sets the popup items from them: each
	 * item starts disabled, the action items turn on when a row is selected, and each row can then
	 * turn items off. For example a Configured, Stopped or row turns Stop off, and selecting it
	 * together with ux turns Configure Advanced off because ux is not in advancedAvail.
	 */
	void setSelectedPopup() {
		boolean found;
		um_running = false;
		getJPopupConfigureBasicMenuItem().setEnabled(false);
		getJPopupConfigureAdvancedMenuItem().setEnabled(false);
		getJPopupStartServiceMenuItem().setEnabled(false);
		getJPopupStopServiceMenuItem().setEnabled(false);
		getJPopupFtpCatAttrMenuItem().setEnabled(false);
		getJPopupSeedMenu().setEnabled(false);
		getJPopupMultiInstanceMenuItem().setEnabled(false);
		numSelected = getJTable1().getSelectedRowCount();
		if (numSelected == 0) return; 
		// getSelectedRows gives view rows that are used directly as services* indices; this holds
		// because the table rows were filled in services* order.
		selectedIndices = getJTable1().getSelectedRows();
		selectedServices = new String[numSelected];
		selectedOS = new String[numSelected];
		selectedConfigured = new String[numSelected];
		selectedStatus = new String[numSelected];
		RunTimeChecks rt;
		if (numSelected > 0) {
			getJPopupConfigureBasicMenuItem().setEnabled(true);
			getJPopupConfigureAdvancedMenuItem().setEnabled(true);
			getJPopupStartServiceMenuItem().setEnabled(true);
			getJPopupStopServiceMenuItem().setEnabled(true);
			getJPopupFtpCatAttrMenuItem().setEnabled(true);
			getJPopupMultiInstanceMenuItem().setEnabled(true);
		}
		for (int i=0; i<numSelected; i++) {
			selectedServices[i] = servicesNames[selectedIndices[i]];
			selectedOS[i] = servicesOS[selectedIndices[i]];
			selectedConfigured[i] = servicesConfigured[selectedIndices[i]];
			selectedStatus[i] = servicesStatus[selectedIndices[i]];

			rt = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch, selectedServices[i] + " @ " + selectedOS[i], 
				JFrame1.debug_con);
			String sBinArch = rt.getBinArch(true);
			String sLibArch = rt.getLibArch(sBinArch);

			// A row that is not configured allows neither start nor stop; unlike setSelectedMenu
			// the multi-instance item is left as it is.
			if (selectedConfigured[i].equals("No")) {
				getJPopupStartServiceMenuItem().setEnabled(false);
				getJPopupStopServiceMenuItem().setEnabled(false);
			}
			if (!selectedStatus[i].equals("Started")) {
				getJPopupStopServiceMenuItem().setEnabled(false);
			}
			String sPC = ip.getPCFromDesc(selectedServices[i]);
			// A Started row disables Start unless its code may run several times; a Started um row
			// sets um_running instead and keeps Start.
			if (selectedStatus[i].equals("Started")) {
				found = false;
				for (int j=0; j<multipleAllowed.length; j++) {
					found = false;
					if (sPC.equals(multipleAllowed[j])) {
						found = true;
						break;
					}
				}
				if (Utilities.isMultiInstanceBP(sPC) || Utilities.isMultiInstanceAgent(sPC)) {
					found = true;
				}
				if (found == false) {
					if (!sPC.equals("um")) {
						getJPopupStartServiceMenuItem().setEnabled(false);
					}
					else { 
						um_running = true;
					}
				}
			}
			found = false;
			for (int j=0; j<multipleInstancePC.length; j++) {
				found = false;
				if (sPC.equals(multipleInstancePC[j])) {
					found = true;
					break;
				}
			}
			if (found == false) {
				getJPopupMultiInstanceMenuItem().setEnabled(false);
			}
			// mf rows cannot be started from here.
			if (sPC.equals("mf")) getJPopupStartServiceMenuItem().setEnabled(false);
			
			String osName = System.getProperty("os.name");
			// A "None" architecture disables start, stop and multi-instance, but only off Windows.
			if (sBinArch.equals("None") || sLibArch.equals("None")) {
				if (!osName.startsWith("Windows")) {
					getJPopupStartServiceMenuItem().setEnabled(false);
					getJPopupStopServiceMenuItem().setEnabled(false);
					getJPopupMultiInstanceMenuItem().setEnabled(false);
				}
			}
			
			if (sPC.equals("ms")) {
				// Records the CMS architecture that doStartService and doSeed use to list
				// startable servers.
				JFrame1.CMSBinArch = sBinArch;
			}
			// xs rows turn Configure off.
			if (sPC.equals("xs") ) {
				// Basic configuration is not offered for xs
				getJPopupConfigureBasicMenuItem().setEnabled(false);
			}
		}

		getJPopupSeedMenu().setEnabled(false);
		String sPC = ip.getPCFromDesc(selectedServices[0]);
		rt = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch, selectedServices[0] + " @ " + selectedOS[0], 
			JFrame1.debug_con);
		String sBinArch = rt.getBinArch(true);
		String sLibArch = rt.getLibArch(sBinArch);
		// The support-install submenu needs exactly one selected row, an ms row, whose
		// architecture is not "None".
		if (numSelected == 1 && sPC.equals("ms") && !sBinArch.equals("None")) {
			getJPopupSeedMenu().setEnabled(true);
		}
		// Advanced configuration only when every selected product supports it
		int allIndicator = 1;
		int found2 = 0;
		for (int i=0; i<numSelected; i++) {
			String sPCode = ip.getPCFromDesc(selectedServices[i]);
			found2 = 0;
			for (int j=0; j<advancedAvail.length; j++) {
				if (sPCode.equals(advancedAvail[j]))
					found2 = 1;
			}
			if (found2 == 0) {
				allIndicator = 0;
				break;
			}
		}
		// One row outside advancedAvail is enough to disable Configure Advanced.
		if (allIndicator == 0) {
			getJPopupConfigureAdvancedMenuItem().setEnabled(false);
		}
	}
	/**
	 * Fills the selected* arrays like setSelectedMenu and checks that the selection suits action.
	 * "STOP" needs every row Started with a known architecture; any other action rejects a row
	 * already Started unless its code may start again or is um, and rejects "None" architectures.
	 * The first failing row writes a message and returns false, an mf row returns false with no
	 * message, and true means every row passed.
	 */
	boolean setSelectedIcons(String action) {
		boolean found;
		numSelected = getJTable1().getSelectedRowCount();
		// With no selection the selected* arrays keep their previous contents.
		if (numSelected == 0) return false;
		selectedIndices = getJTable1().getSelectedRows();
		selectedServices = new String[numSelected];
		selectedOS = new String[numSelected];
		selectedConfigured = new String[numSelected];
		selectedStatus = new String[numSelected];
		RunTimeChecks rt;

		for (int i=0; i<numSelected; i++) {
			selectedServices[i] = servicesNames[selectedIndices[i]];
			selectedOS[i] = servicesOS[selectedIndices[i]];
			selectedConfigured[i] = servicesConfigured[selectedIndices[i]];
			selectedStatus[i] = servicesStatus[selectedIndices[i]];
			String sPC = ip.getPCFromDesc(selectedServices[i]);
			if (sPC.equals("mf")) return false;
			if (!action.equals("STOP")) {
				found = false;
				for (int j=0; j<multipleAllowed.length; j++) {
					found = false;
					if (sPC.equals(multipleAllowed[j])) {
						found = true;
						break;
					}
				}
				if (Utilities.isMultiInstanceBP(sPC) || Utilities.isMultiInstanceAgent(sPC)) {
					found = true;
				}
				// Started and not allowed to start again: reported as already started, except for
				// um.
				if (found == false && selectedStatus[i].equals("Started") && !sPC.equals("um")) {
					WriteMessage(selectedServices[i] + " already started." );
					WriteMessage("-" );
					return false;
				}

				rt = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch, selectedServices[i] + " @ " + 
					selectedOS[i], JFrame1.debug_con);
				String sBinArch = rt.getBinArch(true);
				String sLibArch = rt.getLibArch(sBinArch);
				if (sBinArch.equals("None") || sLibArch.equals("None")) {
						WriteMessage(selectedServices[i] + " will not run on this architecture.");
						WriteMessage("-");
						return false;
				}

				// CMSBinArch is set only on the non-STOP path, before a start.
				if (sPC.equals("ms")) {
					JFrame1.CMSBinArch = sBinArch;
				}
			}
			else {
				if (!selectedStatus[i].equals("Started")) {
					WriteMessage(selectedServices[i] + " not started.");
					WriteMessage("-");
					return false;
				}
				rt = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch, selectedServices[i] + " @ " + 
					selectedOS[i], JFrame1.debug_con);
				String sBinArch = rt.getBinArch(true);
				String sLibArch = rt.getLibArch(sBinArch);
				if (sBinArch.equals("None") || sLibArch.equals("None")) {
					WriteMessage(selectedServices[i] + " not running on this machine.");
					WriteMessage("-");
					return false;
				}
			}
		}
		// All checks passed
		return true;
	}
	/**
	 * Menu-bar twin of setSelectedPopup with the same rules, except that a row which is not
	 * configured also disables Create MultiInstance.
	 */
	void setSelectedMenu() {
		boolean found;
		um_running = false;
		getJConfigureBasicMenuItem().setEnabled(false);
		getJConfigureAdvancedMenuItem().setEnabled(false);
		getJStartServiceMenuItem().setEnabled(false);
		getJStopServiceMenuItem().setEnabled(false);
		getJFtpCatAttrMenuItem().setEnabled(false);
		getJSeedMenu().setEnabled(false);
		getJMultiInstanceMenuItem().setEnabled(false);
		//Get the selected row(s)
		numSelected = getJTable1().getSelectedRowCount();
		if (numSelected == 0) return; 
		selectedIndices = getJTable1().getSelectedRows();
		selectedServices = new String[numSelected];
		selectedOS = new String[numSelected];
		selectedConfigured = new String[numSelected];
		selectedStatus = new String[numSelected];
		RunTimeChecks rt;
		if (numSelected > 0) {
			getJConfigureBasicMenuItem().setEnabled(true);
			getJConfigureAdvancedMenuItem().setEnabled(true);
			getJStartServiceMenuItem().setEnabled(true);
			getJStopServiceMenuItem().setEnabled(true);
			getJFtpCatAttrMenuItem().setEnabled(true);
			getJMultiInstanceMenuItem().setEnabled(true);
		}
		for (int i=0; i<numSelected; i++) {
			selectedServices[i] = servicesNames[selectedIndices[i]];
			selectedOS[i] = servicesOS[selectedIndices[i]];
			selectedConfigured[i] = servicesConfigured[selectedIndices[i]];
			selectedStatus[i] = servicesStatus[selectedIndices[i]];
			rt = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch, selectedServices[i] + " @ " + 
				selectedOS[i], JFrame1.debug_con);
			String sBinArch = rt.getBinArch(true);
			String sLibArch = rt.getLibArch(sBinArch);
			// Not configured: start, stop and multi-instance are all turned off.
			if (selectedConfigured[i].equals("No")) {
				getJStartServiceMenuItem().setEnabled(false);
				getJStopServiceMenuItem().setEnabled(false);
				getJMultiInstanceMenuItem().setEnabled(false);
			}
			if (!selectedStatus[i].equals("Started")) {
				getJStopServiceMenuItem().setEnabled(false);
			}
			String sPC = ip.getPCFromDesc(selectedServices[i]);
			if (selectedStatus[i].equals("Started")) {
				found = false;
				for (int j=0; j<multipleAllowed.length; j++) {
					found = false;
					if (sPC.equals(multipleAllowed[j])) {
						found = true;
						break;
					}
				}
				if (Utilities.isMultiInstanceBP(sPC) || Utilities.isMultiInstanceAgent(sPC)) {
					found = true;
				}
				if (found == false) {
					if (!sPC.equals("um")) {
						getJStartServiceMenuItem().setEnabled(false);
					}
					else { 
						um_running = true;
					}
				}
			}
			found = false;
			for (int j=0; j<multipleInstancePC.length; j++) {
				found = false;
				if (sPC.equals(multipleInstancePC[j])) {
					found = true;
					break;
				}
			}
			if (found == false) {
				getJMultiInstanceMenuItem().setEnabled(false);
			}
			if (sPC.equals("mf")) getJStartServiceMenuItem().setEnabled(false);
			
			String osName = System.getProperty("os.name");
			if (sBinArch.equals("None") || sLibArch.equals("None")) {
				if (!osName.startsWith("Windows")) {
					getJStartServiceMenuItem().setEnabled(false);
					getJStopServiceMenuItem().setEnabled(false);
					getJMultiInstanceMenuItem().setEnabled(false);
				}
			}
			
			if (sPC.equals("ms")) {
				JFrame1.CMSBinArch = sBinArch;
			}
			if (sPC.equals("xs") ) {
				// Basic configuration is not offered for xs
				getJConfigureBasicMenuItem().setEnabled(false);
			}
		}

		getJSeedMenu().setEnabled(false);
		String sPC = ip.getPCFromDesc(selectedServices[0]);
		rt = new RunTimeChecks(JFrame1.CandleHome, JFrame1.CandleArch, selectedServices[0] + " @ " + selectedOS[0], 
			JFrame1.debug_con);
		String sBinArch = rt.getBinArch(true);
		// Same single-ms-row rule as the popup for the support-install submenu.
		if (numSelected == 1 && sPC.equals("ms") && !sBinArch.equals("None")) {
			getJSeedMenu().setEnabled(true);
		}
		// Advanced configuration only when every selected product supports it
		int allIndicator = 1;
		int found2 = 0;
		for (int i=0; i<numSelected; i++) {
			String sPCode = ip.getPCFromDesc(selectedServices[i]);
			found2 = 0;
			for (int j=0; j<advancedAvail.length; j++) {
				if (sPCode.equals(advancedAvail[j]))
					found2 = 1;
			}
			if (found2 == 0) {
				allIndicator = 0;
				break;
			}
		}
		if (allIndicator == 0) {
			getJConfigureAdvancedMenuItem().setEnabled(false);
		}
	}
	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, keeping
	 * the message.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} 
	    catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
