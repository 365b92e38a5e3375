/*
 * Lists a form's fields as JSON through two GET endpoints: one for the form's default view and one
 * for a view named in the path. Both follow the same sequence. They check isPWAEnabled, bind the
 * service to the request with init, read the field list from the cache and wrap it in a success
 * response. Any exception gives NOT_FOUND, and destroy runs in finally on every exit.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.Field;
import com.prilevel.arsys.rest.domain.ViewMode;
import com.prilevel.arsys.rest.service.FieldService;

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
import java.util.logging.Level;

@Path("/v1.0/fields")
public class FieldResource {

	protected static Log MLog = Log.get(14);
	private FieldService fieldService;

	public FieldResource() {
		fieldService = FieldService.get();
	}

	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("{server}/{form}")
	public Response getFieldsFromDefaultView(@Context HttpServletRequest req, @PathParam("server") String serverName,
			@PathParam("form") String formName, @QueryParam("mode") ViewMode viewMode) {

		MLog.log(Level.FINE,
				String.format("Request of getFieldsFromDefaultView for server %s form %s and mode %s ",
						serverName, formName, viewMode));

		PWAResponseBuilder builder = new PWAResponseBuilder();

		try {
			// The early return still runs the finally block, so destroy is called without a
			// preceding init.
			if (!fieldService.isPWAEnabled(serverName))
				return fieldService.getErrorResponse(builder, serverName, req.getRequestURI());

			fieldService.init(req, serverName);

			// The mode query parameter only appears in the log line; the view comes from
			// getViewName with a null third argument.
			List<Field> fields = this.fieldService.getFieldsFromCache(serverName, formName,
					fieldService.getViewName(serverName, formName, null), false);
			return builder.buildSuccessResponse(fields);
		} catch (Exception ex) {
			MLog.log(Level.SEVERE, "Error encountered during GET@fields : =>", ex);
			return builder.buildErrorResponse(ex, Response.Status.NOT_FOUND);
		} finally {
			fieldService.destroy();
		}
	}

	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("{server}/{form}/{vui}")
	public Response getFieldsFromSpecificView(@Context HttpServletRequest req, @PathParam("server") String serverName,
			@PathParam("form") String formName, @PathParam("vui") String viewName) {
		MLog.log(Level.FINE,
				String.format("Request of getFieldsFromSpecificView for server %s form %s and viewName %s ",
						serverName, formName, viewName));

		PWAResponseBuilder builder = new PWAResponseBuilder();
		try {
			if (!fieldService.isPWAEnabled(serverName))
				return fieldService.getErrorResponse(builder, serverName, req.getRequestURI());

			fieldService.init(req, serverName);

			// The view name from the path is passed on as given, with no lookup.
			List<Field> fields = this.fieldService.getFieldsFromCache(serverName, formName, viewName, false);
			return builder.buildSuccessResponse(fields);
		} catch (Exception ex) {
			MLog.log(Level.SEVERE, "Error encountered during GET@fields (with specific view) :", ex);
			return builder.buildErrorResponse(ex, Response.Status.NOT_FOUND);
		} finally {
			fieldService.destroy();
		}
	}

	/**
	 * Replaces the service that both endpoints use for every later request on this instance.
	 */
	public void setService(FieldService fieldService) {
		this.fieldService = fieldService;
	}
}
