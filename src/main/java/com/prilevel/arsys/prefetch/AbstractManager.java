package com.prilevel.arsys.prefetch;

import com.prilevel.arsys.log.Log;

import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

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
	private Iterator<PrefetchWorker.Item> mItems;
	private boolean mStopAtFirstError;
	private volatile boolean mStopped;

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

	/** Called by each worker when it has no items left; the manager counts it as done. */
	public abstract boolean threadDone();

	/** The next item to pre-load, or null when none is left (or the workers were stopped). */
	public synchronized PrefetchWorker.Item getNextItem()
	{
		if (mStopped || mItems == null || !mItems.hasNext())
			return null;
		return mItems.next();
	}

	/** Starts the workers; stopAtFirstError stops handing out items after a worker's first failure. */
	public void start(boolean stopAtFirstError)
	{
		synchronized (this)
		{
			mStopAtFirstError = stopAtFirstError;
			mItems = mItemSet.iterator();
			mThreadCount = mWorkerCount;
		}
		for (int i = 0; i < mWorkerCount; i++)
			createWorker(this).start();
	}

	/** A worker could not pre-load the item: logged, and no more items are handed out when the start asked so. */
	public void itemFailed(PrefetchWorker.Item item, Exception e)
	{
		MPerformanceLog.log(Level.WARNING, "Pre-loading " + item + " failed", e);
		if (mStopAtFirstError)
			mStopped = true;
	}

	/** The server (or refresh thread) the items are pre-loaded for. */
	public String getmServerName()
	{
		return mServerName;
	}

	/** Names the server (or refresh thread) the items are pre-loaded for; set before start. */
	public void setmServerName(String serverName)
	{
		mServerName = serverName;
	}

	/** Whether the items come from the view statistics. */
	public boolean isViewStatMgr()
	{
		return mViewStatMgr;
	}
}
