package com.prilevel.arsys.backchannel;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilevel.arsys.api.AttachmentInfo;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.DateInfo;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.Time;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.type.GoatTypeFactory;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.BackChannelRequest;
import com.prilevel.arsys.rest.domain.EntryResponceData;
import com.prilevel.arsys.rest.domain.ResponceEmitter;
import com.prilevel.arsys.rest.service.BackChannelService;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.xml.transform.stream.StreamSource;

/**
 * Base of the back-channel requests (agents). The request's argument string is either the
 * length-prefixed arguments of a classic call ("3/abc2/de": "abc" and "de"), which mapProperties
 * takes in order, or, for a REST call, "class/json": the JSON of a request body of the REST domain
 * package, which mapRESTProperties takes. process runs the request; its reply is the script the
 * request writes (this writer) or, for a REST call, its response emitter.
 */
public abstract class NDXRequest extends JSWriter
{
	/** The back-channel log (area 2). */
	protected static Log MLog = Log.get(2);

	/** The package of the REST request bodies that a REST call may name. */
	private static final String REST_DOMAIN_PACKAGE = "com.prilevel.arsys.rest.domain.";

	private final String mRequestBuffer;
	private boolean mRestRequest;
	private ResponceEmitter mResponcEmitter;

	/**
	 * Reads a request's argument string: length-prefixed tokens "length/text" one after another
	 * (so "3/abc2/de" holds "abc" and "de").
	 */
	public static class Parser
	{
		private final String mText;
		private int mPos;

		public Parser(String text)
		{
			mText = text;
		}

