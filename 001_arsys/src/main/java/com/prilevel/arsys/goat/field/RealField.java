package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * A real number field.
 */
public class RealField extends DataField
{
	private static final long serialVersionUID = 1L;

	private boolean mHaveDefault;
	private String mDefault;
	private double mMax;
	private double mMin;
	private int mPrecision;
	private boolean mGroupSeperator;

	public RealField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	public boolean isMHaveDefault()
	{
		return mHaveDefault;
	}

	public String getMDefault()
	{
		return mDefault;
	}

	public double getMMax()
	{
		return mMax;
	}

	public double getMMin()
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
