/*
 * Static helpers: one reads a typed line from standard input, the other copies a file byte for
 * byte.
 */
package utilities;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

  public class RobUtil
  {
    public static String readString()
    {
      int character;
      String s = "";
      while(true)
      {
	try
        {
          character = System.in.read();
          // A negative value means end of input; the newline is dropped, and trim also removes a
          // trailing carriage return.
          if (character < 0 || (char)character == '\n')
            break;
          s = s+(char)character;
        }
        catch(IOException e)
        {
          System.out.println("\n Caught Exception:  " + e);
          break;
        }
      }
      return s.trim();
    }

    public static void copyFile(String filein, String fileout)
      throws IOException
    {
      int charsRead=0;
      byte[] buf = new byte[128];
      InputStream in=new FileInputStream(filein);
      try
      {
        OutputStream out=new FileOutputStream(fileout);
        try
        {
          // Copies in 128-byte chunks; the nested finally blocks close the output, then the input,
          // even when a read or write throws.
          while((charsRead=in.read(buf))!=-1)
            out.write(buf, 0, charsRead);
        }
        finally
        {
          out.close();
        }
      }
      finally
      {
        in.close();
      }
    }

  }
