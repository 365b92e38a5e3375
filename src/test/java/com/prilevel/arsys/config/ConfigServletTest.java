/*
 * Shares one WebAppServer and one logged-on Browser session among all tests. Set-up snapshots the
 * configuration file, logs on and sets the tool's password. Each test posts forms to ConfigServlet
 * through post, which requires a 302 and returns its Location, then checks the saved file through
 * file() or the rendered pages. Tests that add servers or change the home page rely on the shared
 * configuration, so one test puts the home page server back itself. Tear-down walks the keys
 * Configuration holds now, puts back each original value or deletes keys the snapshot lacked, then
 * closes the server.
 */
package com.prilevel.arsys.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.prilevel.arsys.Browser;
import com.prilevel.arsys.WebAppServer;

/**
 * The configuration tool through the web application: ConfigServlet and its pages. The tests
 * change the build's copy of config.properties (test-webapp/WEB-INF/classes) and put back its
 * values at the end.
 */
class ConfigServletTest {

	/**
	 * Used for both the old and the new password, so change_password stores it without changing
	 * what log-on accepts.
	 */
	private static final String PASSWORD = "cfgSecret1";

	private static WebAppServer server;
	private static Properties original;
	private static Browser admin;

	@BeforeAll
	static void start() throws Exception {
		server = new WebAppServer().start();
		// Taken after start but before any post, so it holds the values the tests must restore.
		original = file();
		// no password is set yet, so the first log-on takes any password; then it is set
		admin = session();
		assertTrue(post(admin, "action", "logon", "password", PASSWORD).endsWith("/shared/config/config_overview.jsp"));
		post(admin, "action", "change_password", "oldpass", PASSWORD, "newpass", PASSWORD);
		// The file holds something other than the plain text that was posted.
		assertNotEquals(PASSWORD, file().getProperty("arsystem.password"));
	}

	@AfterAll
	static void stop() throws Exception {
		Configuration cfg = Configuration.getInstance();
		// Keys are copied to an array first, so deleting properties inside the loop does not
		// disturb the iteration.
		for (Object key : cfg.getProperties().keySet().toArray()) {
			String value = original.getProperty((String) key);
			// Keys the snapshot lacks were added by the tests and are deleted; changed ones are
			// set back; equal ones are left alone.
			if (value == null)
				cfg.deleteProperty((String) key);
			else if (!value.equals(cfg.getProperty((String) key)))
				cfg.setProperty((String) key, value);
		}
		server.close();
	}

	@Test
	void logOnNeedsTheRightPassword() throws Exception {
		Browser unknown = new Browser(server, "/shared/config/");
		unknown.page("config_auth_failed.jsp");
		// A session that never logged on is sent to the failure page and nothing is saved.
		assertTrue(post(unknown, "action", "General", "session_timeout", "1").endsWith("/config_auth_failed.jsp"));
		Browser s = session();
		assertTrue(post(s, "action", "General", "session_timeout", "1").endsWith("/config_auth_failed.jsp"));
		// A wrong password returns to the log-on page, which then shows "Log-on failed".
		assertTrue(post(s, "action", "logon", "password", "wrong").endsWith("/shared/config/config.jsp"));
		assertTrue(s.page("config.jsp").contains("Log-on failed"));
		assertTrue(post(s, "action", "General", "session_timeout", "1").endsWith("/config_auth_failed.jsp"));
		// None of the three refused posts reached the file.
		assertNotEquals("1", file().getProperty("arsystem.session_timeout"));
		assertTrue(post(s, "action", "logon", "password", PASSWORD).endsWith("/shared/config/config_overview.jsp"));
		assertTrue(s.page("config_overview.jsp").contains("Overview"));
	}

	@Test
	void generalSettingsAreSaved() throws Exception {
		assertTrue(post(admin, "action", "General", "session_timeout", "45", "licenserelease_timeout", "500",
				"enableSkins", "true", "preference_servers_list", "nosuchserver").endsWith("/config_general.jsp"));
		Properties p = file();
		assertEquals("45", p.getProperty("arsystem.session_timeout"));
		// 500 is saved as 60. The unknown preference server is saved as an empty list and reported
		// on the page, and prefer_native_views, not posted, is saved as false.
		assertEquals("60", p.getProperty("arsystem.licenserelease_timeout"));
		assertEquals("true", p.getProperty("arsystem.enableSkins"));
		assertEquals("false", p.getProperty("arsystem.prefer_native_views"));
		assertEquals("", p.getProperty("arsystem.preference_servers_list"));
		String html = admin.page("config_general.jsp");
		assertTrue(html.contains("value=\"45\""));
		assertTrue(html.contains("nosuchserver not present in the list of configured AR Servers"));
	}

	@Test
	void addServerChecksTheAdminPasswordOnTheServer() throws Exception {
		// With evalPwd set, the password is checked on the server; the wrong one keeps the server
		// out of the list, whose name is lower-cased from StandIn to standin.
		assertTrue(post(admin, "action", "add_server", "servername", "StandIn", "admin_password", "wrong", "evalPwd", "1")
				.endsWith("/config_arslist.jsp"));
		assertFalse(Configuration.getInstance().getServers().contains("standin"));
		assertTrue(admin.page("config_arslist.jsp").contains("ARServer (standin)"));
		post(admin, "action", "add_server", "servername", "StandIn", "admin_password", "midtier", "evalPwd", "1");
		assertTrue(file().getProperty("arsystem.arservers_list").contains("standin"));
		assertEquals("midtier", Configuration.getInstance().getARServerPassword("standin"));
		assertTrue(admin.page("config_arslist.jsp").contains("<td>standin</td>"));
	}

