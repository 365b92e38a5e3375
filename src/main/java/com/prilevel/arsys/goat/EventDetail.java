package com.prilevel.arsys.goat;

import java.io.Serializable;

/**
 * A workflow event that the execute mask cannot hold, by its server event ID and name.
 */
public class EventDetail implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mAREventId;
	private String mEventName;

	public int getmAREventId()
	{
		return mAREventId;
	}

	public String getEventName()
	{
		return mEventName;
	}
}
