package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.Util;
import com.prilevel.arsys.goat.action.Expression;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A qualification of a table field, menu or workflow action, translated to an Expression for the
 * client and encoded as {qual, ids, extids}.
 */
public class Qualifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Expression mExpression;
	private final QualifierInfo mQualInfo;
	private final String mServer;

	/** Translates a server's qualification. */
	public Qualifier(QualifierInfo qualifier, String server) throws GoatException
	{
		this(qualifier, server, null);
	}

	/** Translates a server's qualification, its field references bound to the fields of the field map. */
	public Qualifier(QualifierInfo qualifier, String server, Map<Integer, Field> fieldMap) throws GoatException
	{
		mQualInfo = qualifier;
		mServer = server;
		mExpression = Expression.fromQualifier(qualifier, fieldMap);
	}

	/** The qualification as an expression tree, or null when it is empty. */
	public Expression getExpression()
	{
		return mExpression;
	}

	/** The server's form of the qualification. */
	public QualifierInfo extractARQualifierInfo()
	{
		return mQualInfo;
	}

	/**
	 * The JS literal {qual:"...",ids:[...],extids:[...]} of the qualification: its encoded form,
	 * encoded by the session's login to the server (else the administrator's), and the fields of
	 * the form on screen it reads.
	 */
	public String emitEncodedAsString() throws GoatException
	{
		SessionData session = SessionData.get();
		ServerLogin login = session != null ? session.getServerLogin(mServer) : ServerLogin.getAdmin(mServer);
		Set<Integer> ids = new TreeSet<Integer>();
		Set<Integer> extIds = new TreeSet<Integer>();
		if (mExpression != null)
			mExpression.collectFieldReferences(ids, extIds);
		JSWriter jw = new JSWriter();
		jw.openObj().property("qual", AREncodeARQualifierStruct(login, mQualInfo));
		jw.append(",ids:").append(ids.toString().replace(" ", ""));
		jw.append(",extids:").append(extIds.toString().replace(" ", ""));
		return jw.closeObj().toString();
	}

	/** The server's encoded string of a qualification ("" for none). */
	public static String AREncodeARQualifierStruct(ServerLogin login, QualifierInfo qualifier) throws GoatException
	{
		if (qualifier == null)
			return "";
		try {
			String encoded = Util.AREncodeARQualifierStruct(login, qualifier);
			return encoded == null ? "" : encoded;
		} catch (ARException e) {
			throw new GoatException(e);
		}
	}

	/** A qualification from the server's encoded string (null for an empty one). */
	public static QualifierInfo ARDecodeARQualifierStruct(ServerLogin login, String encoded) throws GoatException
	{
		if (encoded == null || encoded.length() == 0)
			return null;
		try {
			return Util.ARDecodeARQualifierStruct(login, encoded);
		} catch (ARException e) {
			throw new GoatException(e);
		}
	}

	@Override
	public String toString()
	{
		return "Qualifier[" + mExpression + "]";
	}
}
