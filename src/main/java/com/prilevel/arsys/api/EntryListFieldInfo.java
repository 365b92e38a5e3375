/*
 * Describes one column of an entry list: the field shown, its width and a separator kept in a
 * fixed 10-char buffer. A separator longer than 10 is either cut to 10 or rejected, depending on
 * the constructor.
 */
package com.prilevel.arsys.api;

public class EntryListFieldInfo implements java.lang.Cloneable
{
    private FieldID m_fieldID;

    private int m_columnWidth;

    private char[] m_separator;

    /**
     * Builds the field ID from a raw number and cuts the separator to 10 chars instead of
     * rejecting it; separator must be non-null.
     */
    private EntryListFieldInfo(final long fieldID, final int columnWidth, final String separator)
    {
        m_fieldID = new FieldID(fieldID);

        m_columnWidth = columnWidth;

        int sepLength = separator.length();

        m_separator = new char[10];

        if (sepLength > 10)
            sepLength = 10;

        separator.getChars( 0, sepLength, m_separator, 0);
    }

    /**
     * Leaves the separator null, unlike the other constructors, which allocate 10 chars.
     */
    public EntryListFieldInfo(final FieldID fieldID)
    {
        this.m_fieldID = fieldID;

        this.m_columnWidth = 20; // default column width

        this.m_separator = null; // always initialize!

    }

    public EntryListFieldInfo(final FieldID fieldID, final int columnWidth, final String separator)
    throws java.lang.IllegalArgumentException
    {
        this.m_fieldID = fieldID;

        this.m_columnWidth = columnWidth;

        // Allocated even for a null or empty separator, which leaves all 10 chars as '\0'. For
        // example, "; " fills positions 0 and 1 and leaves 2 to 9 zero.
        this.m_separator = new char[10];

        int separatorLength = 0;

        if ( separator != null )
        {
            separatorLength = separator.length();
        }

        if (separatorLength > 10)
        {
            throw (new IllegalArgumentException("separator's length should not exceed 10"));

        }

        if (separatorLength > 0)
        {
            separator.getChars( 0, separatorLength, m_separator, 0);
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        EntryListFieldInfo entryListFieldInfo;

        entryListFieldInfo = (EntryListFieldInfo)super.clone();

        entryListFieldInfo.m_fieldID = (FieldID)this.m_fieldID.clone();

        char[] temp;

        temp = this.m_separator;

        // The String keeps all 10 buffer chars, trailing zeros included, so the copy below takes
        // the full buffer.
        String tempString = new String(temp);

        entryListFieldInfo.m_separator = new  char[10];

        int sepLength = tempString.length();

        if (sepLength > 10)
            sepLength = 10;

        tempString.getChars( 0, sepLength, entryListFieldInfo.m_separator, 0);

        return entryListFieldInfo;
    }

    public int getColumnWidth()
    {
        return m_columnWidth;
    }

    public FieldID getFieldID()
    {
        return m_fieldID;
    }

    /**
     * Narrows the long field ID with an int cast.
     */
    public int getFieldId()
    {
        return (int) m_fieldID.toLong();
    }

    public char[] getSeparator()
    {
        return m_separator;
    }

    public void setColumnWidth(final int columnWidth) {
        this.m_columnWidth = columnWidth;
    }

    public void setFieldID(final FieldID fieldID) {
        this.m_fieldID = fieldID;
    }

    /**
     * Writes at most 10 chars into the existing buffer from position 0, leaving later positions as
     * they were; separator must be non-null.
     */
    public void setSeparator(final String separator) {
        int length = separator.length();
        if ( length > 10 )
            length = 10;
        separator.getChars( 0, length, this.m_separator, 0);
    }
}
