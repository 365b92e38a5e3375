package com.prilevel.arsys.prefetch;

/**
 * Starts the cache pre-load of the configured servers.
 */
public class PrefetchTask
{
	/** Whether a pre-load is running. */
	public static boolean mIsPreloadRunning;
}
