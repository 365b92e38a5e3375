package com.prilevel.arsys.api;

/**
 * This class is used to update a field without building up an entire field
 * object.
 */
public class FieldAssignInfo implements Cloneable
{
    /** The assignment info */
    private AssignInfo m_assignment;
    /** The internal ID of the field */
    private InternalID m_fieldId;

    /**
     * Clone the object and the contained assignment info object
     *
     * @return the clone
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        /* Make the basic clone. */
        FieldAssignInfo clone = (FieldAssignInfo) super.clone();

        /* Clone the internal data members. */
        clone.m_fieldId = (InternalID) m_fieldId.clone();
        // Both members start out null and must be set before cloning. The clone gets separate
        // copies from their own clone().
        clone.m_assignment = (AssignInfo) m_assignment.clone();

        /* Return the manual clone. */
        return clone;
    }

    /**
     * @return the assignment information
     */
    public AssignInfo getAssignment()
    {
        return m_assignment;
    }

    /**
     * @return the internal ID of the field
     */
    public InternalID getFieldId()
    {
        return m_fieldId;
    }

    /**
     * Sets the assignment information of the current instance to the input
     * AssignInfo
     *
     * @param aInfo
     *            The new assignment info
     */
    public void setAssignment(AssignInfo aInfo)
    {
        // The object is stored by reference, so it is shared with the caller.
        m_assignment = aInfo;
    }

    /**
     * Sets the internal ID of the calling object to the input InternalID
     *
     * @param fieldId
     *            The new internal ID
     */
    public void setFieldId(InternalID fieldId)
    {
        m_fieldId = fieldId;
    }

}
