package com.prilevel.arsys.goat;

import com.prilevel.arsys.share.JSWriter;

import java.io.Serializable;

/**
 * An AR keyword ($USER$, $DATE$, $SERVER$, ...) with its index and data type, and the JavaScript
 * of a form's keywords.
 */
public class Keyword implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mIndex;
	private int mType;

	/** The keyword of a name such as "$USER$", or null. */
	public static Keyword getKeyword(String name)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the keyword values a form view's scripts read. */
	public static void emitKeywords(JSWriter jw, Form form, Form.ViewInfo view, String baseUrl) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server's number of the keyword. */
	public int getIndex()
	{
		return mIndex;
	}

	/** The AR data type of the keyword's value. */
	public int getType()
	{
		return mType;
	}
}
