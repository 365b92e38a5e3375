package com.prilevel.arsys.share;

/**
 * Cache of miscellaneous per-server system data (sync times, user preferences, menu relations),
 * saved to disk on demand.
 */
public class MiscCache extends Cachetable
{
	public MiscCache(String name)
	{
		super(name);
	}

	/** Writes the cache to disk now, whether or not it changed. */
	public void forceSave()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
