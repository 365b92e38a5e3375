package com.prilevel.arsys.stubs;

import com.prilevel.arsys.config.Configuration;

/**
 * How a session logs in on each server: the user name, authentication string and port to use on
 * a server, and the session's locale (SessionData.getLoginHost).
 */
public class ServerLoginHost
{
	private final String mUserName;
	private final String mAuthentication;
	private final String mLocale;

	ServerLoginHost(String userName, String authentication, String locale)
	{
		mUserName = userName;
		mAuthentication = authentication;
		mLocale = locale;
	}

	/** The user name the session logs in with on the server (the session's user on every server). */
	public String getUserName(String server)
	{
		return mUserName;
	}

	/** The authentication string the session logs in with on the server. */
	public String getAuthentication(String server)
	{
		return mAuthentication == null ? "" : mAuthentication;
	}

	/** The port of the server (0: the default). */
	public int getPort(String server)
	{
		Configuration.ServerInformation info = ServerLogin.getServerInformation(server);
		return info == null ? 0 : info.getPort();
	}

	public String getLocale()
	{
		return mLocale;
	}
}
