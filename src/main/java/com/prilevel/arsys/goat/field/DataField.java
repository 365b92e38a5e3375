package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.support.FontTable;

/**
 * A field that holds data (character, number, date, selection, ...): a label and a data box,
 * and the fonts of both.
 */
public class DataField extends GoatField
{
	private static final long serialVersionUID = 1L;

	/** The font of the label, by id or by name (as PageField reads them for its caption). */
	static final int AR_DPROP_LABEL_FONT_STYLE_INT = 22;
	static final int AR_DPROP_LABEL_FONT_STYLE_STRING = 81;
	/** The font of the value. */
	static final int AR_DPROP_DATA_FONT_STYLE = 23;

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

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		if (propertyType == AR_DPROP_DATA_BBOX)
			mDataARBox = propToARBox(propertyValue);
		else if (propertyType == AR_DPROP_LABEL_FONT_STYLE_INT || propertyType == AR_DPROP_LABEL_FONT_STYLE_STRING)
			mLabelFont = FontTable.mapFontToClassName(propToString(propertyValue));
		else if (propertyType == AR_DPROP_DATA_FONT_STYLE)
			mDataFont = FontTable.mapFontToClassName(propToString(propertyValue));
		else
			super.handleProperty(propertyType, propertyValue);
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
