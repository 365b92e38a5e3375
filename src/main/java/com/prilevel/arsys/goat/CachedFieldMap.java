package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.Field;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Set;

/**
 * The fields of a form (field ID to the server's field definition) as one user may see them,
 * read through the internal map that is cached.
 */
public class CachedFieldMap extends AbstractMap<Integer, Field> implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final CachedFieldMapInternal mInternal;

	public CachedFieldMap(CachedFieldMapInternal internal)
	{
		mInternal = internal;
	}

	@Override
	public Set<Entry<Integer, Field>> entrySet()
	{
		return mInternal.getFields().entrySet();
	}

	/** The field of the ID, or null (a look-up in the sorted map, not a walk over the entries). */
	@Override
	public Field get(Object key)
	{
		return mInternal.getFields().get(key);
	}

	@Override
	public boolean containsKey(Object key)
	{
		return mInternal.getFields().containsKey(key);
	}

	/** The content the map reads, as its cache keeps it. */
	public CachedFieldMapInternal getInternal()
	{
		return mInternal;
	}
}
