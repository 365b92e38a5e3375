package com.prilevel.arsys.goat.cache.sync;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.goat.GoatException;

/**
 * A failure of a cache sync with a server: the server's error or the web tier's.
 */
public class SyncException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SyncException(ARException cause)
	{
		super(cause);
	}

	public SyncException(GoatException cause)
	{
		super(cause);
	}
}
