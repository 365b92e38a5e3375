package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldAssignInfo;
import com.prilevel.arsys.api.OpenDialogInfo;
import com.prilevel.arsys.api.SortInfo;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Qualifier;
import com.prilevel.arsys.share.JSWriter;

import java.util.Map;

/**
 * The Open Window action: opens a form (dialog, search, submit, modify, report) with input and
 * output field mappings.
 */
public class ActionOpenDialog extends Action
{
	private static final long serialVersionUID = 1L;

	public String mServer;
	public String mSchemaName;
	public String mViewId;
	public boolean mCloseBox;
	public int mWindowMode;
	public FieldAssignInfo[] mInputValueFieldPairs;
	public Expression[] mInputExpressions;
	public FieldAssignInfo[] mOutputValueFieldPairs;
	public Expression[] mOutputExpressions;
	public String mReportString;
	public String mTargetLocation;
	public Qualifier mQualifier;
	public ActionMessage mMessage;
	public long mPollingInterval;
	public boolean mNoMatchContinue;
	public boolean mSuppressEmptyList;
	public SortInfo[] mSortOrder;
	public String mActiveLinkName;
	public int mActionIdx;

	/**
	 * The server's open window: the target server ("@" for the active link's own when none is
	 * named), form and view, the field mappings with their values as expressions (bound to the
	 * fields of the field map), the qualification (on the target form) and the rest as it is.
	 */
	ActionOpenDialog(OpenDialogInfo info, String server, String activeLinkName, int index, Map<Integer, Field> fieldMap)
			throws GoatException
	{
		String target = info.getServerName() == null ? null : info.getServerName().toString();
		mServer = target == null || target.length() == 0 ? "@" : target;
		mSchemaName = info.getSchemaName() == null ? null : info.getSchemaName().toString();
		mViewId = info.getVuiLabel() == null ? null : info.getVuiLabel().toString();
		mCloseBox = info.getCloseBox();
		mWindowMode = info.getWindowMode();
		mInputValueFieldPairs = info.getInputValueFieldPairs();
		mInputExpressions = expressions(mInputValueFieldPairs, fieldMap);
		mOutputValueFieldPairs = info.getOutputValueFieldPairs();
		mOutputExpressions = expressions(mOutputValueFieldPairs, fieldMap);
		mReportString = info.getReportString();
		mTargetLocation = info.getTargetLocation();
		if (info.getQuery() != null)
			mQualifier = new Qualifier(info.getQuery(), "@".equals(mServer) ? server : mServer);
		if (info.getMsg() != null)
			mMessage = new ActionMessage(info.getMsg());
		mPollingInterval = info.getPollinginterval();
		mNoMatchContinue = info.getNoMatchContinue();
		mSuppressEmptyList = info.getSuppressEmptyLst();
		mSortOrder = info.getSortOrderList();
		mActiveLinkName = activeLinkName;
		mActionIdx = index;
	}

	private static Expression[] expressions(FieldAssignInfo[] pairs, Map<Integer, Field> fieldMap) throws GoatException
	{
		Expression[] expressions = new Expression[pairs == null ? 0 : pairs.length];
		for (int i = 0; i < expressions.length; i++)
			expressions[i] = Expression.fromAssignment(pairs[i].getAssignment(), fieldMap);
		return expressions;
	}

	/**
	 * {t:"openWindow", s: server, f: form, v: view, wm: window mode, cb: close box, in/out:[{i: field ID, e: expression}],
	 * al: active link, i: action index}; the client asks the back channel for the qualification.
	 */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "openWindow").property("s", mServer).property("f", mSchemaName).property("v", mViewId)
				.property("wm", mWindowMode).property("cb", mCloseBox);
		jw.append(",in:");
		mappingJS(jw, mInputValueFieldPairs, mInputExpressions);
		jw.append(",out:");
		mappingJS(jw, mOutputValueFieldPairs, mOutputExpressions);
		jw.property("al", mActiveLinkName).property("i", mActionIdx).closeObj();
	}

	private static void mappingJS(JSWriter jw, FieldAssignInfo[] pairs, Expression[] expressions)
	{
		jw.openList();
		for (int i = 0; pairs != null && i < pairs.length; i++) {
			jw.listSep();
			jw.openObj().property("i", pairs[i].getFieldId()).append(",e:").append(expressionJS(expressions[i])).closeObj();
		}
		jw.closeList();
	}

	@Override
	public String toString()
	{
		return "OpenWindow[" + mServer + "," + mSchemaName + "," + mViewId + "," + mWindowMode + "," + mCloseBox + ","
				+ java.util.Arrays.toString(mInputExpressions) + "," + java.util.Arrays.toString(mOutputExpressions) + "," + mQualifier + ","
				+ mMessage + "," + mReportString + "," + mTargetLocation + "]";
	}
}
