package com.prilevel.arsys.stubs;

import com.prilevel.arsys.goat.GoatException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * This servlet will return page not found error if resource url is not valid
 *
 */
public class NotFoundServlet extends GoatHttpServlet
{
	/**
	 * Returns page not found error if resource url is not valid	
	 * 
	 * @param request - HttpServletRequest object
	 * @param response - HttpServletResponse object
	 */
	@Override
	protected void doRequest(HttpServletRequest request,
			HttpServletResponse response) throws GoatException, IOException
	{
		// Every request mapped here gets a 404, whatever its method, path or parameters.
		response.sendError(HttpServletResponse.SC_NOT_FOUND);
	}
}
