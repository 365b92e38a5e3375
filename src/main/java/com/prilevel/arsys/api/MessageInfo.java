/*
 * Adds a prompting-pane flag to the message data of FilterStatusInfo.
 */
package com.prilevel.arsys.api;

public class MessageInfo extends FilterStatusInfo implements Cloneable {

	private boolean m_usePromptingPane;

	public MessageInfo () {
	}

	public MessageInfo (
		long messageNum,
		long messageType,
		String messageText,
		boolean usePromptingPane)
	{
		// The superclass takes the type before the number, the reverse of this constructor's
		// parameter order.
		super (messageType, messageNum, messageText);
		m_usePromptingPane = usePromptingPane;
	}

	public Object clone () throws CloneNotSupportedException {
		// The only added field is a boolean, so super.clone copies it and nothing else needs deep
		// copying.
		return (MessageInfo)super.clone ();
	}

	public boolean getUsePromptingPane () {
		return m_usePromptingPane;
	}

	public void setUsePromptingPane (
		boolean usePP)
	{
		m_usePromptingPane = usePP;
	}

}
