package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.GoatException;

/**
 * Reads the field definitions of forms from their servers (bean "formFieldService").
 */
public interface IFormFieldService
{
	/** The definitions of fields of a form, read with a login. */
	Field[] getFields(String server, String form, Integer[] fieldIds, ARServerUser user) throws GoatException;
}
