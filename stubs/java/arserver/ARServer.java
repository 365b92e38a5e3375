/*
 * Keeps an in-memory AR System server that the Java API's native calls are routed to as static
 * methods. Most calls first pass the caller's control object through user(), which checks the
 * password, a sign-on string or an authentication token, and applies impersonation. The result
 * then works on the shared Definitions held in DEFS. The entry calls synchronize on DEFS while
 * they read or change a form's entries. ARVerifyUser puts tokens into TOKENS, ARTermination
 * removes them, and tokenUser lets other code in the JVM look them up.
 */
package arserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.LongStream;

import com.bmc.arsys.arencrypt.AREncryptionException;
import com.bmc.arsys.arencrypt.PasswordEncryption;
import com.fasterxml.jackson.databind.JsonNode;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.AccessNameID;
import com.prilevel.arsys.api.ActiveLink;
import com.prilevel.arsys.api.ActiveLinkCriteria;
import com.prilevel.arsys.api.ActiveLinkKey;
import com.prilevel.arsys.api.ActiveLinkActionInfo;
import com.prilevel.arsys.api.AssignFieldInfo;
import com.prilevel.arsys.api.AssignInfo;
import com.prilevel.arsys.api.CallGuideInfo;
import com.prilevel.arsys.api.CloseWindowInfo;
import com.prilevel.arsys.api.CommitChangesInfo;
import com.prilevel.arsys.api.ExitGuideInfo;
import com.prilevel.arsys.api.FieldAssignInfo;
import com.prilevel.arsys.api.FieldCharacteristicsInfo;
import com.prilevel.arsys.api.GotoActionInfo;
import com.prilevel.arsys.api.GotoGuideLabelInfo;
import com.prilevel.arsys.api.MessageInfo;
import com.prilevel.arsys.api.OpenDialogInfo;
import com.prilevel.arsys.api.AttachmentInfo;
import com.prilevel.arsys.api.AttachmentValue;
import com.prilevel.arsys.api.CharMenuInfo;
import com.prilevel.arsys.api.CharMenuItemInfo;
import com.prilevel.arsys.api.CharMenuListInfo;
import com.prilevel.arsys.api.CharMenuQueryInfo;
import com.prilevel.arsys.api.CharacterField;
import com.prilevel.arsys.api.CharacterFieldLimit;
import com.prilevel.arsys.api.ColumnField;
import com.prilevel.arsys.api.ColumnFieldLimit;
import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.api.ContainerCriteria;
import com.prilevel.arsys.api.ContainerKey;
import com.prilevel.arsys.api.ContainerListCriteria;
import com.prilevel.arsys.api.ContainerOwner;
import com.prilevel.arsys.api.ContainerType;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.DisplayInstanceMap;
import com.prilevel.arsys.api.DisplayPropertyMap;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.EntryCriteria;
import com.prilevel.arsys.api.EntryID;
import com.prilevel.arsys.api.EntryKey;
import com.prilevel.arsys.api.EntryListCriteria;
import com.prilevel.arsys.api.EntryListInfo;
import com.prilevel.arsys.api.EntryPointInfo;
import com.prilevel.arsys.api.EntryPointMultiCriteria;
import com.prilevel.arsys.api.EntryPointMultiListCriteria;
import com.prilevel.arsys.api.EnumLimitInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldCriteria;
import com.prilevel.arsys.api.FieldID;
import com.prilevel.arsys.api.FieldKey;
import com.prilevel.arsys.api.FieldListCriteria;
import com.prilevel.arsys.api.FieldMappingInfo;
import com.prilevel.arsys.api.GroupInfo;
import com.prilevel.arsys.api.IntegerLimitInfo;
import com.prilevel.arsys.api.InternalID;
import com.prilevel.arsys.api.Keyword;
import com.prilevel.arsys.api.Menu;
import com.prilevel.arsys.api.MenuCriteria;
import com.prilevel.arsys.api.MenuKey;
import com.prilevel.arsys.api.MenuListCriteria;
import com.prilevel.arsys.api.NameID;
import com.prilevel.arsys.api.ObjectOperationTimes;
import com.prilevel.arsys.api.ProcessResult;
import com.prilevel.arsys.api.PropInfo;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.Reference;
import com.prilevel.arsys.api.RoleInfo;
import com.prilevel.arsys.api.ReferenceType;
import com.prilevel.arsys.api.Schema;
import com.prilevel.arsys.api.SchemaCriteria;
import com.prilevel.arsys.api.SchemaKey;
import com.prilevel.arsys.api.SchemaListCriteria;
import com.prilevel.arsys.api.ServerInfo;
import com.prilevel.arsys.api.ServerNameID;
import com.prilevel.arsys.api.SortInfo;
import com.prilevel.arsys.api.StatusInfo;
import com.prilevel.arsys.api.TableField;
import com.prilevel.arsys.api.TableLimitInfo;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.ValidateFormCacheInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.api.View;
import com.prilevel.arsys.api.ViewCriteria;
import com.prilevel.arsys.api.ViewListCriteria;
import com.prilevel.arsys.api.WorkflowConnectInfo;
import com.prilevel.arsys.api.WorkflowObjectListCriteria;

/**
 * Stand-in for the back-end server behind the native library arjni50 of
 * com.prilevel.arsys.api.Proxy: stubs/arserver/arjni50.c forwards each called Proxy native to the
 * static method of the same name and parameters here. It keeps users, groups, forms (fields,
 * views, display properties), entries, menus, active links, containers and entry points in
 * memory, loaded at start from the definitions file (see Definitions), and checks the caller's
 * log-in on every call. Errors come back as ARException with the server's status.
 */
public final class ARServer {

	static final Definitions DEFS = Definitions.load();

	/** authentication tokens handed out at verification: token -> user name */
	private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
	private static final AtomicLong SESSIONS = new AtomicLong();

	private ARServer() {
	}

	/** The server's error status as an ARException. */
	static ARException error(long number, String text, String appended) {
		return new ARException(new StatusInfo[] { new StatusInfo(2, number, text, appended) });
	}

