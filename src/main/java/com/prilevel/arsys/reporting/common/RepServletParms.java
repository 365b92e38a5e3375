package com.prilevel.arsys.reporting.common;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a report servlet request (server S, operation O, report R, ...), gathered
 * from the request's query string and posted form.
 */
public class RepServletParms
{
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	/** Adds the request's parameters (the first value of each); a later value of a name replaces an earlier one. */
	public void addParams(HttpServletRequest request)
	{
		for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();)
		{
			String name = names.nextElement();
			mParams.put(name, request.getParameter(name));
		}
	}

	/** The parameter's value, or null when there is none. */
	public String getParameter(String name)
	{
		return mParams.get(name);
	}
}
