package com.prilevel.arsys.share;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.Util;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The settings of one back-end server that the web tier needs (version, server time, case
 * sensitivity, attachment limits and filters, home page form), read from the server's
 * information and kept, one instance a server.
 */
public class ServerInfo
{
	/*
	 * The server information codes the web tier reads: those the API names, and the attachment
	 * settings.
	 */
	private static final int DB_TYPE = com.prilevel.arsys.api.ServerInfo.DB_TYPE;
	private static final int VERSION = com.prilevel.arsys.api.ServerInfo.VERSION;
	private static final int CASE_SENSITIVE = com.prilevel.arsys.api.ServerInfo.CASE_SENSITIVE;
	private static final int SERVER_TIME = com.prilevel.arsys.api.ServerInfo.SERVER_TIME;
	/** The form the server opens first: its home page. */
	private static final int INIT_FORM = com.prilevel.arsys.api.ServerInfo.INIT_FORM;
	private static final int MAX_ATTACH_SIZE = 300;
	private static final int ATTACH_DISP_FILTER = 301;
	private static final int ATTACH_DISP_LIST = 302;
	private static final int ATTACH_EXP_LIST = 303;
	private static final int ATTACH_EXT_FILTER = 304;
	private static final int ATTACH_EXT_LIST = 305;
	private static final int[] CODES = { DB_TYPE, VERSION, CASE_SENSITIVE, SERVER_TIME, INIT_FORM, MAX_ATTACH_SIZE, ATTACH_DISP_FILTER,
			ATTACH_DISP_LIST, ATTACH_EXP_LIST, ATTACH_EXT_FILTER, ATTACH_EXT_LIST };

	private static final Map<String, ServerInfo> MServers = new ConcurrentHashMap<String, ServerInfo>();
	private static final Pattern MVersionNumber = Pattern.compile("(\\d+)\\.(\\d+)(?:\\.(\\d+))?");

	private final Map<Integer, Value> mValues = new ConcurrentHashMap<Integer, Value>();
	/** The server's clock minus this machine's when the information was read (ms). */
	private final long mTimeOffset;

	private ServerInfo(String server) throws GoatException
	{
		try
		{
			com.prilevel.arsys.api.ServerInfo[] info = Util.ARGetServerInfo(ServerLogin.getAdmin(server), CODES);
			for (com.prilevel.arsys.api.ServerInfo i : info == null ? new com.prilevel.arsys.api.ServerInfo[0] : info)
				if (i != null && i.getValue() != null && i.getValue().getValue() != null)
					mValues.put(Integer.valueOf(i.getOperation()), i.getValue());
		}
		catch (ARException e)
		{
			throw new GoatException(e);
		}
		long serverSeconds = number(SERVER_TIME, 0);
		mTimeOffset = serverSeconds == 0 ? 0 : serverSeconds * 1000 - System.currentTimeMillis();
	}

	/** The server's information, read when first asked and kept. */
	public static ServerInfo get(String server) throws GoatException
	{
		return get(server, false);
	}

	/** The server's information; refresh true reads it again from the server. */
	public static ServerInfo get(String server, boolean refresh) throws GoatException
	{
		String key = server.toLowerCase();
		ServerInfo info = refresh ? null : MServers.get(key);
		if (info == null)
		{
			info = new ServerInfo(server);
			MServers.put(key, info);
		}
		return info;
	}

	private String text(int code, String dflt)
	{
		Value v = mValues.get(Integer.valueOf(code));
		return v == null ? dflt : v.getValue().toString();
	}

	/** A number of the information (a timestamp as its seconds), or the default. */
	private long number(int code, long dflt)
	{
		Value v = mValues.get(Integer.valueOf(code));
		Object value = v == null ? null : v.getValue();
		if (value instanceof Timestamp)
			return ((Timestamp)value).getValue();
		if (value instanceof Number)
			return ((Number)value).longValue();
		try
		{
			return value == null ? dflt : Long.parseLong(value.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return dflt;
		}
	}

	/** The server's current time (ms), by its clock when it reported its time, else by this machine's. */
	public long getServerTime()
	{
		return System.currentTimeMillis() + mTimeOffset;
	}

	/** Whether the server compares text case-sensitively (case sensitivity 1). */
	public boolean isCaseSensitive()
	{
		return number(CASE_SENSITIVE, 0) == 1;
	}

	/** The server's version as a number (for example 91000 for 9.1.00), 0 when it tells none. */
	public int getVersionAsNumber()
	{
		Matcher version = MVersionNumber.matcher(text(VERSION, ""));
		if (!version.find())
			return 0;
		int patch = version.group(3) == null ? 0 : Integer.parseInt(version.group(3));
		return Integer.parseInt(version.group(1)) * 10000 + Integer.parseInt(version.group(2)) * 1000 + patch;
	}

	/** The server's database type. */
	public String getDBType()
	{
		return text(DB_TYPE, null);
	}

	/** The largest attachment the server accepts (bytes, 0: no limit). */
	public int getMaxAttachSize()
	{
		return (int)number(MAX_ATTACH_SIZE, 0);
	}

	/** How the display list of attachment types applies (0: not at all, 1: allow listed, 2: refuse listed). */
	public int getAttachDispFilter()
	{
		return (int)number(ATTACH_DISP_FILTER, 0);
	}

	public String getAttachDispList()
	{
		return text(ATTACH_DISP_LIST, "");
	}

	/** The schema(field id) pairs that the attachment extension filter does not apply to. */
	public String getAttachExpList()
	{
		return text(ATTACH_EXP_LIST, "");
	}

	/** How the extension list applies to uploads (1: allow only listed, 2: refuse listed, other: none). */
	public int getAttachExtFilter()
	{
		return (int)number(ATTACH_EXT_FILTER, 0);
	}

	/** The comma-separated list of attachment file extensions. */
	public String getAttachExtList()
	{
		return text(ATTACH_EXT_LIST, "");
	}

	/** The form the server names as the home page, or null. */
	public String getHomepageSchema()
	{
		return text(INIT_FORM, null);
	}
}
