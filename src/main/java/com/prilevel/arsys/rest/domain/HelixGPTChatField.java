/*
 * Extends the Field bean with the settings a chat field carries: names for the ticket id, intent
 * and initial content, a pinning list, a read-only indicator, an app id and a flag to disable
 * resolution. The ignore list stops Jackson from writing or reading the properties it names, such
 * as options, required and defaultValue, for this type. All other properties pass through by their
 * getter names.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Removing a name here brings that property back into both the written JSON and the accepted
 * input.
 */
@JsonIgnoreProperties({"options","collections","slackOrder","dateFieldDisplayMode","enableButtonOnFormValid","showTabPanelOnMobile","backgroundImageVertically","backgroundImageHorizontally","borderless","autoCompleteAfterKeyStrokes","autoCompleteMatchBy","autoCompleteStyle","thumbnailDefaultValue","thumbnailExtension","delimiter","menuWidth","artfToolConfig","defaultValue","required","readonly","inputType","displayAsText","showURL","highlightHyperlinks","icon","skinSelector","menuMap","activeLinkList","chunkSize","iconPosition","lengthUnits","pauseInterval","hotkeyMenuMaxHeight","borderRadius"})
public class HelixGPTChatField extends Field {
	private String ticket_id_field;
	private String pinning_readonly_indicator_field;
	private String reference_pinning_list;
	private boolean disable_resolution;
	private String app_id;
	private String intent_field;
	private String initial_content_field;
	
	// A no-argument constructor lets Jackson create the object before filling it through setters.
	public HelixGPTChatField()  {
		super();
	}
	// Sets only the four inherited basics through Field's setters. Every chat-specific property
	// stays null, or false for disable_resolution, until it is set.
	public HelixGPTChatField(int id, String type, String name, String label ) {
		super.setId(id);
		super.setType(type);
		super.setName(name);
		super.setLabel(label);
	}
	public String getTicket_id_field() {
		return ticket_id_field;
	}
	public void setTicket_id_field(String ticket_id_field) {
		this.ticket_id_field = ticket_id_field;
	}
	public String getPinning_readonly_indicator_field() {
		return pinning_readonly_indicator_field;
	}
	public void setPinning_readonly_indicator_field(String pinning_readonly_indicator_field) {
		this.pinning_readonly_indicator_field = pinning_readonly_indicator_field;
	}
	public String getReference_pinning_list() {
		return reference_pinning_list;
	}
	public void setReference_pinning_list(String reference_pinning_list) {
		this.reference_pinning_list = reference_pinning_list;
	}
	public boolean isDisable_resolution() {
		return disable_resolution;
	}
	public void setDisable_resolution(boolean disable_resolution) {
		this.disable_resolution = disable_resolution;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getIntent_field() {
		return intent_field;
	}
	public void setIntent_field(String intent_field) {
		this.intent_field = intent_field;
	}
	public String getInitial_content_field() {
		return initial_content_field;
	}
	public void setInitial_content_field(String initial_content_field) {
		this.initial_content_field = initial_content_field;
	}
	// Prints only this class's own fields, so nothing inherited from Field, such as id or name,
	// appears.
	@Override
	public String toString() {
		return "HelixGPTChatField [ticket_id_field=" + ticket_id_field + ", pinning_readonly_indicator_field="
				+ pinning_readonly_indicator_field + ", reference_pinning_list=" + reference_pinning_list
				+ ", disable_resolution=" + disable_resolution + ", app_id=" + app_id + ", intent_field=" + intent_field
				+ ", initial_content_field=" + initial_content_field + "]";
	}
}
