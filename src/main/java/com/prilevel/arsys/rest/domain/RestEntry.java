/*
 * Holds one entry as a map from Integer keys to RestEntryField values; toString uses the map's own
 * toString and prints "null" when the map is unset.
 */
package com.prilevel.arsys.rest.domain;

import java.util.Map;

public class RestEntry {
	private Map<Integer, RestEntryField> fieldValues;

	public Map<Integer, RestEntryField> getFieldValues() {
		return fieldValues;
	}

	public void setFieldValues(Map<Integer, RestEntryField> fieldValues) {
		this.fieldValues = fieldValues;
	}

	@Override
	public String toString() {
		return "RestEntry [fieldValues=" + fieldValues + "]";
	}

	
	
	
}
