package com.prilevel.arsys.share;

/**
 * Cache of active link definitions, saved to disk on demand.
 */
public class ActiveLinkCache extends Cachetable
{
	public ActiveLinkCache(String name)
	{
		super(name);
	}

	/** Writes the cache to disk now, whether or not it changed. */
	public void forceSave()
	{
		save(true);
	}
}
