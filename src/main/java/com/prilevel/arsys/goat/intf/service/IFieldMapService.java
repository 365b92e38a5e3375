package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.goat.CachedFieldMap;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;

/**
 * The field maps of forms (field ID to definition) as the current user or the administrator may
 * see them. Overloads differ in whether only data fields are kept and whether the call runs as
 * admin.
 */
public interface IFieldMapService {
	public CachedFieldMap getFieldMap(Form form) throws GoatException;

	public CachedFieldMap getFieldMap(Form form, boolean dataFieldsOnly) throws GoatException;

	public CachedFieldMap getFieldMapAsAdmin(Form form) throws GoatException;

	public CachedFieldMap getFieldMapAsAdmin(Form form, boolean dataFieldsOnly) throws GoatException;

	/**
	 * Takes the cache key and the login from the caller instead of deriving them.
	 */
	public CachedFieldMap getFieldMap(Form form, boolean dataFieldsOnly, String key, ARServerUser user) throws GoatException;
}
