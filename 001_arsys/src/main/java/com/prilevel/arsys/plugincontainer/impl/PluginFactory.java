package com.prilevel.arsys.plugincontainer.impl;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.plugincontainer.Plugin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

/**
 * Gives the plug-in container's plug-ins and keeps what they cache per server: the plug-ins
 * started for a server, by server name (lower case).
 */
public class PluginFactory
{
	private static final Log MLog = Log.get(13);

	private static final Map<String, List<Plugin>> MServerPlugins = new ConcurrentHashMap<String, List<Plugin>>();

	/**
	 * Drops what the plug-ins keep for a server (its cache is being cleared): each plug-in started
	 * for it is told to release its resources and is forgotten.
	 */
	public static void cleanup(String server)
	{
		List<Plugin> plugins = MServerPlugins.remove(server.toLowerCase());
		if (plugins == null)
			return;
		for (Plugin plugin : plugins)
		{
			try
			{
				plugin.cleanup();
			}
			catch (RuntimeException e)
			{
				MLog.log(Level.WARNING, "Plug-in " + plugin.getClass().getName() + " of server " + server + " failed to clean up", e);
			}
		}
	}
}
