package com.prilevel.arsys.goat;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.Log;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.zip.GZIPInputStream;

/**
 * A piece of client content (page, script, style sheet, image, template) with its MIME type,
 * modified time and expiry, kept (possibly compressed) so it can be sent to browsers many times.
 */
public class Globule implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** How browsers may cache it: a form's page or script, for the configured form expiry interval. */
	public static final int EXPIRY_FORM = 1;
	/** A resource (image, style sheet, template), for the configured resource expiry interval. */
	public static final int EXPIRY_RESOURCE = 3;

	protected byte[] mData;
	protected String mContentType;
	protected int mOrigSize;
	protected long mModifiedTime;
	/** How browsers may cache it (EXPIRY_FORM, EXPIRY_RESOURCE; another value: they must ask again each time). */
	protected int mExpiryType;
	/** Whether mData holds the content gzip-compressed. */
	protected boolean mCompressed;

	/** Content from a text, kept as UTF-8. */
	public Globule(String srcdata, String contenttype, long modified, int expiryType) throws GoatException
	{
		init(srcdata.getBytes(StandardCharsets.UTF_8), contenttype, modified, expiryType);
	}

	public Globule(byte[] srcdata, String contenttype, long modified, int expiryType) throws GoatException
	{
		init(srcdata, contenttype, modified, expiryType);
	}

	/** Keeps the content as it is; a subclass may compress it. */
	public void init(byte[] srcdata, String contenttype, long modified, int expiryType) throws GoatException
	{
		mData = srcdata;
		mContentType = contenttype;
		mOrigSize = srcdata.length;
		mModifiedTime = modified;
		mExpiryType = expiryType;
		mCompressed = false;
	}

	/** The content as it was given (uncompressed). */
	public byte[] getData()
	{
		if (!mCompressed)
			return mData;
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(mData))) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException("compressed content cannot be read", e);
		}
	}

	/**
	 * Sends the content with its type, length and caching headers (Last-Modified, and a max-age
	 * of the configured interval for its expiry type, else no-cache), compressed when it is kept
	 * so, the configuration allows it and the browser accepts gzip; a browser that has the
	 * content since its modified time gets 304.
	 */
	public void transmit(HttpServletRequest request, HttpServletResponse response)
	{
		long since = request.getDateHeader("If-Modified-Since");
		if (since >= 0 && mModifiedTime / 1000 <= since / 1000) {
			response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
			return;
		}
		Configuration config = Configuration.getInstance();
		int maxAge = mExpiryType == EXPIRY_FORM ? config.getFormHTMLJSExpiryInterval()
				: mExpiryType == EXPIRY_RESOURCE ? config.getResourceExpiryInterval() : 0;
		response.setContentType(mContentType);
		response.setDateHeader("Last-Modified", mModifiedTime);
		response.setHeader("Cache-Control", maxAge > 0 ? "max-age=" + maxAge : "no-cache");
		String accept = request.getHeader("Accept-Encoding");
		boolean gzip = mCompressed && config.getEnableContentCompression() && accept != null && accept.contains("gzip");
		byte[] data = gzip || !mCompressed ? mData : getData();
		if (gzip)
			response.setHeader("Content-Encoding", "gzip");
		response.setContentLength(data.length);
		try {
			response.getOutputStream().write(data);
		} catch (IOException e) {
			Log.get(7).log(Level.FINE, "The content could not be sent", e);
		}
	}
}
