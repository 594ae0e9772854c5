/*
 * Reversible scrambling of a password that is written into an agent's configuration for the agent
 * to read back. Character i (from 0) of the text becomes (c + key + i) mod 65536, written as four
 * lower-case hexadecimal digits; unScramble does the reverse. The result holds only 0-9 and a-f.
 */
package OblaLia;

public class EGG1
{
	public static String scramble(String text, int key)
	{
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length() * 4);
		for (int i = 0; i < text.length(); i++)
		{
			int v = (text.charAt(i) + key + i) & 0xFFFF;
			String h = Integer.toHexString(v);
			for (int k = h.length(); k < 4; k++)
				sb.append('0');
			sb.append(h);
		}
		return sb.toString();
	}

	/**
	 * @return the plain text, or the input unchanged when it is not scrambled text
	 */
	public static String unScramble(String text, int key)
	{
		if (text == null || text.length() % 4 != 0)
			return text;
		StringBuffer sb = new StringBuffer(text.length() / 4);
		for (int i = 0; i < text.length() / 4; i++)
		{
			int v;
			try
			{
				v = Integer.parseInt(text.substring(i * 4, i * 4 + 4), 16);
			}
			catch (NumberFormatException e)
			{
				return text;
			}
			sb.append((char) ((v - key - i) & 0xFFFF));
		}
		return sb.toString();
	}
}
