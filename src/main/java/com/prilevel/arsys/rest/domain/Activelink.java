/*
 * Carries an active link's definition as mutable properties, each with one getter and one setter
 * and no checks, defaults or copying, so every list and the qualification object set here are
 * shared with whoever set them.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.goat.action.Expression;

import java.util.List;

/**
 * An active link as sent to the client: its name, forms, execution options, run-if qualification and if/else actions.
 */
public class Activelink {

	private String name;
	private List<String> associatedForms;
	private String primaryForm;
	private ExecutionOptions executionOptions;
	/**
	 * Held as the Expression object itself; nothing here evaluates it or tests it against null.
	 */
	private Expression runIfQualification;
	/**
	 * The if and else action lists are separate fields and stay null until set, not empty, so a
	 * reader must handle null.
	 */
	private List<ActivelinkAction> ifActions;
	private List<ActivelinkAction> elseActions;
	/**
	 * Both flags are primitive and start false, so an unset flag can't be told apart from one set
	 * to false.
	 */
	private boolean runInParallel;
	private boolean executeAndForgetInParallelMode;
	private String groupName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getAssociatedForms() {
		return associatedForms;
	}

	public void setAssociatedForms(List<String> associatedForms) {
		this.associatedForms = associatedForms;
	}

	public String getPrimaryForm() {
		return primaryForm;
	}

	public void setPrimaryForm(String primaryForm) {
		this.primaryForm = primaryForm;
	}

	public ExecutionOptions getExecutionOptions() {
		return executionOptions;
	}

	public void setExecutionOptions(ExecutionOptions executionOptions) {
		this.executionOptions = executionOptions;
	}

	public Expression getRunIfQualification() {
		return runIfQualification;
	}

	public void setRunIfQualification(Expression runIfQualification) {
		this.runIfQualification = runIfQualification;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this active link's actions.
	 */
	public List<ActivelinkAction> getIfActions() {
		return ifActions;
	}

	public void setIfActions(List<ActivelinkAction> ifActions) {
		this.ifActions = ifActions;
	}

	public List<ActivelinkAction> getElseActions() {
		return elseActions;
	}

	public void setElseActions(List<ActivelinkAction> elseActions) {
		this.elseActions = elseActions;
	}

	public boolean isRunInParallel() {
		return runInParallel;
	}

	public void setRunInParallel(boolean runInParallel) {
		this.runInParallel = runInParallel;
	}

	public boolean isExecuteAndForgetInParallelMode() {
		return executeAndForgetInParallelMode;
	}

	public void setExecuteAndForgetInParallelMode(boolean executeAndForgetInParallelMode) {
		this.executeAndForgetInParallelMode = executeAndForgetInParallelMode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
