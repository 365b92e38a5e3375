package com.prilevel.arsys.support;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.stubs.ServerLogin;

/**
 * Finds a server's form by the reserved field IDs it holds (e.g. the report forms), keeping what
 * it found.
 */
public class SchemaKeyFactory
{
	private static final SchemaKeyFactory MInstance = new SchemaKeyFactory();

	public static SchemaKeyFactory getInstance()
	{
		return MInstance;
	}

	/** The name of the form of the login's server that holds all the reserved field IDs, or null. */
	public String getSchemaKey(ServerLogin login, int[] reservedFieldIds) throws ARException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
