package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.FieldGraph;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * The Push Fields action.
 */
public class ActionPushFields extends Action
{
	private static final long serialVersionUID = 1L;

	public PushField[] mPushFields;

	/** The data type (as an int) that a pushed field's value takes. */
	public static int getPushFieldsType(Field field)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The selection options (value to label) of a selection field of a form. */
	public static Map getFieldOptions(String server, String form, int fieldId, FieldGraph fieldGraph) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * One field the action pushes to, with its value.
	 */
	public static class PushField implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public AssignField mAssignField;
		public Assignment mAssignment;

		private boolean mDynamicPushFields;

		/** Whether the target server or form is given by a field or keyword at run time. */
		public boolean isDynamicPushFields()
		{
			return mDynamicPushFields;
		}
	}

	/**
	 * The target of a pushed value: the field on the target form and the entries it goes to.
	 */
	public static class AssignField implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String mServer;
		private String mSchema;
		private int mFieldId;
		private long mMultiMatch;
		private long mNoMatch;

		public String getServer()
		{
			return mServer;
		}

		public String getSchema()
		{
			return mSchema;
		}

		public int getFieldId()
		{
			return mFieldId;
		}

		/** What happens when several entries match the qualification. */
		public long getMultiMatch()
		{
			return mMultiMatch;
		}

		/** What happens when no entry matches the qualification. */
		public long getNoMatch()
		{
			return mNoMatch;
		}

		/** The qualification of the target entries, encoded for the client. */
		public String getEncodedQualifier()
		{
			throw new UnsupportedOperationException("SKELETON");
		}

		/** The IDs of the fields the qualification reads. */
		public Set getQualFieldIds()
		{
			throw new UnsupportedOperationException("SKELETON");
		}
	}
}
