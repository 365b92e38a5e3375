package com.prilevel.arsys.plugincontainer;

import java.io.IOException;

/**
 * <p>
 * Definition Service is used to get definitions.
 * </p><p></p>
 *
 * @see Definition
 * @see DefinitionKey
 * @see DefinitionFactory
 *
 */
public interface DefinitionService
{
    /**
     * NoPermissionException is declared apart from IOException, so callers handle an access
     * refusal separately from a read failure.
     */
    public Definition[] getDefinitions(DefinitionKey keys[]) throws IOException, NoPermissionException ;
    public Definition getDefinition(DefinitionKey key) throws IOException, NoPermissionException;
}
