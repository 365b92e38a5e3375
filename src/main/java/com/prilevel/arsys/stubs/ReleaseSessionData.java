package com.prilevel.arsys.stubs;

import com.prilevel.arsys.support.SessionWrapper;

import jakarta.servlet.http.HttpSessionAttributeListener;
import jakarta.servlet.http.HttpSessionBindingEvent;

/**
 * This class releases the session data when its session attribute is removed.
 * The removeSessionMap call is made to drop the session's entry from the session wrapper.
 *
 */
public class ReleaseSessionData implements HttpSessionAttributeListener
{
    public void attributeAdded(HttpSessionBindingEvent se)
    {
        // Not interested
        return;
    }


    public void attributeRemoved(HttpSessionBindingEvent se)
    {
        String name = se.getName();
        // Only this attribute name triggers cleanup. Other attributes, and removals caused by
        // replacement, are ignored.
        if (name.equals("com.prilevel.arsys.stubs.sessionData")) {
            SessionData sess = (SessionData)se.getValue();
            if (sess != null) {
                // The removed value may be null, so dispose is skipped then. The session-map entry
                // is still dropped below.
                sess.dispose(false);
            }
            SessionWrapper.getInstance().removeSessionMap(se.getSession());
        }
    }


    public void attributeReplaced(HttpSessionBindingEvent se)
    {
        // Not interested
        return;
    }
}
