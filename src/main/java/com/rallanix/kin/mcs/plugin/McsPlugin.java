/*
 * A product's configuration plugin: adjusts the settings a product is started with and asks in
 * the window for the instance to configure. McsPluginFactory makes it and fills in the install
 * home, product code and platform code it was asked for.
 */
package com.rallanix.kin.mcs.plugin;

import java.awt.Frame;
import java.util.Hashtable;

public abstract class McsPlugin
{
	protected String home;
	protected String productCode;
	protected String platform;

	/**
	 * Returns the settings to use in place of the given ones, or null to keep them.
	 */
	public abstract Hashtable checkEnv(Hashtable settings);

	/**
	 * Asks the user, in a dialog owned by owner, for what getInstance returns.
	 */
	public abstract void guiConfig(Frame owner);

	/**
	 * The instance chosen in guiConfig, or null when there is none.
	 */
	public abstract String getInstance();
}
