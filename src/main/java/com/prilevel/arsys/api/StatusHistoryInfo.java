/*
 * One status history entry: the user and the time of the change.
 */
package com.prilevel.arsys.api;

public class StatusHistoryInfo
{
    /**
     * Wraps a raw long in a Timestamp; getTimestampAsLong converts it back through getValue.
     */
    StatusHistoryInfo(AccessNameID name, long timestamp)
    {
        m_user = name;
        m_timestamp = new Timestamp(timestamp);
    }

    /**
     * Stores the given Timestamp reference; it is not copied.
     */
    public StatusHistoryInfo(AccessNameID accessNameID, Timestamp timestamp)
    {
        m_user = accessNameID;
        m_timestamp = timestamp;
    }

    public Timestamp getTimestamp()
    {
        return m_timestamp;
    }

    long getTimestampAsLong()
    {
        return m_timestamp.getValue();
    }

    public AccessNameID getUser()
    {
        return m_user;
    }

    AccessNameID m_user;
    Timestamp m_timestamp;
}
