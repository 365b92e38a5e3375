package com.prilevel.arsys.border;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a BufferedImage as a GIF89a: one frame, a global colour table of the image's colours
 * and LZW-compressed pixels. Pixels with less than half alpha become the transparent colour.
 * An image with more than 255 opaque colours is reduced to 3-3-2 bit RGB.
 */
public class GifEncoder {

	private final BufferedImage image;
	private final OutputStream out;

	public GifEncoder(BufferedImage image, OutputStream out) {
		this.image = image;
		this.out = out;
	}

	public void encode() throws IOException {
		int w = image.getWidth(), h = image.getHeight();
		int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
		int[] indexed = new int[argb.length];
		int[] palette = buildPalette(argb, indexed, false);
		if (palette == null)
			palette = buildPalette(argb, indexed, true);
		int bits = 1;
		while ((1 << bits) < palette.length)
			bits++;

		writeString("GIF89a");
		writeShort(w);
		writeShort(h);
		out.write(0x80 | ((bits - 1) << 4) | (bits - 1)); // global table, colour resolution, size
		out.write(0); // background colour index
		out.write(0); // aspect ratio
		for (int i = 0; i < (1 << bits); i++) {
			int c = i < palette.length ? palette[i] : 0;
			out.write((c >> 16) & 0xff);
			out.write((c >> 8) & 0xff);
			out.write(c & 0xff);
		}
		// graphic control extension: colour 0 is transparent
		out.write(new byte[] { 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0 });
		out.write(0x2c);
		writeShort(0);
		writeShort(0);
		writeShort(w);
		writeShort(h);
		out.write(0); // no local table, not interlaced
		int minCodeSize = Math.max(2, bits);
		out.write(minCodeSize);
		writeLzw(indexed, minCodeSize);
		out.write(0x3b);
		out.flush();
	}

	/** Index 0 is the transparent colour; returns null when the colours don't fit and reduce is off. */
	private static int[] buildPalette(int[] argb, int[] indexed, boolean reduce) {
		Map<Integer, Integer> index = new HashMap<Integer, Integer>();
		int[] palette = new int[256];
		int count = 1;
		for (int i = 0; i < argb.length; i++) {
			int p = argb[i];
			if ((p >>> 24) < 0x80) {
				indexed[i] = 0;
				continue;
			}
			int rgb = p & 0xffffff;
			if (reduce)
				rgb = rgb & 0xe0e0c0;
			Integer idx = index.get(rgb);
			if (idx == null) {
				if (count == 256)
					return null;
				idx = count;
				palette[count++] = rgb;
				index.put(rgb, idx);
			}
			indexed[i] = idx;
		}
		int[] result = new int[Math.max(2, count)];
		System.arraycopy(palette, 0, result, 0, result.length);
		return result;
	}

	private int bitBuffer, bitCount;
	private final byte[] block = new byte[255];
	private int blockLen;

	private void writeLzw(int[] pixels, int minCodeSize) throws IOException {
		int clear = 1 << minCodeSize, end = clear + 1;
		Map<Long, Integer> table = new HashMap<Long, Integer>();
		int next = end + 1, codeSize = minCodeSize + 1;
		writeCode(clear, codeSize);
		int prefix = -1;
		for (int pixel : pixels) {
			if (prefix < 0) {
				prefix = pixel;
				continue;
			}
			long key = ((long) prefix << 8) | pixel;
			Integer code = table.get(key);
			if (code != null) {
				prefix = code;
				continue;
			}
			writeCode(prefix, codeSize);
			if (next < 4096) {
				if (next == (1 << codeSize))
					codeSize++;
				table.put(key, next++);
			} else {
				writeCode(clear, codeSize);
				table.clear();
				next = end + 1;
				codeSize = minCodeSize + 1;
			}
			prefix = pixel;
		}
		if (prefix >= 0)
			writeCode(prefix, codeSize);
		writeCode(end, codeSize);
		if (bitCount > 0)
			writeByte(bitBuffer & 0xff);
		flushBlock();
		out.write(0);
	}

	private void writeCode(int code, int size) throws IOException {
		bitBuffer |= code << bitCount;
		bitCount += size;
		while (bitCount >= 8) {
			writeByte(bitBuffer & 0xff);
			bitBuffer >>>= 8;
			bitCount -= 8;
		}
	}

	private void writeByte(int b) throws IOException {
		block[blockLen++] = (byte) b;
		if (blockLen == 255)
			flushBlock();
	}

	private void flushBlock() throws IOException {
		if (blockLen > 0) {
			out.write(blockLen);
			out.write(block, 0, blockLen);
			blockLen = 0;
		}
	}

	private void writeShort(int v) throws IOException {
		out.write(v & 0xff);
		out.write((v >> 8) & 0xff);
	}

	private void writeString(String s) throws IOException {
		for (int i = 0; i < s.length(); i++)
			out.write(s.charAt(i));
	}
}
