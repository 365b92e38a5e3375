package com.prilevel.arsys.rest.domain;

/**
 * Active link commit action.
 */
public class CommitAction extends ActivelinkAction {
	
	public CommitAction() {
		// Each commit action carries the fixed type string "commitAction".
		this.actionType = "commitAction";
	}
	

}
