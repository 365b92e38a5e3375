package com.prilevel.arsys.rest.domain;

import java.util.List;

/**
 * The view of a menu: its name and the form fields it shows.
 */
public class MenuView {

	private String name;
	private List<Field> formFields;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Field> getFormFields() {
		return formFields;
	}

	public void setFormFields(List<Field> formFields) {
		this.formFields = formFields;
	}
}
