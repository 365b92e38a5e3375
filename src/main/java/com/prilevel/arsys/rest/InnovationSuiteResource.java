/*
 * Serves one kind of suite configuration for a server as JSON from GET
 * /v1.0/innovationsuite/config/{server}/{configtype}. The handler initialises
 * InnovationSuiteService for the request, asks it for a ready-made Response and calls destroy in
 * finally. There is no progressive-views enablement check here, unlike the form and chat
 * resources.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.InnovationSuiteConfigType;
import com.prilevel.arsys.rest.service.InnovationSuiteService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.util.logging.Level;

@Path("/v1.0/innovationsuite/config")
public class InnovationSuiteResource {

    protected static Log MLog = Log.get(14);
    /**
     * Taken from the service's static accessor once per resource object; setService can swap it.
     */
    private InnovationSuiteService innovationSuiteService = InnovationSuiteService.get();

    public void setService(InnovationSuiteService innovationSuiteService) {
        this.innovationSuiteService = innovationSuiteService;
    }

    @GET
    @Path("/{server}/{configtype}")
    @Produces({"application/json"})
    public Response getConfig(@Context HttpServletRequest request,
                              @PathParam("server") String serverName,
                              @PathParam("configtype") InnovationSuiteConfigType configType) {

        PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
        try {
            innovationSuiteService.init(request, serverName);
            Response response = innovationSuiteService.getConfig(configType, serverName);
            // A null from the service means no data was found, and that is reported as 500 with a
            // fixed message rather than 404.
            if (response == null) {
                response = responseBuilder.buildErrorResponse("Gainsight data not found.", Response.Status.INTERNAL_SERVER_ERROR);
            }
            return response;
        } catch (Exception e) {
            // The enum and server name are logged together so the failing lookup can be
            // identified.
            MLog.log(Level.SEVERE, "Error encountered during retrieval of '" + configType + "' config from " +
                    "server '" + serverName + "'.", e);
            return responseBuilder.buildErrorResponse(e, Response.Status.INTERNAL_SERVER_ERROR);
        } finally {
            innovationSuiteService.destroy();
        }
    }
}
