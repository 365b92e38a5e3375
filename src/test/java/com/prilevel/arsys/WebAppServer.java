/*
 * Runs the web application under src/main/webapp inside an embedded Jetty server at context path
 * /arsys. A test builds one and may change Configuration properties through set. It then calls
 * start, opens connections with get and reads replies with body. The context field is public so
 * tests can register extra servlets before start. close stops Jetty and then writes back every
 * property value that set replaced, so the shared Configuration singleton leaves the test as it
 * entered.
 */
package com.prilevel.arsys;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.ee10.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import com.prilevel.arsys.config.Configuration;

/** Starts the web application from its web.xml in embedded Jetty on a free port, for tests. */
public final class WebAppServer implements AutoCloseable {

	private final Server server = new Server();
	/**
	 * No port is set on the connector, so Jetty binds port 0 and the system picks a free one; url
	 * reads the real port afterwards.
	 */
	private final ServerConnector connector = new ServerConnector(server);
	public final WebAppContext context = new WebAppContext();
	/** The former values of the settings that set changed (null: not set). */
	private final Map<String, String> saved = new HashMap<>();

	public WebAppServer() {
		server.addConnector(connector);
		// The relative path is resolved against the working directory, so tests must run from the
		// project root.
		context.setBaseResourceAsPath(Path.of("src/main/webapp").toAbsolutePath());
		context.setContextPath("/arsys");
		// Parent-first loading makes the web application use the test classpath's classes, so the
		// Configuration instance the tests change is the one the application reads.
		context.setParentLoaderPriority(true);
		// A failing web application then makes start throw, instead of leaving the server up with
		// an unavailable context.
		context.setThrowUnavailableOnStartupException(true);
		server.setHandler(context);
	}

	/** Sets configuration properties (null: removes one) until close, which gives them their former values back. */
	public WebAppServer set(Map<String, String> settings) throws IOException {
		Configuration cfg = Configuration.getInstance();
		for (Map.Entry<String, String> s : settings.entrySet()) {
			// Only the first old value of a key is kept, so after setting a=1 and then a=2, close
			// still restores the value a had before either call.
			if (!saved.containsKey(s.getKey()))
				saved.put(s.getKey(), cfg.getProperty(s.getKey()));
			if (s.getValue() == null)
				cfg.deleteProperty(s.getKey());
			else
				cfg.setProperty(s.getKey(), s.getValue());
		}
		return this;
	}

	public WebAppServer start() throws Exception {
		server.start();
		return this;
	}

	public String url(String path) {
		// Meaningful only after start, because the port is chosen when the connector opens.
		return "http://localhost:" + connector.getLocalPort() + "/arsys" + path;
	}

	public HttpURLConnection get(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
		// Redirects are left unfollowed so tests can assert a 302 and its Location header.
		c.setInstanceFollowRedirects(false);
		return c;
	}

	public static byte[] body(HttpURLConnection c) throws IOException {
		// For status 400 and above getInputStream throws, so the error stream is read; that stream
		// can be null, which gives an empty array.
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return in == null ? new byte[0] : in.readAllBytes();
		}
	}

	@Override
	public void close() throws Exception {
		try {
			// The finally restores settings even when stop fails. Passing saved to set adds no
			// keys, since each is already present, so iterating saved is not disturbed.
			server.stop();
		} finally {
			set(saved);
		}
	}
}
