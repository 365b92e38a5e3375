/*
 * Sends a chat request to the assistant service configured for a given server, either as one
 * blocking POST or as a server-sent event stream. Both paths read the base URL from
 * SharedServerCSSParamService, append the messages path, and serialize the request with the shared
 * Jackson mapper. execute returns a Response built from the fully read body and closes its JAX-RS
 * client; executeStream returns a Flux that parses each event into a HelixGPTChatResponse.
 */
package com.prilevel.arsys.rest.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.HelixGPTChatAssistantRequest;
import com.prilevel.arsys.rest.domain.HelixGPTChatResponse;
import com.prilevel.arsys.rest.service.SharedServerCSSParamService;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.Invocation;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.Response;

import java.net.http.HttpClient;
import java.time.Duration;
import java.util.Date;
import java.util.logging.Level;

import org.springframework.http.MediaType;
import org.springframework.http.client.reactive.JdkClientHttpConnector;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Flux;

public class HelixGPTChatAssistantCaller {
	protected static Log MLog = Log.get(2);
	private HelixGPTChatAssistantRequest assistantRequest;
	private String server;
	/**
	 * Shared by all instances and threads; each constructor call turns off failure on unknown
	 * properties, so response fields the class lacks are ignored when parsing.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();
	private static final String ASSISTANT_URI = "api/v1.0/messages";
	/**
	 * Built once when the class loads and reused by every streaming call, so it is never closed
	 * here.
	 */
	private static final WebClient streamClient = WebClient.builder().clientConnector(new JdkClientHttpConnector(HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).version(HttpClient.Version.HTTP_1_1).build())).build();

	public HelixGPTChatAssistantCaller(String server, HelixGPTChatAssistantRequest assistantRequest) {
		this.server = server;
		this.assistantRequest = assistantRequest;

		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public Response execute() throws GoatException {

		MLog.info("HelixGPTChatAssistantCaller:execute, ServerName: " + server + ", user: " + assistantRequest.getUser().getId() + ", assistantRequest: " + assistantRequest);

		String assistantURL = SharedServerCSSParamService.getInstance().getHelixGPTAssistantServiceURL(server);
		Response response = null;

		Client client = null;

		try {
			if (assistantURL == null || assistantURL.isEmpty()) {
				String error = "Helix GPT Assistant Service Base URL not found, please define the same in CCS under com.bmc.arsys.server.shared component." + " Server:" + server;
				throw new GoatException(error);
			}

			// The slash is added only when missing, so both base and base/ become
			// base/api/v1.0/messages.
			if (!assistantURL.endsWith("/")) {
				assistantURL = assistantURL + "/";
			}

			assistantURL = assistantURL + ASSISTANT_URI;
			
			MLog.info("HelixGPTChatAssistantCaller:execute, ServerName: " + server + ", user: " + assistantRequest.getUser().getId() + ", skill_id: " + assistantRequest.getSkill_id() + ", assistantURL: " + assistantURL);

			client = ClientBuilder.newClient();

			WebTarget target = client.target(assistantURL);
			Invocation.Builder builder = target.request("application/json");

			String jsonString = objectMapper.writeValueAsString(assistantRequest);
			
			MLog.info("HelixGPTChatAssistantCaller:execute, ServerName: " + server + ", user: " + assistantRequest.getUser().getId() + ", skill_id: " + assistantRequest.getSkill_id() + ", JSON for Assistant API: " + jsonString);

			Response assistantResponse = builder.post(Entity.json(jsonString));
			// The answer is read before the client closes and passed on in a response of our own.
			String answer = assistantResponse.readEntity(String.class);
			response = Response.status(assistantResponse.getStatus()).type("application/json").entity(answer).build();

			MLog.info("HelixGPTChatAssistantCaller:execute, ServerName: " + server + ", user: " + assistantRequest.getUser().getId() + ", skill_id: " + assistantRequest.getSkill_id() + ", response status: " + response.getStatus() + ", JSON response from for Assistant API: " + answer);

			// Any status outside 200 to 299 counts as failure; the exception thrown here is caught
			// below and rethrown as a new GoatException whose message is its toString.
			if (response.getStatus() < Response.Status.OK.getStatusCode() || response.getStatus() > 299) {

				MLog.log(Level.SEVERE, Log.sdf.format(new Date()) + " Error while executing POST, API: " + assistantURL);
				throw new GoatException("Helix Assistant API Not Responded");
			}

		} catch (Throwable e) {
			// Every failure, including a missing URL, a serialization error or a bad status, is
			// logged and rewrapped, so callers only see GoatException carrying the original's
			// text.
			MLog.log(Level.SEVERE, Log.sdf.format(new Date()) + " SEVERE Exception while executing POST, API: " + assistantURL + ", Exception: " + e.toString() + ", Cause: " + e.getCause());
			throw new GoatException(e.toString());

		} finally {
			// Runs on success and on failure, after the body has already been copied into the new
			// Response.
			if (client != null)
				client.close();
		}

		return response;
	}

	/**
	 * Returns a cold Flux: the POST is sent only when it is subscribed, so the try block covers
	 * only URL and JSON setup. HTTP errors, including 4xx and 5xx statuses that retrieve turns
	 * into errors, reach the subscriber as error signals rather than as GoatException.
	 */
	public Flux<HelixGPTChatResponse> executeStream() throws GoatException {

		MLog.info("HelixGPTChatAssistantCaller:executeStream, ServerName: " + server + ", user: " + assistantRequest.getUser().getId() + ", assistantRequest: " + assistantRequest);

		String assistantURL = SharedServerCSSParamService.getInstance().getHelixGPTAssistantServiceURL(server);
		Flux<HelixGPTChatResponse> response = null;
		WebClient client = null;

		try {
			if (assistantURL == null || assistantURL.isEmpty()) {
				String error = "Helix GPT Assistant Service Base URL not found, please define the same in CCS under com.bmc.arsys.server.shared component." + " Server:" + server;
				throw new GoatException(error);
			}

			if (!assistantURL.endsWith("/")) {
				assistantURL = assistantURL + "/";
			}

			assistantURL = assistantURL + ASSISTANT_URI;

			// Sets the stream flag on the caller's own request object, so the serialized JSON asks
			// the service to stream.
			assistantRequest.setStream(true);
			
			MLog.info("HelixGPTChatAssistantCaller:executeStream, ServerName: " + server + ", user: " + assistantRequest.getUser().getId() + ", skill_id: " + assistantRequest.getSkill_id() + ", assistantURL: " + assistantURL);

			// Shared client with a 30-second connect timeout, forced to HTTP/1.1.
			client = streamClient;

			String jsonString = objectMapper.writeValueAsString(assistantRequest);

			MLog.info("HelixGPTChatAssistantCaller:executeStream, ServerName: " + server + ", user: " + assistantRequest.getUser().getId() + ", skill_id: " + assistantRequest.getSkill_id() + ", JSON for Assistant API: " + jsonString);

			// With the event-stream accept type, bodyToFlux emits each event's data as one String
			// chunk.
			response = client.post().uri(assistantURL).contentType(MediaType.APPLICATION_JSON).bodyValue(jsonString).accept(MediaType.TEXT_EVENT_STREAM).retrieve().bodyToFlux(String.class)
					.map(chunk -> {
						try {
							MLog.info("HelixGPTChatAssistantCaller:executeStream, ServerName: " + server + ", user: " + assistantRequest.getUser().getId() + ", skill_id: " + assistantRequest.getSkill_id()
									+ ", JSON response chunk from Assistant: " + chunk);
							return objectMapper.readValue(chunk, HelixGPTChatResponse.class);
						} catch (Exception e) {
							MLog.info("HelixGPTChatAssistantCaller:executeStream, ServerName: " + server + ", user: " + assistantRequest.getUser().getId() + ", skill_id: " + assistantRequest.getSkill_id()
									+ ", Error while processing JSON response chunk from Assistant: " + e);
							return new HelixGPTChatResponse();
						}
					});

			return response;

		} catch (Throwable e) {
			MLog.log(Level.SEVERE, Log.sdf.format(new Date()) + " SEVERE Exception while executing POST, API: " + assistantURL + ", Exception: " + e.toString() + ", Cause: " + e.getCause());
			throw new GoatException(e.toString());
		}
	}

}
