package com.prilevel.arsys.arreport;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ServerInfo;
import com.prilevel.arsys.api.Util;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The character sets used for exported data and attachment names, by server.
 */
public class CharsetsExport
{
	/** The character set of each server read so far ("": the server tells none), by lowercased name. */
	private static final Map<String, String> MServerCharsets = new ConcurrentHashMap<String, String>();

	/**
	 * The character set that the server uses (for attachment names), or null when it is not known:
	 * the part after the "." of the server's language setting (as en_US.UTF-8), read once.
	 */
	public static String getUseServer(String server)
	{
		if (server == null)
			return null;
		String charset = MServerCharsets.computeIfAbsent(server.toLowerCase(), key -> readServerCharset(server));
		return charset == null || charset.isEmpty() ? null : charset;
	}

	private static String readServerCharset(String server)
	{
		try {
			ServerInfo[] info = Util.ARGetServerInfo(ServerLogin.getAdmin(server), new int[] { ServerInfo.SERVER_LANG });
			String language = info == null || info.length == 0 || info[0] == null || info[0].getValue() == null ? null : info[0].getValue().toString();
			int dot = language == null ? -1 : language.indexOf('.');
			return dot < 0 ? "" : language.substring(dot + 1).trim();
		} catch (ARException | GoatException e) {
			// not kept: asked again next time
			return null;
		}
	}
}
