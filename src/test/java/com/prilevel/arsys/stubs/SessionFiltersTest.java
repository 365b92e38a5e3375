/*
 * Starts a WebAppServer in each test, adds extra servlets to its context before start, then calls
 * them over HttpURLConnection to watch the filters and listeners at work. Settings go into the
 * Configuration singleton and are reset in finally, because that singleton outlives each server.
 * Probe echoes the tenant and the session's SessionEndTimeStamp attribute, so the tests read
 * tenancy and expiry from the response text alone.
 */
package com.prilevel.arsys.stubs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.junit.jupiter.api.Test;

import com.prilevel.arsys.WebAppServer;
import com.prilevel.arsys.config.Configuration;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

/** The filters and listeners that every request and session passes: tenancy by host name, SameSite cookies, sliding session expiry, workflow log posts. */
class SessionFiltersTest {

	/** Tells the request's tenant and session end; "new" opens a session (SessionListener gives it its end), "expire" ends its time. */
	static class Probe extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
			String act = req.getParameter("act");
			// Only act=new creates a session; otherwise getSession(false) returns null when there
			// is none, which prints none.
			HttpSession session = req.getSession("new".equals(act));
			if ("expire".equals(act)) {
				// An end time one millisecond in the past makes the next request treat the session
				// as expired.
				session.setAttribute("SessionEndTimeStamp", System.currentTimeMillis() - 1);
			}
			// The tenant prints as null when the request's host name maps to no tenant.
			res.getWriter().write(TenantThreadLocal.get().getTenantInContext() + " "
					+ (session == null ? "none" : session.getAttribute("SessionEndTimeStamp")));
		}
	}

	static String call(String url, String cookie) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		// WebAppServer.body reads the response bytes; a given cookie is sent as the raw Cookie
		// header.
		return new String(WebAppServer.body(c));
	}

	@Test
	void tenantComesFromTheHostAndSessionsExpireUnlessActive() throws Exception {
		Configuration cfg = Configuration.getInstance();
		cfg.setProperty("arsystem.tenant.virtualhost.localhost", "acme");
		cfg.setProperty("arsystem.exclude_autorefresh_for_session_timeout", "true");
		try (WebAppServer app = new WebAppServer()) {
			app.context.addServlet(new ServletHolder(new Probe()), "/probe");
			app.start();
			assertEquals("acme none", call(app.url("/probe"), null));
			assertEquals("null none", call(app.url("/probe").replace("localhost", "127.0.0.1"), null));

			HttpURLConnection c = app.get("/probe?act=new");
			// Only the name=value part before the first semicolon is kept, to send back as the
			// cookie.
			String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
			String opened = new String(WebAppServer.body(c)).split(" ")[1];
			// the configured 90 minutes from the session's start
			assertTrue(Math.abs(Long.parseLong(opened) - System.currentTimeMillis() - 90 * 60000L) < 60000L);
			// a table's auto refresh leaves the end time alone, any other request moves it on
			Thread.sleep(5);
			// The 5 ms pause makes sure that any moved end time differs from the one printed at
			// opening.
			assertEquals("acme " + opened, call(app.url("/probe?param=GetTableEntryList/35/SessionExcludedTableAutoRefreshCall"), cookie));
			assertNotEquals("acme " + opened, call(app.url("/probe"), cookie));
			call(app.url("/probe?act=expire"), cookie);
			// Once the end time has passed, no session reaches Probe, which therefore prints none.
			assertEquals("acme none", call(app.url("/probe"), cookie));
		} finally {
			cfg.deleteProperty("arsystem.tenant.virtualhost.localhost");
			cfg.setProperty("arsystem.exclude_autorefresh_for_session_timeout", "false");
		}
	}

	@Test
	void cookiesGetTheConfiguredSameSiteMode() throws Exception {
		Configuration cfg = Configuration.getInstance();
		try (WebAppServer app = new WebAppServer()) {
			app.context.addServlet(new ServletHolder(new HttpServlet() {
				@Override
				protected void doGet(HttpServletRequest req, HttpServletResponse res) {
					res.addCookie(new Cookie("c", "v"));
				}
			}), "/cookie");
			app.start();
			// Set after start, because the SameSite value is read for each response, as the two
			// differing headers show.
			cfg.setProperty("arsystem.samesite_cookie_attribute", "Strict");
			assertEquals("c=v;SameSite=Strict", app.get("/cookie").getHeaderField("Set-Cookie"));
			// over http, None is left out: browsers take it only with Secure
			cfg.setProperty("arsystem.samesite_cookie_attribute", "None");
			assertEquals("c=v", app.get("/cookie").getHeaderField("Set-Cookie"));
		} finally {
			// Lax is put back because the Configuration singleton is shared with later tests.
			cfg.setProperty("arsystem.samesite_cookie_attribute", "Lax");
		}
	}

	@Test
	void workflowLogIsTakenFromSessionsOnlyAndNeverPassedOn() throws Exception {
		AtomicBoolean passedOn = new AtomicBoolean();
		try (WebAppServer app = new WebAppServer()) {
			app.context.addServlet(new ServletHolder(new HttpServlet() {
				@Override
				protected void service(HttpServletRequest req, HttpServletResponse res) {
					// Records any request that reaches this servlet; the test requires that none
					// does.
					passedOn.set(true);
				}
			}), "/logwrkflo");
			app.context.addServlet(new ServletHolder(new HttpServlet() {
				@Override
				protected void doGet(HttpServletRequest req, HttpServletResponse res) {
					HttpSession session = req.getSession(true);
					// With this attribute in the session, the later log post is answered with 200.
					session.setAttribute("com.prilevel.arsys.stubs.sessionData", new SessionData("Demo", "", null, "en_US",
							null, null, session.getId(), req.getRemoteAddr()));
				}
			}), "/login");
			app.start();
			// With no session the post gets 400, and with the session cookie it gets 200; in
			// neither case does the request reach the /logwrkflo servlet.
			assertEquals(400, post(app, null));
			String cookie = app.get("/login").getHeaderField("Set-Cookie").split(";")[0];
			assertEquals(200, post(app, cookie));
			assertFalse(passedOn.get());
		}
	}

	static int post(WebAppServer app, String cookie) throws IOException {
		HttpURLConnection c = app.get("/logwrkflo");
		// setRequestMethod and setDoOutput only work on a connection that is not yet connected, so
		// they come before any output is written.
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		c.getOutputStream().write("AL1 fired".getBytes());
		// getResponseCode sends the body and returns the status; it does not throw on a 400.
		return c.getResponseCode();
	}
}
