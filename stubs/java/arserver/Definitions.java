package arserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilevel.arsys.api.AttachmentValue;
import com.prilevel.arsys.api.CoordinateInfo;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.Value;

/**
 * Part of the stand-in server (stubs/arserver): what it holds in memory, loaded at start from the
 * definitions file (JSON with comments), system property arserver.definitions, by default
 * stubs/arserver/definitions.json below the working directory (the project root).
 */
final class Definitions {

	static final class User {
		String name;
		String password;
		List<Integer> groups = new ArrayList<>();
	}

	static final class FieldDef {
		int id;
		String name;
		DataType type;
		int option = 2; // optional
		int createMode = 1; // open
		int maxLength; // character fields: 0 unlimited
		List<String> enumValues = new ArrayList<>();
		/** the field's help text, or null */
		String help;
		/** display properties per view id: property tag -> value */
		Map<Integer, Map<Integer, Value>> display = new LinkedHashMap<>();
		/** the default value ("default"; none: an empty value) */
		Value defaultValue = new Value();
		/** integer fields: the range ("range": [low, high]) */
		long[] range;
		/** table fields ("table": {"form", "server", "max"}): the form and server its rows come from ("@": this one), at most max rows */
		String tableForm;
		String tableServer;
		int tableMax;
		/** column fields ("column": {"table", "field"}): the table and the field of the table's form it shows */
		int columnTable;
		int columnField;
	}

	static final class ViewDef {
		int id;
		String name;
		String locale = "";
		int type;
		/** display properties: property tag -> value */
		Map<Integer, Value> props = new TreeMap<>();
	}

	static final class FormDef {
		String name;
		int type = 1; // regular
		long changed;
		Map<Integer, FieldDef> fields = new LinkedHashMap<>();
		List<ViewDef> views = new ArrayList<>();
		TreeMap<String, Map<Integer, Value>> entries = new TreeMap<>();
		long nextId = 1;
	}

	static final class MenuDef {
		String name;
		String type; // list, query
		long changed;
		String form;
		String qualification;
		List<Integer> labelFields = new ArrayList<>();
		int valueField;
		JsonNode items; // list menus: strings, or {"label": .., "items": [..]} for a submenu
		List<String> relatedForms = new ArrayList<>();
	}

	static final class ActiveLinkDef {
		String name;
		List<String> forms = new ArrayList<>();
		int order;
		long changed;
		boolean enabled = true;
		long executeMask; // the events that run it (bits, as the web tier's ExecutionEvent names them)
		int controlField;
		int focusField;
		List<Integer> groups = new ArrayList<>(); // the groups that may run it (none: Public)
		String qualification = ""; // run if, on the first form's fields
		JsonNode actions; // [{"type": ..}], see ARServer.action
		JsonNode elseActions;
		Map<Integer, Value> properties = new TreeMap<>(); // object properties: tag -> number or text
	}

	static final class ContainerDef {
		String name;
		int type; // 1 guide, 2 application, 3 packing list, 5 web service ...
		String label;
		String description = "";
		long changed;
		List<String> forms = new ArrayList<>();
		/** references: [type, name] */
		List<Object[]> references = new ArrayList<>();
		/** an application's roles: role id -> [name, the ids of the groups that have the role] */
		Map<Integer, Object[]> roles = new TreeMap<>();
	}

	static final class EntryPointDef {
		String name;
		int type; // 1 guide, 2 search, 3 new
		String application;
		String label;
	}

	final Map<Integer, String> serverInfo = new TreeMap<>();
	final Map<Integer, String> groups = new TreeMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, FormDef> forms = new LinkedHashMap<>();
	final Map<String, MenuDef> menus = new LinkedHashMap<>();
	final Map<String, ActiveLinkDef> activeLinks = new LinkedHashMap<>();
	final Map<String, ContainerDef> containers = new LinkedHashMap<>();
	final List<EntryPointDef> entryPoints = new ArrayList<>();
	/** image objects: name -> data ("images": {name: Base64 of the data}) */
	final Map<String, byte[]> images = new LinkedHashMap<>();
	/** the time the definitions were loaded, the change time of whatever has none */
	final long loaded = System.currentTimeMillis() / 1000;

	static Definitions load() {
		String file = System.getProperty("arserver.definitions", "stubs/arserver/definitions.json");
		try {
			ObjectMapper json = new ObjectMapper().configure(JsonParser.Feature.ALLOW_COMMENTS, true);
			return new Definitions(json.readTree(new File(file)));
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot read " + new File(file).getAbsolutePath(), e);
		}
	}

