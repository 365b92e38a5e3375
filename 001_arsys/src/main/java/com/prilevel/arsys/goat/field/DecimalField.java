package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.DecimalLimitInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.Form;

import java.math.BigDecimal;

/**
 * A decimal field.
 */
public class DecimalField extends DataField
{
	private static final long serialVersionUID = 1L;

	private boolean mHaveDefault;
	private String mDefault;
	private BigDecimal mMax;
	private BigDecimal mMin;
	private int mPrecision;
	private boolean mGroupSeperator;

	public DecimalField(Form form, Field field, int view)
	{
		super(form, field, view);
		if (field.getFieldLimit() instanceof DecimalLimitInfo)
		{
			DecimalLimitInfo limit = (DecimalLimitInfo)field.getFieldLimit();
			mMin = limit.getLowRange();
			mMax = limit.getHighRange();
			mPrecision = limit.getPrecision();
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

	public BigDecimal getMMax()
	{
		return mMax;
	}

	public BigDecimal getMMin()
	{
		return mMin;
	}

	public int getMPrecision()
	{
		return mPrecision;
	}

	public boolean ismGroupSeperator()
	{
		return mGroupSeperator;
	}
}
