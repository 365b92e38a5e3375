package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.Value;

/**
 * A character value.
 */
public class CharType extends GoatType
{
	private static final long serialVersionUID = 1L;

	@Override
	public Value toValue()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
