package com.prilevel.arsys.share;

/**
 * Looks up the localized texts of the web tier for a locale (the catalog text of the English
 * text, its {n} arguments filled in), the localized error messages by number, and the localized
 * labels of active link fields on a server.
 */
public class MessageTranslation
{
	/** The text localized for the locale. */
	public static String getLocalizedText(String locale, String text)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The text localized for the locale, its {n} placeholders filled with the arguments. */
	public static String getLocalizedText(String locale, String text, Object[] args)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** As getLocalizedText(locale, text, args); comment tells the translator the text's context. */
	public static String getLocalizedText(String locale, String text, String comment, Object[] args)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The text of the error message number localized for the locale, filled with the arguments (null: none). */
	public static String getLocalizedErrorMessage(String locale, int messageNum, Object[] args)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The localized label of the field that the active link sets, or null when there is none. */
	public static String getLocalizedActivelinkLabel(String server, String activeLinkName, int fieldId)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The localized alternative text of the field that the active link sets, or null when there is none. */
	public static String getLocalizedActivelinkAlternativeText(String server, String activeLinkName, int fieldId)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
