package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.FieldAssignInfo;

import java.util.List;

/**
 * The Service action: calls a filter service of a form with input and output mappings.
 */
public class ActionService extends Action
{
	private static final long serialVersionUID = 1L;

	public String mServer;
	public String mSchemaName;
	public int mRequestIdField;
	/** The expressions of the input values, in the order of mAssignInput. */
	public List<Expression> mInputExpression;
	public List<FieldAssignInfo> mAssignInput;
	/** The expressions of the output values, in the order of mAssignOutput. */
	public List<Expression> mOutputExpression;
	public List<FieldAssignInfo> mAssignOutput;
}
