/*
 * Starts one WebAppServer shared by all tests. It carries settings for a server "localhost", a
 * reporting base URL with admin credentials and tenant, an authenticator class, a one-request
 * limit on on-screen reports, a login URL system property, and a servlet at the path ReportServlet
 * forwards to. The tests cover ReportServlet's busy page, the cross-launch and shared-report
 * redirects, the sign-on endpoint and the external launch point. Redirect targets are compared
 * with tokens fetched from the reporting web service client. After all tests the property is
 * cleared and close puts back every replaced setting.
 */
package com.prilevel.arsys.aryfreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bmc.inapp.reporting.tools.srwsclient.SmartReportingWSClient;
import com.prilevel.arsys.WebAppServer;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.stubs.ReportServlet;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

/**
 * The report servlets, single sign-on and the external launch point through the web application,
 * against the stand-in server (server "localhost"); users log on with the stand-in's sign-on
 * token cookie.
 */
class ReportAndLaunchServletsTest {

	/**
	 * The base of every expected reporting Location and the address the token client calls.
	 */
	private static final String REPORTING = "http://localhost:18187/reporting/";
	private static final String LOGIN_URL = "http://localhost:18187/sso/login";
	/**
	 * Sent unchanged as a Cookie header; the sign-on test shows it logs on user Demo.
	 */
	private static final String DEMO_TOKEN = "SSO-Token=RGVtbw=="; // printf Demo | base64

	private static final Map<String, String> SETTINGS = new HashMap<>();
	private static WebAppServer app;

