/*
 * Serves the /auth endpoints for login, logout, an SSO and client-settings probe, license release,
 * keepalive and home-server lookup. Each handler creates a PWAResponseBuilder, hands the real work
 * to the LoginService held in a field, and wraps the outcome in a 200 response or an error
 * response (401 for the auth calls, 503 for keepalive and homeserver). Every handler except logout
 * calls loginService.destroy() in a finally block, so it runs after every outcome. Logout instead
 * ends, whatever happened, by expiring the request's cookies, setting the cache-control cookie and
 * tearing down the session data.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.AuthenticationRequest;
import com.prilevel.arsys.rest.domain.AuthenticationResult;
import com.prilevel.arsys.rest.domain.CacheHeaders;
import com.prilevel.arsys.rest.service.LoginService;
import com.prilevel.arsys.share.CacheDirectiveController;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.GoatServlet;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.support.Validator;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

import java.util.logging.Level;

@Path("/auth")
public class LoginResource {  

  private static Log MLog = Log.get(14);
  /**
   * Taken once per resource instance from LoginService.get(); the handlers release its per-request
   * state through destroy() in their finally blocks.
   */
  private LoginService loginService = LoginService.get();
  @POST
  @Path("login")    
  @Produces(MediaType.APPLICATION_JSON)
  public Response login(@Context HttpServletRequest request, 
                        @Context HttpServletResponse response, 
                        AuthenticationRequest authenticationRequest) throws ARException {
    PWAResponseBuilder pwaResponseBuilder = new PWAResponseBuilder();
    MLog.log(Level.INFO, "Login Request " + authenticationRequest);
    try {
      // Any exception from authentication or session setup is caught below and becomes a 401 whose
      // body carries the user name and the exception.
      AuthenticationResult authenticationResult = loginService.authenticateAndInitSession(request, response, authenticationRequest);
      return pwaResponseBuilder.buildSuccessResponse(authenticationResult);
    } catch (Exception e) {
      MLog.log(Level.SEVERE, "Authentication error, "+authenticationRequest.getUserName() , e); 
      AuthenticationResult message = new AuthenticationResult(false, authenticationRequest.getUserName(),e);
      return pwaResponseBuilder.buildUnAuthorizedErrorResponse(message);
    } finally{
        // Runs after the success or error response has been built, so cleanup happens on both
        // paths.
        loginService.destroy();  
    }           
  }
  
  @POST
  @Path("logout")  
  @Produces(MediaType.APPLICATION_JSON)
  public Response logout(@Context HttpServletRequest request, @Context HttpServletResponse response) throws ARException {
	  MLog.log(Level.INFO, "Logout Request for sessiondata:: user : " + (SessionData.get()!=null ? SessionData.get().getUserName() : ""));

	  Response jaxResponse = null;
	  PWAResponseBuilder pwaResponseBuilder = new PWAResponseBuilder();
	  boolean isSSOEnabled;
	  try {
		  // A false result without an exception leaves jaxResponse null, which the check after the
		  // try turns into a 401 with no body.
		  boolean result = loginService.invalidateSession(request);
		  Configuration config = Configuration.getInstance(TenantUtil.getTenantFromContext());
		  // SSO counts as enabled only when the configured authenticator string contains
		  // "RSSOAuthenticator"; a null authenticator means disabled.
		  isSSOEnabled = (config.getAuthenticator() != null) && (config.getAuthenticator().contains("RSSOAuthenticator"));
		  if(result) {
			  AuthenticationResult message = new AuthenticationResult(result);
			  message.setSSOEnabled(isSSOEnabled);
			  jaxResponse = pwaResponseBuilder.buildSuccessResponse(message);
			  MLog.log(Level.INFO, "Logout RSSO Request for sessiondata:: user : " + (SessionData.get()!=null ? SessionData.get().getUserName() : ""));
		  }
	  } catch (Exception e) {
		  MLog.log(Level.SEVERE, "Error in logout : =>", e); 
		  String user = "";
		  // The user name is read before teardownSessionData runs below, since that call clears
		  // the session data this relies on.
		  if (SessionData.get()!=null)
			  user = SessionData.get().getUserName();
		  AuthenticationResult message = new AuthenticationResult(false, user, e);
		  jaxResponse = pwaResponseBuilder.buildUnAuthorizedErrorResponse(message);
	  } 

	  // Reached when invalidateSession returned false, because the catch branch always assigns a
	  // response.
	  if (jaxResponse == null) {
		  jaxResponse = pwaResponseBuilder.buildUnAuthorizedErrorResponse(null);
	  }
	  // The catch block does not return, so cookie clearing, the cache-control cookie and session
	  // teardown run after success, failure and exceptions alike.
	  clearCookies(request, response);
	  CacheDirectiveController.setCacheControlCookie(request, response);
	  GoatServlet.teardownSessionData();	    	 
	  return jaxResponse;
  }
  
  @POST
  @Path("isSSOEnabledPWA")  
  @Produces(MediaType.APPLICATION_JSON) 
  public Response isSSOEnabled(@Context HttpServletRequest request, @Context HttpServletResponse response) throws ARException {
    PWAResponseBuilder pwaResponseBuilder = new PWAResponseBuilder();
    MLog.log(Level.INFO, "isSSOEnabled start:" );
    boolean isSSOEnabled ;
    try 
    {   
      // Stores the request's context path in a static field of LoginService, so the value is
      // shared by every later caller.
      LoginService.appContext = request.getContextPath();
      // An empty result is kept when SSO is off; with SSO on it is replaced by the session data
      // from getSessionData.
      AuthenticationResult authenticationResult = new AuthenticationResult();
      
      // Tenant-specific configuration supplies the SSO flag and the client settings below, while
      // the home server is read from Configuration.getInstance() with no tenant.
      Configuration config = Configuration.getInstance(TenantUtil.getTenantFromContext());
      isSSOEnabled = (config.getAuthenticator() != null) && (config.getAuthenticator().contains("RSSOAuthenticator"));      
      
      if (isSSOEnabled) {
        authenticationResult = loginService.getSessionData(request, response);        
      }
      authenticationResult.setAllowIFrameURLs(config.getIframeAllowUrls());
      authenticationResult.setSSOEnabled(isSSOEnabled);
      String defaultServer = Configuration.getInstance().getHomePageServer();

      // A null or blank home server is passed through unchanged; any other value is replaced by
      // its long name.
      if (defaultServer != null && defaultServer.trim().length() != 0) {
        defaultServer = Configuration.getInstance().getLongName(defaultServer);
      }
      authenticationResult.setSessionTimeoutPopupEnabled(config.isSessionTimeoutPopupEnabledPV());
      authenticationResult.setReloadOnSessExpiry(config.isReloadOnSessExpiry());
      authenticationResult.setDefaultServer(defaultServer);
      authenticationResult.setDebounceTime(config.getPVMenuDebounceTime());
      authenticationResult.setTransparentOverlayCloseTimer(config.getTransparentOverlayCloseTimer());
      authenticationResult.setRetainPlaintTxtFormattingInRTF(config.retainPlaintTxtFormattingInRTF());
      authenticationResult.setAttachmentTimer(config.getPVAttachmentTime());
      authenticationResult.setLoaderEnablementOnWait(config.isLoaderEnablementOnWait());
      
      MLog.log(Level.FINE, "isSSOEnabled  end: " + authenticationResult);
      return pwaResponseBuilder.buildSuccessResponse(authenticationResult);
    } catch (Exception e) 
    {
      MLog.log(Level.SEVERE, "isSSOEnabled error ", e);
      // Any failure, including one in getSessionData, yields a 401 with no body.
      return pwaResponseBuilder.buildUnAuthorizedErrorResponse(null);
    } finally {
          loginService.destroy();
    }
  }
  
  @POST 
  @Path("releaseLicense")
  @Produces(MediaType.APPLICATION_JSON) 
  public Response releaseLicense(@Context HttpServletRequest request, @Context HttpServletResponse response) throws ARException{
    PWAResponseBuilder pwaResponseBuilder = new PWAResponseBuilder();
    MLog.log(Level.INFO, "releaseLicense for user " +(SessionData.get()!=null ? SessionData.get().getUserName() + ", session Id "+Validator.maskString(SessionData.get().getID(),3): ""));
    // These no-cache and no-store directives are applied to both the success and the error
    // response.
    CacheControl cacheControl = new CacheControl();
    cacheControl.setNoCache(true);
    cacheControl.setNoStore(true);
    CacheHeaders cacheHeaders = new CacheHeaders();
    cacheHeaders.setCacheControl(cacheControl); 
    try{
        AuthenticationResult authenticationResult =  loginService.releaseLicense(request, response);
        return pwaResponseBuilder.build(authenticationResult, cacheHeaders, Status.OK, false);
    } catch (Exception e) {
        MLog.log(Level.SEVERE, "releaseLicense error ", e);
        // The exception itself is the entity here, passed through build rather than an error
        // builder, so it is not wrapped in a GenericRestResult.
        return pwaResponseBuilder.build(e, cacheHeaders, Status.UNAUTHORIZED, false);
    } finally {
        loginService.destroy();
    }		
  }

  /**
   * Expires every cookie the request sent by re-adding it with max age 0, a null value and the
   * application's context path.
   */
  private void clearCookies (HttpServletRequest request, HttpServletResponse response) {
	  Cookie[] cookies = request.getCookies();
	  // getCookies returns null when the request carries no cookies, so a cookieless logout just
	  // skips this loop.
	  if (cookies != null) {
		  for (int i = 0; i < cookies.length; i++) {
			  cookies[i].setMaxAge(0);
			  cookies[i].setValue(null);
			  cookies[i].setPath(request.getContextPath());
			  response.addCookie(cookies[i]);
		  }
	  }
  }
  
  @GET
  @Path("keepalive")
  public Response keepalive(){
    MLog.log(Level.FINE, "keepalive Request " );
    PWAResponseBuilder pwaResponseBuilder = new PWAResponseBuilder();
    try {
      // Answers 200 with a "status" header; the catch path returning 503 only covers a failure
      // while building this response.
      return Response.ok().header("status", Status.OK.getStatusCode()).build();
    } catch (Exception e) {
      MLog.log(Level.SEVERE, "keep alive call failed", e); 
      AuthenticationResult message = new AuthenticationResult(false, "keepalive", e);
      return pwaResponseBuilder.buildErrorResponse(message, Status.SERVICE_UNAVAILABLE);
    } finally {
      loginService.destroy();
    }

  }

  @GET
  @Path("homeserver")
  public Response getHomeServer(@Context HttpServletRequest request, @Context HttpServletResponse response){
    MLog.log(Level.FINE, "getHomeServer Request " );
    PWAResponseBuilder pwaResponseBuilder = new PWAResponseBuilder();
    try {
        // The session data result carries the answer, so a failure to read the session yields a
        // 503 rather than a home server.
        AuthenticationResult authResult = loginService.getSessionData(request, response);
        String defaultServer = Configuration.getInstance().getHomePageServer();
        if (defaultServer != null && defaultServer.trim().length() != 0) {
          defaultServer = Configuration.getInstance().getLongName(defaultServer);
        }
        authResult.setDefaultServer(defaultServer);
        return pwaResponseBuilder.buildSuccessResponse(authResult);
    } catch (Exception e) {
      MLog.log(Level.SEVERE, "get Home Server call failed", e); 
      AuthenticationResult message = new AuthenticationResult(false, "getHomeServer", e);
      return pwaResponseBuilder.buildErrorResponse(message, Status.SERVICE_UNAVAILABLE);
    } finally {
      loginService.destroy();
    }

  }


}
