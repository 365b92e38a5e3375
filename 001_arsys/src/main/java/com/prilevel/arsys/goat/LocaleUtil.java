package com.prilevel.arsys.goat;

/**
 * Locale helpers: normalising locale names and the script of localised messages.
 */
public class LocaleUtil
{
	/** A locale with a country code for a language alone, e.g. "fr" to "fr_FR". */
	public static String mapToLocaleWithCountryCode(String language)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The locale in the form the web tier uses (language_COUNTRY), or the nearest supported one. */
	public static String getNormalizedLocale(String locale)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The path below the scripts folder of the localised messages script for the session's locale. */
	public static String getLocalizedMessagesScript(String jsPath)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
