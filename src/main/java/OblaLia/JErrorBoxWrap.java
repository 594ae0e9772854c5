/*
 * Message box whose text is wrapped to the dialog's width, with an OK button that closes it.
 * It shows itself from the constructor (a modal one returns when OK is pressed); the caller
 * disposes it afterwards.
 */
package OblaLia;

import javax.swing.JFrame;

public class JErrorBoxWrap extends ChoiceDialog
{
	public JErrorBoxWrap(JFrame owner, String title, String text, boolean modal)
	{
		super(owner, title, modal, false, "OK");
		open(wrapped(text, 40));
	}

	boolean ok()
	{
		return true;
	}
}
