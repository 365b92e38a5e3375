package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.goat.CachedFieldMap;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;

/**
 * Overloads differ in whether the cache is skipped and whether the call runs as admin.
 */
public interface IFieldMapService {
	public CachedFieldMap getFieldMap(Form form) throws GoatException;

	public CachedFieldMap getFieldMap(Form form, boolean skipCache) throws GoatException;

	public CachedFieldMap getFieldMapAsAdmin(Form form) throws GoatException;

	public CachedFieldMap getFieldMapAsAdmin(Form form, boolean skipCache) throws GoatException;

	/**
	 * Takes a hash from the caller and an explicit server context instead of deriving them.
	 */
	public CachedFieldMap getFieldMap(Form form, boolean createMap, String hash, ARServerUser context) throws GoatException;
}
