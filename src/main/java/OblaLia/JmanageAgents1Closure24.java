/*
 * Stops the services of the selected agents on mouse release, only when setSelectedIcons accepts
 * the STOP action, then sets doUpdate.
 */
package OblaLia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmanageAgents1Closure24
        extends MouseAdapter
{
    private final jmanage_agents1 this$0;

    JmanageAgents1Closure24(jmanage_agents1 this$1)
    {
        this$0 = this$1;
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        if (!this$0.setSelectedIcons("STOP"))
            return;
        this$0.doStopService();
        this$0.doUpdate = true;
    }
}
