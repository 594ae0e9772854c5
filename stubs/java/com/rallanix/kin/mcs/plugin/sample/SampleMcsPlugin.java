/*
 * Stand-in for a product's configuration plugin, which ships with the product and cannot be had
 * here. checkEnv adds PLUGIN_LIB_DIR (<home>/<platform>/<pc>/lib) to the settings; guiConfig asks
 * for an instance name, which getInstance returns (null when cancelled or left empty).
 */
package com.rallanix.kin.mcs.plugin.sample;

import java.awt.Frame;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import com.rallanix.kin.mcs.plugin.McsPlugin;

public class SampleMcsPlugin extends McsPlugin
{
	private String instance = null;

	public Hashtable checkEnv(Hashtable settings)
	{
		Hashtable out = settings == null ? new Hashtable() : new Hashtable(settings);
		out.put("PLUGIN_LIB_DIR", home + File.separator + platform + File.separator + productCode
				+ File.separator + "lib");
		return out;
	}

	public void guiConfig(Frame owner)
	{
		String answer = JOptionPane.showInputDialog(owner, "Instance name:",
				"Configure " + productCode, JOptionPane.QUESTION_MESSAGE);
		instance = (answer == null || answer.trim().length() == 0) ? null : answer.trim();
	}

	public String getInstance()
	{
		return instance;
	}
}
