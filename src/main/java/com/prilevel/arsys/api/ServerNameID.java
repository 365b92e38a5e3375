/*
 * Server name holder that keeps a string of at most 64 characters and treats null or empty input
 * as "". Equality and hashing both go by that string alone.
 */
package com.prilevel.arsys.api;

public class ServerNameID implements Cloneable
{
    public ServerNameID()
    {
        m_name = "";
    }

    /**
     * Copies through toString and setValue, so the copied name passes the same 64-character check;
     * a null source yields "".
     */
    public ServerNameID(ServerNameID id)
    {
        this("");
        if(id != null)
            setValue(id.toString());
    }

    public ServerNameID(String id)
        throws IllegalArgumentException
    {
        if(id == null || id.length() == 0)
        {
            m_name = "";
        } else
        {
            // Exactly 64 characters is accepted; 65 or more throws IllegalArgumentException.
            if(id.length() > 64)
                throw new IllegalArgumentException("length longer than AR_MAX_SERVER_SIZE");
            m_name = id;
        }
    }

    public ServerNameID(char id[])
        throws IllegalArgumentException
    {
        if(id == null || id.length == 0)
        {
            m_name = "";
        } else
        {
            if(id.length > 64)
                throw new IllegalArgumentException("length longer than AR_MAX_SERVER_SIZE");
            m_name = new String(id);
        }
    }

    /**
     * Builds a new instance through the String constructor instead of super.clone, so the length
     * check runs again.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return new ServerNameID(m_name);
    }

    public boolean equals(Object id)
    {
        if(this == id)
        {
            return true;
        } else
        {
            // Comparison is case-sensitive String.equals. "Host" and "host" are therefore not
            // equal, and hashCode stays consistent with this.
            return id != null && (id instanceof ServerNameID) && m_name.equals(((ServerNameID)id).m_name);
        }
    }

    public int hashCode()
    {
        return m_name.hashCode();
    }

    /**
     * Unlike the constructors, this method does not map null to "". A null id throws
     * NullPointerException from length().
     */
    public void setValue(String id)
        throws IllegalArgumentException
    {
        if(id.length() > 64)
            throw new IllegalArgumentException("length longer than AR_MAX_SERVER_SIZE");
        m_name = id;
    }

    public char[] toCharArray()
    {
        return m_name.toCharArray();
    }

    public String toString()
    {
        return m_name;
    }

    String m_name;
}
