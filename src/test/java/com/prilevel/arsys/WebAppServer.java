package com.prilevel.arsys;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;

import org.eclipse.jetty.ee10.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/** Starts the web application from its web.xml in embedded Jetty on a free port, for tests. */
public final class WebAppServer implements AutoCloseable {

	private final Server server = new Server();
	private final ServerConnector connector = new ServerConnector(server);
	public final WebAppContext context = new WebAppContext();

	public WebAppServer() {
		server.addConnector(connector);
		context.setBaseResourceAsPath(Path.of("001_arsys/src/main/webapp").toAbsolutePath());
		context.setContextPath("/arsys");
		context.setParentLoaderPriority(true);
		context.setThrowUnavailableOnStartupException(true);
		server.setHandler(context);
	}

	public WebAppServer start() throws Exception {
		server.start();
		return this;
	}

	public String url(String path) {
		return "http://localhost:" + connector.getLocalPort() + "/arsys" + path;
	}

	public HttpURLConnection get(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
		c.setInstanceFollowRedirects(false);
		return c;
	}

	public static byte[] body(HttpURLConnection c) throws IOException {
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return in == null ? new byte[0] : in.readAllBytes();
		}
	}

	@Override
	public void close() throws Exception {
		server.stop();
	}
}
