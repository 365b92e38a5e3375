/*
 * An activelink action whose constructor fixes actionType to "goto". It carries a tag and a value
 * as longs. Its toString reads the inherited sequence and actionType fields directly, so
 * ActivelinkAction must expose both to this class.
 */
package com.prilevel.arsys.rest.domain;

public class GotoAction extends ActivelinkAction {
	
	private long mTag;
	
	private long mValue;

	public GotoAction() {
		this.actionType = "goto";
	}
	public long getmTag() {
		return mTag;
	}

	public void setmTag(long mTag) {
		this.mTag = mTag;
	}

	public long getmValue() {
		return mValue;
	}

	public void setmValue(long mValue) {
		this.mValue = mValue;
	}
	
	@Override
	public String toString() {
		return "GotoAction [Tag=" + mTag + ", Value=" + mValue + ", sequence=" + sequence + ", actionType=" + actionType + "]";
	}
}
