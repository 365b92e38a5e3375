package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.CoordinateInfo;
import com.prilevel.arsys.api.Value;

import java.util.Map;

/**
 * Maps AR display property values to the web tier's types.
 */
public class DisplayPropertyMappers
{
	/**
	 * Display properties as text that depends only on their values (coordinates as x,y pairs,
	 * binary data by its length), e.g. for a hash: {tag=value, ...} in the map's order.
	 */
	public static String describe(Map<Integer, Value> props)
	{
		StringBuilder text = new StringBuilder("{");
		for (Map.Entry<Integer, Value> prop : props.entrySet())
		{
			if (text.length() > 1)
				text.append(", ");
			text.append(prop.getKey()).append('=');
			Object value = prop.getValue() == null ? null : prop.getValue().getValue();
			if (value instanceof CoordinateInfo[])
			{
				for (CoordinateInfo c : (CoordinateInfo[])value)
					text.append('(').append(c.getXCoordinate()).append(',').append(c.getYCoordinate()).append(')');
			}
			else if (value instanceof byte[])
				text.append("bytes:").append(((byte[])value).length).append(':').append(java.util.Arrays.hashCode((byte[])value));
			else
				text.append(value);
		}
		return text.append('}').toString();
	}

	/**
	 * A display property whose value has the wrong type or is out of range.
	 */
	public static class BadDisplayPropertyException extends Exception
	{
		private static final long serialVersionUID = 1L;

		public BadDisplayPropertyException(String message)
		{
			super(message);
		}
	}
}
