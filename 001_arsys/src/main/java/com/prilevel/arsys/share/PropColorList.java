package com.prilevel.arsys.share;

/**
 * Parses a table cell colour property: the id of the selection field whose value chooses the
 * colour, and the colours by value (slot 0: no value, slot i: value i - 1; null: no colour).
 */
public class PropColorList
{
	/** Parses the property's text. */
	public PropColorList(String propValue)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Whether the text was a well-formed colour list. */
	public boolean isValidColorPropList()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String[] getColorList()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The id of the selection field whose value chooses the colour. */
	public int getColorEnumId()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
