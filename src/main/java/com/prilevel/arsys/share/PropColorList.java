package com.prilevel.arsys.share;

/**
 * Parses a table cell colour property: the id of the selection field whose value chooses the
 * colour, and the colours by value (slot 0: no value, slot i: value i - 1; null: no colour). The
 * property's text is the field's id, then one slot after each ';', a colour "#rrggbb" or empty,
 * e.g. "536870913;;#ff0000;#00ff00".
 */
public class PropColorList
{
	private boolean mValid;
	private int mColorEnumId;
	private String[] mColorList;

	/** Parses the property's text. */
	public PropColorList(String propValue)
	{
		String[] parts = propValue == null ? new String[0] : propValue.split(";", -1);
		try
		{
			if (parts.length < 2)
				return;
			mColorEnumId = Integer.parseInt(parts[0].trim());
		}
		catch (NumberFormatException e)
		{
			return;
		}
		mColorList = new String[parts.length - 1];
		for (int i = 1; i < parts.length; i++)
		{
			String colour = parts[i].trim();
			if (colour.length() == 0)
				continue;
			if (!colour.matches("#[0-9a-fA-F]{6}"))
			{
				mColorList = null;
				return;
			}
			mColorList[i - 1] = colour.toLowerCase();
		}
		mValid = true;
	}

	/** Whether the text was a well-formed colour list. */
	public boolean isValidColorPropList()
	{
		return mValid;
	}

	public String[] getColorList()
	{
		return mColorList;
	}

	/** The id of the selection field whose value chooses the colour. */
	public int getColorEnumId()
	{
		return mColorEnumId;
	}
}
