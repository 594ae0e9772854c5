/*
 * Checks how McsPluginFactory.createPlugin picks a product's plugin from config/<pc>.ini under a
 * temporary home folder. The class named by MCS_PLUGIN_CLASS is made. A template without that key,
 * or no template at all, gives null. A class that cannot be loaded throws McsPluginException.
 */
package com.rallanix.kin.mcs.plugin;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* How the product configuration plugin is found: named by the product's template, or none. */
public class McsPluginFactoryTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes config/<pc>.ini under the temporary root, which is where createPlugin reads the
	 * template for that root and product code.
	 */
	private void template(String pc, String text) throws Exception
	{
		File config = new File(tmp.getRoot(), "config");
		config.mkdirs();
		Files.write(new File(config, pc + ".ini").toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void theTemplateNamesThePlugin() throws Exception
	{
		template("r2", "COMMAND=kr2agent\nMCS_PLUGIN_CLASS=com.rallanix.kin.mcs.plugin.sample.SampleMcsPlugin\n");
		McsPlugin plugin = McsPluginFactory.createPlugin(tmp.getRoot().getPath(), "r2", "lx8266", new Hashtable(), null);
		assertEquals("com.rallanix.kin.mcs.plugin.sample.SampleMcsPlugin", plugin.getClass().getName());
	}

	@Test
	public void aProductWithoutPluginGetsNone() throws Exception
	{
		template("lz", "COMMAND=klzagent\n");
		assertNull(McsPluginFactory.createPlugin(tmp.getRoot().getPath(), "lz", "lx8266", new Hashtable(), null));
		// No mq.ini was written, so a product without any template also gets null.
		assertNull(McsPluginFactory.createPlugin(tmp.getRoot().getPath(), "mq", "lx8266", new Hashtable(), null));
	}

	@Test(expected = McsPluginException.class)
	public void aPluginThatCannotBeLoadedIsAnError() throws Exception
	{
		template("r2", "MCS_PLUGIN_CLASS=no.such.Plugin\n");
		McsPluginFactory.createPlugin(tmp.getRoot().getPath(), "r2", "lx8266", new Hashtable(), null);
	}
}
