/*
 * Holds one comparison in a qualifier: an operator code from 1 to 8 plus left and right operands
 * of type ArithmeticOrRelationalOperand. The constructor rejects any code outside that range,
 * while setOperation stores any int unchecked. clone copies both operands.
 */
package com.prilevel.arsys.api;

public class RelationalOperationInfo implements IARQualifierOperand, Cloneable
{
    private int m_operation;
    private ArithmeticOrRelationalOperand m_operandLeft;
    private ArithmeticOrRelationalOperand m_operandRight;

    public static final int AR_REL_OP_EQUAL = 1;
    public static final int AR_REL_OP_GREATER = 2;
    public static final int AR_REL_OP_GREATER_EQUAL = 3;
    public static final int AR_REL_OP_LESS = 4;
    public static final int AR_REL_OP_LESS_EQUAL = 5;
    public static final int AR_REL_OP_NOT_EQUAL = 6;
    public static final int AR_REL_OP_LIKE = 7;
    public static final int AR_REL_OP_IN = 8;

    /**
     * Throws IllegalArgumentException before any field is set, so a rejected call leaves no
     * object. The operands themselves are not checked and may be null.
     */
    public RelationalOperationInfo(int op, ArithmeticOrRelationalOperand lo, ArithmeticOrRelationalOperand ro)
            throws IllegalArgumentException
    {
        if(validate(op)) {
            m_operation = op;
            m_operandLeft = lo;
            m_operandRight = ro;
        } else {
            throw new IllegalArgumentException("invalid operation in Qualifierinfo constructor");
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        RelationalOperationInfo o = (RelationalOperationInfo)super.clone();

        // Each operand is cloned through its own clone, so a null operand makes this method throw
        // NullPointerException.
        o.m_operandLeft = (ArithmeticOrRelationalOperand)m_operandLeft.clone();
        o.m_operandRight = (ArithmeticOrRelationalOperand)m_operandRight.clone();

        return o;
    }


    public ArithmeticOrRelationalOperand getLeftOperand () {
        return this.m_operandLeft;
    }


    public int getOperation () {
        return this.m_operation;
    }

    public ArithmeticOrRelationalOperand getRightOperand () {
        return this.m_operandRight;
    }

    public void setLeftOperand (ArithmeticOrRelationalOperand op) {
        this.m_operandLeft = op;
    }


    /**
     * Skips validate, so a value such as 0 or 9 can be stored here even though the constructor
     * would refuse it.
     */
    public void setOperation (int operation) {
        this.m_operation = operation;
    }

    public void setRightOperand (ArithmeticOrRelationalOperand op) {
        this.m_operandRight = op;
    }

    private boolean validate(int op)
    {
        // Accepts the inclusive range EQUAL (1) through IN (8). For example, 4 (LESS) passes,
        // while 0 and 9 return false.
        if((op < AR_REL_OP_EQUAL) || (op > AR_REL_OP_IN)) {
            return false;
        }
        return true;
    }
}
