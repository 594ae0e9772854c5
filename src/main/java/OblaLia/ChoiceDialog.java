/*
 * Shared part of the small dialogs of the service window and the installer: a centre panel over
 * a row of buttons, centred on the owner (which may be null). A dialog that answers sets
 * JFrame1.Answer to false when it is built and to true when OK is pressed and ok() accepts;
 * closing the window counts as Cancel. Also builds the list and text-field panels they show.
 */
package OblaLia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

abstract class ChoiceDialog extends JDialog implements ActionListener
{
	private final boolean answers;
	/** The list of listPanel, or null; OK needs a selection in it. */
	JList<String> list;

	ChoiceDialog(Frame owner, String title, boolean modal, boolean answers, String... buttons)
	{
		super(owner, title, modal);
		this.answers = answers;
		if (answers)
			JFrame1.Answer = false;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel row = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (int i = 0; i < buttons.length; i++)
		{
			JButton b = new JButton(buttons[i]);
			b.addActionListener(this);
			row.add(b);
			if (i == 0)
				getRootPane().setDefaultButton(b);
		}
		getContentPane().add(row, BorderLayout.SOUTH);
	}

	/** A modal OK/Cancel list dialog that answers, built and shown at once. */
	ChoiceDialog(Frame owner, String title, String prompt, String[] entries, boolean multiple, boolean modal)
	{
		this(owner, title, modal, true, "OK", "Cancel");
		open(listPanel(prompt, entries, multiple));
	}

	/** Puts centre above the buttons, sizes the dialog and centres it on its owner. */
	void build(Component centre)
	{
		JPanel pad = new JPanel(new BorderLayout());
		pad.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pad.add(centre, BorderLayout.CENTER);
		getContentPane().add(pad, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/** Builds the dialog and shows it; a modal one returns from here once it is closed. */
	void open(Component centre)
	{
		build(centre);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (pressed(e.getActionCommand()))
			dispose();
	}

	/** Handles a button and tells whether the dialog closes. Any button but OK closes it. */
	boolean pressed(String button)
	{
		if (!button.equals("OK"))
			return true;
		if (list != null && list.isSelectionEmpty())
		{
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		if (!ok())
			return false;
		if (answers)
			JFrame1.Answer = true;
		return true;
	}

	/** Stores the choice when OK is pressed; false keeps the dialog open. */
	abstract boolean ok();

	/** A prompt over a list of the entries, null and empty slots left out; the first is selected. */
	JComponent listPanel(String prompt, String[] entries, boolean multiple)
	{
		DefaultListModel<String> model = new DefaultListModel<String>();
		for (int i = 0; i < entries.length; i++)
			if (entries[i] != null && entries[i].length() > 0)
				model.addElement(entries[i]);
		list = new JList<String>(model);
		list.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
		list.setVisibleRowCount(8);
		if (!model.isEmpty())
			list.setSelectedIndex(0);
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(380, 170));
		JPanel p = new JPanel(new BorderLayout(0, 6));
		p.add(new JLabel(prompt), BorderLayout.NORTH);
		p.add(scroll, BorderLayout.CENTER);
		return p;
	}

	/** The selected entries of the list. */
	String[] picked()
	{
		List<String> v = list.getSelectedValuesList();
		return v.toArray(new String[v.size()]);
	}

	/** A read-only text area that wraps the text at word ends, looking like a label. */
	static JTextArea wrapped(String text, int columns)
	{
		JTextArea area = new JTextArea(text);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setEditable(false);
		area.setFocusable(false);
		area.setOpaque(false);
		area.setFont(UIManager.getFont("Label.font"));
		area.setColumns(columns);
		// give it its width first, so that its preferred height counts the wrapped lines
		area.setSize(area.getPreferredSize().width, Short.MAX_VALUE);
		return area;
	}

	/** A prompt over a grid of new text fields (fields[row][column]) under the column heads. */
	static JPanel fieldGrid(String prompt, String[] heads, JTextField[][] fields)
	{
		JPanel grid = new JPanel(new GridLayout(0, heads.length, 6, 4));
		for (int c = 0; c < heads.length; c++)
			grid.add(new JLabel(heads[c]));
		for (int r = 0; r < fields.length; r++)
			for (int c = 0; c < heads.length; c++)
				grid.add(fields[r][c] = new JTextField(16));
		JPanel p = new JPanel(new BorderLayout(0, 8));
		p.add(wrapped(prompt, 32), BorderLayout.NORTH);
		p.add(grid, BorderLayout.CENTER);
		return p;
	}

	/**
	 * The rows of a field grid whose first field is filled, packed to the front, the fields of a row
	 * joined with "*%*"; padded with "" to at least slots entries.
	 */
	static String[] rows(JTextField[][] fields, int slots)
	{
		String[] out = new String[Math.max(slots, fields.length)];
		Arrays.fill(out, "");
		int n = 0;
		for (int r = 0; r < fields.length; r++)
		{
			String entry = fields[r][0].getText().trim();
			if (entry.length() == 0)
				continue;
			for (int c = 1; c < fields[r].length; c++)
				entry = entry + "*%*" + fields[r][c].getText().trim();
			out[n++] = entry;
		}
		return out;
	}

	/** The number of filled entries as text, or "None" when there is none (the default instance). */
	static String count(String[] entries)
	{
		int n = 0;
		for (int i = 0; i < entries.length; i++)
			if (entries[i].length() > 0)
				n++;
		return n == 0 ? "None" : String.valueOf(n);
	}
}
