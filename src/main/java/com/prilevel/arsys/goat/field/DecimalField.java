/*
 * Models a decimal field in one view; GoatField.create makes it for the decimal data type, and
 * DecimalNumberField supplies its range and precision.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * A decimal field.
 */
public class DecimalField extends DecimalNumberField
{
	private static final long serialVersionUID = 1L;

	private boolean mGroupSeperator;

	public DecimalField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	public boolean ismGroupSeperator()
	{
		return mGroupSeperator;
	}
}
