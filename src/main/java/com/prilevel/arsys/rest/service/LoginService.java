/*
 * Handles session work for REST callers: login with building of the login result, returning data
 * for an existing session, invalidating a session and releasing a license. Each public method
 * marks the thread's SessionData as serving a REST call. Each one resets that flag in a finally
 * block through the shared singleton, so the flag is cleared even when the servlet helpers throw.
 * Authentication is delegated to LoginServlet.doThePost and Login.establishSession. The result is
 * then filled from the home server and from Configuration settings. Sessions keep their
 * SessionData under the attribute "com.prilevel.arsys.stubs.sessionData".
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatServerMessage;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.AuthenticationRequest;
import com.prilevel.arsys.rest.domain.AuthenticationResult;
import com.prilevel.arsys.session.LicenseReleaseServlet;
import com.prilevel.arsys.session.Login;
import com.prilevel.arsys.session.LoginServlet;
import com.prilevel.arsys.session.UserCredentials;
import com.prilevel.arsys.share.ServerInfo;
import com.prilevel.arsys.stubs.HomeServlet;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.support.Validator;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;

public class LoginService extends Service {

  /**
   * Static logger for this class, taken from Log.get with the number 14.
   */
  protected static Log MLog = Log.get(14);
  /**
   * Eager singleton; each method calls resetIsRest on it in its finally block.
   */
  private static LoginService service = new LoginService();

  public static synchronized LoginService get() {
    return service;
  }

  public AuthenticationResult authenticateAndInitSession(HttpServletRequest request,
      HttpServletResponse response, AuthenticationRequest authRequest) throws GoatException, ServletException,
      IOException {

    MLog.log(Level.FINE, String.format("Starting LoginService:authenticateAndInitSession with authRequest %s", authRequest));
    // Set before any login work and cleared in finally.
    SessionData.setRestCall(true);

    AuthenticationResult authResult = null;
    try {
      authResult = new AuthenticationResult();
      authResult.setUser(authRequest.getUserName());

      // Authenticates with the request's user name, password and auth string. An exception here
      // propagates after the finally reset, so no result is returned.
      GoatServerMessage[] serverMsgs = LoginServlet.doThePost(
          request,
          response,
          new UserCredentials(authRequest.getUserName(), authRequest
              .getPassword(), authRequest.getAuthString()));
      Login.establishSession(request, response);

      String messagesString = null;

      // Messages are joined with Arrays.toString, for example two messages give "[m1, m2]". The
      // result type comes from the last message only.
      if (serverMsgs != null && serverMsgs.length > 0) {
        messagesString = Arrays.toString(serverMsgs);

        if ((messagesString != null) && !messagesString.isEmpty()) {
          authResult.getInfo().setMessage(messagesString);
        }

        authResult.getInfo().setType(serverMsgs[serverMsgs.length - 1].getMessageType());
      }

      String homeServer = HomeServlet.getHomeServer();
      authResult.setHomeServer(homeServer);

      // Send the generated serverSynchCachedIds to Client in Map
      Map<String, String> cacheIds = generateServerSynchCacheIdMap(authResult.getUser());
      // The cache-id map is passed with the current SessionData to setSecurityToken before it is
      // placed in the result.
      setSecurityToken(cacheIds, SessionData.get());
      authResult.setServerSynchCacheIdMap(cacheIds);
      try {
        // If the home server's homepage schema cannot be looked up, the home form is left null and
        // the login still counts as successful.
        authResult.setHomeForm(ServerInfo.get(homeServer).getHomepageSchema());
      } catch (Exception ignore) {
        authResult.setHomeForm(null);
      }
      authResult.setStatus(true);
      // The default text is used only when no server message text was recorded.
      if ((authResult.getInfo().getMessage() == null)
          || (authResult.getInfo().getMessage().trim().isEmpty())) {
        authResult.getInfo().setMessage("Authentication Successful");
      }
      String defaultServer = Configuration.getInstance().getHomePageServer();
      // A configured server name is replaced by its long name; a null or blank value is passed on
      // as it is.
      if (defaultServer != null && defaultServer.trim().length() != 0) {
        defaultServer = Configuration.getInstance().getLongName(defaultServer);
      }
      authResult.setDefaultServer(defaultServer);

      // PV-Menu debounce time
      authResult.setDebounceTime(Configuration.getInstance().getPVMenuDebounceTime());
      // transparentOverlay Timer behaviour
      authResult.setTransparentOverlayCloseTimer(Configuration.getInstance().getTransparentOverlayCloseTimer());
      // Attachment Timer durations
      authResult.setAttachmentTimer(Configuration.getInstance().getPVAttachmentTime());
      authResult.setRetainPlaintTxtFormattingInRTF(Configuration.getInstance().retainPlaintTxtFormattingInRTF());
      // Session Timeout popup enablement for PV pages
      authResult.setSessionTimeoutPopupEnabled(Configuration.getInstance().isSessionTimeoutPopupEnabledPV());
	  authResult.setReloadOnSessExpiry(Configuration.getInstance().isReloadOnSessExpiry());
      // Loader behaviour
      authResult.setLoaderEnablementOnWait(Configuration.getInstance().isLoaderEnablementOnWait());
    } finally {
      // Runs on success and on failure, so the REST flag set above is always cleared.
      service.resetIsRest();
    }

    return authResult;
  }

  public AuthenticationResult getSessionData(HttpServletRequest request,
          HttpServletResponse response) throws GoatException, ServletException,
          IOException {

      MLog.log(Level.FINE, String.format("Starting RSSO ENABLED: getSessionData"));

      AuthenticationResult authResult = null;
      SessionData sessionData = null;

      try {
          // getSession(false) checks for a session without creating one.
          HttpSession session = request.getSession(false);
          if (session != null) {
              sessionData = (SessionData) session
                      .getAttribute("com.prilevel.arsys.stubs.sessionData");
          }

          // When there is no session or no stored SessionData, a session is established from the
          // request, an HTTP session is created if needed, and the SessionData is stored in it.
          if (session == null || sessionData == null) {
              Login.establishSession(request, response);
              sessionData = SessionData.get();
              if (session == null) {
                  session = request.getSession(true);
              }
              session.setAttribute("com.prilevel.arsys.stubs.sessionData", sessionData);
          }

          authResult = new AuthenticationResult();
          authResult.setUser(sessionData.getUserName());
          // Here the flag is set only after the session is resolved, but the finally block still
          // resets it.
          SessionData.setRestCall(true);

          String homeServer = HomeServlet.getHomeServer();
          authResult.setHomeServer(homeServer);

          try {
              authResult.setHomeForm(ServerInfo.get(homeServer)
                      .getHomepageSchema());
          } catch (Exception ignore) {
              authResult.setHomeForm(null);
          }
          authResult.setStatus(true);
          if (authResult.getInfo().getMessage() == null
                  || authResult.getInfo().getMessage().trim().isEmpty()) {
              authResult.getInfo().setMessage("Authentication Successful");
          }
      } finally {
          service.resetIsRest();
      }

      return authResult;
  }


  public boolean invalidateSession(HttpServletRequest request)
      throws GoatException {

    SessionData.setRestCall(true);
    boolean result = false;
    try {
      HttpSession session = request.getSession(false);
      if (session != null) {
        SessionData sessionData = (SessionData) session.getAttribute("com.prilevel.arsys.stubs.sessionData");
        // Binds the stored SessionData, which may be null, to the current thread before it is
        // disposed.
        SessionData.set(sessionData);
        if (sessionData != null) {
          MLog.severe("LogoutResource: Session invalidated for: " +
              sessionData.getUserName() + ", session id: "+ Validator.maskString(session.getId(), 3));
          sessionData.dispose(true);
          // True only when SessionData was found and disposed; a session without it is still
          // invalidated but reports false.
          result = true;
        }

        session.invalidate();
      }
    } finally {
      service.resetIsRest();
    }
    return result;
  }

  public AuthenticationResult releaseLicense(HttpServletRequest request, HttpServletResponse response)
      throws GoatException, ServletException, IOException {
    MLog.log(Level.FINE, String.format("Starting releaseLicense"));
    AuthenticationResult authResult = null;

    try {

      SessionData.setRestCall(true);
      authResult = new AuthenticationResult();
      // The release work is done by the servlet; the returned result is a new AuthenticationResult
      // with no fields set here.
      LicenseReleaseServlet.doThePost(request, response);

    } finally {
      service.resetIsRest();
    }

    return authResult;
  }
}
