package com.prilevel.arsys.session;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Map;

/**
 * Plug-in (named by the setting arsystem.authenticator) that takes a user's credentials from the
 * request itself, for example from a single sign-on token, instead of the log-in form.
 */
public interface Authenticator
{
	/** Called once with the authenticator's settings before first use. */
	void init(Map configuration);

	/** The credentials of the request's user, or null when the request carries none. */
	UserCredentials getAuthenticatedCredentials(HttpServletRequest request, HttpServletResponse response) throws IOException;

	/** Called once when the authenticator is no longer used. */
	void destroy();
}
