package com.prilevel.arsys.goat;

import java.io.Serializable;
import java.util.List;

/**
 * The events that run an active link: the bits of its execute mask, with the interval, the
 * control and focus fields, and the events beyond the mask. Bits 0 to 12 are events of the form,
 * bit 13 runs it on an interval, bit 14 from its control field (button or menu item), bits 15 to
 * 26 are events of its focus field.
 */
public class ExecutionEvent implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final int BIT_INTERVAL = 13;
	public static final int BIT_CONTROL_FIELD = 14;

	/** The names of the execute mask's bits, by bit number (0 to 26). */
	public static String[] MEventNames = {
		"Button", "Submit", "Modify", "Display", "Search", "SetDefault", "WindowOpen", "WindowClose", "WindowLoaded",
		"AfterSubmit", "AfterModify", "CopyToNew", "Event",
		"Interval", "ControlField",
		"Return", "MenuOpen", "MenuChoice", "GainFocus", "LoseFocus", "TableContentChange", "HoverField", "HoverData",
		"HoverLabel", "Expand", "Collapse", "Drop"
	};

	/** The events beyond the mask, or null. */
	public List<EventDetail> eventDetails;

	private int mExecutionMask;
	private int mInterval;
	private int mControlFieldId;
	private int mFocusField;

	/**
	 * The events of a server's execute mask (bits 0 to 26; others are dropped); an interval above
	 * 0 sets bit 13, a control field bit 14.
	 */
	public ExecutionEvent(long executeMask, int interval, int controlFieldId, int focusField)
	{
		int mask = (int) (executeMask & ((1L << MEventNames.length) - 1));
		if (interval > 0)
			mask |= 1 << BIT_INTERVAL;
		if (controlFieldId > 0)
			mask |= 1 << BIT_CONTROL_FIELD;
		mExecutionMask = mask;
		mInterval = interval;
		mControlFieldId = controlFieldId;
		mFocusField = focusField;
	}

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

	/** Whether the event of the bit runs the active link. */
	public boolean isOn(int bit)
	{
		return (mExecutionMask & (1 << bit)) != 0;
	}

	@Override
	public String toString()
	{
		return "mask=" + mExecutionMask + ", interval=" + mInterval + ", control=" + mControlFieldId + ", focus=" + mFocusField;
	}
}
