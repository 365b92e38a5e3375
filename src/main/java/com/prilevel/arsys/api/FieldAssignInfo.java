package com.prilevel.arsys.api;

import java.util.Objects;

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
     * Compares the field and its assignment; the four widget strings of the workflow comparison
     * (Util.equals) are passed on to the assignment.
     */
    public boolean equals(FieldAssignInfo other, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget)
    {
        return other != null && Objects.equals(m_fieldId, other.m_fieldId)
                && AssignInfo.equals(m_assignment, other.m_assignment, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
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
    public int getFieldId()
    {
        return (int) m_fieldId.getValue();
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
