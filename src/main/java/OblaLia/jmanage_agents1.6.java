package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.NoMQConfigFile;
import Exceptions.NoMQSIConfigFile;
import Exceptions.UnabletoStartAgent;
import Exceptions.UnabletoStartCMS;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import utilities.DebugOut;

public class jmanage_agents1	extends JFrame
						implements Constants {

	String fs = System.getProperty("file.separator");
		
	public static jmanage_agents1 manage_agents1;
	String selectedServices[];
	String selectedOS[];

	static class updateGUI extends Thread {

		private final jmanage_agents1 owner;

	    public updateGUI(jmanage_agents1 owner, String threadName) {
	        super(threadName);
	        this.owner = owner;
	    }
	    
		public void run() {
			long last_refresh = 0;
			while (true) {

				try { sleep(60000L); } catch (InterruptedException ignore) {}

				if ( manage_agents1.doUpdate ) {

					// update time and date
					Date d = new Date();
					String time_date = DateFormat.getTimeInstance(
										 DateFormat.LONG).format(d) + 
									       " " + DateFormat.getDateInstance(
									     	 DateFormat.LONG).format(d);
							
					// update installed product list for this machine
					System.gc();
					
					if ( !manage_agents1.SetupTable() ) {
						continue;
					}
					Graphics g = owner.getJTable1().getGraphics();
					owner.getJTable1().paint(g);
				}
			}
		}
	}
	
	updateGUI UG = null;
	
	boolean um_running;
	
	int numSelected; 

	InstalledProducts ip;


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
		Dimension swap;
		swap = (Dimension) getToolkit().getScreenSize();	
		Rectangle ez;
		ez = (Rectangle) getBounds();
		// position screen in center of display
		int x_position = (swap.width - ez.width)/2 + 5;
		int y_position = (swap.height - ez.height)/2 + 100;		
		int width = (ez.width/6) - 5;
		int height = 25;
		
		// stop the table updater while services are started
	 	UG.stop();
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
			
			if ( envRecs == null || envRecs.isEmpty() ) {
				System.out.println("ERROR 1 - envRecs is Empty.");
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
		
				if ( !PC.equals("mq") &&
					 !PC.equals("qi") ) {
					WriteMessage("Starting "+selectedServices[i]+", please wait ...");
				}
				
				// Begin processing based on monitoring product
				// Multi-Instance TEMS
				if (  PC.equals("ms") ) {

					DBUtils ncms = new DBUtils(JFrame1.CurrentHost,JFrame1.CandleHome,
							"ms",null);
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

					String tep[];
					
					int default_running = 0;
					for (int j = 0; j < running_instances.length; j++) {
						if ( running_instances[j].equals("None")) {
							default_running = 1;
							break;
						}
					}
					
					if ( !cfg_list[0].equals("") ) {

						int idx = 0;
						tep = new String[cfg_list.length + 1];

						if ( default_running == 0 ) {
							tep[idx] = "Default";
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
								tep[idx] = cfg_list[k];
								idx++;
							}
						}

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
						
						new InstanceDialog(this,tep,PD,"Start");

					} else {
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
					if ( j >= 0 ) {
					
						String instance = instances[j];

						boolean found = false;

						if ( !not_found ) {
							found = false;
							for ( int w = 0; w < wl_list.length; w++) {						
								if ( wl_list[w] != null ) {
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
	   				pos = JFrame1.CLAffinity.indexOf("@");
			    	String pkg_os = ip.getOSFromDesc(JFrame1.CLAffinity.substring(pos + 2));
			    	
			    	prt.println(" Start CandleLight package = "+PackageName+"  OS = "+pkg_os);
				
					new CandleLight().StartCandleLight(JFrame1.CandleHome,pkg_os,PackageName.substring(0,2)); 					
				} else {
					prt.println("Default StartAgent = "+PC);							
					CandleAgent ca = new CandleAgent(JFrame1.CandleHome,PC,null);	    				
	    			ca.StartAgent();	
				}
				
				if ( PC.equals("ox") ||
				     PC.equals("oy") || 
				     PC.equals("or")) {
					(new DBUtils(JFrame1.CurrentHost,JFrame1.CandleHome,
							PC,null)).MigrateDBRunFile(BinArch,1);
				}
				
				manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
				
			} catch (AlreadyStarted xxx) {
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
				WriteMessage(selectedServices[i] + " started.");
			}
			WriteMessage("-");
		}
		
		// Make sure files are writable		
		if ( !System.getProperty("os.name").startsWith("Windows") ) {
			Process p3 = null;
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
		UG = new updateGUI(this,"updater");
		UG.start();
		manage_agents1.setCursor(Cursor.DEFAULT_CURSOR);
	}    		
}
