/*
 * On any mouse release sets doUpdate; when the button-3 modifier bit (InputEvent.BUTTON3_MASK,
 * value 4) is present, it fills the popup menu's actions and shows it on the table at the click
 * point.
 */
package OblaLia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmanageAgents1Closure26
        extends MouseAdapter
{
    private final jmanage_agents1 this$0;

    JmanageAgents1Closure26(jmanage_agents1 this$1)
    {
        this$0 = this$1;
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        int i = mouseevent.getModifiers();
        this$0.doUpdate = true;
        if ((i & 4) != 0)
        {
            this$0.setPopupActionItems();
            this$0.getJPopupMenu().show(this$0.getJTable1(), mouseevent.getX(), mouseevent.getY());
        }
    }
}
