package com.prilevel.arsys.share;

import com.prilevel.arsys.config.Configuration;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.config.PersistenceConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named cache of items kept by key in a memory store that is backed by a disk store. Every item
 * put goes to both; the memory store keeps at most the configured number of items (evicting by
 * the configured policy) and a miss there is answered from the disk store. Both stores expire
 * items as the configuration says (eternal, or by time to idle and time to live). The disk store
 * is kept in memory here: nothing is written to files.
 */
public class Cachetable extends Cache
{
	/** The ehcache manager of every store of the caches. */
	private static final CacheManager MStores = new CacheManager(new net.sf.ehcache.config.Configuration().name("goat-caches")
			.updateCheck(false));
	private static final AtomicInteger MStoreNumber = new AtomicInteger();

	private final String mName;
	private final Ehcache mMemCache;
	private final Ehcache mDiskCache;
	private volatile boolean mChanged;

	/**
	 * A cache of the name; the two numbers weigh its memory and disk stores against the configured
	 * sizes (the memory store's share for the cache's name, the disk store's maximum).
	 */
	public Cachetable(String name, int memoryWeight, int diskWeight)
	{
		mName = name;
		Configuration config = Configuration.getInstance();
		mMemCache = newStore(name, (long) memoryLimit(config, name) * memoryWeight, config);
		mDiskCache = newStore(name + " (disk)", (long) config.getMaxElementsOnDisk() * diskWeight, config);
	}

	/** A cache of the name with the configured sizes of its name. */
	protected Cachetable(String name)
	{
		this(name, 1, 1);
	}

	/**
	 * A cache of the name that keeps its items in the stores of another cache (see storeKey), or in
	 * stores of its own (as Cachetable(name)) when storesOf is null.
	 */
	protected Cachetable(String name, Cachetable storesOf)
	{
		mName = name;
		if (storesOf == null) {
			Configuration config = Configuration.getInstance();
			mMemCache = newStore(name, memoryLimit(config, name), config);
			mDiskCache = newStore(name + " (disk)", config.getMaxElementsOnDisk(), config);
		} else {
			mMemCache = storesOf.mMemCache;
			mDiskCache = storesOf.mDiskCache;
		}
	}

	/**
	 * The memory store's maximum for a cache name: the reference maximum weighed for the name when
	 * a reference maximum is configured (a negative weight: no share), else the maximum in memory.
	 */
	private static int memoryLimit(Configuration config, String name)
	{
		int reference = config.getCacheReferenceMaxElementsInMemory();
		if (reference > 0) {
			double weight = config.getCacheReferenceMaxElementsInMemoryWeight(name);
			if (weight >= 0)
				return (int) Math.max(1, Math.min(Integer.MAX_VALUE, Math.round(reference * weight)));
		}
		return config.getMaxElementsInMemory();
	}

	private static Ehcache newStore(String name, long maxEntries, Configuration config)
	{
		CacheConfiguration store = new CacheConfiguration(name + " #" + MStoreNumber.incrementAndGet(), 0)
				.maxEntriesLocalHeap((int) Math.max(0, Math.min(Integer.MAX_VALUE, maxEntries)))
				.memoryStoreEvictionPolicy(config.getMemoryStoreEvictionPolicy())
				.eternal(config.getEternal())
				.timeToIdleSeconds(config.getTimeToIdleSeconds())
				.timeToLiveSeconds(config.getTimeToLiveSeconds())
				.persistence(new PersistenceConfiguration().strategy(PersistenceConfiguration.Strategy.NONE))
				.clearOnFlush(false);
		net.sf.ehcache.Cache cache = new net.sf.ehcache.Cache(store);
		MStores.addCache(cache);
		return cache;
	}

	/** The key of an item of this cache in its stores. */
	protected String storeKey(String key)
	{
		return key;
	}

	/** The key of this cache for a key of its stores, or null when the store key is not this cache's. */
	protected String ownKey(String storeKey)
	{
		return storeKey;
	}

	public String getName()
	{
		return mName;
	}

	/** The item under the key in either store, without taking it into the memory store. */
	private Item peek(String key, Class expectedClass)
	{
		String storeKey = storeKey(key);
		Element element = mMemCache.get(storeKey);
		if (element == null)
			element = mDiskCache.get(storeKey);
		Item item = element == null ? null : (Item) element.getObjectValue();
		return isOfClass(item, expectedClass) ? item : null;
	}

	public Item get(String key, Class expectedClass)
	{
		String storeKey = storeKey(key);
		Element element = mMemCache.get(storeKey);
		if (element == null) {
			element = mDiskCache.get(storeKey);
			if (element != null)
				mMemCache.put(new Element(storeKey, element.getObjectValue()));
		}
		Item item = element == null ? null : (Item) element.getObjectValue();
		return isOfClass(item, expectedClass) ? item : null;
	}

	public void put(String key, Item item)
	{
		String storeKey = storeKey(key);
		mMemCache.put(new Element(storeKey, item));
		mDiskCache.put(new Element(storeKey, item));
		mChanged = true;
	}

	public void remove(String key)
	{
		remove(key, true);
	}

	public void remove(String key, boolean save)
	{
		String storeKey = storeKey(key);
		mMemCache.remove(storeKey);
		mDiskCache.remove(storeKey);
		mChanged = true;
		if (save)
			save(false);
	}

	public boolean containsKey(String key)
	{
		return peek(key, null) != null;
	}

	/** The items of the class (see get) of the server (every server's when server is null). */
	public Set<Item> getAll(String server, Class itemClass)
	{
		Set<Item> items = new LinkedHashSet<Item>();
		for (String key : getKeys()) {
			Item item = peek(key, itemClass);
			if (item != null && (server == null || server.equals(item.getServer())))
				items.add(item);
		}
		return items;
	}

	/** The keys of the items of the class (see get) of the server (every server's when server is null). */
	public List<String> getAllKeys(String server, Class itemClass)
	{
		List<String> keys = new ArrayList<String>();
		for (String key : getKeys()) {
			Item item = peek(key, itemClass);
			if (item != null && (server == null || server.equals(item.getServer())))
				keys.add(key);
		}
		return keys;
	}

	/** All keys of the cache. */
	public List<String> getKeys()
	{
		Set<String> keys = new LinkedHashSet<String>();
		for (Object storeKey : mMemCache.getKeysWithExpiryCheck())
			addOwnKey(keys, storeKey);
		for (Object storeKey : mDiskCache.getKeysWithExpiryCheck())
			addOwnKey(keys, storeKey);
		return new ArrayList<String>(keys);
	}

	private void addOwnKey(Set<String> keys, Object storeKey)
	{
		String key = ownKey((String) storeKey);
		if (key != null)
			keys.add(key);
	}

	public void save(boolean force)
	{
		if (mChanged || force) {
			mChanged = false;
			mDiskCache.flush();
		}
	}

	/** Writes the cache to disk now, whether or not it changed. */
	public void forceSave()
	{
		save(true);
	}

	/** The number of items of the cache in the disk store. */
	public int getCacheDiskSize()
	{
		int size = 0;
		for (Object storeKey : mDiskCache.getKeysWithExpiryCheck())
			if (ownKey((String) storeKey) != null)
				size++;
		return size;
	}

	/** The memory store of the cache. */
	public Ehcache getMemCache()
	{
		return mMemCache;
	}

	public Ehcache getDiskCache()
	{
		return mDiskCache;
	}
}
