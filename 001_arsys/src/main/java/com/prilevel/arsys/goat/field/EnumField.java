package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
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
