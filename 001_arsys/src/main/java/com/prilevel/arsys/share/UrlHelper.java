package com.prilevel.arsys.share;

import com.prilevel.arsys.goat.Form;

/**
 * Helps with form request URLs: builds the cache ids that the URLs of a form view's cached
 * resources carry; an instance describes the request being dispatched.
 */
public class UrlHelper
{
	/** The cache id of the view's HTML and script for the current user's permissions. */
	public static String getCacheID(Form form, Form.ViewInfo viewInfo)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The cache id of the application list shown with the view. */
	public static String getCacheIDForAppList(Form form, Form.ViewInfo viewInfo)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
