package com.prilevel.arsys.rest.domain;

/**
 * Base of the REST back-channel request bodies (bound by JAXB through the accessor pairs): server, schema, request type and the qualification inputs of the call.
 */
public class BackChannelRequest {

	private String server;
	private String schema;
	private String requestType;
	private String formNameToken;
	private boolean restCall;
	private int[] qualFieldIds;
	private String[] qualFieldValues;
	private int[] qualFieldTypes;
	private Boolean[] qualFieldExterns;
	private String actIdx;
	private int[] fieldIds;

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getFormNameToken() {
		return formNameToken;
	}

	public void setFormNameToken(String formNameToken) {
		this.formNameToken = formNameToken;
	}

	public boolean isRestCall() {
		return restCall;
	}

	public void setRestCall(boolean restCall) {
		this.restCall = restCall;
	}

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

	public Boolean[] isQualFieldExterns() {
		return qualFieldExterns;
	}

	public void setQualFieldExterns(Boolean[] qualFieldExterns) {
		this.qualFieldExterns = qualFieldExterns;
	}

	/** The index of the active link action the call belongs to. */
	public String getActIdx() {
		return actIdx;
	}

	public void setActIdx(String actIdx) {
		this.actIdx = actIdx;
	}

	/** The ids of the fields the call reads or returns. */
	public int[] getFieldIds() {
		return fieldIds;
	}

	public void setFieldIds(int[] fieldIds) {
		this.fieldIds = fieldIds;
	}
}
