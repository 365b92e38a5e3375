package com.prilevel.arsys.reporting.common;

import com.prilevel.arsys.stubs.SessionData;

import java.util.Locale;

/**
 * A reporting failure: an error message number of the reporting catalog and its arguments; the
 * message is the number's localized text filled with them.
 */
public class ReportException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final int mErrorCode;
	private final Object[] mArgs;

	public ReportException(int errorCode, Object... args)
	{
		mErrorCode = errorCode;
		mArgs = args;
	}

	public int getmErrorCode()
	{
		return mErrorCode;
	}

	/**
	 * The error number's text in the session's locale (without a session the JVM's), filled with
	 * the arguments; the number and arguments alone when the messages have no text for it.
	 */
	@Override
	public String getMessage()
	{
		SessionData sessionData = SessionData.tryGet();
		String locale = sessionData != null ? sessionData.getLocale() : Locale.getDefault().toString();
		return ReportMessageTranslator.getLocalizedErrorMessage(locale, mErrorCode, mArgs);
	}
}
