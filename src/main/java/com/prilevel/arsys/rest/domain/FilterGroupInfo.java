/*
 * Carries one brace group's five strings between server and client. Each field has a plain getter
 * and setter with no checks or defaults, so any field left unset reads as null.
 */
package com.prilevel.arsys.rest.domain;

/**
 * One brace group of a table's filter definition.
 */
public class FilterGroupInfo {

	private String id;
	private String headerLabel;
	/**
	 * Held as given; nothing here checks it against a set of operators.
	 */
	private String operator;
	private String valueChoice;
	private String informationText;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeaderLabel() {
		return headerLabel;
	}

	public void setHeaderLabel(String headerLabel) {
		this.headerLabel = headerLabel;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getValueChoice() {
		return valueChoice;
	}

	public void setValueChoice(String valueChoice) {
		this.valueChoice = valueChoice;
	}

	public String getInformationText() {
		return informationText;
	}

	public void setInformationText(String informationText) {
		this.informationText = informationText;
	}
}
