package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * A date/time field.
 */
public class TimeField extends DataField
{
	private static final long serialVersionUID = 1L;

	private int mDateTimePopup;
	private String mDefault;
	private Integer mDisplayMode;

	public TimeField(Form form, Field field, int view)
	{
		super(form, field, view);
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
