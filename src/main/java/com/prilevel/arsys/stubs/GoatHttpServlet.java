package com.prilevel.arsys.stubs;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.support.Validator;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;

/**
 * Base servlet of the web tier: GET and POST requests go to doRequest, with the request's session
 * data (if any) bound to the thread, and a GoatException that escapes it is shown on the error
 * page.
 */
public abstract class GoatHttpServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	/** The HTTP session's attribute that holds the user's SessionData. */
	public static final String SESSION_DATA = "com.prilevel.arsys.stubs.sessionData";

	/** The servlets' log (area 2, the area of the session and servlet classes). */
	protected static Log MLog = Log.get(2);

	/** Serves a request of the servlet. */
	protected abstract void doRequest(HttpServletRequest request, HttpServletResponse response)
			throws GoatException, IOException, ServletException;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		serve(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		serve(request, response);
	}

	/**
	 * Binds the request's session data, if its HTTP session has one (findSessionData), to the
	 * thread while doRequest runs.
	 */
	protected void serve(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		try {
			SessionData.set(findSessionData(request));
			handle(request, response);
		} finally {
			SessionData.set(null);
		}
	}

	/** Runs doRequest; a GoatException that escapes it is shown on the error page. */
	protected void handle(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		try {
			doRequest(request, response);
		} catch (GoatException e) {
			MLog.log(Level.SEVERE, getClass().getSimpleName() + ": " + request.getRequestURI(), e);
			redirectToErrorPage(request, response, e, null);
		}
	}

	/** The session data that the request's HTTP session holds, or null (also when it is logged out). */
	protected static SessionData findSessionData(HttpServletRequest request)
	{
		HttpSession session = request.getSession(false);
		SessionData sessionData = session == null ? null : (SessionData)session.getAttribute(SESSION_DATA);
		return sessionData == null || sessionData.isLoggedOut() ? null : sessionData;
	}

	/**
	 * Shows the error page for the exception, with the title given (null: "Error"): its message
	 * and code, with the status 401 for an invalid session and 500 otherwise. A response already
	 * sent can't show it.
	 */
	public static void redirectToErrorPage(HttpServletRequest request, HttpServletResponse response, GoatException e, String title)
			throws IOException, ServletException
	{
		if (response.isCommitted())
			return;
		response.reset();
		response.setStatus(e.getErrorCode() == 9201 ? HttpServletResponse.SC_UNAUTHORIZED : HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		response.setContentType("text/html;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		String heading = Validator.escape(title == null ? "Error" : title);
		PrintWriter w = response.getWriter();
		w.print("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + heading + "</title></head><body><h1>" + heading + "</h1>");
		w.print("<p id=\"message\">" + Validator.escape(e.getMessage()) + "</p>");
		if (e.getErrorCode() != 0)
			w.print("<p id=\"code\">" + e.getErrorCode() + "</p>");
		w.print("</body></html>");
	}
}
