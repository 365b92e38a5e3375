/*
 * Serves GET /v1.0/UserPreferences/{server}/{mjuid}, returning user preferences as JSON. It checks
 * that PWA is enabled for the server, initialises the service with the request, reads the
 * preferences through a static service call, and returns them with cache headers. The service is
 * destroyed on every outcome.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.UserPreference;
import com.prilevel.arsys.rest.service.UserPreferenceService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

/**
 * 
 * This resource class provides the services to get the user preferences.
 *
 */
@Path("/v1.0/UserPreferences")
public class UserPreferenceResource {
	protected static Log MLog = Log.get(14);

	private UserPreferenceService userPreferenceService = UserPreferenceService.get();

	@GET
	@Path("{server}/{mjuid}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getUserPreference(@Context HttpServletRequest request, @PathParam("server") String server,
			@PathParam("mjuid") String mjuid) {

		PWAResponseBuilder pwaResponseBuilder = new PWAResponseBuilder();

		try {
    		// When PWA is disabled, the service's error response is returned before init; the
    		// finally block still calls destroy.
    		if (!userPreferenceService.isPWAEnabled(server)) {
                return userPreferenceService.getErrorResponse(pwaResponseBuilder, server, request.getRequestURI());
            }
            
		    userPreferenceService.init(request, server);
			// Only the server is passed here; mjuid plays no part in the lookup.
			UserPreference up = UserPreferenceService.getUserPreferences(server);
			// mjuid serves only as the cache flag, which is true when it is missing or blank.
			return pwaResponseBuilder.build(up, userPreferenceService.generateCacheHeaders(mjuid == null || mjuid.trim().isEmpty()), Status.OK , false);
		}  catch(GoatException e) {
			return pwaResponseBuilder.buildErrorResponse(e);
		} finally {
			userPreferenceService.destroy();
        }
	}
}
