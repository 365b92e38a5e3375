/*
 * Starts one embedded web application for the whole class with the settings map, then drives its
 * REST endpoints over HTTP through Client, a Browser that keeps cookies and the session's token in
 * its st field. Each test makes its own Client, so tests do not share a session, but they do share
 * the server and its settings. Responses are parsed with one shared Jackson ObjectMapper and
 * checked by status code and by JSON paths. path() yields a missing node rather than null, so a
 * wrong shape fails an assertion instead of throwing.
 */
package com.prilevel.arsys.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilevel.arsys.Browser;
import com.prilevel.arsys.WebAppServer;

/**
 * The REST API (/rest/auth, /rest/jwt, /rest/v1.0) through the web application with the stand-in
 * server as "localhost", security tokens on: log-in and session, JWT, and the form endpoints.
 */
class RestApiTest {

	static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Every server-name setting points at localhost, so form, preference and authentication calls
	 * all reach one server. With securityToken on, the application checks the session token that
	 * the log-in test replaces and restores. Map.of takes at most ten pairs; this map uses seven,
	 * so more settings would need Map.ofEntries.
	 */
	static final Map<String, String> SETTINGS = Map.of("arsystem.arservers_list", "localhost",
			"arsystem.arservers.localhost.admin_password", "midtier", "arsystem.homepage_server", "localhost",
			"arsystem.authentication_server", "localhost", "arsystem.preference_servers_list", "localhost",
			"arsystem.securityToken", "true", "arsystem.authenticator", "com.prilevel.arsys.session.DefaultAuthenticator");
	static WebAppServer app;

	@BeforeAll
	static void start() throws Exception {
		app = new WebAppServer().set(SETTINGS);
		app.start();
	}

	@AfterAll
	static void stop() throws Exception {
		app.close();
	}

	/** A browser of the REST API: keeps its cookies and the session's security token. */
	static class Client extends Browser {
		Client() {
			// The second argument is the base that the tests' relative paths, such as
			// /auth/keepalive, sit under.
			super(app, "/rest");
		}

		JsonNode json(String path) throws Exception {
			// Parses the body of page(path) as JSON; a body that is not JSON makes readTree throw,
			// which fails the test.
			return JSON.readTree(page(path));
		}
	}

	static Client loggedIn() throws Exception {
		Client c = new Client();
		// A log-in that does not return 200 fails here, so a test built on it stops at once rather
		// than failing later on a 401.
		assertEquals(200, c.login("Demo", "demo").statusCode());
		return c;
	}

	@Test
	void logInKeepTheSessionReleaseTheLicenceAndLogOut() throws Exception {
		Client c = new Client();
		// asBoolean(true) returns true when the field is missing, so an absent ssoenabled flag
		// fails the assertFalse too.
		JsonNode sso = JSON.readTree(c.call("POST", "/auth/isSSOEnabledPWA", null, null).body());
		assertFalse(sso.path("ssoenabled").asBoolean(true));
		assertEquals("localhost", sso.path("defaultServer").asText());
		assertEquals(401, c.login("Demo", "wrong").statusCode());
		// Before log-in the same preferences call is refused, so the 200 further down comes from
		// the session.
		assertEquals(401, c.get("/v1.0/UserPreferences/localhost/1").statusCode());

		JsonNode login = JSON.readTree(c.login("Demo", "demo").body());
		assertEquals("Demo", login.path("user").asText());
		assertEquals("localhost", login.path("homeServer").asText());
		// login fills st from the response; if it were empty, later calls would carry no token.
		assertFalse(c.st.isEmpty());
		assertEquals("localhost", c.json("/auth/homeserver").path("homeServer").asText());
		assertEquals(200, c.get("/auth/keepalive").statusCode());
		// The cache id map echoes the session's token under st and holds a non-empty cache id
		// under the server's name.
		JsonNode ids = JSON.readTree(c.call("POST", "/v1.0/form/cacheid?serverName=localhost", null, null).body()).path("serverSynchCacheIdMap");
		assertEquals(c.st, ids.path("st").asText());
		assertFalse(ids.path("localhost").asText().isEmpty());

		// a call without the session's token is refused
		String st = c.st;
		// Any token other than the session's is refused with 401, even with the session cookie
		// still sent.
		c.st = "forged";
		assertEquals(401, c.get("/v1.0/UserPreferences/localhost/1").statusCode());
		c.st = st;
		// Releasing the licence leaves the session usable, as the next call shows; only logout
		// ends it, after which the same call is 401 again.
		assertEquals(200, c.call("POST", "/auth/releaseLicense", null, null).statusCode());
		assertEquals(200, c.get("/v1.0/UserPreferences/localhost/1").statusCode());
		assertTrue(JSON.readTree(c.call("POST", "/auth/logout", null, null).body()).path("status").asBoolean());
		assertEquals(401, c.get("/v1.0/UserPreferences/localhost/1").statusCode());
	}

