package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.BackChannelResult;

import java.util.ArrayList;

/**
 * Back-channel request that reads fields of one entry: arguments server, form, entry id and the
 * field ids (none: all fields).
 */
abstract class NDXGetEntry extends NDXRequest
{
	protected String mServer;
	protected String mSchema;
	protected String mEntryId;
	protected int[] mFieldIds;

	NDXGetEntry(String requestBuffer)
	{
		super(requestBuffer);
	}

	// formatted as follows:
	// server
	// schema
	// entry id
	// field ids (comma-separated)
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		MLog.fine("--> GetEntry");
		if (properties.size() != 4)
			throw new GoatException("Wrong argument length, spoofed");
		mServer = (String) properties.get(0);
		mSchema = (String) properties.get(1);
		mEntryId = (String) properties.get(2);
		mFieldIds = argToIntArray((String) properties.get(3));
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " mEntryId=" + mEntryId);
	}

	/** A REST call carries the server, the form (schema), the entry id (else the first of entryIds) and the field ids (fields). */
	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		BackChannelResult args = (BackChannelResult) request;
		mServer = args.getServer();
		mSchema = args.getSchema();
		mEntryId = args.getEntryId();
		if (mEntryId == null && args.getEntryIds() != null && args.getEntryIds().length > 0)
			mEntryId = args.getEntryIds()[0];
		mFieldIds = argToIntArray(args.getFields());
		if (mServer == null || mSchema == null || mEntryId == null)
			throw new GoatException("Wrong arguments, spoofed");
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " mEntryId=" + mEntryId);
	}
}
