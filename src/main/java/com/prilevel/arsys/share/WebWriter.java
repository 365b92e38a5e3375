package com.prilevel.arsys.share;

/**
 * Base of the HTML and JavaScript writers: a text buffer the markup or script is appended to,
 * with the escaping helpers both use.
 */
public class WebWriter
{
	protected final StringBuilder mBuffer;

	public WebWriter()
	{
		this(new StringBuilder());
	}

	/** A writer appending to the given buffer (callers pass one sized for the expected text). */
	public WebWriter(StringBuilder buffer)
	{
		mBuffer = buffer;
	}

	/**
	 * The text as a double-quoted JavaScript string literal: quotes, backslashes, line ends and other
	 * control characters escaped, and every "&lt;" written as \x3c, so that the literal can stand
	 * inside a script element (no "&lt;/script" or "&lt;!--" in it). Null is the literal null.
	 */
	public static String escapeString(String s)
	{
		if (s == null)
			return "null";
		StringBuilder sb = new StringBuilder(s.length() + 16);
		sb.append('"');
		appendEscaped(sb, s);
		sb.append('"');
		return sb.toString();
	}

	/** Appends the text escaped as the inside of a double-quoted JavaScript string literal. */
	protected static void appendEscaped(StringBuilder sb, String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '<':
				sb.append("\\x3c");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029')
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
		}
	}

	/** The last character written that is not white space, or 0 when there is none. */
	protected char lastSignificantChar()
	{
		for (int i = mBuffer.length() - 1; i >= 0; i--)
		{
			char c = mBuffer.charAt(i);
			if (!Character.isWhitespace(c))
				return c;
		}
		return 0;
	}

	/** The text written so far. */
	@Override
	public String toString()
	{
		return mBuffer.toString();
	}
}
