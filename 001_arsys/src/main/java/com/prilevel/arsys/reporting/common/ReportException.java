package com.prilevel.arsys.reporting.common;

/**
 * A reporting failure: an error message number of the reporting catalog and its arguments; the
 * message is the number's localized text filled with them.
 */
public class ReportException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final int mErrorCode;
	private final Object[] mArgs;

	public ReportException(int errorCode)
	{
		this(errorCode, (Object[]) null);
	}

	public ReportException(int errorCode, Object... args)
	{
		mErrorCode = errorCode;
		mArgs = args;
	}

	public int getmErrorCode()
	{
		return mErrorCode;
	}

	/** The error number's text in the session's locale, filled with the arguments. */
	@Override
	public String getMessage()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
