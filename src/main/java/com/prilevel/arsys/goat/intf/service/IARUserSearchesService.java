package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.savesearches.ARUserSearches;

/**
 * Gives a user's saved searches of a form (bean).
 */
public interface IARUserSearchesService
{
	/** The user's saved searches of a form, or null when the user has no preference server or form. */
	ARUserSearches getUserSearches(String user, String schemaKey, String server, boolean copy);
}
