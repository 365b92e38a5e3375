/*
 * Tags an integer enum value with a kind: 1 means user and 2 means time.
 */
package com.prilevel.arsys.api;

public class StatusHistoryValue
    implements Cloneable
{
    /**
     * Accepts any int as the type. With a value other than 1 or 2, isUser and isTime both return
     * false.
     */
    StatusHistoryValue(int type, int enumVal)
    {
        m_type = type;
        m_value = enumVal;
    }

    /**
     * Maps the flag onto the two known type codes: true becomes 1 and false becomes 2.
     */
    public StatusHistoryValue(boolean isUser, int enumVal)
    {
        if(isUser)
            m_type = 1;
        else
            m_type = 2;
        m_value = enumVal;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // A shallow copy is complete here, because both fields are primitive ints.
        return (StatusHistoryValue)super.clone();
    }

    /**
     * Returns the same field as the package-private getValue.
     */
    public int getEnumValue()
    {
        return m_value;
    }

    int getType()
    {
        return m_type;
    }

    int getValue()
    {
        return m_value;
    }

    public boolean isTime()
    {
        return m_type == 2;
    }

    public boolean isUser()
    {
        return m_type == 1;
    }

    private int m_type;
    private int m_value;
}
