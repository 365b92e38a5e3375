package com.prilevel.arsys.support;

import jakarta.servlet.http.HttpSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds attributes per HTTP session outside the session itself, keyed by session id. The map of
 * a session lives until removeSessionMap is called for it.
 */
public class SessionWrapper
{
	private static final SessionWrapper mInstance = new SessionWrapper();

	private final Map<String, Map<String, Object>> mSessionMaps = new ConcurrentHashMap<>();

	private SessionWrapper()
	{
	}

	public static SessionWrapper getInstance()
	{
		return mInstance;
	}

	public Object getAttribute(HttpSession session, String name)
	{
		Map<String, Object> map = mSessionMaps.get(session.getId());
		return map == null ? null : map.get(name);
	}

	/**
	 * A null value removes the attribute.
	 */
	public void setAttribute(HttpSession session, String name, Object value)
	{
		Map<String, Object> map = mSessionMaps.computeIfAbsent(session.getId(), id -> new ConcurrentHashMap<>());
		if (value == null)
			map.remove(name);
		else
			map.put(name, value);
	}

	public void removeSessionMap(HttpSession session)
	{
		mSessionMaps.remove(session.getId());
	}
}
