package outside;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the identity platform's token endpoint that the team-collaboration ("swarm") call
 * uses (POST {base}{tenant}/oauth2/v2.0/token, a form with client_id, client_secret, grant_type
 * authorization_code, code, redirect_uri and scope). It exchanges a code for a bearer token for a
 * registered application: a wrong or missing client secret is refused with 401 invalid_client, a
 * missing or already used code with 400 invalid_grant.
 */
final class TokenEndpoint implements HttpHandler {

	private final Map<String, String> clients;
	private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
	private final SecureRandom random = new SecureRandom();

	TokenEndpoint(Map<String, String> clients) {
		this.clients = clients;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		// /token/{tenant}/oauth2/v2.0/token
		if (!"POST".equals(exchange.getRequestMethod()) || path.length != 6 || !"oauth2".equals(path[3])
				|| !"token".equals(path[5])) {
			Services.error(exchange, 404, "not_found", "POST {tenant}/oauth2/v2.0/token");
			return;
		}
		Map<String, String> form = form(exchange);
		String secret = clients.get(form.getOrDefault("client_id", ""));
		if (secret == null || !secret.equals(form.get("client_secret"))) {
			Services.error(exchange, 401, "invalid_client", "Invalid client secret provided.");
			return;
		}
		if (!"authorization_code".equals(form.get("grant_type"))) {
			Services.error(exchange, 400, "unsupported_grant_type", "Only authorization_code is supported.");
			return;
		}
		String code = form.getOrDefault("code", "");
		if (code.isEmpty() || form.getOrDefault("redirect_uri", "").isEmpty() || !usedCodes.add(code)) {
			Services.error(exchange, 400, "invalid_grant", "The code is missing or was already redeemed.");
			return;
		}
		byte[] token = new byte[32];
		random.nextBytes(token);
		ObjectNode reply = Services.JSON.createObjectNode();
		reply.put("token_type", "Bearer");
		reply.put("scope", form.getOrDefault("scope", ""));
		reply.put("expires_in", 3599);
		reply.put("access_token", path[2] + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(token));
		Services.send(exchange, 200, reply);
	}

	/** The url-encoded form of the body. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		try (InputStream in = exchange.getRequestBody()) {
			for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
