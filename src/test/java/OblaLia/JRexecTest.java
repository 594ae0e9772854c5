/*
 * Checks JRexec against a service on this machine. A ServerSocket on a free port is announced
 * through the system property jrexec.port. A thread serves exactly two connections; it reads four
 * NUL-ended fields and answers with byte 0 plus output lines when they match the expected login,
 * or byte 1 plus a message otherwise. Once the socket is closed, validateJRexec must return -2.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Remote execution through the rexec service of a host, played here by the test on this machine. */
public class JRexecTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown()
	{
		// Cleared so that no later test connects to the closed port.
		System.clearProperty("jrexec.port");
	}

	/** One NUL-ended field of the request. */
	private static String field(InputStream in) throws Exception
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		// read gives 0 on the NUL and -1 at end of stream, and both end the field; a leading NUL
		// yields "".
		while ((c = in.read()) > 0)
			b.write(c);
		return b.toString("UTF-8");
	}

	@Test
	public void aGoodLoginRunsTheCommandARefusedOneIsAnErrorAndNoServiceIsNotAvailable() throws Exception
	{
		final ServerSocket service = new ServerSocket(0);
		System.setProperty("jrexec.port", "" + service.getLocalPort());
		Thread t = new Thread() {
			public void run()
			{
				try {
					// Two accepts match the two doit calls below; a third call would find no one
					// serving.
					for (int i = 0; i < 2; i++) {
						Socket s = service.accept();
						InputStream in = s.getInputStream();
						OutputStream out = s.getOutputStream();
						String[] got = { field(in), field(in), field(in), field(in) };
						if (Arrays.equals(got, new String[] { "", "oper", "secret", "/bin/ls /opt" }))
							out.write("\0bin\nlib\n".getBytes("UTF-8"));
						else
							out.write("\1Login incorrect.\n".getBytes("UTF-8"));
						s.close();
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		t.start();
		assertEquals(Arrays.asList("bin", "lib"), new JRexec("oper", "localhost", "secret", "/bin/ls /opt").doit());
		// The test expects the byte 1 reply as one line, "ERROR - " plus the message without its
		// newline.
		assertEquals(Arrays.asList("ERROR - Login incorrect."), new JRexec("oper", "localhost", "wrong", "/bin/ls /opt").doit());
		// The thread is joined before the socket is closed, so both replies have been sent first.
		t.join();
		service.close();
		// nothing answers on the port now
		assertEquals(-2, Utilities.validateJRexec("localhost", "oper", "secret", tmp.getRoot().getPath()));
	}
}
