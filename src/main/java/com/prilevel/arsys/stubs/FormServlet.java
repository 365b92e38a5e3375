package com.prilevel.arsys.stubs;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.intf.service.IRequestService;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.share.UrlHelper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * The form pages (FormContext.getFormURL(): forms/&lt;server&gt;/&lt;form&gt;/&lt;view&gt;/ and
 * what the page loads from there): hands each request of a logged-in session to the form
 * renderer's request service (service "dhtmlRequestService"); a request without a session goes
 * to the log-in page.
 */
public class FormServlet extends GoatServlet
{
	private static final long serialVersionUID = 1L;

	@Override
	protected void doRequest(HttpServletRequest request, HttpServletResponse response) throws GoatException, IOException
	{
		IRequestService requestService = (IRequestService) ServiceLocator.getInstance().getService("dhtmlRequestService");
		requestService.requestDispatch(request, response, new UrlHelper());
	}
}
