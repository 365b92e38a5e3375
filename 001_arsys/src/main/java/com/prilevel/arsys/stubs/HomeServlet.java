package com.prilevel.arsys.stubs;

import com.prilevel.arsys.goat.GoatException;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * Serves the home page: the home form of the configured home-page server.
 */
public class HomeServlet extends GoatServlet
{
	private static final long serialVersionUID = 1L;

	/** The server whose home form is the home page (the configured home-page server). */
	public static String getHomeServer()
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
