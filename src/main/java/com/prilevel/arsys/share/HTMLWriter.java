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
		mBuffer.append('<').append(name);
		return this;
	}

	/** Writes a whole start tag without attributes ("&lt;name&gt;"). */
	public HTMLWriter openWholeTag(String name)
	{
		mBuffer.append('<').append(name).append('>');
		return this;
	}

	/** Adds an attribute without a value (for example defer) to the open tag. */
	public HTMLWriter attr(String name)
	{
		mBuffer.append(' ').append(name);
		return this;
	}

	/**
	 * Adds the attribute to the tag being written, its value escaped and quoted; a null value adds
	 * nothing. The writer keeps no tag state, so an attribute may follow a start tag written by append.
	 */
	public HTMLWriter attr(String name, String value)
	{
		if (value == null)
			return this;
		mBuffer.append(' ').append(name).append("=\"").append(escape(value)).append('"');
		return this;
	}

	public HTMLWriter attr(String name, int value)
	{
		mBuffer.append(' ').append(name).append("=\"").append(value).append('"');
		return this;
	}

	public HTMLWriter attr(String name, long value)
	{
		mBuffer.append(' ').append(name).append("=\"").append(value).append('"');
		return this;
	}

	/** Adds the attribute with the first value when the condition holds, else with the second. */
	public HTMLWriter condAttr(boolean condition, String name, int trueValue, int falseValue)
	{
		return attr(name, condition ? trueValue : falseValue);
	}

	/** Ends the open start tag ("&gt;") and starts a new line. */
	public HTMLWriter endTag()
	{
		return endTag(true);
	}

	/** Ends the open start tag; newLine true also starts a new line after it. */
	public HTMLWriter endTag(boolean newLine)
	{
		mBuffer.append('>');
		return newLine(newLine);
	}

	/** Ends the open tag as an empty element ("/&gt;") and starts a new line. */
	public HTMLWriter closeOpenTag()
	{
		return closeOpenTag(true);
	}

	/** Ends the open tag as an empty element; newLine true also starts a new line after it. */
	public HTMLWriter closeOpenTag(boolean newLine)
	{
		mBuffer.append("/>");
		return newLine(newLine);
	}

	/** Ends the open start tag and closes the element at once ("&gt;&lt;/name&gt;"). */
	public HTMLWriter endCloseTag(String name)
	{
		mBuffer.append("></").append(name).append('>');
		return this;
	}

	/** Writes the end tag ("&lt;/name&gt;") and starts a new line. */
	public HTMLWriter closeTag(String name)
	{
		return closeTag(name, true);
	}

	/** Writes the end tag; newLine true also starts a new line after it. */
	public HTMLWriter closeTag(String name, boolean newLine)
	{
		mBuffer.append("</").append(name).append('>');
		return newLine(newLine);
	}

	/** Appends the text escaped for HTML. */
	public HTMLWriter cdata(String text)
	{
		if (text != null)
			appendEscapedHTML(mBuffer, text);
		return this;
	}

	/** The text escaped for HTML (&amp;, &lt;, &gt;, quotes); null stays null. */
	public static String escape(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length() + 16);
		appendEscapedHTML(sb, s);
		return sb.toString();
	}

	/** The text escaped for HTML, with its spaces made non-breaking. */
	public static String escapeSpace(String s)
	{
		if (s == null)
			return null;
		return escape(s).replace(" ", "&nbsp;");
	}

	private HTMLWriter newLine(boolean newLine)
	{
		if (newLine)
			mBuffer.append('\n');
		return this;
	}

	private static void appendEscapedHTML(StringBuilder sb, String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
	}
}
