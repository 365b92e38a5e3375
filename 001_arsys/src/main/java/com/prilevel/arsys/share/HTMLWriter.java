package com.prilevel.arsys.share;

/**
 * Builds HTML markup: a tag is opened (openTag), given attributes (attr), ended (endTag, or
 * closeOpenTag for an empty element) and later closed (closeTag); text goes in escaped (cdata) or
 * as is (append). Every method returns the writer, so calls chain.
 */
public class HTMLWriter extends WebWriter
{
	public HTMLWriter()
	{
		super();
	}

	public HTMLWriter(StringBuilder buffer)
	{
		super(buffer);
	}

	/** Appends the text as it is (markup). */
	public HTMLWriter append(String s)
	{
		mBuffer.append(s);
		return this;
	}

	/** Starts the tag ("&lt;name"), to be given attributes and ended by endTag or closeOpenTag. */
	public HTMLWriter openTag(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes a whole start tag without attributes ("&lt;name&gt;"). */
	public HTMLWriter openWholeTag(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Adds an attribute without a value (for example defer) to the open tag. */
	public HTMLWriter attr(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Adds the attribute to the open tag, its value escaped and quoted. */
	public HTMLWriter attr(String name, String value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public HTMLWriter attr(String name, int value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public HTMLWriter attr(String name, long value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Adds the attribute with the first value when the condition holds, else with the second. */
	public HTMLWriter condAttr(boolean condition, String name, int trueValue, int falseValue)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Ends the open start tag ("&gt;"). */
	public HTMLWriter endTag()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Ends the open start tag; newLine true also starts a new line after it. */
	public HTMLWriter endTag(boolean newLine)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Ends the open tag as an empty element ("/&gt;"). */
	public HTMLWriter closeOpenTag()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Ends the open tag as an empty element; newLine true also starts a new line after it. */
	public HTMLWriter closeOpenTag(boolean newLine)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Ends the open start tag and closes the element at once ("&gt;&lt;/name&gt;"). */
	public HTMLWriter endCloseTag(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the end tag ("&lt;/name&gt;"). */
	public HTMLWriter closeTag(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the end tag; newLine true also starts a new line after it. */
	public HTMLWriter closeTag(String name, boolean newLine)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Appends the text escaped for HTML. */
	public HTMLWriter cdata(String text)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The text escaped for HTML (&amp;, &lt;, &gt;, quotes). */
	public static String escape(String s)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The text with its spaces made non-breaking. */
	public static String escapeSpace(String s)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
