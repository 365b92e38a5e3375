package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.Value;

/**
 * A selection value (the number of the selected item).
 */
public class EnumType extends GoatType
{
	private static final long serialVersionUID = 1L;

	@Override
	public Value toValue()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
