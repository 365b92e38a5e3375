package com.prilevel.arsys.goat.cache.sync;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.config.IConfigObserver;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.sharedresource.MTSharedResource;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.prefetch.CacheInfoCollector;
import com.prilevel.arsys.prefetch.FlushTask;
import com.prilevel.arsys.prefetch.PrefetchWorker;
import com.prilevel.arsys.prefetch.ViewBuildingManager;
import com.prilevel.arsys.prefetch.ViewInfoCollector;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.MidtierCacheStatus;
import com.prilevel.arsys.share.ServerSyncTimesManager;
import com.prilevel.arsys.stubs.ServerLogin;

import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

/**
 * Starts and ends the work that keeps the web tier's caches current. At start: the cache
 * directory is checked (MidtierCacheStatus.cacheSanity) before the caches are used; the caches
 * of servers that are no longer configured are cleared; for each configured server the caches
 * are synced at its start and then every sync interval (arsystem.cache_update_needed and
 * arsystem.cache_update_interval), the server's package notices flush its caches, and the views
 * of its view statistics are pre-built (arsystem.arservers.&lt;server&gt;.preload); the custom
 * resources (the favicon) of the first configured server are applied; the cache statistics are
 * collected (arsystem.ehcache.enableStats). A server removed in the configuration tool has its
 * sync and notice listener ended and its caches cleared. At the end the notice listeners, the
 * sync threads and the statistics stop and the cache directory is released.
 */
public class CacheStartupListener implements ServletContextListener
{
	private static final Log MLog = Log.get(1);

	/**
	 * Ends the sync and the notice listener of a server removed from the configuration and clears
	 * its caches (one observer for all starts).
	 */
	private static final IConfigObserver MServerRemoval = new IConfigObserver()
	{
		public void notify(Object source, int type, Object data)
		{
			if (type == Configuration.CONFIG_NOTIFY_SERVER_REMOVE && data instanceof String)
			{
				stopServer((String) data);
				clearRemovedServer((String) data);
			}
		}
	};

	private final List<String> mServers = new ArrayList<String>();
	private boolean mCacheSane;
	private boolean mStatistics;

	@Override
	public void contextInitialized(ServletContextEvent event)
	{
		Configuration config = Configuration.getInstance();
		ServerSync.isShutdown = false;
		try
		{
			MidtierCacheStatus.getInstance().cacheSanity();
			mCacheSane = true;
		}
		catch (GoatException e)
		{
			MLog.log(Level.SEVERE, "The cache directory could not be checked; views are not pre-built", e);
		}
		Cache.initCacheClasses();
		config.addConfigObserver(MServerRemoval);
		for (String server : ServerSyncTimesManager.getInstance().getServerList())
			if (!config.getServers().contains(server))
				clearRemovedServer(server);

		mServers.addAll(config.getServers());
		for (String server : mServers)
		{
			if (config.isCacheUpdateNeeded(server))
				startSync(server);
			D2PPackageChangeListener.registerListener(server);
		}
		if (mCacheSane)
		{
			try
			{
				synchronized (MidtierCacheStatus.getInstance())
				{
					MidtierCacheStatus.getInstance().updateStatus(MidtierCacheStatus.MIDTIER_STATE.RUNNING.toString(), null);
				}
			}
			catch (GoatException e)
			{
				MLog.log(Level.SEVERE, "The cache state could not be written", e);
			}
			for (String server : mServers)
			{
				if (config.getServerPreloadFlag(server))
					buildViews(server);
			}
		}
		if (!mServers.isEmpty())
			MTSharedResource.getCustomResources(mServers.get(0));
		if (config.getCacheEnableStatistics())
		{
			CacheInfoCollector.getInstance().execute(CacheInfoCollector.DEFAULT_INTERVAL, CacheInfoCollector.DEFAULT_DURATION);
			mStatistics = true;
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event)
	{
		ServerSync.isShutdown = true;
		for (String server : mServers)
			stopServer(server);
		if (mStatistics)
			CacheInfoCollector.getInstance().terminateExecutor();
		if (mCacheSane)
			MidtierCacheStatus.getInstance().release();
	}

	/**
	 * The server's sync at its start (the groups), the change times to compare with from now on
	 * (kept when the caches already hold them), then the sync thread.
	 */
	private static void startSync(String server)
	{
		try
		{
			new ServerSync(server, ServerLogin.getAdmin(server), GoatCacheManager.getInstance()).serverStartupSync();
		}
		catch (GoatException | SyncException e)
		{
			MLog.log(Level.WARNING, "Start-up sync of the caches of server " + server + " failed", e);
		}
		ServerSync.initActiveLinkObjectTimesIfNeeded(server);
		ServerSync.initContainerObjectTimesIfNeeded(server);
		ServerSync.initFormObjectTimesIfNeeded(server);
		ServerSync.initCharMenuObjectTimesIfNeeded(server);
		new Cache.ServerReaper(server).start();
	}

	/** Ends the server's notice listener and its sync thread. */
	private static void stopServer(String server)
	{
		D2PPackageChangeListener.unregisterListener(server);
		Cache.ServerReaper reaper = Cache.GetServUpdateMap().get(server);
		if (reaper != null)
			reaper.interrupt();
	}

	/** Pre-builds the views of the server's view statistics, if it has any. */
	private static void buildViews(String server)
	{
		Set<PrefetchWorker.Item> items = ViewInfoCollector.getViewStatItems(server);
		if (items.isEmpty())
			return;
		ViewBuildingManager manager = new ViewBuildingManager(items);
		manager.setmServerName(server);
		manager.start(false);
	}

	/** The caches of a server that is no longer configured are cleared, after a short delay. */
	private static void clearRemovedServer(String server)
	{
		MLog.info("Server " + server + " removed from the configuration: its caches are cleared");
		ServerSyncTimesManager.getInstance().removeCacheSyncTimes(server);
		FlushTask.schedule(server, FlushTask.FLUSH_DELAY);
	}
}
