/*
 * JGetUserInput for secret values: the same dialog with a password field, so that the typed
 * text is not shown. OK puts the text in Utilities.UserInput.
 */
package OblaLia;

import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class JHideUserInput extends JGetUserInput
{
	public JHideUserInput(JFrame owner, String title, String dflt, String[] promptLines, boolean modal,
			int lineCount, int defaultLen)
	{
		super(owner, title, dflt, promptLines, modal, lineCount, defaultLen);
	}

	JTextField field()
	{
		return new JPasswordField();
	}
}
