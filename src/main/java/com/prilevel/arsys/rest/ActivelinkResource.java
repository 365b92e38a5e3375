/*
 * Serves JSON lists of active-link definitions for a form on a server, read through the
 * active-link service's cache. Both GET endpoints follow the same order: check that the server is
 * PWA-enabled, initialize the service with the HTTP request, read the cached list, then release
 * the service in a finally block. The default-view endpoint first asks the service to resolve a
 * view name, while the other takes the view from the path.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.Activelink;
import com.prilevel.arsys.rest.domain.ViewMode;
import com.prilevel.arsys.rest.service.ActivelinkService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;

@Path("/v1.0/activelink")
public class ActivelinkResource {
	protected static Log MLog = Log.get(14);
	
	/**
	 * One service instance per resource object, obtained from ActivelinkService.get(); both
	 * endpoints call init and destroy on whatever instance this field holds when they run.
	 */
	private ActivelinkService activeLinkService = ActivelinkService.get();

	/**
	 * The Get Activelinks From Default View API.
	 * <p> This service is to get only active-link definition for particular form under default view. 
	 *
	 */
	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("{server}/{form}")
	public Response getActivelinksFromDefaultView(@Context HttpServletRequest request, @PathParam("server") String serverName,
			@PathParam("form") String formName, @QueryParam("mode") ViewMode mode) {
		Response response = null;
		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		try {
			// A disabled server gets the service's own error response, and the finally block still
			// calls destroy even though init was never reached.
			if (!activeLinkService.isPWAEnabled(serverName)) {
				return activeLinkService.getErrorResponse(responseBuilder, serverName, request.getRequestURI());
			}
			activeLinkService.init(request, serverName);
			
			// Passing null as the view makes getViewName resolve the form's default view, and that
			// name then selects the cache entry.
			List<Activelink> activelinks = activeLinkService.getActivelinksFromCache(serverName, formName, 
					activeLinkService.getViewName(serverName, formName, null));
			response = Response.ok().header("status", Response.Status.OK.getStatusCode())
					.entity(activelinks).build();
		} catch (Exception e) {
			MLog.severe("Error encountered during GET@activelinks : " + e.toString());
			// Any failure, including one from init or the cache lookup, yields a 500 response with
			// no body and a status header carrying the 404 code.
			response = Response.serverError().header("status", Response.Status.NOT_FOUND.getStatusCode()).build();

		} finally {
			activeLinkService.destroy();
		}
		return response;
	}
	

	/**
	 * The Get Activelinks From specific View API.
	 * <p> This service is to get only active-link definition for particular form under specified view. 
	 *
	 */
	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("{server}/{form}/{vui}")
	public Response getActivelinksFromSpecificView(@Context HttpServletRequest request, @PathParam("server") String serverName,
			@PathParam("form") String formName, @PathParam("vui") String viewName) {
		Response response = null;
		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		try {
			if (!activeLinkService.isPWAEnabled(serverName)) {
				return activeLinkService.getErrorResponse(responseBuilder, serverName, request.getRequestURI());
			}
			activeLinkService.init(request, serverName);
			
			List<Activelink> activelinks = activeLinkService.getActivelinksFromCache(serverName, formName, viewName);
			response = Response.ok().header("status", Response.Status.OK.getStatusCode())
					.entity(activelinks).build();
		} catch (Exception e) {
			MLog.severe("Error encountered during GET@activelinks (with specific view) : " + e.toString());
			response = Response.serverError().header("status", Response.Status.NOT_FOUND.getStatusCode()).build();

		} finally {
			activeLinkService.destroy();
		}
		return response;
	}
	
	/**
	 * Sets the ActivelinkService used by this resource.
	 * 
	 * @param activeLinkService
	 */
	public void setService(ActivelinkService activeLinkService) {
		// Replaces the field read by both endpoints, so the new service is used by every later
		// request served by this object.
		this.activeLinkService = activeLinkService;
	}
	
}
