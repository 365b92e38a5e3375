package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.BackChannelResult;

import java.util.ArrayList;

/**
 * Back-channel request that parses a qualification typed on a form view and returns it encoded:
 * arguments server, form, view and qualification.
 */
public abstract class NDXParseAndEncodeQualifier extends NDXRequest
{
	protected String mServer;
	protected String mForm;
	protected String mView;
	protected String mQualifier;

	protected NDXParseAndEncodeQualifier(String requestBuffer)
	{
		super(requestBuffer);
	}

	// formatted as follows:
	// server
	// form
	// view
	// qualification
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		MLog.fine("--> ParseAndEncodeQualifier");
		if (properties.size() != 4)
			throw new GoatException("Wrong argument length, spoofed");
		mServer = (String) properties.get(0);
		mForm = (String) properties.get(1);
		mView = (String) properties.get(2);
		mQualifier = (String) properties.get(3);
		MLog.fine("mServer=" + mServer + " mForm=" + mForm + " mView=" + mView + " mQualifier=" + mQualifier);
	}

	/** A REST call carries the server, the form (schema), the view (mCurrentVui) and the qualification (mQualification). */
	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		BackChannelResult args = (BackChannelResult) request;
		mServer = args.getServer();
		mForm = args.getSchema();
		mView = args.getmCurrentVui();
		mQualifier = args.getmQualification();
		if (mServer == null || mForm == null || mQualifier == null)
			throw new GoatException("Wrong arguments, spoofed");
		MLog.fine("mServer=" + mServer + " mForm=" + mForm + " mView=" + mView + " mQualifier=" + mQualifier);
	}
}
