package com.prilevel.arsys.share;

import com.prilevel.arsys.stubs.GoatServlet;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

/**
 * Controls the cookie by which the client learns whether it may use its cached resources (for
 * example after a log-out, when they must be fetched again).
 */
public class CacheDirectiveController
{
	/** The cookie's name; its value is "cache" or "no-cache". */
	private static final String COOKIE_NAME = "ARCacheDirective";

	/**
	 * Sets the cache-control cookie on the response for the request's session state: "cache"
	 * while the request's session is logged in, else "no-cache".
	 */
	public static void setCacheControlCookie(HttpServletRequest request, HttpServletResponse response)
	{
		HttpSession session = request.getSession(false);
		Object sessionData = session == null ? null : session.getAttribute(GoatServlet.SESSION_DATA);
		boolean loggedIn = sessionData instanceof SessionData && !((SessionData)sessionData).isLoggedOut();
		Cookie cookie = new Cookie(COOKIE_NAME, loggedIn ? "cache" : "no-cache");
		cookie.setPath(request.getContextPath().isEmpty() ? "/" : request.getContextPath());
		response.addCookie(cookie);
	}
}
