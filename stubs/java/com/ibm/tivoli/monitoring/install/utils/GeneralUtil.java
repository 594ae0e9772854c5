/*
 * Stand-in for the general helpers of the maker's install library, which cannot be had here.
 * Splits a string at a separator character into a Vector of fields, keeping empty fields.
 */
package com.ibm.tivoli.monitoring.install.utils;

import java.util.Vector;

public class GeneralUtil
{
	/**
	 * Returns the fields of s between the separators: n separators give n+1 fields, empty ones
	 * included ("a||b" gives a, "", b). A null string gives an empty Vector.
	 */
	public static Vector splitVector(char sep, String s)
	{
		Vector fields = new Vector();
		if (s == null)
			return fields;
		int from = 0;
		int at;
		while ((at = s.indexOf(sep, from)) != -1)
		{
			fields.add(s.substring(from, at));
			from = at + 1;
		}
		fields.add(s.substring(from));
		return fields;
	}
}
