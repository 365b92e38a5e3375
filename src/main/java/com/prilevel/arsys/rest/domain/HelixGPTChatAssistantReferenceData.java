package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

/**
 * Null maps are left out of the JSON entirely, while an empty map is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HelixGPTChatAssistantReferenceData {

	private Map<String, Object> context;
	
	private Map<String, Object> future_context;

	
	/**
	 * @return the context
	 */
	public Map<String, Object> getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(Map<String, Object> context) {
		this.context = context;
	}

	/**
	 * @return the future_context
	 */
	public Map<String, Object> getFuture_context() {
		return future_context;
	}

	/**
	 * @param future_context the future_context to set
	 */
	public void setFuture_context(Map<String, Object> future_context) {
		this.future_context = future_context;
	}

	@Override
	public String toString() {
		return "HelixGPTChatAssistantReferenceData [context=" + context + ", future_context=" + future_context + "]";
	}

}
