package com.prilevel.arsys.share;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;

import java.nio.charset.StandardCharsets;

/**
 * Helps with form request URLs: builds the cache ids that the URLs of a form view's cached
 * resources carry; an instance describes the request being dispatched. A cache id changes with
 * the permissions, the view, the web tier's version, the form's definition, its server and the
 * workflow references to it, so that a page cached under it is never stale.
 */
public class UrlHelper
{
	private static final Log MLog = Log.get(2);

	/** The version of the web tier: the version folder of the client files, and part of the cache ids. */
	public static final String VERSION = "25.1.01 202502190418";

	/** The cache id of a view's HTML and script for a permissions key. */
	public static String getCacheID(String permissionsKey, int viewId, Form form)
	{
		String id = permissionsKey + viewId + VERSION + form.getLastUpdateTimeMs() + form.getServer() + form.getCacheActionReference();
		return Integer.toHexString(FormContext.computeCRC32(id.getBytes(StandardCharsets.UTF_8)));
	}

	/** The cache id of the view's HTML and script for the current user's permissions. */
	public static String getCacheID(Form form, Form.ViewInfo viewInfo)
	{
		try
		{
			return getCacheID(form.getServerLogin().getPermissionsKey(), viewInfo.getID(), form);
		}
		catch (GoatException e)
		{
			// without a login the page is not kept for anyone
			MLog.warning("No cache id for " + form.getName() + ": " + e.getMessage());
			return "0";
		}
	}

	/** The cache id of the application list shown with the view: the view's, marked for the list. */
	public static String getCacheIDForAppList(Form form, Form.ViewInfo viewInfo)
	{
		String id = getCacheID(form, viewInfo) + "AppList";
		return Integer.toHexString(FormContext.computeCRC32(id.getBytes(StandardCharsets.UTF_8)));
	}
}
