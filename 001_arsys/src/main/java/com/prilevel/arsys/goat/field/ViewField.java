package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * A view field that shows a URL or an embedded view.
 */
public class ViewField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private String mDefaultValue;
	private String mScrollbars;
	private String mBorder;
	private boolean mAutoResize;
	private long mMinHeight;
	private long mMaxHeight;
	private String mTemplateName;

	public ViewField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	public String getMDefaultValue()
	{
		return mDefaultValue;
	}

	public String getMScrollbars()
	{
		return mScrollbars;
	}

	public String getMBorder()
	{
		return mBorder;
	}

	public boolean isMAutoResize()
	{
		return mAutoResize;
	}

	public long getMMinHeight()
	{
		return mMinHeight;
	}

	public long getMMaxHeight()
	{
		return mMaxHeight;
	}

	public String getTemplateName()
	{
		return mTemplateName;
	}
}
