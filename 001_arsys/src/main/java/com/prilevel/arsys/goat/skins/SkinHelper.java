package com.prilevel.arsys.goat.skins;

/**
 * Replaces the skin property references in authored HTML (a web header or footer) with the
 * properties' values.
 */
public class SkinHelper
{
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
		throw new UnsupportedOperationException("SKELETON");
	}
}
