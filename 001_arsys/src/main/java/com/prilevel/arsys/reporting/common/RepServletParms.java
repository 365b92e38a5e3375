package com.prilevel.arsys.reporting.common;

import jakarta.servlet.http.HttpServletRequest;

/**
 * The parameters of a report servlet request (server S, operation O, report R, ...), gathered
 * from the request's query string and posted form.
 */
public class RepServletParms
{
	/** Adds the request's parameters. */
	public void addParams(HttpServletRequest request)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The parameter's value, or null when there is none. */
	public String getParameter(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
