/*
 * Exercises the REST back channel and the attachment routes end to end. One web application is
 * started for the class with security tokens on, and each test logs in its own Client, a Browser
 * rooted at /rest/v1.0, so every test runs in a fresh session. Request bodies are written as JSON
 * with single quotes, which post rewrites before sending; answers are parsed with Jackson and read
 * by JSON pointer. Uploads use a hand-built multipart body whose file name carries length-prefixed
 * parts made by parts, and failures are checked by status code and by the error number in the
 * body.
 */
package com.prilevel.arsys.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilevel.arsys.Browser;
import com.prilevel.arsys.WebAppServer;

/**
 * The back channel (/rest/v1.0/backchannel) and the attachments (/rest/v1.0/file) through the web
 * application, with the stand-in server as "localhost", after a log-in.
 */
class BackChannelTest {

	/**
	 * One mapper parses every answer; Jackson's ObjectMapper can be shared once it is configured.
	 */
	static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Turns security tokens on and names localhost as the preference server, besides the server
	 * list and the authentication server.
	 */
	static final Map<String, String> SETTINGS = Map.of("arsystem.arservers_list", "localhost",
			"arsystem.arservers.localhost.admin_password", "midtier", "arsystem.authentication_server", "localhost",
			"arsystem.securityToken", "true", "arsystem.preference_servers_list", "localhost");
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

	/** A browser logged in as the user: its cookies and the session's security token. */
	static class Client extends Browser {
		/**
		 * Logs in on construction, so each Client is a separate session; a non-200 answer fails
		 * the test and shows its body.
		 */
		Client(String user, String password) throws Exception {
			super(app, "/rest/v1.0");
			HttpResponse<String> r = login(user, password);
			assertEquals(200, r.statusCode(), r.body());
		}

		HttpResponse<String> post(String path, String json) throws Exception {
			// Lets tests write JSON without escaping: each ' becomes ", and each backtick then
			// becomes ', the quote of field names in qualifications. For example '`536870914` =
			// $536870914$' goes out as "'536870914' = $536870914$". The order matters, since
			// swapping the two replaces would turn the backticks into double quotes.
			return call("POST", path, "application/json", json.replace('\'', '"').replace('`', '\''));
		}

		/** The answer of a call that must succeed. */
		JsonNode ok(String path, String json) throws Exception {
			HttpResponse<String> r = post(path, json);
			assertEquals(200, r.statusCode(), r.body());
			// Only called after the 200 check, so the body is known to be the success answer
			// before parsing.
			return JSON.readTree(r.body());
		}

		/** Uploads a file as the client does: its name, then the upload command and key, each length-prefixed. */
		HttpResponse<String> upload(String path, String fileName, String command, String content) throws Exception {
			// For notes.txt with command c this gives 9/notes.txt followed by c's length, a slash
			// and c, the same layout parts produces.
			String name = fileName.length() + "/" + fileName + command.length() + "/" + command;
			// The boundary XX is fixed, so content must not contain a line --XX or the part would
			// end early.
			String body = "--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + content + "\r\n--XX--\r\n";
			return send(request("/file" + path)
					.header("Content-Type", "multipart/form-data; boundary=XX").POST(HttpRequest.BodyPublishers.ofString(body)));
		}
	}

	/** Length-prefixed parts, as the client writes keys. */
	static String parts(String... parts) {
		// Each part is written as its length, a slash and the text, so an empty part still takes a
		// place as 0/; parts("ab", "") gives 2/ab0/.
		StringBuilder s = new StringBuilder();
		for (String p : parts)
			s.append(p.length()).append('/').append(p);
		return s.toString();
	}

