package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.goat.Operand;

import java.io.Serializable;
import java.util.Set;

/**
 * An expression of a qualification or assignment, as a tree of an operator with left and right
 * sides, each an operand or a sub-expression.
 */
public class Expression implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mOp;
	private Expression mLeftExpression;
	private Expression mRightExpression;
	private Operand mLeftOperand;
	private Operand mRightOperand;

	/** The operator (0, 1 and 4 are unary: the left side is not used). */
	public int getOp()
	{
		return mOp;
	}

	public Expression getLeftExpression()
	{
		return mLeftExpression;
	}

	public Expression getRightExpression()
	{
		return mRightExpression;
	}

	public Operand getLeftOperand()
	{
		return mLeftOperand;
	}

	public Operand getRightOperand()
	{
		return mRightOperand;
	}

	/** Adds the IDs of the fields the expression reads: of the current form and of others. */
	public void collectFieldReferences(Set<Integer> fieldIds, Set<Integer> externalFieldIds)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
