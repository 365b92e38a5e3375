/*
 * Holds the guide label of a Go To Guide Label action and writes it to the client script as a
 * gotoGuideLabel object, with a readable text form.
 */
package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.share.JSWriter;

/**
 * The Go To Guide Label action.
 */
public class ActionGotoGuide extends Action
{
	private static final long serialVersionUID = 1L;

	private String mLabel;

	/**
	 * Package-private, so only code in this package creates the action.
	 */
	ActionGotoGuide(String label)
	{
		mLabel = label;
	}

	public String getmLabel()
	{
		return mLabel;
	}

	/** {t:"gotoGuideLabel", l: label} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "gotoGuideLabel").property("l", mLabel).closeObj();
	}

	@Override
	public String toString()
	{
		return "GotoGuideLabel[" + mLabel + "]";
	}
}
