package com.prilevel.arsys.support;

/**
 * Maps AR font names (e.g. "Default", "Header1") to the CSS class names the client style sheets
 * define, and back.
 */
public class FontTable
{
	/** The CSS class name of an AR font name. */
	public static String mapFontToClassName(String font)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The AR font name of a CSS class name. */
	public static String mapClassNameToFont(String className)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
