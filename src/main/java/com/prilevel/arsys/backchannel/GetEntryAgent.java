package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.goat.GoatException;

/**
 * Reads the entry's fields on the server as the session's user; the reply's entry list holds
 * them (id, data type, value).
 */
public class GetEntryAgent extends NDXGetEntry
{
	public GetEntryAgent(String argstr)
	{
		super(argstr);
	}

	protected void process() throws GoatException
	{
		Entry entry;
		try {
			entry = getServerLogin(mServer).getEntry(mSchema, mEntryId, mFieldIds.length == 0 ? null : mFieldIds);
		} catch (ARException e) {
			throw new GoatException(e);
		}
		getResponcEmitter().setEntryList(toResponceData(entry, mFieldIds));
	}
}
