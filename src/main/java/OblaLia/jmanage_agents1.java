package OblaLia;

import com.rallanix.StringTableModel;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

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
 
    JButton[] JStatBut;

    // OblaLia images
    ImageIcon imageIcon1 = null;
    ImageIcon imageIcon2 = null;
    ImageIcon imageIcon3 = null;
    ImageIcon imageIcon4 = null;
    ImageIcon imageIcon5 = null;
    ImageIcon imageIconConfigured = null;
    ImageIcon imageIconStopped = null;
    ImageIcon imageIconRunning = null;
    
    EmptyBorder emptyBorder1 = new EmptyBorder(0, 0, 0, 0);

    String fs = System.getProperty("file.separator"); // File Separator
                                                  // "\" or "/"
  
    static jconfig_agent config_agentcms1 = null;
    public static jmanage_agents1 manage_agents1 = null; // this

    int OldLen = -1;
    
    String[] tableString;
    String[] prevTableString = null;
    
    String[] servicesNames;
    String[] servicesVersions;      // version of the product
    String[] servicesConfigured;
    String[] servicesStatus;
    String[] servicesOS;

    String[] selectedServices;
    String[] selectedOS;
    String[] selectedConfigured;
    String[] selectedStatus;
    
    updateGUI UG = null;
    String[] advancedAvail = {"or", "ox", "oy", "um"};
    String[] multipleAllowed = {"mq", "sa", "tx", "ps", "ea", "ud", "qi", "um", "we", "wl", "qv", "ub", "gb", "ph"};
    String[] multipleInstancePC = {"mq"};
    
    boolean doUpdate = true;
    boolean um_running;
    public static final char verSep = '/';
    int numSelected;
    int numServices = 0;    
    int idx2;
    int[] selectedIndices;
    InstalledProducts ip;
    static boolean standAlone = false;
    static String wlBinArch = "";   

    static class updateGUI extends Thread {

        private final jmanage_agents1 frame;
        public updateGUI(jmanage_agents1 frame, String name) {
            super(name);
            this.frame = frame;
        }    
        public void run() {
            long counter = 0;
            for(;;) {
                try {
                    /* sleep 60 seconds */
                    sleep(60000);
                }
                catch (InterruptedException ie) { }  
                if (manage_agents1.doUpdate) {
                    Date currTime = new Date();
                    // format the Time and Date based on the system Locale
                    String formattedTime = DateFormat.getTimeInstance(DateFormat.LONG).format(currTime) + " " + 
                    DateFormat.getDateInstance(DateFormat.LONG).format(currTime); 
                    System.gc();
                    // refresh Status every n seconds
                    if (!manage_agents1.SetupTable())
                        continue;                                                            
                    Graphics g = frame.getJTable1().getGraphics();
                    frame.getJTable1().paint(g);
                }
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
                    doUpdate = false;
                    manage_agents1.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    doSeed();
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
                    UG.stop();
                    UG = null;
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
                    setPermCmd = JFrame1.CandleHome + "/bin/canxterm.sh setperm " + 
                    width + " " + 
                    height + " " + 
                    top + " " +    // "center" window
                    left + " " + JFrame1.CandleHome;                    
                    if (!System.getProperty("os.name").startsWith("Windows")){
                        try {
                            jmanage_agents1.WriteMessage("Executing permissions script.");
                            run_proc = Runtime.getRuntime().exec(setPermCmd);
                        }
                        catch (IOException e1) {
                            jmanage_agents1.WriteMessage("Cannot execute permission script.");
                            okRun = false;
                        }    
                        if (okRun) {
                            try {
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
}
