// Stand-in for the single-sign-on SDK's version-2 token (com.bmc.rsso.sdk.impl.SSOTokenImplV2), which
// no package registry serves: the token that SSOService reads from a request.
package com.bmc.rsso.sdk.impl;

import com.bmc.rsso.sdk.SSOPrincipal;
import com.bmc.rsso.sdk.SSOToken;

public class SSOTokenImplV2 implements SSOToken
{
	private final String mTokenID;
	private final SSOPrincipal mPrincipal;

	public SSOTokenImplV2(String tokenID, SSOPrincipal principal)
	{
		mTokenID = tokenID;
		mPrincipal = principal;
	}

	public String getTokenID()
	{
		return mTokenID;
	}

	public SSOPrincipal getPrincipal()
	{
		return mPrincipal;
	}
}
