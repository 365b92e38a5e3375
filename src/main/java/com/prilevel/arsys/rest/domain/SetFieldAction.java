/*
 * Describes a set-field active link action. The constructor tags actionType as setField, and the
 * bean holds a target field id plus a map from field id to the Expression that supplies that
 * field's value. Setters store the given map itself, not a copy. toString lists fieldId, the
 * inherited sequence and actionType, then each mapping entry.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.goat.action.Expression;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class SetFieldAction extends ActivelinkAction {

	private int fieldId;
	private Map<Integer, Expression> fieldMapping;

	public SetFieldAction() {
		actionType = "setField";
	}

	/**
	 * @return the fieldId
	 */
	public int getFieldId() {
		return fieldId;
	}

	/**
	 * @param fieldId the fieldId to set
	 */
	public void setFieldId(int fieldId) {
		this.fieldId = fieldId;
	}

	/**
	 * @return the fieldMapping
	 */
	public Map<Integer, Expression> getFieldMapping() {
		return fieldMapping;
	}

	/**
	 * @param fieldMapping the fieldMapping to set
	 */
	public void setFieldMapping(Map<Integer, Expression> fieldMapping) {
		this.fieldMapping = fieldMapping;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder(
				"SetFieldAction [fieldId=" + fieldId + ", sequence=" + sequence + ", actionType=" + actionType + ", fieldMapping= ");
		Object value = null;
		Integer key = null;
		Iterator<Entry<Integer, Expression>> iterator = null;
		Entry<Integer, Expression> mapEntry = null;
		// A null map leaves the list empty after its label. Entries print as { id:expression }
		// back to back, in the map's iteration order.
		if (fieldMapping != null && fieldMapping.keySet() != null) {
			iterator = fieldMapping.entrySet().iterator();
			while (iterator.hasNext()) {
				mapEntry = iterator.next();
				key = mapEntry.getKey();
				value = mapEntry.getValue();
				buffer.append("{ " + key + ":" + value + " }");
			}
		}
		buffer.append("]");
		return buffer.toString();
	}
}
