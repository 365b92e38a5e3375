package com.prilevel.arsys.api;

/**
 * This class is used to specify when and how many times the escalation should
 * be repeated.
 */
public class EscalationTmInfo implements Cloneable
{
    /** Date of the escalation (type 2) */
    private DayInfo m_date;
    /** Type of escalation */
    private int m_escalationTmType;
    /** Interval of the escalation (type 1) */
    private long m_interval;

    /**
     * Constructor.
     */
    public EscalationTmInfo()
    {
    }

    /**
     * Constructor for an interval based escalation.
     */
    public EscalationTmInfo(long interval)
    {
        // An interval-based escalation gets type 1. Its date stays null.
        setEscalationTmType(1);
        setInterval(interval);
    }

    /**
     * Constructor for a date based escalation.
     */
    public EscalationTmInfo(DayInfo date)
    {
        // A date-based escalation gets type 2. Its interval stays 0.
        setEscalationTmType(2);
        setDate(date);
    }

    /**
     * Clone the object and deep copy the date.
     *
     * @return the clone
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        /* Make the basic clone. */
        EscalationTmInfo clone = (EscalationTmInfo) super.clone();

        /* Copy the date information if there is any. */
        switch (m_escalationTmType)
        {
        // Only type 2 makes a deep copy of the date, so a type 2 instance must hold a non-null
        // date here. For any other type, the clone shares whatever date reference super.clone()
        // copied.
        case 2:
            clone.m_date = (DayInfo) m_date.clone();
            break;
        default:
            break;
        }

        /* Return the deep copy. */
        return clone;
    }

    /**
     * @return the escalation date (DayInfo)
     */
    public DayInfo getDate()
    {
        return m_date;
    }

    /**
     * @return the escalation type
     */
    public int getEscalationTmType()
    {
        return m_escalationTmType;
    }

    /**
     * @return the escalation interval
     */
    public long getInterval()
    {
        return m_interval;
    }

    /**
     * Sets the escalation date to the input DayInfo
     *
     * @param dRef
     *            The new date
     */
    public void setDate(DayInfo dRef)
    {
        m_date = dRef;
    }

    /**
     * Sets the escalation frequency type to the input int
     *
     * @param esT
     *            The escalation repeat type
     */
    public void setEscalationTmType(int esT)
    {
        // Setting the type does not clear the date or the interval, so the values set for the
        // previous type stay in place.
        m_escalationTmType = esT;
    }

    /**
     * Sets the escalation interval
     *
     * @param interval
     *            The new interval
     */
    public void setInterval(long interval)
    {
        m_interval = interval;
    }

}
