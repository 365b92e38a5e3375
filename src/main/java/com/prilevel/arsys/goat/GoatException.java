package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.StatusInfo;
import com.prilevel.arsys.log.Log;

import java.util.List;
import java.util.logging.Level;

/**
 * An error of the web tier: a text, a mid-tier error code (ARMidTierErrors) with its argument, or
 * an error of the AR System server with its status list. getErrorCode() is 0 for a text alone,
 * and the first status's number for a server error.
 */
public class GoatException extends Exception
{
	private static final Log MLog = Log.get(2);

	private int mErrorCode;
	private List<StatusInfo> mStatusInfo;

	public GoatException(String message)
	{
		super(message);
	}

	public GoatException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public GoatException(int errorCode)
	{
		this(errorCode, null);
	}

	/** arg is the detail of the error, e.g. the server that is not configured. */
	public GoatException(int errorCode, Object arg)
	{
		super("MidTier error " + errorCode + (arg == null ? "" : ": " + arg));
		mErrorCode = errorCode;
	}

	/** log: whether the error is written to the log when it is made. */
	public GoatException(int errorCode, String message, Throwable cause, boolean log)
	{
		super("MidTier error " + errorCode + (message == null ? "" : ": " + message), cause);
		mErrorCode = errorCode;
		if (log)
			MLog.log(Level.SEVERE, getMessage(), cause);
	}

	public GoatException(ARException e)
	{
		super(e.getMessage(), e);
		mStatusInfo = e.getLastStatus();
		if (mStatusInfo != null && !mStatusInfo.isEmpty() && mStatusInfo.get(0) != null)
			mErrorCode = (int)mStatusInfo.get(0).getMessageNum();
	}

	/** log: whether the server's error is written to the log when it is made. */
	public GoatException(ARException e, boolean log)
	{
		this(e);
		if (log)
			MLog.log(Level.SEVERE, getMessage(), e);
	}

	public int getErrorCode()
	{
		return mErrorCode;
	}

	/** The server's status list of a server error, else null. */
	public List<StatusInfo> getStatusInfo()
	{
		return mStatusInfo;
	}
}
