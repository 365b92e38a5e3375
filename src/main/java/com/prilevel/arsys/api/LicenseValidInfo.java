/*
 * Holds the result of a license check: a license count, a demo flag, an expiry date and a token
 * list. The four-argument constructor sets the fields, and getters only read them afterwards. The
 * expiry date is kept as a clone of the caller's object.
 */
package com.prilevel.arsys.api;

public class LicenseValidInfo {
	private int m_numLicenses;
	private boolean m_isDemo;
	private LicenseDateInfo m_expireDate;
	private String m_tokenList;

	public LicenseValidInfo () {
		super ();
	}

	public LicenseValidInfo (
		int numLicenses,
		boolean isDemo,
		LicenseDateInfo expireDate,
		String tokenList)
	{
		m_numLicenses = numLicenses;
		m_isDemo = isDemo;
		setExpireDate (expireDate);
		m_tokenList = tokenList;
	}

	public LicenseDateInfo getExpireDate () {
		return m_expireDate;
	}

	public boolean getIsDemo () {
		return m_isDemo;
	}

	public int getNumLicenses () {
		return m_numLicenses;
	}

	public String getTokenList () {
		return m_tokenList;
	}

	private void setExpireDate (
		LicenseDateInfo expireDate)
	{
		// A null date is kept as null. Otherwise the field holds the clone, not the caller's
		// reference.
		if (expireDate == null) {
			m_expireDate = null;
		} else {
			try {
				m_expireDate = (LicenseDateInfo)expireDate.clone ();
			} catch (CloneNotSupportedException cnse) {
				// Turns the checked clone failure into an unchecked InternalError, so callers need
				// not declare it.
				throw new java.lang.InternalError ("Clone not supported on Value");
			}
		}
	}
}
