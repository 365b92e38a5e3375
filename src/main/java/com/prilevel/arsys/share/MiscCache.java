package com.prilevel.arsys.share;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of miscellaneous per-server system data (sync times, user preferences, menu relations),
 * saved to disk on demand. All of them share the stores of the "Sysdata" cache: a misc cache of
 * another name keeps its items there under "name:key", the "Sysdata" cache under the key alone
 * (and sees the others' items under their whole store keys).
 */
public class MiscCache extends Cachetable
{
	/** The key prefixes ("name:") of the misc caches kept in the Sysdata stores. */
	private static final Set<String> MSectionPrefixes = ConcurrentHashMap.newKeySet();

	/** "name:" for a cache kept in the Sysdata stores, null for the Sysdata cache itself. */
	private final String mPrefix;

	public MiscCache(String name)
	{
		this(name, GoatCacheConstants.SYSDATA.equals(name) ? null
				: (MiscCache) GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.SYSDATA));
	}

	/** A misc cache kept in the stores of the Sysdata cache (null: the Sysdata cache itself). */
	MiscCache(String name, MiscCache sysdata)
	{
		super(name, sysdata);
		mPrefix = sysdata == null ? null : name + ":";
		if (mPrefix != null)
			MSectionPrefixes.add(mPrefix);
	}

	@Override
	protected String storeKey(String key)
	{
		return mPrefix == null ? key : mPrefix + key;
	}

	/** The Sysdata cache owns the store keys of no other misc cache; another misc cache those with its prefix. */
	@Override
	protected String ownKey(String storeKey)
	{
		if (mPrefix != null)
			return storeKey.startsWith(mPrefix) ? storeKey.substring(mPrefix.length()) : null;
		for (String prefix : MSectionPrefixes)
			if (storeKey.startsWith(prefix))
				return null;
		return storeKey;
	}
}
