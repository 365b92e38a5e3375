package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.goat.GoatException;

/**
 * Runs the form's service on the server as the session's user with the input values; the
 * reply's entry list holds the output fields (id, data type, value).
 */
public class ExecuteServiceAgent extends NDXExecuteService
{
	public ExecuteServiceAgent(String argstr)
	{
		super(argstr);
	}

	protected void process() throws GoatException
	{
		Entry input = toEntry(mInIds, mInValues, mInTypes);
		String entryId = mEntryId == null || mEntryId.isEmpty() ? null : mEntryId;
		Entry output;
		try {
			output = getServerLogin(mServer).serviceEntry(mSchema, entryId, input, mOutRefs.length == 0 ? null : mOutRefs);
		} catch (ARException e) {
			throw new GoatException(e);
		}
		getResponcEmitter().setEntryList(toResponceData(output, mOutRefs));
	}
}
