/*
 * Handles mouse release on a help control by showing a JErrorBox that points to an installation
 * guide chosen by the JFrame1 install flags.
 */
package OblaLia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmanageAgents1Closure14
        extends MouseAdapter
{
    private final jmanage_agents1 this$0;

    JmanageAgents1Closure14(jmanage_agents1 this$1)
    {
        this$0 = this$1;
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        JErrorBox jerrorbox = null;
        // RomaInstall takes precedence over MQInstall; when neither is set, the general monitoring
        // guide is named.
        if (JFrame1.RomaInstall)
            jerrorbox = new JErrorBox(JFrame1.CIC, "Help", "Please refer to document RO54-6045 : Installation Guide", "for Roma BSP and Application Manager for UNIX.", true);
        else if (JFrame1.MQInstall)
            jerrorbox = new JErrorBox(JFrame1.CIC, "Help", "Please refer to document MF54-6110 : Installation Guide", "for MQSecure.", true);
        else
            jerrorbox = new JErrorBox(JFrame1.CIC, "Help", "Please refer to document :", "IBM Tivoli Monitoring 6.1.0 Installation and Set Up Guide", true);
        jerrorbox.setVisible(true);
        jerrorbox.dispose();
    }
}
