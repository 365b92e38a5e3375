package com.prilevel.arsys.share;

import com.prilevel.arsys.log.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that creates and hands out the named caches of the web tier ("Forms", "Active links",
 * "Html", "Sysdata", ...): one a name of GoatCacheConstants.CACHE_NAMES, made when the manager is
 * first asked for, and one a name that starts with a name of CACHE_NAME_PREFIXES (per-user
 * caches), made when first asked for.
 */
public class GoatCacheManager
{
	private static final Log MLog = Log.get(1);

	/** The threads that are flushing a server's caches now. */
	public static List<Thread> flushserverList = new CopyOnWriteArrayList<Thread>();

	private static GoatCacheManager MInstance;

	private final Map<String, Cache> mCaches = new ConcurrentHashMap<String, Cache>();

	private GoatCacheManager()
	{
		MiscCache sysdata = new MiscCache(GoatCacheConstants.SYSDATA, null);
		mCaches.put(GoatCacheConstants.SYSDATA, sysdata);
		for (String name : GoatCacheConstants.CACHE_NAMES) {
			if (mCaches.containsKey(name))
				continue;
			Cache cache;
			if (GoatCacheConstants.USER_PREFERENCES.equals(name) || GoatCacheConstants.USER_SEARCHES.equals(name))
				cache = new MiscCache(name, sysdata);
			else if (GoatCacheConstants.ACTIVE_LINKS.equals(name))
				cache = new ActiveLinkCache(name);
			else if (GoatCacheConstants.ACTORVIEW.equals(name) || GoatCacheConstants.ACTORVIEWMAPPING.equals(name))
				cache = new MemoryDiskCache(name);
			else
				cache = new Cachetable(name, 1, 1);
			mCaches.put(name, cache);
		}
	}

	public static synchronized GoatCacheManager getInstance()
	{
		if (MInstance == null)
			MInstance = new GoatCacheManager();
		return MInstance;
	}

	/** The cache of the name, or null when there is none. */
	public Cache getGoatCache(String name)
	{
		if (name == null)
			return null;
		Cache cache = mCaches.get(name);
		if (cache != null)
			return cache;
		for (String prefix : GoatCacheConstants.CACHE_NAME_PREFIXES)
			if (name.startsWith(prefix))
				return mCaches.computeIfAbsent(name, MemoryDiskCache::new);
		return null;
	}

	/** Logs the number and size of the server's items in each cache. */
	public static void printCacheStatus(String server)
	{
		if (!MLog.isInfoEnabled())
			return;
		StringBuilder status = new StringBuilder("Cache status of server ").append(server).append(':');
		for (Cache cache : getInstance().mCaches.values()) {
			int count = 0;
			long size = 0;
			for (Cache.Item item : cache.getAll(server, null)) {
				count++;
				size += item.getSize();
			}
			status.append(' ').append(cache.getName()).append('=').append(count).append('/').append(size);
		}
		MLog.info(status.toString());
	}
}
