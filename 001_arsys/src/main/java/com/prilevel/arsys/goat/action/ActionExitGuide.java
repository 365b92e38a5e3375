package com.prilevel.arsys.goat.action;

/**
 * The Exit Guide action.
 */
public class ActionExitGuide extends Action
{
	private static final long serialVersionUID = 1L;

	private boolean mExitAll;

	/** Whether all running guides exit, not only the current one. */
	public boolean ismExitAll()
	{
		return mExitAll;
	}
}
