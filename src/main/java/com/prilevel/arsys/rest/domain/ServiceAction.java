/*
 * Describes a service-type active link action as a mutable bean built on ActivelinkAction. The
 * constructor tags each instance with the actionType service. The fields record a target server, a
 * schema name, a request-id field, and three maps keyed by field id: input expressions, output
 * expressions, and input field type info. Setters keep the exact map passed in, so later changes
 * to a caller's map show through the getters. toString walks the maps in turn to build a readable
 * summary.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.goat.action.Expression;
import com.prilevel.arsys.rest.domain.ResponceEmitter.FieldTypeInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ServiceAction extends ActivelinkAction {

	private String server;
	private String schemaName;
	private int requestIdField;
	private Map<Integer, Expression> inputMapping;
	private Map<Integer, Expression> outputMapping;
	private Map<Integer, FieldTypeInfo> inputFieldTypesInfo;

	/**
	 * Setting the inherited actionType here means every instance made through this constructor
	 * reports service without a separate setter call.
	 */
	public ServiceAction() {
		actionType = "service";
	}

	/**
	 * @return the server
	 */
	public String getServer() {
		return server;
	}

	/**
	 * @param server the server to set
	 */
	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * @return the schemaName
	 */
	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * @param schemaName the schemaName to set
	 */
	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	/**
	 * @return the requestIdField
	 */
	public int getRequestIdField() {
		return requestIdField;
	}

	/**
	 * @param requestIdField the requestIdField to set
	 */
	public void setRequestIdField(int requestIdField) {
		this.requestIdField = requestIdField;
	}

	/**
	 * @return the inputMapping
	 */
	public Map<Integer, Expression> getInputMapping() {
		return inputMapping;
	}

	/**
	 * @param inputMapping the inputMapping to set
	 */
	public void setInputMapping(Map<Integer, Expression> inputMapping) {
		this.inputMapping = inputMapping;
	}

	/**
	 * @return the outputMapping
	 */
	public Map<Integer, Expression> getOutputMapping() {
		return outputMapping;
	}

	/**
	 * @param outputMapping the outputMapping to set
	 */
	public void setOutputMapping(Map<Integer, Expression> outputMapping) {
		this.outputMapping = outputMapping;
	}

	/**
	 * @return the inputFieldTypesInfo
	 */
	public Map<Integer, FieldTypeInfo> getInputFieldTypesInfo() {
		return inputFieldTypesInfo;
	}

	/**
	 * @param inputFieldTypesInfo the inputFieldTypesInfo to set
	 */
	public void setInputFieldTypesInfo(Map<Integer, FieldTypeInfo> inputFieldTypesInfo) {
		this.inputFieldTypesInfo = inputFieldTypesInfo;
	}

	@Override
	public String toString() {
		// print contents of inputMapping
		StringBuilder buffer = new StringBuilder(
				"ServiceAction [server=" + server + ", schemaName=" + schemaName + ", requestIdField=" + requestIdField + ", actionType=" + actionType + ", inputMapping= ");
		// These scratch variables are shared by all three loops below; key, value and the entry
		// and iterator variables for the mappings are reused between the input and output passes.
		Object value = null;
		Integer key = null;
		Iterator<Entry<Integer, Expression>> mappingIterator = null;
		Iterator<Entry<Integer, FieldTypeInfo>> iterator = null;
		Entry<Integer, Expression> mapEntry = null;
		Entry<Integer, FieldTypeInfo> iEntry = null;
		// A null map prints nothing after its label, which looks the same as an empty map in the
		// output.
		if (inputMapping != null && inputMapping.keySet() != null) {
			mappingIterator = inputMapping.entrySet().iterator();
			while (mappingIterator.hasNext()) {
				mapEntry = mappingIterator.next();
				key = mapEntry.getKey();
				value = mapEntry.getValue();
				// Entries are written back to back with no separator. For example, entries 2 to x
				// and 7 to y print as { 2:x }{ 7:y }, in the map's own iteration order.
				buffer.append("{ " + key + ":" + value + " }");
			}
		}
		buffer.append(", inputFieldTypesInfo= ");
		if (inputFieldTypesInfo != null && inputFieldTypesInfo.keySet() != null) {
			iterator = inputFieldTypesInfo.entrySet().iterator();
			while (iterator.hasNext()) {
				iEntry = iterator.next();
				key = iEntry.getKey();
				FieldTypeInfo fieldTypeInfo = iEntry.getValue();
				// Only the field type of each FieldTypeInfo is printed, not the whole object; each
				// value in this map must be non-null, or the getFieldType call throws a
				// NullPointerException.
				buffer.append("{ " + key + ":" + fieldTypeInfo.getFieldType() + " }");
			}
		}
		// The output mapping is printed last, after the type info, even though its field is
		// declared before inputFieldTypesInfo.
		buffer.append(", outputMapping= ");
		// print contents of outputMapping
		if (outputMapping != null && outputMapping.keySet() != null) {
			mappingIterator = outputMapping.entrySet().iterator();
			while (mappingIterator.hasNext()) {
				mapEntry = mappingIterator.next();
				key = mapEntry.getKey();
				value = mapEntry.getValue();
				buffer.append("{ " + key + ":" + value + " }");
			}
		}
		buffer.append("]");
		return buffer.toString();
	}

}
