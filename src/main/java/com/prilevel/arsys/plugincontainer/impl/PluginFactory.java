package com.prilevel.arsys.plugincontainer.impl;

/**
 * The plug-in container's hold on the plug-ins. This web application starts no plug-in (the
 * plug-ins it forwards to, such as the Report plug-in, run outside it), so no plug-in keeps
 * state for a server here.
 */
public class PluginFactory
{
	/** Drops what the plug-ins keep for a server whose caches are cleared: nothing, as none runs here. */
	public static void cleanup(String server)
	{
	}
}
