package com.prilevel.arsys.goat;

/**
 * Maps AR display property values to the web tier's types.
 */
public class DisplayPropertyMappers
{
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
