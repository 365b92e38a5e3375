/*
 * Builds an ARUserSearches for the user, schema key, server and copy flag. It returns null instead
 * when the built object has no server or no preference form.
 */
package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.goat.intf.service.IARUserSearchesService;
import com.prilevel.arsys.goat.savesearches.ARUserSearches;

public class ARUserSearchesService
  implements IARUserSearchesService
{
  @Override
  public ARUserSearches getUserSearches(String username, String schemaKey, String serverName, boolean copy)
  {
    ARUserSearches userSearches = new ARUserSearches(username, schemaKey, serverName, copy);
    if ((userSearches.getServer() == null) || (userSearches.getPrefForm() == null))
      return null;
    return userSearches;
  }
}
