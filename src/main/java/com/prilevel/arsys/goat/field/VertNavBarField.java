/*
 * Keeps the display settings of a vertical navigation bar field as its definition's properties are
 * handed to handleProperty: the display type becomes the navigation mode, property 24 one HTML
 * colour for both the text and the label, and properties 22 and 81 a font class name through
 * FontTable. Every other type goes on to GoatField, and the getters only read these fields back.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.support.FontTable;

/**
 * A vertical navigation bar.
 */
public class VertNavBarField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private String mIcon;
	private int mSelectOnClick;
	private int mWorkflowOnSelected;
	private long mInitialValue;
	private int mNavMode;
	private boolean mInFill;
	private String mTpLvlGradientColor;
	private String mTpLvlColor;
	private String mSbLvlColor;
	private String mSbLvlOddColor;
	private String mColour;
	private long mHdrGradientType;
	private String mLabelColor;
	private String mItemColor;
	private int mHdrHeight;
	/**
	 * Holds a CSS class name, not the font as given; when both 22 and 81 arrive, the one handled
	 * last wins.
	 */
	private String mFont;

	public VertNavBarField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		// The types are tested in turn, so a type matched here is never passed to GoatField's
		// handleProperty.
		if (propertyType == AR_DPROP_DISPLAY_TYPE)
			mNavMode = propToInt(propertyValue);
		else if (propertyType == 24) // the colour of the text
			mColour = mLabelColor = propToHTMLColour(propertyValue);
		else if (propertyType == 22 || propertyType == 81) // the font
			mFont = FontTable.mapFontToClassName(propToString(propertyValue));
		else
			super.handleProperty(propertyType, propertyValue);
	}

	public String getMIcon()
	{
		return mIcon;
	}

	public int getMSelectOnClick()
	{
		return mSelectOnClick;
	}

	public int getMWorkflowOnSelected()
	{
		return mWorkflowOnSelected;
	}

	public long getMInitialValue()
	{
		return mInitialValue;
	}

	public int getMNavMode()
	{
		return mNavMode;
	}

	public boolean getMInFill()
	{
		return mInFill;
	}

	public String getMTpLvlGradientColor()
	{
		return mTpLvlGradientColor;
	}

	public String getMTpLvlColor()
	{
		return mTpLvlColor;
	}

	public String getMSbLvlColor()
	{
		return mSbLvlColor;
	}

	public String getMSbLvlOddColor()
	{
		return mSbLvlOddColor;
	}

	public String getMColour()
	{
		return mColour;
	}

	public long getMHdrGradientType()
	{
		return mHdrGradientType;
	}

	public String getMLabelColor()
	{
		return mLabelColor;
	}

	public String getMItemColor()
	{
		return mItemColor;
	}

	public int getMHdrHeight()
	{
		return mHdrHeight;
	}

	public String getMFont()
	{
		return mFont;
	}

	/**
	 * Set from outside; handleProperty never touches mInFill.
	 */
	public void setMInFill(boolean flag)
	{
		mInFill = flag;
	}
}
