/*
 * Adds log service access to the plugin context, with an overload that takes a klass string.
 */
package com.prilevel.arsys.plugincontainer;

public interface PluginContextEX extends PluginContext
{
    public LogService getLogService();

    public LogService getLogService(String klass);
}
