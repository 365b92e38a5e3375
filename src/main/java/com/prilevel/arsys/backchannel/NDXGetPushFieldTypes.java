/*
 * Fills the server, form and field-ID state of a back-channel request from either a positional
 * argument list or a REST request object, logging each value at fine level. Both paths leave their
 * results in the same protected fields for subclasses.
 */
package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.BackChannelResult;

import java.util.ArrayList;

abstract class NDXGetPushFieldTypes extends NDXRequest {
	protected String mServer;
	protected String mForm;
	protected int[] mFieldIds;
	
	NDXGetPushFieldTypes(String udmCompatibleSessionProperties) {
		super(udmCompatibleSessionProperties);
	}

	protected void mapProperties(ArrayList args) throws GoatException {
		MLog.fine("--> GetPushFieldTypes");
		// Exactly three arguments are required: server, form and field-ID text, in that order. Any
		// other count throws before any field is set.
		if (args.size() != 3)
			throw new GoatException("Wrong argument length, spoofed");
		// The server name is lowercased in both mapping paths, so "SrvA" is stored as "srva".
		mServer = ( (String) args.get(0)).toLowerCase();
		MLog.fine("mServer=" + mServer);
		mForm = (String) args.get(1);
		MLog.fine("mForm=" + mForm);
		mFieldIds = argToIntArray((String) args.get(2));
		StringBuilder fieldIdsText = new StringBuilder("mFieldIds=");
		// Builds a comma-joined list for the log, so ids 1, 7 and 8 log as mFieldIds=1,7,8.
		for (int i=0; i<mFieldIds.length; i++) {
			if (i>0)
				fieldIdsText.append(",");
			fieldIdsText.append(mFieldIds[i]);
		}
		MLog.fine( fieldIdsText.toString());
	}

	protected void mapRESTProperties(BackChannelRequest pojoArg) throws GoatException {
		BackChannelResult args = (BackChannelResult) pojoArg;
		mServer = args.getServer().toLowerCase();
		MLog.fine("mServer=" + mServer);
		mForm = args.getSchema();
		// The literal text "null" means no form and is stored as an empty string; a real null
		// schema is kept unchanged.
		if ("null".equals(mForm)) {
			mForm = "";
		}
		MLog.fine("mSchema=" + mForm);
		mFieldIds = argToIntArray(args.getFields());
		StringBuilder fieldIdsText = new StringBuilder("mFields=");
		for (int i=0; i<mFieldIds.length; i++) {
			if (i>0)
				fieldIdsText.append(",");
			fieldIdsText.append(mFieldIds[i]);
		}
		MLog.fine( fieldIdsText.toString());
	}
}
