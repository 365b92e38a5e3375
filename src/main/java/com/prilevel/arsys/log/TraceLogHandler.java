package com.prilevel.arsys.log;

/**
 * Gives the trace core id of the current caller, which ties its log lines and server calls
 * together.
 */
public abstract class TraceLogHandler
{
	public abstract String getCoreId();
}
