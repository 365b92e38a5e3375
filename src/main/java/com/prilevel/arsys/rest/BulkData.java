/*
 * Carries the inputs for one bulk evaluation: server, form and group names, a BulkResponse, a
 * field-value map, a BulkExpression evaluator, one active-link entry and a keyword map. The
 * constructor stores every argument by reference without copying, and the getters hand the same
 * objects back. Keywords is the only field that can be replaced after construction.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.rest.domain.bulk.BulkActiveLink;
import com.prilevel.arsys.rest.domain.bulk.BulkResponse;

import java.util.Map;

public class BulkData {
	// Constructor
	public BulkData(String serverName, String formName, String groupName, BulkResponse bulkResponse,
			Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap, BulkExpression exEval,
			Map.Entry<String, BulkActiveLink> bullkActiveLinkEntry, Map<String, String> keywords) {
		this.serverName = serverName;
		this.formName = formName;
		this.groupName = groupName;
		this.bulkResponse = bulkResponse;
		this.bulkFieldValueMap = bulkFieldValueMap;
		this.exEval = exEval;
		this.bullkActiveLinkEntry = bullkActiveLinkEntry;
		this.keywords = keywords;
	}

	public String getServerName() {
		return serverName;
	}

	public String getFormName() {
		return formName;
	}

	public String getGroupName() {
		return groupName;
	}

	public BulkResponse getBulkResponse() {
		return bulkResponse;
	}

	public Map<String, Map<String, Map<Integer, Value>>> getBulkFieldValueMap() {
		return bulkFieldValueMap;
	}

	public BulkExpression getExEval() {
		return exEval;
	}

	public Map.Entry<String, BulkActiveLink> getBullkActiveLinkEntry() {
		return bullkActiveLinkEntry;
	}

	public Map<String, String> getKeywords() {
		return keywords;
	}

	public void setKeywords(Map<String, String> keywords) {
		this.keywords = keywords;
	}

	private String serverName;
	private String formName;
	private String groupName;
	private BulkResponse bulkResponse;
	/**
	 * Nested map of the same type that BulkExpression reads by server name, then form name, then
	 * field id.
	 */
	private Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap;
	private BulkExpression exEval;
	private Map.Entry<String, BulkActiveLink> bullkActiveLinkEntry;
	/**
	 * Maps keyword names to values; setKeywords swaps the whole map rather than merging into it.
	 */
	private Map<String, String> keywords;

	@Override
	public String toString() {
		// Prints every nested map in full, so the output grows with the number of field values
		// held.
		return "BulkData [serverName=" + serverName + ", formName=" + formName + ", groupName=" + groupName
				+ ", bulkResponse=" + bulkResponse + ", bulkFieldValueMap=" + bulkFieldValueMap + ", exEval=" + exEval
				+ ", bullkActiveLinkEntry=" + bullkActiveLinkEntry + ", keywords=" + keywords + "]";
	}
}
