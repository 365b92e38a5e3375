package outside;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the chat assistant service that the chat endpoints call (POST
 * {base}/api/v1.0/messages, the body HelixGPTChatAssistantRequest's JSON). It answers the message
 * it was sent, for the user and skill sent, naming the context variables (the ticket's reference
 * data); state_info counts the turns of the chat. With "stream": true the answer comes as
 * server-sent events, a word an event, the last one with state_info and "done": true.
 * A request without user, skill or message is refused with 400.
 */
final class ChatAssistant implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			Services.error(exchange, 405, "method_not_allowed", "POST a message");
			return;
		}
		JsonNode request = Services.body(exchange);
		String user = request.path("user").path("id").asText("");
		String skill = request.path("skill_id").asText("");
		JsonNode message = request.path("message");
		if (user.isEmpty() || skill.isEmpty() || !message.isObject()) {
			Services.error(exchange, 400, "invalid_request", "user, skill_id and message are required");
			return;
		}
		String id = request.path("id").asText(UUID.randomUUID().toString());
		ObjectNode state = Services.JSON.createObjectNode();
		state.put("turn", request.path("state_info").path("turn").asInt(0) + 1);
		String text = answer(user, skill, message, request.path("variables").path("context"));

		if (!request.path("stream").asBoolean()) {
			ObjectNode reply = reply(id, skill);
			reply.putObject("message").put("text", text);
			reply.set("state_info", state);
			Services.send(exchange, 200, reply);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			String[] words = text.split(" ");
			for (int i = 0; i < words.length; i++) {
				ObjectNode part = reply(id, skill);
				part.putObject("message").put("text", i == 0 ? words[i] : " " + words[i]);
				event(out, part);
			}
			ObjectNode last = reply(id, skill);
			last.set("state_info", state);
			last.put("done", true);
			event(out, last);
		}
	}

	private static ObjectNode reply(String id, String skill) {
		ObjectNode reply = Services.JSON.createObjectNode();
		reply.put("id", id);
		reply.put("skill_id", skill);
		return reply;
	}

	private static void event(OutputStream out, JsonNode data) throws IOException {
		out.write(("data:" + Services.JSON.writeValueAsString(data) + "\n\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** The answer: the message's text (or its JSON) for the user, with the context variables it was given. */
	private static String answer(String user, String skill, JsonNode message, JsonNode context) {
		String said = message.has("text") ? message.path("text").asText() : message.toString();
		StringBuilder text = new StringBuilder("Hello " + user + ", " + skill + " read: " + said + ".");
		if (context.size() > 0) {
			text.append(" About");
			for (Iterator<Map.Entry<String, JsonNode>> i = context.fields(); i.hasNext();) {
				Map.Entry<String, JsonNode> v = i.next();
				text.append(' ').append(v.getKey()).append('=')
						.append(v.getValue().isTextual() ? v.getValue().asText() : v.getValue().toString())
						.append(i.hasNext() ? ";" : ".");
			}
		}
		return text.toString();
	}
}
