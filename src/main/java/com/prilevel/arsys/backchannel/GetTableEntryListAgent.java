package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;

/** Reads a table field's rows on the server as the session's user. */
public class GetTableEntryListAgent extends NDXGetTableEntryList
{
	public GetTableEntryListAgent(String argstr)
	{
		super(argstr);
	}

	protected void process() throws GoatException
	{
		emitRows(null);
	}
}
