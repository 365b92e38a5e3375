package com.prilevel.arsys.stubs;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.AccessNameID;
import com.prilevel.arsys.api.NameID;
import com.prilevel.arsys.api.RoleInfo;
import com.prilevel.arsys.api.Util;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.share.TraceLogHandlerImpl;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A login of the web tier to one AR System server: the session user's (SessionData.getServerLogin)
 * or the mid tier's administrator login "MidTier Service" (getAdmin).
 */
public class ServerLogin extends ARServerUser
{
	private static final Map<String, ServerLogin> MAdmins = new ConcurrentHashMap<>();
	private static String MServerAddress;

	private String mPermissionsKey;

	/** A login with the port configured for the server, which must be configured; verify() logs it in. */
	ServerLogin(String user, String password, String authentication, String locale, String server) throws GoatException
	{
		super(user, password, locale, server);
		setAuthentication(authentication == null ? "" : authentication);
		Configuration.ServerInformation info = getServerInformation(server);
		if (info == null)
			throw new GoatException(ARMidTierErrors.AR_ERROR_CONFIG_SERVER_NOT_CONFIGURED, server);
		if (info.getPort() > 0)
			setPort(info.getPort());
	}

	/** Logs in on the server (verifies the user); a refusal is a GoatException with the server's status. */
	void verify() throws GoatException
	{
		TraceLogHandlerImpl.gethandler().setARTraceId(this);
		try {
			login();
		} catch (ARException e) {
			throw new GoatException(e);
		}
	}

	public static ServerLogin getAdmin(String server) throws GoatException
	{
		return getAdmin(server, null);
	}

	/**
	 * The administrator login to the server, with the configured admin password, one per server
	 * and locale, made and verified when first asked. A server that is not configured is refused.
	 */
	public static ServerLogin getAdmin(String server, String locale) throws GoatException
	{
		String password = Configuration.getInstance().getARServerPassword(server);
		String key = server.toLowerCase() + "/" + locale;
		ServerLogin admin = MAdmins.get(key);
		// a changed admin password in the configuration makes a new login
		if (admin == null || admin.getPassword() == null || !password.equals(admin.getPassword().toString())) {
			admin = new ServerLogin("MidTier Service", password, null, locale, server);
			admin.verify();
			MAdmins.put(key, admin);
		}
		TraceLogHandlerImpl.gethandler().setARTraceId(admin);
		return admin;
	}

	/** The configured connection settings of the server (port, RPC number), or null when it is not configured. */
	public static Configuration.ServerInformation getServerInformation(String server)
	{
		return Configuration.getInstance().getServerInformation(server);
	}

	/** The IP address of the host the mid tier runs on. */
	public static synchronized String getMT_Server_Address()
	{
		if (MServerAddress == null) {
			try {
				MServerAddress = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
				MServerAddress = InetAddress.getLoopbackAddress().getHostAddress();
			}
		}
		return MServerAddress;
	}

	/**
	 * Equal for logins with equal permissions on the server: administrators share one key, other
	 * users share it with the users of the same groups (a user whose groups the server does not tell
	 * has a key of their own). Cached objects built for the permissions are kept under it.
	 */
	public String getPermissionsKey()
	{
		if (mPermissionsKey == null) {
			String groups = getUserGroupIDsKeyword();
			mPermissionsKey = getAdminFlag() ? "admin" : groups != null ? groups : "user:" + getUser();
		}
		return mPermissionsKey;
	}

	/**
	 * The keyword value of the user's roles in the application (the roles keyword of
	 * qualifications): the role names, ';'-separated; null without an application or when the
	 * server cannot tell.
	 */
	public String getUserRolesKeyword(String application)
	{
		if (application == null || application.isEmpty())
			return null;
		List<String> roles = new ArrayList<>();
		try {
			for (RoleInfo role : Util.ARGetListRole(this, new NameID(application), new AccessNameID(getUser()), null))
				roles.add(role.getRoleName());
		} catch (ARException e) {
			return null;
		}
		return String.join(";", roles);
	}
}
