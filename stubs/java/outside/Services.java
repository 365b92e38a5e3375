package outside;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts the stand-ins of the outside HTTP services that the REST API calls, on one port of
 * localhost: the chat assistant at /assistant (ChatAssistant), the innovation suite at
 * /innovationsuite (InnovationSuite) and the identity platform's token endpoint at /token
 * (TokenEndpoint). main takes the port (default 18188); the token endpoint's registered
 * applications come from stubs/outside/clients.properties below the working directory (system
 * property outside.clients names another file).
 */
public final class Services {

	static final ObjectMapper JSON = new ObjectMapper();

	private Services() {
	}

	/** Starts the three stand-ins on the port (0: a free one) and gives the running server. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "outside-services");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/assistant/api/v1.0/messages", new ChatAssistant());
		server.createContext("/innovationsuite/api/rx/application/telemetry/configuration", new InnovationSuite());
		server.createContext("/token/", new TokenEndpoint(clients()));
		server.start();
		return server;
	}

	/** The applications registered with the token endpoint: client id -> client secret. */
	static Map<String, String> clients() throws IOException {
		Properties p = new Properties();
		try (Reader in = new FileReader(System.getProperty("outside.clients", "stubs/outside/clients.properties"))) {
			p.load(in);
		}
		Map<String, String> clients = new HashMap<>();
		p.stringPropertyNames().forEach(id -> clients.put(id, p.getProperty(id)));
		return clients;
	}

	/** The request's body as JSON (an empty object when there is none). */
	static JsonNode body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			byte[] data = in.readAllBytes();
			return data.length == 0 ? JSON.createObjectNode() : JSON.readTree(data);
		}
	}

	/** Answers with a JSON body. */
	static void send(HttpExchange exchange, int status, Object body) throws IOException {
		byte[] data = JSON.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	/** An error answer: {"error": code, "error_description": text}. */
	static void error(HttpExchange exchange, int status, String code, String text) throws IOException {
		Map<String, String> body = new HashMap<>();
		body.put("error", code);
		body.put("error_description", text);
		send(exchange, status, body);
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18188);
		System.out.println("outside services at http://localhost:" + server.getAddress().getPort()
				+ "/ (assistant, innovationsuite, token)");
	}
}
