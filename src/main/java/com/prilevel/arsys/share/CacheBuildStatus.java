package com.prilevel.arsys.share;

/**
 * Progress of a server's view-building (prefetch) run: start and end time (ms), total and done
 * item counts, and its running status ("STARTED", "COMPLETED").
 */
public class CacheBuildStatus
{
	private long mStartTime;
	private long mEndTime;
	private int mTotItems;
	private int mCurrItemCount;
	private String mRunningStatus;

	public CacheBuildStatus(long startTime, int totItems, String runningStatus)
	{
		mStartTime = startTime;
		mTotItems = totItems;
		mRunningStatus = runningStatus;
	}

	public long getStartTime()
	{
		return mStartTime;
	}

	public long getEndTime()
	{
		return mEndTime;
	}

	public void setEndTime(long endTime)
	{
		mEndTime = endTime;
	}

	public int getTotItems()
	{
		return mTotItems;
	}

	public int getCurrItemCount()
	{
		return mCurrItemCount;
	}

	public void setCurrItemCount(int currItemCount)
	{
		mCurrItemCount = currItemCount;
	}

	public void setRunningStatus(String runningStatus)
	{
		mRunningStatus = runningStatus;
	}
}