	@Test
	void serverInUseIsNotDeleted() throws Exception {
		// The port is stored under the lower-cased server name: arsystem.arservers.inuse.port.
		assertTrue(post(admin, "action", "add_server", "servername", "InUse", "admin_password", "pw", "port", "2020")
				.endsWith("/config_arslist.jsp"));
		// An empty password without evalPwd is accepted with no check.
		post(admin, "action", "add_server", "servername", "spare", "admin_password", "");
		assertEquals("2020", file().getProperty("arsystem.arservers.inuse.port"));
		// Making inuse the home page server is what stops its deletion below.
		post(admin, "action", "General", "homepage_server", "inuse");
		assertTrue(post(admin, "action", "arslist", "op_type", "Edit", "serverCheckbox", "inuse")
				.endsWith("/config_edit_arservers.jsp?name=inuse"));
		// Both servers are ticked, but only spare is removed.
		post(admin, "action", "arslist", "op_type", "Delete", "serverCheckbox", "inuse", "serverCheckbox", "spare");
		assertTrue(Configuration.getInstance().getServers().contains("inuse"));
		assertFalse(Configuration.getInstance().getServers().contains("spare"));
		assertTrue(admin.page("config_arslist.jsp").contains("inuse(Home Page)"));
		// Resets the home page server so later tests can delete servers freely.
		post(admin, "action", "General", "homepage_server", "NONE");
	}

	@Test
	void reportWirelessTaskAndConnectionSettingsAreSaved() throws Exception {
		post(admin, "action", "add_server", "servername", "tasks", "admin_password", "");
		assertTrue(post(admin, "action", "Report", "type", "midtier", "crt_working_dir", "/tmp/reports")
				.endsWith("/config_report.jsp"));
		assertTrue(post(admin, "action", "wireless", "prefs_user", "Demo").endsWith("/config_wireless.jsp"));
		// The task is saved under the server's name as "Open;Main;;", and the redirect carries
		// s=tasks followed by more text, hence contains rather than endsWith.
		assertTrue(post(admin, "action", "add_task", "servername", "tasks", "taskname", "Open", "viewname", "Main", "s", "tasks")
				.contains("/config_tasklist.jsp?s=tasks"));
		assertTrue(post(admin, "action", "loadbalance", "load_balance_interval_flag", "true", "load_balance_interval", "15",
				"connection_pooling_limit1", "60", "connection_pooling_limit2", "3", "connection_pooling_limit3", "30")
				.endsWith("/config_loadbalance.jsp"));
		Properties p = file();
		assertEquals("/tmp/reports", p.getProperty("arsystem.crt_working_dir"));
		assertEquals("Demo", p.getProperty("arsystem.wireless.prefs_user"));
		assertEquals("Open;Main;;", p.getProperty("arsystem.wireless.tasks"));
		// The posted names differ from the saved keys: load_balance_interval becomes
		// use_loadbalanceinterval_limit, and connection_pooling_limit1 becomes
		// pooling_max_connections_per_server.
		assertEquals("15", p.getProperty("arsystem.use_loadbalanceinterval_limit"));
		assertEquals("60", p.getProperty("arsystem.pooling_max_connections_per_server"));
		assertTrue(admin.page("config_tasklist.jsp?s=tasks").contains("<td>Open</td><td>Main</td>"));
	}

	@Test
	void pagesWithoutSettingsAreShown() throws Exception {
		// Each pair holds an action and the page it must redirect to, where a form must be shown.
		String[][] actions = { { "Cache", "config_cache.jsp" }, { "WebServiceAuthentication", "config_webservice.jsp" },
				{ "log", "config_logs.jsp" } };
		for (String[] action : actions) {
			assertTrue(post(admin, "action", action[0]).endsWith("/" + action[1]));
			assertTrue(admin.page(action[1]).contains("<form"));
		}
	}

	/** A new session of the tool, on its log-on page. */
	private static Browser session() throws Exception {
		Browser b = new Browser(server, "/shared/config/");
		b.page("config.jsp");
		return b;
	}

	/** Posts a form to ConfigServlet; returns where it redirects. */
	private static String post(Browser b, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		// Fields come as name, value pairs; an odd count fails at fields[i + 1].
		for (int i = 0; i < fields.length; i += 2)
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		HttpResponse<String> r = b.postForm("ConfigServlet", body.toString());
		// Every post must redirect; any other status fails the test.
		assertEquals(302, r.statusCode());
		return r.headers().firstValue("Location").orElse(null);
	}

	/** The configuration file the web application uses (the build's copy). */
	private static Properties file() throws IOException {
		Properties p = new Properties();
		// Reads the file from disk, so the checks see what ConfigServlet saved, not only what
		// Configuration holds in memory.
		try (InputStream in = new FileInputStream(Configuration.getInstance().getFilename(Configuration.CONFIGURATION_FILENAME))) {
			p.load(in);
		}
		return p;
	}
}
