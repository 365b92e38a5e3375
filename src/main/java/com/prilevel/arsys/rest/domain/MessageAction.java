/*
 * Describes a message action as an ActivelinkAction subtype, adding a message type, text, appended
 * text, number and a prompt pane flag to the inherited sequence and action type.
 */
package com.prilevel.arsys.rest.domain;

public class MessageAction extends ActivelinkAction {

	private long messageType;
	private String messageText;
	private String appendedText;
	private long messageNumber;
	private boolean usePromptPane;

	public MessageAction() {
		super();
		// Sets the inherited actionType at construction, so each new instance starts out tagged as
		// a message action.
		actionType = "message";
	}

	public long getMessageType() {
		return messageType;
	}

	public void setMessageType(long messageType) {
		this.messageType = messageType;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public long getMessageNumber() {
		return messageNumber;
	}

	public void setMessageNumber(long messageNumber) {
		this.messageNumber = messageNumber;
	}

	public String getAppendedText() {
		return appendedText;
	}

	public void setAppendedText(String appendedText) {
		this.appendedText = appendedText;
	}

	@Override
	public String toString() {
		// Includes the inherited sequence and actionType but leaves out usePromptPane.
		return "MessageAction [messageType=" + messageType + ", messageText=" + messageText + ", messageNumber="
				+ messageNumber + ", sequence=" + sequence + ", actionType=" + actionType + ", appendedText="
				+ appendedText + "]";
	}

	public boolean isUsePromptPane() {
		return usePromptPane;
	}

	public void setUsePromptPane(boolean usePromptPane) {
		this.usePromptPane = usePromptPane;
	}

}
