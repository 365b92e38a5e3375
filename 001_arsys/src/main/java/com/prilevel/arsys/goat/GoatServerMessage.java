package com.prilevel.arsys.goat;

import com.prilevel.arsys.rest.domain.GenericRestResult;

import java.io.Serializable;

/**
 * A message of the server (note, warning or error) to show to the user; toString() gives its
 * text.
 */
public class GoatServerMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The kind of the message for a REST result. */
	public GenericRestResult.MessageType getMessageType()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	public String toString()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
