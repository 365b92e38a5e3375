package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.Value;

/**
 * An integer value.
 */
public class IntegerType extends GoatType
{
	private static final long serialVersionUID = 1L;

	@Override
	public Value toValue()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
