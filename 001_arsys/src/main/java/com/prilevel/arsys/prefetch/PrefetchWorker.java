package com.prilevel.arsys.prefetch;

/**
 * A worker thread of the cache pre-loader: takes items from its manager until none are left.
 */
public interface PrefetchWorker
{
	/**
	 * One thing to pre-load: a form view of a server.
	 */
	public static class Item
	{
	}
}