	private Definitions(JsonNode root) {
		root.path("serverInfo").fields().forEachRemaining(i -> serverInfo.put(Integer.valueOf(i.getKey()), i.getValue().asText()));
		for (JsonNode g : root.path("groups"))
			groups.put(g.path("id").asInt(), g.path("name").asText());
		for (JsonNode u : root.path("users")) {
			User user = new User();
			user.name = u.path("name").asText();
			user.password = u.path("password").asText();
			u.path("groups").forEach(g -> user.groups.add(g.asInt()));
			users.put(user.name, user);
		}
		for (JsonNode f : root.path("forms"))
			form(f);
		for (JsonNode m : root.path("menus")) {
			MenuDef menu = new MenuDef();
			menu.name = m.path("name").asText();
			menu.type = m.path("type").asText("list");
			menu.changed = m.path("changed").asLong(loaded);
			menu.form = m.path("form").asText(null);
			menu.qualification = m.path("qualification").asText("");
			m.path("label").forEach(l -> menu.labelFields.add(l.asInt()));
			menu.valueField = m.path("value").asInt();
			menu.items = m.path("items");
			m.path("forms").forEach(n -> menu.relatedForms.add(n.asText()));
			menus.put(menu.name, menu);
		}
		for (JsonNode a : root.path("activeLinks")) {
			ActiveLinkDef al = new ActiveLinkDef();
			al.name = a.path("name").asText();
			a.path("forms").forEach(n -> al.forms.add(n.asText()));
			al.order = a.path("order").asInt();
			al.changed = a.path("changed").asLong(loaded);
			al.enabled = a.path("enabled").asBoolean(true);
			al.executeMask = a.path("executeMask").asLong(0);
			al.controlField = a.path("controlField").asInt(0);
			al.focusField = a.path("focusField").asInt(0);
			a.path("groups").forEach(g -> al.groups.add(g.asInt()));
			if (al.groups.isEmpty())
				al.groups.add(0);
			al.qualification = a.path("qualification").asText("");
			al.actions = a.path("actions");
			al.elseActions = a.path("elseActions");
			al.properties = props(a.path("properties"));
			activeLinks.put(al.name, al);
		}
		for (JsonNode c : root.path("containers")) {
			ContainerDef container = new ContainerDef();
			container.name = c.path("name").asText();
			container.type = c.path("type").asInt(2);
			container.label = c.path("label").asText(container.name);
			container.description = c.path("description").asText("");
			container.changed = c.path("changed").asLong(loaded);
			c.path("forms").forEach(n -> container.forms.add(n.asText()));
			for (JsonNode r : c.path("references"))
				container.references.add(new Object[] { r.path("type").asInt(), r.path("name").asText() });
			for (JsonNode r : c.path("roles")) {
				List<Integer> roleGroups = new ArrayList<>();
				r.path("groups").forEach(g -> roleGroups.add(g.asInt()));
				container.roles.put(r.path("id").asInt(), new Object[] { r.path("name").asText(), roleGroups });
			}
			containers.put(container.name, container);
		}
		root.path("images").fields().forEachRemaining(i -> images.put(i.getKey(), java.util.Base64.getDecoder().decode(i.getValue().asText())));
		for (JsonNode e : root.path("entryPoints")) {
			EntryPointDef ep = new EntryPointDef();
			ep.name = e.path("name").asText();
			ep.type = e.path("type").asInt(2);
			ep.application = e.path("application").asText();
			ep.label = e.path("label").asText(ep.name);
			entryPoints.add(ep);
		}
	}

