/*
 * An activelink action whose constructor fixes actionType to "exitguide". It carries one flag for
 * exiting all guides.
 */
package com.prilevel.arsys.rest.domain;

public class ExitGuideAction extends ActivelinkAction {
	
	private boolean isExitFromAllGuide;

	public ExitGuideAction() {
		this.actionType = "exitguide";
	}
	public boolean isExitFromAllGuide() {
		return isExitFromAllGuide;
	}

	public void setExitFromAllGuide(boolean isExitFromAllGuide) {
		this.isExitFromAllGuide = isExitFromAllGuide;
	}

	@Override
	public String toString() {
		// Prints only the flag, not inherited fields such as actionType.
		StringBuilder buffer = new StringBuilder("ExitGuideAction [isExitFromAllGuide=" + isExitFromAllGuide );
		buffer.append("]");
		return buffer.toString();
	}
}
