package com.prilevel.arsys.share;

/**
 * Cache kept in memory with overflow to a disk store, for per-user data (actor views and actors).
 */
public class MemoryDiskCache extends Cachetable
{
	public MemoryDiskCache(String name)
	{
		super(name);
	}
}
