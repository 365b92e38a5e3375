package com.prilevel.arsys.goat;

import java.io.Serializable;

/**
 * A field's box in AR display units (x, y, width and height as the server stores them);
 * toBox() converts it to pixels.
 */
public class ARBox implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Pixels per AR display unit along x: 1/100. */
	public static final double MXFactor = 0.01;

	private int mX;
	private int mY;
	private int mW;
	private int mH;

	public ARBox(long x, long y, long w, long h)
	{
		mX = (int)x;
		mY = (int)y;
		mW = (int)w;
		mH = (int)h;
	}

	public int getX()
	{
		return mX;
	}

	public int getY()
	{
		return mY;
	}

	public int getW()
	{
		return mW;
	}

	public int getH()
	{
		return mH;
	}

	/** The box in pixels. */
	public Box toBox()
	{
		int x = (int)Math.round(mX * MXFactor);
		int y = (int)Math.round(mY * MXFactor);
		return new Box(x, y, x + (int)Math.round(mW * MXFactor), y + (int)Math.round(mH * MXFactor));
	}
}
