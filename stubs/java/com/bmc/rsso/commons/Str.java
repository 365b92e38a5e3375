// Stand-in for the single-sign-on SDK's string helper (com.bmc.rsso.commons.Str), which no package
// registry serves.
package com.bmc.rsso.commons;

public final class Str
{
	private Str()
	{
	}

	/**
	 * Puts the arguments in turn in place of the "{}" marks of the format; marks left over stay as
	 * they are, arguments left over are dropped.
	 */
	public static String concat(String format, Object... args)
	{
		if (format == null || args == null || args.length == 0)
			return format;
		StringBuilder sb = new StringBuilder();
		int from = 0;
		for (Object arg : args)
		{
			int at = format.indexOf("{}", from);
			if (at < 0)
				break;
			sb.append(format, from, at).append(arg);
			from = at + 2;
		}
		return sb.append(format.substring(from)).toString();
	}
}
