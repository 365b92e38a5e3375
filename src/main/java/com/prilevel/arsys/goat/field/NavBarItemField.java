/*
 * Navigation bar item that takes its item type, position and icon from display properties in
 * handleProperty and gives every other property id to GoatField; the getters expose the three
 * values.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;

/**
 * An item (leaf, menu or separator) of a vertical navigation bar.
 */
public class NavBarItemField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private int mPosition;
	private String mIcon;
	private int mItemType;

	public NavBarItemField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		// A matched id is consumed here and never reaches GoatField; until its property arrives, a
		// value stays 0 or, for the icon, null.
		if (propertyType == AR_DPROP_DISPLAY_TYPE)
			mItemType = propToInt(propertyValue);
		else if (propertyType == AR_DPROP_POSITION)
			mPosition = propToInt(propertyValue);
		else if (propertyType == 5233) // the icon, as TrimField reads it
			mIcon = propToString(propertyValue);
		else
			super.handleProperty(propertyType, propertyValue);
	}

	public int getMPosition()
	{
		return mPosition;
	}

	public String getMIcon()
	{
		return mIcon;
	}

	public int getMItemType()
	{
		return mItemType;
	}
}
