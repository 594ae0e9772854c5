/*
 * Asks what to start for the "um" agent: its instances, its console interface, or both. Sets
 * JFrame1.StartUM and JFrame1.StartCI (both false on Cancel). When the agent already runs, only
 * the console is ticked at first.
 */
package OblaLia;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class JStartUM extends ChoiceDialog
{
	private final JCheckBox agent;
	private final JCheckBox console;

	public JStartUM(jmanage_agents1 owner, boolean umRunning, boolean modal)
	{
		super(owner, "Start agent", modal, true, "OK", "Cancel");
		JFrame1.StartUM = false;
		JFrame1.StartCI = false;
		agent = new JCheckBox("Start the agent instances", !umRunning);
		console = new JCheckBox("Start the console interface", umRunning);
		JPanel p = new JPanel(new GridLayout(0, 1, 0, 4));
		p.add(agent);
		p.add(console);
		open(p);
	}

	boolean ok()
	{
		JFrame1.StartUM = agent.isSelected();
		JFrame1.StartCI = console.isSelected();
		return true;
	}
}
