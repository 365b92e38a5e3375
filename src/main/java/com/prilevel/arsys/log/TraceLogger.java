package com.prilevel.arsys.log;

/**
 * Logs server call traces on the logger "com.prilevel.arsys.trace" at INFO.
 */
public class TraceLogger
{
	private static final Log MLog = Log.named("com.prilevel.arsys.trace");

	public static void log(String msg)
	{
		MLog.info(msg);
	}
}
