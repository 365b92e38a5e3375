package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One chunk of the chat assistant's streamed reply; its JSON properties are kept as they come and sent on to the client.
 */
public class HelixGPTChatResponse {

	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	@JsonAnyGetter
	public Map<String, Object> getProperties() {
		return properties;
	}

	@JsonAnySetter
	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	@Override
	public String toString() {
		return "HelixGPTChatResponse " + properties;
	}
}
