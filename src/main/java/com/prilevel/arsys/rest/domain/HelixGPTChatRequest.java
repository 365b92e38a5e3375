/*
 * Carries one chat request as a bean: server, ticket id, intent and app id strings, plus a message
 * and a HelixGPTChatContext. Jackson leaves out any property that is null, so a request without a
 * context or message is written without those keys. Its property names are camelCase, taken from
 * the getters.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class HelixGPTChatRequest {
	private String server;
	private String ticketId;
	private String intent;
	private String appId;
	private HelixGPTChatMessage message;
	private HelixGPTChatContext context;
	
	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public String getTicketId() {
		return ticketId;
	}
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
	public String getIntent() {
		return intent;
	}
	public void setIntent(String intent) {
		this.intent = intent;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public HelixGPTChatMessage getMessage() {
		return message;
	}
	public void setMessage(HelixGPTChatMessage message) {
		this.message = message;
	}
	public HelixGPTChatContext getContext() {
		return context;
	}
	public void setContext(HelixGPTChatContext context) {
		this.context = context;
	}
	@Override
	public String toString() {
		return "HelixGPTChatRequest [server=" + server + ", ticketId=" + ticketId + ", intent=" + intent + ", appId="
				+ appId + ", message=" + message + ", context=" + context + "]";
	}
}
