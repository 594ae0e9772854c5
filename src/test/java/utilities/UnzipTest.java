/*
 * Checks Unzip.main on small archives built in a temporary folder, each holding one entry of fixed
 * version text. Main is run with the archive and an output folder, and what it prints is captured.
 * When the entry is a .ver file, it must be unpacked at its entry path under the output folder
 * with its text unchanged. When it is not, main must report an error and leave no .ver file.
 */
package utilities;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UnzipTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File archive(String name, String entry) throws Exception {
        File f = new File(tmp.getRoot(), name);
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry(entry));
            z.write("ver = 620\nrel = 1\n".getBytes("UTF-8"));
            z.closeEntry();
        }
        return f;
    }

    private String runMain(File archive, File out) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Unzip.main(new String[] { archive.getPath(), out.getPath() });
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    @Test
    public void extractsTheVerFileOfAPackage() throws Exception {
        File jar = archive("gwli6243.jar", "tmp/gwli6243.ver");
        File out = tmp.newFolder("out");
        String said = runMain(jar, out);
        assertTrue(said, said.contains("Unzipped .ver file"));
        File ver = new File(out, "tmp/gwli6243.ver");
        assertEquals("ver = 620\nrel = 1\n", new String(Files.readAllBytes(ver.toPath()), "UTF-8"));
    }

    @Test
    public void reportsAnArchiveWithoutAVerFile() throws Exception {
        File jar = archive("vlli6243.jar", "li6243/vl/bin/hello.txt");
        File out = tmp.newFolder("out");
        String said = runMain(jar, out);
        assertTrue(said, said.contains("Error - could not unzip"));
        // The only entry is not a .ver file, so nothing may appear where this package's .ver would
        // be unpacked.
        assertFalse(new File(out, "tmp/vlli6243.ver").exists());
    }
}
