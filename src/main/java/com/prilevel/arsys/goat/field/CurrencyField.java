/*
 * Models a currency field in one view: the DecimalNumberField constructor takes its range and
 * precision from the field's DecimalLimitInfo, and the GoatField constructor reads the view's
 * display properties. This class adds the currency lists and codes.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.CurrencyDetail;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * A currency field.
 */
public class CurrencyField extends DecimalNumberField
{
	private static final long serialVersionUID = 1L;

	private CurrencyDetail[] mAllowable;
	private CurrencyDetail[] mFunctional;
	private String mInitialCode;
	private String mDefaultCode;
	private String mDefaultCurrency;

	/**
	 * GoatField.create builds this model for fields of the currency data type.
	 */
	public CurrencyField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	public CurrencyDetail[] getMAllowable()
	{
		return mAllowable;
	}

	public CurrencyDetail[] getMFunctional()
	{
		return mFunctional;
	}

	public String getMInitialCode()
	{
		return mInitialCode;
	}

	public String getMDefaultCode()
	{
		return mDefaultCode;
	}

	public String getMDefaultCurrency()
	{
		return mDefaultCurrency;
	}
}
