/*
 * Asks the installer's GUI prompt (its prompt lines) in a dialog with a text field that starts
 * with the default value. Built by the constructor, shown by the caller; OK puts the text in
 * Utilities.UserInput; Cancel leaves it null, which ends the prompting.
 */
package OblaLia;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JGetUserInput extends ChoiceDialog
{
	private final JTextField field;

	public JGetUserInput(JFrame owner, String title, String dflt, String[] promptLines, boolean modal,
			int lineCount, int defaultLen)
	{
		super(owner, title, modal, false, "OK", "Cancel");
		JPanel lines = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < lineCount && i < promptLines.length; i++)
			if (promptLines[i] != null)
				lines.add(new JLabel(promptLines[i]));
		field = field();
		field.setColumns(Math.max(20, Math.min(defaultLen + 5, 60)));
		field.setText(dflt);
		JPanel p = new JPanel(new BorderLayout(0, 8));
		p.add(lines, BorderLayout.CENTER);
		p.add(field, BorderLayout.SOUTH);
		build(p);
		Utilities.UserInput = null;
	}

	/** The input field: plain text here. */
	JTextField field()
	{
		return new JTextField();
	}

	boolean ok()
	{
		Utilities.UserInput = field.getText();
		return true;
	}
}
