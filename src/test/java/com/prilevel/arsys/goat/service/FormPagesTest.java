/*
 * Drives the form servlet's pages end to end. One web application server is started for the whole
 * class with SETTINGS, and the shared browser logs in once before any test; the other tests reuse
 * that session. Each test fetches paths below FORM and checks the markup, script or style sheet by
 * substring or regular expression, sometimes following a link found in one answer (the form.js
 * source, the favicon, the home redirect) to fetch the next. The redirect test uses a browser of
 * its own so that its missing session is real. The server is closed after all tests.
 */
package com.prilevel.arsys.goat.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.prilevel.arsys.Browser;
import com.prilevel.arsys.WebAppServer;

/**
 * The classic form pages (FormServlet below /forms) through the web application with the
 * stand-in server as "localhost": the log-in page, a form view's page, its form.js, skin style
 * sheet, help page and inline HTML, the application list, the home page and the response time
 * servlet.
 */
class FormPagesTest {

	/**
	 * The view's path below the web application, with its spaces percent-encoded and a trailing
	 * slash so that relative names such as help.html or form.js/ resolve inside the view's folder.
	 * Where a full address is compared, it is prefixed with /arsys, the context that Location
	 * headers carry.
	 */
	static final String FORM = "/forms/localhost/Sample%20Request/Default%20View/";
	/**
	 * A single server named localhost is configured as the server list, home page server and
	 * authentication server, with skins and the response time indicator switched on; the skin
	 * style sheet and response time tests rely on those two switches.
	 */
	static final Map<String, String> SETTINGS = Map.of("arsystem.arservers_list", "localhost",
			"arsystem.arservers.localhost.admin_password", "midtier", "arsystem.homepage_server", "localhost",
			"arsystem.authentication_server", "localhost", "arsystem.authenticator", "", "arsystem.enableSkins", "true",
			"arsystem.enableResponseTimeIndicator", "true", "arsystem.waiting_cursor_innerhtml", "<img src=\"imageContextPath\">");
	static WebAppServer app;
	/**
	 * Logged in once in start; its cookies carry the session into every test that uses it.
	 */
	static Browser demo;

	@BeforeAll
	static void start() throws Exception {
		app = new WebAppServer().set(SETTINGS);
		app.start();
		demo = new Browser(app);
		// A 302 redirect is what a successful log-in returns here; on failure the body is shown in
		// the assertion message.
		HttpResponse<String> r = demo.postForm("/servlet/LoginServlet", "username=Demo&pwd=demo");
		assertEquals(302, r.statusCode(), r.body());
	}

	@AfterAll
	static void stop() throws Exception {
		app.close();
	}

	/**
	 * Gives the redirect target, or an empty string when there is no Location header, so the
	 * contains and equals checks fail with a message instead of throwing.
	 */
	static String location(HttpResponse<String> r) {
		return r.headers().firstValue("Location").orElse("");
	}

	@Test
	void aPageWithoutSessionGoesToTheLogInPage() throws Exception {
		// A fresh browser has no cookies, so the request carries no session and must be
		// redirected.
		Browser b = new Browser(app);
		HttpResponse<String> r = b.get(FORM);
		assertEquals(302, r.statusCode());
		assertTrue(location(r).contains("/arsys/shared/login.jsp?goto="), location(r));
		// Location holds the absolute path with the /arsys context, while page takes paths below
		// it, so the prefix is cut before the redirect is followed.
		String login = b.page(location(r).substring("/arsys".length()));
		assertTrue(login.contains("action=\"/arsys/servlet/LoginServlet\""), login);
		// The log-in form must carry the originally requested page in its goto field; that is what
		// brings the user back after logging in.
		assertTrue(login.contains("name=\"goto\" value=\"/arsys" + FORM + "\""), login);

		// goto is URL-encoded because the path holds % escapes and slashes; the server answers
		// with a redirect to exactly that page.
		r = b.postForm("/servlet/LoginServlet", "username=Demo&pwd=demo&goto=" + URLEncoder.encode("/arsys" + FORM, StandardCharsets.UTF_8));
		assertEquals("/arsys" + FORM, location(r));
		// the session that the log-in page opened takes a new id
		assertTrue(r.headers().allValues("Set-Cookie").stream().anyMatch(c -> c.startsWith("JSESSIONID=")), r.headers().toString());
		// The same browser now gets the form's page itself, proving the new session cookie is
		// used.
		assertTrue(b.page(FORM).contains("id=\"WIN_0_536870913\""));
	}

	@Test
	void aFormViewsPageHoldsItsFields() throws Exception {
		String page = demo.page(FORM);
		// a character field with its label, the selection field's items, the tabs, the button
		assertTrue(page.contains("id=\"WIN_0_536870913\""), page);
		assertTrue(page.contains(">Title</label>"), page);
		assertTrue(page.contains("<label for=\"WIN_0_rc2id536870915\">High</label>"), page);
		assertTrue(page.contains("artabid=\"536870921\""), page);
		// the table's own header colour, without a skin
		assertTrue(page.contains("arhdrftrgradcol=\"#224466\""), page);
		assertTrue(page.contains("id=\"WIN_0_536870940\""), page);
		// the trim text without a font
		assertFalse(page.contains("class=\"null"), page);
		// form.js is referenced relative to the view's folder, which is why FORM ends in a slash.
		assertTrue(page.contains("src=\"form.js/"), page);
		assertTrue(page.contains("/ARSystemSkin.css?cacheid="), page);
		// the favicon it links is the web application's
		Matcher icon = Pattern.compile("SHORTCUT ICON\" href=\"((?:\\.\\./)*)([^\"]+)\"").matcher(page);
		assertTrue(icon.find(), page);
		// Any leading ../ steps are dropped and the rest is fetched from the application root, so
		// a 200 shows that the relative link climbs back to the web application.
		assertEquals(200, demo.get("/" + icon.group(2)).statusCode(), icon.group(2));

		// An unknown form name gives a 500 error page, not a 404, with the server's message in the
		// message paragraph.
		HttpResponse<String> missing = demo.get("/forms/localhost/No%20Such%20Form/");
		assertEquals(500, missing.statusCode());
		assertTrue(missing.body().contains("<p id=\"message\">"), missing.body());
	}

