package com.prilevel.arsys.stubs;

import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.preferences.ARUserPreferences;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.TraceLogHandlerImpl;
import com.prilevel.arsys.support.RandomGenerator;
import com.prilevel.arsys.support.Validator;

import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The web session of one user: who they are, their locale and tenant, and their logins to the AR
 * System servers, made when first asked. It is kept in the HttpSession under the attribute
 * "com.prilevel.arsys.stubs.sessionData", and bound to the thread that serves one of its requests
 * (set/get).
 */
public class SessionData
{
	private static final Log MLog = Log.get(2);

	private static final ThreadLocal<SessionData> MCurrent = new ThreadLocal<>();
	private static final ThreadLocal<Boolean> MRestCall = new ThreadLocal<>();
	private static final ThreadLocal<Boolean> MAdminContext = new ThreadLocal<>();
	private static final ThreadLocal<String> MActivelinkExecId = new ThreadLocal<>();

	private final String mUserName;
	private final String mPassword;
	private final String mAuthentication;
	private final String mTimeZone;
	private final String mTenant;
	private final String mID;
	private final String mClientAddress;
	private final String mAttSessID = randomId();
	private final String mSecureToken = randomId();
	private String mLocale;
	private String mTRCoreId;
	private String mRequestURI;
	private String mWorkflowLog;
	private boolean mLoggedOut;
	private int mFormRequestCount;
	private ARUserPreferences mPreferences;
	private final Map<String, ServerLogin> mLogins = new HashMap<>();

	/**
	 * id is the HTTP session's id; clientAddress the address the user comes from (the mid tier's
	 * own for its service sessions). A null locale is the JVM's.
	 */
	public SessionData(String userName, String password, String authentication, String locale,
			String timeZone, String tenant, String id, String clientAddress)
	{
		mUserName = userName;
		mPassword = password;
		mAuthentication = authentication;
		mLocale = locale != null ? locale : Locale.getDefault().toString();
		mTimeZone = timeZone;
		mTenant = tenant;
		mID = id;
		mClientAddress = clientAddress;
	}

