/*
 * Plain bean for one guide reference; its four values are set and read one by one with no checks.
 */
package com.prilevel.arsys.rest.domain;

/**
 * A reference of a guide (name, label, description, reference type).
 */
public class Reference {

	private String name;
	private String label;
	private String description;
	/**
	 * An int, so an unset type reads 0; this class gives no meaning to its values.
	 */
	private int referenceType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(int referenceType) {
		this.referenceType = referenceType;
	}
}
