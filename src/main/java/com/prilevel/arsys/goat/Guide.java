package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.api.Reference;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheConstants;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.stubs.ServerLogin;

import java.io.Serializable;

/**
 * The web tier's cached form of an active link guide, kept in the "Guides" cache under the key
 * of Guide.Key.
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

	/** The guide of a server's container of a form (an entry-point guide under its entry-point name). */
	Guide(String server, Container container, String form)
	{
		mServer = server;
		mGuideName = container.getName();
		mOriginalGuideName = EPGuideALCollection.getOriginalGuideNameFromEPGuideName(mGuideName);
		mEntryPointGuide = !mOriginalGuideName.equals(mGuideName);
		mSchema = form;
		mReferences = container.getReferences() == null ? new Reference[0] : container.getReferences().toArray(new Reference[0]);
		mLastUpdateTimeMs = container.getLastUpdateTime() == null ? 0 : container.getLastUpdateTime().getValue();
	}

	/** The cache that holds the guides. */
	public static Cache getCache()
	{
		return GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.GUIDES);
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

	/** When the guide last changed on the server (the server's seconds, as its change times give them). */
	public long getLastUpdateTimeMs()
	{
		return mLastUpdateTimeMs;
	}


	/** The size the item counts for in its cache: one, and one for each reference. */
	public int getSize()
	{
		return 1 + mReferences.length;
	}

	public String getServer()
	{
		return mServer;
	}

	/**
	 * The key of a guide in the guide cache: "Guide:server/name", the server being the login's.
	 */
	public static class Key implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final String mCacheKey;

		public Key(ServerLogin login, String guideName)
		{
			mCacheKey = "Guide:" + login.getServer() + "/" + guideName;
		}

		public String getCacheKey()
		{
			return mCacheKey;
		}
	}
}
