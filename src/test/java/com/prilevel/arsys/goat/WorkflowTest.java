/*
 * Starts one web application for the whole class, logs the browser in as Demo, and then checks the
 * Sample Request form's workflow in five ways: the active-link JSON from the REST API, a query
 * menu expanded through the back channel, a qualification text parsed, encoded and decoded, the
 * hash entry kept beside a cached active link, and the JavaScript that the classic page emits. The
 * REST tests rely on the browser's login. The three tests that call the program's classes directly
 * first bind a Demo session to the current thread with asDemo.
 */
package com.prilevel.arsys.goat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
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
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.goat.menu.Menu;
import com.prilevel.arsys.goat.menu.QueryMenu;
import com.prilevel.arsys.share.HashCacheItem;
import com.prilevel.arsys.share.HashCacheManager;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

/**
 * The workflow definitions of the stand-in server's sample form ("Sample Request"): its active
 * links with their actions and its query menu through the REST API of the web application, a
 * qualification parsed and encoded, and the rules the caches and the classic page rest on.
 */
class WorkflowTest {

	/**
	 * The one name used as the configured server list, in every REST path, and in each menu key
	 * and form lookup, so all of them point at the same AR server.
	 */
	private static final String SERVER = "localhost";
	private static final String FORM = "Sample Request";
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Makes SERVER the only AR server, gives it an admin password, and makes it the home page and
	 * authentication server; the whole map goes to WebAppServer.set before start.
	 */
	private static final Map<String, String> SETTINGS = Map.of("arsystem.arservers_list", SERVER,
			"arsystem.arservers." + SERVER + ".admin_password", "midtier", "arsystem.homepage_server", SERVER,
			"arsystem.authentication_server", SERVER);
	/**
	 * Shared by all tests: created once in start and closed once in stop, so tests must not close
	 * or log out of them.
	 */
	private static WebAppServer app;
	private static Browser browser;

	/**
	 * The login status is asserted during setup, so a failed login fails here once instead of in
	 * every REST test.
	 */
	@BeforeAll
	static void start() throws Exception {
		app = new WebAppServer().set(SETTINGS);
		app.start();
		browser = new Browser(app, "/rest");
		assertEquals(200, browser.login("Demo", "demo").statusCode());
	}

	@AfterAll
	static void stop() throws Exception {
		// Clears the session that asDemo left on this thread before the application is closed.
		SessionData.set(null);
		app.close();
	}

	/**
	 * A null body sends no content type either, so GET calls carry neither.
	 */
	private static HttpResponse<String> call(String method, String path, String json) throws Exception {
		return browser.call(method, path, json == null ? null : "application/json", json);
	}

	/**
	 * Replaces any session on the current thread with a Demo session in en_US; the third test
	 * reads it back through SessionData.get().
	 */
	private static void asDemo() throws GoatException {
		SessionData.set(new SessionData("Demo", "demo", null, "en_US", null, null, "workflow-test", "127.0.0.1"));
	}

