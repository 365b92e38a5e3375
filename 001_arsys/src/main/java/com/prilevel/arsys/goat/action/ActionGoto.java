package com.prilevel.arsys.goat.action;

/**
 * The Goto action: continues at another execution order.
 */
public class ActionGoto extends Action
{
	private static final long serialVersionUID = 1L;

	/** What mValue is: an execution order, a field holding it, or a step forward or back. */
	public long mTag;
	public long mValue;
}
