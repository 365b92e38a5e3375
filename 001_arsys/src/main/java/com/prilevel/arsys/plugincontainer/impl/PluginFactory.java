package com.prilevel.arsys.plugincontainer.impl;

/**
 * Gives the plug-in container's plug-ins and keeps what they cache per server.
 */
public class PluginFactory
{
	/** Drops what the plug-ins keep for a server (its cache is being cleared). */
	public static void cleanup(String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
