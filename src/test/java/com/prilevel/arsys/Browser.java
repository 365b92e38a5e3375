package com.prilevel.arsys;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A browser of the web application for tests: keeps its cookies and, after a log-in through the
 * REST API, the session's security token, which it sends with each call; follows no redirect.
 * Paths are below the browser's prefix of the application (for example "/rest"); a whole URL is
 * taken as it is.
 */
public class Browser {

	private static final ObjectMapper JSON = new ObjectMapper();

	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	private final WebAppServer app;
	private final String prefix;
	/** The session's security token, "" before a log-in. */
	public String st = "";

	public Browser(WebAppServer app) {
		this(app, "");
	}

	public Browser(WebAppServer app, String prefix) {
		this.app = app;
		this.prefix = prefix;
	}

	public HttpRequest.Builder request(String path) {
		return HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : app.url(prefix + path)));
	}

	/** Sends the request, with the security token when there is one. */
	public HttpResponse<String> send(HttpRequest.Builder b) throws Exception {
		if (!st.isEmpty())
			b.header("st", st);
		return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
	}

	/** Calls the path with the body of the content type (null: none) and the headers (name, value, ...). */
	public HttpResponse<String> call(String method, String path, String type, String body, String... headers) throws Exception {
		HttpRequest.Builder b = request(path)
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		if (type != null)
			b.header("Content-Type", type);
		if (headers.length > 0)
			b.headers(headers);
		return send(b);
	}

	public HttpResponse<String> get(String path, String... headers) throws Exception {
		return call("GET", path, null, null, headers);
	}

	/** Posts a form's fields (name=value&amp;...). */
	public HttpResponse<String> postForm(String path, String form) throws Exception {
		return call("POST", path, "application/x-www-form-urlencoded", form);
	}

	/** The body of a page that must come. */
	public String page(String path) throws Exception {
		HttpResponse<String> r = get(path);
		assertEquals(200, r.statusCode(), r.body());
		return r.body();
	}

	/** Logs in through the REST API; on success keeps the session's security token. */
	public HttpResponse<String> login(String user, String password) throws Exception {
		HttpResponse<String> r = call("POST", app.url("/rest/auth/login"), "application/json",
				"{\"userName\":\"" + user + "\",\"password\":\"" + password + "\"}");
		if (r.statusCode() == 200)
			st = JSON.readTree(r.body()).path("serverSynchCacheIdMap").path("st").asText();
		return r;
	}
}
