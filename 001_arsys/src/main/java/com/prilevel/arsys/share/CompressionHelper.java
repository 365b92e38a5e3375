package com.prilevel.arsys.share;

import com.prilevel.arsys.rest.domain.JsonBytes;

import jakarta.servlet.http.HttpServletRequest;

/**
 * Turns response text into bytes, gzip-compressed when the configuration asks for compression and
 * the request accepts gzip; the result tells which it is.
 */
public class CompressionHelper
{
	/** The text's UTF-8 bytes, compressed when configured and accepted by the request. */
	public static JsonBytes getCompressedBytesIfConfigured(String text, HttpServletRequest request)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
