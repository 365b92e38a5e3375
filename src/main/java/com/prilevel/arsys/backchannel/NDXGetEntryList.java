package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.BackChannelResult;

import java.util.ArrayList;

/**
 * Back-channel request that looks up the entries of a form that meet a qualification (a Set
 * Fields or Push Fields action on another form): arguments server and form searched, the form
 * and view on screen, the encoded qualification and the values of the fields on screen that it
 * refers to, what to do on no match and on several matches, and the ids of the fields wanted.
 */
abstract class NDXGetEntryList extends NDXRequest
{
	/** No match: an error. */
	static final int NO_MATCH_ERROR = 1;
	/** Several matches: an error. */
	static final int MULTI_MATCH_ERROR = 1;
	/** Several matches: the first one. */
	static final int MULTI_MATCH_USE_FIRST = 3;
	/** Several matches: the list of them, to pick one. */
	static final int MULTI_MATCH_PICKLIST = 4;

	protected String mServer;
	protected String mSchema;
	protected String mCurrentServer;
	protected String mCurrentSchema;
	protected String mCurrentVui;
	protected String mQualification;
	protected int[] mQualFieldIds;
	protected String[] mQualFieldValues;
	protected int[] mQualFieldTypes;
	protected int mNoMatchOpt;
	protected int mMultiMatchOpt;
	protected int[] mFieldIds;

	NDXGetEntryList(String requestBuffer)
	{
		super(requestBuffer);
	}

	// formatted as follows:
	// server, schema (searched)
	// current server, current schema, current view
	// qualification (encoded)
	// no match option, multiple match option
	// field ids wanted (comma-separated)
	// qualification field ids (comma-separated)
	// qualification field types (comma-separated)
	// one value for each qualification field id
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		MLog.fine("--> GetEntryList");
		if (properties.size() < 11)
			throw new GoatException("Wrong argument length, spoofed");
		mServer = (String) properties.get(0);
		mSchema = (String) properties.get(1);
		mCurrentServer = (String) properties.get(2);
		mCurrentSchema = (String) properties.get(3);
		mCurrentVui = (String) properties.get(4);
		mQualification = (String) properties.get(5);
		try {
			mNoMatchOpt = Integer.parseInt((String) properties.get(6));
			mMultiMatchOpt = Integer.parseInt((String) properties.get(7));
		} catch (NumberFormatException e) {
			throw new GoatException("Wrong argument, spoofed");
		}
		mFieldIds = argToIntArray((String) properties.get(8));
		mQualFieldIds = argToIntArray((String) properties.get(9));
		mQualFieldTypes = argToIntArray((String) properties.get(10));
		mQualFieldValues = trailingValues(properties, 11, mQualFieldIds.length);
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " mQualification=" + mQualification);
	}

	/**
	 * A REST call carries the server and form searched (server, schema), the form on screen
	 * (currentServer, currentSchema, currentVui), the qualification as the client got it
	 * (mQualification) with the values of the fields it refers to (qualFieldIds, -Values,
	 * -Types), noMatchOpt, multiMatchOpt and the ids of the fields wanted (fields).
	 */
	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		BackChannelResult args = (BackChannelResult) request;
		mServer = args.getServer();
		mSchema = args.getSchema();
		mCurrentServer = args.getCurrentServer();
		mCurrentSchema = args.getCurrentSchema();
		mCurrentVui = args.getCurrentVui();
		mQualification = unescapeQualification(args.getmQualification());
		mQualFieldIds = argToIntArray(args.getQualFieldIds());
		mQualFieldValues = args.getQualFieldValues();
		mQualFieldTypes = argToIntArray(args.getQualFieldTypes());
		mNoMatchOpt = args.getNoMatchOpt();
		mMultiMatchOpt = args.getMultiMatchOpt();
		mFieldIds = argToIntArray(args.getFields());
		if (mServer == null || mSchema == null)
			throw new GoatException("Wrong arguments, spoofed");
		MLog.fine("mServer=" + mServer + " mSchema=" + mSchema + " mQualification=" + mQualification);
	}
}
