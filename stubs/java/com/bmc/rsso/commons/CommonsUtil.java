// Stand-in for the single-sign-on SDK's helpers (com.bmc.rsso.commons.CommonsUtil), which no package
// registry serves.
package com.bmc.rsso.commons;

public final class CommonsUtil
{
	private CommonsUtil()
	{
	}

	public static boolean isNullOrEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	/** Escapes the characters that HTML gives a meaning: & < > " and '. */
	public static String escapeHTML(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
