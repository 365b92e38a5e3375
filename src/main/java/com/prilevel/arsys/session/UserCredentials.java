package com.prilevel.arsys.session;

/**
 * A user's log-in credentials: user name, password and authentication string, and the time zone
 * the user's client reports.
 */
public class UserCredentials
{
	private final String mUser;
	private final String mPassword;
	private final String mAuthentication;
	private String mTimezone;

	public UserCredentials(String user, String password, String authentication)
	{
		mUser = user;
		mPassword = password;
		mAuthentication = authentication;
	}

	public String getUser()
	{
		return mUser;
	}

	public String getPassword()
	{
		return mPassword;
	}

	public String getAuthentication()
	{
		return mAuthentication;
	}

	/** The client's time zone, or null. */
	public String getTimezone()
	{
		return mTimezone;
	}

	public void setTimezone(String timezone)
	{
		mTimezone = timezone;
	}
}
