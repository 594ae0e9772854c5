/*
 * Updates a file of "key=value" lines: update() sets the value of every line whose key is in the
 * given table, appends the keys the file does not have yet (in key order) and keeps every other
 * line (comments, blank lines, other keys) as it is. A missing file is created.
 */
package OblaLia;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class KeyPairUpdate
{
	private String fileName;

	public KeyPairUpdate(String file)
	{
		fileName = file;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void update(Hashtable keyValues) throws IOException
	{
		Vector lines = MoreCSI.getBigKFile(fileName);
		if (lines == null)
			lines = new Vector();

		Hashtable seen = new Hashtable();
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.elementAt(i);
			String trimmed = line.trim();
			int eq = line.indexOf('=');
			if (eq <= 0 || trimmed.startsWith("#"))
				continue;
			String key = line.substring(0, eq).trim();
			if (!keyValues.containsKey(key))
				continue;
			// keep the text up to the value (key, "=" and the blanks after it)
			int v = eq + 1;
			while (v < line.length() && (line.charAt(v) == ' ' || line.charAt(v) == '\t'))
				v++;
			lines.setElementAt(line.substring(0, v) + String.valueOf(keyValues.get(key)), i);
			seen.put(key, key);
		}

		Vector missing = new Vector();
		for (Enumeration e = keyValues.keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			if (!seen.containsKey(key))
				missing.addElement(String.valueOf(key));
		}
		Collections.sort(missing);
		for (int i = 0; i < missing.size(); i++)
		{
			String key = (String) missing.elementAt(i);
			lines.addElement(key + "=" + String.valueOf(keyValues.get(key)));
		}

		String err = MoreCSI.createBigKFile(fileName, lines);
		if (err.length() > 0)
			throw new IOException(err);
	}
}
