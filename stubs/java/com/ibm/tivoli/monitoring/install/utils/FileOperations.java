/*
 * Stand-in for the file helpers of the maker's install library, which cannot be had here.
 * Reads a file into a string, appends lines to a file, makes folders and temporary folders,
 * and lists the files under a folder that pass extension filters. None of these throws.
 */
package com.ibm.tivoli.monitoring.install.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

public class FileOperations
{
	private static final String ls = System.getProperty("line.separator");

	/**
	 * Returns the whole file as text, or "" when it cannot be read.
	 */
	public static String readFileToString(String fileName)
	{
		try
		{
			return new String(Files.readAllBytes(new File(fileName).toPath()));
		}
		catch (IOException e)
		{
			return "";
		}
	}

	/**
	 * Writes the line and a line end to the file, after its current contents when append is
	 * true; the file's parent folders are made first. A failure is ignored (trace output).
	 */
	public static void writeLineToFile(String line, String fileName, boolean append)
	{
		File f = new File(fileName);
		File parent = f.getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(f, append);
			out.write((line + ls).getBytes());
		}
		catch (IOException e)
		{
		}
		finally
		{
			if (out != null)
			{
				try { out.close(); } catch (IOException e) { }
			}
		}
	}

	/**
	 * Makes the folder and any missing parents.
	 */
	public static void mkDir(String dir)
	{
		new File(dir).mkdirs();
	}

	/**
	 * Returns the folder sub under the system's temporary folder, made if missing, or "" when
	 * it cannot be made.
	 */
	public static String getTempDir(String sub)
	{
		File dir = new File(System.getProperty("java.io.tmpdir"), sub);
		dir.mkdirs();
		return dir.isDirectory() ? dir.getAbsolutePath() : "";
	}

	/**
	 * Returns the full paths of the files under dir, at any depth, that pass one of the filters.
	 * A filter "e:<ending>" passes files whose name ends in <ending> (e.g. "e:.config"); with no
	 * filters every file passes. Folders themselves are not listed.
	 */
	public static Vector getRecurseiveFileList(String dir, Vector filters)
	{
		Vector list = new Vector();
		addFiles(new File(dir).getAbsoluteFile(), filters, list);
		return list;
	}

	private static void addFiles(File dir, Vector filters, Vector list)
	{
		File[] children = dir.listFiles();
		if (children == null)
			return;
		Arrays.sort(children);
		for (int i = 0; i < children.length; i++)
		{
			File f = children[i];
			if (f.isDirectory())
				addFiles(f, filters, list);
			else if (passes(f.getName(), filters))
				list.add(f.getPath());
		}
	}

	private static boolean passes(String name, Vector filters)
	{
		if (filters == null || filters.isEmpty())
			return true;
		for (int i = 0; i < filters.size(); i++)
		{
			String filter = (String) filters.elementAt(i);
			if (filter.startsWith("e:") && name.endsWith(filter.substring(2)))
				return true;
		}
		return false;
	}
}
