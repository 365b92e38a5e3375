package com.prilevel.arsys.rest;

import jakarta.ws.rs.WebApplicationException;

/**
 * A failure of a REST call that carries the HTTP status the call is answered with.
 */
public class MidtierRestException extends WebApplicationException
{
	private static final long serialVersionUID = 1L;

	public MidtierRestException(Throwable cause, int status)
	{
		super(cause, status);
	}
}
