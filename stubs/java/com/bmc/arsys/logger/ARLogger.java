// Stand-in for the server vendor's logger library (com.bmc.arsys.logger.ARLogger), which no
// package registry serves. It hands the given log4j2.properties file on to Log4j 2.
package com.bmc.arsys.logger;

import org.apache.logging.log4j.core.config.Configurator;

public class ARLogger
{
	public static void initializeLoggerWithConfigFile(String configFile)
	{
		Configurator.initialize(null, configFile);
	}
}
