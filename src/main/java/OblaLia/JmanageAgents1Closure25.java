/*
 * Leaves the agent management window: stops and clears UG, then either shows the JFrame1.CIC
 * window again or, when ManageOnly is set, exits the program.
 */
package OblaLia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmanageAgents1Closure25
        extends MouseAdapter
{
    private final jmanage_agents1 this$0;

    JmanageAgents1Closure25(jmanage_agents1 this$1)
    {
        this$0 = this$1;
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        this$0.UG.stop();
        this$0.UG = null;
        if (!JFrame1.ManageOnly)
        {
            jmanage_agents1.manage_agents1.setVisible(false);
            JFrame1.CIC.setVisible(true);
        } else
        {
            System.exit(0);
        }
    }
}
