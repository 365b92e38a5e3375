package com.prilevel.arsys.goat.action;

import java.io.Serializable;
import java.util.List;

/**
 * The actions of one branch (if or else) of an active link, in execution order.
 */
public class ActionList implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List<Action> mActions;

	public List<Action> getActions()
	{
		return mActions;
	}
}
