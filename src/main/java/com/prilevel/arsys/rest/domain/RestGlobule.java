package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.goat.Globule;
import com.prilevel.arsys.goat.GoatException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/**
 * Globule whose init gzips payloads over 512 bytes at best compression and keeps smaller ones as
 * they are.
 */
public class RestGlobule extends Globule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a RESTGlobule with the given data.
	 * 
	 * @param srcdata
	 *            The data to store in the globule.
	 * @param contenttype
	 *            The file type (or content type) of the data.
	 * @param modified
	 *            The last modified time of the data.
	 * @param expiryType
	 *            The way the caller wants to times to expire.
	 * @see #getData
	 * @see #getContentType
	 * @see #getModifiedTime
	 * @see #getRawSize
	 */
	public RestGlobule(final String srcdata, final String contenttype, final long modified, final int expiryType)
			throws GoatException {
		super(srcdata, contenttype, modified, expiryType);
	}

	/**
	 * Creates a RESTGlobule with the given data.
	 * 
	 * @param srcdata
	 *            The data to store in the globule.
	 * @param contenttype
	 *            The file type (or content type) of the data.
	 * @param modified
	 *            The last modified time of the data.
	 * @param expiryType
	 *            The way the caller wants to times to expire.
	 * @see #getData
	 * @see #getContentType
	 * @see #getModifiedTime
	 * @see #getRawSize
	 */
	public RestGlobule(final byte[] srcdata, final String contenttype, final long modified, final int expiryType)
			throws GoatException {
		super(srcdata, contenttype, modified, expiryType);
	}
	
	/**
	 * mOrigSize always records the uncompressed length, whether or not the data is compressed.
	 * srcdata must not be null.
	 */
	@Override
	public void init(final byte[] srcdata, final String contenttype, final long modified, final int expiryType)
			throws GoatException {
		mContentType = contenttype;
		mOrigSize = srcdata.length;
		mModifiedTime = modified;
		mExpiryType = expiryType;

		// compress objects larger than 512 bytes.
		mCompressed = mOrigSize > 512;

		// A payload of exactly 512 bytes stays raw; 513 bytes and up are gzipped.
		if (mCompressed) {
			try {
				// GZip compress the original data. Maximize compression as we store vast
				// majority of globules once for read many times.
				final ByteArrayOutputStream baos = new ByteArrayOutputStream(mOrigSize);
				// Declared outside the try so the finally block can close the stream even if write
				// throws.
				GZIPOutputStream gzos = null;
				try {
					gzos = new GZIPOutputStream(baos) {
						{
							// Anonymous-subclass initializer: def is the stream's protected
							// Deflater, and GZIPOutputStream takes no level argument.
							def.setLevel(Deflater.BEST_COMPRESSION);
						}
					};
					gzos.write(srcdata);
					gzos.finish();
					gzos.flush();
				} finally {
					if (gzos != null) {
						gzos.close();
					}
				}
				// Read only after finish and close, so the buffer holds the complete gzip stream
				// including its trailer.
				mData = baos.toByteArray();
			} catch (final IOException ex) {
				// With assertions enabled this fails here; otherwise the GoatException below is
				// thrown.
				assert false;
				throw new GoatException("IO exception compressing REST globule-should be impossible", ex);
			}
		} else {
			// leave uncompressed
			mData = srcdata;
		}
	}
}
