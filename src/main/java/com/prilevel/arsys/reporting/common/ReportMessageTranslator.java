package com.prilevel.arsys.reporting.common;

import com.prilevel.arsys.share.MessageTranslation;

/**
 * Looks up the localized texts and error messages of the reporting pages, in the web tier's
 * localized messages.
 */
public class ReportMessageTranslator
{
	/** The text localized for the locale. */
	public static String getLocalizedText(String locale, String text)
	{
		return MessageTranslation.getLocalizedText(locale, text);
	}

	/** The text of the error message number localized for the locale, filled with the arguments (null: none). */
	public static String getLocalizedErrorMessage(String locale, int messageNum, Object[] args)
	{
		return MessageTranslation.getLocalizedErrorMessage(locale, messageNum, args);
	}
}
