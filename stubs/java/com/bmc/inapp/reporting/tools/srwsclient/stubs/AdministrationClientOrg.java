// Stand-in for the reporting web-service client's client organisation
// (com.bmc.inapp.reporting.tools.srwsclient.stubs.AdministrationClientOrg), which no package registry
// serves.
package com.bmc.inapp.reporting.tools.srwsclient.stubs;

public class AdministrationClientOrg
{
	private final String mClientName;

	public AdministrationClientOrg(String clientName)
	{
		mClientName = clientName;
	}

	public String getClientName()
	{
		return mClientName;
	}
}
