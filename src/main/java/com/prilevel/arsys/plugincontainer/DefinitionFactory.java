package com.prilevel.arsys.plugincontainer;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * Represents definition factory interface
 * </p><p></p>
 *
 * @see DefinitionService
 * @see Definition
 * @see CacheableDefinition
 *
 */
public interface DefinitionFactory
{
   /**
    * Builds the definition for key from its source; IOException signals a read or build failure.
    */
   Definition createFromString(PluginContext ctx, DefinitionKey key, String obj) throws IOException;

   Definition createFromStream(PluginContext ctx, DefinitionKey key, InputStream stream) throws IOException;
}
