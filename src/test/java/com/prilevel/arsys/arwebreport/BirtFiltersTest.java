package com.prilevel.arsys.arwebreport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.prilevel.arsys.WebAppServer;
import com.prilevel.arsys.config.Configuration;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

/** The report viewer's guards, in front of a test servlet standing at the viewer's URLs. */
class BirtFiltersTest {

	static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

	/** Answers like the viewer: image bytes for an image id, else a short text. */
	static class Viewer extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
			if (req.getParameter("__imageid") != null)
				res.getOutputStream().write(IMAGE);
			else
				res.getWriter().write("viewer " + req.getServletPath());
		}
	}

	static WebAppServer start() throws Exception {
		WebAppServer app = new WebAppServer();
		for (String path : new String[] {"/preview", "/run", "/frameset"})
			app.context.addServlet(new ServletHolder(new Viewer()), path);
		return app.start();
	}

	static String text(HttpURLConnection c) throws IOException {
		return new String(WebAppServer.body(c));
	}

	@Test
	void imagesPassWithCacheTimeAndPathsAreRefused() throws Exception {
		try (WebAppServer app = start()) {
			HttpURLConnection c = app.get("/preview?__imageid=chart1.png");
			assertEquals(200, c.getResponseCode());
			assertEquals("image/png", c.getContentType());
			// resource_expiry_interval 0 gives a day
			assertEquals("max-age=86400", c.getHeaderField("Cache-Control"));
			assertArrayEquals(IMAGE, WebAppServer.body(c));

			assertEquals(403, app.get("/preview?__imageid=..%2Fchart1.png").getResponseCode());
		}
	}

	@Test
	void reportsAndResourceFoldersMustStayInsideTheirBase(@TempDir Path tmp) throws Exception {
		Path reports = Files.createDirectories(tmp.resolve("reports/work")).getParent();
		Files.writeString(reports.resolve("sales.rptdesign"), "<report/>");
		Files.writeString(tmp.resolve("secret.rptdesign"), "<report/>");
		Configuration cfg = Configuration.getInstance();
		String workingDir = cfg.getProperty("arsystem.crt_working_dir");
		cfg.setProperty("arsystem.crt_working_dir", reports.resolve("work").toString());
		try (WebAppServer app = start()) {
			assertEquals("viewer /run", text(app.get("/run?__report=/sales.rptdesign")));
			assertTrue(text(app.get("/run?__report=/../secret.rptdesign")).contains("Access denied"));
			// /preview serves images only, not even a valid report
			assertEquals(403, app.get("/preview?__report=/sales.rptdesign").getResponseCode());
			// the frame set is not checked; the viewer's own run behind it is
			assertEquals("viewer /frameset", text(app.get("/frameset?__report=/../secret.rptdesign")));
			// resource folders are directories under the web application's root
			assertEquals("viewer /run", text(app.get("/run?__resourceFolder=/WEB-INF")));
			assertTrue(text(app.get("/run?__resourceFolder=/../..")).contains("Access denied"));
		} finally {
			cfg.setProperty("arsystem.crt_working_dir", workingDir);
		}
	}
}
