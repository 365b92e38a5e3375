package com.prilevel.arsys.goat;

import java.io.Serializable;

/**
 * An operand of an expression: a field, a value, a keyword, a status history reference, ...
 */
public class Operand implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mObjectType;
	private int mDataType;
	private boolean mConstant;
	private Object mValue;

	/** What the operand is (12: a field reference, 14: a keyword, 0: none). */
	public int getObjectType()
	{
		return mObjectType;
	}

	/** The AR data type of the operand's value. */
	public int getDataType()
	{
		return mDataType;
	}

	/** Whether the value is a constant (a GoatType) rather than a reference. */
	public boolean isConstant()
	{
		return mConstant;
	}

	/** The value: a GoatType constant, a Keyword, or the reference. */
	public Object getValue()
	{
		return mValue;
	}
}
