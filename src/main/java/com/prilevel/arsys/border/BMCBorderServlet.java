/*
 * Builds a one-pixel-wide, 100-pixel-tall ARGB strip, fills it with a vertical cyclic gradient
 * between two hex colors taken from the request, and streams it back as a GIF with a long public
 * cache lifetime.
 */
package com.prilevel.arsys.border;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public class BMCBorderServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	public void doGet(HttpServletRequest request, HttpServletResponse response) {

		String color1 = request.getParameter("c");
		String color2 = request.getParameter("g");
		String type = request.getParameter("t");
		BufferedImage bi = new BufferedImage(1, 100, BufferedImage.TYPE_INT_ARGB);


		final Graphics2D g = bi.createGraphics();

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


		// Nothing is painted unless c has at least six characters, and the freshly created ARGB
		// strip then stays fully transparent.
		if(color1 != null && color1.length() > 5){

			if(type !=null){
				if(type.equals("LH")){
					GradientPaint gp;
					// For t=LH the gradient runs from y=15 to y=110, otherwise from y=5 to y=50;
					// because cyclic is set, the colors alternate back and forth beyond those
					// points instead of clamping.
					gp = new GradientPaint(15, 15, new Color(Integer.parseInt(color1, 16)), 15, 110, new Color(Integer.parseInt(color2, 16)), true);
					g.setPaint(gp);
				}else{
					GradientPaint gp;
					gp = new GradientPaint(15, 5, new Color(Integer.parseInt(color1, 16)), 15, 50, new Color(Integer.parseInt(color2, 16)), true);
					g.setPaint(gp);
				}
			}

			// The 100x100 rectangle is clipped to the 1x100 image, so every pixel of the strip is
			// covered.
			g.fillRect(0, 0, 100, 100);
		}


		g.dispose();


		response.setHeader("Cache-Control","public, max-age=3600000, post-check=3600000, pre-check=3600000");

		try {
			OutputStream out  = response.getOutputStream();

			response.setContentType("image/gif");         

			GifEncoder encoder = new GifEncoder(bi, out); 
			encoder.encode();                             

			out.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

}
