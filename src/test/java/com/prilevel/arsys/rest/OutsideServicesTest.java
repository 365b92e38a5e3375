/*
 * Exercises the REST routes that reach outside services, after one shared log-in as Demo. Before
 * the web application starts, a Kafka broker is started with port 0, and the HTTP services of
 * outside.Services are started on port 18188, where the swarm token URL in SETTINGS points. Each
 * test posts JSON through post or fetches with demo.get and checks the status and body. stop
 * closes the application, the services and the broker, skipping any that is null because start
 * failed before creating it.
 */
package com.prilevel.arsys.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilevel.arsys.Browser;
import com.prilevel.arsys.KafkaBroker;
import com.prilevel.arsys.WebAppServer;
import com.sun.net.httpserver.HttpServer;

/**
 * The REST calls to outside services, after a log-in as Demo: the chat assistant (JSON and
 * streamed), the innovation suite's telemetry configuration, the team-collaboration token and
 * Kafka, with the stand-ins of stubs/java/outside on port 18188 and a Kafka broker on localhost.
 */
class OutsideServicesTest {

	/**
	 * Server name used both in the settings and in every request body.
	 */
	static final String SERVER = "localhost";
	static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * swarm_token_base_url sends the token exchange to the services started on port 18188.
	 */
	static final Map<String, String> SETTINGS = Map.of("arsystem.arservers_list", SERVER, "arsystem.arservers." + SERVER + ".admin_password",
			"midtier", "arsystem.authentication_server", SERVER, "arsystem.swarm_token_base_url", "http://localhost:18188/token/");

	static KafkaBroker broker;
	static HttpServer services;
	static WebAppServer app;
	static Browser demo;

	@BeforeAll
	static void start() throws Exception {
		// Broker and services start before the application, so they already listen when the tests
		// call through it.
		broker = KafkaBroker.start(0);
		services = outside.Services.start(18188);
		app = new WebAppServer().set(SETTINGS);
		app.start();
		demo = new Browser(app);
		HttpResponse<String> login = demo.login("Demo", "demo");
		assertEquals(200, login.statusCode(), login.body());
	}

	@AfterAll
	static void stop() throws Exception {
		// Each null check lets stop run after a partial start and close only what was created.
		if (app != null)
			app.close();
		if (services != null)
			services.stop(0);
		if (broker != null)
			broker.close();
	}

	static HttpResponse<String> post(String path, String json) throws Exception {
		return demo.call("POST", path, "application/json", json);
	}

	/**
	 * Builds a chat request around the given extra fields, which must end with a comma because the
	 * fixed fields follow; an empty string leaves out intent and appId.
	 */
	static String chat(String fields) {
		return "{\"server\":\"" + SERVER + "\",\"ticketId\":\"TKT000000000001\"," + fields
				+ "\"context\":{\"id\":\"chat-1\",\"use_case\":\"resolution\"},\"message\":{\"text\":\"Why does it jam?\"}}";
	}

	@Test
	void chatAnswersAboutTheTicketAndRefusesAnIncompleteRequest() throws Exception {
		HttpResponse<String> answer = post("/rest/v1.0/messages", chat("\"intent\":\"ticket\",\"appId\":\"support\","));
		assertEquals(200, answer.statusCode(), answer.body());
		JsonNode reply = JSON.readTree(answer.body());
		// the main row's ticket fields, and of the notes (the application's) the last by sequence
		assertEquals("Hello Demo, ticket-helper read: Why does it jam?. About summary=Printer jams on every page;"
				+ " priority=High; latest_note=Fuser replaced.", reply.path("message").path("text").asText());
		// state_info reports turn 1 for this answer.
		assertEquals(1, reply.path("state_info").path("turn").asInt());

		// Without intent and appId the request is refused with 404, and the body names both
		// missing values.
		HttpResponse<String> refused = post("/rest/v1.0/messages", chat(""));
		assertEquals(404, refused.statusCode());
		assertTrue(refused.body().contains("intent not found") && refused.body().contains("app id not found"), refused.body());
	}

