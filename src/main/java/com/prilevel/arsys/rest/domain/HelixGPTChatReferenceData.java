/*
 * Holds one record of reference-data settings as a mutable bean. Each private field is read and
 * written only through its matching getter and setter, and toString renders every field in one
 * line. Because the accessor names keep their underscores, Jackson's default naming turns them
 * into snake_case property names such as skill_id and fetch_mapping.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.api.SortInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Declares no constructor, so the implicit no-argument one leaves reference fields null and int
 * fields 0 until setters fill them, which is the order a Jackson read follows.
 */
public class HelixGPTChatReferenceData {
	private String skill_id;
	private String intent;
	private String form;
	private int[] fields;
	private String fetch_condition;
	/**
	 * JSON object keys are text; Jackson turns them into Integer keys when reading, and a
	 * non-numeric key fails the read.
	 */
	private Map<Integer, String> fetch_mapping;
	private String payload_reference_mapping;
	/**
	 * Typed as ArrayList rather than List, so the setter accepts no other List implementation.
	 */
	private ArrayList<SortInfo> sort_by;
	/**
	 * Primitives: limit and is_main are 0 until set.
	 */
	private int limit;
	private String overlay;
	private String app_id;
	private String usecase;
	private int is_main;
	/**
	 * Each key maps to a list of strings; the map and its lists are held as given, so later edits
	 * by whoever passed them show through here.
	 */
	private Map<String, List<String>> reference_data;
	
	public String getSkill_id() {
		return skill_id;
	}

	public void setSkill_id(String skill_id) {
		this.skill_id = skill_id;
	}

	public String getIntent() {
		return intent;
	}
	
	public void setIntent(String intent) {
		this.intent = intent;
	}
	
	public String getForm() {
		return form;
	}
	
	public void setForm(String form) {
		this.form = form;
	}
	
	/**
	 * Returns the stored array itself, so changing its elements changes this object.
	 */
	public int[] getFields() {
		return fields;
	}
	
	/**
	 * Keeps the caller's array rather than a copy, so later writes to that array change this
	 * object too.
	 */
	public void setFields(int[] fields) {
		this.fields = fields;
	}
	
	public String getFetch_condition() {
		return fetch_condition;
	}
	
	public void setFetch_condition(String fetch_condition) {
		this.fetch_condition = fetch_condition;
	}
	
	public Map<Integer, String> getFetch_mapping() {
		return fetch_mapping;
	}
	
	public void setFetch_mapping(Map<Integer, String> fetch_mapping) {
		this.fetch_mapping = fetch_mapping;
	}

	public String getPayload_reference_mapping() {
		return payload_reference_mapping;
	}

	public void setPayload_reference_mapping(String payload_reference_mapping) {
		this.payload_reference_mapping = payload_reference_mapping;
	}

	public ArrayList<SortInfo> getSort_by() {
		return sort_by;
	}
	
	public void setSort_by(ArrayList<SortInfo> sort_by) {
		this.sort_by = sort_by;
	}
	
	public int getLimit() {
		return limit;
	}
	
	/**
	 * No range check, so zero or a negative value is stored as is.
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	public String getOverlay() {
		return overlay;
	}
	
	public void setOverlay(String overlay) {
		this.overlay = overlay;
	}
	
	public String getApp_id() {
		return app_id;
	}
	
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	
	public String getUsecase() {
		return usecase;
	}
	
	public void setUsecase(String usecase) {
		this.usecase = usecase;
	}
	
	public int getIs_main() {
		return is_main;
	}
	
	/**
	 * Typed as int rather than boolean, so any number is accepted; nothing here limits it to 0 or
	 * 1.
	 */
	public void setIs_main(int is_main) {
		this.is_main = is_main;
	}

	public Map<String, List<String>> getReference_data() {
		return reference_data;
	}
	
	public void setReference_data(Map<String, List<String>> reference_data) {
		this.reference_data = reference_data;
	}

	/**
	 * Null fields print as null through string concatenation, and Arrays.toString(null) also
	 * yields "null", so an unfilled object still renders without throwing.
	 */
	@Override
	public String toString() {
		// Arrays.toString prints the field ids themselves instead of the array's identity hash.
		return "HelixGPTChatReferenceData [skill_id=" + skill_id + ", intent=" + intent + ", form=" + form + ", fields="
				+ Arrays.toString(fields) + ", fetch_condition=" + fetch_condition + ", fetch_mapping=" + fetch_mapping
				+ ", payload_reference_mapping=" + payload_reference_mapping + ", sort_by=" + sort_by + ", limit="
				+ limit + ", overlay=" + overlay + ", app_id=" + app_id + ", usecase=" + usecase + ", is_main="
				+ is_main + ", reference_data=" + reference_data + "]";
	}
}
