package com.prilevel.arsys.goat;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldID;
import com.prilevel.arsys.api.StatusHistoryValue;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.field.type.GoatType;
import com.prilevel.arsys.goat.field.type.GoatTypeFactory;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An operand of an expression: a field, a value, a keyword, a status history reference, ...
 */
public class Operand implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** No value ($NULL$). */
	public static final int NONE = 0;
	/** A constant; the value is a GoatType. */
	public static final int VALUE = 1;
	/** A field of the form the expression applies to; the value is the field ID. */
	public static final int FIELD = 12;
	/** A field of the form on screen ($field$ of a search's qualification); the value is the field ID. */
	public static final int CURRENT_FIELD = 13;
	/** A keyword; the value is the Keyword. */
	public static final int KEYWORD = 14;
	/** A status history reference; the value is "user" or "time" and the status number, as "time.2". */
	public static final int STATUS_HISTORY = 15;
	/** A list of constants (IN); the value is a list of GoatTypes. */
	public static final int VALUE_SET = 16;

	private int mObjectType;
	private int mDataType;
	private boolean mConstant;
	private Object mValue;

	public Operand(int objectType, int dataType, boolean constant, Object value)
	{
		mObjectType = objectType;
		mDataType = dataType;
		mConstant = constant;
		mValue = value;
	}

	/**
	 * The operand of a server's qualification or arithmetic; a field reference is bound to the
	 * field of the field map (typed by it) when the map has it. Returns null for an operand of a
	 * kind this tier does not translate (an arithmetic operand is an expression, not an operand).
	 */
	public static Operand from(ArithmeticOrRelationalOperand operand, Map<Integer, Field> fieldMap) throws GoatException
	{
		Object v = operand.getValue();
		switch (operand.getType().toInt()) {
		case 1: // field
		case 50: // field in the transaction
		case 51: // field in the database
			return field(FIELD, fieldId(v), fieldMap);
		case 99: // field of the form on screen
			return field(CURRENT_FIELD, fieldId(v), fieldMap);
		case 2:
			return value((Value) v);
		case 4: {
			StatusHistoryValue history = (StatusHistoryValue) v;
			return new Operand(STATUS_HISTORY, history.isTime() ? DataType.TIME.toInt() : DataType.CHAR.toInt(), false,
					(history.isTime() ? "time." : "user.") + history.getEnumValue());
		}
		case 5: {
			Value[] set = (Value[]) v;
			List<GoatType> values = new ArrayList<GoatType>();
			for (Value each : set)
				values.add(constant(each));
			return new Operand(VALUE_SET, set.length == 0 ? DataType.NULL.toInt() : set[0].getDataType().toInt(), true, values);
		}
		default:
			return null;
		}
	}

	/** The ID of a field operand's value (a FieldID). */
	static int fieldId(Object id)
	{
		return (int) ((FieldID) id).toLong();
	}

	private static Operand field(int objectType, int id, Map<Integer, Field> fieldMap)
	{
		Field field = fieldMap == null ? null : fieldMap.get(id);
		return new Operand(objectType, field == null ? DataType.NULL.toInt() : field.getDataType(), false, Integer.valueOf(id));
	}

	/** The operand of a value: $NULL$, a keyword or a constant. */
	public static Operand value(Value value) throws GoatException
	{
		if (value == null || value.getValue() == null)
			return new Operand(NONE, DataType.NULL.toInt(), true, null);
		if (value.getValue() instanceof com.prilevel.arsys.api.Keyword) {
			Keyword keyword = Keyword.getKeyword((com.prilevel.arsys.api.Keyword) value.getValue());
			return new Operand(KEYWORD, keyword == null ? DataType.CHAR.toInt() : keyword.getType(), false, keyword);
		}
		return new Operand(VALUE, value.getDataType().toInt(), true, constant(value));
	}

	/** A constant as the GoatType of its data type. */
	private static GoatType constant(Value value) throws GoatException
	{
		return GoatTypeFactory.create(value.toString(), value.getDataType().toInt(), 0);
	}

	/** What the operand is (see the constants). */
	public int getObjectType()
	{
		return mObjectType;
	}

	/** The AR data type of the operand's value. */
	public int getDataType()
	{
		return mDataType;
	}

	/** Whether the value is a constant (a GoatType) rather than a reference. */
	public boolean isConstant()
	{
		return mConstant;
	}

	/** The value: a GoatType constant, a Keyword, or the reference; in JSON a constant is its text. */
	@JsonSerialize(using = ValueSerializer.class)
	public Object getValue()
	{
		return mValue;
	}

	@Override
	public String toString()
	{
		return "Operand[type=" + mObjectType + ", dataType=" + mDataType + ", value=" + (mValue instanceof GoatType ? ((GoatType) mValue).toValue() : mValue) + "]";
	}

	/** Writes an operand's value in JSON: a constant (or each of a list of them) as its text, another value as it is. */
	static class ValueSerializer extends StdSerializer<Object>
	{
		private static final long serialVersionUID = 1L;

		ValueSerializer()
		{
			super(Object.class);
		}

		@Override
		public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) throws IOException
		{
			if (value instanceof GoatType)
				gen.writeString(value.toString());
			else if (value instanceof List) {
				gen.writeStartArray();
				for (Object each : (List<?>) value)
					gen.writeString(String.valueOf(each));
				gen.writeEndArray();
			} else
				provider.defaultSerializeValue(value, gen);
		}
	}
}
