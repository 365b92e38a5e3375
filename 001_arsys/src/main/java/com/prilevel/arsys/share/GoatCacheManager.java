package com.prilevel.arsys.share;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that creates and hands out the named caches of the web tier ("Forms", "Active links",
 * "Html", "Sysdata", ...).
 */
public class GoatCacheManager
{
	/** The threads that are flushing a server's caches now. */
	public static List<Thread> flushserverList = new CopyOnWriteArrayList<Thread>();

	public static GoatCacheManager getInstance()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The cache of the name, or null when there is none. */
	public Cache getGoatCache(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Logs the sizes of the server's caches. */
	public static void printCacheStatus(String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
