/*
 * Reads server, application, form and view names from a positional property list into protected
 * fields for subclasses. The constructor only hands the raw buffer to NDXRequest; mapProperties
 * fills the fields, and mapRESTProperties leaves them unset.
 */
package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;

import java.util.ArrayList;

abstract class NDXGetCacheIDForViewField extends NDXRequest
{
	
	/**
	 * These four fields are assigned only by mapProperties.
	 */
	protected String mServer;
	protected String mAppName;
	protected String mForm;
	protected String mView;

	NDXGetCacheIDForViewField(String requestBuffer)
	{
		super(requestBuffer);
	}
	
	// formatted as follows:
	// server
	// appname
	// form
	// view
	protected void mapProperties(ArrayList properties) throws GoatException
	{
		MLog.fine("--> GetCacheIDForViewField");
		// Any other count throws before a field is assigned.
		if (properties.size() != 4)
		{
			throw new GoatException("Wrong argument length, spoofed");

		}
		// Each entry must be a String, or the cast throws ClassCastException.
		mServer = (String) properties.get(0);
		MLog.fine("mServer=" + mServer);

		mAppName = (String) properties.get(1);
		MLog.fine("mAppName=" + mAppName);

		mForm = (String) properties.get(2);
		MLog.fine("mForm=" + mForm);

		mView = (String) properties.get(3);
		MLog.fine("mView=" + mView);

	}
	
	/**
	 * The fields keep whatever values they already held.
	 */
	protected void mapRESTProperties(BackChannelRequest args) throws GoatException
	{
	       // nothing to do here
	}

}
