package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.AttachmentValue;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.backchannel.NDXRequest;
import com.prilevel.arsys.goat.AttachmentData;
import com.prilevel.arsys.goat.GoatException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Makes the GoatType of a value from its text and AR data type.
 */
public class GoatTypeFactory
{
	/**
	 * A value of the other data types: made by the API from its text (numbers, times, dates, ...).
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
			return new Value(mText.trim(), DataType.toDataType(mDataType));
		}
	}

	/**
	 * An attachment: its text is an upload's key, original size and file name as length-prefixed
	 * parts (see NDXRequest.Parser), its bytes those of the upload kept under the key; a text of
	 * another form is the attachment's name alone.
	 */
	private static class AttachType extends GoatType
	{
		private static final long serialVersionUID = 1L;

		private String mName;
		private long mSize;
		private byte[] mData;

		AttachType(String text, int dataType, int fieldId) throws GoatException
		{
			super(text, dataType, fieldId);
			mName = text;
			String[] parts = new String[4];
			try
			{
				NDXRequest.Parser parser = new NDXRequest.Parser(text);
				for (int i = 0; i < parts.length; i++)
					parts[i] = parser.next();
				mSize = parts[2] == null || parts[3] != null ? -1 : Long.parseLong(parts[1]);
			}
			catch (GoatException | NumberFormatException e)
			{
				return;
			}
			if (mSize < 0)
			{
				mSize = 0;
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try
			{
				AttachmentData.get(new AttachmentData.AttachmentDataKey(parts[0])).writeTo(bytes);
			}
			catch (IOException e)
			{
				throw new GoatException("The attachment " + parts[2] + " cannot be read: " + e);
			}
			mName = parts[2];
			mData = bytes.toByteArray();
		}

		@Override
		public Value toValue()
		{
			return isEmpty() ? new Value() : new Value(new AttachmentValue(mName, mSize, 0, mData));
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
		else if (dataType == DataType.ATTACHMENT.toInt())
			type = new AttachType(value, dataType, fieldId);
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
