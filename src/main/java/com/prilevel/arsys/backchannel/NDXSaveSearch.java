package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.BackChannelResult;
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

	// formatted as follows:
	// server
	// schema
	// name
	// new record ("1" or "0")
	// disable ("1" or "0")
	// type
	// change state only ("1" or "0")
	// field ids (comma-separated)
	// one value for each field id
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		MLog.fine("--> SaveSearch");
		if (properties.size() < 8)
			throw new GoatException("Wrong argument length, spoofed");
		mServer = (String) properties.get(0);
		mSchema = (String) properties.get(1);
		mName = (String) properties.get(2);
		mNewrecord = "1".equals(properties.get(3));
		mDisable = "1".equals(properties.get(4));
		try {
			mType = Integer.parseInt((String) properties.get(5));
		} catch (NumberFormatException e) {
			throw new GoatException("Wrong argument, spoofed");
		}
		mChangeState = "1".equals(properties.get(6));
		mFieldIds = argToIntArray((String) properties.get(7));
		mFieldValues = trailingValues(properties, 8, mFieldIds.length);
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " mName=" + mName);
	}

	/** A REST call carries the server, the form (schema) and the filter preset request. */
	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		BackChannelResult args = (BackChannelResult) request;
		mServer = args.getServer();
		mSchema = args.getSchema();
		filterPresetRequest = args.getFilterPresetRequest();
		if (mServer == null || mSchema == null || filterPresetRequest == null)
			throw new GoatException("Wrong arguments, spoofed");
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " presetOperation=" + filterPresetRequest.getPresetOperation());
	}
}
