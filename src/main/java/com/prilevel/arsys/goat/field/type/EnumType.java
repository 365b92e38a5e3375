package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Value;

/**
 * A selection value (the number of the selected item).
 */
public class EnumType extends GoatType
{
	private static final long serialVersionUID = 1L;

	EnumType(String text, int dataType, int fieldId)
	{
		super(text, dataType, fieldId);
	}

	@Override
	public Value toValue()
	{
		return isEmpty() ? new Value() : new Value(mText.trim(), DataType.ENUM);
	}
}
