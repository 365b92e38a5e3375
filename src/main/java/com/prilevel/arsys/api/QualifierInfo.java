/*
 * Holds one node of a qualification tree: an operation code and up to two operands. AND, OR and
 * NOT nodes come from the three-argument constructor, which checks the code with validate.
 * Relational and from-field nodes keep their single operand in the left slot. The typed getters
 * cast that left operand, so callers pick the getter that matches getOperation. clone copies the
 * tree recursively.
 */
package com.prilevel.arsys.api;

public class QualifierInfo implements IARQualifierOperand, Cloneable
{

    private int m_operation;

    private IARQualifierOperand m_operandLeft;

    private IARQualifierOperand m_operandRight;

    public static final int AR_COND_OP_NONE = 0;
    public static final int AR_COND_OP_AND = 1;
    public static final int AR_COND_OP_OR = 2;
    public static final int AR_COND_OP_NOT = 3;
    public static final int AR_COND_OP_REL_OP = 4;
    public static final int AR_COND_OP_FROM_FIELD = 5;
    /**
     * validate treats this as the highest legal code, so a new operation code past FROM_FIELD must
     * also move this bound.
     */
    public static final int AR_COND_OP_MAX = AR_COND_OP_FROM_FIELD;

    // -----------------------------------------------------------------------
    // constructors
    // -----------------------------------------------------------------------

    public QualifierInfo(int aOperation, QualifierInfo aLeftOperand,
            QualifierInfo aRightOperand) throws IllegalArgumentException
    {
        // Codes outside 0..5 are rejected before any field is set; for example, 6 throws
        // IllegalArgumentException.
        if (!validate(aOperation))
        {
            throw new IllegalArgumentException(
                    "invalid operation in Qualifierinfo constructor");
        }
        m_operation = aOperation;
        m_operandLeft = aLeftOperand;
        m_operandRight = aRightOperand;
    }

    /**
     * An empty qualification (AR_COND_OP_NONE), which every entry matches.
     */
    public QualifierInfo()
    {
        m_operation = AR_COND_OP_NONE;
    }

    /**
     * The right operand stays null here and in the from-field constructor, so clone leaves it
     * null.
     */
    public QualifierInfo(RelationalOperationInfo relop)
    {
        m_operation = AR_COND_OP_REL_OP;
        m_operandLeft = relop;
    }

    public QualifierInfo(QualifierFromFieldInfo fromField)
    {
        m_operation = AR_COND_OP_FROM_FIELD;
        m_operandLeft = fromField;
    }

    /**
     * A QualifierInfo or RelationalOperationInfo on the left is cloned, while a
     * QualifierFromFieldInfo on the left stays shared with the copy.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // create a shallow clone...
        QualifierInfo clone = (QualifierInfo) super.clone();

        // deep clone the values...
        if ((m_operandLeft != null)
                && (m_operandLeft instanceof QualifierInfo))
            clone.m_operandLeft = (IARQualifierOperand) ((QualifierInfo) m_operandLeft)
                    .clone();
        else if (m_operandLeft instanceof RelationalOperationInfo)
            clone.m_operandLeft = (IARQualifierOperand) ((RelationalOperationInfo) m_operandLeft)
                    .clone();

        // Only the three-argument constructor sets the right operand, and it takes a
        // QualifierInfo, so this cast holds.
        if (m_operandRight != null)
            clone.m_operandRight = (IARQualifierOperand) ((QualifierInfo) m_operandRight)
                    .clone();

        return (clone);
    } // clone(...)

    public QualifierFromFieldInfo getFromFieldInfo()
    {
        // If the left operand is of another type, this cast throws ClassCastException; a null left
        // operand returns null.
        return (QualifierFromFieldInfo) m_operandLeft;
    }

    // -----------------------------------------------------------------------
    // service methods
    // -----------------------------------------------------------------------
    public QualifierInfo getLeftOperand()
    {
        return (QualifierInfo) m_operandLeft;
    }

    // -----------------------------------------------------------------------
    // convenience methods
    // -----------------------------------------------------------------------
    public QualifierInfo getNotOperand()
    {
        // Reads the same left slot as getLeftOperand.
        return (QualifierInfo) m_operandLeft;
    }

    public int getOperation()
    {
        return m_operation;
    }

    public RelationalOperationInfo getRelationalOperationInfo()
    {
        return (RelationalOperationInfo) m_operandLeft;
    }

    public QualifierInfo getRightOperand()
    {
        return (QualifierInfo) m_operandRight;
    }

    public void setOperation(int operation)
    {
        m_operation = operation;
    }

    // -----------------------------------------------------------------------
    // private helpers
    // -----------------------------------------------------------------------
    /**
     * Checks that the operation is within the known operation range.
     */
    private boolean validate(int operation)
    {
        if (operation >= AR_COND_OP_NONE && operation <= AR_COND_OP_MAX)
        {
            return true;
        }
        return false;
    }
}
