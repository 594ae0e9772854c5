/*
 * Stand-in for the date helpers of the maker's install library, which cannot be had here.
 * Gives the current time and turns seconds since the epoch into a compact local-time stamp
 * (e.g. 20240131_142530) that is safe inside folder and file names.
 */
package com.ibm.tivoli.monitoring.install.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
	/**
	 * Returns the current time in milliseconds since the epoch.
	 */
	public static long getCurrentTime()
	{
		return System.currentTimeMillis();
	}

	/**
	 * Returns the stamp of the given seconds since the epoch: yyyyMMdd_HHmmss when withTime is
	 * true, else yyyyMMdd. style picks the form of the text; every caller passes 1, the compact
	 * form above, which is the only form given here.
	 */
	public static String convertSecondsToDate(long secs, boolean withTime, int style)
	{
		String pattern = withTime ? "yyyyMMdd_HHmmss" : "yyyyMMdd";
		return new SimpleDateFormat(pattern).format(new Date(secs * 1000L));
	}
}
