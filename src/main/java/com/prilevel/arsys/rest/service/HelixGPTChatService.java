/*
 * Forwards chat requests to an assistant caller, either as one Response or as a Reactor Flux
 * stream. Both paths share getAssistantCaller, which needs the session's login for the server. It
 * loads reference data only when the chat has no state_info yet, that is on the first turn. It
 * then converts the request, supplies a skill id from configuration when the converted request
 * lacks one, and hands the result to HelixGPTChatAssistantCaller. validateRequest checks the
 * mandatory request fields and reports every gap in one exception.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.rest.domain.HelixGPTChatAssistantRequest;
import com.prilevel.arsys.rest.domain.HelixGPTChatReferenceData;
import com.prilevel.arsys.rest.domain.HelixGPTChatRequest;
import com.prilevel.arsys.rest.domain.HelixGPTChatResponse;
import com.prilevel.arsys.rest.util.HelixGPTChatAssistantCaller;
import com.prilevel.arsys.rest.util.HelixGPTChatConfigLoader;
import com.prilevel.arsys.rest.util.HelixGPTChatConverter;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.ws.rs.core.Response;

import java.util.List;

import reactor.core.publisher.Flux;

public class HelixGPTChatService extends Service {
	
	/**
	 * Eager singleton; the private constructor leaves get() as the only access.
	 */
	private static HelixGPTChatService helixGPTChatService = new HelixGPTChatService();
	
	private HelixGPTChatService() {}
	
	public static synchronized HelixGPTChatService get() {
		return helixGPTChatService;
	}
	
	/**
	 * 
	 * Prepares an assistant request and sends it.
	 * If the chat session is not established yet, the reference data is loaded and added to the assistant request.
	 * 
	 */
	public Response execute(HelixGPTChatRequest helixGPTChatRequest) throws Exception {
		return getAssistantCaller(helixGPTChatRequest).execute();
	}
	
	/**
	 * The assistant request is built as soon as this method runs, so a missing login or failed
	 * configuration load throws here before any Flux exists.
	 */
	public Flux<HelixGPTChatResponse> executeStream(HelixGPTChatRequest helixGPTChatRequest) throws Exception {
		return getAssistantCaller(helixGPTChatRequest).executeStream();
	}
	
	private HelixGPTChatAssistantCaller getAssistantCaller(HelixGPTChatRequest helixGPTChatRequest) throws Exception {
		
		MLog.info("HelixGPTChatService:execute ServerName: " + helixGPTChatRequest.getServer() + ", ticketType: " + helixGPTChatRequest.getIntent() + ", ticketId: " + helixGPTChatRequest.getTicketId());
		ServerLogin arContext = SessionData.get().getServerLogin(helixGPTChatRequest.getServer());
		
		// Without a login for the server nothing is loaded; the error lists app id, intent, ticket
		// id and server, is logged and is thrown.
		if (arContext == null) {
			String error = "Problem while fetching GPT:Configuration data, AR context not found, App id:" + helixGPTChatRequest.getAppId() + ", Intent:" + helixGPTChatRequest.getIntent() +
					", Ticket id:" + helixGPTChatRequest.getTicketId() + ", Server:" + helixGPTChatRequest.getServer();
			MLog.severe(error);
			throw new Exception(error);
		}
		
		List<HelixGPTChatReferenceData> referenceDataList = null;
		// The loader is created on every call because it also supplies the skill id below, even
		// when no reference data is loaded.
		HelixGPTChatConfigLoader configLoader = new HelixGPTChatConfigLoader(arContext, helixGPTChatRequest);
		
		// A null state_info marks a chat whose session is not established yet; on later turns
		// referenceDataList stays null when passed to the converter.
		if (helixGPTChatRequest.getContext().getState_info() == null) {
			MLog.info("HelixGPTChatService:execute: chat state_info is null or id is null or id is blank i.e. chat session not established yet, first call, " + "ServerName:" + helixGPTChatRequest.getServer() + ", ticketType: " + helixGPTChatRequest.getIntent() + ", ticketId: "+helixGPTChatRequest.getTicketId());
			referenceDataList = configLoader.load();
		}
		
		HelixGPTChatConverter converter = new HelixGPTChatConverter(arContext.getUser(), helixGPTChatRequest, referenceDataList);
		HelixGPTChatAssistantRequest assistantRequest = converter.createAssistantRequest();
		
		// A skill id set by the converter is kept; only a null one is fetched from configuration.
		if (assistantRequest.getSkill_id() == null) {
			assistantRequest.setSkill_id(configLoader.fetchSkillId());
		}
		
		return new HelixGPTChatAssistantCaller(helixGPTChatRequest.getServer(), assistantRequest);
	}
	
	/**
	 * 
	 * Validates the mandatory parameters of the helix gpt chat request.
	 *
	 * @throws Exception if any mandatory parameter is missing
	 */
	public void validateRequest(HelixGPTChatRequest helixGPTChatRequest) throws Exception {
		
		// Messages accumulate instead of failing on the first problem, so one exception reports
		// every missing part.
		String err = "";
		
		if (helixGPTChatRequest.getServer() == null || helixGPTChatRequest.getServer().isEmpty()) {
			err += "HelixGPTChatService:validateRequest, helix gpt chat request object - server name not found.";
		}
		if (helixGPTChatRequest.getTicketId() == null ||helixGPTChatRequest.getTicketId().isEmpty()) {
			err += "HelixGPTChatService:validateRequest, helix gpt chat request object - ticket id not found.";
		}
		if (helixGPTChatRequest.getIntent() == null || helixGPTChatRequest.getIntent().isEmpty()) {
			err += "HelixGPTChatService:validateRequest, helix gpt chat request object - intent not found.";
		}
		if (helixGPTChatRequest.getAppId() == null || helixGPTChatRequest.getAppId().isEmpty()) {
			err += "HelixGPTChatService:validateRequest, helix gpt chat request object - app id not found.";
		}
		if (helixGPTChatRequest.getContext() == null) {
			err += "HelixGPTChatService:validateRequest, helix gpt chat context not defined.";
		} else {
			// Use case and context id are trimmed, so whitespace-only values fail, while server,
			// ticket id, intent and app id fail only when null or empty.
			if (helixGPTChatRequest.getContext().getUse_case() == null || helixGPTChatRequest.getContext().getUse_case().trim().isEmpty()) {
				err += "HelixGPTChatService:validateRequest, helix gpt chat context use case (resolution or conversation) not defined.";
			}
			if (helixGPTChatRequest.getContext().getId() == null || helixGPTChatRequest.getContext().getId().trim().isEmpty()) {
				err += "HelixGPTChatService:validateRequest, helix gpt chat context id not defined.";
			}
		}
		if (helixGPTChatRequest.getMessage() == null) {
			err += "HelixGPTChatService:validateRequest, helix gpt chat message object not defined.";
		}
		
		if (!err.isEmpty()) {
			// For example, a request that lacks only its intent, with app id "A1" and server "s1",
			// ends with "\n server: s1, intent: null, app id: A1".
			err += "\n server: " + helixGPTChatRequest.getServer() +  ", intent: " + helixGPTChatRequest.getIntent() +  ", app id: " + helixGPTChatRequest.getAppId();
			MLog.severe(err);
			throw new Exception(err);
		}
	}
}
