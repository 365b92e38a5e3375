/*
 * Serves GET /v1.0/survey/{server}/{definitionRecordIdentifier}, returning the data needed to lay
 * out a survey form. It checks that PWA is enabled for the server and initialises the service with
 * the request. It then fetches the survey data using the qualification, entityId and isEditable
 * query parameters and returns it as a 200 with cache headers. GoatExceptions and other exceptions
 * map to distinct error responses, and the service is destroyed on every outcome.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.SurveyData;
import com.prilevel.arsys.rest.service.SurveyService;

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

@Path("/v1.0/survey")
public class SurveyResource {

	protected static Log MLog = Log.get(14);

	private SurveyService surveyService = SurveyService.get();
	/**
	 * This method invokes the service to get the data required to form the
	 * format of survey form.
	 * 
	 * @return SurveyData
	 */

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/{server}/{definitionRecordIdentifier}")

	public Response getSurveyData(@Context HttpServletRequest request, @PathParam("server") String server,
			@PathParam("definitionRecordIdentifier") String definitionRecordIdentifier,
			@QueryParam("qualification") String qualification,
			@QueryParam("entityId") String entityId, 
			@QueryParam("isEditable") boolean isEditable, 
			@QueryParam("cacheid") String cacheId) {
		PWAResponseBuilder pwaResponseBuilder = new PWAResponseBuilder();
		try {

			// When PWA is disabled, the service's error response is returned before init; destroy
			// still runs in the finally block.
			if (!surveyService.isPWAEnabled(server)) {
				return surveyService.getErrorResponse(pwaResponseBuilder, server, request.getRequestURI());
			}

			surveyService.init(request, server);
			// A missing isEditable query parameter binds as false, and missing string parameters
			// arrive as null.
			SurveyData surveyData = surveyService.getSurveyData(server, definitionRecordIdentifier, qualification, entityId, isEditable);
			// The flag passed to generateCacheHeaders is true when cacheid is missing or blank.
			return pwaResponseBuilder.build(surveyData, surveyService.generateCacheHeaders(cacheId == null || cacheId.trim().isEmpty()), Status.OK, false);
		} catch (GoatException e) {
			// GoatExceptions become 401 for code 9201 and 404 otherwise; any other exception is
			// logged and answered with 500.
			return pwaResponseBuilder.buildErrorResponse(e);
		} catch (Exception e) {
			MLog.log(Level.SEVERE, "Error encountered during GET@definitionRecordIdentifier : => " + server + ", "
					+ definitionRecordIdentifier, e);
			return pwaResponseBuilder.buildErrorResponse(e, Status.INTERNAL_SERVER_ERROR);
		} finally {
			surveyService.destroy();
		}
	}

}
