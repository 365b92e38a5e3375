/*
 * Holds the colour and fill settings of an application list field. GoatField builds the field from
 * the form, field definition and view, and three of the colours are set afterwards through
 * setters.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * An application list field: the flyout of the application list on a form.
 */
public class AppListField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private String mTopLvlColor;
	private String mLTpLvlTxtColor;
	private boolean mInFill;
	private String mSbLvlOddColor;
	private String mSbLvlEvenColor;
	private String mSbLvlTxtColor;

	/**
	 * Sets none of the settings of this class, so the colours stay null and the fill false until a
	 * setter runs.
	 */
	public AppListField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	public String getMTopLvlColor()
	{
		return mTopLvlColor;
	}

	public String getMLTpLvlTxtColor()
	{
		return mLTpLvlTxtColor;
	}

	public boolean getMInFill()
	{
		return mInFill;
	}

	public String getMSbLvlOddColor()
	{
		return mSbLvlOddColor;
	}

	public String getMSbLvlEvenColor()
	{
		return mSbLvlEvenColor;
	}

	public String getMSbLvlTxtColor()
	{
		return mSbLvlTxtColor;
	}

	/** Sets the top-level colour (the one getMTopLvlColor() gives). */
	public void setMTpLvlColor(String value)
	{
		mTopLvlColor = value;
	}

	public void setMLTpLvlTxtColor(String value)
	{
		mLTpLvlTxtColor = value;
	}

	public void setMSbLvlTxtColor(String value)
	{
		mSbLvlTxtColor = value;
	}
}
