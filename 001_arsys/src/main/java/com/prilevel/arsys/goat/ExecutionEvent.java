package com.prilevel.arsys.goat;

import java.io.Serializable;
import java.util.List;

/**
 * The events that run an active link: the bits of its execute mask, with the interval, the
 * control and focus fields, and the events beyond the mask.
 */
public class ExecutionEvent implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The names of the execute mask's bits, by bit number (0 to 26). */
	public static String[] MEventNames;

	/** The events beyond the mask, or null. */
	public List<EventDetail> eventDetails;

	private int mExecutionMask;
	private int mInterval;
	private int mControlFieldId;
	private int mFocusField;

	public int getExecutionMask()
	{
		return mExecutionMask;
	}

	/** The interval in seconds of an interval active link. */
	public int getInteval()
	{
		return mInterval;
	}

	/** The button or menu item that runs the active link. */
	public int getControlFieldId()
	{
		return mControlFieldId;
	}

	/** The field whose events run the active link. */
	public int getFocusField()
	{
		return mFocusField;
	}
}
