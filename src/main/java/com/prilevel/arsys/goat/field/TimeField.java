/*
 * Keeps the settings of a date/time data field: its default text, read once in the constructor,
 * and the display mode and pop-up setting that handleProperty takes from properties 5304 and 144.
 * Every other property type goes on to DataField, and the getters read the values back.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;

/**
 * A date/time field.
 */
public class TimeField extends DataField
{
	private static final long serialVersionUID = 1L;

	private int mDateTimePopup;
	private String mDefault;
	/**
	 * Boxed, so it stays null until a 5304 property is handled, while the pop-up setting starts at
	 * zero.
	 */
	private Integer mDisplayMode;

	public TimeField(Form form, Field field, int view)
	{
		super(form, field, view);
		mDefault = defaultText(field);
	}

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		// the date display mode and the date/time pop-up, as DateField reads them
		if (propertyType == 5304)
			mDisplayMode = Integer.valueOf(propToInt(propertyValue));
		else if (propertyType == 144)
			mDateTimePopup = propToInt(propertyValue);
		else
			super.handleProperty(propertyType, propertyValue);
	}

	public int getMDateTimePopup()
	{
		return mDateTimePopup;
	}

	public String getMDefault()
	{
		return mDefault;
	}

	public Integer getMDisplayMode()
	{
		return mDisplayMode;
	}
}
