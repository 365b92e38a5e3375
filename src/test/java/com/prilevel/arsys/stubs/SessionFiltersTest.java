package com.prilevel.arsys.stubs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.junit.jupiter.api.Test;

import com.prilevel.arsys.WebAppServer;
import com.prilevel.arsys.config.Configuration;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

/** The filters that every request passes first: tenancy by host name, sliding session expiry. */
class SessionFiltersTest {

	/** Tells the request's tenant and session end; "new" opens a session as SessionListener would, "expire" ends its time. */
	static class Probe extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
			String act = req.getParameter("act");
			HttpSession session = req.getSession("new".equals(act));
			if ("new".equals(act)) {
				session.setAttribute("SessionEndTimeStamp", System.currentTimeMillis() + 60000L);
				session.setAttribute("SessionTimeOutInMillis", 60000L);
			} else if ("expire".equals(act)) {
				session.setAttribute("SessionEndTimeStamp", System.currentTimeMillis() - 1);
			}
			res.getWriter().write(TenantThreadLocal.get().getTenantInContext() + " "
					+ (session == null ? "none" : session.getAttribute("SessionEndTimeStamp")));
		}
	}

	static String call(String url, String cookie) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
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
			String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
			String opened = new String(WebAppServer.body(c)).split(" ")[1];
			// a table's auto refresh leaves the end time alone, any other request moves it on
			Thread.sleep(5);
			assertEquals("acme " + opened, call(app.url("/probe?param=GetTableEntryList/35/SessionExcludedTableAutoRefreshCall"), cookie));
			assertNotEquals("acme " + opened, call(app.url("/probe"), cookie));
			call(app.url("/probe?act=expire"), cookie);
			assertEquals("acme none", call(app.url("/probe"), cookie));
		} finally {
			cfg.deleteProperty("arsystem.tenant.virtualhost.localhost");
			cfg.setProperty("arsystem.exclude_autorefresh_for_session_timeout", "false");
		}
	}
}
