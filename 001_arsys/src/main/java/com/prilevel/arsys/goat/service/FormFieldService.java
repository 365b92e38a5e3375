package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldCriteria;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.intf.service.IFormFieldService;

/**
 * Reads the field definitions of forms from their servers (bean "formFieldService"); the form
 * field cache aspect caches what it reads.
 */
public class FormFieldService implements IFormFieldService
{
	/** The criteria of a full field definition read. */
	public static final FieldCriteria FIELD_CRITERIA_DEFAULT = new FieldCriteria();

	@Override
	public Field[] getFields(String server, String form, Integer[] fieldIds, ARServerUser user) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
