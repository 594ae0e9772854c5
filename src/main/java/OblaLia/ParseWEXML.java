/*
 * Reads an application-server agent's XML file (config/kwe.xml or kwe_<inst>_##_<host>.xml) and
 * keeps the value of its WASAppServerRoot attribute (the attribute Utilities.CreateWEXMLFile
 * writes) for GetServerRoot. A missing or unreadable file, or no such attribute, gives "".
 */
package OblaLia;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public class ParseWEXML
{
	static final String ATTR = "WASAppServerRoot";

	private static String serverRoot = "";

	public ParseWEXML(String xmlPath)
	{
		serverRoot = "";
		File f = new File(xmlPath);
		if (!f.isFile())
			return;
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setErrorHandler(new DefaultHandler()); // no parser messages on the console
			Document doc = db.parse(f);
			NodeList all = doc.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++)
			{
				Element e = (Element) all.item(i);
				if (e.hasAttribute(ATTR))
				{
					serverRoot = e.getAttribute(ATTR).trim();
					return;
				}
			}
		}
		catch (Exception e)
		{
			// not well-formed: take the attribute from the text, as CreateWEXMLFile writes it
			serverRoot = scanText(f);
		}
	}

	public static String GetServerRoot()
	{
		return serverRoot;
	}

	private static String scanText(File f)
	{
		try
		{
			InputStream in = new FileInputStream(f);
			byte[] buf = new byte[(int) f.length()];
			int n = 0;
			try
			{
				int r;
				while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0)
					n += r;
			}
			finally
			{
				in.close();
			}
			Matcher m = Pattern.compile(ATTR + "\\s*=\\s*\"([^\"]*)\"").matcher(new String(buf, 0, n, "UTF-8"));
			if (m.find())
				return m.group(1).trim();
		}
		catch (Exception e)
		{
		}
		return "";
	}
}
