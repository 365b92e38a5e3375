/*
 * Real number field that reads its range and precision from the field's real limit, falling back
 * to all finite doubles and a precision of 0 without one.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.RealLimitInfo;
import com.prilevel.arsys.goat.Form;

/**
 * A real number field.
 */
public class RealField extends NumberField
{
	private static final long serialVersionUID = 1L;

	private double mMax;
	private double mMin;
	private int mPrecision;
	private boolean mGroupSeperator;

	public RealField(Form form, Field field, int view)
	{
		super(form, field, view);
		// The lower bound is -Double.MAX_VALUE because Double.MIN_VALUE is the smallest positive
		// double, not the lowest one.
		mMin = -Double.MAX_VALUE;
		mMax = Double.MAX_VALUE;
		if (field.getFieldLimit() instanceof RealLimitInfo)
		{
			RealLimitInfo limit = (RealLimitInfo)field.getFieldLimit();
			mMin = limit.getLowRange();
			mMax = limit.getHighRange();
			mPrecision = limit.getPrecision();
		}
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
