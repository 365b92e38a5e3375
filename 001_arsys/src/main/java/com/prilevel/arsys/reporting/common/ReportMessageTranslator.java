package com.prilevel.arsys.reporting.common;

/**
 * Looks up the localized texts and error messages of the reporting pages.
 */
public class ReportMessageTranslator
{
	/** The text localized for the locale. */
	public static String getLocalizedText(String locale, String text)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The text of the error message number localized for the locale, filled with the arguments (null: none). */
	public static String getLocalizedErrorMessage(String locale, int messageNum, Object[] args)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
