package com.prilevel.arsys.session;

import com.prilevel.arsys.goat.GoatException;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * Establishes the session of a request: the user's session data is made (from the log-in just
 * checked, or from the configured authenticator's credentials), bound to the thread and stored
 * in the HTTP session.
 */
public class Login
{
	/** Makes the request's session data and binds it (SessionData.get() then returns it). */
	public static void establishSession(HttpServletRequest request, HttpServletResponse response)
			throws GoatException, ServletException, IOException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
