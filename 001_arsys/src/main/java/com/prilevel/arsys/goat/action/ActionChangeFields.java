package com.prilevel.arsys.goat.action;

/**
 * The Change Field action: changes a field's access, visibility, label, colour, font, focus or menu.
 */
public class ActionChangeFields extends Action
{
	private static final long serialVersionUID = 1L;

	public int mFieldId;
	/** Whether mFieldId names a field that holds the ID of the field to change. */
	public boolean mIsFieldRef;
	public int mAccess;
	public boolean mSetVisibility;
	public boolean mVisible;
	public String mLabel;
	public String mAriaLabel;
	public boolean mSetEntryMode;
	public int mEntryMode;
	public int mExpandCollapseTreeLevels;
	public boolean mFocus;
	public boolean mFocusOnTrimText;
	public boolean mTableRefresh;
	public boolean mSetColour;
	public String mColour;
	public boolean mSetFont;
	public String mFont;
	public String mBackgroundColor;
	public boolean mSetState;
	public int mState;
	public String mAlternativeText;
	public String mBadgeCount;
	/** The character menu to attach to the field, or null. */
	public String mCharMenu;

	private boolean mFilterVisibilityChanged;
	private boolean mFilterVisible;
	private String mFilterMenuName;

	/** Whether the action changes the visibility of the field's filter. */
	public boolean isFilterVisibilityChanged()
	{
		return mFilterVisibilityChanged;
	}

	public boolean isFilterVisible()
	{
		return mFilterVisible;
	}

	/** The menu of the field's filter, or null. */
	public String getFilterMenuName()
	{
		return mFilterMenuName;
	}
}
