package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.AssignFieldInfo;
import com.prilevel.arsys.api.EnumLimitInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.NameID;
import com.prilevel.arsys.api.PushFieldsInfo;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Qualifier;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.share.JSWriter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The Push Fields action.
 */
public class ActionPushFields extends Action
{
	private static final long serialVersionUID = 1L;

	public PushField[] mPushFields;

	/** The server's pushes; a target of no server named (or "@") is of the active link's server. */
	ActionPushFields(PushFieldsInfo[] pushes, String server, Map<Integer, Field> fieldMap) throws GoatException
	{
		mPushFields = new PushField[pushes == null ? 0 : pushes.length];
		for (int i = 0; i < mPushFields.length; i++) {
			PushField push = new PushField();
			push.mAssignField = new AssignField(pushes[i].getField(), server);
			push.mAssignment = new Assignment(Expression.fromAssignment(pushes[i].getAssign(), fieldMap));
			push.mDynamicPushFields = isDynamic(push.mAssignField.mServer) || isDynamic(push.mAssignField.mSchema);
			mPushFields[i] = push;
		}
	}

	/** Whether a name is given at run time by a field or keyword ($...$). */
	private static boolean isDynamic(String name)
	{
		return name != null && name.length() > 1 && name.startsWith("$") && name.endsWith("$");
	}

	/** The data type (as an int) that a pushed field's value takes: the field's own. */
	public static int getPushFieldsType(Field field)
	{
		return field.getDataType();
	}

	/**
	 * The selection options (value to label) of a selection field of a form: its values by their
	 * numbers, from the field's definition (the field graph's form holds it).
	 */
	public static Map getFieldOptions(String server, String form, int fieldId, FieldGraph fieldGraph) throws GoatException
	{
		Form definition = fieldGraph != null ? fieldGraph.getForm() : Form.get(server, form);
		Field field = definition.getCachedFieldMap(true).get(fieldId);
		Map<Integer, String> options = new LinkedHashMap<Integer, String>();
		if (field != null && field.getFieldLimit() instanceof EnumLimitInfo) {
			NameID[] values = ((EnumLimitInfo) field.getFieldLimit()).getEnumLimit();
			for (int i = 0; values != null && i < values.length; i++)
				options.put(i, values[i].toString());
		}
		return options;
	}

	/** {t:"pushFields", s: server, f: form, q: encoded qualification, mm: multiple match, nm: no match, p:[{i: field ID, e: expression}]} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "pushFields");
		if (mPushFields.length > 0) {
			AssignField target = mPushFields[0].mAssignField;
			jw.property("s", target.mServer).property("f", target.mSchema).property("q", target.mEncodedQualifier);
			jw.append(",mm:" + target.mMultiMatch + ",nm:" + target.mNoMatch);
		}
		jw.append(",p:").openList();
		for (PushField push : mPushFields) {
			jw.listSep();
			jw.openObj().property("i", push.mAssignField.mFieldId).append(",e:").append(expressionJS(push.mAssignment.getExpression()))
					.closeObj();
		}
		jw.closeList().closeObj();
	}

	@Override
	public String toString()
	{
		return "PushFields" + Arrays.toString(mPushFields);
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

		@Override
		public String toString()
		{
			return mAssignField + "=" + mAssignment;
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
		private Qualifier mQualifier;
		private String mEncodedQualifier;

		AssignField(AssignFieldInfo info, String server) throws GoatException
		{
			String target = info.getServer();
			mServer = target == null || target.length() == 0 || "@".equals(target) ? server : target;
			NameID schema = info.getSchema();
			mSchema = schema == null ? null : schema.toString();
			mFieldId = (int) info.getFieldId();
			mMultiMatch = info.getMultiMatchOption();
			mNoMatch = info.getNoMatchOption();
			QualifierInfo qual = info.getQualifier();
			if (qual != null) {
				mQualifier = new Qualifier(qual, mServer);
				mEncodedQualifier = isDynamic(mServer) ? "" : Qualifier.AREncodeARQualifierStruct(
						com.prilevel.arsys.stubs.ServerLogin.getAdmin(mServer), qual);
			} else
				mEncodedQualifier = "";
		}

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

		/** The qualification of the target entries, encoded for the client ("" for none). */
		public String getEncodedQualifier()
		{
			return mEncodedQualifier;
		}

		/** The IDs of the fields of the form on screen the qualification reads. */
		public Set getQualFieldIds()
		{
			Set<Integer> ids = new TreeSet<Integer>();
			if (mQualifier != null && mQualifier.getExpression() != null)
				mQualifier.getExpression().collectFieldReferences(ids, new TreeSet<Integer>());
			return ids;
		}

		@Override
		public String toString()
		{
			return mServer + "/" + mSchema + "/" + mFieldId + "[" + mMultiMatch + "," + mNoMatch + "," + mQualifier + "]";
		}
	}
}
