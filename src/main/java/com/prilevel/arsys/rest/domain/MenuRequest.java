/*
 * Carries the inputs of a menu query as a mutable bean: two schema and server pairs, a view name,
 * three groups of id, value and type arrays, label and value field ids, a qualification and a
 * filter string, style strings, several flags, a chunk size and a name. Every field is read and
 * written through a plain getter and setter with no checks, so callers decide which fields must be
 * set before the request is used. clone makes a shallow copy, and toString renders most of the
 * fields as one line of text.
 */
package com.prilevel.arsys.rest.domain;

import java.util.Arrays;
import java.util.List;

public class MenuRequest implements Cloneable {

	private String rSchema;
	private String rServer;
	private String schema;
	private String server;
	private String vui;
	// qual fields
	private int[] qualFieldIds;
	private String[] qualFieldValues;
	private int[] qualFieldTypes;
	// keywords
	private int[] keywordIds;
	private String[] keywordVals;
	private int[] keywordTypes;
	// user provided fields
	private int[] fieldIds;
	private String[] fieldValues;
	private int[] fieldTypes;
	/**
	 * Holds a list of field ids, while valueField below holds a single id; when never set they
	 * stay null and 0.
	 */
	private List<Integer> labelFields;
	private int valueField;
	private String qualification;
	private String filter;
	private String arautocmb;
	private String acstyle;
	private boolean isFullQuery;
	private boolean sortOnLabel;
	private List<Integer> excludefields;
	/**
	 * Starts at -1, unlike the other int fields, which start at 0, and keeps that value until
	 * setChunkSize is called.
	 */
	private int chunkSize = -1;

	private boolean skipEscapeInValue;

	public String getVui() {
		return vui;
	}

	public void setVui(String vui) {
		this.vui = vui;
	}

	public List<Integer> getExcludefields() {
		return excludefields;
	}

	public void setExcludefields(List<Integer> excludefields) {
		this.excludefields = excludefields;
	}

	public String getrSchema() {
		return rSchema;
	}

	public void setrSchema(String rSchema) {
		this.rSchema = rSchema;
	}

	public String getrServer() {
		return rServer;
	}

