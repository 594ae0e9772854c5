/*
 * Stand-in for the copy helpers of the maker's install library, which cannot be had here.
 * Copies a folder's contents into another folder at any depth, and deletes a folder tree.
 */
package com.ibm.tivoli.monitoring.install.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;

public class FileCopyUtil
{
	/**
	 * Copies what is in folder src into folder dst (made if missing), sub-folders included,
	 * replacing files of the same name and keeping their times. A plain file src is copied
	 * to dst, or into dst when dst is a folder.
	 */
	public static void copyFilesRecursive(File src, File dst) throws IOException
	{
		if (src.isDirectory())
		{
			if (!dst.isDirectory() && !dst.mkdirs())
				throw new IOException("Cannot make folder " + dst);
			File[] children = src.listFiles();
			if (children == null)
				throw new IOException("Cannot list folder " + src);
			for (int i = 0; i < children.length; i++)
				copyFilesRecursive(children[i], new File(dst, children[i].getName()));
		}
		else
		{
			File target = dst.isDirectory() ? new File(dst, src.getName()) : dst;
			Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
					StandardCopyOption.COPY_ATTRIBUTES);
		}
	}

	/**
	 * Deletes the file, or the folder with all it holds. A link is deleted, not followed.
	 * Nothing happens when it does not exist.
	 */
	public static void deleteFilesRecursive(File f) throws IOException
	{
		if (Files.isDirectory(f.toPath(), LinkOption.NOFOLLOW_LINKS))
		{
			File[] children = f.listFiles();
			if (children == null)
				throw new IOException("Cannot list folder " + f);
			for (int i = 0; i < children.length; i++)
				deleteFilesRecursive(children[i]);
		}
		Files.deleteIfExists(f.toPath());
	}
}
