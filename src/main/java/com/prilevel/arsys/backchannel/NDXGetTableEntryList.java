package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelGrid;
import com.prilevel.arsys.rest.domain.BackChannelRequest;

/**
 * Back-channel request that refreshes a table field: its rows in the table's qualification; a
 * REST call carries the qualification as encodedQual (as the client got it) with the values of
 * the fields on screen it refers to (qualFieldIds, -Values, -Types).
 */
abstract class NDXGetTableEntryList extends TableEntryListBase
{
	NDXGetTableEntryList(String requestBuffer)
	{
		super(requestBuffer);
	}

	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		MLog.fine("--> GetTableEntryList");
		super.mapRESTProperties(request);
		BackChannelGrid args = (BackChannelGrid) request;
		mQualification = unescapeQualification(args.getEncodedQual());
		mQualFieldIds = argToIntArray(args.getQualFieldIds());
		mQualFieldValues = args.getQualFieldValues();
		mQualFieldTypes = argToIntArray(args.getQualFieldTypes());
	}
}
