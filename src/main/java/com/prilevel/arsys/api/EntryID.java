package com.prilevel.arsys.api;

/**
 A handle for identifying Entries. EntryIDs must be unique
 within a Schema.
 */
public class EntryID implements java.lang.Cloneable, IARIdentifier
{
	/**
	 * Never null after construction, because null or empty input becomes "". An id holds at most
	 * 15 characters.
	 */
	java.lang.String m_csEntryID;

	/**
	 * Constructs an empty id.
	 *
	 */
	public EntryID()
	{
		m_csEntryID = "";
	}
	/**
	*	Create a new EntryID. Ensures that EntryID.toString().equals(id) for a non-null id.
	* @param id A string identifier for an instance.
	* @exception java.lang.IllegalArgumentException if the length is larger than AR_MAX_ENTRYID_SIZE.
	*	@see com.prilevel.arsys.api.EntryID#toString()
	*/
	public EntryID(final java.lang.String id) throws IllegalArgumentException
	{
		if (id == null || id.length() == 0)
		{
			m_csEntryID = "";
		}
		else if (id.length() <= 15)
		{
			m_csEntryID = id;
		}
		else
		{
			throw (new IllegalArgumentException("length longer than AR_MAX_ENTRYID_SIZE"));
		}
	}

	public EntryID(final char[] id) throws IllegalArgumentException
	{
		if (id == null || id.length == 0)
		{
			m_csEntryID = "";
		}
		else if (id.length <= 15)
		{
			this.m_csEntryID = new String(id);
		}
		else
		{
			throw (new IllegalArgumentException("length longer than AR_MAX_ENTRYID_SIZE"));
		}
	}

	/**
	 * A null source gives an empty id. The source string is checked again for length by setValue.
	 */
	public EntryID(final EntryID id)
	{
		this("");
		if (id == null) return;
		setValue(id.toString());
	}

 	/**
 	 * Builds a new id through the String constructor. It never throws CloneNotSupportedException.
 	 */
 	public java.lang.Object clone() throws java.lang.CloneNotSupportedException
    {
        EntryID result;
        result = new EntryID(m_csEntryID);
        return result;
    }

	/**
	*
	* @return  <code>true</code> if this object is the same as the obj argument;
        *          <code>false</code> otherwise.
	*/
	public boolean equals(final java.lang.Object obj)
	{
        if (this == obj) return true;
        if (obj == null) return false;
        if (obj instanceof EntryID)
        {
              return m_csEntryID.equals(((EntryID) obj).m_csEntryID);
        }
        return false;
	}

    private String getValue()
    {
        return m_csEntryID;
    }

    /**
     * Hashes the same string that equals compares, so equal ids get equal hash codes.
     */
    public int hashCode() {
        return m_csEntryID.hashCode();
    }

    /**
     * A null id throws NullPointerException. An id longer than 15 characters throws and leaves the
     * previous value in place.
     */
    public void setValue(String id) throws java.lang.IllegalArgumentException {
        if (id.length() <= 15)
		{
			m_csEntryID = id;
		}
		else
		{
			throw (new IllegalArgumentException("length longer than AR_MAX_ENTRYID_SIZE"));
		}
    }

	public char[] toCharArray()
	{
		return m_csEntryID.toCharArray();
	}
	public java.lang.String toString()
	{
		return m_csEntryID;
	}
}
