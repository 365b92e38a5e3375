package com.prilevel.arsys.session;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Map;

/**
 * The authenticator used when none other is configured: the credentials are those the user
 * typed into the log-in form (parameters username, pwd, auth and timezone of the request); the
 * server checks them when the user logs in.
 */
public class DefaultAuthenticator implements Authenticator
{
	/** Has no settings. */
	public void init(Map configuration)
	{
	}

	/** The user name, password and authentication string posted with the request; null without a user name. */
	public UserCredentials getAuthenticatedCredentials(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		Params params = new Params(request);
		String user = params.get("username");
		if (user == null || user.trim().isEmpty())
			return null;
		UserCredentials credentials = new UserCredentials(user.trim(), params.get("pwd"), params.get("auth"));
		credentials.setTimezone(params.get("timezone"));
		return credentials;
	}

	public void destroy()
	{
	}
}
