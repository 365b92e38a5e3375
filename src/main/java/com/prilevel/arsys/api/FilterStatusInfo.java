package com.prilevel.arsys.api;

/** 
 * FilterStatusInfo contains the message type, and generated text of a message.
 */
public class FilterStatusInfo implements Cloneable
{
	private long m_messageType;

	private long m_messageNum;

	private String m_messageText;

	/**
	 * This leaves both numbers at 0 and the text null.
	 */
	public FilterStatusInfo()
	{
	}

	/**
	 * No value is checked, so any type, number or text, including null, is stored as given.
	 */
	public FilterStatusInfo( long messageType, long messageNum, String messageText )
	{
		m_messageType = messageType;
		m_messageNum = messageNum;
		m_messageText = messageText;
	}

	/** 
	 * Makes a copy of the FilterStatusInfo object.
	 * @return Returns a copy of the object.
	 * @exception CloneNotSupportedException 
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone() already copies all three fields, so the assignment below leaves the value
		// unchanged. The long fields are copied by value.
		FilterStatusInfo item = (FilterStatusInfo) super.clone();

		// the immutable string is shared with the original
		item.m_messageText = m_messageText;

		return item;
	}

	/** 
	 * Get the message number.
	 * @return The number of the message.
	 */
	public long getMessageNum() 
	{
		return m_messageNum;
	}

	/**
	 * Get status message text.
	 * @return message text.
	 */
	public String getMessageText() 
	{
		return m_messageText;
	}

	/**
	 * Get the type of message.
	 * @return type of message
	 */
	public long getMessageType() 
	{
		return m_messageType;
	}

	/** 
	 * Set the message number.
	 * @param messageNum The number of the message.
	 */
	public void setMessageNum(long messageNum) 
	 {
		m_messageNum = messageNum;
	}

	/**
	 * Set status message text.
	 * @param messageText message text.
	 */
	public void setMessageText(String messageText) 
	{
		m_messageText = messageText;
	}

	/**
	 * Set the type of message.
	 * @param messageType type of message
	 */
	public void setMessageType(long messageType) 
	{
		m_messageType = messageType;
	}

}