	private void form(JsonNode f) {
		FormDef form = new FormDef();
		form.name = f.path("name").asText();
		form.type = f.path("type").asInt(1);
		form.changed = f.path("changed").asLong(loaded);
		if (form.type == 1) { // a regular form has the core fields
			field(form, 1, "Request ID", "CHAR", 1, 4).createMode = 2;
			field(form, 2, "Submitter", "CHAR", 1, 1);
			field(form, 3, "Create Date", "TIME", 3, 2);
			field(form, 4, "Assigned To", "CHAR", 2, 1);
			field(form, 5, "Last Modified By", "CHAR", 3, 2);
			field(form, 6, "Modified Date", "TIME", 3, 2);
			FieldDef status = field(form, 7, "Status", "ENUM", 1, 1);
			status.enumValues.addAll(List.of("New", "Assigned", "Fixed", "Rejected", "Closed"));
			field(form, 8, "Short Description", "CHAR", 1, 1);
		}
		for (JsonNode d : f.path("fields")) {
			FieldDef field = field(form, d.path("id").asInt(), d.path("name").asText(), d.path("type").asText("CHAR"),
					d.path("option").asInt(2), d.path("createMode").asInt(1));
			field.maxLength = d.path("length").asInt(0);
			field.help = d.path("help").asText(null);
			if (d.has("values")) {
				field.enumValues.clear();
				d.path("values").forEach(v -> field.enumValues.add(v.asText()));
			}
			if (d.has("default"))
				field.defaultValue = value(field, d.path("default"));
			if (d.has("range"))
				field.range = new long[] { d.path("range").path(0).asLong(), d.path("range").path(1).asLong() };
			if (d.has("table")) {
				field.tableForm = d.path("table").path("form").asText("@");
				field.tableServer = d.path("table").path("server").asText("@");
				field.tableMax = d.path("table").path("max").asInt(0);
			}
			field.columnTable = d.path("column").path("table").asInt();
			field.columnField = d.path("column").path("field").asInt();
			for (Iterator<Map.Entry<String, JsonNode>> views = d.path("display").fields(); views.hasNext();) {
				Map.Entry<String, JsonNode> view = views.next();
				field.display.put(Integer.valueOf(view.getKey()), props(view.getValue()));
			}
		}
		for (JsonNode v : f.path("views")) {
			ViewDef view = new ViewDef();
			view.id = v.path("id").asInt();
			view.name = v.path("name").asText();
			view.locale = v.path("locale").asText("");
			view.type = v.path("type").asInt(0);
			view.props = props(v.path("props"));
			form.views.add(view);
		}
		for (JsonNode e : f.path("entries")) {
			Map<Integer, Value> entry = new TreeMap<>();
			e.fields().forEachRemaining(v -> entry.put(Integer.valueOf(v.getKey()), value(form.fields.get(Integer.valueOf(v.getKey())), v.getValue())));
			String id = entry.containsKey(1) ? entry.get(1).toString() : nextId(form);
			entry.put(1, new Value(id));
			entry.putIfAbsent(3, new Value(new Timestamp(form.changed)));
			entry.putIfAbsent(6, new Value(new Timestamp(form.changed)));
			entry.putIfAbsent(7, new Value(DataType.ENUM, 0));
			form.entries.put(id, entry);
		}
		forms.put(form.name, form);
	}

	private static FieldDef field(FormDef form, int id, String name, String type, int option, int createMode) {
		FieldDef field = new FieldDef();
		field.id = id;
		field.name = name;
		field.type = dataType(type);
		field.option = option;
		field.createMode = createMode;
		form.fields.put(id, field);
		return field;
	}

	/** A data type by its constant's name in DataType. */
	static DataType dataType(String name) {
		try {
			return (DataType) DataType.class.getField(name).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("stand-in server: no data type " + name, e);
		}
	}

	/** Display properties: property tag -> number, text, or [x1, y1, x2, y2] for a box (two coordinates). */
	static Map<Integer, Value> props(JsonNode node) {
		Map<Integer, Value> props = new TreeMap<>();
		node.fields().forEachRemaining(p -> props.put(Integer.valueOf(p.getKey()),
				p.getValue().isArray() ? coordinates(p.getValue())
						: p.getValue().isNumber() ? new Value(p.getValue().asInt()) : new Value(p.getValue().asText())));
		return props;
	}

	/** A list of numbers as coordinates, two numbers each. */
	private static Value coordinates(JsonNode numbers) {
		CoordinateInfo[] points = new CoordinateInfo[numbers.size() / 2];
		for (int i = 0; i < points.length; i++)
			points[i] = new CoordinateInfo(numbers.path(2 * i).asLong(), numbers.path(2 * i + 1).asLong());
		return new Value(points);
	}

	/**
	 * A field's value in the definitions file: text, a number for enum, integer and time (seconds)
	 * fields, and {"name": file name, "text": contents} for an attachment ("base64" instead of
	 * "text": binary contents in Base64).
	 */
	private static Value value(FieldDef field, JsonNode node) {
		if (node.isObject()) {
			byte[] data = node.has("base64") ? java.util.Base64.getDecoder().decode(node.path("base64").asText())
					: node.path("text").asText().getBytes(StandardCharsets.UTF_8);
			return new Value(new AttachmentValue(node.path("name").asText(), data.length, data.length, data));
		}
		return field == null ? new Value(node.asText()) : new Value(node.asText(), field.type);
	}

	/** The next request id of a form: 15 characters, zero-padded. */
	static String nextId(FormDef form) {
		String id;
		do
			id = String.format("%015d", form.nextId++);
		while (form.entries.containsKey(id));
		return id;
	}
}
