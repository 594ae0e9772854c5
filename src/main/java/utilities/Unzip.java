package utilities;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 *  This class extracts one or more files from a
 *  target Java Archive or 'zip' file.
 */
public class Unzip {

  private static String ls = System.getProperty("line.separator");

  private static boolean isWithin(String outdir, java.io.File f) throws java.io.IOException {
    String base = new java.io.File(outdir + File.separator).getCanonicalPath();
    String path = f.getCanonicalPath();
    if (! base.endsWith(File.separator))
        base = base + File.separator;
    return path.equals(base.substring(0, base.length() - 1)) || path.startsWith(base);
  }

  private static void closeQuietly(java.io.Closeable c) {
    try {
        if (c != null)
            c.close();
    }
    catch (java.io.IOException e) {
    }
  }

  public static boolean unzip(String archive, String outdir, String rootTok) {
        if (! unZipComp(archive, outdir, rootTok))
	    return false;
    return true;
  }

 /**
  * This method extracts files from a
  * target Java Archive or 'zip' file.
  * <pre>
  *  Parameters -
  *   String 	archive	   Name of the input jar or zip file
  *   String 	outdir	   Name of the output directory
  *   String 	rootTok	   Root directory of the archive
  *                        tokenized by the File.separator
  *
  * Only entries whose first path token equals rootTok are extracted,
  * with that token stripped from the output path.
  * </pre>
  **/
  private static boolean unZipComp(String archive, String outdir, String rootTok) {

    java.io.FileInputStream fis = null; java.io.BufferedInputStream bis = null;
    java.io.FileOutputStream fos = null; java.util.zip.ZipInputStream zis = null;
	java.util.zip.ZipEntry zipEntry = null; String zipStr = ""; String zSep = "/"; String tmpStr = "";
	java.io.File outFile = null; byte b[] = null; String outnameComp = null; int k = 0;
    java.util.StringTokenizer outfileNames = null; String zsep = File.separator;
    try {
       	fis = new java.io.FileInputStream(archive);
       	bis = new java.io.BufferedInputStream(fis);
	    zis = new java.util.zip.ZipInputStream(bis);

	    while ((zipEntry = zis.getNextEntry()) != null) {
            zipStr = zipEntry.getName();

            // only entries below rootTok are extracted
            outfileNames = new java.util.StringTokenizer(zipStr, zSep + zsep);
            if (outfileNames.countTokens() > 1) {
                String outFileTok = outfileNames.nextToken();
                if (outFileTok.equals(rootTok)) {

                    // for a directory, create all tokens with possible starting dir
			        if (zipEntry.isDirectory()) {
			    	    outnameComp = outdir;
                        while (outfileNames.hasMoreTokens()) {
                            outnameComp = outnameComp + zsep + outfileNames.nextToken();
                            outFile = new java.io.File(outnameComp);
					        if (isWithin(outdir, outFile) && ! outFile.exists())
					    	    outFile.mkdir();
                        }
			        }

			        // for a file, join the remaining tokens into the output path
			        else {	// !directory
			    	    outnameComp = outdir;
                        while (outfileNames.hasMoreTokens())
                            outnameComp = outnameComp + zsep + outfileNames.nextToken();

                        outFile = new java.io.File(outnameComp);
                        if (! isWithin(outdir, outFile))
                            continue;
			            fos = new java.io.FileOutputStream(outFile);
			            b = new byte[1024];
					    while ((k = zis.read(b)) >= 0)
					        fos.write(b, 0, k);
					    fos.close();
			        }
                }
			}
        }
	    zis.close();
	    bis.close();
	    fis.close();
	    return true;
    }
    catch (Exception e) {
	    closeQuietly(fos);
	    closeQuietly(zis);
	    closeQuietly(bis);
	    closeQuietly(fis);
	    return false;
    }
  }


