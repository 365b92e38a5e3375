package com.prilevel.arsys.goat.preferences;

import java.io.Serializable;

/**
 * A preference, named by the ID of its field on the preference form. Keys are equal when their
 * field IDs are.
 */
public class ARUserPreferencesKey implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int mFieldID;

	public ARUserPreferencesKey(int fieldID)
	{
		mFieldID = fieldID;
	}

	public int getFieldID()
	{
		return mFieldID;
	}

	@Override
	public boolean equals(Object o)
	{
		return (o instanceof ARUserPreferencesKey) && ((ARUserPreferencesKey)o).mFieldID == mFieldID;
	}

	@Override
	public int hashCode()
	{
		return mFieldID;
	}
}
