package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.DecimalLimitInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

import java.math.BigDecimal;

/**
 * A number field of decimal values (decimal, currency): its range and precision, from the
 * field's DecimalLimitInfo when it has one.
 */
public class DecimalNumberField extends NumberField
{
	private static final long serialVersionUID = 1L;

	private BigDecimal mMax;
	private BigDecimal mMin;
	private int mPrecision;

	public DecimalNumberField(Form form, Field field, int view)
	{
		super(form, field, view);
		if (field.getFieldLimit() instanceof DecimalLimitInfo)
		{
			DecimalLimitInfo limit = (DecimalLimitInfo)field.getFieldLimit();
			mMin = limit.getLowRange();
			mMax = limit.getHighRange();
			mPrecision = limit.getPrecision();
		}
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
}
