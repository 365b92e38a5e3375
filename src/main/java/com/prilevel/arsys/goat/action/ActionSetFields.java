package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldAssignInfo;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.share.JSWriter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

/**
 * The Set Fields action.
 */
public class ActionSetFields extends Action
{
	private static final long serialVersionUID = 1L;

	public SetField[] mSetFields;

	/** The fields the server's assignments set, the values bound to the fields of the field map. */
	ActionSetFields(FieldAssignInfo[] assignments, Map<Integer, Field> fieldMap) throws GoatException
	{
		mSetFields = new SetField[assignments == null ? 0 : assignments.length];
		for (int i = 0; i < mSetFields.length; i++) {
			mSetFields[i] = new SetField();
			mSetFields[i].mFieldId = assignments[i].getFieldId();
			mSetFields[i].mAssignment = new Assignment(Expression.fromAssignment(assignments[i].getAssignment(), fieldMap));
		}
	}

	/** {t:"setFields", f:[{i: field ID, e: expression or null}]} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "setFields").append(",f:").openList();
		for (SetField field : mSetFields) {
			jw.listSep();
			jw.openObj().property("i", field.mFieldId).append(",e:").append(expressionJS(field.mAssignment.getExpression())).closeObj();
		}
		jw.closeList().closeObj();
	}

	@Override
	public String toString()
	{
		return "SetFields" + Arrays.toString(mSetFields);
	}

	/**
	 * One field the action sets, with its value.
	 */
	public static class SetField implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public int mFieldId;
		public Assignment mAssignment;

		@Override
		public String toString()
		{
			return mFieldId + "=" + mAssignment;
		}
	}
}
