package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.AttachmentValue;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.GoatException;

/**
 * Makes the GoatType of a value from its text and AR data type.
 */
public class GoatTypeFactory
{
	/**
	 * A value of the other data types: made by the API from its text (numbers, times, dates, ...);
	 * an attachment's text is the attachment's name.
	 */
	private static class TextType extends GoatType
	{
		private static final long serialVersionUID = 1L;

		TextType(String text, int dataType, int fieldId)
		{
			super(text, dataType, fieldId);
		}

		@Override
		public Value toValue()
		{
			if (isEmpty())
				return new Value();
			if (mDataType == DataType.ATTACHMENT.toInt())
				return new Value(new AttachmentValue(mText, 0, 0, null));
			return new Value(mText.trim(), DataType.toDataType(mDataType));
		}
	}

	/**
	 * The typed value.
	 *
	 * @param value the value's text
	 * @param dataType the AR data type (4 char, 6 enum, 11 attachment, ...)
	 * @param fieldId the field the value is for
	 */
	public static GoatType create(String value, int dataType, int fieldId) throws GoatException
	{
		GoatType type;
		if (dataType == DataType.CHAR.toInt() || dataType == DataType.DIARY.toInt())
			type = new CharType(value, dataType, fieldId);
		else if (dataType == DataType.ENUM.toInt())
			type = new EnumType(value, dataType, fieldId);
		else if (dataType == DataType.INTEGER.toInt())
			type = new IntegerType(value, dataType, fieldId);
		else
			type = new TextType(value, dataType, fieldId);
		// a value the type cannot take is refused now rather than when it is sent
		try
		{
			type.toValue();
		}
		catch (IllegalArgumentException e)
		{
			throw new GoatException("A value of data type " + dataType + " for field " + fieldId + " cannot be made of \"" + value + "\": " + e.getMessage());
		}
		return type;
	}
}
