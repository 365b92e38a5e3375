package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.Form;

/**
 * An item (leaf, menu or separator) of a vertical navigation bar.
 */
public class NavBarItemField extends GoatField
{
	private static final long serialVersionUID = 1L;

	private int mPosition;
	private String mIcon;
	private int mItemType;

	public NavBarItemField(Form form, Field field, int view)
	{
		super(form, field, view);
	}

	public int getMPosition()
	{
		return mPosition;
	}

	public String getMIcon()
	{
		return mIcon;
	}

	public int getMItemType()
	{
		return mItemType;
	}
}
