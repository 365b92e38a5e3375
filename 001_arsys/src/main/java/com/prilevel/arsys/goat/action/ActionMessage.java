package com.prilevel.arsys.goat.action;

/**
 * The Message action: a note, warning or error shown to the user.
 */
public class ActionMessage extends Action
{
	private static final long serialVersionUID = 1L;

	public long mType;
	public long mNumber;
	public String mText;

	private boolean mUsePromptPane;

	/** The message text without the escaping used for the client script. */
	public String getTextWithNoEscapeString()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Whether the message shows in the prompt bar rather than a dialog. */
	public boolean ismUsePromptPane()
	{
		return mUsePromptPane;
	}
}
