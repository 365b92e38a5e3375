/*
 * Looks up active links by name or by schema and action, with locale and timezone, either as the
 * caller or as admin.
 */
package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.ActiveLink;
import com.prilevel.arsys.goat.GoatException;

import java.util.List;

public interface IActiveLinkService {
	public ActiveLink get(String name, String token, String locale, String timezone) throws GoatException;

	public List<ActiveLink> get(String schema, String action, String[] names, String locale, String timezone, boolean useCache) throws GoatException;

	public List<ActiveLink> getAsAdmin(String schema, String action, String locale, String timezone) throws GoatException;
}
