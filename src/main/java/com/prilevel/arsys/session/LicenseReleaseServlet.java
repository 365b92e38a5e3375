package com.prilevel.arsys.session;

import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.stubs.GoatServlet;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * Releases the session user's licences on the servers: the session's logins are logged out, so
 * that the servers free their floating licences; the session stays, and logs in again when next
 * used.
 */
public class LicenseReleaseServlet extends GoatServlet
{
	private static final long serialVersionUID = 1L;

	/** Releases the licences of the request's session; without a session it is error 9201. */
	public static void doThePost(HttpServletRequest request, HttpServletResponse response)
			throws GoatException, ServletException, IOException
	{
		SessionData sessionData = findSessionData(request);
		if (sessionData == null)
			throw new GoatException(ARMidTierErrors.AR_ERROR_INVALID_SESSION);
		sessionData.releaseLicenses();
	}

	/** A request without a session has no licences to release: it is refused, not sent to the log-in page. */
	@Override
	protected boolean redirectToLogin(HttpServletRequest request)
	{
		return false;
	}

	@Override
	protected void doRequest(HttpServletRequest request, HttpServletResponse response)
			throws GoatException, IOException, ServletException
	{
		doThePost(request, response);
		response.setStatus(HttpServletResponse.SC_NO_CONTENT);
	}
}
