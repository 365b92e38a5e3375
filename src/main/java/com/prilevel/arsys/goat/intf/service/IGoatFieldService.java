package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.GoatFieldMap;

import java.util.Map;

/**
 * Shares getGoatFieldMapFromHash and forceUpdateCache signatures with IGoatFieldMapService.
 */
public interface IGoatFieldService {

	/**
	 * Method to get fields
	 */
	public Map get(Form.ViewInfo view) throws GoatException;

	/**
	 * Method to get fields as per information provided
	 */
	public Map get(Form.ViewInfo view, boolean skipCache, boolean includeHiddenInHash) throws GoatException;
	
	/**
	 * Method to get fields as per information provided run tasks as Admin
	 */
	public Map getAsAdmin(Form.ViewInfo view, boolean skipCache, boolean includeHiddenInHash) throws GoatException;

	/**
	 * Get combined hash for view and its fields
	 */
	public String getGoatFieldMapHash(Form.ViewInfo viewInfo, boolean includeHiddenFields) throws GoatException;

	/**
	 * Gets the fields map for the passed hash code.
	 */
	public Map getGoatFieldMapFromHash(String hash) throws GoatException;
	
	/**
	 * Force update cache action associated with element
	 */
	public String forceUpdateCache(Form.ViewInfo view, GoatFieldMap element) throws GoatException;
}
