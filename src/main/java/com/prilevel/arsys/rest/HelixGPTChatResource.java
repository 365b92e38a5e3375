/*
 * Accepts chat requests as a POST to /v1.0/messages and forwards them to an assistant service
 * through HelixGPTChatService. Before touching the service it checks that progressive views are
 * enabled for the request's server and that an assistant base URL is configured for it. It then
 * runs init, validateRequest and execute in that order, returning the service's Response as is,
 * and calls destroy in a finally block.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.HelixGPTChatRequest;
import com.prilevel.arsys.rest.service.HelixGPTChatService;
import com.prilevel.arsys.rest.service.SharedServerCSSParamService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.util.logging.Level;

@Path("/v1.0/messages")
public class HelixGPTChatResource {
    /**
     * Shared by every instance for logging missing configuration and request failures.
     */
    protected static Log MLog = Log.get(14);
    /**
     * Taken from the service's static accessor once per resource object; setService can swap it.
     */
    private HelixGPTChatService helixGPTChatService = HelixGPTChatService.get();

    public void setService(HelixGPTChatService helixGPTChatService) {
        this.helixGPTChatService = helixGPTChatService;
    }

    @POST
    @Produces({"application/json"})
    public Response post(@Context HttpServletRequest request, HelixGPTChatRequest helixGPTChatRequest) {
        PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
        try {
            if (!(helixGPTChatService.isPWAEnabled(helixGPTChatRequest.getServer()))) {
                return helixGPTChatService.getErrorResponse(responseBuilder, helixGPTChatRequest.getServer(), request.getRequestURI());
            }
            // Looked up per request and per server, so a URL configured for one server does not
            // cover another.
            String assistantURL = SharedServerCSSParamService.getInstance().getHelixGPTAssistantServiceURL(helixGPTChatRequest.getServer());
            if (assistantURL == null || assistantURL.isEmpty()) {
                String error = "Helix GPT Assistant Service Base URL not found, please define the same in CCS under com.bmc.arsys.server.shared component. Server:"
                        + helixGPTChatRequest.getServer();
                MLog.severe(error);
                // A missing URL is answered with 404 carrying the message text, without calling
                // init.
                return responseBuilder.buildErrorResponse(error, Response.Status.NOT_FOUND);
            }

            helixGPTChatService.init(request, helixGPTChatRequest.getServer());
            // Validation runs after init and before execute, so a rejected request still reaches
            // destroy in finally.
            helixGPTChatService.validateRequest(helixGPTChatRequest);
            return helixGPTChatService.execute(helixGPTChatRequest);
        } catch (Throwable th) {
            MLog.log(Level.SEVERE, "Error encountered during execution of post call on helix gpt chat resource. "
                    + helixGPTChatRequest.getIntent() + ":" + helixGPTChatRequest.getTicketId() + ", server:" + helixGPTChatRequest.getServer(), th);
            return responseBuilder.buildErrorResponse(th, Response.Status.NOT_FOUND);
        } finally {
            helixGPTChatService.destroy();
        }
    }
}
