package com.prilevel.arsys.goat;

import jakarta.servlet.http.HttpServletRequest;

/**
 * Per-request context of the form renderer: the URLs of the web application and the user's
 * accessibility mode, kept in a thread local. A new instance becomes the thread's context.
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
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getRelativeContextURL()
	{
		return mRelativeContextURL;
	}

	public String getContextURL()
	{
		return mContextURL;
	}

	/** The absolute URL of the context (scheme, host, port and path) when configured, else null. */
	public String getAbsoluteContextURL()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The URL of the client scripts' folder, relative to the page; the version folder follows. */
	public String getJSURL()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The file system path of the client scripts' folder. */
	public String getJSPath()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The URL of the resources folder (style sheets, images), relative to the page. */
	public String getResourceURL()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The URL of the images folder, relative to the page. */
	public String getImageURL()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The path of the form servlet below the context, ending in "/". */
	public String getFormURL()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The path of a form view below the context: the form URL with server, form and view. */
	public String getFormURL(String server, String form, String view)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The URL of the style sheet of the user's preferred theme. */
	public String getUserPrefThemeURL()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The cacheid URL parameter of a view's field graph for a permissions key. */
	public String getFieldGraphURLParam(String permissionsKey, int viewId, Form form)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The cache ID of the current request, or null. */
	public String getCacheId()
	{
		return mCacheId;
	}

	/** Whether the definition caches are checked against the server on every request. */
	public void setDevCacheMode(boolean devCacheMode)
	{
		mDevCacheMode = devCacheMode;
	}

	/** Whether the user works in screen reader mode. */
	public boolean IsVoiceAccessibleUser()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Whether the user works in low vision mode. */
	public boolean IsLowVisionUser()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
