// Stand-in for the companion client's package client
// (com.bmc.arsys.companion.client.d2ppackage.D2PPackageClient), which no package registry serves:
// added to a NotificationClient, it hands each notice, while started, to its listener as a D2PPackage.
package com.bmc.arsys.companion.client.d2ppackage;

import java.util.Properties;

public class D2PPackageClient
{
	private final D2PPackageListener mListener;
	private volatile boolean mStarted;

	D2PPackageClient(D2PPackageListener listener)
	{
		mListener = listener;
	}

	public void start()
	{
		mStarted = true;
	}

	public void stop()
	{
		mStarted = false;
	}

	/** Called by the NotificationClient this client was added to, with each notice it receives. */
	public void onNotification(Properties notice)
	{
		if (mStarted)
			mListener.process(new D2PPackage(notice));
	}
}
