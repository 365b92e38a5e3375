package com.prilevel.arsys.share;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up the localized texts of the web tier for a locale (the catalog text of the English
 * text, its {n} arguments filled in), the localized error messages by number, and the localized
 * labels of active link fields on a server. The web tier's catalogs are the files
 * LocalizedMessages[_language[_COUNTRY]].properties (UTF-8; the English text or the message
 * number is the key) in the external configuration directory, else on the class path; a locale
 * falls back to its language, then to the default catalog, then to the key itself. The labels of
 * active links come from the server's message catalog form.
 */
public class MessageTranslation
{
	private static final Log MLog = Log.get(2);

	/** The server's catalog of localized texts and its fields. */
	private static final String CATALOG_FORM = "AR System Message Catalog";
	private static final int CATALOG_NAME = 8;
	private static final int CATALOG_TYPE = 150;
	private static final int CATALOG_FIELD_ID = 151;
	private static final int CATALOG_LOCALE = 152;
	private static final int CATALOG_TEXT = 156;
	/** The message types of a field's label and alternative text in the catalog. */
	private static final int TYPE_LABEL = 16;
	private static final int TYPE_ALT_TEXT = 18;

	/** The catalogs read, by suffix ("" for the default one). */
	private static final Map<String, Properties> MCatalogs = new ConcurrentHashMap<String, Properties>();
	/** The active link texts read: server, active link, field, type and locale to the text ("" for none). */
	private static final Map<String, String> MActiveLinkTexts = new ConcurrentHashMap<String, String>();

	/** The catalog of a suffix, read when first asked (empty when there is no such file). */
	private static Properties catalog(String suffix)
	{
		return MCatalogs.computeIfAbsent(suffix, s -> {
			Properties catalog = new Properties();
			String name = "LocalizedMessages" + (s.length() == 0 ? "" : "_" + s) + ".properties";
			try
			{
				File external = Configuration.getExternalConfigIfDefined(name);
				try (InputStream in = external != null && external.canRead() ? new FileInputStream(external)
						: MessageTranslation.class.getClassLoader().getResourceAsStream(name))
				{
					if (in != null)
						catalog.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
			}
			catch (IOException e)
			{
				MLog.warning("The catalog " + name + " cannot be read: " + e);
			}
			return catalog;
		});
	}

	/** The catalog text of a key for a locale: the locale's, its language's, the default's, or null. */
	private static String lookUp(String locale, String key)
	{
		List<String> suffixes = new ArrayList<String>();
		if (locale != null && locale.length() > 0)
		{
			String normal = locale.replace('-', '_');
			suffixes.add(normal);
			if (normal.indexOf('_') > 0)
				suffixes.add(normal.substring(0, normal.indexOf('_')));
		}
		suffixes.add("");
		for (String suffix : suffixes)
		{
			String text = catalog(suffix).getProperty(key);
			if (text != null)
				return text;
		}
		return null;
	}

	/** The text with {n} replaced by the n-th argument (a missing argument leaves {n}). */
	private static String fill(String text, Object[] args)
	{
		if (args == null)
			return text;
		StringBuilder filled = new StringBuilder(text);
		for (int i = args.length - 1; i >= 0; i--)
		{
			String placeholder = "{" + i + "}";
			String arg = String.valueOf(args[i]);
			for (int at = filled.indexOf(placeholder); at >= 0; at = filled.indexOf(placeholder, at + arg.length()))
				filled.replace(at, at + placeholder.length(), arg);
		}
		return filled.toString();
	}

	/** The text localized for the locale. */
	public static String getLocalizedText(String locale, String text)
	{
		return getLocalizedText(locale, text, null, null);
	}

	/** The text localized for the locale, its {n} placeholders filled with the arguments. */
	public static String getLocalizedText(String locale, String text, Object[] args)
	{
		return getLocalizedText(locale, text, null, args);
	}

	/** As getLocalizedText(locale, text, args); comment tells the translator the text's context. */
	public static String getLocalizedText(String locale, String text, String comment, Object[] args)
	{
		if (text == null)
			return null;
		String localized = lookUp(locale, text);
		return fill(localized == null ? text : localized, args);
	}

	/**
	 * The text of the error message number localized for the locale, filled with the arguments
	 * (null: none); without a catalog text, the number and the arguments.
	 */
	public static String getLocalizedErrorMessage(String locale, int messageNum, Object[] args)
	{
		String text = lookUp(locale, String.valueOf(messageNum));
		if (text != null)
			return fill(text, args);
		StringBuilder message = new StringBuilder("Error ").append(messageNum);
		for (int i = 0; args != null && i < args.length; i++)
			message.append(i == 0 ? ": " : ", ").append(args[i]);
		return message.toString();
	}

	/** The localized label of the field that the active link sets, or null when there is none. */
	public static String getLocalizedActivelinkLabel(String server, String activeLinkName, int fieldId)
	{
		return activeLinkText(server, activeLinkName, fieldId, TYPE_LABEL);
	}

	/** The localized alternative text of the field that the active link sets, or null when there is none. */
	public static String getLocalizedActivelinkAlternativeText(String server, String activeLinkName, int fieldId)
	{
		return activeLinkText(server, activeLinkName, fieldId, TYPE_ALT_TEXT);
	}

	private static QualifierInfo equal(int fieldId, Value value)
	{
		return new QualifierInfo(new RelationalOperationInfo(RelationalOperationInfo.AR_REL_OP_EQUAL, new ArithmeticOrRelationalOperand(fieldId),
				new ArithmeticOrRelationalOperand(value)));
	}

	/**
	 * A text of the server's message catalog for a field the active link sets, in the session's
	 * locale (its language, when the catalog has no text for the whole locale), or null.
	 */
	private static String activeLinkText(String server, String activeLinkName, int fieldId, int type)
	{
		SessionData session = SessionData.get();
		String locale = session == null ? null : session.getLocale();
		if (locale == null || locale.length() == 0)
			return null;
		String key = server.toLowerCase() + '\u0000' + activeLinkName + '\u0000' + fieldId + '\u0000' + type + '\u0000' + locale;
		String text = MActiveLinkTexts.get(key);
		if (text == null)
		{
			text = "";
			try
			{
				QualifierInfo qualifier = new QualifierInfo(QualifierInfo.AR_COND_OP_AND, equal(CATALOG_NAME, new Value(activeLinkName)),
						new QualifierInfo(QualifierInfo.AR_COND_OP_AND, equal(CATALOG_FIELD_ID, new Value(fieldId)),
								equal(CATALOG_TYPE, new Value(type))));
				String language = locale.replace('-', '_').split("_")[0];
				for (Entry entry : ServerLogin.getAdmin(server).getListEntryObjects(CATALOG_FORM, qualifier, 0, 0, null,
						new int[] { CATALOG_LOCALE, CATALOG_TEXT }, false, null))
				{
					Value entryLocale = entry.get(Integer.valueOf(CATALOG_LOCALE));
					Value entryText = entry.get(Integer.valueOf(CATALOG_TEXT));
					if (entryLocale == null || entryText == null || entryText.getValue() == null)
						continue;
					if (locale.equalsIgnoreCase(entryLocale.toString()))
					{
						text = entryText.toString();
						break;
					}
					if (language.equalsIgnoreCase(entryLocale.toString()))
						text = entryText.toString();
				}
			}
			catch (ARException | GoatException e)
			{
				MLog.warning("The catalog texts of active link " + activeLinkName + " on " + server + " cannot be read: " + e.getMessage());
				return null;
			}
			MActiveLinkTexts.put(key, text);
		}
		return text.length() == 0 ? null : text;
	}
}