	@Test
	void chatStreamsTheAnswerAsServerSentEvents() throws Exception {
		HttpResponse<String> stream = post("/rest/sse/v1.0/messages/stream", chat("\"intent\":\"ticket\",\"appId\":\"support\","));
		assertEquals(200, stream.statusCode(), stream.body());
		assertTrue(stream.headers().firstValue("Content-Type").orElse("").startsWith("text/event-stream"));
		StringBuilder text = new StringBuilder();
		List<JsonNode> events = new ArrayList<>();
		// Server-sent events arrive as data: lines; the text after the five-character prefix is
		// one JSON event, and all other lines are skipped.
		for (String line : stream.body().split("\n"))
			if (line.startsWith("data:"))
				events.add(JSON.readTree(line.substring(5)));
		events.forEach(e -> text.append(e.path("message").path("text").asText()));
		// More than two events shows the answer really arrives in pieces, yet joined in order they
		// must equal the JSON answer.
		assertTrue(events.size() > 2);
		assertEquals("Hello Demo, ticket-helper read: Why does it jam?. About summary=Printer jams on every page;"
				+ " priority=High; latest_note=Fuser replaced.", text.toString());
		// The last event carries done true, marking the end of the stream.
		assertTrue(events.get(events.size() - 1).path("done").asBoolean());
	}

	@Test
	void innovationSuiteGivesTheTelemetryConfigurationOfGainsightOnly() throws Exception {
		HttpResponse<String> config = demo.get("/rest/v1.0/innovationsuite/config/" + SERVER + "/GAINSIGHT");
		assertEquals(200, config.statusCode(), config.body());
		// The configuration body is compared as an exact string, so field order and spacing count.
		assertEquals("{\"product\":\"ITSM\",\"enabled\":true,\"userId\":\"Demo\"}", config.body());
		// Any other product name gives 404.
		assertEquals(404, demo.get("/rest/v1.0/innovationsuite/config/" + SERVER + "/OTHER").statusCode());
	}

	@Test
	void swarmExchangesACodeForATokenAndFailsOnAWrongSecret() throws Exception {
		// Common start of the swarm body, ending just before the entryId value that each call
		// appends.
		String swarm = "{\"server\":\"" + SERVER + "\",\"clientId\":\"swarm-client\",\"redirectUri\":\"https://localhost/swarm\",\"code\":\"c-1\",\"entryId\":";
		HttpResponse<String> token = post("/rest/v1.0/backchannel/swarm", swarm + "\"000000000000001\"}");
		assertEquals(200, token.statusCode(), token.body());
		JsonNode body = JSON.readTree(token.body());
		assertEquals("Bearer", body.path("token_type").asText());
		// The token comes back as a Bearer token whose access_token starts with tenant-a.
		assertTrue(body.path("access_token").asText().startsWith("tenant-a."));

		// Another code and entry make the token service refuse, which reaches the client as 500.
		assertEquals(500, post("/rest/v1.0/backchannel/swarm", swarm.replace("c-1", "c-2") + "\"000000000000002\"}").statusCode());
	}

	@Test
	void kafkaGivesBackWhatWasProducedOnTheTopic() throws Exception {
		// properties is one string of key=value pairs separated by semicolons;
		// auto.offset.reset=earliest lets the new consumer group read the message produced before
		// it subscribed.
		String properties = "bootstrap.servers=" + broker.bootstrap() + ";group.id=outside;auto.offset.reset=earliest;stop-time=5000";
		HttpResponse<String> produced = post("/rest/v1.0/backchannel/kafkaproducer",
				"{\"properties\":\"" + properties + "\",\"topicName\":\"tickets\",\"value\":\"ticket TKT000000000001 updated\"}");
		assertEquals(200, produced.statusCode(), produced.body());
		HttpResponse<String> consumed = post("/rest/v1.0/backchannel/kafkaconsumer",
				"{\"properties\":\"" + properties + "\",\"topicName\":\"tickets\"}");
		assertEquals(200, consumed.statusCode(), consumed.body());
		JsonNode messages = JSON.readTree(consumed.body());
		// Exactly one message comes back, the value just produced on the topic.
		assertEquals(1, messages.size(), consumed.body());
		assertEquals("ticket TKT000000000001 updated", messages.get(0).path("value").asText());
	}
}
