/*
 * Carries the seven strings of a swarming token request as a plain bean. Every field has a getter
 * and setter, none is checked, and each reads null until set.
 */
package com.prilevel.arsys.rest.domain;

/**
 * Body of a Microsoft Teams swarming token request; the secret key and tenant are read from the server's configuration entry.
 */
public class SwarmRequest {

	private String server;
	/**
	 * entryId and server are kept as given; nothing here checks them against each other.
	 */
	private String entryId;
	private String clientId;
	/**
	 * Returned by its getter exactly as stored; toString is not overridden, so printing the object
	 * shows no field values.
	 */
	private String secretKey;
	private String tenantId;
	private String redirectUri;
	private String code;

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getEntryId() {
		return entryId;
	}

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
