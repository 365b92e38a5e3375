/*
 * Integer field that reads its allowed range from the field's integer limit, falling back to the
 * full int range when the field has no such limit.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.IntegerLimitInfo;
import com.prilevel.arsys.goat.Form;

/**
 * An integer field.
 */
public class IntegerField extends NumberField
{
	private static final long serialVersionUID = 1L;

	private long mMax;
	private long mMin;
	private boolean mSpinner;
	private boolean mGroupSeperator;

	public IntegerField(Form form, Field field, int view)
	{
		super(form, field, view);
		// The int bounds are widened into the long fields; a field limit of any other type leaves
		// them as they are.
		mMin = Integer.MIN_VALUE;
		mMax = Integer.MAX_VALUE;
		if (field.getFieldLimit() instanceof IntegerLimitInfo)
		{
			mMin = ((IntegerLimitInfo)field.getFieldLimit()).getLowRange();
			mMax = ((IntegerLimitInfo)field.getFieldLimit()).getHighRange();
		}
	}

	public long getMMax()
	{
		return mMax;
	}

	public long getMMin()
	{
		return mMin;
	}

	public boolean isMSpinner()
	{
		return mSpinner;
	}

	public boolean ismGroupSeperator()
	{
		return mGroupSeperator;
	}
}
