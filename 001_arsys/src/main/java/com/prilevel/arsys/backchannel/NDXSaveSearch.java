package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.FilterPresetRequest;

import java.util.ArrayList;

/**
 * Back-channel request that saves a user's search on a form (name, field ids and values, new
 * record, disabled, type, or only a state change), or for a REST call saves, updates or fetches
 * the user's filter presets.
 */
public abstract class NDXSaveSearch extends NDXRequest
{
	protected String mServer;
	protected String mSchema;
	protected String mName;
	protected int[] mFieldIds;
	protected String[] mFieldValues;
	protected boolean mNewrecord;
	protected boolean mDisable;
	protected int mType;
	protected boolean mChangeState;
	/** The REST call's filter preset request. */
	protected FilterPresetRequest filterPresetRequest;

	protected NDXSaveSearch(String requestBuffer)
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
