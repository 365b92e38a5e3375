/*
 * Streams chat replies as server-sent events from a POST to /v1.0/messages/stream, using Spring
 * MVC with a Reactor Flux instead of JAX-RS. It makes the same checks as the non-streaming chat
 * resource: progressive views enabled for the server and an assistant base URL configured. Then it
 * runs init, validateRequest and executeStream on HelixGPTChatService. Because a Flux return
 * cannot carry an error Response, every failure becomes a thrown Exception.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.HelixGPTChatRequest;
import com.prilevel.arsys.rest.domain.HelixGPTChatResponse;
import com.prilevel.arsys.rest.service.HelixGPTChatService;
import com.prilevel.arsys.rest.service.SharedServerCSSParamService;

import jakarta.servlet.http.HttpServletRequest;

import java.util.logging.Level;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;

/**
 * This class chat request type Stream and call the Helix GPT Assistant URL.
 */
@RestController
public class HelixGPTChatStreamResource {
    /**
     * Shared by every instance for logging setup failures.
     */
    protected static Log MLog = Log.get(14);
    /**
     * Taken from the service's static accessor once per controller object; setService can swap it.
     */
    private HelixGPTChatService helixGPTChatService = HelixGPTChatService.get();

    public void setService(HelixGPTChatService helixGPTChatService) {
        this.helixGPTChatService = helixGPTChatService;
    }

    @PostMapping(path = "/v1.0/messages/stream", produces = "text/event-stream", consumes = "application/json")
    public Flux<HelixGPTChatResponse> postStream(HttpServletRequest request, @RequestBody HelixGPTChatRequest helixGPTChatRequest) throws Exception {
        PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
        try {
            if (!(helixGPTChatService.isPWAEnabled(helixGPTChatRequest.getServer()))) {
                // Thrown rather than returned so the catch below logs it; the client never sees
                // this message text.
                throw new Exception("Progressive Views not enabled for Server: " + helixGPTChatRequest.getServer() + ", Request URI: " + request.getRequestURI());
            }
            String assistantURL = SharedServerCSSParamService.getInstance().getHelixGPTAssistantServiceURL(helixGPTChatRequest.getServer());
            if (assistantURL == null || assistantURL.isEmpty()) {
                String error = "Helix GPT Assistant Service Base URL not found, please define the same in CCS under com.bmc.arsys.server.shared component. Server:"
                        + helixGPTChatRequest.getServer();
                MLog.severe(error);
                // Like the disabled-server case, this message is replaced by the generic one in
                // the catch block.
                throw new Exception(error);
            }

            helixGPTChatService.init(request, helixGPTChatRequest.getServer());
            helixGPTChatService.validateRequest(helixGPTChatRequest);
            // Returns the Flux to Spring, which consumes it after this method exits.
            return helixGPTChatService.executeStream(helixGPTChatRequest);
        } catch (Throwable th) {
            MLog.log(Level.SEVERE, "Error encountered during execution of post call on helix gpt chat resource. "
                    + helixGPTChatRequest.getIntent() + ":" + helixGPTChatRequest.getTicketId() + ", server:" + helixGPTChatRequest.getServer(), th);
            // The new exception carries intent, ticket id and server but not the cause, so callers
            // must read the logs for the real error.
            throw new Exception("Encountered an Internal Error, look application error logs for details. "
                    + helixGPTChatRequest.getIntent() + ":" + helixGPTChatRequest.getTicketId() + ", server:" + helixGPTChatRequest.getServer());
        } finally {
            // Runs as soon as executeStream returns its Flux, not when the event stream finishes.
            helixGPTChatService.destroy();
        }
    }
}
