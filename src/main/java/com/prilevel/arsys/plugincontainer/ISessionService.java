package com.prilevel.arsys.plugincontainer;

import jakarta.servlet.http.HttpSession;

import java.util.Enumeration;

/**
 * This service is used to keep attributes in an HTTP session.
 */
public interface ISessionService {


    /**
     * The session is passed on every call rather than stored, so one instance can serve many
     * sessions.
     */
    public Object getAttribute(HttpSession session, String key);

    public void setAttribute(HttpSession session, String key, Object value);

    public void removeAttribute(HttpSession session, String key);

    public Enumeration<String> getAttributeNames(HttpSession session);
}
