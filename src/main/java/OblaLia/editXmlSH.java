/*
 * Keeps the list of SOAP hubs of a monitoring server, the file tables/<tems>/HTML/kshxhubs.xml:
 *   <SOAPHUBS><HUB name="<server name>" host="<host name>" port="<port>"/>...</SOAPHUBS>
 * parseXmlFileSH loads the file, initXmlFileSH starts a new list holding this server, editUserDataSH
 * lets the console user add and remove hubs and answers "save" or "quit", writeXmlFileSH writes it.
 */
package OblaLia;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public class editXmlSH
{
	static final String ROOT = "SOAPHUBS";
	static final String HUB = "HUB";
	static final String DEFAULT_PORT = "1920"; // the HTTP port a SOAP enabled server listens on

	private static Document doc = null;

	/**
	 * Loads the hub list.
	 *
	 * @return 0 when loaded, 1 when the file exists but cannot be read or parsed,
	 *         2 when the file is missing or empty (a new list is needed)
	 */
	public static int parseXmlFileSH(String path)
	{
		doc = null;
		File f = new File(path);
		if (!f.exists() || (f.isFile() && f.length() == 0))
			return 2;
		try
		{
			doc = newBuilder().parse(f);
			dropBlankText(doc.getDocumentElement());
			return 0;
		}
		catch (Exception e)
		{
			System.out.println("... Cannot read SOAP hubs file \"" + path + "\": " + e.getMessage());
			doc = null;
			return 1;
		}
	}

	/**
	 * Starts a new hub list that holds this server on this host.
	 */
	public static void initXmlFileSH(String tems)
	{
		try
		{
			doc = newBuilder().newDocument();
		}
		catch (Exception e)
		{
			System.out.println("... Cannot create a SOAP hubs list: " + e.getMessage());
			doc = null;
			return;
		}
		doc.appendChild(doc.createElement(ROOT));

		String host = "localhost";
		try
		{
			host = Utilities.GetHostName();
		}
		catch (Exception e)
		{
		}
		addHub(tems, host, DEFAULT_PORT);
	}

	/**
	 * Shows the hub list on the console and lets the user add and remove hubs.
	 *
	 * @return "save" when the list is to be written, "quit" when not
	 */
	public static String editUserDataSH(String tems)
	{
		if (doc == null || doc.getDocumentElement() == null)
		{
			System.out.println("... No SOAP hubs list to edit.");
			return "quit";
		}
		while (true)
		{
			showHubs(tems);
			System.out.print("Enter a = add a hub, r = remove a hub, s = save, q = quit without saving [s]: ");
			System.out.flush();
			String ans = readLine();
			if (ans == null || ans.length() == 0 || ans.toLowerCase().startsWith("s"))
				return "save";
			ans = ans.toLowerCase();
			if (ans.startsWith("q"))
				return "quit";
			if (ans.startsWith("a"))
				askAdd();
			else if (ans.startsWith("r"))
				askRemove();
			else
				System.out.println("Please enter a, r, s or q.");
		}
	}

	/**
	 * Writes the hub list.
	 */
	public static void writeXmlFileSH(String path)
	{
		if (doc == null)
			return;
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			t.transform(new DOMSource(doc), new StreamResult(new File(path)));
		}
		catch (Exception e)
		{
			System.out.println("... Cannot write SOAP hubs file \"" + path + "\": " + e.getMessage());
		}
	}

	private static DocumentBuilder newBuilder() throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		db.setErrorHandler(new DefaultHandler()); // errors are reported by the callers
		return db;
	}

	/**
	 * Removes the blank text between elements, so that the indenting writer does not add
	 * an extra empty line at every save.
	 */
	private static void dropBlankText(Node n)
	{
		Node c = n.getFirstChild();
		while (c != null)
		{
			Node next = c.getNextSibling();
			if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().length() == 0)
				n.removeChild(c);
			else if (c.getNodeType() == Node.ELEMENT_NODE)
				dropBlankText(c);
			c = next;
		}
	}

	private static Element[] hubs()
	{
		NodeList nl = doc.getDocumentElement().getElementsByTagName(HUB);
		Element[] res = new Element[nl.getLength()];
		for (int i = 0; i < res.length; i++)
			res[i] = (Element) nl.item(i);
		return res;
	}

	private static void addHub(String name, String host, String port)
	{
		Element root = doc.getDocumentElement();
		Element h = doc.createElement(HUB);
		h.setAttribute("name", name);
		h.setAttribute("host", host);
		h.setAttribute("port", port);
		root.appendChild(h);
	}

	private static void showHubs(String tems)
	{
		Element[] h = hubs();
		System.out.println("");
		System.out.println("SOAP hubs known to " + tems + ":");
		if (h.length == 0)
			System.out.println("   (none)");
		for (int i = 0; i < h.length; i++)
		{
			System.out.println("   " + (i + 1) + ")  " + h[i].getAttribute("name") + "  host="
					+ h[i].getAttribute("host") + "  port=" + h[i].getAttribute("port"));
		}
	}

	private static void askAdd()
	{
		String name = ask("Hub (server) name", "");
		if (name == null || name.length() == 0)
			return;
		Element[] h = hubs();
		for (int i = 0; i < h.length; i++)
		{
			if (h[i].getAttribute("name").equals(name))
			{
				System.out.println("Hub " + name + " is already in the list.");
				return;
			}
		}
		String host = ask("Host name of " + name, "");
		if (host == null || host.length() == 0)
			return;
		String port = ask("Port", DEFAULT_PORT);
		if (port == null)
			return;
		try
		{
			int p = Integer.parseInt(port);
			if (p <= 0 || p > 65535)
				throw new NumberFormatException();
		}
		catch (NumberFormatException e)
		{
			System.out.println("\"" + port + "\" is not a port number.");
			return;
		}
		addHub(name, host, port);
	}

	private static void askRemove()
	{
		Element[] h = hubs();
		if (h.length == 0)
			return;
		String num = ask("Number of the hub to remove", "");
		if (num == null || num.length() == 0)
			return;
		int n;
		try
		{
			n = Integer.parseInt(num);
		}
		catch (NumberFormatException e)
		{
			n = 0;
		}
		if (n < 1 || n > h.length)
		{
			System.out.println("There is no hub number " + num + ".");
			return;
		}
		Node parent = h[n - 1].getParentNode();
		parent.removeChild(h[n - 1]);
	}

	private static String ask(String prompt, String dflt)
	{
		if (dflt.length() > 0)
			System.out.print(prompt + " [" + dflt + "]: ");
		else
			System.out.print(prompt + ": ");
		System.out.flush();
		String s = readLine();
		if (s == null)
			return null;
		if (s.length() == 0)
			return dflt;
		return s;
	}

	/**
	 * Reads one line from the console, byte by byte like the other console readers of this
	 * program (so no input is read ahead); null at end of input.
	 */
	private static String readLine()
	{
		StringBuffer sb = new StringBuffer();
		try
		{
			int c = System.in.read();
			if (c < 0)
				return null;
			while (c >= 0 && c != '\n')
			{
				sb.append((char) c);
				c = System.in.read();
			}
		}
		catch (IOException e)
		{
			return null;
		}
		return sb.toString().trim();
	}
}
