package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.goat.intf.service.IFieldMapService;
import com.prilevel.arsys.goat.intf.service.IFormFieldService;
import com.prilevel.arsys.share.Cache;

/**
 * The loaded content of a CachedFieldMap: the field definitions of one form for one permissions
 * key, read through the form field service.
 */
public class CachedFieldMapInternal implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	private final String mKey;
	private final String mSchemaKey;
	private final String mServer;
	private final boolean mDataFieldsOnly;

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
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The name of the form the fields belong to. */
	public String getForm()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The IDs of the fields kept. */
	public int[] getFieldIDs()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The size the item counts for in its cache. */
	public int getSize()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server of the form. */
	public String getServer()
	{
		return mServer;
	}
}
