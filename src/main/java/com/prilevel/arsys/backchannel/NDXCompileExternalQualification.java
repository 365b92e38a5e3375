package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.BackChannelResult;

import java.util.ArrayList;

/**
 * Back-channel request that compiles the qualification of a table, menu or workflow action on a
 * remote form with the values of the fields of the form on screen: arguments server, form and
 * view on screen, remote server and form, the encoded qualification, and the ids, values and
 * data types of the fields on screen that it refers to.
 */
abstract class NDXCompileExternalQualification extends NDXRequest
{
	protected String mServer;
	protected String mSchema;
	protected String mVui;
	protected String mRemoteServer;
	protected String mRemoteSchema;
	protected String mQualification;
	protected int[] mQualFieldIds;
	protected String[] mQualFieldValues;
	protected int[] mQualFieldTypes;

	NDXCompileExternalQualification(String requestBuffer)
	{
		super(requestBuffer);
	}

	// formatted as follows:
	// server, schema, view
	// remote server, remote schema
	// qualification (encoded)
	// field ids (comma-separated)
	// field types (comma-separated)
	// one value for each field id
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		MLog.fine("--> CompileExternalQualification");
		if (properties.size() < 8)
			throw new GoatException("Wrong argument length, spoofed");
		mServer = (String) properties.get(0);
		mSchema = (String) properties.get(1);
		mVui = (String) properties.get(2);
		mRemoteServer = (String) properties.get(3);
		mRemoteSchema = (String) properties.get(4);
		mQualification = (String) properties.get(5);
		mQualFieldIds = argToIntArray((String) properties.get(6));
		mQualFieldTypes = argToIntArray((String) properties.get(7));
		mQualFieldValues = trailingValues(properties, 8, mQualFieldIds.length);
		MLog.fine("mRemoteServer=" + mRemoteServer + " mRemoteSchema=" + mRemoteSchema + " mQualification=" + mQualification);
	}

	/**
	 * A REST call carries them as mCurrentServer, mCurrentSchema, mCurrentVui, mRemoteServer,
	 * mRemoteSchema, mQualification (as the client got it, escaped) and mQualFieldIds, -Values,
	 * -Types.
	 */
	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		BackChannelResult args = (BackChannelResult) request;
		mServer = args.getmCurrentServer();
		mSchema = args.getmCurrentSchema();
		mVui = args.getmCurrentVui();
		mRemoteServer = args.getmRemoteServer();
		mRemoteSchema = args.getmRemoteSchema();
		mQualification = unescapeQualification(args.getmQualification());
		mQualFieldIds = argToIntArray(args.getmQualFieldIds());
		mQualFieldValues = args.getmQualFieldValues();
		mQualFieldTypes = argToIntArray(args.getmQualFieldTypes());
		if (mRemoteServer == null || mRemoteSchema == null)
			throw new GoatException("Wrong arguments, spoofed");
		MLog.fine("mRemoteServer=" + mRemoteServer + " mRemoteSchema=" + mRemoteSchema + " mQualification=" + mQualification);
	}
}
