/*
 * Holds one answer option's label, value and position for transfer, with no checks on any value.
 */
package com.prilevel.arsys.rest.domain;

/**
 * One answer option of a survey question.
 */
public class SurveyOption {

	private String label;
	private String value;
	/**
	 * Reads 0 until set; nothing here sorts by it.
	 */
	private int order;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