	/**
	 * The user a call runs as: the caller's log-in (user and password, or an authentication token
	 * when the caller validates with one), or the user it impersonates. Refuses a wrong log-in.
	 */
	static Definitions.User user(ARServerUser control) throws ARException {
		if (control == null)
			throw error(9, "No session", null);
		Definitions.User user;
		if (Boolean.TRUE.equals(Jni.get(control, "m_validateWithAuthToken"))) {
			String name = TOKENS.get(String.valueOf(Jni.get(control, "m_authToken")));
			user = name == null ? null : DEFS.users.get(name);
			if (user == null || !user.name.equals(control.getUser()))
				throw error(623, "Authentication failed", "the authentication token is not valid");
		} else {
			user = DEFS.users.get(control.getUser());
			if (user == null || !user.password.equals(String.valueOf(control.getPassword())) && !signOnToken(control.getAuthentication(), user))
				throw error(623, "Authentication failed", control.getUser());
		}
		String impersonated = (String) Jni.get(control, "m_impersonatedUser");
		if (impersonated == null || impersonated.isEmpty())
			return user;
		if (!user.groups.contains(1))
			throw error(9368, "Impersonation needs an administrator", user.name);
		Definitions.User other = DEFS.users.get(impersonated);
		if (other == null)
			throw error(9369, "No such user to impersonate", impersonated);
		return other;
	}

