/*
 * Intercepts requests whose URL contains "/logwrkflo" and answers them itself instead of passing
 * them down the chain. A POST from an established session with a logged-in SessionData binds that
 * SessionData to the thread, reads the whole request body and stores it as the workflow log,
 * answering 200. Any other method, a missing, new or logged-out session, no session data, or a
 * GoatException yields 400. All other URLs go straight through the chain.
 */
package com.prilevel.arsys.stubs;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.support.Validator;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.logging.Level;

public class WorkflowLogFilter implements Filter {

	private static final Log WLog = Log.get(7);

	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) req;
		StringBuffer url = httpRequest.getRequestURL();

		if(url != null && url.length() > 0 && url.indexOf("/logwrkflo") != -1 ) {
			try	{
				if(httpRequest.getMethod().equalsIgnoreCase("POST"))
				{
					if(setupSessionData(httpRequest) && SessionData.get() != null)
					{
						((HttpServletResponse)res).setStatus( HttpServletResponse.SC_OK );

						//Get the workflow log and add it to the session data
						StringBuffer strBuff = new StringBuffer();
						BufferedReader bufferedReader = req.getReader();
						char[] charBuffer = new char[1024];
						int bytesRead;
						// Reads in 1024-char chunks until end of stream; an empty body leaves the
						// form untouched while the status stays 200.
						while ((bytesRead = bufferedReader.read(charBuffer)) != -1) {
							strBuff.append(charBuffer, 0, bytesRead);
						}
						
						if(strBuff.length() > 0)
							SessionData.get().setWorkflowLogToForm(strBuff.toString());

						// Returns without calling the chain, so nothing downstream sees this
						// request.
						return;
					}
				}
			} 
			catch (GoatException e)
			{
				WLog.log(Level.SEVERE, "WorkflowLogFilter: No SessionData: ", e);
				e.printStackTrace();
			}

			((HttpServletResponse)res).sendError( HttpServletResponse.SC_BAD_REQUEST );
			return;
		}

		chain.doFilter(req, res);
	}

	public void init(FilterConfig config) throws ServletException {
	}

	private boolean setupSessionData(HttpServletRequest request)
			throws GoatException {
		HttpSession session = request.getSession(false);
		// A session the client has not yet joined (isNew) or an invalid requested session id is
		// rejected.
		if(session != null && !session.isNew() && request.isRequestedSessionIdValid()) {
			// Do not set the session data when the user is logged out
			SessionData sessiondata = (SessionData)session.getAttribute("com.prilevel.arsys.stubs.sessionData");
			if (sessiondata != null) {
				if (!sessiondata.isLoggedOut()) {
					WLog.fine("WorkflowLogFilter: SessionID="+Validator.maskString(sessiondata.getID(), 3));
					SessionData.set(sessiondata);
					return true;
				} else {
					// A logged-out session is invalidated and the request falls through to the 400
					// response.
					session.invalidate();
				}
			}
			WLog.fine("WorkflowLogFilter: No SessionData");
		}
		else
			WLog.fine("WorkflowLogFilter: No session or new session");

		return false;
	}
}
