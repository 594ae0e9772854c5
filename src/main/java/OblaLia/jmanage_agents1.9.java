package OblaLia;
import java.awt.Component;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class jmanage_agents1 extends JFrame implements Constants {
	JButton JStatBut[];
	public static jmanage_agents1 manage_agents1;
	String servicesNames[];
	String servicesConfigured[];
	String servicesStatus[];
	String servicesOS[];
	String selectedServices[];
	String selectedOS[];
	String selectedConfigured[];
	String selectedStatus[];
	String advancedAvail[] = {"or", "ox", "oy", "um"};
	String multipleAllowed[] = {"mq", "sa", "tx", "ps", "ea", "ud", "qi", "um", "we", "wl", "qv", "ub", "gb", "ph"};
	String multipleInstancePC[] = {"mq"};
	boolean doUpdate = true;
	boolean um_running;
	int numSelected;
	int selectedIndices[];
	InstalledProducts ip;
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

			if (selectedConfigured[i].equals("No")) {
				getJPopupStartServiceMenuItem().setEnabled(false);
				getJPopupStopServiceMenuItem().setEnabled(false);
			}
			if (!selectedStatus[i].equals("Started")) {
				getJPopupStopServiceMenuItem().setEnabled(false);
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
			if (sPC.equals("mf")) getJPopupStartServiceMenuItem().setEnabled(false);
			
			String osName = System.getProperty("os.name");
			if (sBinArch.equals("None") || sLibArch.equals("None")) {
				if (!osName.startsWith("Windows")) {
					getJPopupStartServiceMenuItem().setEnabled(false);
					getJPopupStopServiceMenuItem().setEnabled(false);
					getJPopupMultiInstanceMenuItem().setEnabled(false);
				}
			}
			
			if (sPC.equals("ms")) {
				JFrame1.CMSBinArch = sBinArch;
			}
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
		if (allIndicator == 0) {
			getJPopupConfigureAdvancedMenuItem().setEnabled(false);
		}
	}
	boolean setSelectedIcons(String action) {
		boolean found;
		numSelected = getJTable1().getSelectedRowCount();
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
	static class updateGUI extends Thread {
		private final jmanage_agents1 frame;
		public updateGUI(jmanage_agents1 frame, String name) {
			super(name);
			this.frame = frame;
		}
		public void run() {
			while (true) {
				try { sleep(60000); }
				catch (InterruptedException e) { }
				if (manage_agents1.doUpdate) {
					Date currentDate = new Date();
					String title = DateFormat.getTimeInstance(DateFormat.LONG).format(currentDate) + " " +
									DateFormat.getDateInstance(DateFormat.LONG).format(currentDate);

					System.gc();
					if (manage_agents1.SetupTable()) {
						JTable thisTable = frame.getJTable1();
						Graphics g = thisTable.getGraphics();
						thisTable.paint(g);
					}
				}
			}
		}
	}
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} 
	    catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    public static class IconifiedRenderer extends DefaultTableCellRenderer {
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
            super.getTableCellRendererComponent(table, value, 
            						isSelected, hasFocus, row, column);
			if (column == 0) {
				setIcon(manage_agents1.JStatBut[row].getIcon());
			}
            else {
                setIcon(null);
            }
            return this;
        }
    }
}
