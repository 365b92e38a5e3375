package com.prilevel.arsys.share;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Util;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.cache.sync.ServerSync;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.stubs.ServerLogin;

import net.sf.ehcache.Ehcache;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

/**
 * Base of the web tier's named caches: items of {@link Item} kept by key (keys hold the server
 * name), with the static flush and sync bookkeeping shared by all caches.
 */
public abstract class Cache
{
	protected static final Log MLog = Log.get(1);

	/** Set when the server's system files (skins, images) changed; the next sync reloads them. */
	public static boolean dvSystemFilesChanged = false;

	/** The servers whose caches are being flushed whole now. */
	private static final Set<String> MFullFlushServers = ConcurrentHashMap.newKeySet();

	/** The server reapers by server name. */
	private static final Map<String, ServerReaper> MServUpdateMap = new ConcurrentHashMap<String, ServerReaper>();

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

	/**
	 * The background thread that keeps a server's caches in sync with the server: it syncs them
	 * every sync interval of the server's configuration (only when woken while the interval is
	 * 0), and wakeUp makes it sync now. A started reaper is listed in GetServUpdateMap.
	 */
	public static class ServerReaper extends Thread
	{
		private final String mServer;
		private boolean mWoken;

		public ServerReaper(String server)
		{
			super("Server reaper " + server);
			mServer = server;
			setDaemon(true);
		}

		@Override
		public void run()
		{
			MServUpdateMap.put(mServer, this);
			try {
				while (!isInterrupted()) {
					long interval = Configuration.getInstance().getServerSyncCacheInterval(mServer) * 1000L;
					synchronized (this) {
						if (!mWoken) {
							if (interval > 0)
								wait(interval);
							else
								wait();
						}
						mWoken = false;
					}
					sync();
				}
			} catch (InterruptedException e) {
				// ended
			} finally {
				MServUpdateMap.remove(mServer, this);
			}
		}

		private void sync()
		{
			if (fullFlushCache(mServer))
				return;
			try {
				new ServerSync(mServer, ServerLogin.getAdmin(mServer), GoatCacheManager.getInstance()).productionSync();
			} catch (Exception e) {
				MLog.log(Level.WARNING, "Cache sync of server " + mServer + " failed", e);
			}
		}

		/** Makes the reaper sync its server at once instead of at its next interval. */
		public void wakeUp()
		{
			synchronized (this) {
				mWoken = true;
				notifyAll();
			}
		}
	}

	/**
	 * The per-server count of cache modifications and the time of the last one (ms), kept as one
	 * item a server in the "CacheMCList" cache.
	 */
	public static class CacheMCList implements Item
	{
		private static final long serialVersionUID = 1L;

		private final String mServer;
		private long mCount;
		private long mLast;

		private CacheMCList(String server)
		{
			mServer = server;
		}

		private static synchronized CacheMCList of(String server)
		{
			Cache cache = GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.CACHEMC_LIST);
			CacheMCList list = (CacheMCList) cache.get(server, CacheMCList.class);
			if (list == null) {
				list = new CacheMCList(server);
				cache.put(server, list);
			}
			return list;
		}

		/** Counts a modification of the server's cached definitions. */
		public static void inc(String server)
		{
			CacheMCList list = of(server);
			synchronized (list) {
				list.mCount++;
			}
		}

		/** Records the time (ms) of the last modification of the server's cached definitions; an earlier time changes nothing. */
		public static void setLast(String server, long timeMs)
		{
			CacheMCList list = of(server);
			synchronized (list) {
				if (timeMs > list.mLast)
					list.mLast = timeMs;
			}
		}

		public int getSize()
		{
			return 1;
		}

