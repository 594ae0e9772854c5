/*
 * The service window's table of installed services; a plain JTable that the window fills with
 * its StringTableModel and icon renderer.
 */
package OblaLia;

import javax.swing.JTable;

public class JTableP extends JTable
{
}
