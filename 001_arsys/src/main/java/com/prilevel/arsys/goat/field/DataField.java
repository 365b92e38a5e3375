package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.Form;

/**
 * A field that holds data (character, number, date, selection, ...): a label and a data box,
 * and the fonts of both.
 */
public class DataField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private ARBox mDataARBox;
	private String mLabelForEmptyValue;
	private boolean mDisableChange;
	private boolean mTextOnly;
	private String mDataFont;
	private String mLabelFont;

	public DataField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	/** The box of the data part (without the label), or null. */
	public ARBox getMDataARBox()
	{
		return mDataARBox;
	}

	/** The label of the empty value of the field. */
	public String getMLabelForEmptyValue()
	{
		return mLabelForEmptyValue;
	}

	/** Whether the user may not change the value. */
	public boolean isMDisableChange()
	{
		return mDisableChange;
	}

	/** Whether the value shows as text rather than in an input. */
	public boolean isMTextOnly()
	{
		return mTextOnly;
	}

	public String getMDataFont()
	{
		return mDataFont;
	}

	public String getMLabelFont()
	{
		return mLabelFont;
	}
}