	@Test
	void getEntryAndGetEntryListAnswerTheRowsOrTheServersError() throws Exception {
		Client c = new Client("Demo", "demo");
		// The fields come back in the order requested: v holds a value and t its type, so the
		// second field reads as 2 with type 2.
		JsonNode entry = c.ok("/backchannel/GetEntry/Sample:Ticket", "{'server':'localhost','entryId':'TCK000000000001','fields':[8,536870913]}");
		assertEquals("Printer jammed", entry.at("/entryList/0/v").asText());
		assertEquals("2", entry.at("/entryList/1/v").asText());
		assertEquals(2, entry.at("/entryList/1/t").asInt());

		// the qualification refers to the Category field on screen, whose value comes with the call
		JsonNode list = c.ok("/backchannel/GetEntryList/Sample:Ticket", "{'server':'localhost','currentServer':'localhost','currentSchema':'Sample:Ticket',"
				+ "'mQualification':'`536870914` = $536870914$','qualFieldIds':[536870914],'qualFieldValues':['Software'],'qualFieldTypes':[4],"
				+ "'noMatchOpt':1,'multiMatchOpt':1,'fields':[1,8]}");
		// One ticket matches Software, and entryList holds its fields 1 and 8 in the order
		// requested.
		assertEquals(1, list.path("numMatches").asInt());
		assertEquals("TCK000000000002", list.at("/entryList/0/v").asText());
		assertEquals("Mail quota exceeded", list.at("/entryList/1/v").asText());

		// a form's service without input values
		assertEquals("Mail quota exceeded", c.ok("/backchannel/ExecuteService/Sample:Ticket", "{'server':'localhost','schema':'Sample:Ticket',"
				+ "'entryId':'TCK000000000002','outRefs':[8]}").at("/entryList/0/v").asText());

		// A qualification naming an unknown field gives 404 with error number 313, and the body
		// names the field.
		HttpResponse<String> bad = c.post("/backchannel/GetEntryList/Sample:Ticket", "{'server':'localhost','mQualification':'`Bogus` = 1'}");
		assertEquals(404, bad.statusCode());
		assertEquals(313, JSON.readTree(bad.body()).at("/info/num").asInt(), bad.body());
		assertTrue(bad.body().contains("Bogus"), bad.body());
	}

	@Test
	void gridRefreshAnswersTheTablesRows() throws Exception {
		Client c = new Client("Demo", "demo");
		// the table's qualification as the client got it (a string literal), sorted on priority descending
		JsonNode table = c.ok("/backchannel/grid/GetTableEntryList/Sample:Ticket", "{'server':'localhost','tableServer':'localhost',"
				+ "'tableSchema':'Sample:Ticket','tableFieldId':536870930,'encodedQual':'\\'`536870914` = $536870914$\\'',"
				+ "'qualFieldIds':[536870914],'qualFieldValues':['Hardware'],'qualFieldTypes':[4],"
				+ "'fieldIds':[8,536870913],'startRow':0,'numRows':10,'sortOrder':[-536870913]}");
		// sortOrder -536870913 sorts on that field descending, so of the two Hardware tickets
		// TCK000000000003 comes first.
		assertEquals(2, table.path("numMatches").asInt());
		assertEquals("TCK000000000003", table.at("/rows/0/id").asText());
		assertEquals("Monitor flickers", table.at("/rows/0/data/0/v").asText());
		assertEquals("TCK000000000001", table.at("/rows/1/id").asText());
	}

	@Test
	void queryMenuIsExpandedWithTheFilter() throws Exception {
		Client c = new Client("Demo", "demo");
		// The filter Nach narrows the menu to a single child, whose label comes from the label
		// field and whose value from the value field.
		JsonNode menu = c.ok("/backchannel/expandMenu", "{'server':'localhost','schema':'AR System Message Catalog','vui':'Default Admin View',"
				+ "'rServer':'localhost','rSchema':'AR System Message Catalog','name':'Message Catalog Locales','qualification':'`151` = 156',"
				+ "'labelFields':[152],'valueField':156,'filter':'Nach','acstyle':'1','qualFieldIds':[],'qualFieldValues':[],'qualFieldTypes':[],"
				+ "'keywordIds':[],'keywordVals':[],'keywordTypes':[],'fieldIds':[],'fieldValues':[],'fieldTypes':[]}");
		assertEquals(1, menu.path("children").size(), menu.toString());
		assertEquals("de", menu.at("/children/0/label").asText());
		assertEquals("Nachrichtentext", menu.at("/children/0/value").asText());
	}

