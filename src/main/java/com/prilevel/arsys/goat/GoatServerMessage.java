package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.StatusInfo;
import com.prilevel.arsys.rest.domain.GenericRestResult;

import java.io.Serializable;

/**
 * A message of the server (note, warning or error) to show to the user; toString() gives its
 * text.
 */
public class GoatServerMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The server's kind of message: 0 note, 1 warning, 2 (and above) error. */
	private final int mType;
	private final long mNumber;
	private final String mText;
	private final String mAppendedText;

	/** The message of a status of the server. */
	public GoatServerMessage(StatusInfo status)
	{
		mType = status.getMessageType();
		mNumber = status.getMessageNum();
		mText = status.getMessageText();
		mAppendedText = status.getAppendedText();
	}

	/** The kind of the message for a REST result. */
	public GenericRestResult.MessageType getMessageType()
	{
		return mType == 0 ? GenericRestResult.MessageType.INFO : mType == 1 ? GenericRestResult.MessageType.WARN : GenericRestResult.MessageType.ERROR;
	}

	/** The message as the user reads it, e.g. "Warning 9201: text appended text". */
	@Override
	public String toString()
	{
		String kind = mType == 0 ? "Note" : mType == 1 ? "Warning" : "Error";
		return kind + " " + mNumber + ": " + (mText == null ? "" : mText)
				+ (mAppendedText == null || mAppendedText.length() == 0 ? "" : " " + mAppendedText);
	}
}
