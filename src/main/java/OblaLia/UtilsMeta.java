/*
 * The questions of an agent meta file for Utilities.ProcessEAMetaFile. The product (ea) counts as
 * configured when CandleHome/config/ea.config exists. Meta file lines "prompt|required|answer"
 * (required Y or N; the answer may be missing) are the questions; other lines (# comments, blank
 * lines) are kept. saveMeta writes the file back with the Answers filled in.
 */
package OblaLia;

import java.io.File;
import java.util.Vector;

public class UtilsMeta
{
	public static String meta_file = "";
	public static int num_questions = 0;
	public static String[] Prompts = new String[0];
	public static boolean[] Required = new boolean[0];
	public static String[] Answers = new String[0];

	private static Vector lines = new Vector();   // every line of the meta file
	private static int[] lineOf = new int[0];      // line index of each question
	private static String[] reqText = new String[0];

	/**
	 * @return 0 ok; -1 product not configured; -2 its configuration cannot be read;
	 *         -3 meta file missing; -4 meta file cannot be read
	 */
	public static int initPrompts(String metaFile)
	{
		num_questions = 0;
		meta_file = (metaFile == null) ? "" : new File(metaFile).getAbsolutePath();

		String ch = Utilities.locateCandleHome();
		File cfg = new File(ch + File.separator + "config" + File.separator + "ea.config");
		if (!cfg.isFile())
			return -1;
		if (MoreCSI.getBigKFile(cfg.getPath()) == null)
			return -2;

		File mf = new File(meta_file);
		if (metaFile == null || !mf.isFile())
			return -3;
		Vector v = MoreCSI.getBigKFile(mf.getPath());
		if (v == null)
			return -4;

		Vector q = new Vector();
		for (int i = 0; i < v.size(); i++)
		{
			String t = ((String) v.elementAt(i)).trim();
			if (t.length() > 0 && !t.startsWith("#") && t.indexOf('|') > 0)
				q.addElement(Integer.valueOf(i));
		}

		lines = v;
		num_questions = q.size();
		Prompts = new String[num_questions];
		Required = new boolean[num_questions];
		Answers = new String[num_questions];
		lineOf = new int[num_questions];
		reqText = new String[num_questions];
		for (int k = 0; k < num_questions; k++)
		{
			lineOf[k] = ((Integer) q.elementAt(k)).intValue();
			String t = ((String) v.elementAt(lineOf[k])).trim();
			int p1 = t.indexOf('|');
			int p2 = t.indexOf('|', p1 + 1);
			Prompts[k] = t.substring(0, p1).trim();
			reqText[k] = ((p2 < 0) ? t.substring(p1 + 1) : t.substring(p1 + 1, p2)).trim();
			if (reqText[k].length() == 0)
				reqText[k] = "N";
			Required[k] = reqText[k].toUpperCase().startsWith("Y");
			Answers[k] = (p2 < 0) ? "" : t.substring(p2 + 1).trim(); // the answer may hold '|'
		}
		return 0;
	}

	/**
	 * Writes the meta file back with the current Answers.
	 */
	public static void saveMeta()
	{
		for (int k = 0; k < num_questions; k++)
		{
			String a = (Answers[k] == null) ? "" : Answers[k].replace('\n', ' ');
			lines.setElementAt(Prompts[k] + "|" + reqText[k] + "|" + a, lineOf[k]);
		}
		String err = MoreCSI.createBigKFile(meta_file, lines);
		if (err.length() > 0)
			System.out.println("Could not write metafile " + meta_file + " : " + err);
	}
}