	/**
	 * The server's single sign-on check: whether the authentication string is a token of the
	 * sign-on stand-in (com.bmc.rsso.sdk: "V2:" and the Base64 of the user name, or of name, line
	 * feed and tenant) that names the user.
	 */
	private static boolean signOnToken(String authentication, Definitions.User user) {
		if (authentication == null || !authentication.startsWith("V2:"))
			return false;
		try {
			String text = new String(java.util.Base64.getDecoder().decode(authentication.substring(3).trim()), java.nio.charset.StandardCharsets.UTF_8);
			int lf = text.indexOf('\n');
			return user.name.equals(lf < 0 ? text : text.substring(0, lf));
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** The keywords' values in the qualifications of a call. */
	static Qualification.Scope scope(Definitions.User user, String form) {
		return new Qualification.Scope() {
			public Value keyword(Keyword k) {
				long now = System.currentTimeMillis() / 1000;
				if (k.equals(Keyword.AR_KEYWORD_USER))
					return new Value(user.name);
				if (k.equals(Keyword.AR_KEYWORD_TIMESTAMP))
					return new Value(new Timestamp(now));
				if (k.equals(Keyword.AR_KEYWORD_DATE_ONLY))
					return new Value(new Timestamp(now - now % 86400));
				if (k.equals(Keyword.AR_KEYWORD_SCHEMA))
					return new Value(form);
				if (k.equals(Keyword.AR_KEYWORD_GROUPS))
					return new Value(groupNames(user));
				return new Value();
			}
		};
	}

	static String groupNames(Definitions.User user) {
		List<String> names = new ArrayList<>();
		for (int id : user.groups)
			names.add(DEFS.groups.get(id));
		return String.join(";", names);
	}

	// ---------------------------------------------------------------- sessions

	static long ARInitialization() {
		return SESSIONS.incrementAndGet();
	}

	/** Ends the caller's session: the authentication token it was given is no longer valid. */
	static long ARTermination(ARServerUser control) {
		if (control != null && Jni.get(control, "m_authToken") != null)
			TOKENS.remove(String.valueOf(Jni.get(control, "m_authToken")));
		return 0;
	}

	/**
	 * The real server applies the requested session setting, such as a chunk size or a time-out;
	 * this stub ignores both the request and the value and does nothing.
	 */
	static void ARSetSessionConfiguration(ARServerUser control, int request, Value value) {
	}

	static void ARSetLogging(ARServerUser control, long flags, long traceApi, String logFilename) {
	}

	/**
	 * Checks the log-in; sets the flags the criteria asks for (administrator, sub-administrator,
	 * customize: groups 1, 2 and 3) and a new authentication token.
	 */
	static void ARVerifyUser(ARServerUser control, boolean[] flags) throws ARException {
		Definitions.User user = user(control);
		String[] names = { "m_adminFlag", "m_subAdminFlag", "m_customFlag" };
		for (int i = 0; flags != null && i < flags.length && i < names.length; i++)
			if (flags[i])
				Jni.set(control, names[i], user.groups.contains(i + 1));
		String token = authToken(user.name, control.getCacheId());
		TOKENS.put(token, user.name);
		Jni.set(control, "m_authToken", token);
	}

	/** the key the stand-in signs its authentication tokens with, new at each start */
	private static final byte[] TOKEN_KEY = new byte[32];
	static {
		new SecureRandom().nextBytes(TOKEN_KEY);
	}

	/**
	 * A signed JWT for the user, as the web tier's token filter reads it: the subject is the user
	 * name encrypted by the password-encryption library (key index 0), the claim _cacheId the
	 * caller's cache id; a token id makes each token new.
	 */
	private static String authToken(String user, long cacheId) throws ARException {
		try {
			JWTClaimsSet claims = new JWTClaimsSet.Builder()
					.subject(new String(new PasswordEncryption(0, false).encryptPasswordEx(user.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8))
					.claim("_cacheId", (int) cacheId).jwtID(UUID.randomUUID().toString()).issueTime(new Date()).build();
			SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
			jwt.sign(new MACSigner(TOKEN_KEY));
			return jwt.serialize();
		} catch (AREncryptionException | JOSEException e) {
			throw error(623, "Authentication failed", e.getMessage());
		}
	}

	/** The groups of a user, or all groups. */
	static GroupInfo[] ARGetListGroup(ARServerUser control, AccessNameID userName, AccessNameID computedGroupType) throws ARException {
		user(control);
		List<GroupInfo> groups = new ArrayList<>();
		Definitions.User of = userName == null ? null : DEFS.users.get(userName.toString());
		if (userName != null && of == null)
			throw error(9, "No such user", userName.toString());
		for (Map.Entry<Integer, String> g : DEFS.groups.entrySet())
			if (of == null || of.groups.contains(g.getKey()))
				groups.add(Jni.newObject(GroupInfo.class, new Class<?>[] { long.class, int.class, AccessNameID[].class },
						(long) g.getKey(), 0, new AccessNameID[] { new AccessNameID(g.getValue()) }));
		return groups.toArray(new GroupInfo[0]);
	}

	/**
	 * The roles of an application (a container of the definitions file) that the user has through
	 * one of the groups the role is mapped to.
	 */
	@SuppressWarnings("unchecked")
	static RoleInfo[] ARGetListRole(ARServerUser control, NameID application, AccessNameID userName, AccessNameID password) throws ARException {
		user(control);
		Definitions.ContainerDef app = application == null ? null : DEFS.containers.get(application.toString());
		Definitions.User of = DEFS.users.get(userName == null ? control.getUser() : userName.toString());
		if (app == null || of == null)
			throw error(9, "No such application or user", application + " " + userName);
		List<RoleInfo> roles = new ArrayList<>();
		for (Map.Entry<Integer, Object[]> role : app.roles.entrySet())
			if (((List<Integer>) role.getValue()[1]).stream().anyMatch(of.groups::contains))
				roles.add(Jni.newObject(RoleInfo.class, new Class<?>[] { int.class, String.class }, role.getKey(), role.getValue()[0]));
		return roles.toArray(new RoleInfo[0]);
	}

	/** The values of the definitions file's "serverInfo" for the requested codes (else empty values). */
	static ServerInfo[] ARGetServerInfo(ARServerUser control, int[] requests) throws ARException {
		user(control);
		ServerInfo[] info = new ServerInfo[requests.length];
		for (int i = 0; i < requests.length; i++) {
			String v = DEFS.serverInfo.get(requests[i]);
			info[i] = new ServerInfo(requests[i], v == null ? new Value() : new Value(v));
			if (requests[i] == ServerInfo.SERVER_TIME) // the server's clock
				info[i] = new ServerInfo(requests[i], new Value(new Timestamp(System.currentTimeMillis() / 1000)));
		}
		return info;
	}

	/**
	 * The server's own processes: Application-Format-Qual-L 'form' 'view' qualification gives the
	 * qualification back as it is (the stand-in has no labels to translate). Others are refused.
	 */
	static ProcessResult ARExecuteProcess(ARServerUser control, String command, boolean waitFlag) throws ARException {
		user(control);
		String name = "Application-Format-Qual-L ";
		if (!command.startsWith(name))
			throw error(4552, "The process is not allowed on this server", command);
		String rest = command.substring(name.length());
		for (int quoted = 0; quoted < 2; quoted++)
			rest = rest.substring(rest.indexOf('\'', rest.indexOf('\'') + 1) + 1).trim();
		return Jni.newObject(ProcessResult.class, new Class<?>[] { int.class, String.class }, 0, rest);
	}

	/**
	 * Parses qualification text against the fields given (their names and ids); $field$ names
	 * those of evalFields (the form on screen) when given, else of context.
	 */
	static QualifierInfo ARGetQualifier(ARServerUser control, String qualString, Field[] context, Field[] evalFields, int validFlags) throws ARException {
		user(control);
		Map<String, Integer> ids = new HashMap<>();
		for (Field f : context == null ? new Field[0] : context)
			ids.put(f.getName(), f.getFieldID());
		if (evalFields == null)
			return Qualification.parse(qualString, ids);
		Map<String, Integer> current = new HashMap<>();
		for (Field f : evalFields)
			current.put(f.getName(), f.getFieldID());
		return Qualification.parse(qualString, ids, current);
	}

	/** The stand-in's encoding of a qualification (see Qualification.print). */
	static String AREncodeARQualifierStruct(ARServerUser control, QualifierInfo qualifier) throws ARException {
		user(control);
		return Qualification.print(qualifier);
	}

	/** A qualification from the stand-in's encoding of it. */
	static QualifierInfo ARDecodeARQualifierStruct(ARServerUser control, String encoded) throws ARException {
		user(control);
		return Qualification.parse(encoded, new HashMap<>());
	}

	// ---------------------------------------------------------------- entries

	static Definitions.FormDef form(NameID name) throws ARException {
		Definitions.FormDef form = name == null ? null : DEFS.forms.get(name.toString());
		if (form == null)
			throw error(303, "Form does not exist on server", name == null ? null : name.toString());
		return form;
	}

	private static Map<Integer, Value> stored(Definitions.FormDef form, EntryID id) throws ARException {
		Map<Integer, Value> entry = id == null ? null : form.entries.get(id.toString());
		if (entry == null)
			throw error(302, "Entry does not exist in database", form.name + " " + id);
		return entry;
	}

	/** The matching entries of the criteria's form, sorted, from the first one asked for on, at most max (criteria's, else maxRetrieve). */
	private static List<Map<Integer, Value>> query(ARServerUser control, EntryListCriteria criteria, Integer maxRetrieve) throws ARException {
		Definitions.User user = user(control);
		Definitions.FormDef form = form(criteria.getSchemaID());
		Qualification.Scope scope = scope(user, form.name);
		List<Map<Integer, Value>> found = new ArrayList<>();
		for (Map<Integer, Value> entry : form.entries.values())
			if (Qualification.matches(criteria.getQualifier(), entry, scope))
				found.add(entry);
		Comparator<Map<Integer, Value>> order = null;
		for (SortInfo sort : criteria.getSortInfos() == null ? new SortInfo[0] : criteria.getSortInfos()) {
			int id = (int) sort.getFieldID().getValue();
			Comparator<Map<Integer, Value>> by = Comparator.comparing(e -> e.get(id), Qualification::order);
			by = sort.getSortOrder() == 2 ? by.reversed() : by;
			order = order == null ? by : order.thenComparing(by);
		}
		if (order != null)
			found.sort(order);
		int max = criteria.getMaxLimit() > 0 ? criteria.getMaxLimit() : maxRetrieve == null ? 0 : maxRetrieve;
		int first = (int) Math.min(criteria.getFirstRetrieve(), found.size());
		return found.subList(first, max > 0 ? Math.min(found.size(), first + max) : found.size());
	}

	/** An entry as the API sees it: the fields asked for (null: all), attachments without their data. */
	private static Entry entry(Definitions.FormDef form, Map<Integer, Value> stored, EntryCriteria criteria, Entry entry) {
		int[] ids = criteria == null ? null : criteria.getFieldIds();
		for (Map.Entry<Integer, Value> v : stored.entrySet()) {
			if (ids != null && Arrays.stream(ids).noneMatch(id -> id == v.getKey()))
				continue;
			Value value = v.getValue();
			if (value.getValue() instanceof AttachmentInfo) {
				AttachmentInfo a = (AttachmentInfo) value.getValue();
				value = new Value(new AttachmentValue(a.getName(), a.getOriginalSize(), a.getCompressedSize(), null));
			}
			entry.put(v.getKey(), value);
		}
		entry.setKey(new EntryKey(new NameID(form.name), new EntryID(stored.get(1).toString())));
		return entry;
	}

	static Entry[] ARGetListEntryWithFields(ARServerUser control, EntryListCriteria criteria, EntryCriteria entryCriteria, Integer maxRetrieve) throws ARException {
		synchronized (DEFS) {
			Definitions.FormDef form = form(criteria.getSchemaID());
			List<Entry> entries = new ArrayList<>();
			for (Map<Integer, Value> stored : query(control, criteria, maxRetrieve))
				entries.add(entry(form, stored, entryCriteria, new Entry()));
			return entries.toArray(new Entry[0]);
		}
	}

	static EntryListInfo[] ARGetListEntry(ARServerUser control, EntryListCriteria criteria, EntryCriteria entryCriteria, Integer maxRetrieve) throws ARException {
		synchronized (DEFS) {
			List<EntryListInfo> entries = new ArrayList<>();
			for (Map<Integer, Value> stored : query(control, criteria, maxRetrieve))
				entries.add(new EntryListInfo(new EntryID(stored.get(1).toString()), String.valueOf(stored.get(8)).toCharArray()));
			return entries.toArray(new EntryListInfo[0]);
		}
	}

	static void ARGetEntry(ARServerUser control, EntryKey key, EntryCriteria criteria, Entry entry) throws ARException {
		user(control);
		synchronized (DEFS) {
			Definitions.FormDef form = form(key.getSchemaID());
			entry(form, stored(form, key.getEntryID()), criteria, entry);
		}
	}

	/** Checks that the form has the fields, and that no required field is left empty. */
	private static void check(Definitions.FormDef form, Map<Integer, Value> values) throws ARException {
		for (int id : values.keySet())
			if (!form.fields.containsKey(id))
				throw error(314, "Field does not exist on current form", form.name + " " + id);
		for (Definitions.FieldDef field : form.fields.values())
			if (field.option == 1 && (values.get(field.id) == null || values.get(field.id).getValue() == null || "".equals(values.get(field.id).getValue())))
				throw error(307, "Required field cannot be blank", field.name);
	}

	/** Creates the entry: the server sets Request ID, Create Date, Last Modified By, Modified Date, and Submitter and Status when absent. */
	static void ARCreateEntry(ARServerUser control, Entry entry) throws ARException {
		Definitions.User user = user(control);
		synchronized (DEFS) {
			Definitions.FormDef form = form(entry.getSchemaID());
			Map<Integer, Value> stored = new TreeMap<>(entry);
			blobs(stored, null);
			Value now = new Value(new Timestamp(System.currentTimeMillis() / 1000));
			String id = Definitions.nextId(form);
			stored.put(1, new Value(id));
			stored.putIfAbsent(2, new Value(user.name));
			stored.put(3, now);
			stored.put(5, new Value(user.name));
			stored.put(6, now);
			stored.putIfAbsent(7, new Value(DataType.ENUM, 0));
			check(form, stored);
			form.entries.put(id, stored);
			entry.setEntryID(new EntryID(id));
		}
	}

	/** Changes the entry's fields; refused when it changed after getTime (not 0). Request ID and Create Date stay. */
	static void ARSetEntry(ARServerUser control, Entry entry, Timestamp getTime, int changeType) throws ARException {
		Definitions.User user = user(control);
		synchronized (DEFS) {
			Definitions.FormDef form = form(entry.getSchemaID());
			Map<Integer, Value> stored = stored(form, entry.getEntryID());
			if (getTime != null && getTime.getValue() != 0 && ((Timestamp) stored.get(6).getValue()).getValue() > getTime.getValue())
				throw error(353, "Entry modified by another user since you retrieved it", entry.getEntryId());
			Map<Integer, Value> changed = new TreeMap<>(stored);
			Map<Integer, Value> values = new TreeMap<>(entry);
			blobs(values, stored);
			changed.putAll(values);
			changed.put(1, stored.get(1));
			changed.put(3, stored.get(3));
			changed.put(5, new Value(user.name));
			changed.put(6, new Value(new Timestamp(System.currentTimeMillis() / 1000)));
			check(form, changed);
			stored.putAll(changed);
		}
	}

	static void ARDeleteEntry(ARServerUser control, EntryKey key) throws ARException {
		user(control);
		synchronized (DEFS) {
			Definitions.FormDef form = form(key.getSchemaID());
			stored(form, key.getEntryID());
			form.entries.remove(key.getEntryID().toString());
		}
	}

	/** The data of an attachment field of an entry. */
	static void ARGetEntryBlob(ARServerUser control, NameID schemaName, EntryID entryId, FieldID fieldId, AttachmentInfo attachment) throws ARException {
		user(control);
		synchronized (DEFS) {
			Definitions.FormDef form = form(schemaName);
			Value value = stored(form, entryId).get((int) fieldId.toLong());
			if (value == null || !(value.getValue() instanceof AttachmentInfo))
				throw error(314, "Field is not an attachment with data", form.name + " " + fieldId.toLong());
			AttachmentInfo stored = (AttachmentInfo) value.getValue();
			attachment.setName(stored.getName());
			attachment.setOriginalSize(stored.getOriginalSize());
			attachment.setValue((byte[]) stored.getValue());
		}
	}

	/**
	 * Attachment values as the server stores them: a file named by the caller is read into its
	 * data; one without data (read from an entry, not changed) keeps what the entry holds.
	 */
	private static void blobs(Map<Integer, Value> values, Map<Integer, Value> stored) throws ARException {
		for (Map.Entry<Integer, Value> v : values.entrySet()) {
			if (!(v.getValue().getValue() instanceof AttachmentInfo))
				continue;
			AttachmentInfo a = (AttachmentInfo) v.getValue().getValue();
			if (a.getValue() instanceof String) {
				try {
					byte[] data = java.nio.file.Files.readAllBytes(java.nio.file.Path.of((String) a.getValue()));
					v.setValue(new Value(new AttachmentValue(a.getName(), data.length, data.length, data)));
				} catch (java.io.IOException e) {
					throw error(9217, "File not found", String.valueOf(a.getValue()));
				}
			} else if (a.getValue() == null && stored != null && stored.get(v.getKey()) != null) {
				v.setValue(stored.get(v.getKey()));
			}
		}
	}

	/**
	 * Runs the form's service: the entry (when an id is given) with the input values over it.
	 * The stand-in has no service filters, so the output is those values, the fields asked for
	 * (null: all).
	 */
	static void ARServiceEntry(ARServerUser control, NameID schemaName, EntryID entryId, Entry input, int[] outputFieldIds, Entry output) throws ARException {
		user(control);
		synchronized (DEFS) {
			Definitions.FormDef form = form(schemaName);
			Map<Integer, Value> values = new TreeMap<>();
			if (entryId != null)
				values.putAll(stored(form, entryId));
			for (int id : input.keySet())
				if (!form.fields.containsKey(id))
					throw error(314, "Field does not exist on current form", form.name + " " + id);
			values.putAll(input);
			for (Map.Entry<Integer, Value> v : values.entrySet())
				if (outputFieldIds == null || Arrays.stream(outputFieldIds).anyMatch(id -> id == v.getKey()))
					output.put(v.getKey(), v.getValue());
		}
	}

	// ---------------------------------------------------------------- forms, fields and views

	static void ARGetSchema(ARServerUser control, SchemaKey name, SchemaCriteria criteria, Schema schema) throws ARException {
		user(control);
		Definitions.FormDef form = form(name);
		schema.setKey(new SchemaKey(form.name));
		schema.setName(form.name);
		schema.setSchemaType(form.type, null);
		schema.setLastUpdateTime(new Timestamp(form.changed));
		if (!form.views.isEmpty())
			schema.setDefaultVUI(new NameID(form.views.get(0).name));
	}

	/** The forms of the criteria's type (0: all; +1024 hidden ones too), name, fields (all of them) and change time. */
	static SchemaKey[] ARGetListSchema(ARServerUser control, SchemaListCriteria criteria) throws ARException {
		user(control);
		int type = (Integer) Jni.get(criteria, "m_schemaType") & ~1024;
		NameID name = (NameID) Jni.get(criteria, "m_schemaName");
		InternalID[] fields = (InternalID[]) Jni.get(criteria, "m_fieldIds");
		List<SchemaKey> keys = new ArrayList<>();
		for (Definitions.FormDef form : DEFS.forms.values())
			if ((type == 0 || form.type == type) && (name == null || form.name.equals(name.toString())) && changedSince(form.changed, criteria.getModifiedAfter())
					&& (fields == null || Arrays.stream(fields).allMatch(f -> form.fields.containsKey((int) f.getValue()))))
				keys.add(new SchemaKey(form.name));
		return keys.toArray(new SchemaKey[0]);
	}

	private static boolean changedSince(long changed, Timestamp since) {
		return since == null || changed > since.getValue();
	}

	/** A field as the API sees it: character fields with their length, enum fields with their values, display properties by view. */
	private static Field field(Definitions.FormDef form, Definitions.FieldDef def, Field field) {
		field.setKey(new FieldKey(new NameID(form.name), new FieldID(def.id)));
		field.setName(def.name);
		field.setDataType(def.type);
		field.setFieldOption(def.option);
		field.setCreateMode(def.createMode);
		field.setLastUpdateTime(new Timestamp(form.changed));
		field.setHelpText(def.help);
		field.setFieldMap(new FieldMappingInfo(1)); // a field of the form itself (regular)
		if (def.type.equals(DataType.CHAR))
			field.setFieldLimit(new CharacterFieldLimit(def.maxLength, 0, 0, new NameID(""), null, 0, 0));
		if (def.type.equals(DataType.ENUM)) {
			NameID[] values = new NameID[def.enumValues.size()];
			for (int i = 0; i < values.length; i++)
				values[i] = new NameID(def.enumValues.get(i));
			field.setFieldLimit(new EnumLimitInfo(values));
		}
		if (def.range != null)
			field.setFieldLimit(new IntegerLimitInfo(def.range[0], def.range[1]));
		if (def.type.equals(DataType.TABLE))
			field.setFieldLimit(new TableLimitInfo((int) form.fields.values().stream().filter(c -> c.columnTable == def.id).count(), null,
					def.tableMax, new NameID(def.tableForm == null ? "@" : def.tableForm), new ServerNameID(def.tableServer == null ? "@" : def.tableServer)));
		if (def.type.equals(DataType.COLUMN))
			field.setFieldLimit(new ColumnFieldLimit(new FieldID(def.columnTable), new FieldID(def.columnField), 0, 0));
		field.setDefaultValue(def.defaultValue);
		DisplayInstanceMap display = new DisplayInstanceMap();
		for (Map.Entry<Integer, Map<Integer, Value>> view : def.display.entrySet()) {
			DisplayPropertyMap props = new DisplayPropertyMap();
			props.putAll(view.getValue());
			display.put(view.getKey(), props);
		}
		field.setDisplayInstance(display);
		return field;
	}

	private static Field newField(Definitions.FieldDef def) {
		if (def.type.equals(DataType.TABLE))
			return new TableField();
		if (def.type.equals(DataType.COLUMN))
			return new ColumnField();
		return def.type.equals(DataType.CHAR) ? new CharacterField() : Jni.newObject(Field.class, new Class<?>[0]);
	}

	static Field[] ARGetListFieldObjects(ARServerUser control, FieldListCriteria criteria, boolean[] excludeArray) throws ARException {
		user(control);
		Definitions.FormDef form = form(criteria.getSchemaName());
		List<Field> fields = new ArrayList<>();
		if (changedSince(form.changed, criteria.getModifiedAfter()))
			for (Definitions.FieldDef def : form.fields.values())
				fields.add(field(form, def, newField(def)));
		return fields.toArray(new Field[0]);
	}

	/** The fields of the criteria's ids that the form has. */
	static Field[] ARGetMultipleFields(ARServerUser control, FieldListCriteria criteria, boolean[] excludeArray) throws ARException {
		user(control);
		Definitions.FormDef form = form(criteria.getSchemaName());
		List<Field> fields = new ArrayList<>();
		for (FieldID id : criteria.getFieldIDs()) {
			Definitions.FieldDef def = form.fields.get((int) id.toLong());
			if (def != null)
				fields.add(field(form, def, newField(def)));
		}
		return fields.toArray(new Field[0]);
	}

	static void ARGetField(ARServerUser control, FieldKey key, FieldCriteria criteria, Field field) throws ARException {
		user(control);
		Definitions.FormDef form = form(key.getSchemaName());
		Definitions.FieldDef def = form.fields.get((int) key.getFieldID().toLong());
		if (def == null)
			throw error(314, "Field does not exist on current form", form.name + " " + key.getFieldID().toLong());
		field(form, def, field);
	}

	static View[] ARGetListViewObjects(ARServerUser control, ViewListCriteria criteria, ViewCriteria viewCriteria) throws ARException {
		user(control);
		Definitions.FormDef form = form(criteria.getSchema());
		List<View> views = new ArrayList<>();
		for (Definitions.ViewDef def : form.views) {
			List<PropInfo> props = new ArrayList<>();
			def.props.forEach((tag, value) -> props.add(new PropInfo(tag, value)));
			views.add(Jni.newObject(View.class, new Class<?>[] { NameID.class, NameID.class, long.class, PropInfo[].class, String.class, int.class },
					new NameID(form.name), new NameID(def.name), (long) def.id, props.toArray(new PropInfo[0]), def.locale, def.type));
		}
		return views.toArray(new View[0]);
	}

	/** The data of an image object. */
	static byte[] ARGetImage(ARServerUser control, NameID name) throws ARException {
		user(control);
		byte[] data = name == null ? null : DEFS.images.get(name.toString());
		if (data == null)
			throw error(9, "Image does not exist on server", name == null ? null : name.toString());
		return data;
	}

	// ---------------------------------------------------------------- menus

	private static Definitions.MenuDef menu(NameID name) throws ARException {
		Definitions.MenuDef menu = name == null ? null : DEFS.menus.get(name.toString());
		if (menu == null)
			throw error(330, "Menu does not exist on server", name == null ? null : name.toString());
		return menu;
	}

	/** The forms a menu belongs to: its query's form and those listed with it. */
	private static boolean belongs(Definitions.MenuDef menu, List<String> forms) {
		return forms == null || forms.contains(menu.form) || menu.relatedForms.stream().anyMatch(forms::contains);
	}

	static MenuKey[] ARGetListMenu(ARServerUser control, MenuListCriteria criteria) throws ARException {
		user(control);
		List<MenuKey> keys = new ArrayList<>();
		for (Definitions.MenuDef menu : DEFS.menus.values())
			if (changedSince(menu.changed, criteria.getModifiedAfter()) && belongs(menu, criteria.getForms()))
				keys.add(new MenuKey(menu.name));
		return keys.toArray(new MenuKey[0]);
	}

	static void ARGetMenu(ARServerUser control, MenuKey name, MenuCriteria criteria, Menu menu) throws ARException {
		user(control);
		Definitions.MenuDef def = menu(name);
		menu.setKey(new MenuKey(def.name));
		menu.setName(def.name);
		menu.setLastUpdateTime(new Timestamp(def.changed));
		if (!"query".equals(def.type)) {
			menu.setMenuDefinition(listMenu(def.items));
			return;
		}
		Definitions.FormDef form = form(new NameID(def.form));
		Map<String, Integer> ids = new HashMap<>();
		form.fields.values().forEach(f -> ids.put(f.name, f.id));
		FieldID[] labels = def.labelFields.stream().map(FieldID::new).toArray(FieldID[]::new);
		menu.setMenuDefinition(new CharMenuQueryInfo(new NameID(def.form), new ServerNameID(""), Qualification.parse(def.qualification, ids),
				labels, new FieldID(def.valueField), true));
	}

	/** A list menu from the definitions file: strings, or {"label": .., "items": [..]} for a submenu. */
	private static CharMenuListInfo listMenu(JsonNode items) {
		List<CharMenuItemInfo> list = new ArrayList<>();
		for (JsonNode item : items)
			list.add(item.isObject() ? new CharMenuItemInfo(new NameID(item.path("label").asText()), listMenu(item.path("items")))
					: new CharMenuItemInfo(new NameID(item.asText()), item.asText()));
		return new CharMenuListInfo(list.toArray(new CharMenuItemInfo[0]));
	}

	/** A list menu as it is; a query menu run: its label fields make the levels (sorted on labels when asked), its value field the values. */
	static CharMenuInfo ARExpandMenu(ARServerUser control, CharMenuInfo menu) throws ARException {
		Definitions.User user = user(control);
		if (menu instanceof CharMenuListInfo)
			return menu;
		if (!(menu instanceof CharMenuQueryInfo))
			throw error(9130, "This server expands list and query menus only", null);
		CharMenuQueryInfo query = (CharMenuQueryInfo) menu;
		List<Map<Integer, Value>> rows = new ArrayList<>();
		synchronized (DEFS) {
			Definitions.FormDef form = form(query.getSchema());
			for (Map<Integer, Value> entry : form.entries.values())
				if (Qualification.matches(query.getQualification(), entry, scope(user, form.name)))
					rows.add(entry);
		}
		int[] labels = Arrays.stream(query.getLabelField()).mapToInt(f -> (int) f.toLong()).toArray();
		if (query.getSortOnLabel())
			rows.sort(Comparator.comparing(e -> label(e, labels, labels.length)));
		return items(rows, labels, 0, (int) query.getValueField().toLong());
	}

	private static String label(Map<Integer, Value> entry, int[] labels, int levels) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < levels; i++)
			s.append(entry.get(labels[i]) == null ? "" : entry.get(labels[i]).toString()).append('\n');
		return s.toString();
	}

	private static CharMenuListInfo items(List<Map<Integer, Value>> rows, int[] labels, int level, int valueField) {
		Map<String, List<Map<Integer, Value>>> byLabel = new LinkedHashMap<>();
		for (Map<Integer, Value> row : rows) {
			Value v = row.get(labels[level]);
			byLabel.computeIfAbsent(v == null ? "" : v.toString(), k -> new ArrayList<>()).add(row);
		}
		List<CharMenuItemInfo> items = new ArrayList<>();
		for (Map.Entry<String, List<Map<Integer, Value>>> group : byLabel.entrySet()) {
			if (level + 1 < labels.length)
				items.add(new CharMenuItemInfo(new NameID(group.getKey()), items(group.getValue(), labels, level + 1, valueField)));
			else
				for (Map<Integer, Value> row : group.getValue())
					items.add(new CharMenuItemInfo(new NameID(group.getKey()), row.get(valueField) == null ? "" : row.get(valueField).toString()));
		}
		return new CharMenuListInfo(items.toArray(new CharMenuItemInfo[0]));
	}

	// ---------------------------------------------------------------- active links, containers, entry points

	private static List<Definitions.ActiveLinkDef> activeLinks(WorkflowObjectListCriteria criteria) {
		String form = criteria.getSchema() == null ? "" : criteria.getSchema().toString();
		NameID[] names = criteria.getWorkflowNames();
		List<Definitions.ActiveLinkDef> found = new ArrayList<>();
		for (Definitions.ActiveLinkDef al : DEFS.activeLinks.values())
			if ((form.isEmpty() || al.forms.contains(form)) && changedSince(al.changed, criteria.getModifiedAfter())
					&& (names == null || Arrays.stream(names).anyMatch(n -> n.toString().equals(al.name))))
				found.add(al);
		return found;
	}

	static ActiveLinkKey[] ARGetListActiveLink(ARServerUser control, WorkflowObjectListCriteria criteria) throws ARException {
		user(control);
		return activeLinks(criteria).stream().map(al -> new ActiveLinkKey(al.name)).toArray(ActiveLinkKey[]::new);
	}

	static ActiveLink[] ARGetListActiveLinkObjects(ARServerUser control, WorkflowObjectListCriteria criteria, ActiveLinkCriteria alCriteria) throws ARException {
		user(control);
		List<ActiveLink> found = new ArrayList<>();
		for (Definitions.ActiveLinkDef def : activeLinks(criteria)) {
			ActiveLink al = Jni.newObject(ActiveLink.class, new Class<?>[0]);
			al.setKey(new ActiveLinkKey(def.name));
			al.setName(def.name);
			al.setOrder(def.order);
			al.setLastUpdateTime(new Timestamp(def.changed));
			al.setWorkflowConnect(new WorkflowConnectInfo(1, def.forms.stream().map(NameID::new).toArray(NameID[]::new)));
			al.setEnable(def.enabled ? 1 : 0);
			al.setExecuteMask(def.executeMask);
			al.setControlField(def.controlField);
			al.setFocusField(def.focusField);
			al.setGroupList(def.groups.stream().map(InternalID::new).toArray(InternalID[]::new));
			Map<String, Integer> ids = fieldIds(def.forms.isEmpty() ? null : DEFS.forms.get(def.forms.get(0)));
			al.setQualifier(Qualification.parse(def.qualification, ids));
			al.setActionList(actions(def.actions, ids));
			al.setElseList(actions(def.elseActions, ids));
			List<PropInfo> props = new ArrayList<>();
			def.properties.forEach((tag, value) -> props.add(new PropInfo(tag, value)));
			al.setObjPropList(props.toArray(new PropInfo[0]));
			found.add(al);
		}
		return found.toArray(new ActiveLink[0]);
	}

	/** A form's field names to their ids (none for no form). */
	private static Map<String, Integer> fieldIds(Definitions.FormDef form) {
		Map<String, Integer> ids = new HashMap<>();
		if (form != null)
			form.fields.values().forEach(f -> ids.put(f.name, f.id));
		return ids;
	}

	/**
	 * The actions of an active link in the definitions file, each {"type": ..}: "message"
	 * (messageType, number, text, promptBar), "setFields" (fields: field id -> assignment),
	 * "changeField" (field, access, visible, label, menu, focus, props: other display properties), "process" (command),
	 * "openWindow" (server, form, view, mode, qualification on the form's fields), "commit",
	 * "closeWindow" (all), "callGuide" (server, guide, table), "exitGuide" (all),
	 * "gotoGuideLabel" (label), "goto" (tag, value). An assignment is text or a number, or
	 * {"field": id} of the form, or {"keyword": "USER"}.
	 */
	private static ActiveLinkActionInfo[] actions(JsonNode list, Map<String, Integer> ids) throws ARException {
		List<ActiveLinkActionInfo> actions = new ArrayList<>();
		for (JsonNode a : list == null ? com.fasterxml.jackson.databind.node.MissingNode.getInstance() : list) {
			ActiveLinkActionInfo action = new ActiveLinkActionInfo();
			switch (a.path("type").asText()) {
			case "message":
				action.setMessage(new MessageInfo(a.path("number").asLong(), a.path("messageType").asLong(), a.path("text").asText(),
						a.path("promptBar").asBoolean(false)));
				break;
			case "setFields":
				action.setFieldList(assignments(a.path("fields")));
				break;
			case "changeField": {
				List<PropInfo> props = new ArrayList<>();
				if (a.has("visible"))
					props.add(new PropInfo(4, new Value(a.path("visible").asBoolean() ? 1 : 0)));
				if (a.has("label"))
					props.add(new PropInfo(20, new Value(a.path("label").asText())));
				Definitions.props(a.path("props")).forEach((tag, value) -> props.add(new PropInfo(tag, value)));
				action.setCharacteristics(new FieldCharacteristicsInfo(a.path("field").asLong(), a.path("menu").asText(""),
						props.toArray(new PropInfo[0]), a.path("focus").asBoolean(false) ? 1 : 0, a.path("access").asLong(0)));
				break;
			}
			case "process":
				action.setProcess(a.path("command").asText());
				break;
			case "openWindow": {
				Definitions.FormDef target = DEFS.forms.get(a.path("form").asText());
				action.setOpenDlg(new OpenDialogInfo(a.path("server").asText(""), a.path("form").asText(), a.path("view").asText(""), true,
						new FieldAssignInfo[0], new FieldAssignInfo[0], a.path("mode").asInt(0),
						Qualification.parse(a.path("qualification").asText(""), fieldIds(target), ids), false, null, 0, null, null, null, false));
				break;
			}
			case "commit":
				action.setCommitChanges(new CommitChangesInfo());
				break;
			case "closeWindow":
				action.setCloseWnd(new CloseWindowInfo(a.path("all").asBoolean(false)));
				break;
			case "callGuide":
				action.setCallGuide(new CallGuideInfo(a.path("server").asText(""), a.path("guide").asText(), 0, new FieldID(a.path("table").asLong(0))));
				break;
			case "exitGuide":
				action.setExitGuide(new ExitGuideInfo(a.path("all").asBoolean(false)));
				break;
			case "gotoGuideLabel":
				action.setGotoGuide(new GotoGuideLabelInfo(a.path("label").asText()));
				break;
			case "goto":
				action.setGotoAction(new GotoActionInfo(a.path("tag").asLong(), a.path("value").asLong()));
				break;
			default:
				throw error(9130, "This server does not know the action", a.path("type").asText());
			}
			actions.add(action);
		}
		return actions.toArray(new ActiveLinkActionInfo[0]);
	}

	private static FieldAssignInfo[] assignments(JsonNode fields) {
		List<FieldAssignInfo> list = new ArrayList<>();
		fields.fields().forEachRemaining(f -> {
			JsonNode v = f.getValue();
			AssignInfo assign = new AssignInfo();
			if (v.has("field")) {
				assign.setAssignType(AssignInfo.AR_ASSIGN_TYPE_FIELD);
				assign.setField(new AssignFieldInfo("", "@", null, AssignFieldInfo.AR_FIELD, v.path("field").asLong(), null, 0, 0));
			} else {
				assign.setAssignType(AssignInfo.AR_ASSIGN_TYPE_VALUE);
				assign.setValue(v.has("keyword") ? keyword(v.path("keyword").asText()) : v.isNumber() ? new Value(v.asInt()) : new Value(v.asText()));
			}
			FieldAssignInfo field = new FieldAssignInfo();
			field.setFieldId(new InternalID(Long.parseLong(f.getKey())));
			field.setAssignment(assign);
			list.add(field);
		});
		return list.toArray(new FieldAssignInfo[0]);
	}

	/** A keyword's value by its name without dollars ("USER"). */
	private static Value keyword(String name) {
		for (java.lang.reflect.Field f : Keyword.class.getFields())
			if (f.getType() == Keyword.class && f.getName().equals("AR_KEYWORD_" + name))
				try {
					return new Value((Keyword) f.get(null));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
		throw new IllegalArgumentException("stand-in server: no keyword " + name);
	}

	/** The containers of the criteria's types (ALL, or none given: all) changed since its time. */
	static Object ARGetListContainer(ARServerUser control, ContainerListCriteria criteria) throws ARException {
		user(control);
		Class<?> info = Jni.forName("com.prilevel.arsys.api.ContainerListInfo");
		List<Object> found = new ArrayList<>();
		for (Definitions.ContainerDef c : DEFS.containers.values())
			if (ofType(c.type, criteria.getTypes()) && changedSince(c.changed, criteria.getModifiedAfter()) && ownedBy(c, criteria.getOwner()))
				found.add(Jni.newObject(info, new Class<?>[] { NameID.class, int.class, ContainerOwner[].class }, new NameID(c.name), c.type, owners(c)));
		return found.toArray((Object[]) java.lang.reflect.Array.newInstance(info, 0));
	}

	/** Whether a container belongs to one of the owners given (none given: any); an owner is a form the container lists. */
	private static boolean ownedBy(Definitions.ContainerDef c, ContainerOwner[] owners) {
		return owners == null || owners.length == 0 || Arrays.stream(owners).anyMatch(o -> o != null && c.forms.contains(o.getName()));
	}

	private static boolean ofType(int type, ContainerType[] types) {
		return types == null || types.length == 0
				|| Arrays.stream(types).anyMatch(t -> t != null && (t.toInt() == 0 || t.toInt() == type));
	}

	/** A container's owners: the forms listed with it. */
	private static ContainerOwner[] owners(Definitions.ContainerDef c) {
		return c.forms.stream().map(f -> new ContainerOwner(2, f)).toArray(ContainerOwner[]::new);
	}

	static void ARGetContainer(ARServerUser control, ContainerKey name, ContainerCriteria criteria, Container container) throws ARException {
		user(control);
		Definitions.ContainerDef def = DEFS.containers.get(name.toString());
		if (def == null)
			throw error(336, "Container does not exist on server", name.toString());
		container.setKey(new ContainerKey(def.name));
		container.setName(def.name);
		container.setLabel(def.label);
		container.setDescription(def.description);
		container.setType((ContainerType) Jni.call(ContainerType.class, "toContainerType", def.type));
		container.setContainerOwner(owners(def));
		container.setLastUpdateTime(new Timestamp(def.changed));
		List<Reference> references = new ArrayList<>();
		for (Object[] r : def.references)
			references.add(new Reference((String) r[1], (String) r[1], "", (ReferenceType) Jni.call(ReferenceType.class, "toReferenceType", r[0])));
		container.setReferences(references);
	}

	/** The entry points of the criteria's applications (none given: all); a form's entry points have the form as their owner. */
	static EntryPointInfo[] ARMultipleEntryPoints(ARServerUser control, EntryPointMultiListCriteria criteria, EntryPointMultiCriteria query) throws ARException {
		user(control);
		List<EntryPointInfo> found = new ArrayList<>();
		for (Definitions.EntryPointDef ep : DEFS.entryPoints)
			if (criteria.getAppKeys() == null || criteria.getAppKeys().isEmpty() || criteria.getAppKeys().contains(ep.application)) {
				Definitions.ContainerDef app = DEFS.containers.get(ep.application);
				List<ContainerOwner> owners = new ArrayList<>();
				if (ep.type != 1)
					owners.add(new ContainerOwner(2, ep.name));
				found.add(new EntryPointInfo(ep.name, ep.type, ep.application, app == null ? ep.application : app.label, ep.label,
						owners, new ArrayList<>()));
			}
		return found.toArray(new EntryPointInfo[0]);
	}

	// ---------------------------------------------------------------- change times

	/** When forms (1), active links (6), menus (8) and containers (12) last changed; nothing is ever deleted here. */
	static HashMap<Integer, ObjectOperationTimes> ARGetObjectChangeTimes(ARServerUser control) throws ARException {
		user(control);
		HashMap<Integer, ObjectOperationTimes> times = new HashMap<>();
		times.put(1, times(DEFS.forms.values().stream().mapToLong(f -> f.changed)));
		times.put(6, times(DEFS.activeLinks.values().stream().mapToLong(a -> a.changed)));
		times.put(8, times(DEFS.menus.values().stream().mapToLong(m -> m.changed)));
		times.put(12, times(DEFS.containers.values().stream().mapToLong(c -> c.changed)));
		return times;
	}

	private static ObjectOperationTimes times(LongStream changed) {
		long last = changed.max().orElse(0);
		return new ObjectOperationTimes(last, last, 0);
	}

	static ValidateFormCacheInfo ARGetValidateFormCache(ARServerUser control, String formName, Timestamp activeLinkSince, Timestamp menuSince, Timestamp guideSince) throws ARException {
		user(control);
		Definitions.FormDef form = form(new NameID(formName));
		List<Definitions.ActiveLinkDef> als = activeLinks(new WorkflowObjectListCriteria(form.name, 0));
		List<String> menus = new ArrayList<>();
		for (Definitions.MenuDef m : DEFS.menus.values())
			if (belongs(m, List.of(form.name)) && changedSince(m.changed, menuSince))
				menus.add(m.name);
		List<String> guides = new ArrayList<>();
		for (Definitions.ContainerDef c : DEFS.containers.values())
			if (c.type == 1 && c.forms.contains(form.name) && changedSince(c.changed, guideSince))
				guides.add(c.name);
		Timestamp loaded = new Timestamp(DEFS.loaded);
		return new ValidateFormCacheInfo(new Timestamp(form.changed), als.size(),
				(int) als.stream().filter(a -> changedSince(a.changed, activeLinkSince)).count(), menus, loaded, loaded, guides);
	}

	// ---------------------------------------------------------------- the outside services' stand-ins

	static {
		// With the system property outside.services.port (mvn jetty:run -Doutside.services.port=18188)
		// the stand-ins of stubs/java/outside run in this JVM, where the innovation suite's can check
		// the tokens handed out here.
		String port = System.getProperty("outside.services.port");
		if (port != null) {
			try {
				outside.Services.start(Integer.parseInt(port));
			} catch (java.io.IOException e) {
				throw new IllegalStateException("stand-in server: cannot start the outside services on " + port, e);
			}
		}
	}

	/** The user an authentication token was handed out to (and not yet ended), else null. */
	public static String tokenUser(String token) {
		return token == null ? null : TOKENS.get(token);
	}
}
