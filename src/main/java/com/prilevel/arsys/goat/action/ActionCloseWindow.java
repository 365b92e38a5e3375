package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.share.JSWriter;

/**
 * The Close Window action.
 */
public class ActionCloseWindow extends Action
{
	private static final long serialVersionUID = 1L;

	private boolean mCloseAll;

	ActionCloseWindow(boolean all)
	{
		mCloseAll = all;
	}

	/** Whether all windows close, not only the current one. */
	public boolean ismCloseAll()
	{
		return mCloseAll;
	}

	/** {t:"closeWindow", all: all of them} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "closeWindow").property("all", mCloseAll).closeObj();
	}

	@Override
	public String toString()
	{
		return "CloseWindow[" + mCloseAll + "]";
	}
}
