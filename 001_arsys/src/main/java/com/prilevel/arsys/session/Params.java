package com.prilevel.arsys.session;

import jakarta.servlet.http.HttpServletRequest;

/**
 * The parameters of a log-in request by name, from the query string or the posted form.
 */
public class Params
{
	public Params(HttpServletRequest request)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The parameter's value, or null when the request has none. */
	public String get(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
