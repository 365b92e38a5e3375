/*
 * Resolves an external configuration directory when the web application starts. The servlet
 * context init parameter is preferred and is copied into the system property of the same name;
 * otherwise that system property is used. A directory found either way must pass ConfigValidator,
 * or startup fails with a RuntimeException and an INVALID status property. On success, logging is
 * reconfigured from log4j2.properties in that directory and the status becomes VALID. When no path
 * is found, neither logging nor the status property is touched.
 */
package com.prilevel.arsys.share;

import com.bmc.arsys.logger.ARLogger;
import com.prilevel.arsys.config.Configuration;

import jakarta.servlet.ServletContext;
import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

import java.io.File;

public class ApplicationContextListener implements ServletContextListener {

    @Override
    public void contextInitialized(ServletContextEvent event) {
        String externalConfigPath = null;

        ServletContext context = event.getServletContext();
        if (context != null) {
            String contextCustomConfigPath = context.getInitParameter("BMC_CONFIG_PATH");
            if (contextCustomConfigPath != null) {
                externalConfigPath = contextCustomConfigPath;
                // Copying the value into the system property lets the fallback lookup and any
                // later readers of the property see the same path.
                System.setProperty("BMC_CONFIG_PATH", externalConfigPath);
            }
        }

        if (externalConfigPath == null) {
            String propertyCustomConfigPath = System.getProperty("BMC_CONFIG_PATH");
            if (propertyCustomConfigPath != null)
                externalConfigPath = propertyCustomConfigPath;
        }

        if (externalConfigPath != null) {
            ConfigValidator validator = new ConfigValidator();
            if (!validator.isValidConfig(externalConfigPath, true)) {
                // The status is recorded as INVALID before the exception aborts startup, so it
                // remains readable afterwards.
                System.setProperty("EXTERNAL_CONFIG_STATUS", Configuration.EXTERNAL_CONFIG_STATUS.INVALID.toString());
                throw new RuntimeException("Please ensure that midtier external configuration directory is valid. Please check following:\n1. Path of external configuration directory, as defined in context parameter BMC_CONFIG_PATH, is valid.\n2. External configuration directory contains all required files and directories.");
            } else {
                // Set custom log4j properties
                setCustomLog4jProperties(externalConfigPath);

                // Mark the external configuration as valid
                System.setProperty("EXTERNAL_CONFIG_STATUS", Configuration.EXTERNAL_CONFIG_STATUS.VALID.toString());
            }
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {

    }

    private void setCustomLog4jProperties(String customConfigPath) {
        // The file is resolved inside the configuration directory, and its absolute path is handed
        // to the logger.
        File customLog4jProperties = new File(customConfigPath, "log4j2.properties");
        ARLogger.initializeLoggerWithConfigFile(customLog4jProperties.getAbsolutePath());
    }
}
