/*
 * Presents a console checklist of agent instances read from a discovery properties file and
 * returns the ones the user confirms. selectInstancesFromList loads and sorts the non-comment
 * lines, then loops: it redraws the list with [X] or [ ] marks, reads a line, and either quits,
 * inverts every flag, or toggles the numbers that parseEntry extracts. Quitting passes the marked
 * instances to dspInstancesSel, which asks askYesNo for confirmation; a "no" returns to the loop
 * with the marks kept.
 */
package OblaLia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;
import utilities.RobUtil;

public class MultiInstanceConsoleSelect
{
	/**
	 * Install root passed to the constructor; both the discovery file and the trace log are
	 * located under it.
	 */
	private String candleHome = "";
    private String fs = System.getProperty("file.separator");
    private String ls = System.getProperty("line.separator");    
	// constructor
	public MultiInstanceConsoleSelect(String ch)
    {
		candleHome = ch;
    }
    
	/**
	 * Returns the confirmed instances, which can be an empty vector if the user confirms with
	 * nothing marked, or null when the discovery file is missing, unreadable or has no instances.
	 * The loop below returns only through a confirmed quit.
	 */
	public Vector selectInstancesFromList()
    {
    String traceLog = candleHome + File.separatorChar + "logs" + File.separatorChar + "install_plugin_trace.log";
		String	className = "MultiInstanceConsoleSelect";
		String	methodName = "selectInstancesFromList";
		
    Vector instList = new Vector();
    String theDbLogin = "";
    String agentName = "";
    String instanceName = "";
		int	returnValue = 0;
		int	theAction = 0;
		int	theScope = 0;
		int	cnd2ret = 0;
		DebugOut deb = new DebugOut( candleHome,
            "MultiInstanceConsoleSelect", "selectInstancesFromList", false );
		deb.consoleOn();
		deb.fileOn();
		try
		{
			String	theFile = candleHome + fs + "InstallITM" + fs +
					"plugin/executionEvents/logs" + fs + "install_plugin_args_discovery.properties";
				
			// if the file is not there for whatever reason
			if ( !(new File(theFile).exists()) )
			{
				System.out.println("There are no instances for your selection!");
				System.out.println("Exit Creating multi-instances for the agent!");
				return(null);
			}
			
			String	theInline = "";
			RandomAccessFile	fd = new RandomAccessFile ( theFile, "r" );
			// read in the parameters
			while( ( theInline = fd.readLine()) != null )
			{
				// Only a "#" in the first column marks a comment; every other line counts as one
				// instance, kept exactly as read.
				if (theInline.indexOf("#") == 0)	//ignore the comments
					continue;
				instList.addElement(theInline);
			}
			fd.close();
		}
		catch(FileNotFoundException e)
		{
			AgentConfig.tempDebug( traceLog, className + "\t" +
					methodName + "\t" + "Exception: " + e.getMessage() );
            AgentConfig.tempDebug( traceLog, className + "\t" +
					methodName + "\t" + "Exit" );
            deb.consoleOff();
            deb.fileOff();
			return(null);
		}
		catch(Exception ee )
		{
			AgentConfig.tempDebug( traceLog, className + "\t" +
				methodName + "\t" + "Exception:" + ee.getMessage() );
			deb.consoleOff();
            deb.fileOff();
			return(null);
		}
		Vector temp2Vect = new Vector(10,2);
        Vector retVect = new Vector(10,2);
        // get the instances
        String[] instances;
        int listLength = instList.size();
        if( listLength == 0)
            return (null);
        instances = new String[ listLength ];
        // create a default boolean array
        Boolean[] booleans = new Boolean[listLength+1];
        for(int ii=0; ii<(listLength+1); ii++)
        	booleans[ii] = Boolean.FALSE;	
        try  {
            // copy vector into string array
            instList.copyInto(instances);
            // Sorting once here fixes the numbering: menu number n refers to instances[n-1] for
            // the rest of the session.
            Arrays.sort(instances);
        }
    	catch( Exception ex) {
    		deb.println( "ERROR:  "+ex);
    		deb.consoleOff();
            deb.fileOff();
    		return( null);
    	}
    	
        for( ;; )
		{
			int indexLimit = listLength +1;
			
			System.out.println(ls+"The following instances are available for selection "+ls);
			StringBuffer prefix = new StringBuffer();
			// if (all of the above) has been selected
			if( booleans[listLength] ){					
				for( int ii=0; ii<=listLength; ii++ )
				{
					prefix.setLength(0);
					// Numbers below 10 get an extra space so the labels line up, e.g. "[X] 9) "
					// and "[X]10) ".
					if((ii+1) < 10)
						prefix.append("[X] "+(ii + 1)+") ");
					else
						prefix.append("[X]"+(ii + 1)+") ");
					if(ii < listLength )
					{
						String element = instances[ii];
						System.out.println(prefix + element);
					}
					else
					{
						System.out.println(prefix + "all of the above");
					}
				}
			}
			else{
				for( int ii=0; ii<=listLength; ii++ )
				{
					prefix.setLength(0);
					if((ii+1) < 10){
						if( booleans[ii] )
							prefix.append("[X] "+(ii + 1)+") ");
						else
							prefix.append("[ ] "+(ii + 1)+") ");
					}
					else
					{
						if( booleans[ii] )
							prefix.append("[X]"+(ii + 1)+") ");
						else
							prefix.append("[ ]"+(ii + 1)+") ");
					}
					if(ii < listLength )
					{
						String element = instances[ii];
						System.out.println(prefix + element);
					}
					else
					{
						System.out.println(prefix + "all of the above");
					}
				}
			}
			System.out.println(ls+"Type the numbers for the instance you want to create, " +
                    "or type \"q\" to");
		System.out.println("quit selection.");
		System.out.println("If you enter more than one number, separate the numbers by a " +
                    "comma or");
		System.out.println( "a space.");
		System.out.print(ls + "Type your selections here:  ");
		System.out.flush();
		String theEntry = new String();
		theEntry = RobUtil.readString().trim();
			// A blank line just redraws the menu.
			if( theEntry.length() == 0 )continue;
			
			int indexQuit;
			// if "q" is selected
			if((indexQuit = theEntry.indexOf('q')) >= 0 ||
					(indexQuit = theEntry.indexOf('Q')) >= 0){
                // Gathers the marked instances in sorted order; a set "all" slot marks every
                // instance, as the menu shows.
                retVect.clear();
				for( int j = 0; j < listLength; j++ ){
					if( booleans[j] || booleans[listLength] ){
						retVect.add(instances[j]);
					}
				}
				if( dspInstancesSel( ls, retVect ) ){
                    retVect.trimToSize();
                    return(retVect);
                }
                // Confirmation was declined: the flags stay as they were and the menu is shown
                // again.
                temp2Vect.removeAllElements();
                retVect.removeAllElements();
				continue;
			}
			// The number one past the last instance, or the word "all", inverts every flag, the
			// "all" slot included, rather than setting them. The number must be one of the entry's
			// numbers, so with 5 instances an entry such as "16" is handled as ordinary numbers below.
			if( parseEntry(theEntry).contains(Integer.toString(indexLimit)) ||
					 theEntry.equalsIgnoreCase("all"))
			{
				for( int j = 0; j < listLength+1; j++ )
					booleans[j] = new Boolean(!booleans[j].booleanValue());
					continue;
			}
			
			temp2Vect = parseEntry( theEntry );
			// parseEntry returns empty when any token is not an integer, so one bad token rejects
			// the whole line.
			if( temp2Vect.isEmpty() )
			{
                System.out.println(ls+"ERROR - enter valid numbers from 1 to "+indexLimit+", or type \"q\" to quit selection" );
				continue;
			}
			
			// sort into an array
			boolean errStatus = true;
			int itemIndex; // zero-based index of the item to toggle
			String[] holder1 = new String[temp2Vect.size()];
			temp2Vect.copyInto( holder1 );
			// Sorted as strings, so "10" comes before "2"; the order only decides where an
			// out-of-range number stops the loop.
			Arrays.sort( holder1 );
			// Each in-range number flips its flag, so a repeated number cancels out: "2 2" leaves
			// instance 2 as it was.
			for( int j = 0; j < holder1.length; j++ )
			{
				int itemToCheck = Integer.parseInt(holder1[j]);
				if(itemToCheck>0 && itemToCheck <=listLength)
				{
					itemIndex = itemToCheck-1;
					if(booleans[itemIndex])
						booleans[itemIndex]=Boolean.FALSE;
					else
						booleans[itemIndex]=Boolean.TRUE;
				}
				else
				{
					// Flags flipped before this number stay flipped when the error is shown.
					errStatus = false;
					break;
				}
			}
			if(errStatus == false)
			{
				System.out.println(ls+"ERROR - enter valid numbers from 1 to "+indexLimit+", or type \"q\" to quit selection" );
				temp2Vect.removeAllElements();
				continue;
			}
		}
    }
	
