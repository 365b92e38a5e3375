// Stand-in for the companion client's package-client factory
// (com.bmc.arsys.companion.client.d2ppackage.D2PPackageClientFactory), which no package registry serves.
package com.bmc.arsys.companion.client.d2ppackage;

import com.prilevel.arsys.api.ARServerUser;

public class D2PPackageClientFactory
{
	/**
	 * A client that hands the package notices of its NotificationClient to the listener. The
	 * server, user, interval and name are taken for the callers' sake: the notices come from
	 * the NotificationClient, which knows the server.
	 */
	public D2PPackageClient create(String serverName, ARServerUser serverUser, D2PPackageListener listener,
			int interval, String name)
	{
		return new D2PPackageClient(listener);
	}
}
