/*
 * Message record with getters and setters for type, number, main text and appended text, plus a
 * labelled multi-line toString. The no-argument constructor leaves type and number at 0 and both
 * texts null.
 */
package com.prilevel.arsys.api;

public class StatusInfo
    implements Cloneable
{

    public StatusInfo()
    {
    }

    /**
     * Null texts skip their setter. On a new object the fields are null already, so the result is
     * the same as passing them through.
     */
    public StatusInfo(int messageType, long messageNum, String messageText, String appendedText)
    {
        setMessageType(messageType);
        setMessageNum(messageNum);
        if(messageText != null)
            setMessageText(messageText);
        if(appendedText != null)
            setAppendedText(appendedText);
    }

    /**
     * Builds the copy through the four-argument constructor, so the two texts are shared
     * references to immutable strings.
     */
    public Object clone()
    {
        return new StatusInfo(m_messageType, m_messageNum, m_messageText, m_appendedText);
    }

    public String getAppendedText()
    {
        return m_appendedText;
    }

    public long getMessageNum()
    {
        return m_messageNum;
    }

    public String getMessageText()
    {
        return m_messageText;
    }

    public int getMessageType()
    {
        return m_messageType;
    }

    public void setAppendedText(String text)
    {
        m_appendedText = text;
    }

    public void setMessageNum(long num)
    {
        m_messageNum = num;
    }

    public void setMessageText(String text)
    {
        m_messageText = text;
    }

    public void setMessageType(int type)
    {
        m_messageType = type;
    }

    /**
     * Builds four labelled lines, each starting with a newline. For example, type 2, number 302,
     * text "abc" and null appended text give "\nMessageType: 2\nMessageNum: 302\nMessageText:
     * abc\nAppendedText: null". The strings are concatenated step by step into result; each step
     * makes a new StringBuffer and a new String.
     */
    public String toString()
    {
        String result = "";
        result = (new StringBuffer(String.valueOf(result))).append("\nMessageType: ").toString();
        // Radix 10 gives plain decimal digits, and a negative type prints with a leading minus
        // sign.
        result = (new StringBuffer(String.valueOf(result))).append(Integer.toString(getMessageType(), 10)).toString();
        result = (new StringBuffer(String.valueOf(result))).append("\nMessageNum: ").toString();
        result = (new StringBuffer(String.valueOf(result))).append(Long.toString(getMessageNum(), 10)).toString();
        result = (new StringBuffer(String.valueOf(result))).append("\nMessageText: ").toString();
        result = (new StringBuffer(String.valueOf(result))).append(getMessageText()).toString();
        result = (new StringBuffer(String.valueOf(result))).append("\nAppendedText: ").toString();
        result = (new StringBuffer(String.valueOf(result))).append(getAppendedText()).toString();
        return result;
    }

    private int m_messageType;
    private long m_messageNum;
    private String m_messageText;
    private String m_appendedText;
}
