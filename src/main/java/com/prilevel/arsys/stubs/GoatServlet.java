package com.prilevel.arsys.stubs;

import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.session.Login;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Servlet base for requests of a logged-in session: before doRequest it finds the request's
 * session data, binds it to the thread and acquires it (or redirects to the log-in page when
 * redirectToLogin says so); after it releases the session data and tears the thread's context
 * down.
 */
public abstract class GoatServlet extends GoatHttpServlet
{
	private static final long serialVersionUID = 1L;

	/** The classic log-in page below the context; it gets the URL to return to as "goto". */
	public static final String LOGIN_PAGE = "/shared/login.jsp";

	/** Whether this thread's request acquired its session data (so that release undoes it). */
	protected static final ThreadLocal<Boolean> SESSION_DATA_ACQUIRED = new ThreadLocal<Boolean>();

	/**
	 * Finds the session data of the request (findSessionData). Without one, a request that
	 * redirectToLogin sends to the log-in page gets a session from the configured authenticator,
	 * if one other than the log-in form is configured (which may answer the request itself), or
	 * goes to the log-in page; other requests are served without session data.
	 */
	@Override
	protected void serve(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		try {
			SessionData sessionData = findSessionData(request);
			if (sessionData == null && redirectToLogin(request)) {
				if (Login.usesAuthenticator()) {
					try {
						Login.establishSession(request, response);
						sessionData = SessionData.get();
					} catch (GoatException e) {
						MLog.fine("GoatServlet: no session from the authenticator: " + e.getMessage());
					}
					if (response.isCommitted())
						return;
				}
				if (sessionData == null) {
					sendToLoginPage(request, response);
					return;
				}
			}
			SessionData.set(sessionData);
			if (sessionData != null)
				acquireSessionData(sessionData);
			try {
				handle(request, response);
			} finally {
				if (sessionData != null)
					releaseSessionData(sessionData);
			}
		} finally {
			teardownSessionData();
		}
	}

	/** Redirects to the log-in page, which returns to the request's URL after the log-in. */
	protected static void sendToLoginPage(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String back = request.getRequestURI() + (request.getQueryString() == null ? "" : "?" + request.getQueryString());
		response.sendRedirect(request.getContextPath() + LOGIN_PAGE + "?goto=" + URLEncoder.encode(back, StandardCharsets.UTF_8));
	}

	/** Unbinds the session data, form context and server context from the current thread. */
	public static void teardownSessionData()
	{
		SessionData.set(null);
		FormContext.dispose();
		ServerThreadLocal.dispose();
	}

	/** Marks the session data as used by the request before doRequest runs. */
	protected void acquireSessionData(SessionData sessionData)
	{
		synchronized (sessionData) {
			if (!sessionData.isLoggedOut()) {
				sessionData.incrFormRequestCount();
				SESSION_DATA_ACQUIRED.set(true);
			}
		}
	}

	/** Undoes acquireSessionData after doRequest. */
	protected void releaseSessionData(SessionData sessionData)
	{
		Boolean acquired = SESSION_DATA_ACQUIRED.get();
		SESSION_DATA_ACQUIRED.set(null);
		if (acquired != null && acquired)
			sessionData.decrFormRequestCount();
	}

	/** Whether a request without a session is sent to the log-in page (else it is served or refused). */
	protected boolean redirectToLogin(HttpServletRequest request)
	{
		return true;
	}

	/** The request's path info split into its elements, each decoded as UTF-8; a malformed path is a GoatException. */
	protected String[] getI18nFriendlyPathElements(HttpServletRequest request) throws GoatException
	{
		// the raw URI, so that the elements are decoded as UTF-8 whatever the container does
		String path = request.getRequestURI().substring(request.getContextPath().length());
		int skip = 0;
		for (String element : request.getServletPath().split("/"))
			if (!element.isEmpty())
				skip++;
		List<String> elements = new ArrayList<String>();
		for (String element : path.split("/")) {
			if (element.isEmpty())
				continue;
			if (skip > 0) {
				skip--;
				continue;
			}
			elements.add(decode(element));
		}
		return elements.toArray(new String[0]);
	}

	private static String decode(String element) throws GoatException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			for (int i = 0; i < element.length(); i++) {
				char c = element.charAt(i);
				if (c == '%') {
					bytes.write(Integer.parseInt(element.substring(i + 1, i + 3), 16));
					i += 2;
				} else {
					bytes.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
				}
			}
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
		} catch (NumberFormatException | IndexOutOfBoundsException | CharacterCodingException e) {
			throw new GoatException(ARMidTierErrors.AR_ERROR_CANNOT_DECODE_URL, element);
		}
	}
}
