// Stand-in for the single-sign-on SDK's helpers (com.bmc.rsso.sdk.util.SSOUtility), which no package
// registry serves.
package com.bmc.rsso.sdk.util;

import com.bmc.rsso.sdk.SSOPrincipal;

public final class SSOUtility
{
	private SSOUtility()
	{
	}

	/** The user name qualified by the tenant ("name@tenant"), or the bare name without a tenant. */
	public static String getPrincipalUniqueName(SSOPrincipal principal)
	{
		String tenant = principal.getTenant();
		return tenant == null ? principal.getName() : principal.getName() + "@" + tenant;
	}
}
