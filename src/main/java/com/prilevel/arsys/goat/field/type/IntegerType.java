/*
 * Makes an integer Value from the trimmed text; a null or empty text gives an empty Value.
 */
package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Value;

/**
 * An integer value.
 */
public class IntegerType extends GoatType
{
	private static final long serialVersionUID = 1L;

	IntegerType(String text, int dataType, int fieldId)
	{
		super(text, dataType, fieldId);
	}

	@Override
	public Value toValue()
	{
		// A text the Value refuses with IllegalArgumentException is turned into a GoatException by
		// GoatTypeFactory.create.
		return isEmpty() ? new Value() : new Value(mText.trim(), DataType.INTEGER);
	}
}
