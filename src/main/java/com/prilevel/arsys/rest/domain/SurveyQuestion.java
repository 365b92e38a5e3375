/*
 * Describes one survey question for the client. Equality and hash code rest only on id, not queId
 * or any other field, so two questions with the same id count as one in sets and map keys even
 * when their labels or options differ.
 */
package com.prilevel.arsys.rest.domain;

import java.util.List;
import java.util.Objects;

/**
 * One survey question with its answer options; questions are equal when their ids are.
 */
public class SurveyQuestion {

	private String id;
	private String queId;
	private String label;
	private String optType;
	private int sortOrder;
	private String locale;
	private List<SurveyOption> options;

	@Override
	public boolean equals(Object o) {
		// instanceof also accepts subclasses and rejects null; two questions whose ids are both
		// null are equal.
		return o instanceof SurveyQuestion && Objects.equals(id, ((SurveyQuestion) o).id);
	}

	@Override
	public int hashCode() {
		// Matches equals, and a null id hashes to 0. Keep id fixed while the question sits in a
		// hash-based collection.
		return Objects.hashCode(id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQueId() {
		return queId;
	}

	public void setQueId(String queId) {
		this.queId = queId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getOptType() {
		return optType;
	}

	public void setOptType(String optType) {
		this.optType = optType;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public List<SurveyOption> getOptions() {
		return options;
	}

	public void setOptions(List<SurveyOption> options) {
		this.options = options;
	}
}
