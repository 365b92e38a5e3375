package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.ArithOpAssignInfo;
import com.prilevel.arsys.api.ArithmeticOperationInfo;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.AssignFieldInfo;
import com.prilevel.arsys.api.AssignInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Operand;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * An expression of a qualification or assignment, as a tree of an operator with left and right
 * sides, each an operand or a sub-expression. A unary operator (OP_NONE, OP_NEGATE, OP_NOT) has
 * only a right side.
 */
public class Expression implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The right side as it is. */
	public static final int OP_NONE = 0;
	public static final int OP_NEGATE = 1;
	public static final int OP_AND = 2;
	public static final int OP_OR = 3;
	public static final int OP_NOT = 4;
	public static final int OP_EQUAL = 5;
	public static final int OP_NOT_EQUAL = 6;
	public static final int OP_LESS = 7;
	public static final int OP_LESS_EQUAL = 8;
	public static final int OP_GREATER = 9;
	public static final int OP_GREATER_EQUAL = 10;
	public static final int OP_LIKE = 11;
	public static final int OP_IN = 12;
	public static final int OP_ADD = 13;
	public static final int OP_SUBTRACT = 14;
	public static final int OP_MULTIPLY = 15;
	public static final int OP_DIVIDE = 16;
	public static final int OP_MODULO = 17;

	/** The operators of the server's relational operations (1 equal ... 8 in), by their number. */
	private static final int[] MRelationalOps = { OP_NONE, OP_EQUAL, OP_GREATER, OP_GREATER_EQUAL, OP_LESS, OP_LESS_EQUAL,
		OP_NOT_EQUAL, OP_LIKE, OP_IN };
	/** The operators of the server's arithmetic (1 add ... 6 negate), by their number. */
	private static final int[] MArithmeticOps = { OP_NONE, OP_ADD, OP_SUBTRACT, OP_MULTIPLY, OP_DIVIDE, OP_MODULO, OP_NEGATE };

	private int mOp;
	private Expression mLeftExpression;
	private Expression mRightExpression;
	private Operand mLeftOperand;
	private Operand mRightOperand;

	private Expression(int op)
	{
		mOp = op;
	}

	/**
	 * The expression of a server's qualification, its field references bound to the fields of
	 * the field map (may be null); null for an empty qualification.
	 */
	public static Expression fromQualifier(QualifierInfo qual, Map<Integer, Field> fieldMap) throws GoatException
	{
		if (qual == null)
			return null;
		Expression e;
		switch (qual.getOperation()) {
		case QualifierInfo.AR_COND_OP_AND:
		case QualifierInfo.AR_COND_OP_OR:
			e = new Expression(qual.getOperation() == QualifierInfo.AR_COND_OP_AND ? OP_AND : OP_OR);
			e.mLeftExpression = fromQualifier(qual.getLeftOperand(), fieldMap);
			e.mRightExpression = fromQualifier(qual.getRightOperand(), fieldMap);
			return e;
		case QualifierInfo.AR_COND_OP_NOT:
			e = new Expression(OP_NOT);
			e.mRightExpression = fromQualifier(qual.getNotOperand(), fieldMap);
			return e;
		case QualifierInfo.AR_COND_OP_REL_OP:
			RelationalOperationInfo rel = qual.getRelationalOperationInfo();
			int op = rel.getOperation();
			e = new Expression(op > 0 && op < MRelationalOps.length ? MRelationalOps[op] : OP_NONE);
			e.setLeft(rel.getLeftOperand(), fieldMap);
			e.setRight(rel.getRightOperand(), fieldMap);
			return e;
		default:
			return null;
		}
	}

	/** The side of an arithmetic or relational operand: a sub-expression for arithmetic, else an operand. */
	private void setLeft(ArithmeticOrRelationalOperand operand, Map<Integer, Field> fieldMap) throws GoatException
	{
		if (operand != null && operand.getType().toInt() == 3)
			mLeftExpression = fromArithmetic((ArithmeticOperationInfo) operand.getValue(), fieldMap);
		else if (operand != null)
			mLeftOperand = Operand.from(operand, fieldMap);
	}

	private void setRight(ArithmeticOrRelationalOperand operand, Map<Integer, Field> fieldMap) throws GoatException
	{
		if (operand != null && operand.getType().toInt() == 3)
			mRightExpression = fromArithmetic((ArithmeticOperationInfo) operand.getValue(), fieldMap);
		else if (operand != null)
			mRightOperand = Operand.from(operand, fieldMap);
	}

	private static Expression fromArithmetic(ArithmeticOperationInfo arith, Map<Integer, Field> fieldMap) throws GoatException
	{
		int op = arith.getOperation();
		Expression e = new Expression(op > 0 && op < MArithmeticOps.length ? MArithmeticOps[op] : OP_NONE);
		if (e.mOp != OP_NEGATE)
			e.setLeft(arith.getLeftOperand(), fieldMap);
		e.setRight(arith.getRightOperand(), fieldMap);
		return e;
	}

	/**
	 * The expression of a server's assignment (a value, a field of the current form, arithmetic of
	 * these), its field references bound to the fields of the field map; null for an assignment
	 * the server works out itself (a process, a function, SQL, a field of another form).
	 */
	public static Expression fromAssignment(AssignInfo assign, Map<Integer, Field> fieldMap) throws GoatException
	{
		if (assign == null)
			return null;
		Expression e;
		switch (assign.getAssignType()) {
		case AssignInfo.AR_ASSIGN_TYPE_VALUE:
			e = new Expression(OP_NONE);
			e.mRightOperand = Operand.value(assign.getValue());
			return e;
		case AssignInfo.AR_ASSIGN_TYPE_FIELD:
			AssignFieldInfo field = assign.getField();
			if (field.getTag() != AssignFieldInfo.AR_FIELD || !isCurrentForm(field))
				return null;
			e = new Expression(OP_NONE);
			e.mRightOperand = Operand.from(new ArithmeticOrRelationalOperand((int) field.getFieldId()), fieldMap);
			return e;
		case AssignInfo.AR_ASSIGN_TYPE_ARITH:
			ArithOpAssignInfo arith = assign.getArithOp();
			int op = (int) arith.getOperation();
			e = new Expression(op > 0 && op < MArithmeticOps.length ? MArithmeticOps[op] : OP_NONE);
			if (e.mOp != OP_NEGATE)
				e.mLeftExpression = fromAssignment(arith.getOperandLeft(), fieldMap);
			e.mRightExpression = fromAssignment(arith.getOperandRight(), fieldMap);
			if ((e.mOp != OP_NEGATE && e.mLeftExpression == null) || e.mRightExpression == null)
				return null;
			return e;
		default:
			return null;
		}
	}

	/** Whether an assignment's field is of the form the action runs on ("@" or no form named). */
	private static boolean isCurrentForm(AssignFieldInfo field)
	{
		String schema = field.getSchema() == null ? null : field.getSchema().toString();
		return schema == null || schema.length() == 0 || "@".equals(schema);
	}

	/** The operator (see the OP_ constants; 0, 1 and 4 are unary: the left side is not used). */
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

	/**
	 * Adds the IDs of the fields of the form on screen ($field$) the expression reads to fieldIds;
	 * externalFieldIds would take those of qualifications read from fields (EXTERNAL()), which the
	 * server's qualifications here do not carry.
	 */
	public void collectFieldReferences(Set<Integer> fieldIds, Set<Integer> externalFieldIds)
	{
		collect(mLeftOperand, fieldIds);
		collect(mRightOperand, fieldIds);
		if (mLeftExpression != null)
			mLeftExpression.collectFieldReferences(fieldIds, externalFieldIds);
		if (mRightExpression != null)
			mRightExpression.collectFieldReferences(fieldIds, externalFieldIds);
	}

	private static void collect(Operand operand, Set<Integer> fieldIds)
	{
		if (operand != null && operand.getObjectType() == Operand.CURRENT_FIELD)
			fieldIds.add((Integer) operand.getValue());
	}

	@Override
	public String toString()
	{
		StringBuilder s = new StringBuilder("Expression[op=").append(mOp);
		if (mLeftOperand != null)
			s.append(", left=").append(mLeftOperand);
		if (mLeftExpression != null)
			s.append(", left=").append(mLeftExpression);
		if (mRightOperand != null)
			s.append(", right=").append(mRightOperand);
		if (mRightExpression != null)
			s.append(", right=").append(mRightExpression);
		return s.append(']').toString();
	}
}
