package outside;

import java.io.IOException;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import arserver.ARServer;

/**
 * Stand-in for the innovation suite's telemetry configuration service that the innovation-suite
 * endpoint calls (GET {base}/api/rx/application/telemetry/configuration/{product} with the
 * AR-JWT cookie). It answers the product's telemetry configuration for the token's user when the
 * AR-JWT cookie is a token that the stand-in server (arserver.ARServer) issued; else 401.
 */
final class InnovationSuite implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		String product = path[path.length - 1];
		if (!"GET".equals(exchange.getRequestMethod()) || "configuration".equals(product)) {
			Services.error(exchange, 404, "not_found", "GET configuration/{product}");
			return;
		}
		String user = ARServer.tokenUser(cookie(exchange, "AR-JWT"));
		if (user == null) {
			Services.error(exchange, 401, "unauthorized", "The AR-JWT cookie is missing or not valid.");
			return;
		}
		ObjectNode config = Services.JSON.createObjectNode();
		config.put("product", product);
		config.put("enabled", true);
		config.put("userId", user);
		Services.send(exchange, 200, config);
	}

	private static String cookie(HttpExchange exchange, String name) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		for (String header : headers == null ? List.<String>of() : headers)
			for (String c : header.split("[;,]")) {
				String[] pair = c.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals(name))
					return pair[1].startsWith("\"") ? pair[1].replace("\"", "") : pair[1];
			}
		return null;
	}
}
