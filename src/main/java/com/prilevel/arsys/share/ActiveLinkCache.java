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
}
