/*
 * One row of an entry list: the entry's ID and its description chars, as returned by
 * ARGetListEntry and read by EntryFactory.find to build keys.
 */
package com.prilevel.arsys.api;

public class EntryListInfo
{
	private EntryID _entryID;
	private char[] _description;

	/**
	 *
	 * @param entryID    com.prilevel.arsys.api.EntryID
	 * @param description   (char[])
	 */
	public EntryListInfo(final EntryID entryID, final char[] description)
	{
		super();
		_entryID = entryID;
		_description = description;
	}

	public char[] getDescription() { return _description; }

	/**
	 *
	 * @return com.prilevel.arsys.api.EntryID
	 */
	public EntryID getEntryID() { return _entryID; }
	void setDescription(char[] charArray) { _description = charArray; }
}
