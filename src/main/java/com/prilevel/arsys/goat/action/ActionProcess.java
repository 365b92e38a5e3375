package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.share.JSWriter;

/**
 * The Run Process action.
 */
public class ActionProcess extends Action
{
	private static final long serialVersionUID = 1L;

	public int mActionIndex;
	public String mActiveLinkName;
	public RunProcessCommandInfo mCmdInfo;
	public String mProcess;
	public long mTimestamp;

	/** The server's process command; its command name is its first word. */
	ActionProcess(String process, String activeLinkName, int index, long timestamp)
	{
		mProcess = process == null ? "" : process;
		mActiveLinkName = activeLinkName;
		mActionIndex = index;
		mTimestamp = timestamp;
		mCmdInfo = new RunProcessCommandInfo();
		String command = mProcess.trim();
		int end = command.indexOf(' ');
		mCmdInfo.cmdName = end < 0 ? command : command.substring(0, end);
	}

	/** {t:"process", c: command name, p: command, al: active link, i: action index, ts: change time} */
	@Override
	public void emitJS(JSWriter jw)
	{
		jw.openObj().property("t", "process").property("c", mCmdInfo.cmdName).property("p", mProcess).property("al", mActiveLinkName)
				.property("i", mActionIndex).append(",ts:" + mTimestamp).closeObj();
	}

	@Override
	public String toString()
	{
		return "Process[" + mProcess + "]";
	}
}
