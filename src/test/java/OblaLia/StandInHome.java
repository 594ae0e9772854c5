package OblaLia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * Test support: a fresh copy of the stand-in install home (stubs/home) in a temporary folder, and
 * the toolkit's programs run on it as separate processes, as a user runs them from the README.
 */
public class StandInHome
{
	public final File home;

	public StandInHome(File dir) throws Exception
	{
		home = dir;
		sh("cp -a stubs/home/. '" + dir.getPath() + "'");
	}

	/** The platform code of this machine, as the README's commands pass it. */
	public static String arch()
	{
		return RunTimeChecks.machineArchs()[0];
	}

	public String path(String rel)
	{
		return home.getPath() + "/" + rel;
	}

	public String read(String rel) throws Exception
	{
		File f = new File(path(rel));
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
	}

	public void write(String rel, String text) throws Exception
	{
		Files.write(new File(path(rel)).toPath(), text.getBytes("UTF-8"));
	}

	/** Configures the server HUB_OBLALIA from a parameter file, as the README does; returns the output. */
	public String configureServer(String port) throws Exception
	{
		File parms = new File(home, "ms.parm");
		Files.write(parms.toPath(), ("CMSTYPE=*LOCAL\nNETWORKPROTOCOL=ip.pipe\nPORTNUMBER=" + port
				+ "\nSECURITY=no\nTEC_EIF=NO\n").getBytes("UTF-8"));
		return run("", "OblaLia.CandleConfigCMS", "-ch", home.getPath(), "-t", "HUB_OBLALIA", "-p", parms.getPath()).output;
	}

	/** Runs java <cls> <args> with the given standard input; returns its exit status and output. */
	public Result run(String input, String cls, String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>(Arrays.asList("java", "-cp",
				System.getProperty("java.class.path"), "-Ditm.carch=" + arch(), cls));
		cmd.addAll(Arrays.asList(args));
		return exec(cmd, input);
	}

	public static Result sh(String command) throws Exception
	{
		return exec(Arrays.asList("/bin/sh", "-c", command), "");
	}

	private static Result exec(List<String> cmd, String input) throws Exception
	{
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		pb.environment().put("OBLALIA_CP", System.getProperty("java.class.path"));
		Process p = pb.start();
		OutputStream in = p.getOutputStream();
		in.write(input.getBytes("UTF-8"));
		in.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream is = p.getInputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) > 0)
			out.write(buf, 0, n);
		return new Result(p.waitFor(), out.toString("UTF-8"));
	}

	/** The pid of the live process whose command line contains text, or null. */
	public static String pidOf(String text) throws Exception
	{
		String out = sh("pgrep -f '" + text + "' | grep -vx $$ | head -1").output.trim();
		return out.length() == 0 ? null : out;
	}

	/** How many live processes have text in their command line. */
	public static int count(String text) throws Exception
	{
		return Integer.parseInt(sh("pgrep -f '" + text + "' | grep -vcx $$").output.trim());
	}

	/** Ends every process started from this home. */
	public void stopAll() throws Exception
	{
		sh("pkill -9 -f '" + home.getPath() + "/'");
	}

	public static class Result
	{
		public final int status;
		public final String output;

		Result(int status, String output)
		{
			this.status = status;
			this.output = output;
		}
	}
}
