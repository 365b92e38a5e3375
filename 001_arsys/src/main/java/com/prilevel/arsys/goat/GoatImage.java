package com.prilevel.arsys.goat;

import com.prilevel.arsys.share.HTMLWriter;

import java.io.Serializable;

/**
 * An image shown on a form (from a display property or an image object), with its size, its MIME
 * type and the URL that serves it. It keeps a fetcher so the image data can be read again later.
 */
public class GoatImage implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the data of an image again from the server, when it is no longer cached.
	 */
	public interface Fetcher extends Serializable
	{
		/** The image data, or null when there is no image or it cannot be read. */
		byte[] reFetchImageData();
	}

	private String mUrl;
	private String mContentType;
	private int mW;
	private int mH;

	/** The URL that serves the image. */
	public String getUrl()
	{
		return mUrl;
	}

	/** The MIME type of the image, e.g. "image/png". */
	public String getContentType()
	{
		return mContentType;
	}

	public int getW()
	{
		return mW;
	}

	public int getH()
	{
		return mH;
	}

	/** The data of an image object (reference) of a server. */
	public static byte[] getImageReferenceData(String name, String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The CSS background of the image for an alignment and justification; withRepeat adds the repeat rule. */
	public StringBuilder getBckgrdImageStr(int align, int justify, boolean withRepeat)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the image as the background of an area of h by w pixels, offset by x and y (-1: none). */
	public void emitAsBackgroundImage(HTMLWriter hw, int align, int justify, int h, int w, int x, int y)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Like emitAsBackgroundImage, but opens a div of the CSS class and leaves it open. */
	public void emitAsBackgroundImageWithoutCloseTag(HTMLWriter hw, int align, int justify, int h, int w, int x, int y, String cssClass)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
