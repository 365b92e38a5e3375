package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.Reference;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.stubs.ServerLogin;

import java.io.Serializable;

/**
 * The web tier's cached form of an active link guide.
 */
public class Guide implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	private String mServer;
	private String mGuideName;
	private String mOriginalGuideName;
	private String mSchema;
	private boolean mEntryPointGuide;
	private Reference[] mReferences;
	private long mLastUpdateTimeMs;

	/** The cache that holds the guides. */
	public static Cache getCache()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getGuideName()
	{
		return mGuideName;
	}

	/** The guide's own name, when it is listed under an entry-point name. */
	public String getOriginalGuideName()
	{
		return mOriginalGuideName;
	}

	/** The form the guide belongs to. */
	public String getSchema()
	{
		return mSchema;
	}

	public boolean isEntryPointGuide()
	{
		return mEntryPointGuide;
	}

	/** The active links and labels of the guide, in order. */
	public Reference[] getReferences()
	{
		return mReferences;
	}

	/** When the guide was read from the server. */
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
	 * The key of a guide in the guide cache: the server's guide for the permissions of a login.
	 */
	public static class Key implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final String mCacheKey;

		public Key(ServerLogin login, String guideName)
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		public String getCacheKey()
		{
			return mCacheKey;
		}
	}
}
