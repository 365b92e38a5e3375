package com.prilevel.arsys.api;

/**
 * Pairs an <code>AssignFieldInfo</code> with an <code>AssignInfo</code>.
 * 
 * 
 */
public class PushFieldsInfo implements Cloneable
{

    // ----------------------------------------------------------------
    // object PushFieldsInfo attributes
    // ----------------------------------------------------------------

    /** the AssignInfo value */
    private AssignInfo m_assign;

    /** the AssignFieldInfo value */
    private AssignFieldInfo m_field;

    // ----------------------------------------------------------------
    // constructors
    // ----------------------------------------------------------------

    /**
     * Construct an empty <code>PushFieldsInfo</code> object.
     */
    public PushFieldsInfo()
    {
        super();
    }

    /**
     * Construct an <code>PushFieldsInfo</code> object with the
     * specified parms.
     */
    public PushFieldsInfo(AssignFieldInfo field, AssignInfo assign)
    {
        super();

        // Both references are stored as given, without copying.
        m_field = field;
        m_assign = assign;
    }

    // ----------------------------------------------------------------
    // Cloneable method
    // ----------------------------------------------------------------

    /**
     * Returns a copy of the object.
     * 
     * @return a copy of the object.
     * @throws CloneNotSupportedException
     *             if the object's class does not support the Cloneable
     *             interface.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // create a shallow clone...
        PushFieldsInfo clone = (PushFieldsInfo) super.clone();

        // deep clone the values...
        clone.m_field = m_field == null ? null : (AssignFieldInfo) m_field.clone();
        // Each value is cloned only when it is set. A null value, as left by the no-argument
        // constructor, stays null in the copy.
        clone.m_assign = m_assign == null ? null : (AssignInfo) m_assign.clone();

        return (clone);
    } // clone(...)

    /**
     * Compares the target field and its assignment; the four widget strings of the workflow
     * comparison (Util.equals) are passed on to both.
     */
    public boolean equals(PushFieldsInfo other, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget)
    {
        return other != null && AssignFieldInfo.equals(m_field, other.m_field, dateWidget, timeWidget, timeOfDayWidget, currencyWidget)
                && AssignInfo.equals(m_assign, other.m_assign, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    // ----------------------------------------------------------------
    // service methods
    // ----------------------------------------------------------------

    /**
     * Gets the <code>AssignInfo</code> value.
     * 
     * @return the <code>AssignInfo</code> value.
     */
    public AssignInfo getAssign()
    {
        return m_assign;
    }

    /**
     * Gets the <code>AssignFieldInfo</code> value.
     * 
     * @return the <code>AssignFieldInfo</code> value.
     */
    public AssignFieldInfo getField()
    {
        return m_field;
    }

    /**
     * Sets the <code>AssignInfo</code> value.
     * 
     * @param assign
     *            the <code>AssignInfo</code> value.
     */
    public void setAssign(AssignInfo assign)
    {
        m_assign = assign;
    }

    /**
     * Sets the <code>AssignFieldInfo</code> value.
     * 
     * @param field
     *            the <code>AssignFieldInfo</code> value.
     */
    public void setField(AssignFieldInfo field)
    {
        m_field = field;
    }
}
