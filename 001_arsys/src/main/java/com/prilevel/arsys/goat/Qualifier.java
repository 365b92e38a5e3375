package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.goat.action.Expression;
import com.prilevel.arsys.stubs.ServerLogin;

import java.io.Serializable;

/**
 * A qualification of a table field, menu or workflow action, translated to an Expression for the
 * client and encoded as {qual, ids, extids}.
 */
public class Qualifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Expression mExpression;

	/** Translates a server's qualification. */
	public Qualifier(QualifierInfo qualifier, String server) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The qualification as an expression tree, or null when it is empty. */
	public Expression getExpression()
	{
		return mExpression;
	}

	/** The server's form of the qualification. */
	public QualifierInfo extractARQualifierInfo()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The JS literal {qual:"...",ids:[...],extids:[...]} of the qualification. */
	public String emitEncodedAsString() throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server's encoded string of a qualification. */
	public static String AREncodeARQualifierStruct(ServerLogin login, QualifierInfo qualifier) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** A qualification from the server's encoded string. */
	public static QualifierInfo ARDecodeARQualifierStruct(ServerLogin login, String encoded) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
