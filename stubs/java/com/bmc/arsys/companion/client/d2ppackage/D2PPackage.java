// Stand-in for the companion client's package notice (com.bmc.arsys.companion.client.d2ppackage.D2PPackage),
// which no package registry serves: one package notice, read from the keys type, status, entryId,
// packageName and packageVersion of a notice (see NotificationClient).
package com.bmc.arsys.companion.client.d2ppackage;

import java.util.Properties;

public class D2PPackage
{
	private final String mType;
	private final String mStatus;
	private final String mEntryId;
	private final String mPackageName;
	private final String mPackageVersion;

	D2PPackage(Properties notice)
	{
		mType = notice.getProperty("type");
		mStatus = notice.getProperty("status");
		mEntryId = notice.getProperty("entryId");
		mPackageName = notice.getProperty("packageName");
		mPackageVersion = notice.getProperty("packageVersion");
	}

	public String getType()
	{
		return mType;
	}

	public String getStatus()
	{
		return mStatus;
	}

	public String getEntryId()
	{
		return mEntryId;
	}

	public String getPackageName()
	{
		return mPackageName;
	}

	public String getPackageVersion()
	{
		return mPackageVersion;
	}
}
