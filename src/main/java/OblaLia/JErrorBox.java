/*
 * Message box with one or two lines of text and an OK button that closes it. Built by the
 * constructor; the caller shows it with setVisible(true) and may dispose it afterwards.
 */
package OblaLia;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JErrorBox extends ChoiceDialog
{
	public JErrorBox(JFrame owner, String title, String msg, boolean modal)
	{
		this(owner, title, msg, null, modal);
	}

	public JErrorBox(JFrame owner, String title, String line1, String line2, boolean modal)
	{
		super(owner, title, modal, false, "OK");
		JPanel p = new JPanel(new GridLayout(0, 1, 0, 4));
		p.add(new JLabel(line1));
		if (line2 != null)
			p.add(new JLabel(line2));
		build(p);
	}

	boolean ok()
	{
		return true;
	}
}
