package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * A number field (integer, real, decimal, currency): its default value, as text.
 */
public class NumberField extends DataField
{
	private static final long serialVersionUID = 1L;

	private boolean mHaveDefault;
	private String mDefault;

	public NumberField(Form form, Field field, int view)
	{
		super(form, field, view);
		mDefault = defaultText(field);
		mHaveDefault = mDefault != null;
	}

	public boolean isMHaveDefault()
	{
		return mHaveDefault;
	}

	public String getMDefault()
	{
		return mDefault;
	}
}
