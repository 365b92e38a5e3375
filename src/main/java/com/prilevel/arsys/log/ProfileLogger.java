package com.prilevel.arsys.log;

/**
 * Logs profiling figures (cache hits and misses, timings) on the logger
 * "com.prilevel.arsys.profile" at INFO.
 */
public class ProfileLogger
{
	private static final Log MLog = Log.named("com.prilevel.arsys.profile");

	public static void log(String msg)
	{
		MLog.info(msg);
	}
}
