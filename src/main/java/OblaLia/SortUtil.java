/*
 * Sorts lists of strings for the service window. Callers pass arrays that may end in unused null
 * slots and then read every entry of the result, so null slots are dropped: the result can be
 * shorter than the input.
 */
package OblaLia;

import java.util.ArrayList;
import java.util.Collections;

public class SortUtil
{
	/** The non-null entries of list in ascending order, as a new array. */
	public static String[] SortIt(String[] list)
	{
		ArrayList<String> kept = new ArrayList<String>();
		for (int i = 0; i < list.length; i++)
			if (list[i] != null)
				kept.add(list[i]);
		Collections.sort(kept);
		return kept.toArray(new String[kept.size()]);
	}
}
