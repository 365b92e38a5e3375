/*
 * Serves form metadata, server information and per-user client settings as JSON under /v1.0/form.
 * The form and server-info handlers first ask the shared FormService whether progressive views are
 * enabled for the server, and answer with the service's own error response if not. Otherwise they
 * call init with the request and server, fetch data, and let a new PWAResponseBuilder wrap the
 * result with cache headers. Every handler calls destroy on the service in a finally block, so
 * each request's init/destroy pair brackets all service use.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.GenericRestResult;
import com.prilevel.arsys.rest.domain.JsonBytes;
import com.prilevel.arsys.rest.domain.ServerInfo;
import com.prilevel.arsys.rest.domain.ViewMode;
import com.prilevel.arsys.rest.service.FormService;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.util.Map;
import java.util.logging.Level;

@Path("/v1.0/form")
public class FormResource {

    /**
     * Shared by every instance for SEVERE and INFO logging of request failures.
     */
    protected static Log MLog = Log.get(14);

    /**
     * Obtained from the service's static accessor at construction and reused by every request this
     * resource object handles; setService can replace it.
     */
    private FormService formService = FormService.get();

    /**
     * Handles the rest call to get form. Also handles the cache headers and builds the response.
     * @param request The HttpServletRequest passed by the jax rs service.
     * @param serverName The server of the form to be retrieved.
     * @param formName The name of the form to be retrieved.
     * @return The response to be returned from the call.
     */
    @GET
    @Produces({"application/json"})
    @Path("{server}/{form}")
    public Response getFormWithDefaultView(@Context HttpServletRequest request,
                                           @PathParam("server") String serverName,
                                           @PathParam("form") String formName,
                                           @QueryParam("mode") ViewMode mode,
                                           @QueryParam("criteria") String criteria,
                                           @QueryParam("cacheid") String cacheId) {

        // The cacheid value itself is never forwarded; only whether it was supplied affects the
        // cache headers.
        Response response = null;
        // Passing null as the view name asks the service for the form's default view; a cacheid of
        // null, "" or "   " all trim to empty and make the flag true.
        response = this.getForm(request, serverName, formName, null, mode, criteria,
                cacheId == null || cacheId.trim().isEmpty());
        return response;
    }

    /**
     * Handles the rest call to get form. Also handles the cache headers and builds the response.
     *
     * @param request  The HttpServletRequest passed by the jax rs service.
     * @param serverName The server of the form to be retrieved.
     * @param formName The name of the form to be retrieved.
     * @param viewName The name of the view on the form to be retreived.
     * @return The response to be returned from the call.
     */
    @GET
    @Produces({"application/json"})
    @Path("{server}/{form}/{vui}")
    public Response getFormWithSpecificView(@Context HttpServletRequest request,
                                            @PathParam("server") String serverName,
                                            @PathParam("form") String formName,
                                            @PathParam("vui") String viewName,
                                            @QueryParam("mode") ViewMode mode,
                                            @QueryParam("criteria") String criteria,
                                            @QueryParam("cacheid") String cacheId) {

        Response response = null;
        // Same as the default-view call except the view path segment is forwarded, which lets
        // getForm compare it with what the service actually returned.
        response = getForm(request, serverName, formName, viewName, mode, criteria,
                cacheId == null || cacheId.trim().isEmpty());
        return response;
    }

    @GET
    @Produces({"application/json"})
    @Path("{server}/serverinfo/{mjuid}")
    public Response getServerInformation(@Context HttpServletRequest request,
                                         @PathParam("server") String serverName,
                                         @PathParam("mjuid") String mjuid) {
        // A fresh builder per request, so no response state is shared between concurrent calls.
        PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
        try {
            if(!(formService.isPWAEnabled(serverName))) {
                return formService.getErrorResponse(responseBuilder,serverName,request.getRequestURI());
            }
            // Runs only after the enablement check, so a disabled server returns without init;
            // destroy in finally still runs on that path.
            formService.init(request, serverName);

            ServerInfo serverInfo = formService.getServerInfo(serverName);

            // The cache-header flag is true when mjuid is missing or blank; with mjuid "abc" it is
            // false. The last argument false tells the builder the payload is not compressed.
            return responseBuilder.build(serverInfo, formService.generateCacheHeaders(mjuid == null || mjuid.trim().isEmpty()),
                    Response.Status.OK, false);
            
        } catch (GoatException goatException) {
            // Service-level failures keep their own error details; anything else is logged and
            // mapped to 500 below.
            return responseBuilder.buildErrorResponse(goatException);
        } catch (Exception e) {
            MLog.log(Level.SEVERE, "Error encountered during GET@form : => " + serverName + ", " + mjuid + ", " + e.getCause() + ", " + e.getStackTrace(), e);
            return responseBuilder.buildErrorResponse(e, Response.Status.INTERNAL_SERVER_ERROR);
        } finally {
            formService.destroy();
        }
    }

    @Path("cacheid")
    @Produces({"application/json"})
    @POST
    public Response getServerSynchCacheIdMap(@Context HttpServletRequest request, @Context HttpServletResponse response, @QueryParam("serverName") String serverName) {
        // Unlike the other handlers, this one skips the enablement check and init, and reads the
        // user straight from the HTTP session.
        PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
        MLog.log(Level.INFO, "Start fetching server synch cache id map.");
        try {
            //Initialize GenericRestResult Object.
            GenericRestResult restResult = new GenericRestResult();
            //Get UserName from Session Data.
            SessionData sessionData = formService.getSessionDataFromSession(request.getSession(false));
            if (sessionData != null && sessionData.getUserName() != null) {
                restResult.setUser(sessionData.getUserName());
            }
            
            // The cache id map and security token are only produced for a known user; without one
            // the remaining settings are still filled in and returned as a success.
            if (restResult.getUser() != null) {
                // generate the cacheIdMap and set into the result bean
                Map cacheIds = formService.generateServerSynchCacheIdMap(restResult.getUser());
                // Receives both the map and the session data, so the token is derived from the
                // current session and travels with the cache ids.
                formService.setSecurityToken(cacheIds, sessionData);
                restResult.setServerSynchCacheIdMap(cacheIds);
            } else {
                MLog.log(Level.SEVERE, "Server synch cache id map didn't created, user information not found in session.");
            }
            
            //iframeAllowURLs - allowed domain for IFRAME
            //read and set its value as array
            Configuration config = Configuration.getInstance(TenantUtil.getTenantFromContext());
            restResult.setAllowIFrameURLs(config.getIframeAllowUrls());
            //setdebounce 
            restResult.setDebounceTime(config.getPVMenuDebounceTime());
            restResult.setTransparentOverlayCloseTimer(config.getTransparentOverlayCloseTimer());
            restResult.setAttachmentTimer(config.getPVAttachmentTime());
            // This is the shared ServerInfo class, not the REST domain ServerInfo imported above;
            // it supplies the named server's current time.
            restResult.setServerTimeStamp(com.prilevel.arsys.share.ServerInfo.get(serverName).getServerTime());
            restResult.setRetainPlaintTxtFormattingInRTF(config.retainPlaintTxtFormattingInRTF());
            restResult.setSessionTimeoutPopupEnabled(config.isSessionTimeoutPopupEnabledPV());
            restResult.setReloadOnSessExpiry(config.isReloadOnSessExpiry());
            restResult.setLoaderEnablementOnWait(config.isLoaderEnablementOnWait());
            // Date and time parse patterns are sent only when a session exists and configuration
            // says to follow the user's own date/time format preference.
            if (sessionData != null && config.isUsingARUserPreferenceForDateTimeFormat()) {
                restResult.setParseDatePatterns(sessionData.getDateParsePatterns());
                restResult.setParseTimePatterns(sessionData.getTimeParsePatterns());
            }
            return responseBuilder.buildSuccessResponse(restResult);
            
        } catch (Exception e) {
            MLog.log(Level.SEVERE, "Error while fetching server synch cache ids." + e.getCause() + ", " + e.getStackTrace(), e);
            // Any failure, including configuration lookups, is reported as unauthorized; the user
            // name falls back to "" when no SessionData is current.
            GenericRestResult message = new GenericRestResult(e, SessionData.get() == null ? "" : SessionData.get().getUserName());
            return responseBuilder.buildUnAuthorizedErrorResponse(message);
        } finally {
            formService.destroy();
        }
    }

    /**
     * Shared body of both form GET endpoints; isCallWithoutCacheId is true when the client sent no
     * usable cacheid.
     */
    private Response getForm(HttpServletRequest request,
                             String serverName,
                             String formName,
                             String viewName,
                             ViewMode mode,
                             String criteria,
                             boolean isCallWithoutCacheId) {

        PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
        Response response;
        // Without a criteria query parameter the full metadata set is requested; otherwise the
        // text is mapped through MetadataCriteria.getType.
        FormService.MetadataCriteria metadataCriteria = FormService.MetadataCriteria.ALL;
        if (criteria != null) {
            metadataCriteria = FormService.MetadataCriteria.getType(criteria);
        }

        try {
            if(!(this.formService.isPWAEnabled(serverName))) {
                return this.formService.getErrorResponse(responseBuilder,serverName,request.getRequestURI());
            }
            this.formService.init(request, serverName);
            //call service
            JsonBytes jsonBytes = this.formService.getFormJSON(serverName, formName, viewName, mode, metadataCriteria, false);
            response = responseBuilder.build(jsonBytes.getBytes(),
                    this.formService.generateCacheHeaders(!jsonBytes.isReturningRequestedView() || isCallWithoutCacheId),
                    Response.Status.OK, jsonBytes.isCompressed());

        } catch (GoatException goatException) {
            response = responseBuilder.buildErrorResponse(goatException);
        } catch (Exception e) {
            MLog.log(Level.SEVERE, "Error encountered during GET@form : => " + formName + ", " + viewName + ", " + e.getCause() + ", " + e.getStackTrace(), e);
            response = responseBuilder.buildErrorResponse(e, Response.Status.INTERNAL_SERVER_ERROR);
        } finally {
            this.formService.destroy();
        }
        return response;
    }

    /**
     * Replaces the service used by all later requests on this resource object.
     */
    public void setService(FormService formService) {
        this.formService = formService;
    }
}
