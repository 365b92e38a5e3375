package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.intf.service.IFieldMapService;
import com.prilevel.arsys.goat.intf.service.IFormFieldService;
import com.prilevel.arsys.share.Cache;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The loaded content of a CachedFieldMap: the field definitions of one form for one permissions
 * key (the fields the login reads, which the server filters by the login's permissions), read
 * through the form field service. It is the item the field map cache keeps.
 */
public class CachedFieldMapInternal implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	private final String mKey;
	private final String mSchemaKey;
	private final String mServer;
	private final boolean mDataFieldsOnly;
	private final Map<Integer, Field> mFields;

	/**
	 * @param key the cache key (server/form/permissions key)
	 * @param schemaKey the form's key
	 * @param server the form's server
	 * @param dataFieldsOnly whether only data fields are kept
	 * @param fieldMapService the service the map was made by
	 * @param formFieldService the service that reads the fields
	 * @param user the login the fields are read with
	 */
	public CachedFieldMapInternal(String key, String schemaKey, String server, boolean dataFieldsOnly, IFieldMapService fieldMapService,
			IFormFieldService formFieldService, ARServerUser user) throws GoatException
	{
		mKey = key;
		mSchemaKey = schemaKey;
		mServer = server;
		mDataFieldsOnly = dataFieldsOnly;
		Map<Integer, Field> fields = new TreeMap<Integer, Field>();
		for (Field field : formFieldService.getFields(server, schemaKey, null, user))
			if (!dataFieldsOnly || isDataField(field))
				fields.put(Integer.valueOf(field.getFieldID()), field);
		mFields = Collections.unmodifiableMap(fields);
	}

	/** Whether a field holds data (as against trim, controls, tables, pages, ...). */
	static boolean isDataField(Field field)
	{
		// the data types below 30; the display-only kinds (trim, control, table, ...) start there
		return field.getDataType() < 30;
	}

	/** The fields by ID. */
	Map<Integer, Field> getFields()
	{
		return mFields;
	}

	/** The name of the form the fields belong to. */
	public String getForm()
	{
		return mSchemaKey;
	}

	/** The IDs of the fields kept. */
	public int[] getFieldIDs()
	{
		int[] ids = new int[mFields.size()];
		int i = 0;
		for (Integer id : mFields.keySet())
			ids[i++] = id.intValue();
		return ids;
	}

	/** The size the item counts for in its cache: its fields. */
	public int getSize()
	{
		return mFields.size();
	}

	/** The server of the form. */
	public String getServer()
	{
		return mServer;
	}

	@Override
	public String toString()
	{
		return "CachedFieldMapInternal[" + mKey + (mDataFieldsOnly ? ", data fields" : "") + ", " + mFields.size() + " fields]";
	}
}
