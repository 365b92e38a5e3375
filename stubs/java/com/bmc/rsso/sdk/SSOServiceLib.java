// Stand-in for the single-sign-on SDK's service look-up (com.bmc.rsso.sdk.SSOServiceLib), which no
// package registry serves: one sign-in service serves every request.
package com.bmc.rsso.sdk;

import jakarta.servlet.http.HttpServletRequest;

public final class SSOServiceLib
{
	private static final SSOService SERVICE = new SSOService();

	private SSOServiceLib()
	{
	}

	public static SSOService getService(HttpServletRequest request)
	{
		return SERVICE;
	}
}
