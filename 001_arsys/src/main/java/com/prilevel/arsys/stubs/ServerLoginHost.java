package com.prilevel.arsys.stubs;

/**
 * How a session logs in on each server: the user name, authentication string and port to use on
 * a server, and the session's locale (SessionData.getLoginHost).
 */
public class ServerLoginHost
{
	/** The user name the session logs in with on the server. */
	public String getUserName(String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The authentication string the session logs in with on the server. */
	public String getAuthentication(String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The port of the server (0: the default). */
	public int getPort(String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getLocale()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
