/*
 * Plain bean for one validation rule; name, validator, message and pattern are strings set and
 * read without checks.
 */
package com.prilevel.arsys.rest.domain;

/**
 * A client-side validation rule of a field: name, rule, message and pattern.
 */
public class Validator {

	private String name;
	private String validator;
	private String message;
	/**
	 * Stored as given; nothing here compiles or tests the pattern.
	 */
	private String pattern;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValidator() {
		return validator;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
}
