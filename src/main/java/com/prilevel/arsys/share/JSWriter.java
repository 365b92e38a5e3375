package com.prilevel.arsys.share;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds JavaScript text: statements, functions, and object and list literals whose properties
 * are written with their values escaped. Every method returns the writer, so calls chain.
 */
public class JSWriter extends WebWriter
{
	/** The functions open: true for one assigned to a property of this. */
	private final Deque<Boolean> mFunctions = new ArrayDeque<Boolean>();
	/** The literals open: true for an object, false for a list. */
	private final Deque<Boolean> mLiterals = new ArrayDeque<Boolean>();

	public JSWriter()
	{
		super();
	}

	public JSWriter(StringBuilder buffer)
	{
		super(buffer);
	}

	/** Appends the text as it is (script). */
	public JSWriter append(String s)
	{
		mBuffer.append(s);
		return this;
	}

	public JSWriter append(boolean b)
	{
		mBuffer.append(b);
		return this;
	}

	/** Appends the text as a quoted, escaped string literal. */
	public JSWriter appendqs(String s)
	{
		mBuffer.append(escapeString(s));
		return this;
	}

	/** Writes a whole statement (the text and its ";") on its own line. */
	public JSWriter statement(String s)
	{
		mBuffer.append(s).append(";\n");
		return this;
	}

	/** Starts a statement with the text; endStatement ends it. */
	public JSWriter startStatement(String s)
	{
		mBuffer.append(s);
		return this;
	}

	/**
	 * Ends the statement with ";", or, when it ends with a closing brace (a function body or an
	 * object literal), with the line end alone, so that a "new function(){...}" begun as a statement
	 * can also stand as an argument of a call.
	 */
	public JSWriter endStatement()
	{
		if (lastSignificantChar() != '}')
			mBuffer.append(';');
		mBuffer.append('\n');
		return this;
	}

	/** Starts a function of the name and parameter list; endFunction ends it. */
	public JSWriter startFunction(String name, String params)
	{
		mBuffer.append("function ").append(name).append('(').append(params).append("){\n");
		mFunctions.push(Boolean.FALSE);
		return this;
	}

	/** Starts a function assigned to a property of this ("this.name=function(params){"). */
	public JSWriter startThisFunction(String name, String params)
	{
		mBuffer.append("this.").append(name).append("=function(").append(params).append("){\n");
		mFunctions.push(Boolean.TRUE);
		return this;
	}

	public JSWriter endFunction()
	{
		boolean assigned = !mFunctions.isEmpty() && mFunctions.pop().booleanValue();
		mBuffer.append(assigned ? "};\n" : "}\n");
		return this;
	}

	/** Opens an object literal ("{"). */
	public JSWriter openObj()
	{
		mBuffer.append('{');
		mLiterals.push(Boolean.TRUE);
		return this;
	}

	public JSWriter closeObj()
	{
		mBuffer.append('}');
		if (!mLiterals.isEmpty())
			mLiterals.pop();
		return this;
	}

	/** Opens a list literal ("["). */
	public JSWriter openList()
	{
		mBuffer.append('[');
		mLiterals.push(Boolean.FALSE);
		return this;
	}

	public JSWriter closeList()
	{
		mBuffer.append(']');
		if (!mLiterals.isEmpty())
			mLiterals.pop();
		return this;
	}

	/** Writes the separator before a list element, unless it is the first of its list. */
	public JSWriter listSep()
	{
		sep();
		return this;
	}

	/**
	 * Writes a member of the open literal: in an object the name as a property set to true (the
	 * object is a set of names), in a list the text as a string literal.
	 */
	public JSWriter property(String value)
	{
		sep();
		if (mLiterals.isEmpty() || mLiterals.peek().booleanValue())
			mBuffer.append(value).append(":true");
		else
			mBuffer.append(escapeString(value));
		return this;
	}

	/**
	 * Writes a property of the open object, the value as an escaped string literal (null: the
	 * literal null); a comma goes before it unless it is the object's first.
	 */
	public JSWriter property(String name, String value)
	{
		sep();
		mBuffer.append(name).append(':').append(escapeString(value));
		return this;
	}

	public JSWriter property(String name, int value)
	{
		sep();
		mBuffer.append(name).append(':').append(value);
		return this;
	}

	public JSWriter property(String name, boolean value)
	{
		sep();
		mBuffer.append(name).append(':').append(value);
		return this;
	}

	/** Writes a property whose value is the script another writer built. */
	public JSWriter property(String name, JSWriter value)
	{
		sep();
		mBuffer.append(name).append(':').append(value.mBuffer);
		return this;
	}

	/** Writes a property whose string value will be put into HTML by the client, escaped for that. */
	public JSWriter propertyDestinedForHTML(String name, String value)
	{
		return property(name, HTMLWriter.escape(value));
	}

	/** The text URL-encoded (UTF-8, a space as %20) for use in a script's URL. */
	public static String _urlencode(String s)
	{
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * A valid JavaScript function name made of the prefix, the text and the suffix; each character
	 * of the text other than a letter, digit or "_" is written as "$" and its four hex digits, so
	 * that different texts give different names.
	 */
	public static String makeJSFunctionName(String prefix, String text, String suffix)
	{
		StringBuilder sb = new StringBuilder(prefix);
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_')
				sb.append(c);
			else
				sb.append(String.format("$%04x", (int) c));
		}
		return sb.append(suffix).toString();
	}

	/**
	 * The markup of a resource element, escaped to stand inside a double-quoted script string (for
	 * document.write): the tag with its attribute name/value pairs (a null value: an attribute
	 * without value) and the URL attribute set to the base URL joined with the file; endTag writes
	 * the element's end tag ("script"), emptyElement ends the tag as an empty element.
	 */
	public static String genDynEmbedRsrcString(String tagName, boolean endTag, boolean emptyElement, String[] attrPairs, String urlAttr, String baseURL, String file)
	{
		StringBuilder el = new StringBuilder();
		el.append('<').append(tagName);
		for (int i = 0; i + 1 < attrPairs.length; i += 2)
		{
			el.append(' ').append(attrPairs[i]);
			if (attrPairs[i + 1] != null)
				el.append("=\"").append(HTMLWriter.escape(attrPairs[i + 1])).append('"');
		}
		el.append(' ').append(urlAttr).append("=\"").append(HTMLWriter.escape(baseURL + file)).append('"');
		el.append(emptyElement ? "/>" : ">");
		if (endTag)
			el.append("</").append(tagName).append('>');
		StringBuilder sb = new StringBuilder(el.length() + 32);
		appendEscaped(sb, el.toString());
		return sb.toString();
	}

	/** The statement that writes the element of genDynEmbedRsrcString into the document. */
	public static String genDynEmbedRsrcRef(String tagName, boolean endTag, boolean emptyElement, String[] attrPairs, String urlAttr, String baseURL, String file)
	{
		return "document.write(\"" + genDynEmbedRsrcString(tagName, endTag, emptyElement, attrPairs, urlAttr, baseURL, file) + "\");";
	}

	/** Writes the comma before a member of a literal unless the member is the first of it. */
	private void sep()
	{
		char c = lastSignificantChar();
		if (c != 0 && c != '{' && c != '[' && c != ',')
			mBuffer.append(',');
	}
}
