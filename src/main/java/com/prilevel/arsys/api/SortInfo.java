/*
 * Sort key pairing a field ID with an integer order value; the order value is stored without any
 * range check.
 */
package com.prilevel.arsys.api;

import java.io.Serializable;

public class SortInfo
    implements Cloneable, Serializable
{
    /**
     * Wraps the raw long in a new InternalID; the other constructor stores the given InternalID
     * reference as is.
     */
    public SortInfo(long l, int i)
    {
        m_fldID = new InternalID(l);
        m_order = i;
    }

    public SortInfo(InternalID id, int order)
    {
        m_fldID = id;
        m_order = order;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        SortInfo info = null;
        info = (SortInfo)super.clone();
        // Gives the copy its own InternalID, so changing one object's field ID leaves the other
        // unaffected.
        info.m_fldID = (InternalID)m_fldID.clone();
        return info;
    }

    public InternalID getFieldID()
    {
        return m_fldID;
    }

    public int getSortOrder()
    {
        return m_order;
    }

    /**
     * Both fields are public, so callers can change them directly as well as read them through the
     * getters.
     */
    public InternalID m_fldID;
    public int m_order;
}