	@Test
	void formJsHoldsTheDefaultsMenusAndWorkflow() throws Exception {
		String page = demo.page(FORM);
		Matcher src = Pattern.compile("src=\"(form\\.js/[^\"]+)\"").matcher(page);
		assertTrue(src.find(), page);
		// The script's address holds its query parameters escaped as &amp; in the HTML, so they
		// are unescaped before the request is made.
		String js = demo.page(FORM + src.group(1).replace("&amp;", "&"));
		assertTrue(js.contains("this.Defaults={"), js);
		// Field 536870913 appears in the defaults with its label Title, keyed by its field id.
		assertTrue(js.contains("536870913:{v:true,a:2,l:\"Title\""), js);
		assertTrue(js.contains("this.ARMenus"), js);
		assertTrue(js.contains("setFormWorkflowHolder('localhost','Sample Request','Default View'"), js);
		assertTrue(js.contains("this.StatusInfo=[{v:0,l:\"New\"}"), js);
		// the script's way to the web application leads from the page's folder
		Matcher rel = Pattern.compile("RelContextPath='([^']*)'").matcher(page);
		assertTrue(rel.find(), page);
		// HOMEURL in the script must equal the page's RelContextPath, so both lead to the web
		// application along the same relative path.
		assertTrue(js.contains("HOMEURL:\"" + rel.group(1) + "\""), js);
	}

	@Test
	void theSkinStyleSheetHoldsTheServersSkinRules() throws Exception {
		// The Firefox User-Agent goes with the -moz- gradients expected below; the cacheid value
		// is not checked.
		HttpResponse<String> r = demo.get(FORM + "ARSystemSkin.css?cacheid=1", "User-Agent", "Mozilla/5.0 Firefox/115.0");
		assertEquals(200, r.statusCode(), r.body());
		assertTrue(r.body().contains("tr.DIVPopupTitleBar td.center {\nbackground:-moz-linear-gradient(top,#336699,#336699) !important;"), r.body());
		assertTrue(r.body().contains("div.BaseTableHeader {\nbackground:-moz-linear-gradient(top,#dde4ee,#dde4ee)"), r.body());
	}

	@Test
	void theHelpPageListsTheFieldsHelpTexts() throws Exception {
		String help = demo.page(FORM + "help.html");
		assertTrue(help.contains("<span class=\"FieldName\">Title</span>\n<span class=\"HelpText\">What the request is about, in a few words.</span>"),
				help);
		assertTrue(help.contains("Reads the request again."), help);
		// No help entry may print the literal null, as an absent help text would.
		assertFalse(help.contains("null"), help);
	}

	@Test
	void anInlineFormIsItsHtmlAsAResult() throws Exception {
		String js = demo.page(FORM + "inline.js");
		assertTrue(js.startsWith("this.result={body:\""), js);
		// inline.js carries the view's HTML as a JavaScript string, so its quotes arrive escaped
		// with a backslash.
		assertTrue(js.contains("id=\\\"WIN_0_536870913\\\""), js);
		assertTrue(js.contains("viewname:\"Default View\""), js);
	}

	@Test
	void theApplicationListLinksTheEntryPointsForms() throws Exception {
		String list = demo.page(FORM + "AppList.html");
		assertTrue(list.contains("Message Catalog"), list);
		assertTrue(list.contains("href=\"/arsys/forms/localhost/AR%20System%20Message%20Catalog/Default%20Admin%20View/?cacheid="), list);
		// The create link's & is HTML-escaped inside the attribute, and a click opens it through
		// OpenShiftClickWindow.
		assertTrue(list.contains("&amp;mode=CREATE\" onclick=\"javascript:OpenShiftClickWindow("), list);
		assertTrue(list.contains("Search&nbsp;Messages</a>"), list);

		// /home redirects to the home page server's form, given by form name only, without a view.
		HttpResponse<String> home = demo.get("/home");
		assertEquals("/arsys/forms/localhost/Sample%20Request/", location(home));
		// Following that redirect must still give the Default View's fields.
		assertTrue(demo.page(location(home).substring("/arsys".length())).contains("id=\"WIN_0_536870913\""));
	}

	@Test
	void theResponseTimeServletSumsThePagesRequests() throws Exception {
		// The full URL of the form page serves as Referer; start, the help request and end all
		// send the same one, and the sum comes back only for it.
		String referer = app.url(FORM);
		assertEquals(200, demo.get("/servlet/ResponseTimeServlet?act=start", "Referer", referer).statusCode());
		demo.get(FORM + "help.html", "Referer", referer);
		HttpResponse<String> end = demo.get("/servlet/ResponseTimeServlet?act=end", "Referer", referer);
		assertTrue(end.headers().firstValue("sum").isPresent(), end.headers().toString());
		// An end call from a page that never sent start gets no sum header.
		assertFalse(demo.get("/servlet/ResponseTimeServlet?act=end", "Referer", app.url("/other")).headers().firstValue("sum").isPresent());
	}
}
