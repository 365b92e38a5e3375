package com.prilevel.arsys.log;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * The web tier's loggers on java.util.logging. Each area id has one logger, named
 * "com.prilevel.arsys.&lt;area&gt;", below the root logger "com.prilevel.arsys", so that levels
 * and handlers can be set per area in the logging configuration.
 */
public class Log extends Logger
{
	private static final String ROOT = "com.prilevel.arsys";
	private static final Map<String, Log> MLoggers = new ConcurrentHashMap<>();

	/**
	 * Time stamp format for lines written straight to the console. Shared by every thread, so
	 * formatting is serialized.
	 */
	public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") {
		@Override
		public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
			return super.format(date, toAppendTo, pos);
		}
	};

	protected Log(String name)
	{
		super(name, null);
	}

	public static Log get(int area)
	{
		return named(ROOT + "." + area);
	}

	public static Log getRootLogger()
	{
		return named(ROOT);
	}

	static Log named(String name)
	{
		return MLoggers.computeIfAbsent(name, n -> {
			Log log = new Log(n);
			LogManager.getLogManager().addLogger(log);
			return log;
		});
	}

	public boolean isFineEnabled()
	{
		return isLoggable(Level.FINE);
	}

	public boolean isInfoEnabled()
	{
		return isLoggable(Level.INFO);
	}

	/**
	 * Logs at FINE and always prints the message on the console too.
	 */
	public void fineAndConsole(String msg)
	{
		fine(msg);
		System.out.println(sdf.format(new Date()) + " FINE " + msg + " " + getName());
	}
}
