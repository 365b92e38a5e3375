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

	/** The text as a quoted JavaScript string literal, with quotes, backslashes, line ends and tag openers escaped. */
	public static String escapeString(String s)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The text written so far. */
	@Override
	public String toString()
	{
		return mBuffer.toString();
	}
}
