// Stand-in for the single-sign-on SDK's version-2 token encoder
// (com.bmc.rsso.sdk.token.V2TokenManager), which no package registry serves. The encoded form is
// the version mark "V2:" and the token ID.
package com.bmc.rsso.sdk.token;

import com.bmc.rsso.sdk.exception.TokenProcessingException;
import com.bmc.rsso.sdk.impl.SSOTokenImplV2;

public final class V2TokenManager
{
	private static final String MARK = "V2:";

	private V2TokenManager()
	{
	}

	public static String encode(SSOTokenImplV2 token) throws TokenProcessingException
	{
		if (token.getTokenID() == null || token.getTokenID().isEmpty())
			throw new TokenProcessingException("The token has no ID");
		return MARK + token.getTokenID();
	}
}
