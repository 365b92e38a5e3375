package com.prilevel.arsys.goat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * The bytes of an attachment uploaded or fetched for an entry, kept in the session by its key
 * until they are saved with the entry or sent to the browser.
 */
public class AttachmentData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mName;
	private boolean mBusy;

	/** The attachment kept under a key; fetched from the server's entry when not yet kept. */
	public static AttachmentData get(AttachmentDataKey key) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Keeps an uploaded file as the value of an attachment field. */
	public static void uploadToField(AttachmentDataKey key, String name, InputStream data) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * Keeps an uploaded file for an attachment pool: it goes to the first empty attachment field
	 * of the pool. Returns the key it is kept under.
	 */
	public static AttachmentDataKey uploadToPool(String server, String schema, String entryID, int poolFieldID, int[] emptyFields,
			String screenName, String sessionID, String name, InputStream data) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Removes a kept attachment and the entry made for it. */
	public static void remove(AttachmentDataKey key)
	{
		throw new UnsupportedOperationException("SKELETON");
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
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * The key of an attachment: server, form, entry, field, screen and attachment session, as one
	 * string of length-prefixed parts.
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

		/** Parses a key string. */
		public AttachmentDataKey(String key) throws GoatException
		{
			throw new UnsupportedOperationException("SKELETON");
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
	}
}