	@Test
	void bulkRunsTheActionsOfTheActiveLinksWhoseRunIfHolds() throws Exception {
		Client c = new Client("Demo", "demo");
		// Template for one active-link action; its three %s fill the link name's suffix, the hash
		// that keys its answer and the entry to fetch.
		String action = "{'activeLinkName':'Sample:Ticket:%s','primaryFormName':'Sample:Ticket','execOrder':1,'actionSequence':1,'hash':'%s',"
				+ "'backchannel':{'requestType':'GetEntry','server':'localhost','schema':'Sample:Ticket','entryId':'%s','fields':[8]}}";
		// The Hardware link's run-if holds for these input values, so its GetEntry runs and
		// answers under h1. The Urgent link's does not hold, so h2 is absent and error 9350
		// appears under the link name followed by -else-noactions.
		JsonNode bulk = c.ok("/backchannel/bulk/localhost/Sample:Ticket/Default%20View/g1", "{'inputEntryList':[{'i':536870913,'t':2,'v':'2'},"
				+ "{'i':536870914,'t':4,'v':'Hardware'}],'backChannelRequestList':[" + String.format(action, "Hardware", "h1", "TCK000000000001")
				+ "," + String.format(action, "Urgent", "h2", "TCK000000000002") + "]}").path("bulkResponseMap");
		assertEquals("Printer jammed", bulk.at("/h1/entryList/0/v").asText(), bulk.toString());
		assertTrue(bulk.path("h2").isMissingNode(), bulk.toString());
		assertEquals(9350, bulk.at("/Sample:Ticket:Urgent-else-noactions/errorType").asInt(), bulk.toString());
		// a run-if on a selection field that does not hold
		JsonNode display = c.ok("/backchannel/bulk/localhost/Sample%20Request/Default%20View/g2", "{'inputEntryList':[{'i':536870915,'t':6,'v':'1'},"
				+ "{'i':536870913,'t':4,'v':'First'}],'backChannelRequestList':[{'activeLinkName':'Sample Request:Display','primaryFormName':'Sample Request',"
				+ "'execOrder':10,'actionSequence':1,'hash':'h3','backchannel':{'requestType':'GetEntry','server':'localhost','schema':'Sample Request',"
				+ "'entryId':'000000000000001','fields':[8]}}]}").path("bulkResponseMap");
		// The same 9350 entry marks the Display link, whose run-if on the selection field fails
		// for value 1.
		assertEquals(9350, display.at("/Sample Request:Display-else-noactions/errorType").asInt(), display.toString());
	}

	@Test
	void savedSearchesPreferencesAndQualificationsGoThroughTheirAgents() throws Exception {
		Client c = new Client("Demo", "demo");
		// presetOperation selects the action; as the calls below use it, 0 saves a new preset, 1
		// updates the one with presetID, and 3 lists the saved ones.
		String preset = "{'server':'localhost','filterPresetRequest':{'presetOperation':%d,'presetName':'Hardware','presetID':%s,"
				+ "'savedPresetQualification':'`Category` = \\'Hardware\\'','vuiName':'Default View','isDefault':%s}}";
		// Saving a new preset returns its generated id, which the update and the listing then
		// refer to.
		String id = c.ok("/backchannel/SaveSearch/Sample:Ticket", String.format(preset, 0, "null", "false")).at("/entryList/0/id").asText();
		assertFalse(id.isEmpty());
		c.ok("/backchannel/SaveSearch/Sample:Ticket", String.format(preset, 1, "'" + id + "'", "true"));
		JsonNode searches = c.ok("/backchannel/SaveSearch/Sample:Ticket", String.format(preset, 3, "null", "false")).path("searchesMap");
		assertTrue(searches.toString().contains(id) && searches.toString().contains("Hardware"), searches.toString());

		// The refreshed preferences come back as a script whose last statement is
		// this.result=true;.
		assertTrue(c.ok("/backchannel/RefreshARUserPreferences/Sample:Ticket", "{'server':'localhost'}").path("resourceData").asText()
				.endsWith("this.result=true;"));
		String encoded = c.ok("/backchannel/ParseAndEncodeQualifier/Sample:Ticket", "{'server':'localhost','mCurrentVui':'Default View',"
				+ "'mQualification':'`Category` = \\'Hardware\\''}").path("resourceData").asText();
		// Encoding replaces the field name Category with its id 536870914 in the result script.
		assertTrue(encoded.startsWith("this.result=") && encoded.contains("536870914"), encoded);
	}

