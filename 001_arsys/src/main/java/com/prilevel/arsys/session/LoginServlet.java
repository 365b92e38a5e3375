package com.prilevel.arsys.session;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatServerMessage;
import com.prilevel.arsys.stubs.GoatServlet;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * Log-in servlet: checks the user's credentials on the servers and prepares the session.
 */
public class LoginServlet extends GoatServlet
{
	private static final long serialVersionUID = 1L;

	/**
	 * Logs the user in with the credentials; a refused log-in is a GoatException. Returns the
	 * servers' messages (warnings, notes) of the log-in, or none.
	 */
	public static GoatServerMessage[] doThePost(HttpServletRequest request, HttpServletResponse response, UserCredentials credentials)
			throws GoatException, ServletException, IOException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	protected void doRequest(HttpServletRequest request, HttpServletResponse response)
			throws GoatException, IOException, ServletException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
