package com.prilevel.arsys.goat.sharedresource;

/**
 * Makes the resource object of a shared resource of one type from its data.
 */
public interface IResourceFactory
{
	IResourceObject createFromData(String server, String name, int type, String subType, byte[] data, String mimetype, String charset, String contextpath);
}
