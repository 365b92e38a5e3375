package com.prilevel.arsys.rest.domain;

/**
 * One additional filter option of a table column: its label and value.
 */
public class FilterOption {

	private String label;
	private String value;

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
}
