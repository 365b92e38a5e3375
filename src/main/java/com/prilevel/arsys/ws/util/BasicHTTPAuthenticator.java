/*
 * Supplies fixed basic-auth credentials to java.net's authentication callback. WsdlAdminInterface
 * installs it as the JVM-wide default Authenticator before it parses a WSDL.
 */
package com.prilevel.arsys.ws.util;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class BasicHTTPAuthenticator extends Authenticator {
	
	String authUser = null;
    String authPass = null;

	public BasicHTTPAuthenticator(String user, String password) {
		authUser = user;
		authPass = password;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		// Credentials are returned only when both are non-null.
		if ((authUser != null) && (authPass != null)) {
			char[] ap = authPass.toCharArray();
			PasswordAuthentication pa = new PasswordAuthentication(authUser, ap);
			return pa;
		} else {
			// If either value is null, it throws an unchecked OTHER_ERROR fault instead of
			// returning null.
			throw new ARWSException(ARWSException.OTHER_ERROR, "Authorization required for this site. Missing authUser and/or authPass system properties");
		}
	}

}
