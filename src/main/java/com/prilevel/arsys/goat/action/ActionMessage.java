package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.MessageInfo;
import com.prilevel.arsys.share.JSWriter;

/**
 * The Message action: a note, warning or error shown to the user.
 */
public class ActionMessage extends Action
{
	private static final long serialVersionUID = 1L;

	public long mType;
	public long mNumber;
	/** The text as the client script takes it inside a string literal (escaped). */
	public String mText;

	private String mRawText;
	private boolean mUsePromptPane;

	/** The server's message; null gives an empty note. */
	ActionMessage(MessageInfo message)
	{
		if (message != null) {
			mType = message.getMessageType();
			mNumber = message.getMessageNum();
			mRawText = message.getMessageText() == null ? "" : message.getMessageText();
			String text = JSWriter.escapeString(mRawText);
			mText = text.substring(1, text.length() - 1);
			mUsePromptPane = message.getUsePromptingPane();
		} else
			mText = mRawText = "";
	}

	/** The message text without the escaping used for the client script. */
	public String getTextWithNoEscapeString()
	{
		return mRawText;
	}

	/** Whether the message shows in the prompt bar rather than a dialog. */
	public boolean ismUsePromptPane()
	{
		return mUsePromptPane;
	}

	/** {t:"message", mt: type, mn: number, m: text, pp: prompt bar} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "message").property("mt", (int) mType).property("mn", (int) mNumber);
		jw.append(",m:\"").append(mText).append("\"").property("pp", mUsePromptPane).closeObj();
	}

	@Override
	public String toString()
	{
		return "Message[" + mType + "," + mNumber + "," + mText + "," + mUsePromptPane + "]";
	}
}
