package com.prilevel.arsys.goat.sharedresource;

import com.prilevel.arsys.api.Value;

/**
 * A shared resource (template, image, script) stored in the server's resource definitions form,
 * cached and served to the client.
 */
public class ARSharedResource
{
	/** The Status value of an active resource definition (the first enum item, 0). */
	public static final Value STATUS_ACTIVE = new Value(0);

	/**
	 * The resource of a server by name, or null when there is none.
	 *
	 * @param server the server
	 * @param name the resource's name
	 * @param type the resource's type (0: any)
	 * @param subType the resource's sub-type, or null
	 * @param contextPath the context path the resource's URLs are made for, or null
	 * @param form the form the resource is used on
	 */
	public static ARSharedResource get(String server, String name, int type, String subType, String contextPath, String form)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The key of a resource in the cache, for a locale. */
	public static String getCacheKey(String server, String name, int type, String subType, String locale)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The content of the resource. */
	public byte[] getData()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
