package com.prilevel.arsys.goat.menu;

import java.util.List;

/**
 * A search menu: its items come from a search of a form's entries.
 */
public class QueryMenu extends Menu
{
	private static final long serialVersionUID = 1L;

	private List<Integer> mLFields;
	private int mValueField;
	private String mView;

	/** The fields whose values label the items, by level. */
	public List<Integer> getmLFields()
	{
		return mLFields;
	}

	/** The field whose value an item gives. */
	public int getValueField()
	{
		return mValueField;
	}

	/** The view of the searched form the menu's fields are taken from. */
	public String getView()
	{
		return mView;
	}
}
