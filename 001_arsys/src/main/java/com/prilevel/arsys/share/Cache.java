package com.prilevel.arsys.share;

import net.sf.ehcache.Ehcache;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the web tier's named caches: items of {@link Item} kept by key (keys hold the server
 * name), with the static flush and sync bookkeeping shared by all caches.
 */
public abstract class Cache
{
	/** Set when the server's system files (skins, images) changed; the next sync reloads them. */
	public static boolean dvSystemFilesChanged = false;

	/** An object kept in a cache; serializable so that it can be written to the disk store. */
	public interface Item extends Serializable
	{
		/** The size the item counts for in its cache. */
		int getSize();

		/** The server the item belongs to, or null when it belongs to none. */
		String getServer();
	}

	/** A cache item holding an array of longs (object change timestamps) of a server. */
	public static class LongArrayItem implements Item
	{
		private static final long serialVersionUID = 1L;
		private final String mServer;
		private final long[] mValue;

		public LongArrayItem(String server, long[] value)
		{
			mServer = server;
			mValue = value;
		}

		public long[] getLongArrayValue()
		{
			return mValue;
		}

		public int getSize()
		{
			return mValue == null ? 0 : mValue.length;
		}

		public String getServer()
		{
			return mServer;
		}
	}

	/** The background thread that keeps a server's caches in sync with the server; wakeUp makes it sync now. */
	public static class ServerReaper extends Thread
	{
		/** Makes the reaper sync its server at once instead of at its next interval. */
		public void wakeUp()
		{
			throw new UnsupportedOperationException("SKELETON");
		}
	}

	/** The per-server count of cache modifications and the time of the last one (ms). */
	public static class CacheMCList
	{
		/** Counts a modification of the server's cached definitions. */
		public static void inc(String server)
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** Records the time (ms) of the last modification of the server's cached definitions. */
		public static void setLast(String server, long timeMs)
		{
			throw new UnsupportedOperationException("SKELETON");
		}
	}

	/** The cache's name (as GoatCacheManager.getGoatCache knows it). */
	public abstract String getName();

	/** The item under the key, or null; an item of another class than expected counts as absent. */
	public abstract Item get(String key, Class expectedClass);

	public abstract void put(String key, Item item);

	/** Removes the item and saves the cache. */
	public abstract void remove(String key);

	/** Removes the item; save false leaves saving to a later save call. */
	public abstract void remove(String key, boolean save);

	/** The items of the class that belong to the server. */
	public abstract Set<Item> getAll(String server, Class itemClass);

	/** The keys of the items of the class (any class when null) that belong to the server. */
	public abstract List<String> getAllKeys(String server, Class itemClass);

	/** Writes the cache to its disk store; force also writes when nothing changed since the last save. */
	public abstract void save(boolean force);

	/** The disk store of the cache. */
	public abstract Ehcache getDiskCache();

	/** Empties the server's caches (all servers' when server is null); full also empties the definitions. */
	public static void flush(boolean full, String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** True when the server's caches are being flushed whole, so an incremental sync must not run. */
	public static boolean fullFlushCache(String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Sets up the cache classes (creates the named caches) if that was not done yet. */
	public static void initCacheClasses()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server reapers by server name. */
	public static Map<String, ServerReaper> GetServUpdateMap()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Checks the server's base data (users, groups, system data) against the cache; force reloads it. */
	public static void BaseDataCacheVerification(String server, boolean force)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
