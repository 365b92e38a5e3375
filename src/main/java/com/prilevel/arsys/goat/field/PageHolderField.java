/*
 * Page holder field whose handleProperty keeps the display type, orientation and transparency from
 * display properties and hands every other id to GoatField. The rest of its state is exposed
 * through getters for the client to read, and getOrientation is a second name for the orientation
 * getter.
 */
package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.Form;

import java.util.Map;

/**
 * A page holder: tabs, stacked panels or free panels.
 */
public class PageHolderField extends GoatField
{
	private static final long serialVersionUID = 1L;

	/**
	 * Held as long because propToLong reads the orientation; it stays 0 until that property
	 * arrives.
	 */
	private long mOrientation;
	private int mDisplayType;
	private String mAnchorNavPlacement;
	private Boolean mEnableAnchorNav;
	private int mTabType;
	private String mProgressiveCustomStyle;
	private Map<String, String> mDesktopProperty;
	private Map<String, String> mMobileProperty;
	private Map<String, String> mTabletProperty;
	private boolean mBorderless;
	private boolean mSplitterFlowPanel;
	private int mMinSplitterWidth;
	private boolean mTablessBorderless;
	private boolean mTransparent;
	private boolean mTabPanelOnMobile;
	private String mStackViewType;

	public PageHolderField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	@Override
	protected void handleProperty(int propertyType, Value propertyValue) throws DisplayPropertyMappers.BadDisplayPropertyException
	{
		// Each matched id stops here and is not passed up, so a new id must be tested before the
		// final else or GoatField gets it instead.
		if (propertyType == AR_DPROP_DISPLAY_TYPE)
			mDisplayType = propToInt(propertyValue);
		else if (propertyType == 274) // the orientation, as TrimField reads it
			mOrientation = propToLong(propertyValue);
		else if (propertyType == 145) // the background mode: 1 transparent
			mTransparent = propToInt(propertyValue) == 1;
		else
			super.handleProperty(propertyType, propertyValue);
	}

	public long getMOrientation()
	{
		return mOrientation;
	}

	public int getMDisplayType()
	{
		return mDisplayType;
	}

	public String getmAnchorNavPlacement()
	{
		return mAnchorNavPlacement;
	}

	/**
	 * Boxed Boolean, so callers must allow for null, the field's default.
	 */
	public Boolean ismEnableAnchorNav()
	{
		return mEnableAnchorNav;
	}

	public int getMTabType()
	{
		return mTabType;
	}

	public String getMProgressiveCustomStyle()
	{
		return mProgressiveCustomStyle;
	}

	public Map<String, String> getMDesktopProperty()
	{
		return mDesktopProperty;
	}

	public Map<String, String> getMMobileProperty()
	{
		return mMobileProperty;
	}

	public Map<String, String> getMTabletProperty()
	{
		return mTabletProperty;
	}

	public boolean isMBorderless()
	{
		return mBorderless;
	}

	public boolean ismSplitterFlowPanel()
	{
		return mSplitterFlowPanel;
	}

	public int getmMinSplitterWidth()
	{
		return mMinSplitterWidth;
	}

	public boolean isMTablessBorderless()
	{
		return mTablessBorderless;
	}

	public boolean isMTransparent()
	{
		return mTransparent;
	}

	public boolean isTabPanelOnMobile()
	{
		return mTabPanelOnMobile;
	}

	public String getStackViewType()
	{
		return mStackViewType;
	}

	/** The orientation of the panels (0 horizontal), the same as getMOrientation(). */
	public long getOrientation()
	{
		// Delegates rather than reading the field, so a change to getMOrientation carries over to
		// this name too.
		return getMOrientation();
	}
}
