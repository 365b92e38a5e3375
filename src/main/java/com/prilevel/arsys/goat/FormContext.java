package com.prilevel.arsys.goat;

import com.prilevel.arsys.goat.preferences.ARUserPreferences;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.UrlHelper;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.util.zip.CRC32;

/**
 * Per-request context of the form renderer: the URLs of the web application and the user's
 * accessibility mode, kept in a thread local. A new instance becomes the thread's context. The
 * client's files are below the context in resources/ (images in resources/images/, scripts in
 * resources/scripts/&lt;version&gt;/), the form pages below forms/ (FormServlet).
 */
public class FormContext
{
	private static final ThreadLocal<FormContext> MContext = new ThreadLocal<FormContext>();

	private HttpServletRequest mRequest;
	private String mRelativeContextURL;
	private String mContextURL;
	private String mRealPath;
	private String mCacheId;
	private boolean mDevCacheMode;

	/**
	 * Makes the context of the current request and sets it as the thread's context.
	 *
	 * @param request the request, or null outside a form request
	 * @param relativeContextURL the way back from the request's URL to the context, e.g. "../../../../"
	 * @param contextURL the context path ending in "/"
	 * @param realPath the file system path of the web application
	 */
	public FormContext(HttpServletRequest request, String relativeContextURL, String contextURL, String realPath)
	{
		mRequest = request;
		mRelativeContextURL = relativeContextURL;
		mContextURL = contextURL;
		mRealPath = realPath;
		set(this);
	}

	/** The current thread's context, or null. */
	public static FormContext get()
	{
		return MContext.get();
	}

	public static void set(FormContext context)
	{
		MContext.set(context);
	}

	/** Removes the current thread's context. */
	public static void dispose()
	{
		MContext.remove();
	}

	/** The CRC-32 of the data, as the cache ID of generated content. */
	public static int computeCRC32(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int)crc.getValue();
	}

	/** The current session's accessibility mode (0 none, 1 screen reader, 2 low vision). */
	private static long accessibleMode()
	{
		SessionData session = SessionData.get();
		ARUserPreferences preferences = session == null ? null : session.getPreferences();
		Long mode = preferences == null ? null : preferences.getWebAccessibleMode();
		return mode == null ? 0 : mode.longValue();
	}

	public String getRelativeContextURL()
	{
		return mRelativeContextURL;
	}

	public String getContextURL()
	{
		return mContextURL;
	}

	/**
	 * The absolute URL of the context (scheme, host, port and path) of the request, else (no
	 * request) null.
	 */
	public String getAbsoluteContextURL()
	{
		if (mRequest == null)
			return null;
		StringBuffer url = mRequest.getRequestURL();
		int path = url.indexOf("/", url.indexOf("//") + 2);
		return (path < 0 ? url.toString() : url.substring(0, path)) + mContextURL;
	}

	/** The URL of the client scripts' folder, relative to the page; the version folder follows. */
	public String getJSURL()
	{
		return getResourceURL() + "scripts/";
	}

	/** The file system path of the client scripts' folder. */
	public String getJSPath()
	{
		return new File(new File(mRealPath == null ? "." : mRealPath, "resources/standard"), "scripts").getPath();
	}

	/**
	 * The URL of the resources folder (style sheets, images), relative to the page: the standard
	 * resources, where MTSharedResource puts the custom favicon.
	 */
	public String getResourceURL()
	{
		return mRelativeContextURL + "resources/standard/";
	}

	/** The URL of the images folder, relative to the page. */
	public String getImageURL()
	{
		return getResourceURL() + "images/";
	}

	/** The path of the form servlet below the context, ending in "/". */
	public String getFormURL()
	{
		return "forms/";
	}

	/** The path of a form view below the context: the form URL with server, form and view (null: the default view), ending in "/". */
	public String getFormURL(String server, String form, String view)
	{
		return getFormURL() + JSWriter._urlencode(server) + "/" + JSWriter._urlencode(form) + "/" + (view == null || view.length() == 0 ? "" : JSWriter._urlencode(view) + "/");
	}

	/** The URL of the style sheet of the user's preferred theme. */
	public String getUserPrefThemeURL()
	{
		return getResourceURL() + "stylesheets/theme.css";
	}

	/** The cacheid URL parameter of a view's field graph for a permissions key. */
	public String getFieldGraphURLParam(String permissionsKey, int viewId, Form form)
	{
		return UrlHelper.getCacheID(permissionsKey, viewId, form);
	}

	/** The cache ID of the current request (its parameter "cacheid"), or null. */
	public String getCacheId()
	{
		if (mCacheId == null && mRequest != null)
			mCacheId = mRequest.getParameter("cacheid");
		return mCacheId;
	}

	/** Whether the definition caches are checked against the server on every request. */
	public void setDevCacheMode(boolean devCacheMode)
	{
		mDevCacheMode = devCacheMode;
	}

	/** Whether the user works in screen reader mode (accessibility preference 1). */
	public boolean IsVoiceAccessibleUser()
	{
		return accessibleMode() == 1;
	}

	/** Whether the user works in low vision mode (accessibility preference 2). */
	public boolean IsLowVisionUser()
	{
		return accessibleMode() == 2;
	}
}
