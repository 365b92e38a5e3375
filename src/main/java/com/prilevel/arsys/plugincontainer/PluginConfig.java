package com.prilevel.arsys.plugincontainer;

import jakarta.servlet.ServletContext;

import java.util.Properties;

/**
 * Interface for passing plugin configuration info.
 */
public interface PluginConfig
{
    /**
     * Get the configuration Properties for this plugin
     *
     * @return Plugin configuration Properties
     */
    Properties getConfigurationProperties();

    /**
     * Return the registered name of the plugin.
     */
    String getPluginName();

    /**
     * Access to servlet context this plugin is running in
     */
    ServletContext getServletContext();

    /**
     * Access to servlet name this plugin is running in
     */
    String getServletName();

    /**
     * GET plugin version
     */
    String getVersion();

    /**
     * Get plugin server name.
     *
     */
    String getPluginServerName();
    
    /**
     * GET tenant name
     * @return the name of the tenant for which this 'plugin service' is up.
     * 
     */
    String getTenantName();
}
