package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.share.JSWriter;

/**
 * The Exit Guide action.
 */
public class ActionExitGuide extends Action
{
	private static final long serialVersionUID = 1L;

	private boolean mExitAll;

	ActionExitGuide(boolean all)
	{
		mExitAll = all;
	}

	/** Whether all running guides exit, not only the current one. */
	public boolean ismExitAll()
	{
		return mExitAll;
	}

	/** {t:"exitGuide", all: all of them} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "exitGuide").property("all", mExitAll).closeObj();
	}

	@Override
	public String toString()
	{
		return "ExitGuide[" + mExitAll + "]";
	}
}
