package com.prilevel.arsys.goat.sharedresource.template;

import com.prilevel.arsys.goat.sharedresource.IResourceObject;

/**
 * Turns template markup into a resource object that emits the template as JavaScript.
 */
public class TemplateEngine
{
	/** The resource object of a template of a server, with its URLs made for the context path. */
	public static IResourceObject processFromString(String server, String name, String markup, String contextpath)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
