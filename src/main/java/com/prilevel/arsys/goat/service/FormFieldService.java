package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldCriteria;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.intf.service.IFormFieldService;

import java.util.List;

/**
 * Reads the field definitions of forms from their servers (bean "formFieldService"); the form
 * field cache aspect caches what it reads.
 */
public class FormFieldService implements IFormFieldService
{
	/** The criteria of a full field definition read. */
	public static final FieldCriteria FIELD_CRITERIA_DEFAULT = new FieldCriteria();

	/**
	 * The definitions of the fields of the IDs (null: of all fields the login may read) of a form,
	 * read with the login; the server leaves out the IDs the form does not have.
	 */
	@Override
	public Field[] getFields(String server, String form, Integer[] fieldIds, ARServerUser user) throws GoatException
	{
		try
		{
			List<Field> fields;
			if (fieldIds == null)
				fields = user.getListFieldObjects(form);
			else
			{
				int[] ids = new int[fieldIds.length];
				for (int i = 0; i < ids.length; i++)
					ids[i] = fieldIds[i].intValue();
				fields = user.getListFieldObjects(form, ids, FIELD_CRITERIA_DEFAULT);
			}
			return fields.toArray(new Field[0]);
		}
		catch (ARException e)
		{
			throw new GoatException(e);
		}
	}
}