	/** Stands in for the Report plug-in that ReportServlet forwards to. */
	static class ReportPlugin extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
			res.getWriter().write("report plug-in");
		}
	}

	@BeforeAll
	static void start() throws Exception {
		SETTINGS.put("arsystem.arservers_list", "localhost");
		SETTINGS.put("arsystem.arservers.localhost.admin_password", "midtier");
		SETTINGS.put("arsystem.preference_servers_list", "");
		// With a limit of 1, a second report request arriving while the first still holds its
		// place gets the busy page.
		SETTINGS.put("arsystem.webreport_onscreen_max_concurrent_requests", "1");
		SETTINGS.put("arsystem.enableSmartReporting", "true");
		SETTINGS.put("arsystem.reportingURL", REPORTING);
		SETTINGS.put("arsystem.radminuser", "repadmin");
		SETTINGS.put("arsystem.radminpass", "secret");
		SETTINGS.put("arsystem.rtenantid", "acme");
		SETTINGS.put("arsystem.authenticator", "com.prilevel.arsys.session.RSSOAuthenticator");
		// The settings are applied before Jetty starts the application, and close restores them.
		app = new WebAppServer().set(SETTINGS);
		// Set after set but before start, so it is present from the first request on.
		System.setProperty("rsso.login.url", LOGIN_URL);
		app.context.addServlet(new ServletHolder(new ReportPlugin()), "/plugins/Report/params");
		app.start();
	}

	@AfterAll
	static void stop() throws Exception {
		System.clearProperty("rsso.login.url");
		app.close();
	}

	private static HttpURLConnection get(String path, String cookie) throws IOException {
		HttpURLConnection c = app.get(path);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		return c;
	}

	private static String text(HttpURLConnection c) throws IOException {
		// Decoded as UTF-8 explicitly, so localized messages compare equal to the translation
		// tables.
		return new String(WebAppServer.body(c), "UTF-8");
	}

	/** The session cookie of a session that the sign-on token logged on. */
	private static String session() throws IOException {
		HttpURLConnection c = app.get("/rest/auth/isSSOEnabledPWA?timezone=UTC");
		c.setRequestMethod("POST");
		c.setRequestProperty("Cookie", DEMO_TOKEN);
		assertEquals(200, c.getResponseCode());
		// Only the name=value part of the first Set-Cookie is kept, so a header such as "S=abc;
		// Path=/arsys" gives "S=abc", ready to send back as a Cookie.
		return c.getHeaderField("Set-Cookie").split(";")[0];
	}

	private static String token(String user) throws Exception {
		// Expected locations use a token fetched again for the same user, so the tests rely on
		// repeated requests returning equal tokens.
		return new SmartReportingWSClient(REPORTING, "repadmin", "secret", false).getUserToken(user, null);
	}

	@Test
	void reportsOverTheLimitGetTheBusyPage() throws Exception {
		// The first request takes the only place and is forwarded to the plug-in servlet.
		assertEquals("report plug-in", text(get("/ReportServlet", null)));
		// the forwarded report keeps its place until the plug-in is done with it
		String busy = text(get("/ReportServlet?__locale=en_US", null));
		assertTrue(busy.contains("<title>Can't complete this report generation request</title>"), busy);
		// The busy page holds the en_US text of message 9239, chosen by the __locale parameter.
		assertTrue(busy.contains(MessageTranslation.getLocalizedErrorMessage("en_US", 9239, null)), busy);
		// Releases the first request's place, so the next request passes; the last call releases
		// that one too, since other tests share the server.
		ReportServlet.handleCountAfterReportProcessed();
		assertEquals("report plug-in", text(get("/ReportServlet", null)));
		ReportServlet.handleCountAfterReportProcessed();
	}

	@Test
	void crossLaunchRedirectsTheUserToReporting() throws Exception {
		String session = session();
		HttpURLConnection c = get("/YellowFinReportServlet?S=localhost", session);
		assertEquals(302, c.getResponseCode(), text(c));
		// The user name is joined with the rtenantid setting, so Demo becomes "Demo@acme".
		assertEquals(REPORTING + "logon.i4?LoginWebserviceId=" + token("Demo@acme") + "&appName=midtier",
				c.getHeaderField("Location"));

		// The setting is changed on the shared configuration while running and put back in
		// finally, so other tests still see it enabled.
		Configuration.getInstance().setProperty("arsystem.enableSmartReporting", "false");
		try {
			String page = text(get("/YellowFinReportServlet?S=localhost", session));
			assertTrue(page.startsWith("<html><body><h4>") && page.contains("9431"), page);
		} finally {
			Configuration.getInstance().setProperty("arsystem.enableSmartReporting", "true");
		}
	}

	@Test
	void sharedReportLinkLogsOnToReporting() throws Exception {
		// "r%201" arrives as "r 1" and is encoded again as "r+1"; the value-less lang parameter is
		// passed on as "lang=".
		HttpURLConnection c = get("/ReportShareServlet?reportUUID=r%201&arhost=localhost&timezone=UTC&lang", DEMO_TOKEN);
		assertEquals(302, c.getResponseCode(), text(c));
		assertEquals(REPORTING + "logon.i4?LoginWebserviceId=" + token("Demo@acme")
				+ "&entry=VIEWREPORT&reportUUID=r+1&timezone=UTC&lang=", c.getHeaderField("Location"));

		// Without arhost the servlet answers 200 with an error page rather than a redirect.
		c = get("/ReportShareServlet?reportUUID=r1&timezone=UTC", DEMO_TOKEN);
		assertEquals(200, c.getResponseCode());
		assertTrue(text(c).contains("arhost query parameter not found"), "error 9433");
	}

	@Test
	void singleSignOnLogsTheTokensUserOn() throws Exception {
		HttpURLConnection c = app.get("/rest/auth/isSSOEnabledPWA?timezone=UTC");
		c.setRequestMethod("POST");
		c.setRequestProperty("Cookie", DEMO_TOKEN);
		assertEquals(200, c.getResponseCode());
		String json = text(c);
		assertTrue(json.contains("\"Demo\""), json);

		// Without the token cookie the endpoint redirects to the rsso.login.url system property.
		c = app.get("/rest/auth/isSSOEnabledPWA?timezone=UTC");
		c.setRequestMethod("POST");
		assertEquals(302, c.getResponseCode());
		assertEquals(LOGIN_URL, c.getHeaderField("Location"));

		// without a time zone the browser is asked for it first
		c = app.get("/rest/auth/isSSOEnabledPWA");
		c.setRequestMethod("POST");
		c.setRequestProperty("Cookie", DEMO_TOKEN);
		// The page's form posts back to the same endpoint under the context path.
		assertTrue(text(c).contains("action=\"/arsys/rest/auth/isSSOEnabledPWA\""));
	}

	@Test
	void launchPointRedirectsToTheConfiguredURL() throws Exception {
		HttpURLConnection c = get("/ExternalLaunchPointServlet/reports?arserver=localhost", null);
		assertEquals(302, c.getResponseCode(), text(c));
		// The path after the servlet, reports, becomes the last segment of the Location.
		assertEquals("http://localhost:18187/reports/", c.getHeaderField("Location"));

		c = get("/ExternalLaunchPointServlet/reports", null);
		// Without arserver the reply is a 500 whose body holds 9428.
		assertEquals(500, c.getResponseCode());
		assertTrue(text(c).contains("9428"));
	}
}
