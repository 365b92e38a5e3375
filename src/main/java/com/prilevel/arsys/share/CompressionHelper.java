package com.prilevel.arsys.share;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.rest.domain.JsonBytes;

import jakarta.servlet.http.HttpServletRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Turns response text into bytes, gzip-compressed when the configuration asks for compression and
 * the request accepts gzip; the result tells which it is.
 */
public class CompressionHelper
{
	/** The text's UTF-8 bytes, compressed when configured (back-channel compression) and accepted by the request. */
	public static JsonBytes getCompressedBytesIfConfigured(String text, HttpServletRequest request)
	{
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		String accepted = request.getHeader("Accept-Encoding");
		if (!Configuration.getInstance().getEnableBackChannelCompression() || accepted == null || !accepted.toLowerCase().contains("gzip"))
			return new JsonBytes(bytes, false, false);
		ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length / 4 + 64);
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new JsonBytes(out.toByteArray(), true, false);
	}
}
