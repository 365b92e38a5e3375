package com.prilevel.arsys.goat.cache.sync;

import java.util.List;

/**
 * Keeps the "Sync relationships" cache: which cached items belong to which form, so a sync can
 * drop them together.
 */
public class RelationshipManager
{
	private static final RelationshipManager MInstance = new RelationshipManager();

	public static RelationshipManager getInstance()
	{
		return MInstance;
	}

	/** Removes the relationship entries of a form and of its fields (keys form~fieldId). */
	public void removeRelationshipCachekey_All(String form, List<String> formFields)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
