/*
 * Holds the context sent with a chat request: an id, a use-case string and free-form state. Any
 * null property is left out when Jackson writes it.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class HelixGPTChatContext {
	private String id;
	private String use_case;
	/**
	 * Typed as Object, so the state keeps whatever shape it was given.
	 */
	private Object state_info;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUse_case() {
		return use_case;
	}
	public void setUse_case(String use_case) {
		this.use_case = use_case;
	}
	public Object getState_info() {
		return state_info;
	}
	public void setState_info(Object state_info) {
		this.state_info = state_info;
	}
	@Override
	public String toString() {
		return "HelixGPTChatContext [id=" + id + ", use_case=" + use_case + ", status_info=" + state_info + "]";
	}
}
