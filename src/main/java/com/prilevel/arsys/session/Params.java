package com.prilevel.arsys.session;

import jakarta.servlet.http.HttpServletRequest;

import java.io.UnsupportedEncodingException;

/**
 * The parameters of a log-in request by name, from the query string or the posted form.
 */
public class Params
{
	private final HttpServletRequest mRequest;

	/** A posted form without a character set is read as UTF-8. */
	public Params(HttpServletRequest request)
	{
		mRequest = request;
		if (request.getCharacterEncoding() == null) {
			try {
				request.setCharacterEncoding("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The parameter's value, or null when the request has none (or an empty one). */
	public String get(String name)
	{
		String value = mRequest.getParameter(name);
		return value == null || value.isEmpty() ? null : value;
	}
}
