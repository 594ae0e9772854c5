/*
 * Non-modal "please wait" window the installer shows while it unpacks a product and its
 * prerequisites; the installer retitles it for each package and disposes it at the end.
 */
package OblaLia;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class JProgressDialog2 extends JDialog
{
	public JProgressDialog2(JFrame owner, String title)
	{
		super(owner, title, false);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JPanel p = new JPanel(new BorderLayout(0, 8));
		p.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		p.setPreferredSize(new Dimension(440, 80));
		p.add(new JLabel("Installing, please wait ..."), BorderLayout.NORTH);
		p.add(bar, BorderLayout.CENTER);
		setContentPane(p);
		pack();
		setLocationRelativeTo(owner);
	}
}
