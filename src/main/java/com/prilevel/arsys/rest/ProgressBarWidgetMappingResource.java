/*
 * Serves GET /v1.0/ProgessBarWidgetMapping/{server}/{mappingIdentifier}, returning a progress bar
 * widget mapping as JSON. The handler first checks that PWA is enabled for the server and
 * initialises the shared service with the request. It then obtains the mapping through
 * ProgressBarWidgetMappingAspect's around method, passing a closure that performs the actual
 * getWidgetMapping call. The result is sent as a 200 with cache headers from the service, and the
 * service is destroyed on every outcome.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.aspects.ProgressBarWidgetMappingAspect;
import com.prilevel.arsys.rest.domain.ProgressBarWidgetMappingResponse;
import com.prilevel.arsys.rest.service.ProgressBarWidgetMappingService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

import java.util.logging.Level;

import org.aspectj.runtime.internal.AroundClosure;

@Path("/v1.0/ProgessBarWidgetMapping")
public class ProgressBarWidgetMappingResource {
	
	protected static Log MLog = Log.get(14);
	private ProgressBarWidgetMappingService progressBarWidgetMappingService = ProgressBarWidgetMappingService.get();

	/**
	 * Returns the progress bar widget mapping for the given identifier.
	 */

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("{server}/{mappingIdentifier}")

	public Response getProgressBarWidgetMapping(@Context HttpServletRequest request, @PathParam("server") String server,
			@PathParam("mappingIdentifier") String mappingIdentifier, @QueryParam("cacheid") String cacheId) {
		PWAResponseBuilder pwaResponseBuilder = new PWAResponseBuilder();
		try {

			// When PWA is disabled, the service's error response is returned before init, and the
			// finally block still calls destroy.
			if (!progressBarWidgetMappingService.isPWAEnabled(server)) {
				return progressBarWidgetMappingService.getErrorResponse(pwaResponseBuilder, server,
						request.getRequestURI());
			}

			// init must come before the fetch, since it gives the service the request and server
			// it works with.
			progressBarWidgetMappingService.init(request, server);
			ProgressBarWidgetMappingResponse progressBarWidgetMappingResponse = ProgressBarWidgetMappingAspect.aspectOf()
					.ajc$around$com_prilevel_arsys_rest_aspects_ProgressBarWidgetMappingAspect$1$dca59521(
							server, mappingIdentifier, new AroundClosure(new Object[] { this, progressBarWidgetMappingService, server, mappingIdentifier }) {
								public Object run(Object[] args) throws Throwable {
									// Proceeds with the advised service call using the arguments passed by the aspect
									return ((ProgressBarWidgetMappingService) state[1]).getWidgetMapping(
											(String) args[0], (String) args[1]);
								}
							});
			// The flag passed to generateCacheHeaders is true when the cacheid query parameter is
			// missing or blank.
			return pwaResponseBuilder.build(progressBarWidgetMappingResponse, progressBarWidgetMappingService.generateCacheHeaders(cacheId == null || cacheId.trim().isEmpty()), Status.OK, false);
		} catch (GoatException e) {
			// GoatExceptions become 401 for code 9201 and 404 otherwise; other exceptions are
			// logged and answered with 500.
			return pwaResponseBuilder.buildErrorResponse(e);
		} catch (Exception e) {
			MLog.log(Level.SEVERE, "Error encountered during GET@mappingIdentifier : => " + server + ", "
					+ mappingIdentifier, e);
			return pwaResponseBuilder.buildErrorResponse(e, Status.INTERNAL_SERVER_ERROR);
		} finally {
			progressBarWidgetMappingService.destroy();
		}
	}

}
