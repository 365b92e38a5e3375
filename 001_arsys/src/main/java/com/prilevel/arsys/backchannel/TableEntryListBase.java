package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.share.Cache;

/**
 * Base of the table entry list requests; keeps the cache of the schema lists that tables read.
 */
public abstract class TableEntryListBase
{
	/** The cached lists of the schemas (remote forms) that tables on a server read. */
	public static class SchemaList
	{
		/** The cache holding the schema lists. */
		public static Cache getCache()
		{
			throw new UnsupportedOperationException("SKELETON");
		}
	}
}
