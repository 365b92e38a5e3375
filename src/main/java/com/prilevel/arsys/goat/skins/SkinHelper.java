package com.prilevel.arsys.goat.skins;

import com.prilevel.arsys.api.Value;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces the skin property references in authored HTML (a web header or footer) with the
 * properties' values. A reference is written {skin:property:default}: the display property's
 * number, and the text used when no skin sets it.
 */
public class SkinHelper
{
	private static final Pattern REFERENCE = Pattern.compile("\\{skin:(\\d+):([^}]*)\\}");

	/**
	 * The HTML with the references of a kind of object replaced; without a map (null) the
	 * references are replaced by their defaults.
	 *
	 * @param html the authored HTML
	 * @param kind the kind of object the references name
	 * @param skinDefMap the skin properties, or null
	 * @param objectType the type of object the HTML belongs to (6: web header)
	 */
	public static String replaceSkinProperties(String html, String kind, SkinDefinitionMap skinDefMap, short objectType)
	{
		if (html == null)
			return null;
		Matcher reference = REFERENCE.matcher(html);
		StringBuffer replaced = new StringBuffer();
		while (reference.find())
		{
			Value value = skinDefMap == null ? null : skinDefMap.getProperty("", kind, "", Integer.parseInt(reference.group(1)));
			String text = value == null || value.getValue() == null ? reference.group(2) : value.getValue().toString();
			reference.appendReplacement(replaced, Matcher.quoteReplacement(text));
		}
		reference.appendTail(replaced);
		return replaced.toString();
	}
}
