package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.FieldAssignInfo;
import com.prilevel.arsys.share.JSWriter;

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

	/** {t:"service", s: server, f: form, r: request ID field} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "service").property("s", mServer).property("f", mSchemaName).property("r", mRequestIdField).closeObj();
	}
}
