/*
 * Carries the fields of one chat-assistant request as a plain bean: an id, a skill id, a user, a
 * message, reference-data variables, free-form state and a stream flag. Because of the NON_NULL
 * rule, Jackson leaves any null property out of the JSON it writes. Property names come from the
 * getters, so they keep the underscores seen in skill_id and state_info.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class HelixGPTChatAssistantRequest {
	private String id;
	private String skill_id;
	private HelixGPTChatUser user;
	private HelixGPTChatMessage message;
	private HelixGPTChatAssistantReferenceData variables;
	/**
	 * Typed as Object, so whatever value is set is written as it stands.
	 */
	private Object state_info;
	/**
	 * A primitive is never null, so NON_NULL never drops it, and an unset flag is written as
	 * false.
	 */
	private boolean stream;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSkill_id() {
		return skill_id;
	}
	public void setSkill_id(String skill_id) {
		this.skill_id = skill_id;
	}
	public HelixGPTChatUser getUser() {
		return user;
	}
	public void setUser(HelixGPTChatUser user) {
		this.user = user;
	}
	public HelixGPTChatMessage getMessage() {
		return message;
	}
	public void setMessage(HelixGPTChatMessage message) {
		this.message = message;
	}
	public HelixGPTChatAssistantReferenceData getVariables() {
		return variables;
	}
	public void setVariables(HelixGPTChatAssistantReferenceData variables) {
		this.variables = variables;
	}
	public Object getState_info() {
		return state_info;
	}
	public void setState_info(Object state_info) {
		this.state_info = state_info;
	}
	public boolean isStream() {
		return stream;
	}
	public void setStream(boolean stream) {
		this.stream = stream;
	}
	@Override
	public String toString() {
		return "HelixGPTChatAssistantRequest [id=" + id + ", skill_id=" + skill_id + ", user=" + user + ", message="
				+ message + ", variables=" + variables + ", state_info=" + state_info + ", stream=" + stream + "]";
	}
}
