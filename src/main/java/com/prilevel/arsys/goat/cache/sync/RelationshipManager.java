package com.prilevel.arsys.goat.cache.sync;

import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheConstants;
import com.prilevel.arsys.share.GoatCacheManager;

import java.util.List;

/**
 * Keeps the "Sync relationships" cache: which cached items belong to which form, so a sync can
 * drop them together. A form's entry is kept under its key in the "Forms" cache, the entry of one
 * of its fields under that key, "~" and the field ID.
 */
public class RelationshipManager
{
	private static final String FORM_FIELDID_SEP = "~";

	private static final RelationshipManager MInstance = new RelationshipManager();

	public static RelationshipManager getInstance()
	{
		return MInstance;
	}

	/**
	 * Removes the relationship entries of a form (its key in the "Forms" cache) and of its fields
	 * (keys form~fieldId); formFields are keys of the "Form fields" cache (form key, "/", field
	 * ID), of which those of this form count. The caller saves the cache.
	 */
	public void removeRelationshipCachekey_All(String form, List<String> formFields)
	{
		Cache cache = GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.SYNC_RELATIONSHIPS);
		cache.remove(form, false);
		String prefix = form + "/";
		for (String formField : formFields)
		{
			if (formField.startsWith(prefix))
				cache.remove(form + FORM_FIELDID_SEP + formField.substring(prefix.length()), false);
		}
	}
}
