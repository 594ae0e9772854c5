/*
 * Asks for the brokers whose agent instances to start or stop, each with the agent instance name.
 * Sets JFrame1.mqsi_brokers (6 entries "broker*%*instance" first, "" for unused ones) and
 * JFrame1.nummqsi_brokers (their count as text, or "None" for the default instance). Rows without
 * a broker name are left out. JFrame1.Answer is true on OK.
 */
package OblaLia;

import javax.swing.JTextField;

public class JMQSIBrokers extends ChoiceDialog
{
	private final JTextField[][] names = new JTextField[6][2];

	public JMQSIBrokers(jmanage_agents1 owner, boolean startMode, boolean modal)
	{
		super(owner, (startMode ? "Start" : "Stop") + " agent instances", modal, true, "OK", "Cancel");
		open(fieldGrid("Enter the brokers whose agent instances to " + (startMode ? "start" : "stop")
				+ ". Rows without a broker are left out; leave all rows empty for the default instance.",
				new String[] { "Broker", "Agent instance" }, names));
	}

	boolean ok()
	{
		JFrame1.mqsi_brokers = rows(names, 6);
		JFrame1.nummqsi_brokers = count(JFrame1.mqsi_brokers);
		return true;
	}
}
