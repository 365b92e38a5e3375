// Stand-in for the companion client's notification-client factory
// (com.bmc.arsys.companion.client.notification.NotificationClientFactory), which no package registry
// serves.
package com.bmc.arsys.companion.client.notification;

import com.prilevel.arsys.api.ARServerUser;

public class NotificationClientFactory
{
	/**
	 * A client for the server's notices, which looks for notice files every interval seconds; the
	 * user is taken for the callers' sake (no server is asked).
	 */
	public NotificationClient create(String serverName, ARServerUser serverUser, int interval)
	{
		return new NotificationClient(serverName, interval);
	}
}
