// Stand-in for the single-sign-on SDK's service (com.bmc.rsso.sdk.SSOService), which no package
// registry serves. The sign-in service of this stand-in reads the token that a request carries in
// the cookie TOKEN_COOKIE: the Base64 of the UTF-8 user name, or of the user name, a line feed and
// the tenant (for example `printf 'Demo' | base64` gives RGVtbw==). A request without a readable
// token gets the log-in URL that the system property LOGIN_URL_PROPERTY names, in the request
// attribute that the authenticator redirects to.
package com.bmc.rsso.sdk;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.bmc.rsso.sdk.impl.SSOTokenImplV2;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;

public class SSOService
{
	/** The cookie that carries the sign-in token. */
	public static final String TOKEN_COOKIE = "SSO-Token";
	/** The system property naming the log-in URL of the sign-in service. */
	public static final String LOGIN_URL_PROPERTY = "rsso.login.url";
	/** The request attribute where the authenticator finds the log-in URL. */
	public static final String LOGIN_URL_ATTRIBUTE = "login-url-authenticator";

	/**
	 * The token of the request, or null when it carries none that names a user; then the log-in
	 * URL, when configured, is put in the request attribute LOGIN_URL_ATTRIBUTE.
	 */
	public SSOToken getToken(HttpServletRequest request)
	{
		Cookie[] cookies = request.getCookies();
		if (cookies != null)
		{
			for (Cookie cookie : cookies)
			{
				if (TOKEN_COOKIE.equals(cookie.getName()))
				{
					SSOPrincipal principal = readPrincipal(cookie.getValue());
					if (principal != null)
						return new SSOTokenImplV2(cookie.getValue(), principal);
				}
			}
		}
		String loginURL = System.getProperty(LOGIN_URL_PROPERTY);
		if (loginURL != null && request.getAttribute(LOGIN_URL_ATTRIBUTE) == null)
			request.setAttribute(LOGIN_URL_ATTRIBUTE, loginURL);
		return null;
	}

	private static SSOPrincipal readPrincipal(String tokenID)
	{
		if (tokenID == null)
			return null;
		String text;
		try
		{
			text = new String(Base64.getDecoder().decode(tokenID.trim()), StandardCharsets.UTF_8);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
		int lf = text.indexOf('\n');
		String name = lf < 0 ? text : text.substring(0, lf);
		String tenant = lf < 0 ? null : text.substring(lf + 1);
		if (name.trim().isEmpty())
			return null;
		return new SSOPrincipal(name, tenant == null || tenant.isEmpty() ? null : tenant);
	}
}
