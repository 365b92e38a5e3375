package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelGrid;
import com.prilevel.arsys.rest.domain.BackChannelRequest;

import java.util.ArrayList;

/**
 * Back-channel request that reads a table field's rows by example: a REST call carries the
 * qualification as owQual (as the client got it) with the values of the fields on screen it
 * refers to (owFieldIds, -Values, -Types), and the example: values typed for the columns
 * (searchFieldIds, searchFieldVals).
 */
abstract class NDXGetQBETableEntryList extends TableEntryListBase
{
	protected int[] mSearchFieldIds;
	protected String[] mSearchFieldVals;

	NDXGetQBETableEntryList(String requestBuffer)
	{
		super(requestBuffer);
	}

	/** The table's arguments, then the search field ids (comma-separated) and a value for each. */
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		MLog.fine("--> GetQBETableEntryList");
		if (properties.size() < 13)
			throw new GoatException("Wrong argument length, spoofed");
		// the table's arguments end with its qualification values, as many as the ids at 11
		int tableArgs = 13 + argToIntArray((String) properties.get(11)).length;
		if (properties.size() <= tableArgs)
			throw new GoatException("Wrong argument length, spoofed");
		super.mapProperties(new ArrayList(properties.subList(0, tableArgs)));
		mSearchFieldIds = argToIntArray((String) properties.get(tableArgs));
		mSearchFieldVals = trailingValues(properties, tableArgs + 1, mSearchFieldIds.length);
	}

	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		MLog.fine("--> GetQBETableEntryList");
		super.mapRESTProperties(request);
		BackChannelGrid args = (BackChannelGrid) request;
		mQualification = unescapeQualification(args.getOwQual());
		mQualFieldIds = argToIntArray(args.getOwFieldIds());
		mQualFieldValues = args.getOwFieldValues();
		mQualFieldTypes = argToIntArray(args.getOwFieldTypes());
		mSearchFieldIds = argToIntArray(args.getSearchFieldIds());
		mSearchFieldVals = args.getSearchFieldVals() == null ? new String[0] : args.getSearchFieldVals();
		if (mSearchFieldVals.length != mSearchFieldIds.length)
			throw new GoatException("Wrong arguments, spoofed");
	}
}
