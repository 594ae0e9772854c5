/*
 * Ends the whole program when the window is closed, rather than only hiding the window.
 */
package OblaLia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class JmanageAgents1Closure27
        extends WindowAdapter
{
    private final jmanage_agents1 this$0;

    JmanageAgents1Closure27(jmanage_agents1 this$1)
    {
        this$0 = this$1;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        System.exit(0);
    }
}
