/*
 * Settings for when something runs: an enabled state and an execution order, plus two option
 * groups marked by the comments below. The submit group holds form-level and field-level option
 * strings and a field id. The interval group holds a control field id and an interval. Lists stay
 * null and numbers stay 0 until they are set.
 */
package com.prilevel.arsys.rest.domain;

import java.util.List;

public class ExecutionOptions {
	
	/**
	 * A plain boolean, so it defaults to false.
	 */
	private boolean state;
	
	private long executionOrder;
	
	//ExecuteOnTypeSubmit
	private List<String> formLevelOptions;
	
	private long fieldId;

	private List<String> fieldLevelOptions;
	
	//ExecuteOnInterval
	private long controlFieldId;
	
	/**
	 * Stored as given; no unit or range is checked here.
	 */
	private int interval;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public long getExecutionOrder() {
		return executionOrder;
	}

	public void setExecutionOrder(long executionOrder) {
		this.executionOrder = executionOrder;
	}

	public List<String> getFormLevelOptions() {
		return formLevelOptions;
	}

	public void setFormLevelOptions(List<String> formLevelOptions) {
		this.formLevelOptions = formLevelOptions;
	}
	
	public long getFieldId() {
		return fieldId;
	}

	public void setFieldId(long fieldId) {
		this.fieldId = fieldId;
	}

	public List<String> getFieldLevelOptions() {
		return fieldLevelOptions;
	}

	public void setFieldLevelOptions(List<String> fieldLevelOptions) {
		this.fieldLevelOptions = fieldLevelOptions;
	}

	public long getControlFieldId() {
		return controlFieldId;
	}

	public void setControlFieldId(long controlFieldId) {
		this.controlFieldId = controlFieldId;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

}
