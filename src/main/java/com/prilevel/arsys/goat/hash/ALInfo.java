/*
 * Builds a single property string for an active link. initializeProperties reads the wrapped
 * link's name, event, qualifier, true and false actions, execution order, enabled and parallel
 * flags and group name, and joins them as "key=[value];" pairs. It stores the result in the
 * inherited mstrProperties, and toString wraps that field.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.goat.ActiveLink;

public class ALInfo extends ObjectInfo {
	
	
	/**
	 * Set only by the constructor; initializeProperties dereferences it without a null check, so a
	 * null link fails there with a NullPointerException.
	 */
	private ActiveLink mactiveLink = null;
	
	public ALInfo(ActiveLink activelink) {
		mactiveLink = activelink;
	}

	@Override
	protected void initializeProperties()
	{
		StringBuilder string = new StringBuilder();
		
		string.append("Name=").append(mactiveLink.getName()).append(";");	
		
		// Event, qualifier and both action lists are written only when non-null, so an absent part
		// drops its whole key instead of printing "null".
		if (mactiveLink.getEvent()!= null) {
			string.append("mExecutionEvent=[").append(mactiveLink.getEvent().toString()).append("];");
		}
		
		if (mactiveLink.getQualifier() != null) {
			string.append("mQualifier=[").append(mactiveLink.getQualifier().toString()).append("];");
		}
		
		if (mactiveLink.getTrueActions() != null) {
			string.append("mTrueActions=[").append(mactiveLink.getTrueActions().toString()).append("];");
		}
		
		if (mactiveLink.getFalseActions()!= null) {
			string.append("mFalseActions=[").append(mactiveLink.getFalseActions().toString()).append("];");
		}
		
		// The name and these last five keys are written unconditionally.
		string.append("mExecutionOrder=[").append(mactiveLink.getExecutionOrder()).append("];");
		
		string.append("mEnabled=[").append(mactiveLink.isEnabled()).append("];");
		
		string.append("runInParallel=[").append(mactiveLink.isRunInParallel()).append("];");
		
		string.append("executeAndForgetInParallelMode=[").append(mactiveLink.executeAndForgetInParallelMode()).append("];");

		string.append("groupName=[").append(mactiveLink.getGroupName()).append("];");
		
		mstrProperties = string.toString();	
		
	}

	@Override
	public String toString() {
		return "ALInfo [mstrProperties=" + mstrProperties + "]";
	}
}
