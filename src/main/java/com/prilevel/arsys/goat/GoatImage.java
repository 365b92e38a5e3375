package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.stubs.ServerLogin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * An image shown on a form (from a display property or an image object), with its size, its MIME
 * type and the URL that serves it.
 */
public class GoatImage implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final Log MLog = Log.get(2);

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

	/**
	 * An image of the data (PNG, GIF, JPEG, BMP or SVG). The URL serves the data itself (a data
	 * URL), so the image never needs the fetcher to read its data again.
	 */
	public GoatImage(byte[] data, Fetcher fetcher)
	{
		mContentType = contentType(data);
		try
		{
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image != null)
			{
				mW = image.getWidth();
				mH = image.getHeight();
			}
		}
		catch (IOException e)
		{
			// an image the JDK cannot read keeps the size 0 (its natural size on the page)
		}
		mUrl = "data:" + mContentType + ";base64," + Base64.getEncoder().encodeToString(data);
	}

	/** The MIME type of image data by its first bytes. */
	private static String contentType(byte[] data)
	{
		String head = new String(data, 0, Math.min(data.length, 256), StandardCharsets.ISO_8859_1);
		if (head.startsWith("\u0089PNG"))
			return "image/png";
		if (head.startsWith("GIF8"))
			return "image/gif";
		if (head.startsWith("\u00ff\u00d8"))
			return "image/jpeg";
		if (head.startsWith("BM"))
			return "image/bmp";
		if (head.contains("<svg"))
			return "image/svg+xml";
		return "application/octet-stream";
	}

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

	/** The data of an image object (reference) of a server, read as its administrator, or null when the server has no such image. */
	public static byte[] getImageReferenceData(String name, String server)
	{
		try
		{
			return ServerLogin.getAdmin(server).getImage(name);
		}
		catch (ARException | GoatException e)
		{
			MLog.warning("Image " + name + " of " + server + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * The CSS background of the image for an alignment (1 left, 2 centre, 3 right) and a
	 * justification (1 top, 2 centre, 3 bottom); other values place it at the left or top.
	 * withRepeat adds the rule that shows it once.
	 */
	public StringBuilder getBckgrdImageStr(int align, int justify, boolean withRepeat)
	{
		StringBuilder css = new StringBuilder("background-image:url(").append(mUrl).append(");background-position:");
		css.append(align == 2 ? "center" : align == 3 ? "right" : "left").append(' ');
		css.append(justify == 2 ? "center" : justify == 3 ? "bottom" : "top").append(';');
		if (withRepeat)
			css.append("background-repeat:no-repeat;");
		return css;
	}

	/** The style of an area of h by w pixels, at x and y (-1: not placed), with the image as its background. */
	private String areaStyle(int align, int justify, int h, int w, int x, int y)
	{
		StringBuilder css = new StringBuilder();
		if (x != -1 && y != -1)
			css.append("position:absolute;").append(TextDirStyleContext.get().lleft).append(':').append(x).append("px;top:").append(y).append("px;");
		css.append("width:").append(w).append("px;height:").append(h).append("px;");
		return css.append(getBckgrdImageStr(align, justify, true)).toString();
	}

	/** Writes the image as the background of an area of h by w pixels, offset by x and y (-1: none). */
	public void emitAsBackgroundImage(HTMLWriter hw, int align, int justify, int h, int w, int x, int y)
	{
		hw.openTag("div").attr("style", areaStyle(align, justify, h, w, x, y)).endTag(false);
		hw.closeTag("div");
	}

	/** Like emitAsBackgroundImage, but opens a div of the CSS class and leaves it open. */
	public void emitAsBackgroundImageWithoutCloseTag(HTMLWriter hw, int align, int justify, int h, int w, int x, int y, String cssClass)
	{
		hw.openTag("div").attr("class", cssClass).attr("style", areaStyle(align, justify, h, w, x, y)).endTag(false);
	}
}
