// Stand-in for the single-sign-on SDK's principal (com.bmc.rsso.sdk.SSOPrincipal), which no package
// registry serves: the user that a sign-in token names, with the tenant it names, if any.
package com.bmc.rsso.sdk;

public class SSOPrincipal
{
	private final String mName;
	private final String mTenant;

	public SSOPrincipal(String name, String tenant)
	{
		mName = name;
		mTenant = tenant;
	}

	public String getName()
	{
		return mName;
	}

	/** The tenant, or null when the token names none. */
	public String getTenant()
	{
		return mTenant;
	}
}
