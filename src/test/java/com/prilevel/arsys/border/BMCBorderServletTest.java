/*
 * Requests /BMCBorderServlet from a fresh WebAppServer per test and decodes the GIF reply with
 * ImageIO, checking the strip's size, colours and, for a three-digit colour, transparency.
 */
package com.prilevel.arsys.border;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.prilevel.arsys.WebAppServer;

class BMCBorderServletTest {

	@Test
	void servesTheGradientStripAsGif() throws Exception {
		try (WebAppServer app = new WebAppServer().start()) {
			HttpURLConnection c = app.get("/BMCBorderServlet?c=FF0000&g=0000FF&t=LH");
			assertEquals(200, c.getResponseCode());
			assertEquals("image/gif", c.getContentType());
			assertTrue(c.getHeaderField("Cache-Control").startsWith("public"));
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(WebAppServer.body(c)));
			assertEquals(1, img.getWidth());
			assertEquals(100, img.getHeight());
			// the cyclic gradient runs from red at y=15 toward blue at y=110
			int top = img.getRGB(0, 15), low = img.getRGB(0, 99);
			assertEquals(0xffff0000, top);
			assertTrue((low & 0xff) > 0xc0 && ((low >> 16) & 0xff) < 0x40, Integer.toHexString(low));
		}
	}

	@Test
	void shortColourGivesATransparentStrip() throws Exception {
		try (WebAppServer app = new WebAppServer().start()) {
			HttpURLConnection c = app.get("/BMCBorderServlet?c=FFF");
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(WebAppServer.body(c)));
			// The unsigned shift isolates the alpha byte as 0 to 255; 0 means the pixel is fully
			// transparent.
			assertEquals(0, img.getRGB(0, 50) >>> 24);
		}
	}
}
