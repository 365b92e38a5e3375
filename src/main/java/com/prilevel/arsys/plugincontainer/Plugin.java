package com.prilevel.arsys.plugincontainer;

import java.io.IOException;

/**
 * <p>
 * Represents abstract plugin
 * </p><p></p>
 *
 * @see PluginConfig
 * @see PluginContext
 *
 */
public interface Plugin
{
    /**
     * Initialize the plugin.
     *
     * @param config
     */
    void init(PluginConfig config);

    /**
     * Callback for plugin when its the time for processing request.  Called within current request life cycle.
     * @param ctx
     * @throws IOException
     */
    void processRequest(PluginContext ctx) throws IOException, NoPermissionException;

    /**
     *  Callback for plugin when event is invoking. Called within request life cycle.
     *
     */
    String handleEvent(PluginContext ctx, String eventName, String state) throws IOException, NoPermissionException;

    /**
     * Callback for  plugin to return the appropriate definition factory
     */
    DefinitionFactory getDefinitionFactory();

    /**
     * The plugin will no longer be used and should release its resources.
     */
    void cleanup();
}
