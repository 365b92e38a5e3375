/*
 * Holds one active link's primary form, its run-if qualification, whether that qualification was
 * evaluated and its result, and two maps of back-channel requests, one for the if branch and one
 * for the else branch. addIfAction and addElseAction build a TreeMap on first use and key each
 * request by its action sequence, so iterating either map yields requests in ascending sequence
 * order.
 */
package com.prilevel.arsys.rest.domain.bulk;

import com.prilevel.arsys.goat.action.Expression;

import java.util.Map;
import java.util.TreeMap;

public class BulkActiveLink {
	private String primaryFormName;

	private Expression runIfQualification;
	private boolean qualEvaluated;
	private boolean qualResult;
	private Map<Integer, BulkBackChannelRequest> ifActions;
	private Map<Integer, BulkBackChannelRequest> elseActions;
	
	public String getPrimaryFormName() {
		return primaryFormName;
	}
	public void setPrimaryFormName(String primaryFormName) {
		this.primaryFormName = primaryFormName;
	}
	public Expression getRunIfQualification() {
		return runIfQualification;
	}	
	public void setRunIfQualification(Expression runIfQualification) {
		this.runIfQualification = runIfQualification;
	}
	public boolean isQualEvaluated() {
		return qualEvaluated;
	}
	public void setQualEvaluated(boolean qualEvaluated) {
		this.qualEvaluated = qualEvaluated;
	}
	public boolean getQualResult() {
		return qualResult;
	}
	public void setQualResult(boolean qualResult) {
		this.qualResult = qualResult;
	}
	public Map<Integer, BulkBackChannelRequest> getIfActions() {
		return ifActions;
	}
	/**
	 * A map set here is used as given by later addIfAction calls, so its ordering is whatever that
	 * map provides.
	 */
	public void setIfActions(Map<Integer, BulkBackChannelRequest> ifActions) {
		this.ifActions = ifActions;
	}
	public Map<Integer, BulkBackChannelRequest> getElseActions() {
		return elseActions;
	}
	public void setElseActions(Map<Integer, BulkBackChannelRequest> elseActions) {
		this.elseActions = elseActions;
	}
	
	public void addIfAction(BulkBackChannelRequest backChannelRequest) {
		// The map is created lazily, so getIfActions returns null until the first request is added
		// or a map is set.
		if(ifActions == null) {
			ifActions = new TreeMap<Integer, BulkBackChannelRequest>();
		}
		// A request with the same action sequence as an earlier one replaces it, and a null
		// sequence makes TreeMap throw NullPointerException.
		ifActions.put(backChannelRequest.getActionSequence(), backChannelRequest);
	}
	
	public void addElseAction(BulkBackChannelRequest backChannelRequest) {
		// Same lazy creation and keying as the if branch; the else map stays null until used.
		if(elseActions == null) {
			elseActions = new TreeMap<Integer, BulkBackChannelRequest>();
		}
		elseActions.put(backChannelRequest.getActionSequence(), backChannelRequest); 
	}
	
	@Override
	public String toString() {
		return "BulkActiveLink [primaryFormName=" + primaryFormName + ", runIfQualification=" + runIfQualification
				+ ", qualEvaluated=" + qualEvaluated + ", qualResult=" + qualResult + ", ifActions=" + ifActions
				+ ", elseActions=" + elseActions + "]";
	}

}
