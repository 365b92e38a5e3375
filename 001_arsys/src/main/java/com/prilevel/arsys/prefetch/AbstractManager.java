package com.prilevel.arsys.prefetch;

import com.prilevel.arsys.log.Log;

import java.util.Set;

/**
 * Hands a set of prefetch items to its worker threads and tracks them; the subclass makes the
 * workers and is told when each is done.
 */
public abstract class AbstractManager
{
	protected static final Log MPerformanceLog = Log.get(8);

	/** The number of workers still running. */
	protected int mThreadCount;

	private final Set<PrefetchWorker.Item> mItemSet;
	private final int mWorkerCount;
	private final boolean mViewStatMgr;
	private String mServerName;

	/**
	 * @param itemSet the items to pre-load
	 * @param workerCount how many workers run
	 * @param viewStatMgr whether the items come from the view statistics
	 */
	public AbstractManager(Set<PrefetchWorker.Item> itemSet, int workerCount, boolean viewStatMgr)
	{
		mItemSet = itemSet;
		mWorkerCount = workerCount;
		mViewStatMgr = viewStatMgr;
	}

	/** Makes one worker of this manager. */
	public abstract PrefetchWorker createWorker(AbstractManager manager);

	/** The next item to pre-load, or null when none is left. */
	public synchronized PrefetchWorker.Item getNextItem()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Starts the workers; stopAtFirstError stops handing out items after a worker's first failure. */
	public void start(boolean stopAtFirstError)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server (or refresh thread) the items are pre-loaded for. */
	public String getmServerName()
	{
		return mServerName;
	}

	/** Whether the items come from the view statistics. */
	public boolean isViewStatMgr()
	{
		return mViewStatMgr;
	}
}
