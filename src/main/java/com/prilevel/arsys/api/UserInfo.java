package com.prilevel.arsys.api;

/**
 * This class provides specific information about an AR System server user
 * with an open session.
 * 
 * @see com.prilevel.arsys.api.ARServerUser
 */

public class UserInfo implements Cloneable
{
	private AccessNameID		m_userName;
	private UserLicenseInfo[]	m_licenseInfo;
	private Timestamp	m_connectTime;
	private Timestamp m_lastAccess;
	private int m_defaultNotifyMech;
	private String m_emailAddress;
	
	/**
	 * The license array is kept as given, not copied. The two times are wrapped as Timestamps in
	 * seconds.
	 */
	UserInfo(AccessNameID userName, UserLicenseInfo[] licenseInfo,
                   long connectTime, long lastAccess, int defaultNotifyMech,
                   String emailAddress)
	{
		m_userName = userName;
		m_licenseInfo = licenseInfo;
		m_connectTime = new Timestamp(connectTime);
		m_lastAccess = new Timestamp(lastAccess);
		m_defaultNotifyMech = defaultNotifyMech;
		m_emailAddress = emailAddress;
	}

	/**
	 * Create a deep copy (clone) of this object.
	 * 
	 * @return the clone of this <code>UserInfo</code> object.
	 * @exception CloneNotSupportedException
	 *                thrown when unable to clone this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		UserInfo object = null;

		// The user name, both times and each license entry are cloned into a new array. The email
		// string is shared. The name, the array and every array element must be non-null, and an
		// empty array gives an empty copy.
		object = (UserInfo) super.clone();
		object.m_userName = (AccessNameID) m_userName.clone();
		object.m_connectTime = (Timestamp) m_connectTime.clone();
		object.m_lastAccess = (Timestamp) m_lastAccess.clone();
		object.m_licenseInfo = new UserLicenseInfo[m_licenseInfo.length];
		for (int i = 0; i < m_licenseInfo.length; i++)
		{
			object.m_licenseInfo[i] = (UserLicenseInfo) m_licenseInfo[i].clone();
		}
		return object;
	}

	/**
	 * Returns the internal Timestamp, so changes made through it affect this object.
	 */
	public Timestamp getConnectionTime()
   	{
		return this.m_connectTime;
	}

	public int getDefaultNotifyMechanism()
   	{
		return this.m_defaultNotifyMech;
	}

	public String getEmailAddress()
	{
		return this.m_emailAddress;
	}

	public Timestamp getLastAccessTime()
   	{
		return this.m_lastAccess;
	}

	/**
	 * Returns the internal array, so a caller's changes to its elements show here.
	 */
	public UserLicenseInfo[] getLicenseInfo()
	{
		return this.m_licenseInfo;
	}

	public AccessNameID getUserName()
	{
		return m_userName;
	}
}
