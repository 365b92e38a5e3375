package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.FieldAssignInfo;
import com.prilevel.arsys.api.SortInfo;
import com.prilevel.arsys.goat.Qualifier;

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
}
