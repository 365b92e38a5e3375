package com.prilevel.arsys.plugincontainer;

/**
 * <p>
 * Represents definition.
 * </p><p></p>
 *
 * @see DefinitionService
 * @see CacheableDefinition
 * @see DefinitionFactory
 *
 */
public interface Definition
{
}
