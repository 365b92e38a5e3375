package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.share.JSWriter;

/**
 * The Goto action: continues at another execution order.
 */
public class ActionGoto extends Action
{
	private static final long serialVersionUID = 1L;

	/** What mValue is: an execution order, a field holding it, or a step forward or back. */
	public long mTag;
	public long mValue;

	ActionGoto(long tag, long value)
	{
		mTag = tag;
		mValue = value;
	}

	/** {t:"goto", g: what the value is, v: value} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "goto").append(",g:" + mTag + ",v:" + mValue).closeObj();
	}

	@Override
	public String toString()
	{
		return "Goto[" + mTag + "," + mValue + "]";
	}
}
