package com.prilevel.arsys.prefetch;

/**
 * Collects the form views to pre-build from the view statistics.
 */
public class ViewInfoCollector
{
	/** How many of the most used views are pre-built. */
	public static int getStatCeilingCount()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
