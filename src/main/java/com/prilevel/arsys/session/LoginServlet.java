package com.prilevel.arsys.session;

import com.prilevel.arsys.api.StatusInfo;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatServerMessage;
import com.prilevel.arsys.stubs.GoatServlet;
import com.prilevel.arsys.stubs.HomeServlet;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.stubs.TenantThreadLocal;
import com.prilevel.arsys.support.Validator;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * Log-in servlet: checks the user's credentials on the servers and prepares the session.
 */
public class LoginServlet extends GoatServlet
{
	private static final long serialVersionUID = 1L;

	/**
	 * Logs the user in with the credentials; a refused log-in is a GoatException. Returns the
	 * servers' messages (warnings, notes) of the log-in, or none.
	 * The credentials are checked on the authentication server (else the home page server, else
	 * the first configured server); the session data with that login is left on the request for
	 * Login.establishSession.
	 */
	public static GoatServerMessage[] doThePost(HttpServletRequest request, HttpServletResponse response, UserCredentials credentials)
			throws GoatException, ServletException, IOException
	{
		if (credentials == null || credentials.getUser() == null || credentials.getUser().trim().isEmpty())
			throw new GoatException(ARMidTierErrors.AR_ERROR_LOGIN_INCORRECT_PARAMETERS);
		TenantThreadLocal tenant = TenantThreadLocal.get();
		Configuration config = Configuration.getInstance(tenant == null ? null : tenant.getTenantInContext());
		String server = config.getAuthServer();
		if (server == null)
			server = HomeServlet.getHomeServer();
		if (server == null && !config.getServers().isEmpty())
			server = config.getServers().get(0);
		if (server == null)
			throw new GoatException(ARMidTierErrors.AR_ERROR_HOMEPAGE_SERVER_UNAVAILABLE);
		SessionData sessionData = Login.newSessionData(request, request.getSession(true), credentials);
		// makes and verifies the login: a wrong user or password is refused here
		ServerLogin login = sessionData.getServerLogin(server);
		request.setAttribute(Login.CHECKED_LOGIN, sessionData);
		return messages(login.getLastStatus());
	}

	/** The notes and warnings of the log-in (the login's last status). */
	private static GoatServerMessage[] messages(StatusInfo[] status)
	{
		GoatServerMessage[] messages = new GoatServerMessage[status == null ? 0 : status.length];
		for (int i = 0; i < messages.length; i++)
			messages[i] = new GoatServerMessage(status[i]);
		return messages;
	}

	/** The log-in itself needs no session. */
	@Override
	protected boolean redirectToLogin(HttpServletRequest request)
	{
		return false;
	}

	/**
	 * The log-in form's post (username, pwd, auth, timezone): logs the user in and goes on to
	 * the URL given as "goto", else to the home page.
	 */
	@Override
	protected void doRequest(HttpServletRequest request, HttpServletResponse response)
			throws GoatException, IOException, ServletException
	{
		UserCredentials credentials = new DefaultAuthenticator().getAuthenticatedCredentials(request, response);
		doThePost(request, response, credentials);
		Login.establishSession(request, response);
		String back = new Params(request).get("goto");
		if (!isLocalPath(back))
			back = null;
		response.sendRedirect(Validator.sanitizeCRandLF(back != null ? back : request.getContextPath() + "/home"));
	}

	/** Whether the URL is a path on this server (not another host). */
	private static boolean isLocalPath(String url)
	{
		if (url == null || !url.startsWith("/") || url.startsWith("//") || url.startsWith("/\\"))
			return false;
		for (int i = 0; i < url.length(); i++)
			if (url.charAt(i) < 0x20 || url.charAt(i) == 0x7f)
				return false;
		return true;
	}
}
