package com.prilevel.arsys.goat;

import com.prilevel.arsys.stubs.SessionData;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Locale helpers: normalising locale names and the script of localised messages. The web tier is
 * localised for the languages of its message catalogs (de, en, es, fr, it, ja, ko, pt, ru, zh).
 */
public class LocaleUtil
{
	/** The locale of each localised language when only the language is given. */
	private static final Map<String, String> MLanguageLocales = new TreeMap<String, String>();
	static
	{
		String[] locales = { "de_DE", "en_US", "es_ES", "fr_FR", "it_IT", "ja_JP", "ko_KR", "pt_BR", "ru_RU", "zh_CN" };
		for (String locale : locales)
			MLanguageLocales.put(locale.substring(0, 2), locale);
	}

	/** A locale with a country code for a language alone, e.g. "fr" to "fr_FR" (a language the web tier is not localised for: its own code as the country). */
	public static String mapToLocaleWithCountryCode(String language)
	{
		if (language == null || language.trim().length() == 0)
			return null;
		String lang = language.trim().toLowerCase(Locale.ROOT);
		String locale = MLanguageLocales.get(lang);
		return locale != null ? locale : lang + "_" + lang.toUpperCase(Locale.ROOT);
	}

	/**
	 * The locale in the form the web tier uses (language_COUNTRY, e.g. "fr-ca" to "fr_CA"; a
	 * language alone gets its country), or the nearest supported one: a language the web tier is
	 * not localised for gives en_US.
	 */
	public static String getNormalizedLocale(String locale)
	{
		if (locale == null || locale.trim().length() == 0)
			return "en_US";
		String[] parts = locale.trim().replace('-', '_').split("_");
		String language = parts[0].toLowerCase(Locale.ROOT);
		if (!MLanguageLocales.containsKey(language))
			return "en_US";
		if (parts.length < 2 || parts[1].length() == 0)
			return MLanguageLocales.get(language);
		return language + "_" + parts[1].toUpperCase(Locale.ROOT);
	}

	/**
	 * The path below the scripts folder (and its version folder) of the localised messages
	 * script for the session's locale: LocalizedMessages_language_COUNTRY.js, else
	 * LocalizedMessages_language.js, when the scripts folder (or a folder in it) has it, else
	 * LocalizedMessages.js.
	 */
	public static String getLocalizedMessagesScript(String jsPath)
	{
		SessionData session = SessionData.get();
		String locale = session == null ? null : session.getLocale();
		if (locale != null && locale.length() > 0)
		{
			String normal = locale.replace('-', '_');
			String[] names = { "LocalizedMessages_" + normal + ".js", "LocalizedMessages_" + normal.split("_")[0] + ".js" };
			for (String name : names)
				if (exists(new File(jsPath == null ? "." : jsPath), name))
					return name;
		}
		return "LocalizedMessages.js";
	}

	/** Whether the folder or one of its folders holds the file. */
	private static boolean exists(File folder, String name)
	{
		if (new File(folder, name).isFile())
			return true;
		File[] children = folder.listFiles(File::isDirectory);
		for (File child : children == null ? new File[0] : children)
			if (new File(child, name).isFile())
				return true;
		return false;
	}
}
