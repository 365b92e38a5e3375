package com.prilevel.arsys.share;

/**
 * Singleton registry that hands out the web tier's services by name ("formFieldService",
 * "emitterFactory", "dhtmlService", "dhtmlRequestService").
 */
public class ServiceLocator
{
	public static ServiceLocator getInstance()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The service registered under the name. */
	public Object getService(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
