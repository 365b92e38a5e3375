package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.IntegerLimitInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.Form;

/**
 * An integer field.
 */
public class IntegerField extends DataField
{
	private static final long serialVersionUID = 1L;

	private boolean mHaveDefault;
	private String mDefault;
	private long mMax;
	private long mMin;
	private boolean mSpinner;
	private boolean mGroupSeperator;

	public IntegerField(Form form, Field field, int view)
	{
		super(form, field, view);
		mMin = Integer.MIN_VALUE;
		mMax = Integer.MAX_VALUE;
		if (field.getFieldLimit() instanceof IntegerLimitInfo)
		{
			mMin = ((IntegerLimitInfo)field.getFieldLimit()).getLowRange();
			mMax = ((IntegerLimitInfo)field.getFieldLimit()).getHighRange();
		}
		Value v = field.getDefaultValue();
		mHaveDefault = v != null && v.getValue() != null;
		mDefault = mHaveDefault ? v.toString() : null;
	}

	public boolean isMHaveDefault()
	{
		return mHaveDefault;
	}

	public String getMDefault()
	{
		return mDefault;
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