	@Test
	void formWithItsFieldsActiveLinksAndServerInfo() throws Exception {
		Client c = loggedIn();
		// The form name is percent-encoded because it holds spaces, and the server name comes
		// before it in the path.
		String form = "/localhost/AR%20System%20Message%20Catalog";
		JsonNode model = c.json("/v1.0/form" + form);
		assertEquals("Default Admin View", model.path("view").asText());
		// findValuesAsText gathers every id anywhere below formFields, so the check holds however
		// deeply field 151 is nested.
		assertTrue(model.path("formFields").findValuesAsText("id").contains("151"));
		assertTrue(model.path("alEventMapping").path("alDef").has("AR System Message Catalog:OnLoad"));
		assertEquals("Catalog Reader", model.path("roles").asText());
		assertFalse(model.path("cacheId").asText().isEmpty());
		assertEquals("Default Admin View", c.json("/v1.0/form" + form + "/Default%20Admin%20View").path("view").asText());
		assertTrue(c.json("/v1.0/fields" + form).findValuesAsText("id").contains("156"));
		assertEquals("AR System Message Catalog:OnLoad", c.json("/v1.0/activelink" + form).path(0).path("name").asText());
		// a form of every field type, among them a table without a qualification; no setting is the text "null"
		JsonNode sample = c.json("/v1.0/form/localhost/Sample%20Request");
		assertTrue(sample.path("formFields").findValuesAsText("id").contains("536870930"));
		// Serialising the whole tree and searching for :"null" catches any property whose value is
		// the text null; the tree text serves as the failure message.
		assertFalse(sample.toString().contains(":\"null\""), sample.toString());
		assertTrue(c.json("/v1.0/form/localhost/serverinfo/1").has("serverCaseSensitive"));
		HttpResponse<String> unknown = c.get("/v1.0/form/localhost/No%20Such%20Form");
		// An unknown form gives 500, and its JSON body carries the error text under info.message.
		assertEquals(500, unknown.statusCode());
		assertTrue(JSON.readTree(unknown.body()).path("info").path("message").asText().contains("Couldn't find form"));
	}

	@Test
	void preferencesProgressBarSurveyAndSharedResource() throws Exception {
		Client c = loggedIn();
		JsonNode prefs = c.json("/v1.0/UserPreferences/localhost/1");
		assertEquals("Demo", prefs.path("userName").asText());
		assertEquals("Public", prefs.path("groups").asText());
		// The mapping for INC-STATUS has exactly two entries, and the second carries the success
		// colour class.
		JsonNode bar = c.json("/v1.0/ProgessBarWidgetMapping/localhost/INC-STATUS").path("progressBarWidgetMapping");
		assertEquals(2, bar.size());
		assertEquals("bar-success", bar.path(1).path("barColorClass").asText());
		// The qualification is URL-encoded, with %27 a single quote, %3D an equals sign and %22 a
		// double quote, so the server receives 'Locale'="en".
		JsonNode survey = c.json("/v1.0/survey/localhost/CSAT?qualification=%27Locale%27%3D%22en%22&entityId=INC000000000001");
		assertEquals(2, survey.path("questions").size());
		assertEquals("Very satisfied", survey.path("questions").path(0).path("options").path(0).path("label").asText());
		assertEquals("5", survey.path("response").path(0).path("optId").asText());
		assertTrue(c.json("/v1.0/cachedbackchannel/arsharedresource/localhost/Greeting%20Template").path("resourceData").asText()
				.contains("Welcome"));
	}

	@Test
	void classicLogInGoesOnToTheGivenPage() throws Exception {
		Client c = new Client();
		// The log-in servlet answers with a redirect to the goto target. The REST client then
		// reads the user over the cookie that was set, so the servlet and the REST API share one
		// session.
		HttpResponse<String> r = c.postForm(app.url("/servlet/LoginServlet"), "username=Demo&pwd=demo&goto=/arsys/rest/auth/homeserver");
		assertEquals(302, r.statusCode());
		assertEquals("Demo", c.json("/auth/homeserver").path("user").asText());
	}

	@Test
	void jwtLogInGivesATokenTheFilterTakes() throws Exception {
		Client c = new Client();
		assertEquals(401, c.call("POST", "/jwt/login", "application/x-www-form-urlencoded", "username=Demo&password=wrong").statusCode());
		HttpResponse<String> r = c.call("POST", "/jwt/login", "application/x-www-form-urlencoded", "username=Demo&password=demo");
		assertEquals(200, r.statusCode());
		String token = r.body();
		// A JWT is three dot-separated parts (header, payload and signature), so splitting on the
		// escaped dot gives 3.
		assertEquals(3, token.split("\\.").length);
		// The two extra arguments are a header name and value. Logout is 401 with no Authorization
		// header, 400 with a malformed token and 204 with the issued token.
		assertEquals(401, c.call("POST", "/jwt/logout", null, null).statusCode());
		assertEquals(400, c.call("POST", "/jwt/logout", null, null, "Authorization", "AR-JWT not.a.token").statusCode());
		assertEquals(204, c.call("POST", "/jwt/logout", null, null, "Authorization", "AR-JWT " + token).statusCode());
	}
}
