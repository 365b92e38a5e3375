package com.prilevel.arsys.session;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.stubs.GoatServlet;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * Releases the session user's licences on the servers and ends the session.
 */
public class LicenseReleaseServlet extends GoatServlet
{
	private static final long serialVersionUID = 1L;

	/** Releases the licences of the request's session and logs it out. */
	public static void doThePost(HttpServletRequest request, HttpServletResponse response)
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
