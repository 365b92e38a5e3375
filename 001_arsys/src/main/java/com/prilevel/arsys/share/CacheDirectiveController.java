package com.prilevel.arsys.share;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

/**
 * Controls the cookie by which the client learns whether it may use its cached resources (for
 * example after a log-out, when they must be fetched again).
 */
public class CacheDirectiveController
{
	/** Sets the cache-control cookie on the response for the request's session state. */
	public static void setCacheControlCookie(HttpServletRequest request, HttpServletResponse response)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
