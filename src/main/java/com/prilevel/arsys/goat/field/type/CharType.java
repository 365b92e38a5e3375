/*
 * Passes the text to the Value untrimmed, unlike the selection and integer types; a null or empty
 * text gives an empty Value.
 */
package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.Value;

/**
 * A character value.
 */
public class CharType extends GoatType
{
	private static final long serialVersionUID = 1L;

	CharType(String text, int dataType, int fieldId)
	{
		super(text, dataType, fieldId);
	}

	@Override
	public Value toValue()
	{
		return isEmpty() ? new Value() : new Value(mText);
	}
}
