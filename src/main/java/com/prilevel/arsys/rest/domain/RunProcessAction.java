/*
 * Holds an active link action with type string "runprocess": the process text, a timestamp, an
 * action index, an active link name, command info and a Menu. toString prints these under the
 * label "ServiceAction".
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.goat.action.RunProcessCommandInfo;

public class RunProcessAction extends ActivelinkAction {
	public String mProcess;
	public long timestamp;
	public int	mActionIndex;
	public String activeLinkName;
	public RunProcessCommandInfo mCmdInfo;
	private Menu menu;

	/**
	 * actionType comes from ActivelinkAction, and this constructor fixes it to "runprocess".
	 */
	public RunProcessAction() {
		actionType = "runprocess";	
    }

    public String getProcess() {
        return mProcess;
    }

    public void setProcess(String Process) {
        mProcess = Process;
    }
		
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getActionIndex() {
        return mActionIndex;
    }

    public void setActionIndex(int actionIndex) {
        this.mActionIndex = actionIndex;
    }

	public String getActiveLinkName() {
		return activeLinkName;
	}

	public void setActiveLinkName(String activeLinkName) {
		this.activeLinkName = activeLinkName;
	}

	public RunProcessCommandInfo getmCmdInfo() {
        return mCmdInfo;
    }

    public void setCmdInfo(RunProcessCommandInfo cmdInfo) {
        this.mCmdInfo = cmdInfo;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    @Override
    public String toString() {
        // Unlike PushFieldAction, this output leaves out the inherited sequence and actionType. A
        // null cmdInfo or menu prints as "null".
        StringBuilder buffer = new StringBuilder("ServiceAction [activeLinkName=" + activeLinkName +
                ", timestamp=" + timestamp + ", process=" + mProcess + ", actionIndex=" + mActionIndex + 
                ", cmdInfo= " + mCmdInfo +", menu= " + menu);
        buffer.append("]");
        return buffer.toString();
    }
	
}
