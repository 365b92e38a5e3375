package com.prilevel.arsys.share;

import net.sf.ehcache.Ehcache;

import java.util.List;
import java.util.Set;

/**
 * A named cache of items kept by key in a memory store that overflows to a disk store.
 */
public class Cachetable extends Cache
{
	private final String mName;

	/** A cache of the name; the two numbers are the cache's memory and disk settings as its creator gives them. */
	public Cachetable(String name, int memorySetting, int diskSetting)
	{
		mName = name;
		throw new UnsupportedOperationException("SKELETON");
	}

	/** A cache of the name with the settings of the subclass's kind of cache. */
	protected Cachetable(String name)
	{
		mName = name;
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getName()
	{
		return mName;
	}

	public Item get(String key, Class expectedClass)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public void put(String key, Item item)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public void remove(String key)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public void remove(String key, boolean save)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean containsKey(String key)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public Set<Item> getAll(String server, Class itemClass)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<String> getAllKeys(String server, Class itemClass)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** All keys of the cache. */
	public List<String> getKeys()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public void save(boolean force)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The number of items in the disk store. */
	public int getCacheDiskSize()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The memory store of the cache. */
	public Ehcache getMemCache()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public Ehcache getDiskCache()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
