/*
 * Mutable message record with public fields for type, number, main text and appended text.
 */
package com.prilevel.arsys.api;

public class Status
    implements Cloneable
{

    public Status(int type, long num, String text, String append)
    {
        m_messageType = type;
        m_messageNum = num;
        m_messageText = text;
        m_appendedText = append;
    }

    public Object clone()
    {
        // Copies through the constructor; the strings are shared, and since they are immutable
        // that is enough.
        return new Status(m_messageType, m_messageNum, m_messageText, m_appendedText);
    }

    public String toString()
    {
        // Shows only the number and main text, separated by two spaces. Number 302 with text "x"
        // gives "302  x", and a null text prints as "null".
        return (new StringBuffer(String.valueOf(m_messageNum))).append("  ").append(m_messageText).toString();
    }

    public int m_messageType;
    public long m_messageNum;
    public String m_messageText;
    public String m_appendedText;
}