	public void setrServer(String rServer) {
		this.rServer = rServer;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * Returns the stored array itself rather than a copy, so writing into it changes this request;
	 * every array getter and setter in this class shares the array with its caller in the same
	 * way.
	 */
	public int[] getQualFieldIds() {
		return qualFieldIds;
	}

	public void setQualFieldIds(int[] qualFieldIds) {
		this.qualFieldIds = qualFieldIds;
	}

	public String[] getQualFieldValues() {
		return qualFieldValues;
	}

	public void setQualFieldValues(String[] qualFieldValues) {
		this.qualFieldValues = qualFieldValues;
	}

	public int[] getQualFieldTypes() {
		return qualFieldTypes;
	}

	public void setQualFieldTypes(int[] qualFieldTypes) {
		this.qualFieldTypes = qualFieldTypes;
	}

	public int[] getKeywordIds() {
		return keywordIds;
	}

	public void setKeywordIds(int[] keywordIds) {
		this.keywordIds = keywordIds;
	}

	public String[] getKeywordVals() {
		return keywordVals;
	}

	public void setKeywordVals(String[] keywordVals) {
		this.keywordVals = keywordVals;
	}

	public int[] getKeywordTypes() {
		return keywordTypes;
	}

	public void setKeywordTypes(int[] keywordTypes) {
		this.keywordTypes = keywordTypes;
	}

	public int[] getFieldIds() {
		return fieldIds;
	}

	public void setFieldIds(int[] fieldIds) {
		this.fieldIds = fieldIds;
	}

	public String[] getFieldValues() {
		return fieldValues;
	}

	public void setFieldValues(String[] fieldValues) {
		this.fieldValues = fieldValues;
	}

	public int[] getFieldTypes() {
		return fieldTypes;
	}

	public void setFieldTypes(int[] fieldTypes) {
		this.fieldTypes = fieldTypes;
	}

	public List<Integer> getLabelFields() {
		return labelFields;
	}

	public void setLabelFields(List<Integer> labelFields) {
		this.labelFields = labelFields;
	}

	public int getValueField() {
		return valueField;
	}

	public void setValueField(int valueField) {
		this.valueField = valueField;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getAcstyle() {
		return acstyle;
	}

	public void setAcstyle(String acstyle) {
		this.acstyle = acstyle;
	}

	public String getArautocmb() {
		return arautocmb;
	}

	public void setArautocmb(String arautocmb) {
		this.arautocmb = arautocmb;
	}

	/**
	 * The boolean field is named isFullQuery, while the accessors follow the bean pattern for a
	 * property called fullQuery.
	 */
	public boolean isFullQuery() {
		return isFullQuery;
	}

	public void setFullQuery(boolean isFullQuery) {
		this.isFullQuery = isFullQuery;
	}

	public boolean isSortOnLabel() {
		return sortOnLabel;
	}

	public void setSortOnLabel(boolean sortOnLabel) {
		this.sortOnLabel = sortOnLabel;
	}

	public int getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	public boolean isSkipEscapeInValue() {
		return skipEscapeInValue;
	}

	public void setSkipEscapeInValue(boolean skipEscapeInValue) {
		this.skipEscapeInValue = skipEscapeInValue;
	}

	@Override
	public MenuRequest clone() {
		try {
			// Object.clone copies each field by value, so the clone holds the same array and List
			// objects as this request: changing an element through either object shows in both,
			// while setting a new array on one leaves the other untouched.
			MenuRequest clonedObj = (MenuRequest) super.clone();
			return clonedObj;
		} catch (CloneNotSupportedException e) {
			// Object.clone throws this only for classes that do not implement Cloneable, and this
			// class does, so the null return is not reached in practice.
			return null;
		}
	}

	@Override
	public String toString() {
		// Arrays pass through Arrays.toString so their contents appear instead of identity hashes,
		// and a null array or field prints as null.
		StringBuffer sb = new StringBuffer();
		sb.append("MenuRequest [rSchema = " + rSchema + ", ");
		sb.append("rServer = " + rServer + ", ");
		sb.append("rschema = " + schema + ", ");
		sb.append("server = " + server + ", ");
		sb.append("vui = " + vui + ", ");
		sb.append("qualFieldIds = " + Arrays.toString(qualFieldIds) + ", ");
		sb.append("qualFieldTypes = " + Arrays.toString(qualFieldTypes) + ", ");
		sb.append("keywordIds = " + Arrays.toString(keywordIds) + ", ");
		sb.append("keywordVals = " + Arrays.toString(keywordVals) + ", ");
		sb.append("keywordTypes = " + Arrays.toString(keywordTypes) + ", ");
		sb.append("fieldIds = " + Arrays.toString(fieldIds) + ", ");
		sb.append("fieldValues = " + Arrays.toString(fieldValues) + ", ");
		sb.append("fieldTypes = " + Arrays.toString(fieldTypes) + ", ");
		sb.append("labelFields = " + labelFields + ", ");
		sb.append("valueField = " + valueField + ", ");
		sb.append("qualification = " + qualification + ", ");
		sb.append("filter = " + filter + ", ");
		sb.append("acstyle = " + acstyle + ", ");
		sb.append("arautocmb = " + arautocmb + ", ");
		sb.append("sortOnLabel = " + sortOnLabel + ", ");
		sb.append("isFullQuery = " + isFullQuery + "]");
		sb.append("chunkSize = " + chunkSize + "]");
		sb.append("name = " + name + "]");
		sb.append("skipEscapeInValue = " + skipEscapeInValue + "]");
		return sb.toString();
	}

	/**
	 * Declared after toString but still included in its output.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
