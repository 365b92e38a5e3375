/*
 * Collects one form view's definition for the client. The constructor fixes server, name and view,
 * which have no setters; every other part is filled in later through setters. Nothing here checks
 * that the parts agree, for example that resultList is set when showResultList is true.
 */
package com.prilevel.arsys.rest.domain;

import java.util.List;

/**
 * A form view's definition as sent to the client: names, view aliases, fields, result list, active link event mapping, guides, the user's roles and the cache id of the definition.
 */
public class Form {

	private String server;
	private String name;
	private String view;
	private String mViewAliasSingular;
	private String mViewAliasPlural;
	/**
	 * Primitive fields read false and 0 until set, unlike the object fields, which read null.
	 */
	private boolean showResultList;
	private Field resultList;
	/**
	 * The list is kept and returned as passed, so changes made through the getter's result show in
	 * this form.
	 */
	private List<Field> formFields;
	private String roles;
	private ALEventMapping alEventMapping;
	private int requestIdField;
	private List<Guide> guides;
	private String cacheId;

	/**
	 * server, name and view can be set only here; a null passed in stays null.
	 */
	public Form(String server, String name, String view) {
		this.server = server;
		this.name = name;
		this.view = view;
	}

	public String getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public String getView() {
		return view;
	}

	public String getmViewAliasSingular() {
		return mViewAliasSingular;
	}

	public void setmViewAliasSingular(String mViewAliasSingular) {
		this.mViewAliasSingular = mViewAliasSingular;
	}

	public String getmViewAliasPlural() {
		return mViewAliasPlural;
	}

	public void setmViewAliasPlural(String mViewAliasPlural) {
		this.mViewAliasPlural = mViewAliasPlural;
	}

	public boolean isShowResultList() {
		return showResultList;
	}

	public void setShowResultList(boolean showResultList) {
		this.showResultList = showResultList;
	}

	public Field getResultList() {
		return resultList;
	}

	public void setResultList(Field resultList) {
		this.resultList = resultList;
	}

	public List<Field> getFormFields() {
		return formFields;
	}

	public void setFormFields(List<Field> formFields) {
		this.formFields = formFields;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public ALEventMapping getAlEventMapping() {
		return alEventMapping;
	}

	public void setAlEventMapping(ALEventMapping alEventMapping) {
		this.alEventMapping = alEventMapping;
	}

	public int getRequestIdField() {
		return requestIdField;
	}

	public void setRequestIdField(int requestIdField) {
		this.requestIdField = requestIdField;
	}

	/**
	 * Like formFields, stored by reference; null until setGuides is called.
	 */
	public List<Guide> getGuides() {
		return guides;
	}

	public void setGuides(List<Guide> guides) {
		this.guides = guides;
	}

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}
}
