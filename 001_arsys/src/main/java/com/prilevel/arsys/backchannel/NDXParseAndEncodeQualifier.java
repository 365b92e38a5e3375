package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;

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

	protected void mapProperties(ArrayList properties) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	protected void mapRESTProperties(BackChannelRequest request) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
