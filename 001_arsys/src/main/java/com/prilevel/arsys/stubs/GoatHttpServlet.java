package com.prilevel.arsys.stubs;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * Base servlet of the web tier: GET and POST requests go to doRequest, and a GoatException that
 * escapes it is shown on the error page.
 */
public abstract class GoatHttpServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	/** The servlets' log (area 2, the area of the session and servlet classes). */
	protected static Log MLog = Log.get(2);

	/** Serves a request of the servlet. */
	protected abstract void doRequest(HttpServletRequest request, HttpServletResponse response)
			throws GoatException, IOException, ServletException;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Shows the error page for the exception, with the title given. */
	public static void redirectToErrorPage(HttpServletRequest request, HttpServletResponse response, GoatException e, String title)
			throws IOException, ServletException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
