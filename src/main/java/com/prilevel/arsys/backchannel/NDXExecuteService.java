package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.BackChannelResult;

import java.util.ArrayList;

/**
 * Back-channel request that runs a form's service (a Service action): arguments server, form,
 * entry id (may be empty), the ids of the output fields wanted, and the input fields' ids, data
 * types and values.
 */
abstract class NDXExecuteService extends NDXRequest
{
	protected String mServer;
	protected String mSchema;
	protected String mEntryId;
	protected int[] mOutRefs;
	protected int[] mInIds;
	protected String[] mInValues;
	protected int[] mInTypes;

	NDXExecuteService(String requestBuffer)
	{
		super(requestBuffer);
	}

	// formatted as follows:
	// server
	// schema
	// entry id (empty: none)
	// output field ids (comma-separated)
	// input field ids (comma-separated)
	// input field types (comma-separated)
	// one value for each input field id
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		MLog.fine("--> ExecuteService");
		if (properties.size() < 6)
			throw new GoatException("Wrong argument length, spoofed");
		mServer = (String) properties.get(0);
		mSchema = (String) properties.get(1);
		mEntryId = (String) properties.get(2);
		mOutRefs = argToIntArray((String) properties.get(3));
		mInIds = argToIntArray((String) properties.get(4));
		mInTypes = argToIntArray((String) properties.get(5));
		mInValues = trailingValues(properties, 6, mInIds.length);
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " mEntryId=" + mEntryId);
	}

	/** A REST call carries the server, the form (schema), entryId, outRefs and inIds, inValues, inTypes. */
	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		BackChannelResult args = (BackChannelResult) request;
		mServer = args.getServer();
		mSchema = args.getSchema();
		mEntryId = args.getEntryId();
		mOutRefs = argToIntArray(args.getOutRefs());
		mInIds = argToIntArray(args.getInIds());
		mInValues = args.getInValues();
		mInTypes = argToIntArray(args.getInTypes());
		if (mServer == null || mSchema == null)
			throw new GoatException("Wrong arguments, spoofed");
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " mEntryId=" + mEntryId);
	}
}
