// Stand-in for the single-sign-on integration's own log (sun.util.logging.rsso.Log), which no package
// registry serves: it writes to the java.util.logging logger "rsso".
package sun.util.logging.rsso;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.bmc.rsso.commons.Str;

public final class Log
{
	private static final Logger LOGGER = Logger.getLogger("rsso");

	private Log()
	{
	}

	public static void info(String msg)
	{
		LOGGER.info(msg);
	}

	/** Logs at FINE; the suppliers give the values of the message's "{}" marks. */
	public static void debug(String msg, Supplier<?>... args)
	{
		if (!LOGGER.isLoggable(Level.FINE))
			return;
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = args[i].get();
		LOGGER.fine(Str.concat(msg, values));
	}

	public static void warn(String msg)
	{
		LOGGER.warning(msg);
	}

	public static void error(String msg)
	{
		LOGGER.severe(msg);
	}

	public static void error(Throwable e, String msg)
	{
		LOGGER.log(Level.SEVERE, msg, e);
	}
}
