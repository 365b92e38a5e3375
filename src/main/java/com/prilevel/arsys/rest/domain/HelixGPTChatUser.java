package com.prilevel.arsys.rest.domain;

/**
 * The user on whose behalf the chat assistant is called.
 */
public class HelixGPTChatUser {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
