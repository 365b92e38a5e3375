package com.prilevel.arsys.rest.domain;

/**
 * Body of a REST log-in request: user name, password and authentication string.
 */
public class AuthenticationRequest {

	private String userName;
	private String password;
	private String authString;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAuthString() {
		return authString;
	}

	public void setAuthString(String authString) {
		this.authString = authString;
	}
}
