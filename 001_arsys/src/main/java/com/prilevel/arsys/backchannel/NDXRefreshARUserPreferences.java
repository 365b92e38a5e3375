package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;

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

	protected void mapProperties(ArrayList properties) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