	@Test
	void theActiveLinksOfAFormComeWithTheirEventsQualificationAndActions() throws Exception {
		// The space in the form name is percent-encoded as %20 in the path.
		HttpResponse<String> r = call("GET", "/v1.0/activelink/" + SERVER + "/Sample%20Request", null);
		assertEquals(200, r.statusCode(), r.body());
		JsonNode als = JSON.readTree(r.body());
		// Exactly two active links come back, Display at index 0 and Refresh at index 1; the
		// assertions below depend on that order.
		assertEquals(2, als.size());

		JsonNode display = als.path(0);
		assertEquals("Sample Request:Display", display.path("name").asText());
		assertEquals("[\"Display\"]", display.path("executionOptions").path("formLevelOptions").toString());
		JsonNode qual = display.path("runIfQualification");
		assertEquals(2, qual.path("op").asInt()); // AND
		assertEquals(536870915, qual.path("leftExpression").path("leftOperand").path("value").asInt());
		JsonNode ifs = display.path("ifActions");
		assertEquals("A \"high\" request", ifs.path(0).path("messageText").asText());
		// fieldMapping is keyed by field ID as a string: field 536870914 is set from the constant
		// 1, and field 8 from a keyword operand.
		JsonNode count = ifs.path(1).path("fieldMapping").path("536870914").path("rightOperand");
		assertTrue(count.path("constant").asBoolean(), count.toString());
		assertEquals("1", count.path("value").asText());
		assertEquals(Operand.KEYWORD, ifs.path(1).path("fieldMapping").path("8").path("rightOperand").path("objectType").asInt());
		JsonNode change = display.path("elseActions").path(0);
		assertEquals(536870916, change.path("fieldId").asInt());
		assertTrue(change.path("visibilityChanged").asBoolean());
		// The default of true means a missing visible property fails this assertion instead of
		// passing as false.
		assertFalse(change.path("visible").asBoolean(true));
		assertEquals("#aa0000", change.path("colour").asText());
		assertEquals("HeaderText", change.path("labelFont").asText());
		assertEquals("#ffffe0", change.path("bgColor").asText());

		JsonNode refresh = als.path(1);
		// The Refresh link runs for control field 536870940; the last test expects that ID under
		// Return in FieldEvents.
		assertEquals(536870940, refresh.path("executionOptions").path("controlFieldId").asInt());
		assertTrue(refresh.path("runInParallel").asBoolean());
		assertEquals("refresh", refresh.path("groupName").asText());
		JsonNode open = refresh.path("ifActions").path(0);
		assertEquals("AR System Message Catalog", open.path("mSchemaName").asText());
		// The open-window action keeps its qualification as text, and the $536870913$ field it
		// refers to is listed again in mQualFieldIds.
		assertEquals("'152' = $536870913$", open.path("mQualification").asText());
		assertEquals("[536870913]", open.path("mQualFieldIds").toString());
	}

	@Test
	void aQueryMenuIsExpandedIntoTheLabelsAndValuesOfTheEntriesItFinds() throws Exception {
		asDemo();
		// The menu definition is loaded first so that the request can carry the menu's own label
		// and value fields, as the client would send them.
		QueryMenu menu = (QueryMenu) Menu.get(new Menu.MKey(SERVER, "en_US", "Sample Titles"));
		// The request JSON is built by hand; every qualification and keyword array is empty
		// because '536870914' > 0 refers to no $field$ value.
		String request = "{\"server\":\"" + SERVER + "\",\"schema\":\"" + FORM + "\",\"rServer\":\"" + SERVER + "\",\"rSchema\":\"" + FORM
				+ "\",\"name\":\"Sample Titles\",\"labelFields\":" + menu.getmLFields() + ",\"valueField\":" + menu.getValueField()
				+ ",\"qualification\":\"'536870914' > 0\",\"filter\":\"\",\"acstyle\":\"0\",\"sortOnLabel\":true,"
				+ "\"qualFieldIds\":[],\"qualFieldValues\":[],\"qualFieldTypes\":[],\"keywordIds\":[],\"keywordVals\":[],\"keywordTypes\":[]}";
		HttpResponse<String> r = call("POST", "/v1.0/backchannel/expandMenu", request);
		assertEquals(200, r.statusCode(), r.body());
		String body = r.body();
		// Both sample entries match the qualification, so both titles must appear in the expanded
		// menu.
		assertTrue(body.contains("First sample") && body.contains("Second sample"), body);
		// The menu's JavaScript carries the qualification as a quoted string literal.
		assertTrue(menu.getJSStr().contains("\"'536870914' > 0\""), menu.getJSStr());
	}

