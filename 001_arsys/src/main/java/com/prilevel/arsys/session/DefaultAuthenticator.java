package com.prilevel.arsys.session;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Map;

/**
 * The authenticator used when none other is configured: requests carry no credentials of their
 * own, so users log in through the log-in form.
 */
public class DefaultAuthenticator implements Authenticator
{
	public void init(Map configuration)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** No credentials: the user logs in through the log-in form. */
	public UserCredentials getAuthenticatedCredentials(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public void destroy()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
