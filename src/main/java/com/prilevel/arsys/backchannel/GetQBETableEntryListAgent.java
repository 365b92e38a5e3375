package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.GoatException;

/**
 * Reads a table field's rows by example on the server as the session's user: the rows in the
 * table's qualification whose columns hold the values typed for them (a value with % or _ is a
 * LIKE pattern, others must be equal; empty values are not part of the example).
 */
public class GetQBETableEntryListAgent extends NDXGetQBETableEntryList
{
	public GetQBETableEntryListAgent(String argstr)
	{
		super(argstr);
	}

	protected void process() throws GoatException
	{
		QualifierInfo example = null;
		for (int i = 0; i < mSearchFieldIds.length; i++) {
			String value = mSearchFieldVals[i];
			if (value == null || value.isEmpty())
				continue;
			int op = value.indexOf('%') >= 0 || value.indexOf('_') >= 0 ? RelationalOperationInfo.AR_REL_OP_LIKE
					: RelationalOperationInfo.AR_REL_OP_EQUAL;
			QualifierInfo match = new QualifierInfo(new RelationalOperationInfo(op, new ArithmeticOrRelationalOperand(mSearchFieldIds[i]),
					new ArithmeticOrRelationalOperand(new Value(value))));
			example = example == null ? match : new QualifierInfo(QualifierInfo.AR_COND_OP_AND, example, match);
		}
		emitRows(example);
	}
}
