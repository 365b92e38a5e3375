package com.prilevel.arsys.goat.action;

/**
 * The Run Process action.
 */
public class ActionProcess extends Action
{
	private static final long serialVersionUID = 1L;

	public int mActionIndex;
	public String mActiveLinkName;
	public RunProcessCommandInfo mCmdInfo;
	public String mProcess;
	public long mTimestamp;
}
