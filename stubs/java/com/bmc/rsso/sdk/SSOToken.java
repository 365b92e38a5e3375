// Stand-in for the single-sign-on SDK's token (com.bmc.rsso.sdk.SSOToken), which no package registry
// serves.
package com.bmc.rsso.sdk;

public interface SSOToken
{
	/** The token as the request carried it. */
	String getTokenID();

	/** The user the token names. */
	SSOPrincipal getPrincipal();
}
