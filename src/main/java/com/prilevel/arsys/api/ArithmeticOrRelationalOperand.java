/*
 * Wraps one operand of an arithmetic or relational expression as an OperandType tag plus an
 * untyped object whose class depends on the tag: FieldID for the field kinds, or Value, Value[],
 * ArithmeticOperationInfo, StatusHistoryValue or QueryInfo. Each constructor sets both together.
 * clone switches on the tag's int form to copy the object the right way, so the tag and the
 * object's class must agree.
 */
package com.prilevel.arsys.api;

public class ArithmeticOrRelationalOperand implements Cloneable {
    private OperandType m_operandType;
    private Object m_operand;

    public ArithmeticOrRelationalOperand(int fieldId) {
        // A bare int is a field id, as in the qualifications that callers build.
        m_operandType = OperandType.FIELDID;
        m_operand = new FieldID(fieldId);
    }

	/**
	 * Package-level constructor that maps a numeric type through toOperandType; the operand is a
	 * FieldID whatever type is given, and an unknown number leaves the type null.
	 */
	ArithmeticOrRelationalOperand(int operandType, long fieldId) {
        m_operandType = toOperandType(operandType);
        m_operand = new FieldID(fieldId);
    }

    public ArithmeticOrRelationalOperand(ArithmeticOperationInfo operand) {
        m_operandType = OperandType.ARITHMETIC_OP;
        m_operand = operand;
    }

    public ArithmeticOrRelationalOperand(OperandType operandType, FieldID fieldId) {
        this.m_operandType = operandType;
        this.m_operand = fieldId;
    }

    public ArithmeticOrRelationalOperand(OperandType operandType, int fieldId) {
        this(operandType, new FieldID(fieldId));
    }

    public ArithmeticOrRelationalOperand(QueryInfo operand) {
        m_operandType = OperandType.QUERY_INFO;
        m_operand = operand;
    }

    public ArithmeticOrRelationalOperand(StatusHistoryValue operand) {
        m_operandType = OperandType.STATUS_HISTORY;
        m_operand = operand;
    }

    public ArithmeticOrRelationalOperand(Value operand) {
        m_operandType = OperandType.VALUE;
        m_operand = operand;
    }

    public ArithmeticOrRelationalOperand(Value[] operand) {
        m_operandType = OperandType.VALUE_SET;
        m_operand = operand;
    }

    /**
     * A value set, held as a Value[] like the array form.
     */
    public ArithmeticOrRelationalOperand(java.util.List<Value> operand) {
        // toArray into a zero-length array builds a new Value[] of the list's size, so later list
        // changes do not reach this operand; a null list throws NullPointerException.
        this(operand.toArray(new Value[0]));
    }

    public Object clone() throws CloneNotSupportedException {
        ArithmeticOrRelationalOperand copy = (ArithmeticOrRelationalOperand) super.clone();
        // The numeric cases match toOperandType: 1, 50, 51 and 99 are field kinds rebuilt as new
        // FieldIDs, 2 is a Value, 3 an arithmetic operation, 4 status history, 5 a value set
        // copied element by element, 52 a local variable and 53 a query; any other number leaves
        // the copy's operand null.
        copy.m_operandType = (OperandType) m_operandType.clone();
        switch (getTypeInt()) {
        case 1 :
        case 50 :
        case 51 :
        case 99 :
            copy.m_operand = new FieldID(((FieldID) m_operand).toLong());
            break;
        case 2 :
            copy.m_operand = (Value) ((Value) m_operand).clone();
            break;
        case 52 :
            // A local variable may hold a FieldID or an Integer; the copy rebuilds whichever one
            // is present.
            copy.m_operand = m_operand instanceof FieldID ? new FieldID(((FieldID) m_operand).toLong()) : new Integer(getIntValue());
            break;
        case 3 :
            copy.m_operand = (ArithmeticOperationInfo) ((ArithmeticOperationInfo) m_operand).clone();
            break;
        case 4 :
            copy.m_operand = (StatusHistoryValue) ((StatusHistoryValue) m_operand).clone();
            break;
        case 53 :
            copy.m_operand = (QueryInfo) ((QueryInfo) m_operand).clone();
            break;
        case 5 :
            Value[] thisValues = (Value[]) m_operand;
            int nRets = thisValues.length;
            Value[] copyValues = new Value[nRets];
            for (int i = 0; i < nRets; i ++) 
                copyValues[i] = (Value) thisValues[i].clone();
            copy.m_operand = copyValues;
            break;
        default :
            copy.m_operand = null;
            break;
        }
        return copy;
    }

    /**
     * These package helpers cast without checking, so they throw ClassCastException when the
     * operand is of another class.
     */
    long getFieldIDValue() {
        return ((FieldID) m_operand).toLong();
    }

    int getIntValue() {
        return ((Integer) m_operand).intValue();
    }

    public OperandType getType() {
        return m_operandType;
    }

    int getTypeInt() {
        return m_operandType.toInt();
    }

    public Object getValue() {
        return m_operand;
    }

    OperandType toOperandType(int operandType) {
        switch (operandType) {
        case 1 :
            return OperandType.FIELDID;
        case 50 :
            return OperandType.FIELDID_TRANSACTION;
        case 51 :
            return OperandType.FIELDID_DB;
        case 99 :
            return OperandType.FIELDID_CURRENT;
        case 2 :
            return OperandType.VALUE;
        case 52 :
            return OperandType.LOCAL_VARIABLE;
        case 3 :
            return OperandType.ARITHMETIC_OP;
        case 4 :
            return OperandType.STATUS_HISTORY;
        case 53 :
            return OperandType.QUERY_INFO;
        case 5 :
            return OperandType.VALUE_SET;
        default :
            return null;
        }
    }

}