		public String getServer()
		{
			return mServer;
		}
	}

	/** The cache's name (as GoatCacheManager.getGoatCache knows it). */
	public abstract String getName();

	/**
	 * The item under the key, or null. When expectedClass is an item class, an item of another
	 * class counts as absent; any other class (or null) takes the item as it is.
	 */
	public abstract Item get(String key, Class expectedClass);

	public abstract void put(String key, Item item);

	/** Removes the item and saves the cache. */
	public abstract void remove(String key);

	/** Removes the item; save false leaves saving to a later save call. */
	public abstract void remove(String key, boolean save);

	/** The items of the class (as get takes it) that belong to the server (null: to any). */
	public abstract Set<Item> getAll(String server, Class itemClass);

	/** The keys of the items of the class (as get takes it) that belong to the server (null: to any). */
	public abstract List<String> getAllKeys(String server, Class itemClass);

	/** Writes the cache to its disk store; force also writes when nothing changed since the last save. */
	public abstract void save(boolean force);

	/** The disk store of the cache. */
	public abstract Ehcache getDiskCache();

	/** Whether an item satisfies the class a caller expects (see get). */
	protected static boolean isOfClass(Item item, Class expectedClass)
	{
		return item != null && (expectedClass == null || !Item.class.isAssignableFrom(expectedClass) || expectedClass.isInstance(item));
	}

	/**
	 * Empties the server's caches (all configured servers' when server is null). Full empties all
	 * of them (definitions, pages, per-user data) in a thread of its own, during which
	 * fullFlushCache is true for the server; otherwise only the form pages and scripts built from
	 * the definitions are dropped.
	 */
	public static void flush(boolean full, String server)
	{
		List<String> servers = server == null ? Configuration.getInstance().getServers() : Collections.singletonList(server);
		for (final String s : servers) {
			if (!full) {
				ServerSync.markAndRemoveHTMLJSCache(s);
				continue;
			}
			Thread flush = new Thread("Cache flush " + s) {
				@Override
				public void run()
				{
					MFullFlushServers.add(s);
					try {
						initCacheClasses();
						new ServerSync(s).markingAndClearingCaches(s);
					} finally {
						MFullFlushServers.remove(s);
					}
				}
			};
			flush.setDaemon(true);
			flush.start();
		}
	}

	/** True when the server's caches are being flushed whole, so an incremental sync must not run. */
	public static boolean fullFlushCache(String server)
	{
		return server != null && MFullFlushServers.contains(server);
	}

	/** Sets up the cache classes (creates the named caches) if that was not done yet. */
	public static void initCacheClasses()
	{
		GoatCacheManager.getInstance();
	}

	/** The server reapers by server name. */
	public static Map<String, ServerReaper> GetServUpdateMap()
	{
		return MServUpdateMap;
	}

	/**
	 * Checks the server's base data (user and group cache times, structure change time) against
	 * the times kept for it; when they changed (or force) the cached groups and roles of the server
	 * are dropped and the new times kept, which also resets the per-server data of the reference
	 * counts.
	 */
	public static void BaseDataCacheVerification(String server, boolean force)
	{
		try {
			com.prilevel.arsys.api.ServerInfo[] info = Util.ARGetServerInfo(ServerLogin.getAdmin(server),
					new int[] { com.prilevel.arsys.api.ServerInfo.U_CACHE_CHANGE, com.prilevel.arsys.api.ServerInfo.G_CACHE_CHANGE,
							com.prilevel.arsys.api.ServerInfo.STRUCT_CHANGE });
			long user = toLong(info, 0), group = toLong(info, 1), struct = toLong(info, 2);
			ServerSyncTimesManager manager = ServerSyncTimesManager.getInstance();
			ServerSyncTimes times = manager.getCacheSyncTimes(server);
			if (!force && times != null && times.getUserCacheTime() == user && times.getGroupCacheTime() == group
					&& times.getStructCacheTime() == struct)
				return;
			if (times != null || force) {
				GoatCacheManager mgr = GoatCacheManager.getInstance();
				for (String name : new String[] { GoatCacheConstants.GROUPS, GoatCacheConstants.ROLES }) {
					Cache cache = mgr.getGoatCache(name);
					for (String key : cache.getAllKeys(server, null))
						cache.remove(key, false);
					cache.save(true);
				}
			}
			if (times == null)
				times = new ServerSyncTimes(server);
			times.setUserCacheTime(user);
			times.setGroupCacheTime(group);
			times.setStructCacheTime(struct);
			manager.setCacheSyncTimes(server, times);
		} catch (ARException | GoatException e) {
			MLog.log(Level.WARNING, "Base data of server " + server + " could not be checked", e);
		}
	}

	private static long toLong(com.prilevel.arsys.api.ServerInfo[] info, int i)
	{
		Value v = info == null || info.length <= i || info[i] == null ? null : info[i].getValue();
		if (v == null || v.getValue() == null)
			return 0;
		try {
			return Long.parseLong(v.getValue().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
