package com.prilevel.arsys.stubs;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.share.ServerInfo;
import com.prilevel.arsys.share.TenantUtil;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * Serves the home page: the home form of the configured home-page server.
 */
public class HomeServlet extends GoatServlet
{
	private static final long serialVersionUID = 1L;

	/** The server whose home form is the home page (the configured home-page server), or null. */
	public static String getHomeServer()
	{
		return Configuration.getInstance(TenantUtil.getTenantFromContext()).getHomePageServer();
	}

	/** Redirects to the home form that the home server names (errors 9341 and 9343 without one). */
	@Override
	protected void doRequest(HttpServletRequest request, HttpServletResponse response)
			throws GoatException, IOException, ServletException
	{
		String server = getHomeServer();
		if (server == null)
			throw new GoatException(ARMidTierErrors.AR_ERROR_HOMEPAGE_SERVER_UNAVAILABLE);
		String form = ServerInfo.get(server).getHomepageSchema();
		if (form == null || form.isEmpty())
			throw new GoatException(ARMidTierErrors.AR_ERROR_HOMEPAGE_FORM_UNAVAILABLE, server);
		FormContext context = new FormContext(request, "", request.getContextPath() + "/", request.getServletContext().getRealPath("/"));
		response.sendRedirect(request.getContextPath() + "/" + context.getFormURL(server, form, null));
	}
}
