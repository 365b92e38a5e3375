package com.prilevel.arsys.stubs;

import com.prilevel.arsys.goat.GoatException;

import jakarta.servlet.http.HttpServletRequest;

/**
 * Servlet base for requests of a logged-in session: before doRequest it finds the request's
 * session data, binds it to the thread and acquires it (or redirects to the log-in page when
 * redirectToLogin says so); after it releases the session data and tears the thread's context
 * down.
 */
public abstract class GoatServlet extends GoatHttpServlet
{
	private static final long serialVersionUID = 1L;

	/** Whether this thread's request acquired its session data (so that release undoes it). */
	protected static final ThreadLocal<Boolean> SESSION_DATA_ACQUIRED = new ThreadLocal<Boolean>();

	/** Unbinds the session data, form context and server context from the current thread. */
	public static void teardownSessionData()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks the session data as used by the request before doRequest runs. */
	protected void acquireSessionData(SessionData sessionData)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Undoes acquireSessionData after doRequest. */
	protected void releaseSessionData(SessionData sessionData)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Whether a request without a session is sent to the log-in page (else it is served or refused). */
	protected boolean redirectToLogin(HttpServletRequest request)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The request's path info split into its elements, each decoded as UTF-8; a malformed path is a GoatException. */
	protected String[] getI18nFriendlyPathElements(HttpServletRequest request) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
