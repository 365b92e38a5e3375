package com.prilevel.arsys.goat.action;

/**
 * The Go To Guide Label action.
 */
public class ActionGotoGuide extends Action
{
	private static final long serialVersionUID = 1L;

	private String mLabel;

	public String getmLabel()
	{
		return mLabel;
	}
}
