/*
 * Checks ProductDB's readers of version-file lines, its package classification and description
 * lookups, and the sorting helpers of SortUtil and ProductDB, all on the home stubs/home. A last
 * test checks that RunTimeChecks reports this machine's platform for a product the home has, and
 * None for one it lacks or for a row naming another platform.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/* The rules of the registry readers (ProductDB) and of SortUtil that the installer and the window rest on. */
public class ProductDBTest
{
	/**
	 * JUnit builds a new instance of the class for each test method, so each test gets its own
	 * ProductDB on the same relative path.
	 */
	private final ProductDB db = new ProductDB("stubs/home");

	/**
	 * Wraps the given lines in a raw Vector, the input shape the version-file readers take.
	 */
	private static Vector lines(String... l)
	{
		return new Vector(Arrays.asList(l));
	}

	@Test
	public void verFileValuesAreReadByKey()
	{
		// Keys appear with and without spaces around '=', and preReq appears on two lines, the
		// first holding two comma-separated entries, so the expected vector gathers three entries
		// in line order.
		Vector ver = lines("VRMF = 06200100", "ver = 620", "rel=x", "preReq = aa|1|2|, bb|3|4|", "preReq = cc|5|6|");
		assertEquals("06200100", db.getStrgFromVerFile(ver, "VRMF"));
		// A missing key gives an empty string, not null.
		assertEquals("", db.getStrgFromVerFile(ver, "size"));
		assertEquals(620, db.getIntFromVerFile(ver, "ver"));
		// A non-numeric value (rel=x) and a missing key (size) both give -1.
		assertEquals(-1, db.getIntFromVerFile(ver, "rel"));
		assertEquals(-1, db.getIntFromVerFile(ver, "size"));
		assertEquals(Arrays.asList("aa|1|2|", "bb|3|4|", "cc|5|6|"), db.getVectorFromVerFile(ver, "preReq"));
		// A missing key gives an empty vector, while a null line vector gives null instead.
		assertTrue(db.getVectorFromVerFile(ver, "fixID").isEmpty());
		assertNull(db.getVectorFromVerFile(null, "preReq"));
	}

	@Test
	public void packagesAreClassifiedAsProductSupportOrFix()
	{
		// Lines holding ver make a package (prodPkg or CODPkg), and lines naming a prodPkg make a
		// fix (prodFix or CODFix); an empty line vector is neither, and the result is an empty
		// string.
		assertEquals("prodPkg", db.whatAmI("lzlx8266", lines("ver = 620")));
		assertEquals("CODPkg", db.whatAmI("lztms", lines("ver = 620")));
		assertEquals("prodFix", db.whatAmI("lzlx8266fp1", lines("prodPkg = lzlx8266")));
		assertEquals("CODFix", db.whatAmI("lztmsfp1", lines("prodPkg = lztms")));
		assertEquals("", db.whatAmI("lzlx8266", new Vector()));
		assertTrue(db.isUNIXPkg("lzlx8266.jar"));
		assertFalse(db.isUNIXPkg("lztms.jar"));
	}

	@Test
	public void descriptionLookupsReturnTheirArgumentWhenNotFound()
	{
		// Known codes map both ways between code and description; an unknown code such as zz comes
		// back unchanged from each lookup.
		assertEquals("Monitoring Agent for Linux OS", db.getProdDescFromPC("lz"));
		assertEquals("lz", db.getPCFromDesc("Monitoring Agent for Linux OS"));
		assertEquals("zz", db.getProdDescFromPC("zz"));
		assertEquals("ccc", db.getProdType("lz"));
		assertEquals("zz", db.getProdType("zz"));
		// A round trip through the OS description returns the OS code it started from.
		assertEquals("la8266", db.getOSFromDesc(db.getOSDescFromOS("la8266")));
	}

	@Test
	public void sortingKeepsOrderAndDropsNullSlots()
	{
		// SortIt returns a new, shorter array without the null slots (five in, three out), while
		// sortStringArray sorts in place, keeps the length and leaves the null last.
		assertArrayEquals(new String[] { "ab", "lz", "ms" }, SortUtil.SortIt(new String[] { "ms", null, "ab", "lz", null }));
		String[] list = { "ms", null, "ab" };
		ProductDB.sortStringArray(list);
		assertArrayEquals(new String[] { "ab", "ms", null }, list);
	}

	@Test
	public void runTimeChecksFindsThePlatformThisMachineRuns()
	{
		// here is this machine's first platform code; lz reports it as both its binary and its
		// library platform, and zz, which the home lacks, reports None.
		String here = RunTimeChecks.machineArchs()[0];
		RunTimeChecks rt = new RunTimeChecks("stubs/home", "", "lz");
		assertEquals(here, rt.getBinArch());
		assertEquals(here, rt.getLibArch(here));
		assertEquals("None", new RunTimeChecks("stubs/home", "", "zz").getBinArch());
		// other is whichever of lx8266 and la8266 this machine is not; a row text built as
		// description @ OS description for that platform, given to the four-argument constructor,
		// gives None from getBinArch(true).
		String other = here.equals("lx8266") ? "la8266" : "lx8266";
		String row = db.getProdDescFromPC("lz") + " @ " + db.getOSDescFromOS(other);
		assertEquals("None", new RunTimeChecks("stubs/home", "", row, false).getBinArch(true));
	}
}
