package com.prilevel.arsys.goat;

import java.io.Serializable;

/**
 * A rectangle in pixels (left, top, width, height) that writes itself as CSS positioning.
 */
public class Box implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int mX;
	public int mY;
	public int mW;
	public int mH;

	/** A copy of another box. */
	public Box(Box box)
	{
		mX = box.mX;
		mY = box.mY;
		mW = box.mW;
		mH = box.mH;
	}

	/** A box from its edges: left, top, right and bottom. */
	public Box(int left, int top, int right, int bottom)
	{
		mX = left;
		mY = top;
		mW = right - left;
		mH = bottom - top;
	}

	/** The CSS of the box: position, left, top, width and height. */
	public String toCSS()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The CSS of the box for a field alignment (the side the field is anchored to). */
	public String toCSS(int alignment)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Like toCSS(alignment), but the height grows with the content. */
	public String toAutoHeightCSS(int alignment)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The CSS of the box turned by a text rotation (1: 90 degrees, 2: 270 degrees). */
	public String toVerticalCSS(int rotation)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** A box of the same size at 0,0: the whole area of a child inside this box. */
	public Box wholeChildBox()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The box of a table field, corrected for the dimensions the AR System stores for tables. */
	public Box getFixedVersionForBrokenARSystemTableFieldDimensions()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
