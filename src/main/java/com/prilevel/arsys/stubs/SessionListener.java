package com.prilevel.arsys.stubs;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.support.SessionWrapper;
import com.prilevel.arsys.support.Validator;

import jakarta.servlet.http.HttpSession;
import jakarta.servlet.http.HttpSessionEvent;
import jakarta.servlet.http.HttpSessionListener;

/**
 * This class is used to track the creation and destruction
 * of session object
 */

public class SessionListener implements HttpSessionListener
{
    private static final Log MLog = Log.get( 2 );

	/**
	 * Notification that a session is being created.
	 */
	public void sessionCreated( HttpSessionEvent aHttpSessionEvent )
	{
		// Record the session end time and timeout when auto refresh is excluded from the session timeout

		int aSessTimeout = Configuration.getInstance().getSessionTimeoutInMinutes();
		// A timeout of zero still records both attributes, with the end time equal to creation
		// time.
		if(aSessTimeout >= 0 && Configuration.getInstance().excludeAutoRefreshForSessionTimeout())
		{
			HttpSession aHTS = aHttpSessionEvent.getSession() ;
			// The long multiplier keeps minutes-to-milliseconds in long arithmetic, e.g. 30
			// minutes adds 1,800,000 ms to now.
			aHTS.setAttribute("SessionEndTimeStamp", new Long(System.currentTimeMillis() + (aSessTimeout * 60000L)));
			aHTS.setAttribute("SessionTimeOutInMillis", new Long(aSessTimeout * 60000L));
		}
    }

	/**
	* Notification that a session is about to be invalidated.
	* @param aHttpSessionEvent the notification event
	*/
	public void sessionDestroyed( HttpSessionEvent aHttpSessionEvent )
	{
        SessionData sessData = (SessionData)aHttpSessionEvent.getSession().getAttribute(
                "com.prilevel.arsys.stubs.sessionData" );
        // Sessions that never stored session data are not logged but are still removed from the
        // session map.
        if(sessData != null) {
            MLog.severe( "SessionListener: Session Invalidated for " + sessData.getUserName() + ", session id: " + Validator.maskString( sessData.getID(), 3 ) );
        }
        // Remove the one that is created for the current session
		SessionWrapper.getInstance().removeSessionMap( aHttpSessionEvent.getSession() );
	}
}
