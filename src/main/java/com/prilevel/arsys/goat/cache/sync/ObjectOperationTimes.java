package com.prilevel.arsys.goat.cache.sync;

import java.io.Serializable;

/**
 * The last change, create and delete times of one kind of server object (active links, forms,
 * containers, menus, ...), kept between syncs to tell whether any changed.
 */
public class ObjectOperationTimes implements Serializable
{
	private static final long serialVersionUID = 1L;

	private long mChangeTimestamp;
	private long mCreateTimestamp;
	private long mDeleteTimestamp;

	/** The times as kept in the cache: change, create, delete. */
	public ObjectOperationTimes(long[] timestamps)
	{
		mChangeTimestamp = timestamps[0];
		mCreateTimestamp = timestamps[1];
		mDeleteTimestamp = timestamps[2];
	}

	/** The times as the server reports them. */
	public ObjectOperationTimes(com.prilevel.arsys.api.ObjectOperationTimes times)
	{
		mChangeTimestamp = times.getChangeTimestamp();
		mCreateTimestamp = times.getCreateTimestamp();
		mDeleteTimestamp = times.getDeleteTimestamp();
	}

	public long getChangeTimestamp()
	{
		return mChangeTimestamp;
	}

	public long getCreateTimestamp()
	{
		return mCreateTimestamp;
	}

	public long getDeleteTimestamp()
	{
		return mDeleteTimestamp;
	}
}
