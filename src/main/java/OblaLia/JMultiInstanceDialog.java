/*
 * Shows a modal Swing dialog where the user picks names from a list loaded from an install-time
 * properties file, then passes the chosen names to CreateInstances. Three vectors hold the state:
 * leftInstances has every unchosen name, leftFilterInstances has the subset whose prefix matches
 * the filter field, and rightInstances has the chosen names. Each move, filter edit or load
 * rebuilds the two list models from these vectors in sorted order. The OK and Cancel handlers
 * report the outcome through JFrame1.Answer and dispose the dialog. Trace lines are appended to a
 * log file under JFrame1.CandleHome.
 */
package OblaLia;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JMultiInstanceDialog extends JDialog {
	static private String fs = File.separator;
	// left list vector
	private Vector leftInstances = new Vector();
	// right list vector
	private Vector rightInstances = new Vector();
	/**
	 * Mirrors the rows of the left list. filterChanged rebuilds it from scratch, the << handler
	 * appends matching names to it, and the >> handler removes names from it.
	 */
	private Vector leftFilterInstances = new Vector();
	/**
	 * Static, so each new dialog resets it for all instances. Until the first constructor assigns
	 * it, the path is empty, tempDebug cannot open it, and nothing is written.
	 */
	private static String traceFile = "";
	private static String className = "";
	/**
	 * Passed unchanged to CreateInstances when OK is pressed.
	 */
	private String pc = "";
	

	
	private JPanel jContentPane = null;
  private JLabel jLabel1 = null;
  private JList jListLeft = null;
  private JLabel jLabel2 = null;
  private JButton jButtonOK = null;
  private JButton jButtonCancel = null;
  private JList jListRight = null;
  private JButton jButtonLeft = null;
  private JButton jButtonRight = null;
  private JScrollPane jScrollPaneLeft = null;
  private JScrollPane jScrollPaneRight = null;
  private JLabel jLabel3 = null;
  private JTextField jText = null;

  /**
   * With modal true, the setVisible(true) at the end blocks until OK or Cancel disposes the
   * dialog. The constructor therefore returns only after the user's choice is stored in
   * JFrame1.Answer.
   */
  public JMultiInstanceDialog(Frame owner, boolean modal, String pc) {
    super(owner, modal);
    this.pc = pc;
    // Must run before the listener wiring below, because the buttons and text field are created
    // lazily inside getJContentPane and are null until then.
    initialize();
    SymMouse aSymMouse = new SymMouse(this);
    jButtonLeft.addMouseListener(aSymMouse);
    jButtonRight.addMouseListener(aSymMouse);
    jButtonOK.addMouseListener(aSymMouse);
    jButtonCancel.addMouseListener(aSymMouse);
    jText.removeAll();
    // Every inserted or deleted character refilters the left list. changedUpdate reports attribute
    // changes only, so it is left empty.
    jText.getDocument().addDocumentListener(new DocumentListener() {
    	  public void changedUpdate(DocumentEvent e) {
      	}
  		  public void insertUpdate(DocumentEvent e) {
  			  filterChanged();
  		  }
  		  public void removeUpdate(DocumentEvent e) {
  			  filterChanged();
  		  }  
    });

  	traceFile = JFrame1.CandleHome+fs+"logs"+fs+"discovery_plugin_trace.log";
  	className="JMultiInstanceDialog";
  	
  	tempDebug(traceFile, className+"\t"+"JMultiInstanceDialog"+"\t"+"Entry");
  	
  	try{
  		String fileName = JFrame1.CandleHome+fs+"InstallITM"+fs+"plugin/executionEvents/logs"+fs+"install_plugin_args_discovery.properties";

  		// Each line is trimmed. Blank lines and lines starting with # are skipped, and every other
  		// line is kept whole as one entry. For example, "  QM1 " becomes "QM1", "#QM2" is dropped,
  		// and "A=B" stays "A=B".
  		RandomAccessFile pi = new RandomAccessFile(fileName, "r");
  		DefaultListModel lmodel = (DefaultListModel) jListLeft.getModel();
	    
  		String buffer;
	    while ((buffer=pi.readLine())!=null) {
        buffer = buffer.trim();
        if ((buffer.length() > 0) && (buffer.indexOf("#") != 0)) {
        	String value = buffer;
          lmodel.addElement(value);
          // The filter field is still empty here, so the filtered copy matches the full set.
          leftInstances.add(value);
          leftFilterInstances.add(value);
	      }
  	  }
	    pi.close(); 
	    // Sorts only the model. leftInstances keeps file order, and later refreshes sort copies of
	    // the vectors instead.
	    setListContent(lmodel);
 	  } catch (FileNotFoundException e) {
 	  	tempDebug(traceFile, className+"\t"+"JMultiInstanceDialog"+"\t"+"Exception: "+e.getMessage());
      tempDebug(traceFile, className+"\t"+"JMultiInstanceDialog"+"\t"+"Exit");
    }catch (Exception e) {
    	tempDebug(traceFile, className+"\t"+"JMultiInstanceDialog"+"\t"+"Exception:"+e.getMessage());
    }
    
    this.setVisible(true);
	}
	
	/**
	 * Opens the file in append mode, writes one line and closes it on every call. If the file
	 * cannot be opened, the message is silently dropped.
	 */
	public static void tempDebug(String filename, String message){
		  PrintWriter out = null;
		  try {
		    out = new PrintWriter(new FileOutputStream(filename, true), true);
		  } catch (Exception e) {
		  }
		  // trace file could not be opened
		  if (out == null)
		    return;
		  out.println(message);
		  out.flush();
		  out.close();
	}

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    // Fixed size matching the absolute component bounds set below. Resizing is disabled so the
    // layout cannot break.
    this.setSize(487, 387);
    this.setResizable(false);
    this.setContentPane(getJContentPane());
    this.setTitle("Create MultiInstances...");
  }

  /**
   * This method initializes jContentPane
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jLabel3 = new JLabel();
      jLabel3.setText("Instances Filter:");
      jLabel3.setLocation(new Point(15, 265));
      jLabel3.setSize(new Dimension(181, 17));
      jLabel2 = new JLabel();
      jLabel2.setText("Selected Instances:");
      jLabel2.setLocation(new Point(285, 10));
      jLabel2.setSize(new Dimension(181, 17));
      jLabel1 = new JLabel();
      jLabel1.setText("Available Instances:");
      jLabel1.setSize(new Dimension(181, 17));
      jLabel1.setLocation(new Point(15, 10));
      jLabel1.setName("");
      jContentPane = new JPanel();
      // No layout manager, so every component is placed by its explicit location and size.
      jContentPane.setLayout(null);
      jContentPane.add(jLabel1, null);
      jContentPane.add(jLabel2, null);
      jContentPane.add(getJButtonOK(), null);
      jContentPane.add(getJButtonCancel(), null);
      jContentPane.add(getJButtonLeft(), null);
      jContentPane.add(getJButtonRight(), null);
      jContentPane.add(getJScrollPaneLeft(), null);
      jContentPane.add(getJScrollPaneRight(), null);
      jContentPane.add(jLabel3, null);
      jContentPane.add(getJText(), null);
    }
    return jContentPane;
  }

  /**
   * This method initializes jListLeft,
   * 
   * @return javax.swing.JList
   */
  private JList getJListLeft() {
    // Like the other getters, this one creates the component on the first call and returns the
    // same instance afterwards.
    if (jListLeft == null) {
      DefaultListModel listModel = new DefaultListModel();
      jListLeft = new JList(listModel);
      jListLeft.setAutoscrolls(true);
      jListLeft.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
    return jListLeft;
  }

  /**
   * This method initializes jButtonOK,
   * 
   * @return javax.swing.JButton
   */
  private JButton getJButtonOK() {
    if (jButtonOK == null) {
      jButtonOK = new JButton();
      jButtonOK.setText("OK");
      jButtonOK.setLocation(new Point(192, 320));
      jButtonOK.setSize(new Dimension(101, 21));
    }
    return jButtonOK;
  }

  /**
   * This method initializes jButtonCancel,
   * 
   * @return javax.swing.JButton
   */
  private JButton getJButtonCancel() {
    if (jButtonCancel == null) {
      jButtonCancel = new JButton();
      jButtonCancel.setBounds(new Rectangle(334, 320, 101, 21));
      jButtonCancel.setText("Cancel");
    }
    return jButtonCancel;
  }

  /**
   * This method initializes jListRight,
   * 
   * @return javax.swing.JList
   */
  private JList getJListRight() {
    if (jListRight == null) {
      DefaultListModel listModel = new DefaultListModel();
      jListRight = new JList(listModel);
      jListRight.setAutoscrolls(true);
      jListRight.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
    return jListRight;
  }

  /**
   * This method initializes jButtonLeft,
   * 
   * @return javax.swing.JButton
   */
  private JButton getJButtonLeft() {
    if (jButtonLeft == null) {
      jButtonLeft = new JButton();
      jButtonLeft.setBounds(new Rectangle(205, 135, 71, 21));
      jButtonLeft.setText("<<");
    }
    return jButtonLeft;
  }

  /**
   * This method initializes jButtonRight,
   * 
   * @return javax.swing.JButton
   */
  private JButton getJButtonRight() {
    if (jButtonRight == null) {
      jButtonRight = new JButton();
      jButtonRight.setBounds(new Rectangle(205, 85, 71, 21));
      jButtonRight.setText(">>");
    }
    return jButtonRight;
  }

  /**
   * This method initializes jScrollPaneLeft,
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPaneLeft() {
    if (jScrollPaneLeft == null) {
      jScrollPaneLeft = new JScrollPane();
      jScrollPaneLeft.setBounds(new Rectangle(15, 35, 181, 225));
      jScrollPaneLeft.setViewportView(getJListLeft());
    }
    return jScrollPaneLeft;
  }

  /**
   * This method initializes jScrollPaneRight,
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPaneRight() {
    if (jScrollPaneRight == null) {
      jScrollPaneRight = new JScrollPane();
      jScrollPaneRight.setSize(new Dimension(181, 271));
      jScrollPaneRight.setLocation(new Point(285, 35));
      jScrollPaneRight.setViewportView(getJListRight());
    }
    return jScrollPaneRight;
  }

  private JTextField getJText() {
  	if (jText==null){
  		jText = new JTextField();
  		jText.setBounds(new Rectangle(15, 285, 181, 21));
  	}
		return jText;
	}

  /**
   * Inner class for event handling
   *
   */
  static class SymMouse extends java.awt.event.MouseAdapter {
  	private final JMultiInstanceDialog owner;
  	SymMouse(JMultiInstanceDialog owner) { this.owner = owner; }
		/**
		 * Routes each release to a handler by comparing the event source against the owner's
		 * button fields by identity.
		 */
		public void mouseReleased(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == owner.jButtonCancel)
				owner.jButtonCancel_mouseReleased(event);
			else if (object == owner.jButtonOK)
				owner.jButtonOK_mouseReleased(event);
			else if (object == owner.jButtonLeft)
				owner.jButtonLeft_mouseReleased(event);
			else if (object == owner.jButtonRight)
				owner.jButtonRight_mouseReleased(event);
		}
  }

	/**
	 * Cancel always reports failure, whatever is in either list.
	 */
	void jButtonCancel_mouseReleased(java.awt.event.MouseEvent event) {
		String methodName = "jButtonCancel_mouseReleased";
		// false means fail
		JFrame1.Answer = false;
		this.setVisible(false);
		tempDebug(traceFile, className+"\t"+methodName+"\t"+" Cancel button clicked");
	    tempDebug(traceFile, className+"\t"+methodName+"\t"+"Exit");
	    this.dispose();
	}

	void jButtonOK_mouseReleased(java.awt.event.MouseEvent event){
		String methodName = "jButtonOK_mouseReleased";
		// An empty right list counts as failure, and CreateInstances is not called.
		if (jListRight.getModel().getSize() > 0) {
			this.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
			// true means success
			JFrame1.Answer = true;
		  DefaultListModel tmpListModel = (DefaultListModel) jListRight.getModel();
		  Vector userReqMQInstances = new Vector();
		  for (int i = 0; i < tmpListModel.getSize(); i++) {
			  userReqMQInstances.add(tmpListModel.get(i));
			  tempDebug(traceFile, className+"  "+methodName+"  User's selection:"+tmpListModel.get(i));
		  }
		  try {
		      // run() is called directly, so creation finishes on the event thread before the
		      // dialog hides. Any exception turns Answer back to false.
		      new CreateInstances(pc,userReqMQInstances, JFrame1.CandleHome).run();
		  } catch (Exception e) {
		      tempDebug(traceFile, className+"  "+methodName+"  "+e.getMessage());
		      JFrame1.Answer = false;
		  }
		}else {
		  JFrame1.Answer = false;
		}
		this.setVisible(false);
		tempDebug(traceFile, className+"\t"+methodName+"\t"+" OK button clicked");
    tempDebug(traceFile, className+"\t"+methodName+"\t"+"Exit");
    this.dispose();
	}

  void jButtonLeft_mouseReleased(java.awt.event.MouseEvent event) {
    // The << handler moves the selected right-hand names back to the left. Selected values are
    // captured before the models are rebuilt so they can be reselected afterwards.
    int index[] = jListRight.getSelectedIndices();
    
    Object[] selectedRight = jListRight.getSelectedValues();
    if (index.length > 0) {
      DefaultListModel listLeftModel = (DefaultListModel) jListLeft.getModel();
      DefaultListModel listRightModel = (DefaultListModel) jListRight.getModel();
      // Walks the indices from highest to lowest, but removals go by value through locateStr. Both
      // lists are re-sorted afterwards, so the loop order does not change the result.
      for (int i = index.length - 1; i >= 0; i--) {
      	String value = (String) listRightModel.get(index[i]);
      	// Every returned name joins the full left set. It appears in the visible list only if it
      	// passes the current filter below.
      	leftInstances.add(value);
      	int locationRight = locateStr(rightInstances, value);
      	if ( locationRight != -1)
      		rightInstances.remove(locationRight);
      	//to check if the value should be shown in left list  based on the criteria
      if (jText.getDocument()!= null){
      	int filterLength = jText.getText().length();
      	// Case-sensitive prefix match. With the filter "QM", the name "QM1" passes but "qm1" and
      	// "Q" do not. An empty filter has length 0, so every name passes.
      	if (value.length()>=filterLength && value.substring(0, filterLength).equals(jText.getText()))
      		leftFilterInstances.add(value);
      }
      }
      // Both models are rebuilt from the vectors rather than edited in place, which keeps them
      // sorted.
      setListContent(leftFilterInstances, listLeftModel);
      setListContent(rightInstances, listRightModel);
      // Reselects the moved names at their new sorted positions in the left list.
      setSelectedValue(jListLeft, listLeftModel, selectedRight);
    }
  }

  /**
   * The >> handler moves the selected left-hand names to the right, removing each from both the
   * full and the filtered left vectors.
   */
  void jButtonRight_mouseReleased(java.awt.event.MouseEvent event) {
    int index[] = jListLeft.getSelectedIndices();
    Object[] selectedLeft = jListLeft.getSelectedValues();
    if (index.length > 0) {
      DefaultListModel listLeftModel = (DefaultListModel) jListLeft.getModel();
      DefaultListModel listRightModel = (DefaultListModel) jListRight.getModel();
      for (int i = index.length - 1; i >= 0; i--) {
      	String value = (String) listLeftModel.get(index[i]);
      	rightInstances.add(value);
      	int locationLeft = locateStr(leftInstances, value);
      	if (locationLeft != -1)
      		leftInstances.remove(locationLeft);
      	locationLeft = locateStr(leftFilterInstances, value);
      	if ( locationLeft != -1)
      		leftFilterInstances.remove(locationLeft);
      }
      setListContent(leftFilterInstances, listLeftModel);
      setListContent(rightInstances, listRightModel);
      jListLeft.updateUI();
      setSelectedValue(jListRight, listRightModel, selectedLeft);
    }
  }
  
  /**
   * Sort the string in the DefaultListModel;
   * @param listModel
   */
  private void setListContent(DefaultListModel listModel){
  	// An empty model is left as is. Strings sort in natural order, which is case-sensitive, so
  	// "Zeta" comes before "alpha".
  	if (listModel.getSize() > 0) {
      Object[] listItems = listModel.toArray();
      Arrays.sort(listItems);
      listModel.removeAllElements();
      for (int i = 0; i < listItems.length; i++) {
      	listModel.addElement(listItems[i]);
      }
  	}
  }
  
  /**
   * An empty vector clears the model. Otherwise the model is replaced by a sorted copy of the
   * vector.
   */
  private void setListContent(Vector listEle, DefaultListModel listModel) {
  	if ( listEle.size() > 0) {
  		Object[] listItems = listEle.toArray();
  		Arrays.sort(listItems);
  		listModel.removeAllElements();
  		for (int i = 0; i < listItems.length; i++) {
  			listModel.addElement(listItems[i]);
      }
    }else {
    	listModel.removeAllElements();
    }
  }
  
  /**
   * Returns the index of the first element equal to compValue. It returns -1 when nothing matches
   * or the vector is null. compValue itself must not be null.
   */
  private int locateStr(Vector arrayValue, String compValue) {
  	int location = -1;
  	if (arrayValue != null) {
    	for (int i = 0; i < arrayValue.size(); i++)
      	if (compValue.equals(arrayValue.get(i))) {
      		location = i;
      		break;
      	}
  	} else 
    	return location;
  	
  	return location;
  }
  
  /**
   * Fire if the filter string changed; filter values exist in left list based on the filter string
   */
  private void filterChanged(){
  	// Rebuilds the filtered set from leftInstances on every edit. Typing "Q" and then deleting it
  	// restores the whole left set.
  	leftFilterInstances.removeAllElements();
  	if (jText.getDocument() != null) {
  		if (jText.getText().length()==0){
  			for (int i=0;i<leftInstances.size();i++)
  				leftFilterInstances.add(leftInstances.get(i));
  		}else {
  			int filterLength = jText.getText().length();
  			for (int i = 0; i< leftInstances.size(); i++){
  		    String leftInstance = (String) leftInstances.get(i);
  				if (leftInstance.length() >= filterLength && leftInstance.substring(0, filterLength).equals(jText.getText()))
  					leftFilterInstances.add(leftInstance);
  			}
  		}
  	} else
  		for (int i = 0; i < leftInstances.size(); i++)
  			leftFilterInstances.add(leftInstances.get(i));
  	
  	DefaultListModel listLeftModel = (DefaultListModel) jListLeft.getModel();
    DefaultListModel listRightModel = (DefaultListModel) jListRight.getModel();
    setListContent(leftFilterInstances, listLeftModel);
    setListContent(rightInstances, listRightModel);
  }
  
  /**
   * set list selection after dragging it from one to another
   * @param chosenList
   * @param chosenModel
   * @param selectValue
   */
  private void setSelectedValue(JList chosenList, DefaultListModel chosenModel, Object[] selectValue){
  	// Each value is found by equality in the rebuilt model. A value that is not found leaves its
  	// slot at the default 0, which selects the first row.
  	if (selectValue.length > 0) {
  		int[] selectedIndex = new int[selectValue.length];
  		for (int i = 0; i < selectValue.length; i++) {
  			String tempValue = (String) selectValue[i];
  			for (int j = 0; j < chosenModel.getSize(); j++)
  				if (chosenModel.get(j).equals(tempValue)) {
  					selectedIndex[i]=j;
  					break;
  				}

  		}
  		chosenList.setSelectedIndices(selectedIndex);

  	}
  }
  
  /**
   * Centers the dialog each time it is shown. For example, a 1920x1080 screen and a 487x387 dialog
   * give (1433/2, 693/2) = (716, 346) with integer division.
   */
  public void setVisible(boolean b) {
  	if(b) {
  		Dimension screenSize = getToolkit().getScreenSize();
  		Rectangle bounds =  getBounds();
  		setLocation((screenSize.width-bounds.width)/2, 
  				(screenSize.height-bounds.height)/2);
    }	
  	super.setVisible(b);
  } 
  
  /**
   * Launches the dialog on the event thread with an owner frame that is never made visible and
   * "mq" as the pc value.
   */
  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        JFrame JMultiInstances = new JFrame("Test");
        
        JMultiInstances.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        new JMultiInstanceDialog(JMultiInstances, true, "mq");
      }
    });
  }

}
