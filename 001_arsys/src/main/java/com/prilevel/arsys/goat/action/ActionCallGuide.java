package com.prilevel.arsys.goat.action;

/**
 * The Call Guide action: runs a guide, optionally over the rows of a table field.
 */
public class ActionCallGuide extends Action
{
	private static final long serialVersionUID = 1L;

	public String mServerName;
	public String mGuideName;
	/** The table field whose rows the guide loops over, 0 for none. */
	public int mTableId;
	public boolean mHiddenForm;
	public boolean mSelectedRowsOnly;
	public boolean mVisibleRowsOnly;
}
