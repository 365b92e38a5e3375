package com.prilevel.arsys.goat;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.Serializable;

/**
 * A piece of client content (page, script, style sheet, image, template) with its MIME type,
 * modified time and expiry, kept (possibly compressed) so it can be sent to browsers many times.
 */
public class Globule implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected byte[] mData;
	protected String mContentType;
	protected int mOrigSize;
	protected long mModifiedTime;
	/** How browsers may cache it (the values the callers pass, e.g. 3). */
	protected int mExpiryType;
	/** Whether mData holds the content gzip-compressed. */
	protected boolean mCompressed;

	/** Content from a text, kept as UTF-8. */
	public Globule(String srcdata, String contenttype, long modified, int expiryType) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public Globule(byte[] srcdata, String contenttype, long modified, int expiryType) throws GoatException
	{
		init(srcdata, contenttype, modified, expiryType);
	}

	/** Keeps the content; a subclass may compress it. */
	public void init(byte[] srcdata, String contenttype, long modified, int expiryType) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The content as it was given (uncompressed). */
	public byte[] getData()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Sends the content with its type, length and caching headers, compressed when the browser accepts it. */
	public void transmit(HttpServletRequest request, HttpServletResponse response)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
