/*
 * An activelink action whose constructor fixes actionType to "gotoGuideLabel". It carries a label.
 * Three methods return constant answers: canTerminate returns false, hasGoto returns true, and
 * isInterruptible returns false.
 */
package com.prilevel.arsys.rest.domain;

public class GoToGuideLabel extends ActivelinkAction {
	
	private String mLabel;

	public GoToGuideLabel() {
		this.actionType = "gotoGuideLabel";
	}
	public String getmLabel() {
		return mLabel;
	}

	public void setmLabel(String mLabel) {
		this.mLabel = mLabel;
	}

	public boolean canTerminate() {
		return false;
	}

	public boolean hasGoto() {
		return true;
	}

	public boolean isInterruptible() {
		return false;
	}

	@Override
	public String toString() {
		return "GoToGuideLabel [mLabel=" + mLabel + "]";
	}
}
