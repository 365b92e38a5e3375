package com.prilevel.arsys.share;

/**
 * Builds JavaScript text: statements, functions, and object and list literals whose properties
 * are written with their values escaped. Every method returns the writer, so calls chain.
 */
public class JSWriter extends WebWriter
{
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
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes a whole statement (the text and its ";"). */
	public JSWriter statement(String s)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Starts a statement with the text; endStatement ends it. */
	public JSWriter startStatement(String s)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public JSWriter endStatement()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Starts a function of the name and parameter list; endFunction ends it. */
	public JSWriter startFunction(String name, String params)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Starts a function assigned to a property of this ("this.name=function(params){"). */
	public JSWriter startThisFunction(String name, String params)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public JSWriter endFunction()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Opens an object literal ("{"). */
	public JSWriter openObj()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public JSWriter closeObj()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Opens a list literal ("["). */
	public JSWriter openList()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public JSWriter closeList()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the separator between list elements. */
	public JSWriter listSep()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes a list element or property name as a string literal. */
	public JSWriter property(String value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes a property of the open object, the value as an escaped string literal. */
	public JSWriter property(String name, String value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public JSWriter property(String name, int value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public JSWriter property(String name, boolean value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes a property whose value is the script another writer built. */
	public JSWriter property(String name, JSWriter value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes a property whose string value will be put into HTML by the client, escaped for that. */
	public JSWriter propertyDestinedForHTML(String name, String value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The text URL-encoded for use in a script's URL. */
	public static String _urlencode(String s)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** A valid JavaScript function name made of the prefix, the text (its other characters encoded) and the suffix. */
	public static String makeJSFunctionName(String prefix, String text, String suffix)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * Script text (for document.write) of a resource element: the tag with its attribute name/value
	 * pairs (a null value: an attribute without value) and the URL attribute set to the base URL
	 * joined with the file; the two flags are the element's async and defer.
	 */
	public static String genDynEmbedRsrcString(String tagName, boolean async, boolean defer, String[] attrPairs, String urlAttr, String baseURL, String file)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** As genDynEmbedRsrcString, for an element that references its resource (a style sheet link). */
	public static String genDynEmbedRsrcRef(String tagName, boolean async, boolean defer, String[] attrPairs, String urlAttr, String baseURL, String file)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
