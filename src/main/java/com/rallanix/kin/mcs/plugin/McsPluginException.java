/*
 * Raised when a product's configuration plugin is named but cannot be loaded or made.
 */
package com.rallanix.kin.mcs.plugin;

public class McsPluginException extends Exception
{
	public McsPluginException(String message)
	{
		super(message);
	}

	public McsPluginException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
