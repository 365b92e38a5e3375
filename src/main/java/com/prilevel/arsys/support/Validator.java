package com.prilevel.arsys.support;

import com.prilevel.arsys.share.HTMLWriter;

/**
 * Makes user-supplied text safe for the place it goes: HTML markup, response headers, log lines.
 */
public class Validator
{
	/**
	 * Escapes the HTML special characters &amp; &lt; &gt; " and '. Null stays null.
	 */
	public static String escape(String str)
	{
		return HTMLWriter.escape(str);
	}

	/**
	 * Removes carriage returns and line feeds, so the value can't split a header. Null stays null.
	 */
	public static String sanitizeCRandLF(String str)
	{
		return str == null ? null : str.replace("\r", "").replace("\n", "");
	}

	/**
	 * Replaces all but the last visible characters with '*', e.g. ("ABCDEF", 3) gives "***DEF".
	 * Null stays null.
	 */
	public static String maskString(String str, int visible)
	{
		if (str == null)
			return null;
		int masked = Math.max(0, str.length() - Math.max(0, visible));
		return "*".repeat(masked) + str.substring(masked);
	}
}
