package com.prilevel.arsys.goat.action;

import java.io.Serializable;

/**
 * The Set Fields action.
 */
public class ActionSetFields extends Action
{
	private static final long serialVersionUID = 1L;

	public SetField[] mSetFields;

	/**
	 * One field the action sets, with its value.
	 */
	public static class SetField implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public int mFieldId;
		public Assignment mAssignment;
	}
}
