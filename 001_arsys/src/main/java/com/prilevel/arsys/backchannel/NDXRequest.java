package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.ResponceEmitter;
import com.prilevel.arsys.share.JSWriter;

import java.util.ArrayList;

/**
 * Base of the back-channel requests (agents): the request's argument string is parsed into its
 * properties (mapProperties; or, for a REST call, the request body into them, mapRESTProperties),
 * process runs the request, and its reply is the script the request writes (this writer) or, for
 * a REST call, its response emitter.
 */
public abstract class NDXRequest extends JSWriter
{
	/** The back-channel log (area 2, a plain choice). */
	protected static Log MLog = Log.get(2);

	private ResponceEmitter mResponcEmitter;

	/**
	 * Reads a request's argument string: length-prefixed tokens "length/text" one after another
	 * (so "3/abc2/de" holds "abc" and "de").
	 */
	public static class Parser
	{
		private final String mText;
		private int mPos;

		public Parser(String text)
		{
			mText = text;
		}

		/** The next token, or null at the end; a malformed token is a GoatException. */
		public String next() throws GoatException
		{
			throw new UnsupportedOperationException("SKELETON");
		}
	}

	/** A request made from its argument string (parsed here into the subclass's properties). */
	protected NDXRequest(String requestBuffer)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Sets the request's properties from the argument string's values, in order. */
	protected abstract void mapProperties(ArrayList properties) throws GoatException;

	/** Sets the request's properties from a REST call's request body. */
	protected abstract void mapRESTProperties(BackChannelRequest request) throws GoatException;

	/** Runs the request, writing its reply. */
	protected abstract void process() throws GoatException;

	/** Whether the request came as a REST call (its reply then is the response emitter). */
	protected boolean isRestRequest()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The reply of a REST call. */
	public ResponceEmitter getResponcEmitter()
	{
		return mResponcEmitter;
	}

	public void setResponcEmitter(ResponceEmitter responcEmitter)
	{
		mResponcEmitter = responcEmitter;
	}

	/** The comma-separated ids of the argument as ints. */
	protected static int[] argToIntArray(String arg) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The ids of a REST request body as they are (an empty array for null). */
	protected static int[] argToIntArray(int[] arg)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
