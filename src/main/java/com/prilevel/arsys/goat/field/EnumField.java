/*
 * Models a selection field in one view. The constructor turns the items of the field's
 * EnumLimitInfo into parallel label, value and ID arrays, and takes the default item.
 * handleProperty keeps the display type and passes every other property on to DataField.
 * GoatField.create makes this model for the enum data type.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.EnumLimitInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.NameID;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;

/**
 * A selection field (radio buttons, check box, drop-down list).
 */
public class EnumField extends DataField
{
	private static final long serialVersionUID = 1L;

	private String[] mEnumLabels;
	private int mEnumType;
	private int mDefaultValue;
	private Integer mRows;
	private String mClearBtnActiveLink;
	private String mHelpText;
	private long[] mEnumIds;
	private String[] mEnumValues;

	public EnumField(Form form, Field field, int view)
	{
		super(form, field, view);
		if (field.getFieldLimit() instanceof EnumLimitInfo)
		{
			NameID[] items = ((EnumLimitInfo)field.getFieldLimit()).getEnumLimit();
			// A limit with no items gives three empty arrays. When the limit is not an
			// EnumLimitInfo, the arrays stay null.
			mEnumLabels = new String[items == null ? 0 : items.length];
			mEnumValues = new String[mEnumLabels.length];
			mEnumIds = new long[mEnumLabels.length];
			for (int i = 0; i < mEnumLabels.length; i++)
			{
				// the items are numbered from 0 in their order
				mEnumLabels[i] = items[i].toString();
				mEnumValues[i] = items[i].toString();
				mEnumIds[i] = i;
			}
		}
		Value v = field.getDefaultValue();
		// The default is the item number only when the default value holds a Number: a Long 2
		// gives 2, while no default or a non-number gives -1.
		mDefaultValue = v != null && v.getValue() instanceof Number ? ((Number)v.getValue()).intValue() : -1;
	}

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		// If the display type is not a whole number that fits an int, the GoatField constructor
		// logs a warning and the type keeps its default of 0.
		if (propertyType == AR_DPROP_DISPLAY_TYPE)
			mEnumType = propToInt(propertyValue);
		else
			super.handleProperty(propertyType, propertyValue);
	}

	public String[] getMEnumLabels()
	{
		return mEnumLabels;
	}

	public int getMEnumType()
	{
		return mEnumType;
	}

	public int getMDefaultValue()
	{
		return mDefaultValue;
	}

	public Integer getMRows()
	{
		return mRows;
	}

	public String getMClearBtnActiveLink()
	{
		return mClearBtnActiveLink;
	}

	public String getMHelpText()
	{
		return mHelpText;
	}

	public long[] getMEnumIds()
	{
		return mEnumIds;
	}

	public String[] getMEnumValues()
	{
		return mEnumValues;
	}
}
