package com.prilevel.arsys.support;

/**
 * Maps AR font names (e.g. "Default", "Header1") to the CSS class names the client style sheets
 * define, and back: a font's class is its name without white space (e.g. "Push Button" gives
 * "PushButton").
 */
public class FontTable
{
	/** The CSS class name of an AR font name (null for null). */
	public static String mapFontToClassName(String font)
	{
		return font == null ? null : font.replaceAll("\\s+", "");
	}

	/** The AR font name of a CSS class name (the class names of the fonts that have no white space: the name itself). */
	public static String mapClassNameToFont(String className)
	{
		return className;
	}
}
