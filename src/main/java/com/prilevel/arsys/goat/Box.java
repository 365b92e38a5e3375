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

	/** The CSS of the box's place: its left (right in a right-to-left view) and top edges. */
	private StringBuilder place()
	{
		return new StringBuilder().append(TextDirStyleContext.get().lleft).append(':').append(mX).append("px;top:").append(mY).append("px;");
	}

	/** The CSS of the box: position (left, right in a right-to-left view; top), width and height. */
	public String toCSS()
	{
		return place().append("width:").append(mW).append("px;height:").append(mH).append("px;").toString();
	}

	/**
	 * The CSS of the box for a field alignment (the side the field is anchored to). The box is the
	 * same for every alignment; a fill layout anchors the field with its own attributes.
	 */
	public String toCSS(int alignment)
	{
		return toCSS();
	}

	/** Like toCSS(alignment), but the height grows with the content. */
	public String toAutoHeightCSS(int alignment)
	{
		return place().append("width:").append(mW).append("px;height:auto;").toString();
	}

	/**
	 * The CSS of the box turned by a text rotation (1: 90 degrees, 2: 270 degrees): an element as
	 * wide as the box is high, turned about its top left corner and moved back into the box.
	 */
	public String toVerticalCSS(int rotation)
	{
		if (rotation != 1 && rotation != 2)
			return toCSS();
		return place().append("width:").append(mH).append("px;height:").append(mW).append("px;transform-origin:0 0;transform:")
				.append(rotation == 1 ? "rotate(90deg) translateY(-100%);" : "rotate(270deg) translateX(-100%);").toString();
	}

	/** A box of the same size at 0,0: the whole area of a child inside this box. */
	public Box wholeChildBox()
	{
		return new Box(0, 0, mW, mH);
	}

	/**
	 * The box of a table field, corrected for the dimensions the AR System stores for tables: they
	 * include the table's 1 pixel border, which the page draws around the box again.
	 */
	public Box getFixedVersionForBrokenARSystemTableFieldDimensions()
	{
		return new Box(mX, mY, mX + Math.max(0, mW - 2), mY + Math.max(0, mH - 2));
	}
}
