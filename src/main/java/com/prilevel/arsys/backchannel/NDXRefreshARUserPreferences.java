package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.BackChannelResult;

import java.util.ArrayList;

/**
 * Back-channel request that uploads the user's changed preferences (flag 0) or reads them again
 * from the preference server (any other flag).
 */
public abstract class NDXRefreshARUserPreferences extends NDXRequest
{
	protected int mFlag;

	protected NDXRefreshARUserPreferences(String requestBuffer)
	{
		super(requestBuffer);
	}

	// formatted as follows:
	// flag
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		MLog.fine("--> RefreshARUserPreferences");
		if (properties.size() != 1)
			throw new GoatException("Wrong argument length, spoofed");
		try {
			mFlag = Integer.parseInt((String) properties.get(0));
		} catch (NumberFormatException e) {
			throw new GoatException("Wrong argument, spoofed");
		}
		MLog.fine("mFlag=" + mFlag);
	}

	/** A REST call asks for the preferences read again with reload, else uploads them (flag 0). */
	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		mFlag = ((BackChannelResult) request).isReload() ? 1 : 0;
		MLog.fine("mFlag=" + mFlag);
	}
}
