package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.io.Serializable;

/**
 * An AR keyword ($USER$, $DATE$, $SERVER$, ...) with its index and data type, and the JavaScript
 * of a form's keywords. The index of a keyword is the server's number of it plus one; index 0 is
 * $NULL$.
 */
public class Keyword implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The keywords by index: name and data type. */
	private static final Keyword[] MKeywords = {
		new Keyword(0, "$NULL$", DataType.NULL),
		new Keyword(1, "$DEFAULT$", DataType.CHAR),
		new Keyword(2, "$USER$", DataType.CHAR),
		new Keyword(3, "$TIMESTAMP$", DataType.TIME),
		new Keyword(4, "$TIME$", DataType.TIME_OF_DAY),
		new Keyword(5, "$DATE$", DataType.DATE),
		new Keyword(6, "$SCHEMA$", DataType.CHAR),
		new Keyword(7, "$SERVER$", DataType.CHAR),
		new Keyword(8, "$WEEKDAY$", DataType.INTEGER),
		new Keyword(9, "$GROUPS$", DataType.CHAR),
		new Keyword(10, "$OPERATION$", DataType.CHAR),
		new Keyword(11, "$HARDWARE$", DataType.CHAR),
		new Keyword(12, "$OS$", DataType.CHAR),
		new Keyword(13, "$DATABASE$", DataType.CHAR),
		new Keyword(14, "$LASTID$", DataType.CHAR),
		new Keyword(15, "$LASTCOUNT$", DataType.INTEGER),
		new Keyword(16, "$VERSION$", DataType.CHAR),
		new Keyword(17, "$VUI$", DataType.CHAR),
		new Keyword(18, "$GUIDETEXT$", DataType.CHAR),
		new Keyword(19, "$FIELDHELP$", DataType.CHAR),
		new Keyword(20, "$GUIDE$", DataType.CHAR),
		new Keyword(21, "$APPLICATION$", DataType.CHAR),
		new Keyword(22, "$LOCALE$", DataType.CHAR),
		new Keyword(23, "$CLIENT-TYPE$", DataType.INTEGER),
		new Keyword(24, "$SCHEMA-ALIAS$", DataType.CHAR),
		new Keyword(25, "$ROWSELECTED$", DataType.INTEGER),
		new Keyword(26, "$ROWCHANGED$", DataType.INTEGER),
		new Keyword(27, "$BROWSER$", DataType.CHAR),
		new Keyword(28, "$VUI-TYPE$", DataType.INTEGER),
		new Keyword(29, "$TCPPORT$", DataType.INTEGER),
		new Keyword(30, "$HOMEURL$", DataType.CHAR),
		new Keyword(31, "$ROLES$", DataType.CHAR),
		new Keyword(32, "$EVENTTYPE$", DataType.CHAR)
	};

	private int mIndex;
	private int mType;
	private final String mName;

	private Keyword(int index, String name, DataType type)
	{
		mIndex = index;
		mName = name;
		mType = type.toInt();
	}

	/** The keyword of a name such as "$USER$", or null. */
	public static Keyword getKeyword(String name)
	{
		for (Keyword keyword : MKeywords)
			if (keyword.mName.equals(name))
				return keyword;
		return null;
	}

	/** The keyword of the server's keyword (its number is one less than the index), or null. */
	public static Keyword getKeyword(com.prilevel.arsys.api.Keyword keyword)
	{
		int index = keyword.toInt() + 1;
		return index < MKeywords.length ? MKeywords[index] : null;
	}

	/**
	 * Writes the keyword values a form view's scripts read, as the object this.Keywords (keyword
	 * name without the dollars: value): the form's server, name, alias and view, the user and the
	 * locale, and the base URL of the web application as $HOMEURL$.
	 */
	public static void emitKeywords(JSWriter jw, Form form, Form.ViewInfo view, String baseUrl) throws GoatException
	{
		ServerLogin login = form.getServerLogin();
		SessionData session = SessionData.get();
		jw.startStatement("this.Keywords=").openObj();
		jw.property("SERVER", form.getServerName());
		jw.property("SCHEMA", form.getName());
		jw.property("SCHEMA_ALIAS", view.mAliasSingular != null ? view.mAliasSingular : form.getName());
		jw.property("VUI", view.getLabel());
		jw.property("USER", session != null ? session.getUserName() : login.getUser());
		jw.property("LOCALE", session != null ? session.getLocale() : login.getLocale());
		jw.property("APPLICATION", form.getAppName());
		jw.property("HOMEURL", baseUrl);
		jw.closeObj().endStatement();
	}

	/** The index of the keyword (the server's number of it plus one). */
	public int getIndex()
	{
		return mIndex;
	}

	/** The AR data type of the keyword's value. */
	public int getType()
	{
		return mType;
	}

	/** The keyword as it is written, "$USER$". */
	@Override
	public String toString()
	{
		return mName;
	}
}
