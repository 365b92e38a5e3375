package com.prilevel.arsys.goat.field;

import java.util.HashMap;

/**
 * The GoatField models of one form view by field ID, cached with the partial key (form, view and
 * permissions) they were built for.
 */
public class GoatFieldMap<K, V> extends HashMap<K, V>
{
	private static final long serialVersionUID = 1L;

	private String mPartialKey;

	/** An empty map for the partial key (form, view and permissions). */
	public GoatFieldMap(String partialKey)
	{
		mPartialKey = partialKey;
	}

	/** The key the map is cached under, without the server. */
	public String getPartialKey()
	{
		return mPartialKey;
	}
}
