package com.prilevel.arsys.session;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.stubs.GoatServlet;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.stubs.TenantThreadLocal;
import com.prilevel.arsys.support.SessionWrapper;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Establishes the session of a request: the user's session data is made (from the log-in just
 * checked, or from the configured authenticator's credentials), bound to the thread and stored
 * in the HTTP session.
 */
public class Login
{
	private static final Log MLog = Log.get(2);

	/** The request attribute under which LoginServlet.doThePost leaves the session data of the log-in it checked. */
	static final String CHECKED_LOGIN = "com.prilevel.arsys.session.checkedLogin";

	private static Authenticator MAuthenticator;
	private static String MAuthenticatorName;

	/** Makes the request's session data and binds it (SessionData.get() then returns it). */
	public static void establishSession(HttpServletRequest request, HttpServletResponse response)
			throws GoatException, ServletException, IOException
	{
		SessionData sessionData = (SessionData)request.getAttribute(CHECKED_LOGIN);
		if (sessionData == null) {
			// no log-in was checked on this request: the authenticator's credentials, if any, checked now
			UserCredentials credentials = getAuthenticator().getAuthenticatedCredentials(request, response);
			if (credentials == null || credentials.getUser() == null || credentials.getUser().isEmpty())
				throw new GoatException(ARMidTierErrors.AR_ERROR_INVALID_SESSION);
			LoginServlet.doThePost(request, response, credentials);
			sessionData = (SessionData)request.getAttribute(CHECKED_LOGIN);
		}
		request.removeAttribute(CHECKED_LOGIN);
		HttpSession session = request.getSession(true);
		// a session that existed before the log-in takes a new id before it becomes authenticated
		if (!session.isNew()) {
			// SessionWrapper keeps its map under the old id, where no one would remove it
			SessionWrapper.getInstance().removeSessionMap(session);
			request.changeSessionId();
		}
		// a session of another log-in ends (ReleaseSessionData disposes of it when removed)
		Object old = session.getAttribute(GoatServlet.SESSION_DATA);
		if (old != null && old != sessionData)
			session.removeAttribute(GoatServlet.SESSION_DATA);
		session.setAttribute(GoatServlet.SESSION_DATA, sessionData);
		SessionData.set(sessionData);
		MLog.fine("Login: session established for " + sessionData.getUserName());
	}

	/** The session data of a user with the credentials, for the HTTP session, in the request's locale and tenant. */
	static SessionData newSessionData(HttpServletRequest request, HttpSession session, UserCredentials credentials)
	{
		TenantThreadLocal tenant = TenantThreadLocal.get();
		return new SessionData(credentials.getUser(), credentials.getPassword(), credentials.getAuthentication(),
				request.getLocale() == null ? null : request.getLocale().toString(), credentials.getTimezone(),
				tenant == null ? null : tenant.getTenantInContext(), session.getId(), request.getRemoteAddr());
	}

	/** Whether an authenticator other than the default one (the log-in form) is configured. */
	public static boolean usesAuthenticator()
	{
		String name = Configuration.getInstance().getAuthenticator();
		return name != null && !name.equals(DefaultAuthenticator.class.getName());
	}

	/**
	 * The configured authenticator, made and initialised when first asked (and again when the
	 * setting names another class); its settings are those named arsystem.authenticator.&lt;key&gt;.
	 */
	static synchronized Authenticator getAuthenticator() throws GoatException
	{
		String name = Configuration.getInstance().getAuthenticator();
		if (name == null)
			name = DefaultAuthenticator.class.getName();
		if (MAuthenticator == null || !name.equals(MAuthenticatorName)) {
			Authenticator authenticator;
			try {
				authenticator = (Authenticator)Class.forName(name).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | ClassCastException e) {
				throw new GoatException(ARMidTierErrors.AR_ERROR_AUTHENTICATION_FAILED, "authenticator " + name, e, true);
			}
			Map<String, String> settings = new HashMap<String, String>();
			String prefix = Configuration.AUTHENTICATOR + ".";
			for (Object key : Configuration.getInstance().getProperties().keySet())
				if (key.toString().startsWith(prefix))
					settings.put(key.toString().substring(prefix.length()), Configuration.getInstance().getProperty(key.toString()));
			authenticator.init(settings);
			if (MAuthenticator != null)
				MAuthenticator.destroy();
			MAuthenticator = authenticator;
			MAuthenticatorName = name;
		}
		return MAuthenticator;
	}
}
