/*
 * Starts the services of the selected agents on mouse release, only when setSelectedIcons accepts
 * the START action, then sets doUpdate.
 */
package OblaLia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmanageAgents1Closure23
        extends MouseAdapter
{
    private final jmanage_agents1 this$0;

    JmanageAgents1Closure23(jmanage_agents1 this$1)
    {
        this$0 = this$1;
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        if (!this$0.setSelectedIcons("START"))
            return;
        this$0.doStartService();
        this$0.doUpdate = true;
    }
}
