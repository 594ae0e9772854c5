/*
 * Asks for the user id and password of a user allowed to run a command, under the caller's
 * prompt. Modal, shown by the constructor. OK keeps the two values; Skip, Cancel and closing the
 * window all make getSkip() true, since the caller only tells a pair from a skip.
 */
package OblaLia;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class JAuthUserDialog extends ChoiceDialog
{
	private final JTextField user = new JTextField(20);
	private final JPasswordField pass = new JPasswordField(20);
	private boolean skip = true;

	public JAuthUserDialog(JFrame owner, boolean modal, String prompt)
	{
		super(owner, "Authorized user", modal, false, "OK", "Skip", "Cancel");
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 4));
		fields.add(new JLabel("User id:"));
		fields.add(user);
		fields.add(new JLabel("Password:"));
		fields.add(pass);
		JPanel p = new JPanel(new BorderLayout(0, 8));
		p.add(wrapped(prompt, 40), BorderLayout.NORTH);
		p.add(fields, BorderLayout.CENTER);
		open(p);
	}

	boolean ok()
	{
		skip = false;
		return true;
	}

	public boolean getSkip()
	{
		return skip;
	}

	public String getUser()
	{
		return user.getText();
	}

	public String getPass()
	{
		return new String(pass.getPassword());
	}
}
