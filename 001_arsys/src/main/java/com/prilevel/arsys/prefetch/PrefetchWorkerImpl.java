package com.prilevel.arsys.prefetch;

/**
 * A worker that builds the cached form views of the items its manager hands out.
 */
public class PrefetchWorkerImpl extends Thread implements PrefetchWorker
{
	private final AbstractManager mManager;
	private final boolean mViewBuilding;

	/** A worker of a manager; viewBuilding builds the views' pages, not only their definitions. */
	public PrefetchWorkerImpl(AbstractManager manager, boolean viewBuilding)
	{
		mManager = manager;
		mViewBuilding = viewBuilding;
	}
}
