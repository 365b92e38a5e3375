/*
 * Holds one menu entry as a tree node: a value and label pair, counts, a no-record text and an
 * optional list of child entries of the same type, on top of whatever ResourceResponse provides.
 * maxRetrieve is an Integer, so it can stay null when never set, while the int counts default to
 * 0.
 */
package com.prilevel.arsys.rest.domain;

import java.util.List;

public class MenuResponse extends ResourceResponse {
	private String value;
	private String label;
	private int totalCount;
	private String noRecordFound;
	private int matchFound;
	private List<MenuResponse> children;
	private Integer maxRetrieve;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getNoRecordFound() {
		return noRecordFound;
	}

	public void setNoRecordFound(String noRecordFound) {
		this.noRecordFound = noRecordFound;
	}

	public int getMatchFound() {
		return matchFound;
	}

	public void setMatchFound(int matchFound) {
		this.matchFound = matchFound;
	}

	public List<MenuResponse> getChildren() {
		return children;
	}

	public void setChildren(List<MenuResponse> children) {
		this.children = children;
	}

	public Integer getMaxRetrieve() {
		return maxRetrieve;
	}

	public void setMaxRetrieve(Integer maxRetrieve) {
		this.maxRetrieve = maxRetrieve;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("MenuResponse [value =" + value + " ,");
		sb.append("label =" + label + " ,");
		sb.append("totalCount =" + totalCount + " ,");
		sb.append("noRecordFound =" + noRecordFound + " ,");
		sb.append("matchFound =" + matchFound + " ,");
		sb.append("maxRetrieve =" + maxRetrieve + " ,");
		// List.toString calls toString on each child, so a nested menu prints recursively inside
		// the brackets.
		sb.append("children =" + children + " ]");
		return sb.toString();
	}

}