	private static String randomId()
	{
		try {
			return RandomGenerator.generateRandomId("SHA1PRNG", 20);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The session data bound to this thread, or null. */
	public static SessionData get()
	{
		return MCurrent.get();
	}

	/** As get(); for callers such as logging that must not fail when no session is bound. */
	public static SessionData tryGet()
	{
		return MCurrent.get();
	}

	/** Binds the session data to this thread; null unbinds it. */
	public static void set(SessionData sessionData)
	{
		if (sessionData == null)
			MCurrent.remove();
		else
			MCurrent.set(sessionData);
	}

	/** Whether this thread serves a REST call. */
	public static boolean isRestCall()
	{
		return Boolean.TRUE.equals(MRestCall.get());
	}

	public static void setRestCall(boolean restCall)
	{
		MRestCall.set(restCall);
	}

	/** While true, getServerLogin gives this thread the administrator's logins. */
	public static void setAdminContext(boolean adminContext)
	{
		MAdminContext.set(adminContext);
	}

	/** The id of the client's active link run that this thread's request belongs to (null: none). */
	public static void setActivelinkExecId(String execId)
	{
		MActivelinkExecId.set(execId);
	}

	/**
	 * The session's login to the server, made from the session's user name, password and
	 * authentication and verified when first asked. In an admin context it is the administrator's
	 * login. A logged-out session has no logins (error 9201).
	 */
	public ServerLogin getServerLogin(String server) throws GoatException
	{
		if (Boolean.TRUE.equals(MAdminContext.get()))
			return ServerLogin.getAdmin(server, mLocale);
		synchronized (this) {
			if (mLoggedOut)
				throw new GoatException(ARMidTierErrors.AR_ERROR_INVALID_SESSION);
			ServerLogin login = mLogins.get(server.toLowerCase());
			if (login == null) {
				login = new ServerLogin(mUserName, mPassword, mAuthentication, mLocale, server);
				login.setTimeZone(mTimeZone);
				login.verify();
				mLogins.put(server.toLowerCase(), login);
				MLog.fine("SessionData: " + mUserName + " logged in on " + server + ", session id: " + Validator.maskString(mID, 3));
			} else {
				TraceLogHandlerImpl.gethandler().setARTraceId(login);
			}
			return login;
		}
	}

	public String getUserName()
	{
		return mUserName;
	}

	public String getID()
	{
		return mID;
	}

	public String getLocale()
	{
		return mLocale;
	}

	/** Also the locale of the session's logins from now on. */
	public synchronized void setLocale(String locale)
	{
		mLocale = locale;
		for (ServerLogin login : mLogins.values())
			login.setLocale(locale);
	}

	public String getTenant()
	{
		return mTenant;
	}

	/** An id of the session for the keys of its attachments; unlike the session id it may be shown. */
	public String getAttSessID()
	{
		return mAttSessID;
	}

	/** The token that the session's requests carry in the header "st" when security tokens are on. */
	public String getSecureToken()
	{
		return mSecureToken;
	}

	public String getTRCoreId()
	{
		return mTRCoreId;
	}

	public void setTRCoreId(String coreId)
	{
		mTRCoreId = coreId;
	}

	/** The URI of the REST request the session serves now (null between requests). */
	public void setRequestURI(String uri)
	{
		mRequestURI = uri;
	}

	/** The workflow log the client posted last, for the form. */
	public void setWorkflowLogToForm(String log)
	{
		mWorkflowLog = log;
	}

	/** The session locale's short, medium and long date patterns, for parsing typed dates. */
	public String[] getDateParsePatterns()
	{
		Locale locale = toLocale(mLocale);
		String[] patterns = new String[3];
		for (int style = DateFormat.SHORT, i = 0; i < 3; style--, i++)
			patterns[i] = ((SimpleDateFormat)DateFormat.getDateInstance(style, locale)).toPattern();
		return patterns;
	}

	/** The session locale's short and medium time patterns, for parsing typed times. */
	public String[] getTimeParsePatterns()
	{
		Locale locale = toLocale(mLocale);
		return new String[] { ((SimpleDateFormat)DateFormat.getTimeInstance(DateFormat.SHORT, locale)).toPattern(),
				((SimpleDateFormat)DateFormat.getTimeInstance(DateFormat.MEDIUM, locale)).toPattern() };
	}

	private static Locale toLocale(String locale)
	{
		return Locale.forLanguageTag(locale.replace('_', '-'));
	}

	/** How the session logs in on each server (user name, authentication, port, locale). */
	public ServerLoginHost getLoginHost()
	{
		return new ServerLoginHost(mUserName, mAuthentication, mLocale);
	}

	/** The user's preferences (read from the preference server when first asked). */
	public synchronized ARUserPreferences getPreferences()
	{
		if (mPreferences == null) {
			mPreferences = new ARUserPreferences(mUserName);
			mPreferences.setMTenant(mTenant);
		}
		return mPreferences;
	}

	/**
	 * Logs the session's logins out, so that the servers release their licences; the session
	 * stays and logs in again when it next needs a server.
	 */
	public void releaseLicenses()
	{
		List<ServerLogin> logins;
		synchronized (this) {
			logins = new ArrayList<>(mLogins.values());
			mLogins.clear();
		}
		for (ServerLogin login : logins)
			login.logout();
		MLog.fine("SessionData: released the licences of " + mUserName + ", session id: " + Validator.maskString(mID, 3));
	}

	public synchronized boolean isLoggedOut()
	{
		return mLoggedOut;
	}

	/** A request that uses the session begins; see dispose. */
	public synchronized void incrFormRequestCount()
	{
		mFormRequestCount++;
	}

	/** A request that uses the session ends; the last one after a deferred dispose logs the session out. */
	public void decrFormRequestCount()
	{
		boolean last;
		synchronized (this) {
			last = --mFormRequestCount == 0 && mLoggedOut;
		}
		if (last)
			dispose(true);
	}

	/**
	 * Ends the session: it is logged out and its logins to the servers are logged out. With
	 * immediate false, while requests still use the session (incrFormRequestCount), the logins
	 * are logged out when the last of them ends.
	 */
	public void dispose(boolean immediate)
	{
		List<ServerLogin> logins;
		synchronized (this) {
			mLoggedOut = true;
			if (!immediate && mFormRequestCount > 0)
				return;
			logins = new ArrayList<>(mLogins.values());
			mLogins.clear();
		}
		for (ServerLogin login : logins)
			login.logout();
		if (mTRCoreId != null)
			TraceLogHandlerImpl.gethandler().remove(mTRCoreId);
		MLog.fine("SessionData: disposed the session of " + mUserName + " from " + mClientAddress + ", session id: " + Validator.maskString(mID, 3));
	}
}
