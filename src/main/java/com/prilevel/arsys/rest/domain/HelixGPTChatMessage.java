package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A chat message passed from the client to the chat assistant; its JSON properties are kept as they come.
 */
public class HelixGPTChatMessage {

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
		return "HelixGPTChatMessage " + properties;
	}
}
