package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.goat.GoatException;

/**
 * Makes the GoatType of a value from its text and AR data type.
 */
public class GoatTypeFactory
{
	/**
	 * The typed value.
	 *
	 * @param value the value's text
	 * @param dataType the AR data type (4 char, 6 enum, 11 attachment, ...)
	 * @param fieldId the field the value is for
	 */
	public static GoatType create(String value, int dataType, int fieldId) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
