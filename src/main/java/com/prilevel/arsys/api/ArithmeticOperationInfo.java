/*
 * Holds an arithmetic operation code with a left and right operand. The constructor accepts only
 * codes from add (1) to negate (6), and there are no setters, so the code stays in that range.
 * clone gives the copy cloned operands and keeps nulls as null.
 */
package com.prilevel.arsys.api;

public class ArithmeticOperationInfo implements Cloneable {
    private int m_operation;
    private ArithmeticOrRelationalOperand m_operandLeft;
    private ArithmeticOrRelationalOperand m_operandRight;

    public static final int AR_ARITH_OP_ADD      = 1;
    public static final int AR_ARITH_OP_SUBTRACT = 2;
    public static final int AR_ARITH_OP_MULTIPLY = 3;
    public static final int AR_ARITH_OP_DIVIDE   = 4;
    public static final int AR_ARITH_OP_MODULO   = 5;
    public static final int AR_ARITH_OP_NEGATE   = 6;

    public ArithmeticOperationInfo(int operation, ArithmeticOrRelationalOperand operandLeft,
                                   ArithmeticOrRelationalOperand operandRight) throws IllegalArgumentException {
        // validate checks only the range, so 0 or 7 raise IllegalArgumentException while 6
        // (negate) passes; the operands are not checked and may be null.
        if (!validate(operation)) {
            throw new IllegalArgumentException("invalid operation in ArithmeticOperationInfo constructor");
        }

        this.m_operation = operation;
        this.m_operandLeft = operandLeft;
        this.m_operandRight = operandRight;
    }

    public Object clone() throws CloneNotSupportedException {
        ArithmeticOperationInfo copy = (ArithmeticOperationInfo) super.clone();
        copy.m_operandLeft = (m_operandLeft == null) ? null : (ArithmeticOrRelationalOperand) m_operandLeft.clone();
        copy.m_operandRight = (m_operandRight == null) ? null : (ArithmeticOrRelationalOperand) m_operandRight.clone();
        return copy;
    }

    public ArithmeticOrRelationalOperand getLeftOperand() {
        return m_operandLeft;
    }

    public int getOperation() {
        return m_operation;
    }

    public ArithmeticOrRelationalOperand getRightOperand() {
        return m_operandRight;
    }

    /**
     * The range test relies on the six constants being consecutive from 1 to 6.
     */
    private boolean validate(int operation) {
        if ((operation < AR_ARITH_OP_ADD) || (operation > AR_ARITH_OP_NEGATE))
            return false;
        else
            return true;
    }

}