	@Test
	void aQualificationInTextIsParsedAgainstTheFormsFieldsAndEncoded() throws Exception {
		asDemo();
		ServerLogin login = SessionData.get().getServerLogin(SERVER);
		Map fields = Form.get(SERVER, FORM).getCachedFieldMap();
		// One field map is passed for both map arguments. Traced: 'Title' becomes '536870913',
		// 'Count' and $Count$ both become 536870914, and the doubled quotes inside the string stay
		// doubled.
		QualifierInfo parsed = new ARQualifier(login, "'Title' = \"a \"\"b\"\"\" AND NOT 'Count' <= $Count$", fields, fields, 1).getQualInfo();
		String encoded = Qualifier.AREncodeARQualifierStruct(login, parsed);
		assertEquals("('536870913' = \"a \"\"b\"\"\") AND (NOT ('536870914' <= $536870914$))", encoded);
		// the encoded form reads back to the same qualification, whose $field$ the client must send
		Qualifier decoded = new Qualifier(Qualifier.ARDecodeARQualifierStruct(login, encoded), SERVER);
		// Re-encoding the decoded structure must give the same text, so the encoding round-trips
		// without loss.
		assertEquals(encoded, Qualifier.AREncodeARQualifierStruct(login, decoded.extractARQualifierInfo()));
		// ids lists only 536870914, which comes from $Count$; the '...' field references are not
		// listed, and extids stays empty.
		assertEquals("{qual:" + JSWriter.escapeString(encoded) + ",ids:[536870914],extids:[]}", decoded.emitEncodedAsString());
	}

	@Test
	void aCachedActiveLinkKeepsTheServersChangeTimeWithItsHashForTheSync() throws Exception {
		// The second get with the same arguments must return the same instance, which proves the
		// link came from the cache.
		ActiveLink al = ActiveLink.get(SERVER, "Sample Request:Display", FORM, null);
		assertSame(al, ActiveLink.get(SERVER, "Sample Request:Display", FORM, null));
		// The hash entry is stored under the same key that ActiveLink.getCacheKey builds for the
		// cached link.
		HashCacheItem hash = (HashCacheItem) HashCacheManager.getInstance().get(ActiveLink.getCacheKey(SERVER, al.getName()), HashCacheItem.class);
		assertNotNull(hash);
		// the sync compares it with the server's change time, in the server's seconds
		assertEquals(1700000000L, hash.getLastUpdateTimeMs());
	}

	@Test
	void theClassicPageGetsEachActiveLinkOnceUnderItsEventsAndGuides() throws Exception {
		asDemo();
		Form form = Form.get(SERVER, FORM);
		ActiveLinkCollector collector = new ActiveLinkCollector(form, form.getViewInfoByInference(null, true, false), false);
		OutputNotes notes = new OutputNotes();
		// Collecting the notes records the menus the form's fields use, among them Sample Titles.
		collector.addToOutputNotes(notes);
		assertTrue(notes.getFieldMenuSet().contains("Sample Titles"));
		JSWriter jw = new JSWriter();
		collector.emitFormCollections(jw, notes, null);
		String js = jw.toString();
		String display = ActiveLink.get(SERVER, "Sample Request:Display", FORM, null).getJSFunctionName();
		String refresh = ActiveLink.get(SERVER, "Sample Request:Refresh", FORM, null).getJSFunctionName();
		int first = js.indexOf("function " + display + "(");
		// The first and last positions of the definition must match, so the Display function is
		// emitted once even though it is listed under a form event and in a guide.
		assertTrue(first >= 0 && first == js.lastIndexOf("function " + display + "("), js);
		assertTrue(js.contains("this.FormEvents={Display:[" + display + "],Button:[" + refresh + "]}"), js);
		assertTrue(js.contains("this.FieldEvents={536870940:{Return:[" + refresh + "]}}"), js);
		// The guide lists Refresh before Display, so the guide keeps its own order rather than the
		// form's order.
		assertTrue(js.contains("this.Guides=[{n:\"Sample Guide\",a:[" + refresh + "," + display + "]}]"), js);
	}
}
