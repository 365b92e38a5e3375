package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.AttachmentInfo;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.backchannel.NDXRequest;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bytes of an attachment uploaded or fetched for an entry, kept by its key (which holds the
 * attachment session of the user's session) until they are saved with the entry or sent to the
 * browser.
 */
public class AttachmentData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final Log MLog = Log.get(2);

	/** The attachments kept, by their key's text. */
	private static final Map<String, AttachmentData> MKept = new ConcurrentHashMap<String, AttachmentData>();

	private String mName;
	private boolean mBusy;
	private final byte[] mData;

	private AttachmentData(String name, byte[] data)
	{
		mName = name;
		mData = data;
	}

	/**
	 * The attachment kept under a key; when none is kept and the key names a saved entry, the
	 * attachment field's contents are fetched from the server as the session's user and kept.
	 */
	public static AttachmentData get(AttachmentDataKey key) throws GoatException
	{
		AttachmentData data = MKept.get(key.toString());
		if (data != null)
			return data;
		if (key.getEntryID() == null)
			throw new GoatException(ARMidTierErrors.AR_ERROR_FILE_NOT_FOUND, key.getSchema() + " " + key.getFieldID());
		try {
			ServerLogin login = SessionData.get().getServerLogin(key.getServer());
			Entry entry = login.getEntry(key.getSchema(), key.getEntryID(), new int[] { key.getFieldID() });
			Value value = entry.get(key.getFieldID());
			if (value == null || !(value.getValue() instanceof AttachmentInfo))
				throw new GoatException(ARMidTierErrors.AR_ERROR_FILE_NOT_FOUND, key.getSchema() + " " + key.getFieldID());
			String name = ((AttachmentInfo) value.getValue()).getName();
			data = new AttachmentData(name, login.getEntryBlob(key.getSchema(), key.getEntryID(), key.getFieldID()));
		} catch (ARException e) {
			throw new GoatException(e);
		}
		MKept.put(key.toString(), data);
		return data;
	}

	/** Keeps an uploaded file as the value of an attachment field. */
	public static void uploadToField(AttachmentDataKey key, String name, InputStream data) throws GoatException
	{
		MKept.put(key.toString(), new AttachmentData(name, read(data)));
		MLog.fine("AttachmentData: kept " + name + " for field " + key.getFieldID() + " of " + key.getSchema());
	}

	/**
	 * Keeps an uploaded file for an attachment pool: it goes to the first of the pool's empty
	 * attachment fields that has no file kept yet (none left: error 9209). Returns the key it is
	 * kept under.
	 */
	public static AttachmentDataKey uploadToPool(String server, String schema, String entryID, int poolFieldID, int[] emptyFields,
			String screenName, String sessionID, String name, InputStream data) throws GoatException
	{
		for (int fieldID : emptyFields) {
			AttachmentDataKey key = new AttachmentDataKey(server, schema, entryID, fieldID, screenName, sessionID);
			if (!MKept.containsKey(key.toString())) {
				uploadToField(key, name, data);
				return key;
			}
		}
		throw new GoatException(ARMidTierErrors.AR_ERROR_NO_AVAIL_ATTACH_FIELD, schema + " " + poolFieldID);
	}

	/** Removes a kept attachment, unless it is being sent. */
	public static void remove(AttachmentDataKey key)
	{
		MKept.computeIfPresent(key.toString(), (k, data) -> data.mBusy ? data : null);
	}

	private static byte[] read(InputStream data) throws GoatException
	{
		try {
			return data.readAllBytes();
		} catch (IOException e) {
			throw new GoatException(ARMidTierErrors.AR_ERROR_INTERNAL_ERROR, e.toString(), e, false);
		}
	}

	/** The file name of the attachment. */
	public String getName()
	{
		return mName;
	}

	/** Marks the attachment as being sent, so it is not removed meanwhile. */
	public void setBusy(boolean busy)
	{
		mBusy = busy;
	}

	/** Writes the attachment's bytes. */
	public void writeTo(OutputStream os) throws IOException
	{
		os.write(mData);
		os.flush();
	}

	/**
	 * The key of an attachment: server, form, entry (empty for a new entry), field, screen and
	 * attachment session, as one string of length-prefixed parts (see NDXRequest.Parser).
	 */
	public static class AttachmentDataKey implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String mServer;
		private String mSchema;
		private String mEntryID;
		private int mFieldID;
		private String mScreenName;
		private String mSessionID;

		/** Parses a key string; a key without all six parts is an error. */
		public AttachmentDataKey(String key) throws GoatException
		{
			NDXRequest.Parser parser = new NDXRequest.Parser(key);
			mServer = parser.next();
			mSchema = parser.next();
			mEntryID = parser.next();
			String fieldID = parser.next();
			mScreenName = parser.next();
			mSessionID = parser.next();
			if (mServer == null || mSchema == null || fieldID == null || mSessionID == null || parser.next() != null)
				throw new GoatException("Somebody is trying to spoof attachment key " + key);
			try {
				mFieldID = Integer.parseInt(fieldID);
			} catch (NumberFormatException e) {
				throw new GoatException("Somebody is trying to spoof attachment key " + key);
			}
			if (mEntryID.isEmpty())
				mEntryID = null;
		}

		private AttachmentDataKey(String server, String schema, String entryID, int fieldID, String screenName, String sessionID)
		{
			mServer = server;
			mSchema = schema;
			mEntryID = entryID;
			mFieldID = fieldID;
			mScreenName = screenName;
			mSessionID = sessionID;
		}

		public String getServer()
		{
			return mServer;
		}

		public String getSchema()
		{
			return mSchema;
		}

		/** The entry the attachment belongs to, or null for a new entry. */
		public String getEntryID()
		{
			return mEntryID;
		}

		public int getFieldID()
		{
			return mFieldID;
		}

		/** The screen (window) the attachment was uploaded from. */
		public String getScreenName()
		{
			return mScreenName;
		}

		public String getSessionID()
		{
			return mSessionID;
		}

		/** The key string. */
		@Override
		public String toString()
		{
			StringBuilder key = new StringBuilder();
			for (String part : new String[] { mServer, mSchema, mEntryID == null ? "" : mEntryID, String.valueOf(mFieldID),
					mScreenName == null ? "" : mScreenName, mSessionID })
				key.append(part.length()).append('/').append(part);
			return key.toString();
		}
	}
}
