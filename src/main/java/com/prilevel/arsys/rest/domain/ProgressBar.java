/*
 * Field describing a progress bar built from a server name, form name and qualification string,
 * and styled from a list of ProgressBarWidgetMapping rules. The constructor fills the inherited
 * Field identity and the setters fill the rest with no checks. toString joins Field's text with
 * this class's values.
 */
package com.prilevel.arsys.rest.domain;

import java.util.List;
import java.util.Set;

public class ProgressBar extends Field {
	private String serverName;
	private String formName;
	private int maxRows;
	/**
	 * Kept as text; qualFieldIds and externalFieldIds are separate Sets of field ids, so a
	 * duplicate id collapses to one entry.
	 */
	private String qualStr;
	private String mappingIdentifier;
	private Set<Integer> qualFieldIds;
	private Set<Integer> externalFieldIds;
	/**
	 * Held by reference as passed to the setter; null until set.
	 */
	private List<ProgressBarWidgetMapping> progressBarWidgetMapping;
	private int tooltipTrigger;
	private String additionalTooltipMessage;
	private int showDateAs;


	/**
	 * The only constructor, so id, type, name and label must be known when the object is made;
	 * they go through Field's setters rather than direct assignment.
	 */
	public ProgressBar(int id, String type, String name, String label) {
		this.setId(id);
		this.setType(type);
		this.setName(name);
		this.setLabel(label);
	}
	
	public String getMappingIdentifier() {
		return mappingIdentifier;
	}

	public void setMappingIdentifier(String mappingIdentifier) {
		this.mappingIdentifier = mappingIdentifier;
	}
	
	public List<ProgressBarWidgetMapping> getProgressBarWidgetMapping() {
		return progressBarWidgetMapping;
	}

	public void setProgressBarWidgetMapping(List<ProgressBarWidgetMapping> progressBarWidgetMapping) {
		this.progressBarWidgetMapping = progressBarWidgetMapping;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getQualStr() {
		return qualStr;
	}

	public void setQualStr(String qualStr) {
		this.qualStr = qualStr;
	}

	public Set<Integer> getQualFieldIds() {
		return qualFieldIds;
	}

	public void setQualFieldIds(Set<Integer> qualFieldIds) {
		this.qualFieldIds = qualFieldIds;
	}
	
	public Set<Integer> getExternalFieldIds() {
		return externalFieldIds;
	}

	public void setExternalFieldIds(Set<Integer> externalFieldIds) {
		this.externalFieldIds = externalFieldIds;
	}
	
	public int getTooltipTrigger() {
		return tooltipTrigger;
	}

	public void setTooltipTrigger(int tooltipTrigger) {
		this.tooltipTrigger = tooltipTrigger;
	}
	
	public String getAdditionalTooltipMessage() {
		return additionalTooltipMessage;
	}

	public void setAdditionalTooltipMessage(String additionalTooltipMessage) {
		this.additionalTooltipMessage = additionalTooltipMessage;
	}
	
	public int getShowDateAs() {
		return showDateAs;
	}

	public void setShowDateAs(int showDateAs) {
		this.showDateAs = showDateAs;
	}

	/**
	 * Starts from Field's text and appends the bracketed part with no separator, e.g. the parent
	 * text followed at once by ProgressBar [serverName=s1, ...]. Lists and sets print in their own
	 * toString form, with each mapping as its bracketed text.
	 */
	@Override
	public String toString(){
		StringBuffer string = new StringBuffer(super.toString());		
		return string.append("ProgressBar [serverName=")
				.append(serverName)
				.append(", formName=")
				.append(formName)
				.append(", maxRows=")
				.append(maxRows)
				.append(", qualStr=")
				.append(qualStr)
				.append(", qualFieldIds=")
				.append(qualFieldIds)
				.append(", mappingIdentifier=")
		        .append(mappingIdentifier)
		        .append(", progressBarWidgetMapping=")
		        .append(progressBarWidgetMapping)
				.append(", tooltipTrigger=")
		        .append(tooltipTrigger)
				.append(", additionalTooltipMessage=")
		        .append(additionalTooltipMessage)
				.append(", showDateAs=")
				.append(showDateAs)
				.append("]").toString();
	}
}
