/*
 * Stores one arithmetic step of an assignment: an operation code with left and right AssignInfo
 * operands. clone copies each operand. equals works with AssignInfo.equals, which calls back here
 * for arithmetic assignments, so comparisons recurse down the whole operand tree.
 */
package com.prilevel.arsys.api;

public class ArithOpAssignInfo implements Cloneable {
    private long m_operation;
    private AssignInfo m_operandLeft;
    private AssignInfo m_operandRight;

    public ArithOpAssignInfo() {
    }

    public ArithOpAssignInfo(long operation, AssignInfo operandLeft, AssignInfo operandRight) {
        this.m_operation = operation;
        this.m_operandLeft = operandLeft;
        this.m_operandRight = operandRight;
    }

    public Object clone() throws CloneNotSupportedException {
        ArithOpAssignInfo copy = (ArithOpAssignInfo) super.clone();
        // super.clone already copied m_operation; the operands are cloned so the copy gets its own
        // operand tree, and a null operand stays null.
        copy.m_operandLeft = m_operandLeft == null ? null : (AssignInfo) m_operandLeft.clone();
        copy.m_operandRight = m_operandRight == null ? null : (AssignInfo) m_operandRight.clone();
        return copy;
    }

    /**
     * Compares the operation and both operands. The four widget strings are the ones that the
     * comparison of two workflow actions takes (Util.equals); they are passed on to the operands.
     */
    public boolean equals(ArithOpAssignInfo other, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        // The operation is compared first; each operand then goes through the static
        // AssignInfo.equals, so two null operands match and a null against a set operand does not.
        return other != null && m_operation == other.m_operation
                && AssignInfo.equals(m_operandLeft, other.m_operandLeft, dateWidget, timeWidget, timeOfDayWidget, currencyWidget)
                && AssignInfo.equals(m_operandRight, other.m_operandRight, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    /**
     * Null-tolerant entry point used by AssignInfo.equals: two nulls are equal, a null and a
     * non-null are not, otherwise the instance equals decides.
     */
    static boolean equals(ArithOpAssignInfo info1, ArithOpAssignInfo info2, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        return info1 == null ? info2 == null : info1.equals(info2, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    public AssignInfo getOperandLeft() {
        return m_operandLeft;
    }

    public AssignInfo getOperandRight() {
        return m_operandRight;
    }

    public long getOperation() {
        return m_operation;
    }

    public void setOperandLeft(AssignInfo assignInfo) {
        this.m_operandLeft = assignInfo;
    }

    public void setOperandRight(AssignInfo assignInfo) {
        this.m_operandRight = assignInfo;
    }

    public void setOperation(long l) {
        this.m_operation = l;
    }

}
