// Stand-in for the companion client's listener interface
// (com.bmc.arsys.companion.client.d2ppackage.D2PPackageListener), which no package registry serves.
package com.bmc.arsys.companion.client.d2ppackage;

public interface D2PPackageListener
{
	/** Called with each package notice of the server listened to. */
	void process(D2PPackage change);
}
