// Stand-in for the single-sign-on SDK's logger interface (com.bmc.rsso.logging.IntegrationLogger),
// which no package registry serves: the members that RSSOAuthenticator's logger implements. A
// message is a format whose "{}" marks take the arguments in turn (see Str.concat).
package com.bmc.rsso.logging;

public interface IntegrationLogger
{
	void debug(String format, String... args);

	void debug(String format, Object... args);

	void error(Throwable e, String format, String... args);

	void error(String format, Object... args);
}
