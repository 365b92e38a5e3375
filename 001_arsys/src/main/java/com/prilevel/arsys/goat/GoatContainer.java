package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.share.Cache;

import java.io.Serializable;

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
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The key of a container in the container cache. */
	public static String getKey(String server, String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server's definition of the container. */
	public Container getContainer()
	{
		return mContainer;
	}

	/** When the container was read from the server. */
	public long getLastUpdateTimeMs()
	{
		return mLastUpdateTimeMs;
	}


	/** The size the item counts for in its cache. */
	public int getSize()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getServer()
	{
		return mServer;
	}

	/**
	 * The names of a server's containers of some types, cached as one item.
	 */
	public static class ContainerList implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String[] mContainerList;

		/** The cache that holds the container lists. */
		public static Cache getCache()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		public String[] getContainerListAsString()
		{
			return mContainerList;
		}
	}
}
