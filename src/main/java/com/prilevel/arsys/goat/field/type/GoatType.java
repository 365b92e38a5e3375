package com.prilevel.arsys.goat.field.type;

import com.prilevel.arsys.api.CharLimitInfo;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.EnumLimitInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.IntegerLimitInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.stubs.ServerLogin;

import java.io.Serializable;

/**
 * A typed value of a field, made from the client's text of it (an empty text is no value).
 */
public abstract class GoatType implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The client's text of the value. */
	protected final String mText;
	/** The AR data type of the value. */
	protected final int mDataType;
	/** The field the value is for (0: none). */
	protected final int mFieldId;

	protected GoatType(String text, int dataType, int fieldId)
	{
		mText = text;
		mDataType = dataType;
		mFieldId = fieldId;
	}

	/** Whether the text holds no value. */
	protected boolean isEmpty()
	{
		return mText == null || mText.length() == 0;
	}

	/** The value as the server takes it. */
	public abstract Value toValue();

	/**
	 * The value bound to a field of a server: converted to the field's type (a value of another
	 * type is made again from its text) and checked against the field's limits: the length of a
	 * character value, the items of a selection, the range of an integer. A value that does not
	 * fit is refused (GoatException).
	 */
	public GoatType bind(ServerLogin login, Field field) throws GoatException
	{
		if (field == null)
			return this;
		GoatType bound = field.getDataType() == mDataType ? this : GoatTypeFactory.create(mText, field.getDataType(), field.getFieldID());
		if (bound.isEmpty())
			return bound;
		try
		{
			if (field.getFieldLimit() instanceof CharLimitInfo)
			{
				int max = ((CharLimitInfo)field.getFieldLimit()).getMaxLength();
				if (max > 0 && bound.mText.length() > max)
					throw new GoatException("The value of field " + field.getFieldID() + " is longer than " + max + " characters");
			}
			else if (field.getFieldLimit() instanceof EnumLimitInfo && DataType.ENUM.toInt() == field.getDataType())
			{
				long item = Long.parseLong(bound.mText.trim());
				int items = ((EnumLimitInfo)field.getFieldLimit()).getEnumLimit().length;
				if (item < 0 || item >= items)
					throw new GoatException("Field " + field.getFieldID() + " has no selection " + item);
			}
			else if (field.getFieldLimit() instanceof IntegerLimitInfo)
			{
				IntegerLimitInfo limit = (IntegerLimitInfo)field.getFieldLimit();
				long value = Long.parseLong(bound.mText.trim());
				if (value < limit.getLowRange() || value > limit.getHighRange())
					throw new GoatException("The value of field " + field.getFieldID() + " is not between " + limit.getLowRange() + " and "
							+ limit.getHighRange());
			}
		}
		catch (NumberFormatException e)
		{
			throw new GoatException("The value of field " + field.getFieldID() + " is not a number: " + bound.mText);
		}
		return bound;
	}

	@Override
	public String toString()
	{
		return mText;
	}
}