 /**
  * This method extracts files from a
  * target Java Archive or 'zip' file.
  * <pre>
  * Parameters -
  *   String 	archive	   Name of the input jar or zip file
  *   String 	outdir	   Name of the output directory
  * </pre>
  **/
  public static boolean unzip(String archive, String outdir) {

    byte b[] = null; java.io.FileInputStream fis = null;
    java.io.BufferedInputStream bis = null;
    java.io.FileOutputStream fos = null; java.util.zip.ZipInputStream zis = null;
	java.util.zip.ZipEntry zipEntry = null; String zipStr = "";
	java.io.File outFileDir = null; java.io.File outFile = null;
    java.util.StringTokenizer outfileNames = null; String outfileName = "";
    int k = 0; String zsep = File.separator;
    try {
       	fis = new java.io.FileInputStream(archive);
       	bis = new java.io.BufferedInputStream(fis);
	    zis = new java.util.zip.ZipInputStream(bis);

	    while ((zipEntry = zis.getNextEntry()) != null) {
	        zipStr = zipEntry.getName();

			// create the directory for a directory entry and move on
			if (zipEntry.isDirectory()) {
			    outFileDir = new java.io.File(outdir + zsep + zipStr);
			    if (isWithin(outdir, outFileDir) && ! outFileDir.exists())
					outFileDir.mkdir();
				continue;
			}

            // parse out the file names from the zipfile string
	    	outfileNames = new java.util.StringTokenizer(zipStr, "/" + zsep);
			outfileName = outdir + zsep + outfileNames.nextToken();
			while (outfileNames.hasMoreTokens()) {
			    outFile = new java.io.File(outfileName);
			    if (isWithin(outdir, outFile) && ! outFile.exists())
					outFile.mkdir();
                outfileName = outfileName + zsep + outfileNames.nextToken();
            }

            outFile = new java.io.File(outfileName);
            if (! isWithin(outdir, outFile))
                continue;

    	    fos = new java.io.FileOutputStream(outFile);
		    b = new byte[1024];
		    while ((k = zis.read(b)) >= 0)
		        fos.write(b, 0, k);

		    // write the contents of the buffer to the filesystem
		    fos.close();

        }

	    zis.close();
	    bis.close();
	    fis.close();
        return true;
    }
    catch (Exception e) {
	    closeQuietly(fos);
	    closeQuietly(zis);
	    closeQuietly(bis);
	    closeQuietly(fis);
	    return false;
    }
  }

 /*
  * This method extracts files from a
  * target Java Archive or 'zip' file.
  * <pre>
  * Parameters -
  *   String 	archive	   Name of the input jar or zip file
  *   String 	outdir	   Name of the output directory
  *	long	msDelay    Duration to sleep after each written block
  * </pre>
  */
  public static boolean unzip(String archive, String outdir, long msDelay) {

    java.io.FileInputStream fis = null; java.io.BufferedInputStream bis = null;
    java.io.FileOutputStream fos = null; java.util.zip.ZipInputStream zis = null;
	java.util.zip.ZipEntry zipEntry = null; String zipStr = ""; String zSep = "/";
	java.io.File outFileDir = null; java.io.File outFile = null;
    java.util.StringTokenizer outfileNames = null; String outfileName = "";
    byte b[] = null; int k = 0; String zsep = File.separator;

    try {
       	fis = new java.io.FileInputStream(archive);
       	bis = new java.io.BufferedInputStream(fis);
	    zis = new java.util.zip.ZipInputStream(bis);

	    while ((zipEntry = zis.getNextEntry()) != null) {
	        zipStr = zipEntry.getName();

			// create the directory for a directory entry and move on
			if (zipEntry.isDirectory()) {
			    outFileDir = new java.io.File(outdir + zsep + zipStr);
 			    if (isWithin(outdir, outFileDir) && ! outFileDir.exists())
					outFileDir.mkdir();
				continue;
            }

            // parse out the file names from the zipfile string
	    	outfileNames = new java.util.StringTokenizer(zipStr, zSep + zsep);
			outfileName = outdir + zsep + outfileNames.nextToken();
			while (outfileNames.hasMoreTokens()) {
			    outFile = new java.io.File(outfileName);
			    if (isWithin(outdir, outFile) && ! outFile.exists())
			        outFile.mkdir();
                outfileName = outfileName + zsep + outfileNames.nextToken();
            }


            outFile = new java.io.File(outfileName);
            if (! isWithin(outdir, outFile))
                continue;
    	    try {
    	        fos = new java.io.FileOutputStream(outFile);
    	    }
    	    catch (java.io.FileNotFoundException fnf) {
			    // file could not be opened: move it aside and retry
			    outFile.renameTo(new java.io.File(outfileName + ".orig"));
			    System.out.println("In use file " + outfileName + " renamed to " + outfileName + ".orig");
     	        outFile = new java.io.File(outfileName);
    	        fos = new java.io.FileOutputStream(outFile);
    	    }

		    b = new byte[1024];
		    while ((k = zis.read(b)) >= 0) {
		        fos.write(b, 0, k);
		        if (msDelay > 0) Thread.sleep(msDelay);
		    }
		    // write the contents of the buffer to the filesystem
		    fos.close();
       }
	    zis.close();
	    bis.close();
	    fis.close();
	    return true;
    }

    catch (Exception e) {
        System.out.println(ls + "ERROR:" );
        System.out.println(ls + "" +" -> Description = " + e.toString());
        System.out.println( ls + " -> Message = " + e.getMessage());
        System.out.println(ls+ " -> Stack trace:" + ls);
        e.printStackTrace();
        System.out.println(ls);
	    closeQuietly(fos);
	    closeQuietly(zis);
	    closeQuietly(bis);
	    closeQuietly(fis);
	    return false;
    }
  }


