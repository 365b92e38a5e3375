package com.prilevel.arsys.rest.domain;

/**
 * One option of a selection (enum) field: its id, name (label) and value.
 */
public class SelectionOptions {

	private long id;
	private String name;
	private String value;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
