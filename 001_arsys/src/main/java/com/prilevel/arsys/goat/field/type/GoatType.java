package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.stubs.ServerLogin;

import java.io.Serializable;

/**
 * A typed value of a field, made from the client's text of it.
 */
public abstract class GoatType implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The value as the server takes it. */
	public abstract Value toValue();

	/** The value bound to a field of a server: checked against the field's definition and converted to its type. */
	public GoatType bind(ServerLogin login, Field field) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
