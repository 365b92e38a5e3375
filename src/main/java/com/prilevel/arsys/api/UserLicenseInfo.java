package com.prilevel.arsys.api;

/**
 * This class holds the license information of an active AR System user.
 * 
 * @see com.prilevel.arsys.api.UserInfo
 */
public class UserLicenseInfo implements Cloneable
{
	private int						m_licenseTag;
	private int						m_licenseType;
	private int						m_currentLicenseType;
	private InternalID						m_licensePool;

	UserLicenseInfo(int licenseTag, int licenseType, int currentLicenseType)
	{
		m_licenseTag = licenseTag;
		m_licenseType = licenseType;
		m_currentLicenseType = currentLicenseType;
		// -1 marks that no pool was given, as getLicensePool documents.
		m_licensePool = new InternalID(-1L);
	}

	UserLicenseInfo(int licenseTag, int licenseType, int currentLicenseType,
			long licensePool)
	{
		m_licenseTag = licenseTag;
		m_licenseType = licenseType;
		m_currentLicenseType = currentLicenseType;
		m_licensePool = new InternalID(licensePool);
	}
	/**
	 * Create a copy (clone) of this object.
	 * 
	 * @return the clone of this <code>UserLicenseInfo</code> object.
	 * @exception CloneNotSupportedException
	 *                thrown when unable to clone this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		UserLicenseInfo object = null;

		// This is a shallow copy, so the clone shares the same InternalID for the license pool.
		// The remaining fields are primitive ints and are copied by value.
		object = (UserLicenseInfo) super.clone();

		return object;
	}

	public int getCurrentLicenseType()
	{
		return m_currentLicenseType;
	}

        /**
         * Returns the license pool.
         *
         * @return The pool (internal ID) for floating licenses, -1 if none was given.
         */

	public InternalID getLicensePool()
   	{
		return m_licensePool;
	}

        /**
         * Returns the license tag.
         *
         * @return License tag for current entry
         */

	public int getLicenseTag()
	{
		return m_licenseTag;
	}

        /**
         * Returns the license type.
         *
         * @return License type for current entry
         */

	public int getLicenseType()
	{
		return m_licenseType;
	}
}
