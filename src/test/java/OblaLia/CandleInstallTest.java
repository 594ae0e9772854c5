package OblaLia;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * The console installer on a media folder made here from text. The entitlement check at the start
 * of main stays in force: one test shows that main stops there; the others begin behind it, with
 * the calls main makes after it (constructors, initCandleHome, the menus, installProd ...).
 */
public class CandleInstallTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private StandInHome h;
	private File media;
	private final String arch = StandInHome.arch();
	private final String ls = System.getProperty("line.separator");
	private InputStream stdin = System.in;

	@Before
	public void setUp() throws Exception
	{
		h = new StandInHome(tmp.newFolder("home"));
		media = tmp.newFolder("media", "unix");
		write(media, "archdsc.tbl", arch + "|" + new ProductDB(h.home.getPath()).getOSDescFromOS(arch) + "|\n");
		write(media, "proddsc.tbl", "gw|Sample Gateway Agent|ccc|\nvl|Sample Volume Agent|ccc|\n");
		write(media, "cienv.ver", "VRMF = 06200000\nver = 620\nrel = 0\n");
		pkg(media, "gw" + arch, 620, "none");
		pkg(media, "vl" + arch, 620, "gw" + arch + "|620|1|");
	}

	@After
	public void tearDown() throws Exception
	{
		System.setIn(stdin);
	}

	private static void write(File dir, String name, String text) throws Exception
	{
		Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File dir, String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}

	/** A package <base>.jar holding <arch>/<pc>/bin/<pc>.txt and tmp/<base>.ver, with <base>.ver beside it. */
	private void pkg(File dir, String base, int ver, String preReq) throws Exception
	{
		String pc = base.substring(0, 2);
		String verText = "VRMF = 0" + ver + "0000\nver = " + ver + "\nrel = 1\nrunArch = " + arch
				+ "\nnumElements = 1\npreReq = " + preReq + "\nsize = 100\n";
		write(dir, base + ".ver", verText);
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, base + ".jar")));
		String[] dirs = { arch + "/", arch + "/" + pc + "/", arch + "/" + pc + "/bin/", "tmp/" };
		for (String d : dirs)
			jar.putNextEntry(new ZipEntry(d));
		jar.putNextEntry(new ZipEntry(arch + "/" + pc + "/bin/" + pc + ".txt"));
		jar.write((base + " level " + ver + "\n").getBytes("UTF-8"));
		jar.putNextEntry(new ZipEntry("tmp/" + base + ".ver"));
		jar.write(verText.getBytes("UTF-8"));
		jar.close();
	}

	private CandleInstall installer(CandleProducts prods) throws Exception
	{
		CandleInstall install = prods instanceof CandleFixPacks
				? new CandleInstallFixPacks(h.home.getPath(), media.getPath(), arch, prods.getProdInfo(), false, false)
				: new CandleInstall(h.home.getPath(), media.getPath(), arch, prods.getProdInfo(), false, false);
		assertTrue(install.initCandleHome(prods.getRegPath(), false));
		return install;
	}

	private void answers(String text)
	{
		System.setIn(new ByteArrayInputStream(text.getBytes()));
	}

	private void installAll(String answers) throws Exception
	{
		CandleProducts prods = new CandleProducts(h.home.getPath(), media.getPath());
		assertTrue(prods.arePkgsAvail());
		CandleInstall install = installer(prods);
		answers(answers);
		Runtime rt = Runtime.getRuntime();
		String desc = install.selectOSDescFromList(rt, ls, prods.getListOfOpSys(media.getPath()));
		Vector chosen = install.selectProdDescFromList(rt, ls, prods.getListOfProducts(media.getPath(), desc));
		assertTrue(install.initCandleHome(prods.getRegPath(), true));
		for (int i = 0; i < chosen.size(); i++)
		{
			String spec = prods.getPkgToInstall((String) chosen.elementAt(i), desc);
			assertEquals("Newer", install.checkLevel(spec));
			assertTrue(install.checkPreReqLevels(spec, prods.getRegPath()).isEmpty());
			assertTrue(spec, install.installProd(spec, prods.getRegPath()));
		}
	}

	private void assertInstalled(String pc) throws Exception
	{
		assertTrue(h.read(arch + "/" + pc + "/bin/" + pc + ".txt").startsWith(pc + arch + " level"));
		assertTrue(h.read("registry/" + pc + arch + ".ver").contains("installDate = "));
		assertTrue(h.read("registry/proddsc.tbl").contains(pc + "|Sample "));
	}

	@Test
	public void mainStopsAtTheEntitlementCheck() throws Exception
	{
		StandInHome.Result r = h.run("", "OblaLia.CandleInstall", "-ch", h.home.getPath(), "-dl", media.getPath(),
				"-sa", "1000000", "-ty", "prod", "-ca", arch, "-k", "1A2B3C4D", "-i", "gw620");
		assertEquals(1, r.status);
		assertTrue(r.output, r.output.contains("You are not entitled to install from this media."));
		assertFalse(new File(h.path("registry/gw" + arch + ".ver")).exists());
	}

	@Test
	public void consoleInstallOfTwoProducts() throws Exception
	{
		installAll("1\ny\n3\ny\n");
		assertInstalled("gw");
		assertInstalled("vl");
		assertTrue(new InstalledProducts(h.home.getPath()).getAllProdInfo().contains("Sample Volume Agent V620R1 @ "
				+ new ProductDB(h.home.getPath()).getOSDescFromOS(arch)));
	}

	@Test
	public void aFixPackMergesItsFixLineIntoTheProduct() throws Exception
	{
		installAll("1\ny\n1\ny\n");
		File fixes = tmp.newFolder("fixes", "unix");
		media = fixes;
		pkg(fixes, "gw" + arch + "fp1", 620, "gw" + arch + "|620|1|");
		write(fixes, "gw" + arch + "fp1.ver", read(fixes, "gw" + arch + "fp1.ver")
				.replace("VRMF = 06200000", "VRMF = 06200100").replace("rel = 1", "rel = 2") + "prodPkg = gw" + arch + "\n");
		CandleFixPacks prods = new CandleFixPacks(h.home.getPath(), fixes.getPath());
		CandleInstall install = installer(prods);
		String spec = "gw" + arch + "fp1.jar|ALL|";
		assertEquals("Newer", install.checkLevel(spec));
		assertTrue(install.installProd(spec, prods.getRegPath()));
		assertTrue(h.read("registry/gw" + arch + ".ver").contains("fixID = gw" + arch + "fp1|620|2|620|1|"));
	}

	@Test
	public void silentInstallTakesTheProductsOfTheResponseFile() throws Exception
	{
		File resp = tmp.newFile("silent.txt");
		Files.write(resp.toPath(), ("# silent install\nINSTALL_FOR_PLATFORM=" + arch + "\nINSTALL_PRODUCT=vl\n").getBytes());
		String parms = Utilities.PromptForInput(null, h.home.getPath(), null, null, resp.getPath(), false, false);
		assertEquals("INSTALL_FOR_PLATFORM=" + arch + " INSTALL_PRODUCT=vl", parms.trim());
		CandleProducts prods = new CandleProducts(h.home.getPath(), media.getPath());
		CandleInstall install = installer(prods);
		String spec = prods.getPkgToInstall(prods.getProdDescFromPC("vl"), prods.getOSDescFromOS(arch));
		assertTrue(install.installProd(spec, prods.getRegPath()));
		assertInstalled("gw");
		assertInstalled("vl");
	}

	@Test
	public void graphicalInstallShowsProgressAndInstallsThePrerequisite() throws Exception
	{
		CandleProducts prods = new CandleProducts(h.home.getPath(), media.getPath());
		CandleInstall install = installer(prods);
		jinstall_agents.cp = prods;
		jinstall_agents.install_agents1 = new JFrame();
		assertTrue(install.installProdGUI("vl" + arch + ".jar|ALL|", prods.getRegPath()));
		assertInstalled("gw");
		assertInstalled("vl");
		assertTrue(install.getPkgsInstalled().contains("gw" + arch + ".jar|ALL|"));
	}

	@Test
	public void levelsAreComparedWithTheInstalledOne() throws Exception
	{
		installAll("1\ny\n1\ny\n");
		Hashtable newer = new Hashtable();
		String[] levels = { "610", "620", "630" };
		String[] expected = { "Older", "Same", "Newer" };
		for (int i = 0; i < levels.length; i++)
		{
			Vector lines = new Vector();
			lines.addElement("VRMF = 0" + levels[i] + "0000");
			lines.addElement("ver = " + levels[i]);
			lines.addElement("rel = 1");
			newer.put("gw" + arch, lines);
			CandleInstall install = new CandleInstall(h.home.getPath(), media.getPath(), arch, newer, false, false);
			assertTrue(install.initCandleHome(new CandleProducts(h.home.getPath(), media.getPath()).getRegPath(), true));
			assertEquals(levels[i], expected[i], install.checkLevel("gw" + arch + ".jar|ALL|"));
		}
	}

	@Test
	public void anUnmetPrerequisiteIsReported() throws Exception
	{
		installAll("1\ny\n1\ny\n");
		write(media, "vl" + arch + ".ver", read(media, "vl" + arch + ".ver").replace("|620|1|", "|630|1|"));
		CandleProducts prods = new CandleProducts(h.home.getPath(), media.getPath());
		Vector unmet = installer(prods).checkPreReqLevels("vl" + arch + ".jar|ALL|", prods.getRegPath());
		assertEquals(1, unmet.size());
		assertTrue(unmet.toString(), ((String) unmet.elementAt(0)).contains("Sample Gateway Agent V630R1"));
	}
}