 /*
  * This method extracts a .ver file from a
  * target Java Archive or 'zip' file.  The
  * entry is tmp/<archive base name>.ver for .j00, .jar, or .zip
  * archives, otherwise the extension is appended to the base name.
  * <pre>
  * Parameters -
  *   String 	archive	   Name of the input jar or zip file
  *   String 	outdir	   Name of the output directory
  * </pre>
  */
  public static boolean unzipVer(String archive, String outdir) {
    String zipStr = ""; java.util.zip.ZipFile zipfile = null;
    String zsep = "/";
    String extStr = "";
    InputStream zipinstream = null; FileOutputStream outstream = null;
	int dot = 0; int i= 0; int j = 0;
    try {
        zipStr = archive.substring((archive.lastIndexOf(zsep) + 1), archive.lastIndexOf('.'));	// base name without extension
        if (archive.endsWith(".jar") || archive.endsWith(".j00") || archive.endsWith(".zip"))
		    zipStr = "tmp" + zsep + zipStr + ".ver";			// tmp/<base>.ver
	    else {
		    extStr = archive.substring(archive.lastIndexOf('.') + 1).trim();
		    zipStr = "tmp" + zsep + zipStr + extStr + ".ver";		// tmp/<base><ext>.ver
		}

        // get the specified file from the zipFile object
        zipfile = new ZipFile(archive);
        zipinstream = zipfile.getInputStream(zipfile.getEntry(zipStr));
        byte b[] = new byte[1024];

        // write the file out to the specified output directory
        File outFile = new File(outdir + zsep + zipStr);
        outFile.getParentFile().mkdirs();
        outstream = new FileOutputStream(outFile);

        int k = 0;
        while ((k = zipinstream.read(b)) >= 0)
            outstream.write(b, 0, k);
        outstream.close();
        zipinstream.close();
        zipfile.close();
	    return true;
    }
    catch(java.io.EOFException eofe) {
	    closeQuietly(outstream);
	    closeQuietly(zipinstream);
	    closeQuietly(zipfile);
	    DebugOut dout = new DebugOut(outdir,"Unzip","unzipVer()");
	    dout.fileOn();
	    dout.println("Warning - EOF implied for " + archive);
	    dout.fileOff();
	    return true;
    }

    catch(Exception e) {
        closeQuietly(outstream);
        closeQuietly(zipinstream);
        closeQuietly(zipfile);
        System.out.println("ERROR - Unable to unzip VER file " + zipStr + "..." + e.toString());
        e.printStackTrace();
	    return false;
    }
  }


  // ////////////////////////////////////////////////////////////////

  public static void main(String[] args) {
    String infileName = args[0];
    String outdir = args[1];
    if(Unzip.unzipVer(infileName,outdir))
    	System.out.println("\n Unzipped .ver file from "+infileName+" to "+outdir);
    else
    	System.out.println("\n Error - could not unzip "+infileName+" to "+outdir);
  }

}//end class def