	@Test
	void uploadedAttachmentDownloadsAsSentAndFilteredTypesAreRefused() throws Exception {
		Client c = new Client("Demo", "demo");
		// Attachment key of field 536870915 on Sample:Ticket: server, form, an empty part, the
		// field id and a 1, all length-prefixed.
		String key = parts("localhost", "Sample:Ticket", "", "536870915", "1");
		// Upload sends command 3 ahead of the key; download uses command 2 ahead of the attKey the
		// upload returned.
		HttpResponse<String> up = c.upload("/upload/localhost", "notes.txt", parts("3", key), "line one\nline two");
		assertEquals(200, up.statusCode(), up.body());
		String attKey = JSON.readTree(up.body()).path("attKey").asText();
		HttpResponse<String> down = c.get("/file/download/localhost?attKey=" + URLEncoder.encode(parts("2", attKey), StandardCharsets.UTF_8));
		assertEquals(200, down.statusCode(), down.body());
		// The downloaded body must equal the uploaded content byte for byte, and the file name
		// appears in Content-Disposition.
		assertEquals("line one\nline two", down.body());
		assertTrue(down.headers().firstValue("Content-Disposition").orElse("").contains("notes.txt"));

		// A .exe upload is refused with 500.
		assertEquals(500, c.upload("/upload/localhost", "tool.exe", parts("3", key), "MZ").statusCode());
		// another session cannot fetch it
		assertEquals(500, new Client("Admin", "admin").get("/file/download/localhost?attKey=" + URLEncoder.encode(parts("2", attKey), StandardCharsets.UTF_8)).statusCode());
	}

	@Test
	void administratorsStoreTheClientsConfigurationFiles() throws Exception {
		Client admin = new Client("Admin", "admin");
		// The same key layout as an attachment, on the resource definitions form with field 41103.
		String key = parts("localhost", "AR System Resource Definitions", "", "41103", "1");
		HttpResponse<String> up = admin.upload("/config/upload/localhost/11", "custom.css", parts("3", key), "body{margin:0}");
		assertEquals(200, up.statusCode(), up.body());
		HttpResponse<String> files = admin.get("/file/config/get/localhost");
		// The listing is a JSON array of the stored file names.
		assertEquals("[\"custom.css\"]", files.body());
		// The stored file is served back through the cached back channel under its own name.
		assertTrue(admin.get("/cachedbackchannel/arsharedresource/localhost/custom.css").body().contains("body{margin:0}"));

		Client user = new Client("Demo", "demo");
		// A non-administrator gets 403 both for the upload and for the listing.
		assertEquals(403, user.upload("/config/upload/localhost/11", "custom.css", parts("3", key), "body{}").statusCode());
		assertEquals(403, user.get("/file/config/get/localhost").statusCode());
	}

	@Test
	void anUnknownRequestTypeIsAProtocolError() throws Exception {
		// An unknown request type gives 404 with error number 9350.
		HttpResponse<String> r = new Client("Demo", "demo").post("/backchannel/DropTable/Sample:Ticket", "{'server':'localhost'}");
		assertEquals(404, r.statusCode());
		assertEquals(9350, JSON.readTree(r.body()).at("/info/num").asInt(), r.body());
	}
}
