package com.prilevel.arsys.goat;

import com.prilevel.arsys.goat.hash.ObjectInfo;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * Facts gathered while a form view is instantiated and emitted: the layout extent, the menus the
 * fields use and the workflow references.
 */
public class OutputNotes implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mMaxFieldX;
	private int mMaxFieldY;
	private final Set<String> mFieldMenus = new TreeSet<String>();

	/** Takes the box (pixels) of a field shown on the page into the extent. */
	public void addFieldBox(Box box)
	{
		mMaxFieldX = Math.max(mMaxFieldX, box.mX + box.mW);
		mMaxFieldY = Math.max(mMaxFieldY, box.mY + box.mH);
	}

	/** The right edge of the rightmost field, in pixels. */
	public int getMaxFieldX()
	{
		return mMaxFieldX;
	}

	/** The bottom edge of the lowest field, in pixels. */
	public int getMaxFieldY()
	{
		return mMaxFieldY;
	}

	/** The names of the menus the fields use (fields add theirs). */
	public Set<String> getFieldMenuSet()
	{
		return mFieldMenus;
	}

	/** A string of the notes that does not depend on collection order, for a hash. */
	public String getUniqueString(ObjectInfo info)
	{
		return "MaxFieldX=" + mMaxFieldX + ";MaxFieldY=" + mMaxFieldY + ";FieldMenus=" + info.printSet(mFieldMenus) + ";";
	}
}