	// break the input line into processable stuff
	private	 Vector 	parseEntry( String entry )
	{
		String	className = "";
		// Every character of this string is a delimiter, so spaces, tabs, line breaks, commas and
		// the apostrophes themselves all separate numbers: "1,3 4" yields 1, 3 and 4.
		String	theStrTok = "' ' '\t' '\r' '\n' ','";
		Vector	out_array = new Vector(10,2);
		StringTokenizer	st = new StringTokenizer( entry, theStrTok );
		while( st.hasMoreElements() )
		{
			String	theToken = (String) st.nextElement();
			try{
			// Parsing only tests the token; the token text is what is stored, and a signed value
			// such as "+2" or "-1" passes here and is range-checked by the caller.
			Integer	number = Integer.valueOf(theToken);
				out_array.addElement(theToken);
			}
			catch(Exception e)
			{
				// Any non-numeric token empties the result, which the caller treats as invalid
				// input.
				out_array.removeAllElements();
				return(out_array);
			}
		}
        out_array.trimToSize();
		return( out_array );
	}
    
    /**
     * Prints the selection sorted and returns true only when askYesNo answers "y"; pressing Enter
     * takes the default "y".
     */
    private boolean    dspInstancesSel(String ls, Vector retVect){
		String methodName = "";
		String className = "";
        String[] holder1 = new String[retVect.size()];
        retVect.copyInto( holder1 );
        Arrays.sort( holder1 );
        
		System.out.println(ls+"The following instances are selected to be created: "+ls);
        for( int i = 0; i < holder1.length; i++ )
        {
            String element = holder1[i];
            System.out.println("  "+element);
        }
        
        String s1 = askYesNo("Are your selections correct", "y");
        if( s1.equals("y"))
            return(true);
        return(false);
    }
    
	/**
	 * Repeats until it gets an answer: blank returns out_def, otherwise only the first letter
	 * counts, so "yes" gives "y" and "nope" gives "n"; anything else prompts again.
	 */
	private String askYesNo( String question, String out_def )
	{
		String	prefix = "";
		String	prompt = "";
		for( ;; )
		{
			System.out.print( prefix + question + " [ y or n; \"" + out_def + "\" is default ]? " );
			System.out.flush();
			String	entry = RobUtil.readString().trim();
			if( entry.length() == 0 )
				return( out_def );
			if( entry.startsWith("y") || entry.startsWith("Y") )
				return( "y" );
			if( entry.startsWith("n") || entry.startsWith("N") )
				return( "n" );
			System.out.println( prefix + "Please enter either \"y\" or \"n\"" );
		}
	}
}
