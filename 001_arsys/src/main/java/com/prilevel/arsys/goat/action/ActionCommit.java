package com.prilevel.arsys.goat.action;

/**
 * The Commit Changes action.
 */
public class ActionCommit extends Action
{
	private static final long serialVersionUID = 1L;
}
