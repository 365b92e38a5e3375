package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;

import java.io.OutputStream;

/**
 * Runs back-channel requests: a request string "type/class/arguments" names the request type
 * (the agent to create) and, for a REST call, the class of the JSON request body.
 */
public class NDXFactory
{
	/**
	 * Creates the agent of the request type, runs it and returns it (its reply written to the
	 * stream when one is given), or null when the request has no reply.
	 */
	public static NDXRequest handleRequest(String request, OutputStream out) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
