/*
 * Base holder for one action of an active link: its sequence, type and hash.
 */
package com.prilevel.arsys.rest.domain;

public class ActivelinkAction {

	protected int sequence;
	/**
	 * There is no setter here, so only subclasses or same-package code can assign it; until then
	 * getActionType returns null.
	 */
	protected String actionType;

	protected String hash;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int pSequence) {
		this.sequence = pSequence;
	}

	public String getActionType() {
		return actionType;
	}

	/**
	 * @return the hash
	 */
	public String getHash() {
		return hash;
	}

	/**
	 * @param hash the hash to set
	 */
	public void setHash(String hash) {
		this.hash = hash;
	}

	@Override
	public String toString() {
		return "ActivelinkAction [sequence=" + sequence + ", actionType="
				+ actionType + ", hash=" + hash + "]";
	}
	
	

}
