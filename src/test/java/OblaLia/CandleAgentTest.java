package OblaLia;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* The agent command (OblaLia.CandleAgent) on a copy of the stand-in install home. */
public class CandleAgentTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private StandInHome h;

	@Before
	public void setUp() throws Exception
	{
		h = new StandInHome(tmp.getRoot());
	}

	@After
	public void tearDown() throws Exception
	{
		h.stopAll();
	}

	private StandInHome.Result agent(String... args) throws Exception
	{
		String[] all = new String[args.length + 2];
		all[0] = "-ch";
		all[1] = h.home.getPath();
		System.arraycopy(args, 0, all, 2, args.length);
		return h.run("", "OblaLia.CandleAgent", all);
	}

	private String program(String pc, String cmd)
	{
		return h.path(StandInHome.arch() + "/" + pc + "/bin/" + cmd);
	}

	@Test
	public void startRunsTheAgentAndRecordsIt() throws Exception
	{
		assertTrue(agent("start", "lz").output.contains("Agent Started..."));
		String pid = StandInHome.pidOf(program("lz", "klzagent"));
		assertNotNull("agent process", pid);
		assertTrue(h.read("config/.ConfigData/RunInfo").contains("|lz|" + pid + "|None|" + StandInHome.arch() + "|"));
		assertTrue(h.read("config/.ConfigData/RunInfo_Description").contains(pid + ".description="));
		assertTrue(h.read("config/lz.config").contains("COMMAND='klzagent'"));
	}

	@Test
	public void stopEndsTheAgentAndItsRecord() throws Exception
	{
		agent("start", "lz");
		assertTrue(agent("stop", "lz").output.contains("Agent stopped..."));
		assertNull(StandInHome.pidOf(program("lz", "klzagent")));
		assertFalse(h.read("config/.ConfigData/RunInfo").contains("|lz|"));
	}

	@Test
	public void aRunningAgentIsNotStartedTwice() throws Exception
	{
		agent("start", "lz");
		assertTrue(agent("start", "lz").output.contains("Agent already started..."));
		assertEquals(1, StandInHome.count(program("lz", "klzagent")));
	}

	@Test
	public void stoppingAnAgentThatIsNotRunningSaysSo() throws Exception
	{
		assertTrue(agent("stop", "lz").output.contains("Agent is not running..."));
	}

	@Test
	public void anAgentWithoutConfigurationIsNotStarted() throws Exception
	{
		h.write("config/.ConfigData/klzenv", "FIELDSEP = |\ndefault|HOSTNAME|localhost|\n");
		assertTrue(agent("start", "lz").output.contains("Specified product is not configured..."));
		h.write("config/.ConfigData/klzenv", "default|HOSTNAME|localhost|\n");
		assertTrue(agent("start", "lz").output.contains("Specified product is not configured..."));
		assertNull(StandInHome.pidOf(program("lz", "klzagent")));
	}

	@Test
	public void executeRunsTheUserCommandInTheAgentsEnvironment() throws Exception
	{
		String out = h.path("logs/user.out");
		assertTrue(agent("execute", "lz", "echo $CTIRA_HOSTNAME > " + out).output.contains("Starting user script..."));
		assertEquals(Utilities.GetHostName(), h.read("logs/user.out").trim());
	}

	@Test
	public void startWithQueueManagersStartsOneAgentEach() throws Exception
	{
		agent("-o", "QM_A,QM_B", "start", "mq");
		String host = Utilities.GetHostName();
		for (String qm : new String[] { "QM_A", "QM_B" })
		{
			String cfg = h.path("config/" + host + "_mq_" + qm + ".cfg");
			assertTrue(h.read("config/" + host + "_mq_" + qm + ".cfg").contains("SET MANAGER NAME(" + qm + ")"));
			String pid = StandInHome.pidOf(program("mq", "kmqagent") + " " + cfg);
			assertNotNull(qm, pid);
			assertTrue(h.read("config/.ConfigData/RunInfo").contains("|mq|" + pid + "|" + qm + "|"));
		}
		agent("-o", "QM_A", "stop", "mq");
		assertNull(StandInHome.pidOf(h.path("config/" + host + "_mq_QM_A.cfg")));
		assertNotNull(StandInHome.pidOf(h.path("config/" + host + "_mq_QM_B.cfg")));
	}

	@Test
	public void multiInstanceStartCreatesTheChosenDiscoveredInstances() throws Exception
	{
		String[] args = { "-ch", h.home.getPath(), "-m", "start", "mq" };
		StandInHome.Result r = h.run("2\nq\ny\n", "OblaLia.CandleAgent", args);
		assertTrue(r.output, r.output.contains("2) QM_B"));
		assertTrue(r.output, r.output.contains("The instances created successfully!"));
		String runInfo = h.read("config/.ConfigData/RunInfo");
		assertTrue(runInfo.contains("|QM_B|"));
		assertFalse(runInfo.contains("|QM_A|"));
	}

	@Test
	public void allOfTheAboveStartsEveryInstanceTheMenuMarks() throws Exception
	{
		String[] args = { "-ch", h.home.getPath(), "-m", "start", "mq" };
		StandInHome.Result r = h.run("1\n3\nq\ny\n", "OblaLia.CandleAgent", args);
		assertTrue(r.output, r.output.contains("[X] 2) QM_B"));
		String runInfo = h.read("config/.ConfigData/RunInfo");
		assertTrue(runInfo.contains("|QM_A|"));
		assertTrue(runInfo.contains("|QM_B|"));
	}
}
