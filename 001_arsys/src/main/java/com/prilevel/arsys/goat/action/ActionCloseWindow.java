package com.prilevel.arsys.goat.action;

/**
 * The Close Window action.
 */
public class ActionCloseWindow extends Action
{
	private static final long serialVersionUID = 1L;

	private boolean mCloseAll;

	/** Whether all windows close, not only the current one. */
	public boolean ismCloseAll()
	{
		return mCloseAll;
	}
}
