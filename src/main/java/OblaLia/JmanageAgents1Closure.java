/*
 * Fills the Actions menu on a mouse press, before the menu opens: setMenuActionItems enables its
 * items for the rows selected in the table.
 */
package OblaLia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmanageAgents1Closure
        extends MouseAdapter
{
    private final jmanage_agents1 this$0;

    JmanageAgents1Closure(jmanage_agents1 this$1)
    {
        this$0 = this$1;
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        this$0.setMenuActionItems();
    }
}
