package com.prilevel.arsys.goat.action;

import java.io.Serializable;

/**
 * The value assigned to one field by a Set Fields or Push Fields action.
 */
public class Assignment implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Expression mExpression;

	/** An assignment of the expression (null: one the server works out). */
	Assignment(Expression expression)
	{
		mExpression = expression;
	}

	/** The assignment as an expression for the client, or null. */
	public Expression getExpression()
	{
		return mExpression;
	}

	@Override
	public String toString()
	{
		return String.valueOf(mExpression);
	}
}
