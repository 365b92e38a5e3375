package com.prilevel.arsys.border;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes a BufferedImage as a GIF with the JDK's image writer, which builds the colour table from
 * the image's colours and keeps its transparent pixels transparent.
 */
public class GifEncoder {

	private final BufferedImage image;
	private final OutputStream out;

	public GifEncoder(BufferedImage image, OutputStream out) {
		this.image = image;
		this.out = out;
	}

	public void encode() throws IOException {
		if (!ImageIO.write(image, "gif", out))
			throw new IOException("No GIF writer");
		out.flush();
	}
}
