package com.prilevel.arsys.plugincontainer;

/**
 * <p>
 * Represents definition.
 * </p><p></p>
 *
 * @see DefinitionService
 * @see Definition
 * @see DefinitionFactory
 *
 */
public interface CacheableDefinition extends Definition
{
}