		/** The next token, or null at the end; a malformed token is a GoatException. */
		public String next() throws GoatException
		{
			if (mText == null || mPos >= mText.length())
				return null;
			int slash = mText.indexOf('/', mPos);
			if (slash <= mPos)
				throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "no length at " + mPos);
			int length;
			try {
				length = Integer.parseInt(mText.substring(mPos, slash));
			} catch (NumberFormatException e) {
				throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "bad length at " + mPos);
			}
			if (length < 0 || slash + 1 + length > mText.length())
				throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "bad length at " + mPos);
			mPos = slash + 1 + length;
			return mText.substring(slash + 1, mPos);
		}
	}

	/** A request made from its argument string, which mapArguments reads. */
	protected NDXRequest(String requestBuffer)
	{
		super();
		mRequestBuffer = requestBuffer;
	}

	/**
	 * Makes the response emitter and reads the argument string into the request's properties:
	 * the REST request body named by its class, else the classic arguments.
	 */
	void mapArguments() throws GoatException
	{
		int slash = mRequestBuffer == null ? -1 : mRequestBuffer.indexOf('/');
		String className = slash > 0 ? mRequestBuffer.substring(0, slash) : null;
		mResponcEmitter = new ResponceEmitter();
		if (className != null && className.startsWith(REST_DOMAIN_PACKAGE)) {
			mRestRequest = true;
			mapRESTProperties(unmarshal(className, mRequestBuffer.substring(slash + 1)));
			return;
		}
		ArrayList<String> properties = new ArrayList<String>();
		Parser parser = new Parser(mRequestBuffer);
		for (String token = parser.next(); token != null; token = parser.next())
			properties.add(token);
		mapProperties(properties);
	}

	/** The request body of a REST call from its JSON, as BackChannelService.getRequestString wrote it. */
	private static BackChannelRequest unmarshal(String className, String json) throws GoatException
	{
		try {
			Class<?> cls = Class.forName(className);
			if (!BackChannelRequest.class.isAssignableFrom(cls))
				throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, className);
			Unmarshaller unmarshaller = BackChannelService.get().getJaxbContext(className).createUnmarshaller();
			unmarshaller.setProperty("eclipselink.media-type", "application/json");
			unmarshaller.setProperty("eclipselink.json.include-root", true);
			return (BackChannelRequest) unmarshaller.unmarshal(new StreamSource(new StringReader(json)), cls).getValue();
		} catch (ClassNotFoundException | JAXBException e) {
			throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, e.toString(), e, false);
		}
	}

	/**
	 * After process: a REST call whose request wrote script and left the emitter's resource data
	 * empty answers that script there; a classic call whose request wrote no script answers its
	 * emitter as this.result (JSON).
	 */
	void finishReply() throws GoatException
	{
		if (mResponcEmitter == null)
			return;
		if (mRestRequest) {
			if (mResponcEmitter.getResourceData() == null && mBuffer.length() > 0)
				mResponcEmitter.setResourceData(toString());
		} else if (mBuffer.length() == 0) {
			try {
				ObjectMapper mapper = new ObjectMapper();
				mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
				append("this.result=").append(mapper.writeValueAsString(mResponcEmitter)).append(";");
			} catch (JsonProcessingException e) {
				throw new GoatException(ARMidTierErrors.AR_ERROR_INTERNAL_ERROR, e.toString(), e, false);
			}
		}
	}

	/** Sets the request's properties from the argument string's values, in order. */
	protected abstract void mapProperties(ArrayList properties) throws GoatException;

	/** Sets the request's properties from a REST call's request body. */
	protected abstract void mapRESTProperties(BackChannelRequest request) throws GoatException;

	/** Runs the request, writing its reply. */
	protected abstract void process() throws GoatException;

	/** Whether the request came as a REST call (its reply then is the response emitter). */
	protected boolean isRestRequest()
	{
		return mRestRequest;
	}

	/** The reply of a REST call. */
	public ResponceEmitter getResponcEmitter()
	{
		return mResponcEmitter;
	}

	public void setResponcEmitter(ResponceEmitter responcEmitter)
	{
		mResponcEmitter = responcEmitter;
	}

	/** The comma-separated ids of the argument as ints (none for null or empty). */
	protected static int[] argToIntArray(String arg) throws GoatException
	{
		if (arg == null || arg.trim().isEmpty())
			return new int[0];
		String[] ids = arg.split(",");
		int[] result = new int[ids.length];
		try {
			for (int i = 0; i < ids.length; i++)
				result[i] = Integer.parseInt(ids[i].trim());
		} catch (NumberFormatException e) {
			throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "bad id list " + arg);
		}
		return result;
	}

	/** The count arguments from start on, which must be the last ones (else a protocol error). */
	protected static String[] trailingValues(ArrayList properties, int start, int count) throws GoatException
	{
		if (properties.size() != start + count)
			throw new GoatException("Wrong argument length, spoofed");
		return (String[]) properties.subList(start, start + count).toArray(new String[0]);
	}

	/** The ids of a REST request body as they are (an empty array for null). */
	protected static int[] argToIntArray(int[] arg)
	{
		return arg == null ? new int[0] : arg;
	}

	/**
	 * An encoded qualification as the server wrote it: sent as the string literal the client got
	 * it in (WebWriter.escapeString, in quotes), its text again; else as it is.
	 */
	protected static String unescapeQualification(String qualification)
	{
		if (qualification == null || qualification.length() < 2 || qualification.charAt(0) != '"'
				|| qualification.charAt(qualification.length() - 1) != '"')
			return qualification;
		StringBuilder text = new StringBuilder(qualification.length());
		for (int i = 1; i < qualification.length() - 1; i++) {
			char c = qualification.charAt(i);
			if (c != '\\' || i + 1 >= qualification.length() - 1) {
				text.append(c);
				continue;
			}
			char e = qualification.charAt(++i);
			if (e == 'n')
				text.append('\n');
			else if (e == 'r')
				text.append('\r');
			else if (e == 't')
				text.append('\t');
			else if ((e == 'x' || e == 'u') && i + (e == 'x' ? 2 : 4) < qualification.length() - 1) {
				int digits = e == 'x' ? 2 : 4;
				text.append((char) Integer.parseInt(qualification.substring(i + 1, i + 1 + digits), 16));
				i += digits;
			} else
				text.append(e);
		}
		return text.toString();
	}

	/** The session's login to the server (none named: a protocol error). */
	protected static ServerLogin getServerLogin(String server) throws GoatException
	{
		if (server == null)
			throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "no server");
		return SessionData.get().getServerLogin(server);
	}

	/**
	 * The values the client sent (text, AR data type, field id) as an entry; a value of type
	 * NULL (0) or without text is an empty value.
	 */
	protected static Entry toEntry(int[] ids, String[] values, int[] types) throws GoatException
	{
		Entry entry = new Entry();
		if (ids == null || ids.length == 0)
			return entry;
		if (values == null || types == null || values.length != ids.length || types.length != ids.length)
			throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "field values do not match the field ids");
		for (int i = 0; i < ids.length; i++) {
			if (types[i] == DataType.NULL.toInt() || values[i] == null)
				entry.put(ids[i], new Value());
			else
				entry.put(ids[i], GoatTypeFactory.create(values[i], types[i], ids[i]).toValue());
		}
		return entry;
	}

	/** The fields of an entry for the reply, in the order of the ids (null: all, by id). */
	protected static List<EntryResponceData> toResponceData(Entry entry, int[] fieldIds)
	{
		List<EntryResponceData> list = new ArrayList<EntryResponceData>();
		if (fieldIds == null || fieldIds.length == 0) {
			for (Integer id : new TreeSet<Integer>(entry.keySet()))
				list.add(toResponceData(id, entry.get(id)));
		} else {
			for (int id : fieldIds)
				if (entry.containsKey(id))
					list.add(toResponceData(id, entry.get(id)));
		}
		return list;
	}

	/**
	 * A field's value for the reply: i its id, t its AR data type (0 for an empty value), v its
	 * text (times and dates as their numbers, an attachment as its file name).
	 */
	protected static EntryResponceData toResponceData(int fieldId, Value value)
	{
		EntryResponceData data = new EntryResponceData();
		data.intValuePut("i", fieldId);
		Object o = value == null ? null : value.getValue();
		if (o == null) {
			data.intValuePut("t", DataType.NULL.toInt());
			return data;
		}
		data.intValuePut("t", value.getDataType().toInt());
		String text;
		if (o instanceof Timestamp)
			text = String.valueOf(((Timestamp) o).getValue());
		else if (o instanceof DateInfo)
			text = String.valueOf(((DateInfo) o).getValue());
		else if (o instanceof Time)
			text = String.valueOf(((Time) o).getValue());
		else if (o instanceof AttachmentInfo)
			text = ((AttachmentInfo) o).getName();
		else
			text = o.toString();
		data.stringValuePut("v", text);
		return data;
	}
}
