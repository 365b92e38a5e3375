package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheConstants;
import com.prilevel.arsys.share.GoatCacheManager;


/**
 * The web tier's cached form of a container (application, packing list, web service).
 */
public class GoatContainer implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	private String mServer;
	private Container mContainer;
	private long mLastUpdateTimeMs;

	/** The cache that holds the containers. */
	public static Cache getCache()
	{
		return GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.CONTAINERS);
	}

	/** The key of a container in the container cache: "GC:server/name". */
	public static String getKey(String server, String name)
	{
		return "GC:" + server + "/" + name;
	}

	/** The server's definition of the container. */
	public Container getContainer()
	{
		return mContainer;
	}

	/** When the container last changed on the server (the server's seconds, as its change times give them). */
	public long getLastUpdateTimeMs()
	{
		return mLastUpdateTimeMs;
	}


	/** The size the item counts for in its cache. */
	public int getSize()
	{
		return 1;
	}

	public String getServer()
	{
		return mServer;
	}

	/**
	 * The names of a server's containers of some types, cached as one item.
	 */
	public static class ContainerList implements Cache.Item
	{
		private static final long serialVersionUID = 1L;

		private String mServer;
		private String[] mContainerList;

		/** The cache that holds the container lists. */
		public static Cache getCache()
		{
			return GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.CONTAINER_LIST);
		}

		public int getSize()
		{
			return mContainerList == null ? 0 : mContainerList.length;
		}

		public String getServer()
		{
			return mServer;
		}

		public String[] getContainerListAsString()
		{
			return mContainerList;
		}
	}
}
