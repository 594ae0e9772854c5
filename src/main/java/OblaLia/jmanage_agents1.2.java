package OblaLia;
import Exceptions.UnabletoKillProcess;

import com.rallanix.StringTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;

import utilities.DebugOut;

public class jmanage_agents1  extends JFrame implements Constants {

  private javax.swing.JPanel jContentPane = null;
    private javax.swing.JMenuItem jPopupQuickSeedMenuItem = null;
    private javax.swing.JMenuItem jPopupAdvancedSeedMenuItem = null;
    private javax.swing.JMenu jPopupSeedMenu = null;
  private JPanel jStatusPanel = null;
  private static JScrollPane jScrollPane2 = null;

  private static JTextArea jMessageArea = null;
  private JLabel jLabel1 = null;
  private javax.swing.JToolBar jToolBar1 = null;
  private javax.swing.JPanel jPanel1 = null;
  private javax.swing.JButton jButton1 = null;
  private javax.swing.JButton jButton2 = null;
  private javax.swing.JButton jButton3 = null;
  private javax.swing.JButton jButton4 = null;
  private javax.swing.JButton jButton5 = null;
  private javax.swing.JScrollPane jScrollPane1 = null;
  private JTableP jTable1 = null;
  private StringTableModel stringTableModel1 = null;  
    ImageIcon imageIcon1 = null;
    ImageIcon imageIcon2 = null;
    ImageIcon imageIcon3 = null;
    ImageIcon imageIcon4 = null;
    ImageIcon imageIcon5 = null;
    ImageIcon imageIconConfigured = null;
    ImageIcon imageIconStopped = null;
    ImageIcon imageIconRunning = null;
    public static jmanage_agents1 manage_agents1;

    updateGUI UG=null;
    boolean doUpdate=true;
    
    static class updateGUI extends Thread {
	private final jmanage_agents1 owner;

        public updateGUI(jmanage_agents1 own, String str) {
            super(str);
            owner=own;
        }

	public void run() {
	    String updatingString=null;
	    while(true)  {
		try {
		    // Do update every minute
		    sleep(60000);
		}
		catch (InterruptedException e) {}

		if (manage_agents1.doUpdate) {
		    Date d = new Date();
		    String time=(DateFormat.getTimeInstance(DateFormat.LONG,Locale.getDefault()).format(d));
		    String date=(DateFormat.getDateInstance(DateFormat.LONG,Locale.getDefault()).format(d));
		    updatingString = new String(time+" "+date);
		    
		    System.gc();
		    if (!manage_agents1.SetupTable()) continue;
		    Graphics g=owner.getJTable1().getGraphics();
		    owner.getJTable1().paint(g);
		}
	    }
	}
    }
 
   // class IconifiedRenderer 
    static public class IconifiedRenderer extends DefaultTableCellRenderer {
	private final jmanage_agents1 owner;
	public IconifiedRenderer(jmanage_agents1 own) { 
	    super();
	    owner=own;
	}
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    if (column == 0) {
		setIcon((owner.JStatBut[row]).getIcon());
	    }
	    else
		{
		    setIcon(null);
		}
	    return this;
	}
    }
    
    private javax.swing.JMenuItem getJPopupQuickSeedMenuItem() {
        if(jPopupQuickSeedMenuItem == null) {
            jPopupQuickSeedMenuItem = new javax.swing.JMenuItem();
            jPopupQuickSeedMenuItem.setText("Quick (All available support)");
            jPopupQuickSeedMenuItem.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {
		    doUpdate=false;
		    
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
	    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	    jScrollPane2.setViewportView(getJMessageArea());
	}
	return jScrollPane2;
    }


    private javax.swing.JTextArea getJMessageArea() {
	if (jMessageArea == null) {
	   jMessageArea = new javax.swing.JTextArea();
	   jMessageArea.setForeground(new Color(102,102,153));
	   jMessageArea.setEditable(false);
	   jMessageArea.setRows(10);
	}
    return jMessageArea;
    }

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

                jTable1.setRowHeight(17);
	    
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

    static boolean standAlone=false;
    public static void main(String args[])
    {
	    standAlone=true;
	    jmanage_agents1 jm= new jmanage_agents1();
	    jm.setVisible(true);    
	    
	}

    public void setVisible(boolean q) {
    	if(q)
	    {
		// Center the dialog.
		Dimension screenSize = getToolkit().getScreenSize();
		Rectangle frameBounds = getBounds();
			
		setLocation((screenSize.width - frameBounds.width) / 2,
			 (screenSize.height - frameBounds.height)/2);

		if (!SetupTable())
		    {
			dispose();
			return;
		    }
		getJMessageArea().setText((JFrame1.InstallerMessages.toString()));
		int value1=getJScrollPane2().getVerticalScrollBar().getMaximum();
		getJScrollPane2().getVerticalScrollBar().setValue(value1);
		Graphics g2=getJScrollPane2().getViewport().getGraphics();
		getJScrollPane2().getViewport().paint(g2);
		getJMessageArea().revalidate();
		Graphics g1=manage_agents1.getContentPane().getGraphics();
		manage_agents1.getContentPane().paintAll(g1);
		manage_agents1.setCursor(Frame.DEFAULT_CURSOR);

		UG=new updateGUI(this, "updater");
		UG.start();
	    }
	super.setVisible(q);
		
    }
    
    public jmanage_agents1() {
        initialize();
    }
    /**
     * This method initializes this
     */
    private void initialize() {
        manage_agents1=this;
        this.setJMenuBar(getJMenuBar1());
	if (JFrame1.TivoliInstall)
	    this.setTitle("Manage IBM Tivoli OMEGAMON XE Products");
	else
	    this.setTitle("Manage Tivoli Enterprise Monitoring Services");
	
	this.setTitle("Manage Tivoli Enterprise Monitoring Services");
        this.setSize(760, 588);
	
	
	imageIcon1 = new ImageIcon(JFrame1.CandleHome+"/images/start_service.gif");
	imageIcon2 = new ImageIcon(JFrame1.CandleHome+"/images/stop_service.gif");
	imageIcon3 = new ImageIcon(JFrame1.CandleHome+"/images/question.gif");
	imageIcon4 = new ImageIcon(JFrame1.CandleHome+"/images/question_arrow.gif");
	imageIcon5 = new ImageIcon(JFrame1.CandleHome+"/images/exit.gif");
	
	imageIconConfigured = new ImageIcon(JFrame1.CandleHome+"/images/configured.gif");
	imageIconStopped    = new ImageIcon(JFrame1.CandleHome+"/images/stopped.gif");
	imageIconRunning    = new ImageIcon(JFrame1.CandleHome+"/images/running.gif");

        this.setContentPane(getJContentPane());
	this.addWindowListener(new JmanageAgents1Closure27(this));

	getJButton3().setVisible(false);
	getJButton4().setVisible(false);

	
    }
    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJContentPane() {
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
		p=Runtime.getRuntime().exec(Command);

try {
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
		
	dbUtils.checkPIDDescriptionsMatch(JFrame1.CandleHome,"ms",SysPID,JFrame1.CandleArch,false);
		
   	return(StopCMS(Script));
    }
    

}
