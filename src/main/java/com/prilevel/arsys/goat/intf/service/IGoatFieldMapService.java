package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.GoatFieldMap;

import java.util.Map;

/**
 * getGoatFieldMapFromHash and forceUpdateCache have the same signatures as in IGoatFieldService,
 * so one class can implement both.
 */
public interface IGoatFieldMapService {
	/**
	 * Method to get fieldMap for form
	 */
	public GoatFieldMap getGoatFieldMap(Form formObject, Form.ViewInfo viewInfoObject, int[] fieldId, boolean skipCache, boolean skipPublicFilter, Map parms)
			throws GoatException;
	
	/**
	 * Same arguments as getGoatFieldMap, run as admin.
	 */
	public GoatFieldMap getGoatFieldMapAsAdmin(Form formObject, Form.ViewInfo viewInfoObject, int[] fieldId, boolean skipCache, boolean skipPublicFilter, Map parms)
			throws GoatException;
	
	/**
	 * Takes no field ID array. The includeHiddenInHash flag takes the place of skipPublicFilter.
	 */
	public GoatFieldMap getGoatFieldMapAsAdmin(Form form, Form.ViewInfo viewInfoObject, boolean skipCache, boolean includeHiddenInHash, Map parms)
			throws GoatException;

	public boolean initHelpText(Form formObject, Map fieldMap) throws GoatException;
		
	/**
	 * Gets the fields map for the passed hash code.
	 */
	public Map getGoatFieldMapFromHash(String hash) throws GoatException;
	
	/**
	 * Force update cache action associated with element
	 */
	public String forceUpdateCache(Form.ViewInfo view, GoatFieldMap element) throws GoatException;
}
